/* Stand-in for OpenFeint's settings (see stubs/README.md). */
package com.openfeint.api;

public class OpenFeintSettings {
	public final String name, key, secret, id;

	public OpenFeintSettings(String name, String key, String secret, String id) {
		this.name = name;
		this.key = key;
		this.secret = secret;
		this.id = id;
	}
}
