package MH.JavaProp;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;

import MH.AeroTools.Util.MessageBox;

/** Starts the program once per test JVM as main does, and runs card actions on the event thread. */
final class App {
	private static JavaProp theApplet;
	/** the file that the next file dialog answers with */
	static volatile java.io.File theNextFile;

	private App() {
	}

	/**
	 * Closes every message box that shows, as a user pressing OK would (the expiry notice too),
	 * presses Import on the import form and answers a file dialog with theNextFile.
	 */
	static void startMessageCloser() {
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof MessageBox && w.isShowing())
						EventQueue.invokeLater(w::dispose);
					else if (w instanceof ImportForm && w.isShowing())
						EventQueue.invokeLater(() -> ((ImportForm) w).actionPerformed(null));
					else if (w instanceof FileDialog && w.isShowing() && theNextFile != null) {
						FileDialog d = (FileDialog) w;
						java.io.File f = theNextFile;
						theNextFile = null;
						EventQueue.invokeLater(() -> {
							d.setDirectory(f.getParent() + java.io.File.separator);
							d.setFile(f.getName());
							d.setVisible(false);
						});
					}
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

	/** The component of this name in the container or its children, as setGUILocale finds it. */
	static Component named(Container parent, String name) {
		for (Component c : parent.getComponents()) {
			if (name.equals(c.getName()))
				return c;
			if (c instanceof Container) {
				Component found = named((Container) c, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Presses the named button of a card as a click would. */
	static void press(Container card, String name) throws Exception {
		Component button = named(card, name);
		onEdt(() -> ((java.awt.event.ActionListener) card).actionPerformed(
				new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, name)));
	}

	/** Presses the named button of a card that opens a file dialog, and answers it with the file. */
	static void save(Container card, String name, java.io.File file) throws Exception {
		theNextFile = file;
		press(card, name);
	}

	/** Renders a plot into an image, as a print job's Graphics gets it, and counts the pixels of a colour. */
	static int pixels(MH.AeroTools.Plot.XYCanvas plot, java.awt.Color color) {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 300,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		plot.setInvalid();
		plot.RenderImage(g, new java.awt.Rectangle(0, 0, 400, 300), true);
		g.dispose();
		int n = 0;
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 300; y++)
				if (image.getRGB(x, y) == color.getRGB())
					n++;
		return n;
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
