/*
 * Starts JavaProp and checks that each of the eight tabs, when clicked, shows only its own card
 * and is the only active tab. A second test runs main in this class in a child JVM that has its
 * own preferences root. The child edits the RPM field, sets or clears Clear Preferences and closes
 * the frame. The parent then reads every prefs.xml under that root to see what closing stored.
 */
package MH.JavaProp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import MH.AeroTools.Util.TabButton;

class StartTest {
	@Test
	void startShowsEightCardsAndEachTabShowsItsCard() throws Exception {
		JavaProp app = App.start();
		assertNotNull(app, "main opens the frame holding the applet");
		Component[] cards = { app.theDesignCard, app.theAirfoilsCard, app.theGeometryCard, app.theModifyCard,
				app.theMultiAnalysisCard, app.theSingleAnalysisCard, app.theFlowFieldCard, app.theOptionsCard };
		TabButton[] tabs = { app.theDesignButton, app.theAirfoilsButton, app.theGeometryButton, app.theModifyButton,
				app.theMultiAnalysisButton, app.theSingleAnalysisButton, app.theFlowFieldButton, app.theOptionsButton };
		assertEquals(8, app.theCardStack.getComponentCount());
		// isActive is private in TabButton, so it is read by reflection.
		java.lang.reflect.Field active = TabButton.class.getDeclaredField("isActive");
		active.setAccessible(true);
		for (int i = 0; i < 8; i++) {
			int n = i;
			// A single click at (5,5) inside the tab button, sent on the event thread.
			App.onEdt(() -> tabs[n].dispatchEvent(new MouseEvent(tabs[n], MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
			for (int j = 0; j < 8; j++)
				assertEquals(j == i, active.getBoolean(tabs[j]), "the clicked tab alone is active");
			assertSame(app.theCardStack, cards[i].getParent());
			assertTrue(cards[i].isVisible(), "tab " + i + " shows its card");
			for (int j = 0; j < 8; j++)
				if (j != i)
					assertFalse(cards[j].isVisible());
		}
		// Leaves the Design tab showing for later tests.
		App.onEdt(() -> tabs[0].dispatchEvent(new MouseEvent(tabs[0], MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
	}

	/** Closes the window of a program started in its own JVM; mode "clear" ticks Clear Preferences first. */
	public static void main(String[] args) throws Exception {
		App.startMessageCloser();
		JavaProp.main(new String[0]);
		JavaProp app = App.find();
		EventQueue.invokeAndWait(() -> {
			app.theDesignCard.theText[DesignCard.IDX_RPM].setText("7777");
			app.theOptionsCard.theClearPrefsCB.setState(args[0].equals("clear"));
		});
		// The applet sits directly in its frame, so its parent is the window to close.
		Frame frame = (Frame) app.getParent();
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		// If closing does not end the JVM, exit code 3 after 30 seconds fails the exit value check
		// in the parent.
		Thread.sleep(30000);
		System.exit(3);
	}

	private static String closeAndReadPrefs(Path root, String mode) throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Djava.util.prefs.userRoot=" + root,
				StartTest.class.getName(), mode).inheritIO().start();
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		if (!ended)
			p.destroyForcibly().waitFor();
		assertTrue(ended, "closing the window ends the program");
		assertEquals(0, p.exitValue());
		StringBuilder all = new StringBuilder();
		try (Stream<Path> files = Files.walk(root)) {
			// Joins every prefs.xml under the root, so matching works whatever node directory
			// holds the keys.
			for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith("prefs.xml"))::iterator)
				all.append(Files.readString(f));
		}
		return all.toString();
	}

	@Test
	void closingSavesPreferencesAndClearPreferencesLeavesNone() throws Exception {
		Path root = Files.createTempDirectory("prefs");
		String saved = closeAndReadPrefs(root, "save");
		assertTrue(saved.contains("\"design.text(2)\" value=\"7777\""), saved);
		assertTrue(saved.contains("options.fluid"));
		// Reuses the same root, so Clear Preferences must also remove the keys the first run
		// saved.
		String cleared = closeAndReadPrefs(root, "clear");
		assertFalse(cleared.contains("design.text"), cleared);
		assertFalse(cleared.contains("options.fluid"));
	}
}
