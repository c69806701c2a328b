package com.EvraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.EvraRex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** G1: Main starts the title screen with its menu and its music. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
public class StartTest {
	@Test
	public void titleScreenShowsMenuAndPlaysMusic() throws Exception {
		Host host = new Host();
		host.waitMillis(500);
		assertTrue(host.game.mLevel == null);
		assertEquals("beginning", MonstieWars.GetBackgroundAudio());
		assertTrue(MonstieWars.BackgroundAudioPlaying());
		host.stop();
	}
}
