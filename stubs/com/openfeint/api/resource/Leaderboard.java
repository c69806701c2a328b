/* Stand-in for OpenFeint's leaderboard (see stubs/README.md): its best score is kept in memory. */
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class Leaderboard {
	static final Map<String, Long> best = new HashMap<String, Long>();

	public final String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}
}
