/*
 * Runs the multi analysis, single analysis and flow field cards on one design made before all
 * tests, and checks their tables, plots, clipboard text and saved files. Saving relies on App's
 * background thread answering the file dialog with the file passed to App.save.
 */
package MH.JavaProp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnalysisCardsTest {
	private static JavaProp app;

	@BeforeAll
	static void design() throws Exception {
		app = App.start();
		App.press(app.theDesignCard, "DesignIt");
	}

	private static String saved(java.awt.Container card) throws Exception {
		File file = File.createTempFile("results", ".txt");
		// Deleted first, so the file can exist only if Save writes it.
		file.delete();
		App.save(card, "Save", file);
		return Files.readString(file.toPath());
	}

	private static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	void multiAnalysisSweepsFillsPlotsCopiesAndSaves() throws Exception {
		MultiAnalysisCard card = app.theMultiAnalysisCard;
		App.press(card, "Analyze");
		String table = card.theResultsTable.getText();
		assertTrue(table.split("\n").length > 20, table);
		assertTrue(App.pixels(card.theCoefficientsCtCp, Color.red) > 50);
		assertTrue(App.pixels(card.theEfficiency, Color.green.darker()) > 50);
		App.press(card, "CopyText");
		// The first column of row 5 must appear in the copied text.
		assertTrue(clipboard().contains(table.split("\n")[5].split("\t")[0]));
		// The saved file holds as many lines as the table.
		assertEquals(table.split("\n").length, saved(card).split("\n").length);
	}

	@Test
	void multiAnalysisTableIsAsHighAsItsCardGivesIt() throws Exception {
		MultiAnalysisCard card = app.theMultiAnalysisCard;
		App.press(card, "Analyze");
		// Checked inside the event-thread task, so no layout queued after Analyze has run yet.
		App.onEdt(() -> assertEquals(200, card.theResultsTable.getHeight(), "CanvasHeight, without a new layout"));
	}

	@Test
	void powerPlotInKilowattsLabelsItsYAxis() throws Exception {
		MultiAnalysisCard card = app.theMultiAnalysisCard;
		App.press(card, "Analyze");
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 300,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		card.thePower.RenderImage(g, new java.awt.Rectangle(0, 0, 400, 300), true);
		g.dispose();
		int black = 0;
		// the plot starts at 10 % of the width; only the y numbers and their ticks stand left of it
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 300; y++)
				if (image.getRGB(x, y) == Color.black.getRGB())
					black++;
		assertTrue(black > 20, "the y axis has numbers");
	}

	@Test
	void multiAnalysisAtConstantThrustNeedsAThrustDesign() throws Exception {
		MultiAnalysisCard card = app.theMultiAnalysisCard;
		App.press(card, "Analyze");
		String table = card.theResultsTable.getText();
		try {
			// Constant-thrust mode, run on the current design.
			App.onEdt(() -> card.theAnalysisModeChoice.select(MultiAnalysisCard.MODE_T_CONST));
			App.press(card, "Analyze");
			// With this design the run stops at an error box, which App's closer thread dismisses,
			// and the table stays as the previous run left it.
			assertEquals(table, card.theResultsTable.getText(), "the error box ends the run");
		} finally {
			App.onEdt(() -> card.theAnalysisModeChoice.select(MultiAnalysisCard.MODE_N_CONST));
		}
	}

	@Test
	void singleAnalysisFillsTablesPlotsCopiesAndSaves() throws Exception {
		SingleAnalysisCard card = app.theSingleAnalysisCard;
		App.press(card, "Analyze");
		String details = card.theDetailsTable.getText();
		// At least one detail row per blade section.
		assertTrue(details.split("\n").length >= app.thePropeller.BladeSectionCount, details);
		assertTrue(card.theResultsTable.getText().startsWith("v/(nD)"));
		// Red and blue pixels are summed, so either curve colour counts.
		assertTrue(App.pixels(card.theCoefficients, Color.red) + App.pixels(card.theCoefficients, Color.blue) > 50);
		App.press(card, "CopyText");
		// The second field of detail row 4 must appear in the copy.
		assertTrue(clipboard().contains(details.split("\n")[4].split("\t")[1]));
		assertTrue(saved(card).split("\n").length >= app.thePropeller.BladeSectionCount);
	}

	@Test
	void flowFieldDrawsTheColouredField() throws Exception {
		FlowFieldCard card = app.theFlowFieldCard;
		App.press(card, "Analyze");
		assertTrue(card.theFlowField.getPolyLines().size() > 50);
		// Less than three quarters of the 400 by 300 image, 90000 pixels, may stay white.
		assertTrue(App.pixels(card.theFlowField, Color.white) < 400 * 300 * 3 / 4, "the field is coloured");
	}
}
