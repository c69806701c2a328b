/*
 * Robolectric tests that start the game in a Host, drive it with touches, keys and a tilt, and
 * check what follows by reading private fields through Play.field. Each test makes its own Host in
 * the shared field, and stop() ends it after the test and resets the static game mode, winter
 * unlock and settings, since statics outlive each run in this JVM. Touches are given in world
 * units and turned into screen pixels by tap and press. Each step waits through until for the
 * screen it expects, so a test fails with a named step instead of hanging.
 */
package com.EvraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.TextLabel;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;
import com.EvraRex.host.Host;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Title monsties, new game, settings, more games and keys: by touches and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class TitleAndMenusTest {
	/**
	 * Set by every test; some tests stop it and put a new Host here to act as a restart of the
	 * app.
	 */
	private Host host;

	@After
	public void stop() throws Exception {
		// Stays null when new Host() threw, since JUnit makes a fresh instance of this class for
		// each test.
		if (host != null)
			host.stop();
		// Statics outlive the app in this JVM; give the next test a fresh process's values.
		MonstieWars.mGameMode = MonstieWars.mLastGameMode = MonstieWars.CLASSIC_MODE;
		MonstieWars.winterUnlocked = false;
		// Settings are statics too, so a change one test stored would otherwise leak into the
		// next.
		defaultSettings();
	}

	private static void defaultSettings() {
		SettingsMenu.mMusicVolume = SettingsMenu.mSndFXVolume = 50;
		SettingsMenu.mVibrateEnabled = SettingsMenu.mGridEnabled = true;
	}

	@Test
	public void draggedMonstieFollowsFingerAndIsFlungAndTiltMovesItAtRest() throws Exception {
		host = new Host();
		until("title", () -> main().IsVisible());
		// The first of the title's little monsties; its centre is in world units.
		ACS1Rectangle m = this.<LinkedList<ACS1Rectangle>>field("mLittleMonsties").getFirst();
		float x = m.GetCenter().X, y = m.GetCenter().Y;
		// World to screen: x times 8, y flipped against 480, so world (30, 30) is pixel (240,
		// 240).
		host.touch(MotionEvent.ACTION_DOWN, x * 8, 480 - y * 8);
		// Each move covers 1/(60 - i) of what is left, so the last one, at i = 59, lands exactly
		// on (30, 30).
		for (int i = 0; i < 60; i++) {
			x += (30 - x) / (60 - i);
			y += (30 - y) / (60 - i);
			host.touch(MotionEvent.ACTION_MOVE, x * 8, 480 - y * 8);
		}
		host.touch(MotionEvent.ACTION_UP, x * 8, 480 - y * 8);
		// Within 8 world units of the finger's end, and still moving, so the release carried the
		// drag's speed.
		until("at the finger and flung", () -> Math.abs(m.GetCenter().X - 30) < 8 && Math.abs(m.GetCenter().Y - 30) < 8
				&& (m.GetVelocityX() != 0 || m.GetVelocityY() != 0));
		// Held still under the finger, it comes to rest; then a tilt and a touch elsewhere move it.
		float restX = m.GetCenter().X, restY = m.GetCenter().Y;
		// A touch that goes down, moves and lifts at one point gives a fling of zero speed.
		host.touch(MotionEvent.ACTION_DOWN, restX * 8, 480 - restY * 8);
		host.touch(MotionEvent.ACTION_MOVE, restX * 8, 480 - restY * 8);
		host.touch(MotionEvent.ACTION_UP, restX * 8, 480 - restY * 8);
		until("at rest", () -> m.GetVelocityX() == 0 && m.GetVelocityY() == 0);
		// Tilts toward the far half: a monstie resting left of x = 50 is pushed toward +x,
		// otherwise toward -x.
		float side = restX < 50 ? 1 : -1;
		host.tilt(0, 9.8f * side, 0); // a landscape screen's world x runs along the device's y
		// A touch away from the monstie, at least 15 world units off along x, so it cannot be
		// grabbed.
		tap(restX < 45 ? 60 : 10, restY < 30 ? 55 : 10);
		// The move must exceed 10 world units in the tilt's direction.
		until("tilt moves it", () -> (m.GetCenter().X - restX) * side > 10);
	}

	@Test
	public void newGameGoesThroughModeLevelAndDifficultyToTheLevelWithItsBoards() throws Exception {
		host = new Host();
		startNewGame();
		tap(81, 27); // Survival
		// Survival picked, this tap moves on; the asserts below show where it went.
		tap(50, 27);
		until("level select", () -> popup("mLevelSelect").IsVisible());
		assertEquals(MonstieWars.SURVIVAL_MODE, MonstieWars.mGameMode);
		// Back from level select returns to mode select and the mode drops back to classic.
		host.key(KeyEvent.KEYCODE_BACK);
		until("back to mode", () -> popup("mModeSelect").IsVisible() && !popup("mLevelSelect").IsVisible());
		assertEquals(MonstieWars.CLASSIC_MODE, MonstieWars.mGameMode);
		tap(50, 27);
		until("level select", () -> popup("mLevelSelect").IsVisible());
		tap(50, 27); // Meadow
		until("difficulty", () -> popup("mDifficultySelect").IsVisible());
		host.key(KeyEvent.KEYCODE_BACK);
		until("back to level", () -> popup("mLevelSelect").IsVisible() && !popup("mDifficultySelect").IsVisible());
		assertEquals("the chosen mode stays", MonstieWars.SURVIVAL_MODE, MonstieWars.mGameMode);
		tap(50, 27);
		until("difficulty", () -> popup("mDifficultySelect").IsVisible());
		// Mellow, which the level reports as difficulty 2.
		tap(88, 30); // Mellow
		tap(50, 30);
		until("touch to continue", () -> MonstieWars.mLoadScreen.mMenu.IsVisible());
		assertTrue("level", Play.touchToContinue(host, () -> host.game.mLevel != null && host.game.mLevel.IsVisible()));
		Level level = host.game.mLevel;
		assertTrue(level instanceof Meadow);
		assertEquals(2, level.mDifficulty);
		assertEquals(MonstieWars.SURVIVAL_MODE, MonstieWars.mGameMode);
		// The four boards must be drawn, read from their private draw-set flag.
		for (TextLabel board : Arrays.asList(level.mScoreboard, level.mOldHighscore, level.mLives, level.mMoneyBoard))
			assertTrue(inDrawSet(board));
	}

	@Test
	public void lockedLevelOpensOnceGameDBUnlocksIt() throws Exception {
		host = new Host();
		startNewGame();
		tap(50, 27);
		until("level select", () -> popup("mLevelSelect").IsVisible());
		tap(78.5f, 27);
		// Two steps along the level list land on Chillwinter.
		tap(78.5f, 27); // Chillwinter, locked
		tap(50, 27);
		host.waitMillis(500);
		assertFalse(popup("mDifficultySelect").IsVisible());
		// The flag is set only for saveUnlocks and cleared again, so the new Host can open
		// Chillwinter only by loading the database.
		host.stop();
		// Winning Palmy stores the unlock; the next start of the app loads it.
		MonstieWars.winterUnlocked = true;
		MonstieWars.mGameDB.saveUnlocks();
		MonstieWars.winterUnlocked = false;
		host = new Host();
		startNewGame();
		tap(50, 27);
		until("level select", () -> popup("mLevelSelect").IsVisible());
		tap(78.5f, 27);
		tap(78.5f, 27);
		tap(50, 27);
		until("difficulty", () -> popup("mDifficultySelect").IsVisible());
	}

	@Test
	public void settingsStepAndToggleAndOkStoresCancelRestoresAndRestartLoads() throws Exception {
		host = new Host();
		until("title", () -> main().IsVisible());
		openSettings();
		// Held on the music stepper's raise side; the player volume is the setting over 100, so 60
		// would be heard as 0.6.
		press(75, 47.5f);
		float music = SettingsMenu.mMusicVolume;
		assertTrue(music > 50);
		assertEquals(music / 100, heardMusicVolume(), 0.001f);
		// The effects stepper's lower side, so effects drop below 50.
		press(55, 36);
		float fx = SettingsMenu.mSndFXVolume;
		assertTrue(fx < 50);
		// Vibrate, then the grid, both turned off.
		tap(77, 25.5f);
		tap(77, 14.7f);
		until("toggled", () -> !SettingsMenu.mVibrateEnabled && !SettingsMenu.mGridEnabled);
		tap(40, 6.3f); // OK
		until("closed", () -> !popup("mSettingsPopup").IsVisible());
		// Stored as strings: music and effects cut to whole numbers, then "1" for each of the two
		// toggles as they stand now.
		assertEquals(Arrays.asList("" + (int) music, "" + (int) fx, "1", "1"), MonstieWars.mGameDB.loadSettings());

		// The menu key opens settings from the title.
		host.key(KeyEvent.KEYCODE_MENU);
		until("settings", () -> popup("mSettingsPopup").IsVisible());
		press(55, 47.5f);
		tap(77, 25.5f);
		until("changed", () -> SettingsMenu.mVibrateEnabled && SettingsMenu.mMusicVolume < music);
		// Cancel returns to the values OK stored, not to the defaults, for the stored values and
		// the heard volume alike.
		tap(55, 6.3f); // Cancel
		until("closed", () -> !popup("mSettingsPopup").IsVisible());
		assertEquals(music, SettingsMenu.mMusicVolume, 0);
		assertFalse(SettingsMenu.mVibrateEnabled);
		assertEquals(music / 100, heardMusicVolume(), 0.001f);

		host.stop();
		// Defaults are put back between the two Hosts, so every value checked below can only come
		// from the database.
		defaultSettings();
		host = new Host();
		assertEquals(music, SettingsMenu.mMusicVolume, 0);
		assertEquals(fx, SettingsMenu.mSndFXVolume, 0);
		assertFalse(SettingsMenu.mVibrateEnabled || SettingsMenu.mGridEnabled);
		assertEquals(music / 100, heardMusicVolume(), 0.001f);
	}

	/** Nothing stored yet (a first run): Cancel goes back to the defaults the game started with. */
	@Test
	public void cancelOnAFirstRunGoesBackToTheDefaults() throws Exception {
		host = new Host();
		until("title", () -> main().IsVisible());
		openSettings();
		press(75, 47.5f);
		tap(77, 25.5f);
		until("changed", () -> !SettingsMenu.mVibrateEnabled && SettingsMenu.mMusicVolume > 50);
		tap(55, 6.3f); // Cancel
		until("closed", () -> !popup("mSettingsPopup").IsVisible());
		// No OK was pressed, so nothing is stored and Cancel falls back to 50 and vibrate on.
		assertTrue(MonstieWars.mGameDB.loadSettings().isEmpty());
		assertEquals(50, SettingsMenu.mMusicVolume, 0);
		assertTrue(SettingsMenu.mVibrateEnabled);
		assertEquals(0.5f, heardMusicVolume(), 0.001f);
	}

	@Test
	public void backAtSettingsBringsBackTheStoredMusicVolume() throws Exception {
		host = new Host();
		until("title", () -> main().IsVisible());
		openSettings();
		// OK with nothing changed stores the defaults, so Back below has stored values to go back
		// to.
		tap(40, 6.3f);
		until("stored", () -> !MonstieWars.mGameDB.loadSettings().isEmpty());
		openSettings();
		press(75, 47.5f);
		assertTrue(heardMusicVolume() > 0.5f);
		// Back acts as Cancel: the raised volume goes and the stored 50 returns.
		host.key(KeyEvent.KEYCODE_BACK);
		until("closed", () -> !popup("mSettingsPopup").IsVisible());
		assertEquals(50, SettingsMenu.mMusicVolume, 0);
		assertEquals(0.5f, heardMusicVolume(), 0.001f);
	}

	@Test
	public void logoLinkOpensTheWebPage() throws Exception {
		host = new Host();
		until("title", () -> main().IsVisible());
		tap(90, 3.5f);
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda hand the intent out.
		until("started", () -> (started[0] = shadowOf(host.activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("http://studio.example/games/", started[0].getDataString());
	}

	@Test
	public void backClosesTheTopScreenAndLeavesFromTheTitleAndMenuTogglesSettings() throws Exception {
		host = new Host();
		until("title", () -> main().IsVisible());
		host.key(KeyEvent.KEYCODE_MENU);
		until("settings", () -> popup("mSettingsPopup").IsVisible());
		host.key(KeyEvent.KEYCODE_MENU);
		until("closed", () -> !popup("mSettingsPopup").IsVisible());
		startNewGame();
		tap(50, 27);
		until("level select", () -> popup("mLevelSelect").IsVisible());
		tap(50, 27);
		until("difficulty", () -> popup("mDifficultySelect").IsVisible());
		tap(50, 30);
		until("touch to continue", () -> MonstieWars.mLoadScreen.mMenu.IsVisible());
		assertTrue("level", Play.touchToContinue(host, () -> host.game.mLevel != null && host.game.mLevel.IsVisible()));
		Level level = host.game.mLevel;
		tap(30, 30); // past the intro
		host.waitMillis(1500);
		// From the rock pile icon at world (86, 5.3) to the middle of the screen.
		host.drag(86 * 8, 480 - 5.3f * 8, 320, 240); // a rock pile
		until("built", () -> level.mTowers.size() == 1);
		host.waitMillis(500); // not a double tap
		tapOn(level.mTowers.get(0));
		until("upgrade popup", () -> level.mUpgradePopup.IsInAutoDrawSet());
		host.key(KeyEvent.KEYCODE_BACK);
		until("popup closed", () -> !level.mUpgradePopup.IsInAutoDrawSet());
		assertTrue(level.IsVisible());
		host.key(KeyEvent.KEYCODE_MENU);
		until("settings", () -> popup("mSettingsPopup").IsVisible());
		host.key(KeyEvent.KEYCODE_BACK);
		until("closed", () -> !popup("mSettingsPopup").IsVisible());
		assertTrue(level.IsVisible());
		// Back on the level goes to the title but keeps the activity; only Back on the title
		// finishes it.
		host.key(KeyEvent.KEYCODE_BACK);
		until("title", () -> !level.IsVisible() && main().IsVisible());
		assertFalse(host.activity.isFinishing());
		host.key(KeyEvent.KEYCODE_BACK);
		until("left the app", () -> host.activity.isFinishing());
	}

	private void startNewGame() throws Exception {
		until("title", () -> main().IsVisible());
		tap(80, 41);
		until("mode select", () -> popup("mModeSelect").IsVisible());
	}

	/** A tap at world (x, y): screen x = 8x, y = 480 - 8y. */
	private void tap(float x, float y) {
		host.tap(x * 8, 480 - y * 8);
		host.waitMillis(100);
	}

	/** A tap on a world primitive where the level's zoom and drag show it. */
	private void tapOn(ACS1Primitive p) {
		// The primitive's centre times the zoom, plus camera, zoom correction and screen drag,
		// gives the world point tap turns into pixels; all four are private statics.
		float zoom = World.GetZoomAmount();
		Vector2 cam = (Vector2) Play.field(World.class, "mCameraPosition");
		Vector2 drag = (Vector2) Play.field(ACS1Base.class, "mDragScreen");
		tap(p.GetCenter().X * zoom + cam.X + (Float) Play.field(World.class, "mZoomXCorrection") + drag.X,
				p.GetCenter().Y * zoom + cam.Y + (Float) Play.field(World.class, "mZoomYCorrection") + drag.Y);
	}

	/** Taps the title's settings button and waits for the settings screen. */
	private void openSettings() {
		tap(80, 32);
		until("settings", () -> popup("mSettingsPopup").IsVisible());
	}

	/** Holds a finger on world (x, y) for a while, as on a stepper. */
	private void press(float x, float y) {
		host.touch(MotionEvent.ACTION_DOWN, x * 8, 480 - y * 8);
		host.waitMillis(300);
		host.touch(MotionEvent.ACTION_UP, x * 8, 480 - y * 8);
		host.waitMillis(100);
	}

	private void until(String what, BooleanSupplier done) {
		// Ten seconds, polled every 20 ms; the check that ends the loop is the one asserted, so a
		// late success still passes.
		long end = System.currentTimeMillis() + 10000;
		boolean met;
		while (!(met = done.getAsBoolean()) && System.currentTimeMillis() < end)
			host.waitMillis(20);
		assertTrue(what, met);
	}

	private MainMenu main() {
		return field("mMainMenu");
	}

	private PopUp popup(String name) {
		return field(name);
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) {
		// The cast to T is unchecked, so a field of another type fails with ClassCastException
		// where the caller uses it.
		return (T) Play.field(host.game, name);
	}

	private static boolean inDrawSet(TextLabel board) {
		// Read from the private flag, as no getter is used for it.
		return (Boolean) Play.field(board, "mIsInDrawSet");
	}

	private static float heardMusicVolume() {
		// The background music's MediaPlayer, whose left volume the Robolectric shadow records
		// when the game sets it.
		Object sounds = Play.field(World.class, "smSoundManager");
		return shadowOf((MediaPlayer) Play.field(sounds, "m_BgAudio")).getLeftVolume();
	}
}
