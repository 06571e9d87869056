/*
 * Saves and copies the blade geometry of one design and checks the text, IGES and X3D files, then
 * imports geometry rows from the clipboard. The count of sections is taken once before all tests,
 * and the IGES and X3D checks expect one curve for each counted section.
 */
package MH.JavaProp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class GeometryCardTest {
	private static JavaProp app;
	private static int sections;

	@BeforeAll
	static void design() throws Exception {
		app = App.start();
		App.press(app.theDesignCard, "DesignIt");
		// Only the radii that the propeller marks as active elements are counted.
		for (double r : app.thePropeller.rR)
			if (app.thePropeller.isActiveElement(r))
				sections++;
	}

	/**
	 * The temp file is deleted first, so the assert proves that Save wrote it; each test then
	 * parses it in the format its extension names.
	 */
	private static File saved(String extension) throws Exception {
		File file = File.createTempFile("geometry", extension);
		file.delete();
		App.save(app.theGeometryCard, "Save", file);
		assertTrue(file.isFile(), "Save writes the chosen file");
		return file;
	}

	@Test
	void tableFillsCopiesAndSavesAndViewsDraw() throws Exception {
		String table = app.theGeometryCard.theGeometryTable.getText();
		assertTrue(table.split("\n").length >= app.thePropeller.BladeSectionCount, table);
		App.press(app.theGeometryCard, "CopyText");
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(copied.contains(table.split("\n")[3].trim().split("\t")[0]), copied);
		String text = Files.readString(saved(".txt").toPath());
		assertEquals(table.split("\n").length, text.split("\n").length);
		assertTrue(App.pixels(app.theGeometryCard.theTopView, Color.red) > 100, "the blade outline is drawn");
		assertTrue(App.pixels(app.theGeometryCard.thePitch, Color.black) > 100);
	}

	@Test
	void igesHoldsEverySectionInValidRecords() throws Exception {
		List<String> lines = Files.readAllLines(saved(".igs").toPath());
		// IGES records are 80 columns wide, with the section letter in column 73 and its sequence
		// number after it; sections follow the order Start, Global, Directory, Parameter,
		// Terminate.
		String order = "SGDPT";
		int section = 0;
		int[] count = new int[5];
		for (String line : lines) {
			assertEquals(80, line.length(), line);
			int s = order.indexOf(line.charAt(72));
			assertTrue(s >= section, "sections keep their order");
			section = s;
			count[s]++;
			// Numbering restarts at 1 in each section.
			assertEquals(count[s], Integer.parseInt(line.substring(73).trim()), "records are numbered");
		}
		String t = lines.get(lines.size() - 1);
		// The terminate record gives the record counts of the first four sections.
		assertEquals(String.format("S%7dG%7dD%7dP%7d", count[0], count[1], count[2], count[3]), t.substring(0, 32));
		// An IGES directory entry spans two records, so each section curve of entity type 106 adds
		// two D lines, whose type field is right-aligned in eight columns.
		long splines = lines.stream().filter(l -> l.charAt(72) == 'D' && l.startsWith("     106")).count();
		assertEquals(2 * sections, splines, "two directory records per section curve");
		// At least one parameter record must be of entity type 128, the rational B-spline surface.
		assertTrue(lines.stream().anyMatch(l -> l.charAt(72) == 'P' && l.startsWith("128,")));
	}

	@Test
	void x3dParsesAndHoldsEverySectionAndBlade() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(saved(".x3d"));
		assertEquals("X3D", doc.getDocumentElement().getNodeName());
		assertEquals(sections, doc.getElementsByTagName("IndexedLineSet").getLength());
		assertEquals(1, doc.getElementsByTagName("IndexedFaceSet").getLength());
		// One Transform for every blade but one.
		assertEquals(app.thePropeller.BladeCount - 1, doc.getElementsByTagName("Transform").getLength());
	}

	@Test
	void importTakesPastedRowsInMillimetresAndNeedsTwoOfThem() throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				new StringSelection("r\tc\tbeta\n20\t10\t40\n100\t10\t20\n"), null);
		try {
			App.press(app.theGeometryCard, "Import");
			// Expected angle: beta interpolated between the two rows at 75 mm, 40 - 20 * 55 / 80 =
			// 26.25 degrees.
			assertEquals(40.0 - 20.0 * 0.55 / 0.8, app.thePropeller.getBladeAngle(), 1e-6);
			// The 10 mm chord of both rows reads 0.1 at the middle section.
			assertEquals(0.1, app.thePropeller.Chord[app.thePropeller.BladeSectionCount / 2], 1e-9);

			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("20\t10\t40\n"), null);
			App.press(app.theGeometryCard, "Import");
			// A single pasted row leaves the previous import in place.
			assertEquals(40.0 - 20.0 * 0.55 / 0.8, app.thePropeller.getBladeAngle(), 1e-6, "one row is refused");
		} finally {
			// A new design replaces the imported geometry for later tests.
			App.press(app.theDesignCard, "DesignIt");
		}
	}
}
