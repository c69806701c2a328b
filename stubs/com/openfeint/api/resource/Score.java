/* Stand-in for OpenFeint's score (see stubs/README.md): submitting keeps the leaderboard's best
 * score in memory and answers whether this one is a new high score. */
package com.openfeint.api.resource;

import android.util.Log;

public class Score {
	public final long score;

	public Score(long score) {
		this.score = score;
	}

	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public abstract void onFailure(String exceptionMessage);
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		boolean newHigh;
		synchronized (Leaderboard.best) {
			Long old = Leaderboard.best.get(leaderboard.resourceID);
			newHigh = old == null || score > old;
			if (newHigh)
				Leaderboard.best.put(leaderboard.resourceID, score);
		}
		Log.i("OpenFeint", "score " + score + " submitted to leaderboard " + leaderboard.resourceID
				+ (newHigh ? ", a new high score" : ""));
		cb.onSuccess(newHigh);
	}
}
