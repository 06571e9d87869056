/*
 * Borderless window in the middle of the screen that shows an image while the program starts.
 */
package MH.AeroTools.Util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;

public class SplashScreen extends Window {
	private final Image theImage;

	public SplashScreen(Image image) {
		// A Window needs an owner frame; a new Frame that is never shown serves as it.
		super(new Frame());
		theImage = image;
		int w = 200, h = 100;
		if (image != null) {
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(image, 0);
			try {
				// Blocks until the image is loaded, so getWidth and getHeight give its real size;
				// if loading fails they can return -1, which the max turns into 1.
				tracker.waitForID(0);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set for the caller.
				Thread.currentThread().interrupt();
			}
			w = Math.max(1, image.getWidth(this));
			h = Math.max(1, image.getHeight(this));
		}
		setSize(w, h);
		Dimension screen = getToolkit().getScreenSize();
		setLocation((screen.width - w) / 2, (screen.height - h) / 2);
	}

	@Override
	public void paint(Graphics g) {
		if (theImage != null) {
			g.drawImage(theImage, 0, 0, this);
		}
	}
}
