/* Stand-in for OpenFeint's achievement (see stubs/README.md). The service's side is a map in
 * memory: load reads an achievement's progress and unlock from it, updateProgression and unlock
 * write to it, and the callbacks answer from it, so an achievement unlocks once. */
package com.openfeint.api.resource;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Achievement {
	private static final Map<String, Float> progress = new HashMap<String, Float>();
	private static final Map<String, Boolean> unlocked = new HashMap<String, Boolean>();

	public final String resourceID;
	public float percentComplete;
	public boolean isUnlocked;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public abstract static class LoadCB {
		public abstract void onSuccess();
	}

	public abstract static class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String exceptionMessage);
	}

	public abstract static class UpdateProgressionCB {
		public abstract void onSuccess(boolean complete);
	}

	public void load(LoadCB cb) {
		synchronized (progress) {
			percentComplete = progress.containsKey(resourceID) ? progress.get(resourceID) : 0f;
			isUnlocked = Boolean.TRUE.equals(unlocked.get(resourceID));
		}
		cb.onSuccess();
	}

	public void updateProgression(float percent, UpdateProgressionCB cb) {
		synchronized (progress) {
			progress.put(resourceID, percent);
			percentComplete = percent;
			if (percent >= 100f)
				unlocked.put(resourceID, true);
			isUnlocked = Boolean.TRUE.equals(unlocked.get(resourceID));
		}
		Log.i("OpenFeint", "achievement " + resourceID + " at " + percent + "%");
		if (cb != null)
			cb.onSuccess(isUnlocked);
	}

	public void unlock(UnlockCB cb) {
		boolean newUnlock;
		synchronized (progress) {
			newUnlock = !Boolean.TRUE.equals(unlocked.put(resourceID, true));
			progress.put(resourceID, 100f);
		}
		percentComplete = 100f;
		isUnlocked = true;
		Log.i("OpenFeint", "achievement " + resourceID + " unlocked" + (newUnlock ? "" : " again"));
		cb.onSuccess(newUnlock);
	}
}
