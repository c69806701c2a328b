package com.EvraRex.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Starts the game: runs Main under Robolectric (see Host) with the game's log on standard output,
 * and reads a user's input as lines from standard input, one command a line (screen pixels, y from
 * the top, on 800x480):
 * tap X Y | drag X1 Y1 X2 Y2 | pinch X Y D1 D2 | key back | key menu | tilt X Y Z | look | wait MILLIS | quit
 * (pinch: two fingers about (X, Y), D1 apart going to D2 apart; look lists what the screen shows.)
 * The game runs until quit, the end of the input, or the app leaving. Each activity the app starts
 * (a web page, a share sheet) is printed as the device would open it. The app's data folder
 * (databases, files, preferences) is kept in app-data/ from one run to the next, as a device keeps
 * it: restored before Main is created, stored when the game ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Host.SCREEN)
public class Start {
	private static final String END = new String("end of input");
	private static final Path KEPT = Path.of("app-data");

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
		copy(KEPT, data);
		Host host = new Host();
		// Input is read on its own thread, so the game ends as soon as the app leaves.
		BlockingQueue<String> input = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String read; (read = in.readLine()) != null;)
					input.add(read);
			} catch (IOException e) {
				e.printStackTrace();
			}
			input.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		play:
		while (!host.activity.isFinishing()) {
			printStartedActivities();
			String line = input.poll(50, TimeUnit.MILLISECONDS);
			if (line == END)
				break;
			if (line == null)
				continue;
			String[] w = line.trim().split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++)
				n[i] = w[0].equals("key") ? 0 : Float.parseFloat(w[i]);
			switch (w[0]) {
			case "tap": host.tap(n[1], n[2]); break;
			case "drag": host.drag(n[1], n[2], n[3], n[4]); break;
			case "key": host.key(w[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU); break;
			case "pinch": host.pinch(n[1], n[2], n[3], n[4]); break;
			case "tilt": host.tilt(n[1], n[2], n[3]); break;
			case "look": System.out.print(host.look()); break;
			case "wait": host.waitMillis((long) n[1]); break;
			case "quit": break play;
			case "": break;
			default: System.out.println("unknown command: " + line);
			}
			host.waitMillis(100);
		}
		// Give the logic thread time to act on the last input before the app is left.
		host.waitMillis(500);
		printStartedActivities();
		System.out.println(host.activity.isFinishing() ? "The app has left." : "Input ended.");
		host.stop();
		try (Stream<Path> old = Files.exists(KEPT) ? Files.walk(KEPT) : Stream.empty()) {
			for (Path p : (Iterable<Path>) old.sorted(Comparator.reverseOrder())::iterator)
				Files.delete(p);
		}
		copy(data, KEPT);
	}

	/** One line for each activity the app has started since the last call. */
	private static void printStartedActivities() {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			System.out.println(Intent.ACTION_CHOOSER.equals(i.getAction())
					? "Opens a chooser: \"" + i.getStringExtra(Intent.EXTRA_TITLE) + "\""
					: "Opens " + i.getAction() + (i.getData() == null ? "" : " " + i.getData()));
	}

	/** Copies the folder from into the folder to, which it creates, if from exists. */
	private static void copy(Path from, Path to) throws IOException {
		if (!Files.exists(from))
			return;
		try (Stream<Path> all = Files.walk(from)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
