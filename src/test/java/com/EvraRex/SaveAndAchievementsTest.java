package com.EvraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.EvraRex.host.Host;
import com.openfeint.api.resource.Achievement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Save and continue, achievements, crash reports and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class SaveAndAchievementsTest {
	private Host host;

	@After
	public void tearDown() throws Exception {
		if (host != null)
			host.stop();
		// Statics outlive a Host here; a new process would start with the levels locked.
		MonstieWars.winterUnlocked = MonstieWars.magmaUnlocked = MonstieWars.crystalUnlocked = MonstieWars.hayfieldUnlocked = false;
	}

	/** Starts the app anew (a process restart keeps only the database), past its first frames. */
	private Host restart() throws Exception {
		if (host != null)
			host.stop();
		host = new Host();
		host.waitMillis(800);
		return host;
	}

	private void until(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean())
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			else
				host.waitMillis(20);
	}

	/** Main menu: new game, classic, the level-th level, the easiest difficulty, touch to continue. */
	private void newGame(int level) {
		host.tap(640, 153);
		host.waitMillis(200);
		host.tap(400, 267);
		host.waitMillis(200);
		for (int i = 0; i < level; i++) {
			host.tap(629, 265);
			host.waitMillis(100);
		}
		host.tap(400, 265);
		host.waitMillis(200);
		host.tap(400, 240);
		touchToContinue();
		host.tap(400, 240); // the intro, then the view zooms to the start
		host.waitMillis(100);
		until("the zoom", () -> host.game.mLevel.mBuildTowerToBegin.IsInAutoDrawSet() && !host.game.mLevel.mZoomingIn);
	}

	private void touchToContinue() {
		until("the loading screen", () -> MonstieWars.mLoadScreen.mMenu.IsVisible());
		assertTrue("the level", Play.touchToContinue(host, () -> host.game.mLevel != null && host.game.mLevel.IsVisible()));
	}

	/** Main menu "continue". */
	private void continueGame() {
		host.tap(640, 84);
		touchToContinue();
	}

	/** Drags the arrow tower icon onto the map, at the first of a few places that takes it. */
	private void buildArrowTower() {
		int towers = host.game.mLevel.mTowers.size();
		for (int i = 0; i < 4 && host.game.mLevel.mTowers.size() == towers; i++) {
			host.touch(MotionEvent.ACTION_DOWN, 592, 437);
			host.waitMillis(300);
			host.touch(MotionEvent.ACTION_MOVE, 400 - 60 * i, 200 + 40 * i);
			host.waitMillis(300);
			host.touch(MotionEvent.ACTION_UP, 400 - 60 * i, 200 + 40 * i);
			host.waitMillis(200);
		}
		assertEquals("a tower on " + host.game.mLevel.getClass().getSimpleName(), towers + 1, host.game.mLevel.mTowers.size());
	}

	private void tapPause() {
		host.tap(38, 441);
		host.waitMillis(100);
	}

	private void tapFastForward() {
		host.tap(136, 441);
		host.waitMillis(100);
	}

	private static String snapshot(Level l) {
		String s = l.getClass().getSimpleName() + " money " + l.mMoneyBoard.GetScore() + " lives " + l.mLives.GetScore()
				+ " score " + l.mScoreboard.GetScore() + " wave " + l.mWaveNum + " start " + l.mStart + " towers";
		for (Tower t : l.mTowers)
			s += " " + t.mTowerType + "@" + t.mTileID + ":" + t.mDamage;
		// Positions come back to a hundredth (a cursor reads a float as text of 6 digits). Chillwinter
		// and Hayfield restart the current wave on a resume (their LoadGame resets it).
		if (!(l instanceof Chillwinter || l instanceof Hayfield))
			for (Monstie m : l.mMonsterWaves.get(l.mCurrentWave).mMonsters)
				s += " " + m.mMonsterID + ":" + m.mCurrHP + "@" + Math.round(m.GetCenter().X * 100) + "," + Math.round(m.GetCenter().Y * 100);
		return s;
	}

	private static void unlockAllLevels() {
		MonstieWars.winterUnlocked = MonstieWars.magmaUnlocked = MonstieWars.crystalUnlocked = MonstieWars.hayfieldUnlocked = true;
	}

	@Test
	public void leavingDuringALevelSavesItAndContinueBringsItBack() throws Exception {
		for (int level = 0; level < 6; level++) {
			restart();
			unlockAllLevels(); // a player who has beaten the earlier levels
			newGame(level);
			buildArrowTower();
			tapFastForward();
			Monstie first = host.game.mLevel.mMonsterWaves.get(host.game.mLevel.mCurrentWave).mMonsters[0];
			float x = first.GetCenter().X, y = first.GetCenter().Y;
			until("a monstie on its way", () -> first.GetCenter().X != x || first.GetCenter().Y != y);
			tapPause();
			String before = snapshot(host.game.mLevel);

			restart();
			continueGame();
			assertEquals(before, snapshot(host.game.mLevel));
			// Leaving and coming back without a restart.
			host.controller.pause().stop().start().resume();
			until("the level", () -> host.game.mLevel.IsVisible());
			assertEquals(before, snapshot(host.game.mLevel));
		}
	}

	/** Palmy switches its entrance on each even wave; a resume keeps the one in use. */
	@Test
	public void palmyKeepsItsEntranceOnAResume() throws Exception {
		restart();
		newGame(1);
		buildArrowTower();
		tapFastForward();
		until("wave 2", () -> host.game.mLevel.mWaveNum == 2);
		tapPause();
		int start = host.game.mLevel.mStart;
		for (int i = 0; i < 2; i++) {
			restart();
			continueGame();
			Level palmy = host.game.mLevel;
			assertEquals(start, palmy.mStart);
			assertEquals(palmy.mTileMap.mTowerMap[start].GetCenter().X, palmy.mStartArrow.GetCenter().X, 0);
			assertEquals(palmy.mTileMap.mTowerMap[start].GetCenter().Y, palmy.mStartArrow.GetCenter().Y, 0);
		}
	}

	/** Zeroes the counters, as in a new process before the database is read. */
	private static void newProcessCounters() {
		Achievements.MonstersKilled = Achievements.ArrowTowersBuilt = Achievements.MoneySpent = Achievements.DmgDone = 0;
		Achievements.SurvivorWaves = Achievements.SettingsMenuOpens = 0;
	}

	/** A player the service knows nothing of yet (its stand-in keeps unlocks for the whole JVM), in a new process. */
	private static void newPlayer() {
		for (String map : new String[] { "progress", "unlocked" })
			Play.<Map<?, ?>>field(Achievement.class, map).clear();
		newProcessCounters();
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.contains(text))
				return true;
		return false;
	}

	@Test
	public void achievementCountersGoUpAreStoredAndReported() throws Exception {
		newProcessCounters();
		restart();
		newGame(0);
		buildArrowTower();
		tapFastForward();
		until("a kill", () -> Achievements.MonstersKilled > 0);
		tapPause();
		int kills = Achievements.MonstersKilled, damage = Achievements.DmgDone;
		assertEquals(1, Achievements.ArrowTowersBuilt);
		assertEquals(20, Achievements.MoneySpent);
		assertTrue(damage > 0);

		restart();
		assertTrue(logged("achievement " + Achievements.BIG_SPENDER + " at 0.4"));
		assertTrue(logged("achievement " + Achievements.BEGINNER_SLAYER + " at "));
		newProcessCounters();
		restart();
		assertEquals(kills, Achievements.MonstersKilled);
		assertEquals(damage, Achievements.DmgDone);
		assertEquals(1, Achievements.ArrowTowersBuilt);
		assertEquals(20, Achievements.MoneySpent);

		host.tap(640, 290); // main menu "achievements"
		until("the dashboard", () -> logged("dashboard opened"));
	}

	/**
	 * The purchase that brings the money spent to exactly 5000 or 15000, a tower or an upgrade,
	 * unlocks its achievement; so does the 100th rock pile, whatever else was built.
	 */
	@Test
	public void spendingAndRockAchievementsUnlockOnTheirMark() throws Exception {
		newPlayer();
		restart();
		newGame(0);
		Level l = host.game.mLevel;
		until("paused", () -> {
			tapPause();
			host.waitMillis(300);
			return l.mPaused;
		});
		Achievements.MoneySpent = 4980;
		buildArrowTower(); // 20
		until("big spender", () -> logged("achievement " + Achievements.BIG_SPENDER + " unlocked"));
		Achievements.RockTowersBuilt = 99;
		for (int i = 0; i < 4 && l.mTowers.size() == 1; i++) {
			host.drag(688, 437, 300 + 60 * i, 120 + 30 * i);
			host.waitMillis(300);
		}
		assertEquals(2, l.mTowers.size());
		until("you rock", () -> logged("achievement " + Achievements.YOU_ROCK + " unlocked"));
		Achievements.MoneySpent = 15000 - 70;
		float[] at = Play.screen(l.mTowers.get(0).mCenter);
		host.tap(at[0], at[1]);
		until("the upgrade popup", () -> l.mUpgradePopup.IsVisible());
		until("the fire tower chosen, for 70", () -> {
			host.tap(340, 145);
			host.waitMillis(300); // no double tap
			return Play.field(l.mUpgradePopup.mMenu, "mCurrUpgrade") instanceof UpgradeFireTower;
		});
		host.tap(344, 432); // tick
		until("hole in the pocket", () -> logged("achievement " + Achievements.HOLE_POCKET + " unlocked"));
		assertTrue(l.mTowers.get(1) instanceof FireTower);
		assertEquals(0, l.mMoneyBoard.GetScore());
	}

	/** ChangeWaves counts a wave ended with exactly no lives left toward the survivor achievement. */
	@Test
	public void aWaveEndedWithNoLivesLeftCountsTowardTheSurvivor() throws Exception {
		newProcessCounters();
		restart();
		newGame(0);
		buildArrowTower();
		buildArrowTower();
		host.game.mLevel.mLives.SetLabel(0); // the last life lost
		tapFastForward();
		until("wave 2", () -> host.game.mLevel.mWaveNum == 2);
		assertEquals(0, host.game.mLevel.mLives.GetScore());
		assertEquals(1, Achievements.SurvivorWaves);

		restart();
		assertTrue(logged("achievement " + Achievements.THE_SURVIVOR + " at 20"));
		newProcessCounters();
		restart();
		assertEquals(1, Achievements.SurvivorWaves);
	}

	private boolean bombFired(int settingsOpens) {
		boolean fired = false;
		for (int i = 0; i < settingsOpens; i++) {
			host.tap(640, 221); // main menu "settings"
			for (long end = System.currentTimeMillis() + 200; System.currentTimeMillis() < end; host.waitMillis(2))
				fired |= MonstieWars.mBomb.GetEmitterList().get(0).IsEmitting();
			host.key(KeyEvent.KEYCODE_BACK);
			host.waitMillis(100);
		}
		return fired;
	}

	/** The tenth opening of the settings unlocks an achievement: the bomb goes off, and only the first time. */
	@Test
	public void anUnlockFiresTheBombOnce() throws Exception {
		newPlayer();
		restart();
		assertFalse(bombFired(9));
		assertTrue(bombFired(1));
		assertEquals(10, Achievements.SettingsMenuOpens);
		newProcessCounters();
		restart();
		assertFalse(bombFired(10));
		assertEquals(10, Achievements.SettingsMenuOpens);
	}

	@Test
	public void anUncaughtExceptionIsReportedAtTheNextStart() throws Exception {
		restart();
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "Crasher");
		crash.start();
		crash.join();
		restart();
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String report = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(report, report.contains("Crasher") && report.contains("IllegalStateException: boom"));
	}

	@Test
	public void theAdViewIsAskedForAnAdAtStart() throws Exception {
		restart();
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
	}
}
