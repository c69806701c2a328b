package com.EvraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;
import com.EvraRex.host.Host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playing a level, by touches from the title screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class LevelPlayTest {
	private final Play play = new Play();

	@After
	public void stop() throws Exception {
		play.stop();
	}

	static int money(Level l) {
		return l.mMoneyBoard.GetScore();
	}

	static int tile(int column, int row) {
		return column + 17 * row;
	}

	@Test
	public void buildTowersOnFreeTilesForTheirCost() {
		Level l = play.enter(Play.CLASSIC, 0, 0);
		play.tap(39, 441); // pause: no monstie walks in while building
		Tile middle = l.mTileMap.mTowerMap[tile(8, 5)];
		assertTrue(l.mGroundPath.contains(middle));
		play.build(Play.ARROW, tile(8, 5));
		assertEquals(80, money(l));
		assertTrue(middle.mIsOccupied && middle.mCurrTower instanceof ArrowTower && l.mTowers.contains(middle.mCurrTower));
		assertFalse(l.mGroundPath.contains(middle));
		play.build(Play.CANNON, tile(8, 5)); // the tile is taken
		assertEquals(80, money(l));
		for (int row : new int[] { 1, 2, 3, 4, 6, 7 })
			play.build(Play.ROCK, tile(8, row));
		assertEquals(20, money(l));
		assertEquals(7, l.mTowers.size());
		assertTrue(l.mGroundPath.contains(l.mTileMap.mTowerMap[tile(8, 8)]));
		play.build(Play.ROCK, tile(8, 8)); // would close the only way through
		play.build(Play.CANNON, tile(10, 2)); // costs 40, only 20 left
		assertEquals(20, money(l));
		assertEquals(7, l.mTowers.size());
		assertFalse(l.mTileMap.mTowerMap[tile(8, 8)].mIsOccupied || l.mTileMap.mTowerMap[tile(10, 2)].mIsOccupied);
	}

	@Test
	public void wavesWalkThePathAndTowersKillThem() {
		MonstieWars.winterUnlocked = true;
		Level l = play.enter(Play.SURVIVAL, 2, 0);
		play.build(Play.ROCK, tile(2, 2)); // far from the path: the waves begin
		play.tap(136, 441); // fast forward
		assertEquals(3, World.GetNumUpdates());
		// wave 1 lets one monstie out; it walks up the path, off the top, and costs a life
		float pathX = l.mTileMap.mTowerMap[l.mStart].mCenter.X, low = 99, high = -99;
		MonsterWave first = l.mMonsterWaves.get(0);
		Monstie m = first.mMonsters[0];
		assertTrue(play.ticksUntil(() -> first.GetStartIndex() > 0, 400));
		for (int i = 0; i < 2000 && l.mLives.GetScore() == 20; i++) {
			assertEquals(pathX, m.mCenter.X, 0.01);
			low = Math.min(low, m.mCenter.Y);
			high = Math.max(high, m.mCenter.Y);
			play.ticks(1);
		}
		assertTrue(low < 0 && high > World.WorldMax().Y);
		assertEquals(19, l.mLives.GetScore());
		assertTrue(play.ticksUntil(() -> l.mWaveNum == 2, 500));
		// two arrow towers by the path kill wave 2's monsties: money and score
		play.build(Play.ARROW, tile(7, 5));
		play.build(Play.ARROW, tile(9, 5));
		int gold = money(l);
		assertTrue(play.ticksUntil(() -> l.mWaveNum == 3, 3000));
		assertEquals(2, l.mStatMonstiesKilled);
		assertEquals(19, l.mLives.GetScore());
		assertEquals(gold + 2 * 3 + 1, money(l));
		assertTrue(l.mScoreboard.GetScore() > 0 && l.mStatShotsFired > 0);
		// survival goes on past wave 100, where classic ends
		Play.onLogic(() -> {
			while (l.mWaveNum < 101)
				l.ChangeWaves();
		});
		play.ticks(100);
		assertFalse(((PopUp) Play.field(l, "mGameOver")).IsVisible());
	}

	/** A tower ready to fire while all five of its shots are still on their way fires a new one. */
	@Test
	public void aTowerWithAllItsShotsInFlightFiresANewOne() {
		Level l = play.enter(Play.CLASSIC, 0, 0);
		play.build(Play.ARROW, tile(9, 5));
		Tower t = l.mTileMap.mTowerMap[tile(9, 5)].mCurrTower;
		assertTrue(play.ticksUntil(() -> t.mWeapons.stream().anyMatch(w -> w.mActive), 3000));
		Play.onLogic(() -> {
			Monstie m = t.mTarget;
			for (Weapon w : t.mWeapons)
				if (!w.mActive)
					w.Release(m);
			t.mCurrTicks = t.mSpeed;
			play.ticks(1);
			assertEquals(6, t.mWeapons.size());
			Weapon shot = t.mWeapons.getLast();
			assertTrue(t.mTarget != null);
			assertSame(t.mTarget, Play.field(shot, "mTarget"));
			assertTrue(shot.mActive && shot.IsInAutoDrawSet());
		});
	}

	/** Opens a tower's upgrade popup, closing another tower's first; n icons in it. */
	void open(Tower t, int n) {
		UpgradeTowerPopup popup = play.game.mLevel.mUpgradePopup;
		if (popup.IsVisible() && Play.field(popup.mMenu, "mCurrTower") != t)
			play.tap(464, 432); // X
		if (!popup.IsVisible()) {
			play.tap(400, 30); // off any tower: the last one tapped is let go
			play.tapMap(t.mCenter);
		}
		assertTrue(popup.IsVisible());
		assertEquals(n, ((UpgradeMenu) popup.mMenu).GetList().size());
	}

	/** In a tower's upgrade popup, taps the i-th of its n icons, then the tick. */
	void upgrade(Tower t, int i, int n) {
		open(t, n);
		play.tap((50 - 7.5f * (n - 1) + 15 * i) * 8, 145);
		play.tap(344, 432); // tick
	}

	@Test
	public void upgradeIconsTakeTheirCostAndSellFreesTheTowersTile() {
		Level l = play.enter(Play.SURVIVAL, 1, 5);
		play.tap(39, 441); // pause
		play.build(Play.ARROW, tile(8, 3));
		play.build(Play.CANNON, tile(8, 2));
		Tile a = l.mTileMap.mTowerMap[tile(8, 3)], c = l.mTileMap.mTowerMap[tile(8, 2)];
		Play.onLogic(() -> {
			for (int i = 0; i < 120; i++)
				l.ChangeWaves(); // at 6 gold a wave
		});
		int gold = money(l);
		upgrade(a.mCurrTower, 0, 4); // range, fire, magic, water
		assertEquals(10, a.mCurrTower.mRange, 0.001);
		upgrade(a.mCurrTower, 1, 4);
		assertTrue(a.mCurrTower instanceof FireTower && l.mTowers.contains(a.mCurrTower));
		assertEquals(gold -= 150 + 70, money(l));
		upgrade(a.mCurrTower, 1, 2); // speed, damage
		assertEquals(32, a.mCurrTower.mDamage);
		upgrade(a.mCurrTower, 0, 2);
		assertEquals(26, a.mCurrTower.mSpeed);
		assertEquals(gold -= 150 + 150, money(l));
		upgrade(c.mCurrTower, 1, 4); // range, frost, petrify, poison
		upgrade(c.mCurrTower, 2, 3); // speed, damage, slow
		assertTrue(c.mCurrTower instanceof FrostCannon);
		assertEquals(3.0f, c.mCurrTower.mSlowReduction, 0.001);
		assertEquals(gold -= 60 + 150, money(l));
		// sold for half of what the fire tower cost with its upgrades
		Tower fire = a.mCurrTower, frost = c.mCurrTower;
		open(fire, 2);
		play.tap(160, 432); // sell
		assertEquals(gold + (70 + 150) / 2, money(l));
		assertFalse(l.mTowers.contains(fire) || fire.IsInAutoDrawSet() || a.mIsOccupied);
		assertTrue(c.mIsOccupied && frost.IsInAutoDrawSet());
	}

	@Test
	public void everyTowerTypeFiresWithItsEffect() {
		MonstieWars.winterUnlocked = MonstieWars.magmaUnlocked = true;
		Level l = play.enter(Play.SURVIVAL, 3, 5);
		play.pinch(400, 240, 400, 100); // the whole map in view
		// the life shrine guards the way in and the treasure chest the way out, out of the others' reach
		int[][] at = { { 1, 4, Play.ROCK, 1 }, { 15, 4, Play.ROCK, 2 }, { 10, 6, Play.ROCK, 3 }, { 10, 4, Play.ROCK, -1 },
				{ 5, 4, Play.ARROW, -1 }, { 6, 4, Play.ARROW, 1 }, { 7, 4, Play.ARROW, 2 }, { 8, 4, Play.ARROW, 3 },
				{ 8, 6, Play.CANNON, -1 }, { 6, 6, Play.CANNON, 1 }, { 7, 6, Play.CANNON, 2 }, { 5, 6, Play.CANNON, 3 } };
		Class<?>[] types = { LifeTower.class, TreasureTower.class, VolcanoTower.class, RockPile.class, ArrowTower.class,
				FireTower.class, MagicTower.class, WaterTower.class, CannonTower.class, FrostCannon.class,
				PetrifyCannon.class, PoisonCannon.class };
		play.build(Play.ROCK, tile(1, 4));
		play.tap(39, 441); // pause
		Play.onLogic(() -> {
			for (int i = 0; i < 160; i++)
				l.ChangeWaves(); // 6 gold a wave; wave 161 is slykitties and quickkitties
		});
		Tower[] towers = new Tower[at.length];
		for (int i = 0; i < at.length; i++) {
			Tile t = l.mTileMap.mTowerMap[tile(at[i][0], at[i][1])];
			int gold = money(l);
			if (i > 0)
				play.build(at[i][2], t.mTileID);
			Tower base = t.mCurrTower;
			if (at[i][3] > 0)
				upgrade(base, at[i][3], 4);
			towers[i] = t.mCurrTower;
			assertEquals(types[i], towers[i].getClass());
			assertEquals(gold - (i > 0 ? base.GetCost() : 0) - (towers[i] != base ? towers[i].GetCost() : 0), money(l));
		}
		play.tap(464, 432); // X
		play.tap(39, 441); // go on
		// seen: frost, poison, petrify, goop (slow), a life given back, the chest's coins
		boolean[] fired = new boolean[at.length], seen = new boolean[6];
		for (int tick = 0; tick < 3000 && !(seen[0] && seen[1] && seen[2] && seen[3] && seen[4] && seen[5]); tick++)
			Play.onLogic(() -> {
				int lives = l.mLives.GetScore(), gold = money(l), paid = Achievements.CoinsRecovered;
				play.ticks(1);
				seen[4] |= l.mLives.GetScore() > lives;
				seen[5] |= Achievements.CoinsRecovered > paid && money(l) >= gold + 5;
				for (int i = 0; i < at.length; i++)
					fired[i] |= i == 2 ? ((ACS1Rectangle) Play.field(towers[i], "mGroundFire")).IsInAutoDrawSet()
							: towers[i].mWeapons.stream().anyMatch(w -> w.mActive);
				for (Monstie m : l.mMonsterWaves.get(l.mCurrentWave).mMonsters) {
					seen[0] |= m.mFrostTimer > 0;
					seen[1] |= m.mPoisonTimer > 0;
					seen[2] |= (Integer) Play.field(m, "mPetrifiedTimer") > 0;
					seen[3] |= m.mSlowTimer > 0;
				}
				// the shrine's and the chest's targets are left with 1 HP: their hit finishes one
				for (int i = 0; i < 2; i++) {
					Monstie m = towers[i].mTarget;
					if (!seen[4 + i] && m != null && m.mIsAlive)
						m.mCurrHP = 1;
				}
			});
		for (int i = 0; i < at.length; i++)
			assertTrue(types[i].getSimpleName(), fired[i]);
		for (int i = 0; i < seen.length; i++)
			assertTrue("effect " + i, seen[i]);
	}

	@Test
	public void pauseFastForwardPinchZoomAndDragTheMap() {
		MonstieWars.crystalUnlocked = true;
		Level l = play.enter(Play.SURVIVAL, 4, 0);
		play.build(Play.ARROW, tile(8, 4));
		MonsterWave wave = l.mMonsterWaves.get(0);
		play.tap(39, 441); // pause
		int at = wave.GetCurrTicks();
		play.ticks(50);
		assertTrue(l.mPaused);
		assertEquals(at, wave.GetCurrTicks());
		play.tap(39, 441); // go on
		play.ticks(50);
		assertFalse(l.mPaused);
		assertTrue(wave.GetCurrTicks() >= at + 50);
		play.tap(136, 441); // fast forward
		assertEquals(3, World.GetNumUpdates());
		play.tap(136, 441); // back to one speed
		assertEquals(1, World.GetNumUpdates());
		float zoom = World.GetZoomAmount();
		play.pinch(400, 240, 100, 300);
		assertTrue(World.GetZoomAmount() > zoom);
		Vector2 drag = new Vector2((Vector2) Play.field(ACS1Base.class, "mDragScreen"));
		play.host.drag(300, 200, 500, 300);
		play.host.waitMillis(300);
		assertNotEquals(drag.Y, ((Vector2) Play.field(ACS1Base.class, "mDragScreen")).Y, 1);
		zoom = World.GetZoomAmount();
		play.pinch(400, 240, 300, 100);
		assertTrue(World.GetZoomAmount() < zoom);
		play.build(Play.ROCK, tile(4, 2)); // the next touches after a pinch build as before it
		assertEquals(2, l.mTowers.size());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void everyWaveOfEveryLevelGetsMonstiesOfTheKindsItNames() {
		MonstieWars.winterUnlocked = MonstieWars.magmaUnlocked = MonstieWars.crystalUnlocked = MonstieWars.hayfieldUnlocked = true;
		Map<String, Class<?>> kinds = new HashMap<>();
		List<String> named = new ArrayList<>();
		for (int level = 0; level < 6; level++) {
			Level l = play.enter(level % 2, level, 0);
			for (Monstie m : l.mPool.mMonsters)
				assertEquals(m.mType, kinds.computeIfAbsent(m.mType, t -> m.getClass()), m.getClass());
			for (int w = 0; w < l.mMonsterWaves.size(); w++) {
				MonsterWave wave = l.mMonsterWaves.get(w);
				assertTrue(l.getClass().getSimpleName() + " wave " + (w + 1), wave.mMonsters.length > 0);
				for (WaveData d : (List<WaveData>) Play.field(wave, "mWaveData"))
					named.add(d.mMonstieType);
			}
			play.host.key(KeyEvent.KEYCODE_BACK);
			Play.check(Play.await(() -> !l.IsVisible(), 2000), "main menu");
		}
		assertEquals(20, kinds.size()); // every Monstie subclass
		for (String name : named)
			assertTrue(name, kinds.containsKey(name));
	}

	@Test
	public void snowFallsAgainWhenChillwinterIsContinued() {
		MonstieWars.winterUnlocked = true;
		Level l = play.enter(Play.CLASSIC, 2, 0);
		ACS1Emitter snow = (ACS1Emitter) Play.field(Chillwinter.class, "snow");
		assertTrue(snow.IsEmitting());
		play.host.key(KeyEvent.KEYCODE_BACK);
		Play.check(Play.await(() -> !l.IsVisible(), 2000), "main menu");
		assertFalse(snow.IsEmitting());
		play.tap(640, 84); // continue
		assertTrue(l.IsVisible());
		assertTrue(snow.IsEmitting());
	}

	/** Rock piles on these tiles leave a way round of 20 steps, which the ground path takes. */
	@Test
	public void theGroundPathTakesTheShortestWayRoundTheTowers() {
		Level l = play.enter(Play.CLASSIC, 0, 0);
		play.tap(39, 441); // pause
		for (int t : new int[] { tile(5, 5), tile(14, 6), tile(15, 4), tile(14, 5), tile(10, 6) })
			play.build(Play.ROCK, t);
		assertEquals(5, l.mTowers.size());
		assertEquals(21, l.mGroundPath.size());
		for (int i = 1; i < l.mGroundPath.size(); i++) {
			Tile a = l.mGroundPath.get(i - 1), b = l.mGroundPath.get(i);
			assertFalse(b.mIsOccupied);
			assertEquals(1, Math.abs(a.mTileID % 17 - b.mTileID % 17) + Math.abs(a.mTileID / 17 - b.mTileID / 17));
		}
	}

	/** Rock piles on all four sides of the tile a monstie walks to: it finds no way on, and the game goes on. */
	@Test
	public void aMonstieWalledInOnItsWayDoesNotStopTheGame() {
		Level l = play.enter(Play.CLASSIC, 0, 0);
		play.build(Play.ROCK, tile(2, 2)); // far from the path: the waves begin
		Monstie m = l.mMonsterWaves.get(0).mMonsters[0];
		assertTrue(play.ticksUntil(() -> {
			Tile t = Play.field(m, "mCurrTile");
			return t != null && t.mTileID % 17 >= 5;
		}, 2000));
		play.tap(39, 441); // pause
		Tile t = Play.field(m, "mCurrTile");
		for (int n : new int[] { t.mTop, t.mBot, t.mRight, t.mLeft })
			for (int i = 0; i < 3 && !l.mTileMap.mTowerMap[n].mIsOccupied; i++) // a drag the game missed is made again
				play.build(Play.ROCK, n);
		assertEquals(5, l.mTowers.size());
		play.tap(39, 441); // go on
		assertTrue(play.ticksUntil(() -> l.mWaveNum == 2, 2000));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void everyWaveGetsAsManyMonstiesOfEachKindAsItNames() {
		MonstieWars.winterUnlocked = MonstieWars.magmaUnlocked = MonstieWars.crystalUnlocked = MonstieWars.hayfieldUnlocked = true;
		for (int level = 0; level < 6; level++) {
			Level l = play.enter(level % 2, level, 0);
			for (int w = 0; w < l.mMonsterWaves.size(); w++) {
				MonsterWave wave = l.mMonsterWaves.get(w);
				Map<String, Integer> named = new HashMap<>(), got = new HashMap<>();
				for (WaveData d : (List<WaveData>) Play.field(wave, "mWaveData"))
					named.merge(d.mMonstieType, d.mNumMonsties, Integer::sum);
				for (Monstie m : wave.mMonsters)
					got.merge(m.mType, 1, Integer::sum);
				assertEquals(l.getClass().getSimpleName() + " wave " + (w + 1), named, got);
			}
			if (level == 5) {
				// a pool gets the count it names, of one digit or two
				MonsterPool[] pool = new MonsterPool[1];
				Play.onLogic(() -> pool[0] = new MonsterPool("troll 4 water 12", l));
				Map<String, Integer> got = new HashMap<>();
				for (Monstie m : pool[0].mMonsters)
					got.merge(m.mType, 1, Integer::sum);
				assertEquals(Map.of("troll", 4, "water", 12), got);
			}
			play.host.key(KeyEvent.KEYCODE_BACK);
			Play.check(Play.await(() -> !l.IsVisible(), 2000), "main menu");
		}
	}

	/** A speedy feet that had the pink boss form and lost it again runs as fast as one that never had it. */
	@Test
	public void aSpeedyFeetBackFromItsBossFormRunsAtItsOwnSpeed() {
		Level l = play.enter(Play.SURVIVAL, 0, 0);
		play.build(Play.ROCK, tile(2, 2));
		play.tap(39, 441); // pause
		List<Monstie> feet = new ArrayList<>();
		for (Monstie m : l.mPool.mMonsters)
			if (m instanceof com.TelbeTec.MonstiesCollectionFreeBeta.SpeedyFeetMonstie)
				feet.add(m);
		float speed = Play.<Float>field(feet.get(0), "mDefaultSpeed");
		Monstie[] boss = new Monstie[1];
		Play.onLogic(() -> {
			// from wave 51 on a reset may roll the boss form; a later reset turns it back
			for (int i = 0; i < 20000 && (boss[0] == null || boss[0].GetTexture().equals("pinksquirrelmonstie")); i++) {
				l.ChangeWaves();
				for (Monstie m : feet)
					if (boss[0] == null && m.GetTexture().equals("pinksquirrelmonstie"))
						boss[0] = m;
			}
		});
		assertEquals("bluesquirrelmonstie", boss[0].GetTexture());
		assertEquals(speed, Play.<Float>field(boss[0], "mDefaultSpeed"), 0.0001);
	}
}
