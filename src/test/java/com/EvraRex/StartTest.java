package com.EvraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.EvraRex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/** The start brings up the title screen; a touch on a main-menu item opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class StartTest {
	@Test
	public void titleScreenRunsAndNewGameOpensModeSelect() throws Exception {
		// Robolectric's resource tables report a name they lack ("Invalid ID") on standard output.
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		Host host = new Host();
		try {
			host.waitMillis(300);
			@SuppressWarnings("unchecked")
			List<ACS1Rectangle> monsties = (List<ACS1Rectangle>) Play.field(host.game, "mLittleMonsties");
			ACS1Rectangle logo = (ACS1Rectangle) Play.field(host.game, "mLogo");
			Vector2 before = new Vector2(monsties.get(0).GetCenter());
			ACS1Color tint = new ACS1Color(logo.GetTextureTintColor());
			host.waitMillis(1500);

			assertEquals(4, monsties.size());
			for (ACS1Rectangle monstie : monsties)
				assertTrue(monstie.IsInAutoDrawSet());
			assertFalse(before.equals(monsties.get(0).GetCenter()));
			assertFalse(tint.equals(logo.GetTextureTintColor()));
			assertTrue(((MainMenu) Play.field(host.game, "mMainMenu")).mIsVisible);
			assertEquals("beginning", MonstieWars.GetBackgroundAudio());
			assertTrue(MonstieWars.BackgroundAudioPlaying());

			// "New Game" is the second item of the main menu's column.
			host.tap(640, 153);
			host.waitMillis(500);
			assertTrue(((PopUp) Play.field(host.game, "mModeSelect")).IsVisible());
		} finally {
			host.stop();
			System.setOut(out);
		}
		assertFalse(seen.toString(), seen.toString().contains("Invalid ID"));
	}
}
