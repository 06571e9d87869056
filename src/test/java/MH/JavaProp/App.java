package MH.JavaProp;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;

import MH.AeroTools.Util.MessageBox;

/** Starts the program once per test JVM as main does, and runs card actions on the event thread. */
final class App {
	private static JavaProp theApplet;

	private App() {
	}

	/** Closes every message box that shows, as a user pressing OK would (the expiry notice too). */
	static void startMessageCloser() {
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof MessageBox && w.isShowing())
						EventQueue.invokeLater(w::dispose);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
	}

	static synchronized JavaProp start() throws Exception {
		if (theApplet == null) {
			startMessageCloser();
			JavaProp.main(new String[0]);
			theApplet = find();
		}
		return theApplet;
	}

	static JavaProp find() {
		for (Frame f : Frame.getFrames())
			if ("JavaProp".equals(f.getTitle()) && f.isShowing())
				for (Component c : f.getComponents())
					if (c instanceof JavaProp)
						return (JavaProp) c;
		return null;
	}

	interface Action {
		void run() throws Exception;
	}

	/** Runs the action on the event thread and rethrows what it throws. */
	static void onEdt(Action action) throws Exception {
		Exception[] error = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
	}
}
