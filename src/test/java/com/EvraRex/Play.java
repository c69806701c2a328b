package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;
import com.EvraRex.host.Host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * A user's way into a level and around its map, by touches through Host: new game -> mode ->
 * level -> difficulty -> loading screen -> the level, then towers dragged from the buy menu,
 * and taps on the map at the pixels where a world point shows at the present zoom and drag.
 */
public final class Play {
	static final int CLASSIC = 0, SURVIVAL = 1;
	static final int ARROW = 1, CANNON = 0, ROCK = 2;

	final Host host;
	final MonstieWars game;

	Play() {
		fresh();
		host = new Host();
		game = host.game;
	}

	/** Leaves the app. */
	void stop() throws Exception {
		host.stop();
		fresh();
	}

	/**
	 * Puts back what a new process starts with: the engine and the game keep speed, zoom (and
	 * clamps pending for the next frame) and unlocks in statics, which another test's app finds.
	 */
	static void fresh() {
		World.SetNumUpdates(1);
		MonstieWars.winterUnlocked = MonstieWars.magmaUnlocked = MonstieWars.crystalUnlocked = false;
		MonstieWars.hayfieldUnlocked = MonstieWars.lvl5Unlocked = false;
		try {
			for (String name : new String[] { "mTotalZoom", "mZoomXCorrection", "mZoomYCorrection", "mClampMinX",
					"mClampMaxX", "mClampMinY", "mClampMaxY" }) {
				Field f = World.class.getDeclaredField(name);
				f.setAccessible(true);
				f.set(null, name.equals("mTotalZoom") ? (Object) 1f : f.getType() == float.class ? (Object) 0f : false);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Reads a field the game or engine keeps private (screens, zoom and drag state, particles). */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field f = null;
			for (; f == null; c = c.getSuperclass())
				try {
					f = c.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
					if (c.getSuperclass() == null)
						throw e;
				}
			f.setAccessible(true);
			return (T) f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean await(BooleanSupplier done, long millis) {
		for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); LockSupport.parkNanos(10_000_000))
			if (System.currentTimeMillis() > end)
				return false;
		return true;
	}

	/** Runs r between two updates of the logic thread, as the game's own calls run. */
	static void onLogic(Runnable r) {
		synchronized (field(ACS1Base.class, "mDrawHelperMutex")) {
			r.run();
		}
	}

	/**
	 * Runs n more ticks of the logic thread's own update, where a user would only wait (the
	 * game's clock runs faster, as its fast forward makes it).
	 */
	void ticks(int n) {
		try {
			Method update = ACS1Base.class.getDeclaredMethod("updateWorld");
			update.setAccessible(true);
			synchronized (field(ACS1Base.class, "mDrawHelperMutex")) {
				for (int i = 0; i < n; i++)
					update.invoke(game);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs ticks until done (checked between two updates), at most n. */
	boolean ticksUntil(BooleanSupplier done, int n) {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < n && !ok[0]; i += 10) {
			ticks(10);
			onLogic(() -> ok[0] = done.getAsBoolean());
		}
		return ok[0];
	}

	/** A tap, then the pause a user leaves before the next one (no double tap). */
	void tap(float x, float y) {
		host.tap(x, y);
		host.waitMillis(300);
	}

	/** A pinch (see Host.pinch), then a user's pause. */
	void pinch(float x, float y, float d1, float d2) {
		host.pinch(x, y, d1, d2);
		host.waitMillis(300);
	}

	boolean shown(String popup) {
		return ((PopUp) field(game, popup)).IsVisible();
	}

	/** Taps a menu's right arrow until its choice (kept from the last visit) is the wanted one. */
	void choose(String popup, int wanted, int count, float x, float y) {
		Menu menu = ((PopUp) field(game, popup)).mMenu;
		for (int n = (wanted - (Integer) field(menu, "mLevelID") + count) % count; n > 0; n--)
			tap(x, y);
	}

	/** From the title screen into a new game; levels 0-5 as the level menu orders them. */
	Level enter(int mode, int level, int difficulty) {
		check(await(() -> (Boolean) field(game, "mLoadable"), 5000), "first frame");
		tap(640, 153); // main menu: new game
		check(await(() -> shown("mModeSelect"), 5000), "mode menu");
		choose("mModeSelect", mode, 2, 649, 265);
		tap(400, 267); // the mode shown
		check(await(() -> shown("mLevelSelect"), 5000), "level menu");
		choose("mLevelSelect", level, 6, 629, 265);
		tap(400, 265); // the level shown
		check(await(() -> shown("mDifficultySelect"), 5000), "difficulty menu");
		choose("mDifficultySelect", difficulty, 6, 704, 240);
		Level old = game.mLevel;
		tap(400, 240); // the difficulty shown
		if (!MonstieWars.mLoadScreen.mMenu.mBeenPopped) // only the first game of a run loads
			check(await(() -> MonstieWars.mLoadScreen.mMenu.IsVisible(), 10000), "loading screen");
		check(touchToContinue(host, () -> game.mLevel != old), "level");
		Level l = game.mLevel;
		check(l.mLevelType == level && MonstieWars.mGameMode == mode, "level " + level + " in mode " + mode);
		tap(400, 300); // away with the intro; the view zooms in to the way in
		check(await(() -> !l.mZoomingIn && !((ACS1Rectangle) field(l, "mIntro")).IsInAutoDrawSet(), 5000), "intro");
		return l;
	}

	/**
	 * Touches "touch to continue" while the loading screen shows it, until the screen is gone and
	 * done holds. After a visit to the menus the textures are still marked to load, so the button
	 * can show before the level is built; once it is built they load again and the button shows a
	 * second time, as a user sees it and touches again.
	 */
	static boolean touchToContinue(Host host, BooleanSupplier done) {
		return await(() -> {
			if (MonstieWars.mLoadScreen.mMenu.IsVisible()) {
				host.tap(400, 343);
				host.waitMillis(300);
			}
			return !MonstieWars.mLoadScreen.mIsVisible && done.getAsBoolean();
		}, 10000);
	}

	static void check(boolean ok, String what) {
		if (!ok)
			throw new AssertionError("no " + what);
	}

	/** The screen pixel where world point (x, y) of the map shows now. */
	static float[] screen(Vector2 p) {
		float z = World.GetZoomAmount();
		Vector2 cam = (Vector2) field(World.class, "mCameraPosition"), drag = (Vector2) field(ACS1Base.class, "mDragScreen");
		float cx = (Float) field(World.class, "mZoomXCorrection"), cy = (Float) field(World.class, "mZoomYCorrection");
		return new float[] { (p.X * z + cam.X + cx + drag.X) * 8, 480 - (p.Y * z + cam.Y + cy + drag.Y) * 8 };
	}

	void tapMap(Vector2 p) {
		float[] s = screen(p);
		tap(s[0], s[1]);
	}

	/** Drags a buy-menu icon (CANNON, ARROW, ROCK) onto the map and lets go over the tile. */
	void build(int icon, int tile) {
		Tile t = game.mLevel.mTileMap.mTowerMap[tile];
		// the buy menu counts a touch above a tile's centre as the row above
		float[] s = screen(new Vector2(t.mCenter.X, t.mCenter.Y - t.GetHeight() / 4));
		host.drag(496 + 96 * icon, 438, s[0], s[1]);
		host.waitMillis(300);
	}
}
