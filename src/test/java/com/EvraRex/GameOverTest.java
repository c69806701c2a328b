/*
 * Tests the end of a game through Play's touches. One test loses a classic level 5 game with a
 * single arrow tower and checks the game-over stats, the high score, the leaderboard log line, and
 * that the score survives leaving and reopening the app. The other pushes classic level 1 past its
 * last wave and checks that winning opens Chillwinter.
 */
package com.EvraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.World;
import com.EvraRex.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The end of a game, lost or won. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class GameOverTest {
	private final Play play = new Play();

	@After
	public void stop() throws Exception {
		// Play.stop also resets the engine's and game's statics, so unlocks and speed do not leak
		// into the next test.
		play.stop();
	}

	@Test
	public void lostGameShowsTheStatsAndItsScoreIsTheNextOldHighScore() {
		MonstieWars.hayfieldUnlocked = true;
		// Zeroed so that only this game's end can set the high score checked below.
		MonstieWars.ClassicHayfield = 0;
		Level l = play.enter(Play.CLASSIC, 5, 0);
		play.build(Play.ARROW, LevelPlayTest.tile(7, 8));
		play.tap(136, 441); // fast forward
		PopUp over = (PopUp) Play.field(l, "mGameOver");
		// One tower cannot hold the waves, so within 50000 ticks the lives run out.
		assertTrue(play.ticksUntil(over::IsVisible, 50000));
		int score = l.mScoreboard.GetScore();
		// Lives below zero show that the game was lost, not won.
		assertTrue(score > 0 && l.mLives.GetScore() < 0);
		assertTrue(((ACS1Rectangle) Play.field(over.mMenu, "mStats")).GetLabel().startsWith(score + "\n"));
		assertEquals(score, MonstieWars.ClassicHayfield);
		assertTrue(ShadowLog.getLogsForTag("OpenFeint").stream()
				.anyMatch(i -> i.msg.startsWith("score " + score + " submitted to leaderboard 572734")));
		play.tap(400, 440); // done
		assertFalse(l.IsVisible());
		// leave the app and come back: the score is read back from the game's database
		play.host.controller.pause().stop();
		MonstieWars.ClassicHayfield = 0;
		play.host.controller.restart().resume();
		Level next = play.enter(Play.CLASSIC, 5, 0);
		assertEquals(score, next.mOldHighscore.GetScore());
		// and the new game runs: its first monstie walks in
		play.build(Play.ARROW, LevelPlayTest.tile(7, 8));
		// The new game starts at one speed, not in the fast forward the lost game used.
		assertEquals(1, World.GetNumUpdates());
		MonsterWave wave = next.mMonsterWaves.get(0);
		assertTrue(play.ticksUntil(() -> wave.GetStartIndex() > 0, 400));
		float x = wave.mMonsters[0].mCenter.X;
		play.ticks(20);
		// X grows over 20 ticks, so the monstie is walking.
		assertTrue(wave.mMonsters[0].mCenter.X > x);
	}

	@Test
	public void winningPalmyInClassicOpensChillwinter() {
		MonstieWars.winterUnlocked = false;
		Level l = play.enter(Play.CLASSIC, 1, 0);
		play.build(Play.ROCK, LevelPlayTest.tile(2, 1));
		Play.onLogic(() -> {
			// Runs between two logic updates, so the wave count is not changed mid-tick.
			while (l.mWaveNum < 101)
				l.ChangeWaves();
		});
		PopUp over = (PopUp) Play.field(l, "mGameOver");
		assertTrue(play.ticksUntil(over::IsVisible, 100));
		assertTrue(((ACS1Rectangle) Play.field(over, "mLabel")).GetLabel().endsWith("Chillwinter Forest!"));
		play.tap(400, 440); // done
		// A Chillwinter level is returned only because the win unlocked it.
		assertTrue(play.enter(Play.CLASSIC, 2, 0) instanceof Chillwinter);
	}
}
