package com.BrisaVio;

import static com.EvraRex.Play.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.BrisaVio.Extras.Menu;
import com.BrisaVio.Internal.ACS1Circle;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Particle;
import com.BrisaVio.Internal.ACS1Polygon;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DBHelper;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.SoundManager;
import com.BrisaVio.Internal.TextLabel;
import com.BrisaVio.Internal.TouchInput;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.PresetParticleEffects.Shield;
import com.BrisaVio.PresetParticleEffects.TailEmitter;
import com.EvraRex.host.Host;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Engine calls the game itself does not make, made from the running game view as a game built
 * on the engine makes them: under the draw-helper mutex, between the logic thread's ticks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class EngineCallsTest {
	private Host host;

	@Before
	public void start() {
		host = new Host();
		host.waitMillis(300);
	}

	@After
	public void stop() throws Exception {
		locked(() -> World.mPhysicsWorld = null);
		host.stop();
	}

	private static void locked(Runnable calls) {
		synchronized (ACS1Base.mDrawHelperMutex) {
			calls.run();
		}
	}

	private void poll(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline)
			host.waitMillis(10);
		assertTrue(done.getAsBoolean());
	}

	/** Bodies made by the primitives are stepped by updateWorld and read back into them. */
	@Test
	public void physicsMovesPrimitives() {
		ACS1Rectangle[] r = new ACS1Rectangle[4];
		locked(() -> {
			World.CreatePhysicsWorld(new Vector2(0, -10), false);
			for (int i = 0; i < 4; i++)
				r[i] = new ACS1Rectangle(new Vector2(20 + 15 * i, 40), 4, 4);
			BodyDef spinning = new BodyDef();
			spinning.type = BodyDef.BodyType.DynamicBody;
			spinning.angularVelocity = 1;
			r[0].CreatePhysicsShape(spinning);
			r[0].CreatePhysicsFixture(new FixtureDef());
			for (int i = 1; i < 4; i++)
				r[i].CreatePhysicsShape();
			r[1].ApplyImpulse(new Vector2(40, 0));
			r[2].CreateRevoluteJoint(r[1], new RevoluteJointDef(), new Vector2(42, 40));
			r[3].ApplyForce(new Vector2(0, 4000));
		});
		host.waitMillis(500);
		float[] fallen = new float[3];
		locked(() -> {
			assertTrue(r[0].GetCenterY() < 38);
			assertTrue(r[0].GetRotateAngle() > 10);
			assertTrue(r[1].GetCenterX() > 36);
			assertEquals(r[0].GetCenterY(), r[1].GetCenterY(), 0.01);
			assertEquals(15, r[2].GetCenterX() - r[1].GetCenterX(), 0.01);
			assertEquals(r[1].GetCenterY(), r[2].GetCenterY(), 0.01);
			assertTrue(r[3].GetCenterY() > r[0].GetCenterY() + 5);
			r[1].StopPhysics();
		});
		// A tick reads the bodies back before it steps them, so the stopped body's last step shows
		// one tick later.
		host.waitMillis(100);
		locked(() -> {
			fallen[0] = r[0].GetCenterY();
			fallen[1] = r[1].GetCenterX();
			fallen[2] = r[1].GetCenterY();
		});
		host.waitMillis(200);
		locked(() -> {
			assertTrue(r[0].GetCenterY() < fallen[0]);
			assertEquals(fallen[1], r[1].GetCenterX(), 0);
			assertEquals(fallen[2], r[1].GetCenterY(), 0);
			assertEquals(15, r[2].GetCenterX() - r[1].GetCenterX(), 0.01);
		});
	}

	/** A polygon's body takes its new size, whether set or changed, as its mass shows under one impulse. */
	@Test
	public void polygonBodiesFollowTheirSize() {
		ACS1Polygon[] p = new ACS1Polygon[2];
		float[] x = new float[2];
		locked(() -> {
			World.CreatePhysicsWorld(new Vector2(0, 0), false);
			for (int i = 0; i < 2; i++) {
				p[i] = new ACS1Polygon(new Vector2(20, 10 + 20 * i), new LinkedList<Vector2>(Arrays.asList(new Vector2(-0.5f, -0.5f),
						new Vector2(0.5f, -0.5f), new Vector2(0.5f, 0.5f), new Vector2(-0.5f, 0.5f))), null);
				p[i].SetWidth(i == 0 ? 8 : 4);
				p[i].SetHeight(4);
				p[i].CreatePhysicsShape();
				x[i] = p[i].GetCenterX();
			}
			p[1].ChangeWidth(4);
			for (ACS1Polygon polygon : p)
				polygon.ApplyImpulse(new Vector2(40, 0));
		});
		host.waitMillis(300);
		locked(() -> {
			assertTrue(p[0].GetCenterX() > x[0] + 1);
			assertEquals(p[0].GetCenterX() - x[0], p[1].GetCenterX() - x[1], 0.01);
		});
	}

	/**
	 * Draw order within a layer: sooner and later by an amount, above the last one, a complete
	 * removal, a primitive out of the set left out; a child moved to another parent; and a layer
	 * drawn by Y in order of the bottom edges from the first frame.
	 */
	@Test
	public void drawOrderCallsMovePrimitivesAsAsked() {
		locked(() -> {
			ACS1Rectangle[] r = new ACS1Rectangle[6];
			for (int i = 0; i < 6; i++) {
				r[i] = new ACS1Rectangle(new Vector2(10 * i, 30), 4, 4);
				r[i].RemoveFromAutoDrawSet();
				r[i].AddToAutoDrawSet(8);
			}
			List<?> layers = field(ACS1Base.mDrawHelper, "mDrawLayers");
			List<?> set = field(layers.get(8), "mDrawSet");
			r[5].RemoveFromAutoDrawSet();
			r[4].DrawSooner(3);
			assertEquals(Arrays.asList(r[0], r[4], r[1], r[2], r[3]), set);
			r[4].DrawLater(3);
			assertEquals(Arrays.asList(r[0], r[1], r[2], r[3], r[4]), set);
			r[0].SetAbove(r[4]);
			assertEquals(Arrays.asList(r[1], r[2], r[3], r[4], r[0]), set);
			r[5].DrawLater();
			r[5].DrawSooner(2);
			r[5].DrawLater(2);
			assertEquals(Arrays.asList(r[1], r[2], r[3], r[4], r[0]), set);
			ACS1Base.mDrawHelper.CompletelyRemovePrimitive(r[2]);
			assertFalse(r[2].IsInAutoDrawSet());
			r[2].AddToAutoDrawSet(8);
			assertEquals(Arrays.asList(r[1], r[3], r[4], r[0], r[2]), set);

			r[5].AddToAutoDrawSet(8);
			r[5].SetParentPrimitive(r[0]);
			r[5].SetParentPrimitive(r[1]);
			assertFalse(r[0].HasChildren());
			assertTrue(r[1].HasChildren());

			ACS1Rectangle[] byY = new ACS1Rectangle[6];
			float[] bottoms = { 1, 5, 3, 2, 6, 4 };
			for (int i = 0; i < 6; i++) {
				byY[i] = new ACS1Rectangle(new Vector2(10 * i, 10 * bottoms[i] + 1 + i), 4, 2 + 2 * i);
				byY[i].RemoveFromAutoDrawSet();
				byY[i].AddToAutoDrawSet(9);
			}
			World.SetDrawByYValue(true, 9);
			host.game.onDrawFrame(ACS1Base.mGL);
			assertEquals(Arrays.asList(byY[4], byY[1], byY[5], byY[2], byY[3], byY[0]), field(layers.get(9), "mDrawSet"));
		});
	}

	/** A Menu pans its items in from the right; a tap on a shown item selects it and hides the menu. */
	@Test
	public void menuPansInAndTakesATap() {
		Menu[] menu = new Menu[1];
		locked(() -> {
			menu[0] = new Menu(new Vector2(20, 40), 2, 16, 8, "mainmenu", ACS1Color.Red, ACS1Color.White);
			menu[0].SetButtonLabel(1, "two", 4);
			menu[0].SetVisible(true);
		});
		// A tap on item 1's resting place, world (20, 32), seen in a logic tick the test makes itself,
		// then handled by the menu as the game's next tick would. The items start 100 to the right.
		Runnable tap = () -> locked(() -> {
			host.tap(160, 224);
			host.game.updateWorld();
			menu[0].UpdateTouch();
		});
		tap.run();
		assertEquals(-1, menu[0].GetMenuSelection());
		for (int i = 0; i < 10; i++)
			locked(() -> menu[0].Update());
		tap.run();
		assertEquals(1, menu[0].GetMenuSelection());
		assertFalse(menu[0].IsVisible());
	}

	/**
	 * A Shield's particles stay on its ring while its primitive jumps, on the ticks that emit
	 * (every third) as on the others.
	 */
	@Test
	public void shieldStaysOnItsRingAsItsPrimitiveMoves() {
		ACS1Rectangle[] r = new ACS1Rectangle[1];
		Shield[] shield = new Shield[1];
		locked(() -> {
			r[0] = new ACS1Rectangle(new Vector2(30.5f, 30.25f), 4, 4);
			shield[0] = new Shield(r[0], 40, 1, "particle", ACS1Color.Blue, ACS1Color.White, 7, 0, 30);
		});
		host.waitMillis(300);
		List<ACS1Particle> particles = field(shield[0].getShieldPart(0), "mParticleList");
		locked(() -> {
			for (int tick = 0; tick < 3; tick++) {
				r[0].SetCenter(Vector2.add(r[0].GetCenter(), new Vector2(-11.25f, 3.25f)));
				host.game.updateWorld();
			}
			assertFalse(particles.isEmpty());
			for (ACS1Particle p : particles) {
				Vector2 at = Vector2.add(p.GetCenter(), p.GetTotalTravelled());
				assertEquals(7, Vector2.subtract(at, r[0].GetCenter()).Length(), 0.01);
			}
		});
	}

	/** A TailEmitter's particles rise from the centre of its primitive's top edge, wherever that is. */
	@Test
	public void tailRisesFromItsPrimitivesTopEdge() {
		ACS1Rectangle[] r = new ACS1Rectangle[1];
		TailEmitter[] tail = new TailEmitter[1];
		locked(() -> {
			r[0] = new ACS1Rectangle(new Vector2(78.5f, 14.25f), 5, 4.5f);
			tail[0] = new TailEmitter(r[0], "particle", ACS1Color.Red, ACS1Color.Orange, 30);
		});
		host.waitMillis(300);
		List<ACS1Particle> particles = field(tail[0].GetEmitterList().get(0), "mParticleList");
		locked(() -> {
			assertFalse(particles.isEmpty());
			for (ACS1Particle p : particles) {
				assertEquals(78.5, p.GetCenterX(), 0);
				assertEquals(16.5, p.GetCenterY(), 0);
				assertTrue(p.GetTotalTravelled().Y > 0);
			}
		});
	}

	/**
	 * An emitter made on a primitive releases at the primitive's centre until told another
	 * place; told to stop when its pool runs short, it stops there and its particles go on.
	 */
	@Test
	public void attachedEmitterReleasesAtItsPrimitiveAndStopsWhenItsPoolRunsShort() {
		locked(() -> {
			ACS1Rectangle r = new ACS1Rectangle(new Vector2(40.5f, 20.25f), 4, 4);
			ACS1Emitter e = new ACS1Emitter(r, 30, 1, "particle", ACS1Color.Red, 3);
			e.SetParticlesPerEmit(2);
			e.SetEmittingOnFullRelease(false);
			List<ACS1Particle> live = field(e, "mParticleList");
			host.game.updateWorld();
			assertEquals(2, live.size());
			for (ACS1Particle p : live)
				assertTrue(p.GetCenter().equals(r.GetCenter()));
			host.game.updateWorld();
			assertFalse(e.IsEmitting());
			assertEquals(2, live.size());
			assertEquals(28, live.get(0).GetLife());
		});
	}

	/**
	 * What an emitter is told of its particles holds for those it adds later: colour changing
	 * turned off, random velocities, and random sizes below one.
	 */
	@Test
	public void emitterSettingsHoldForParticlesAddedLater() {
		locked(() -> {
			ACS1Emitter e = new ACS1Emitter(new Vector2(50, 30), 30, 1, "particle", ACS1Color.White, 2);
			e.AddColorToColorCycle(new ACS1Color(255, 0, 0, 255));
			e.AddColorToColorCycle(new ACS1Color(0, 0, 255, 255));
			e.SetParticleColorChanging(true);
			e.SetParticleColorChanging(false);
			e.SetRandomParticleVelocity(new Vector2(1, 1), new Vector2(2, 2));
			e.SetRandomSizes(0.25f, 0.75f);
			e.AddParticles(3);
			List<ACS1Particle> dead = field(e, "mDeadParticleList");
			assertEquals(5, dead.size());
			for (ACS1Particle p : dead) {
				assertTrue(p.GetVelocityX() >= 1 && p.GetVelocityX() <= 2 && p.GetVelocityY() >= 1 && p.GetVelocityY() <= 2);
				assertTrue(p.GetRadius() >= 0.25f && p.GetRadius() <= 0.75f);
			}
			e.SetEmitFrequency(1);
			host.game.updateWorld();
			ACS1Color shown = ((List<ACS1Particle>) field(e, "mParticleList")).get(0).GetColor();
			assertTrue(shown.R == 255 && shown.G == 255 && shown.B == 255);
		});
	}

	/**
	 * A unified colour cycle gives each colour an equal share of the particle life, one colour
	 * as three; a life shorter than the cycle can be set.
	 */
	@Test
	public void unifiedColourCycleStepsThroughEachColourInTurn() {
		locked(() -> {
			ACS1Emitter one = new ACS1Emitter(new Vector2(30, 20), 30, 1, "particle", ACS1Color.White, 5);
			one.AddColorToColorCycle(new ACS1Color(255, 0, 0, 255));
			one.SetParticleUnifiedColorChange(true);
			one.SetEmitFrequency(1);
			ACS1Emitter three = new ACS1Emitter(new Vector2(60, 20), 30, 1, "particle", ACS1Color.White, 5);
			three.AddColorToColorCycle(new ACS1Color(255, 0, 0, 255));
			three.AddColorToColorCycle(new ACS1Color(0, 255, 0, 255));
			three.AddColorToColorCycle(new ACS1Color(0, 0, 255, 255));
			three.SetParticleUnifiedColorChange(true);
			// Ten ticks a colour: green after ten, halfway from green to blue after fifteen.
			for (int tick = 0; tick < 15; tick++)
				host.game.updateWorld();
			ACS1Color c = three.GetColor();
			assertEquals(0, c.R);
			assertEquals(127, c.G, 3);
			assertEquals(127, c.B, 3);
			assertFalse(((List<?>) field(one, "mParticleList")).isEmpty());
			for (int tick = 0; tick < 15; tick++)
				host.game.updateWorld();
			assertTrue(one.GetColor().equals(new ACS1Color(255, 0, 0, 255)));
			three.SetInitialLife(2);
			assertEquals(2, ((List<ACS1Particle>) field(three, "mDeadParticleList")).get(0).GetLife());
		});
	}

	/** A particle in transverse sine travel sways across its path as it goes along it. */
	@Test
	public void particleInTransverseSineTravelSwaysAcrossItsPath() {
		locked(() -> {
			ACS1Emitter e = new ACS1Emitter(new Vector2(30, 20), 30, 1, "particle", ACS1Color.Red, 1);
			e.SetEmitFrequency(1);
			e.SetParticleVelocity(new Vector2(1, 0));
			ACS1Particle p = ((List<ACS1Particle>) field(e, "mDeadParticleList")).get(0);
			p.SetTravelMode(ACS1Base.ParticleTravelMode.TransverseSine);
			p.SetDisplacementAmplitude(2);
			p.SetDisplacementFrequency((float) Math.PI / 2);
			float[] sway = { 2, 0, -2, 0 };
			for (int tick = 1; tick <= 4; tick++) {
				host.game.updateWorld();
				assertEquals(tick, p.GetTotalTravelled().X, 1e-4);
				assertEquals(sway[tick - 1], p.GetTotalTravelled().Y, 1e-4);
			}
		});
	}

	/** The glTranslatef calls made by a draw, passed on to the frame's GL. Under the mutex. */
	private static List<float[]> translations(Runnable draw) {
		DrawHelper helper = World.smDrawHelper;
		GL10 frameGl = field(helper, "mGL");
		List<float[]> moves = new ArrayList<>();
		helper.setupGL((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glTranslatef"))
						moves.add(new float[] { (Float) args[0], (Float) args[1] });
					return method.invoke(frameGl, args);
				}), null);
		try {
			draw.run();
		} finally {
			helper.setupGL(frameGl, null);
		}
		return moves;
	}

	/**
	 * After World.SetOrientation turns the game upright on the landscape screen, circles and the
	 * particles of an emitter at a point are placed where a rectangle at the same centre is.
	 */
	@Test
	public void afterTheOrientationChangesCirclesAndParticlesArePlacedAsRectangles() {
		locked(() -> {
			ACS1Rectangle r = new ACS1Rectangle(new Vector2(30, 20), 4, 4);
			ACS1Circle c = new ACS1Circle(new Vector2(30, 20), 2);
			ACS1Emitter shapes = new ACS1Emitter(new Vector2(30, 20), 30, 2, null, ACS1Color.Red, 1);
			ACS1Emitter sprites = new ACS1Emitter(new Vector2(30, 20), 30, 2, "particle", ACS1Color.Red, 1);
			shapes.SetEmitFrequency(1);
			sprites.SetEmitFrequency(1);
			host.game.updateWorld();
			ACS1Particle dot = ((List<ACS1Particle>) field(shapes, "mParticleList")).get(0);
			ACS1Particle sprite = ((List<ACS1Particle>) field(sprites, "mParticleList")).get(0);
			World.SetOrientation(ACS1Base.ScreenOrientation.Vertical);
			try {
				float[] at = translations(r::draw).get(0);
				assertEquals(World.WorldMax().Y - 20, at[0], 1e-4);
				assertEquals(30, at[1], 1e-4);
				assertArrayEquals(at, translations(c::draw).get(0), 1e-4f);
				assertArrayEquals(at, translations(dot::drawShape).get(0), 1e-4f);
				// A particle sprite's first move is to its corner, its radius short of the centre.
				assertArrayEquals(new float[] { at[0] - 2, at[1] - 2 }, translations(sprite::draw).get(0), 1e-4f);
			} finally {
				World.SetOrientation(ACS1Base.ScreenOrientation.Horizontal);
			}
		});
	}

	/** The lines of a centred label of two like lines start at the same place. */
	@Test
	public void centredLabelAlignsItsLastLineAsTheOthers() {
		locked(() -> {
			ACS1Rectangle r = new ACS1Rectangle(new Vector2(50, 30), 4, 4);
			r.SetLabel("AB\nAB");
			r.SetLabelShowing(true);
			TextLabel label = field(r, "mLabel");
			List<float[]> glyphs = translations(label::draw);
			assertEquals(4, glyphs.size());
			assertEquals(glyphs.get(0)[0], glyphs.get(2)[0], 1e-4);
		});
	}

	/**
	 * The next frame reads the screen through GL into a bitmap (rows flipped, red and blue
	 * swapped) and writes it under /sdcard, which this machine lacks: the error is printed and the
	 * game draws on.
	 */
	@Test
	public void screenshotReadsPixelsAndFailsQuietlyWithoutSdcard() {
		Bitmap[] shot = new Bitmap[1];
		locked(() -> {
			GL10 frameGl = ACS1Base.mGL;
			ACS1Base.mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
					(proxy, method, args) -> ((IntBuffer) args[6]).put(0, 0xFF0000FF));
			try {
				shot[0] = World.SavePixels();
			} finally {
				ACS1Base.mGL = frameGl;
			}
		});
		assertEquals(800, shot[0].getWidth());
		assertEquals(480, shot[0].getHeight());
		assertEquals(Color.RED, shot[0].getPixel(0, 479));

		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			World.Screenshot();
			poll(() -> !World.mScreenShotNeeded);
			assertTrue(printed.toString().contains("FileNotFoundException: /sdcard/" + World.AppName + "/"));
			World.Screenshot();
			poll(() -> !World.mScreenShotNeeded);
		} finally {
			System.setErr(err);
		}
	}

	/** SaveState stores the background music, its place, pause and volume; LoadState brings them back. */
	@Test
	public void backgroundMusicStateIsSavedAndLoaded() {
		SoundManager sound = ACS1Base.mSoundManager;
		MediaPlayer[] music = new MediaPlayer[1];
		int[] place = new int[1];
		locked(() -> {
			ACS1Base.ChangeVolumeBackgroundAudio(0.5f);
			music[0] = sound.FindBGAudio("beginning");
			music[0].seekTo(300);
			ACS1Base.PauseBackgroundAudio();
			place[0] = music[0].getCurrentPosition();
			sound.SaveState();
			ACS1Base.PlayBackgroundAudio("laugh", 1f);
			music[0].seekTo(0);
		});
		assertEquals("laugh", ACS1Base.GetBackgroundAudio());
		locked(() -> sound.LoadState());
		assertEquals("beginning", ACS1Base.GetBackgroundAudio());
		assertFalse(ACS1Base.BackgroundAudioPlaying());
		// The GL thread's frames move Robolectric's clock on, and with it a playing clip, between
		// LoadState's seek and its pause.
		assertEquals(place[0], music[0].getCurrentPosition(), 50);
		assertEquals(0.5f, shadowOf(music[0]).getLeftVolume(), 0);
	}

	/**
	 * ClearSave before any view wipes the engine's saved data when the first view is made; a view
	 * made again later (the activity recreated) keeps what was saved since.
	 */
	@Test
	public void clearSaveBeforeTheFirstViewWipesOnce() throws Exception {
		host.stop();
		Field db = ACS1Base.class.getDeclaredField("mDBHelper");
		db.setAccessible(true);
		db.set(null, null); // as in a new process
		ACS1Base.ClearSave();
		host = new Host();
		host.waitMillis(300);
		locked(() -> ACS1Base.mSoundManager.SaveState());
		host.stop();
		host = new Host();
		host.waitMillis(300);
		locked(() -> assertEquals("beginning", ((DBHelper) field(ACS1Base.class, "mDBHelper")).loadBGMusic().peekFirst()));
	}

	/** DeleteNonBGAudio releases every loaded cue but keeps the background music; a cue plays again after. */
	@Test
	public void deletingCuesKeepsMusicAndCuesPlayAgain() {
		locked(() -> {
			World.LoadAudio("shot", 3);
			World.DeleteNonBGAudio();
			ACS1Base.PlayACue("shot");
			for (Object type : (List<?>) field(ACS1Base.mSoundManager, "mSoundTypes")) {
				List<?> paused = field(type, "mPausedSounds");
				List<?> playing = field(type, "mPlayingSounds");
				if (field(type, "mName").equals("shot")) {
					assertEquals(0, paused.size());
					assertEquals(1, playing.size());
					assertTrue(((MediaPlayer) field(playing.get(0), "mClip")).isPlaying());
				} else if (field(type, "mName").equals("beginning"))
					assertEquals(1, paused.size() + playing.size());
			}
			assertTrue(ACS1Base.BackgroundAudioPlaying());
		});
	}

	/** The players of a loaded sound's clips that play now. */
	private static List<MediaPlayer> playing(String name) {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		for (Object type : (List<?>) field(ACS1Base.mSoundManager, "mSoundTypes"))
			if (field(type, "mName").equals(name))
				for (Object clip : (List<?>) field(type, "mPlayingSounds"))
					players.add(field(clip, "mClip"));
		return players;
	}

	/** Leaving the app pauses every cue that plays; a cue deleted while it plays is released. */
	@Test
	public void cuesPauseWhenTheAppPausesAndAreDeletedWhilePlaying() {
		List<MediaPlayer> shots = new ArrayList<MediaPlayer>();
		locked(() -> {
			for (int i = 0; i < 3; i++)
				ACS1Base.PlayACue("shot");
			shots.addAll(playing("shot"));
		});
		assertEquals(3, shots.size());
		host.controller.pause();
		for (MediaPlayer shot : shots)
			assertFalse(shot.isPlaying());
		host.controller.resume();

		locked(() -> {
			ACS1Base.PlayACue("shot");
			MediaPlayer shot = playing("shot").get(0);
			World.DeleteAudio("shot");
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(shot).getState());
			assertTrue(playing("shot").isEmpty());
		});
	}

	/** The logic thread runs on when it is started again right after a stop, and a new one runs once started. */
	@Test
	public void logicThreadRunsOnceStarted() throws Exception {
		LogicThread logic = ACS1Base.GetLogicThread();
		logic.stop();
		logic.start();
		host.waitMillis(300);
		assertTrue(logic.mThread.isAlive());

		LogicThread other = new LogicThread(host.game);
		other.start();
		host.waitMillis(100);
		assertTrue(other.mThread.isAlive());
		other.stop();
		other.mThread.join();
	}

	/** More inputs than the queue holds, fed during a long tick, wait for room and are all taken after it. */
	@Test
	public void inputsFedDuringALongTickAreAllTaken() throws Exception {
		ArrayBlockingQueue<TouchInput> pool = new ArrayBlockingQueue<TouchInput>(40);
		Thread feeder = new Thread(() -> {
			for (int i = 0; i < 40; i++) {
				TouchInput input = new TouchInput(pool);
				input.useEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
				ACS1Base.GetLogicThread().feedInput(input);
			}
		});
		locked(() -> {
			feeder.start();
			host.waitMillis(300);
		});
		feeder.join(3000);
		boolean fed = !feeder.isAlive();
		// Ends each wait of a feeder still waiting, so that no thread is left waiting for another.
		while (feeder.isAlive()) {
			feeder.interrupt();
			feeder.join(100);
		}
		assertTrue(fed);
		poll(() -> pool.size() == 40);
	}
}
