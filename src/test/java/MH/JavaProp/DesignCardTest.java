/*
 * Checks a design from the design card: plausible efficiency, filled result and geometry tables,
 * and text and HTML copies of the results. An unparsable input must leave the propeller as it was.
 */
package MH.JavaProp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.junit.jupiter.api.Test;

class DesignCardTest {
	private static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	void designShowsPlausibleEfficiencyAndCopiesResults() throws Exception {
		JavaProp app = App.start();
		App.press(app.theDesignCard, "DesignIt");
		Propeller prop = app.thePropeller;
		assertTrue(prop.isValid);
		assertTrue(prop.Eta > 0.5 && prop.Eta < 0.9, "efficiency " + prop.Eta);
		String table = app.theDesignCard.theResultsTable.getText();
		assertTrue(table.split("\n").length > 5, table);
		assertTrue(app.theGeometryCard.theGeometryTable.getText().split("\n").length > 10);

		App.press(app.theDesignCard, "CopyText");
		String text = clipboard();
		assertTrue(text.contains(app.theDesignCard.theText[DesignCard.IDX_RPM].getText()));
		// The second result row, trimmed, must appear in the copied text.
		assertTrue(text.contains(table.split("\n")[1].trim()), text);
		App.press(app.theDesignCard, "CopyHTML");
		String html = clipboard();
		assertTrue(html.contains("<table") && html.contains("</td>"), html);
	}

	@Test
	void unparsableInputLeavesThePropellerAndReportsTheError() throws Exception {
		JavaProp app = App.start();
		App.press(app.theDesignCard, "DesignIt");
		double eta = app.thePropeller.Eta;
		String rpm = app.theDesignCard.theText[DesignCard.IDX_RPM].getText();
		try {
			App.onEdt(() -> app.theDesignCard.theText[DesignCard.IDX_RPM].setText("fast"));
			App.press(app.theDesignCard, "DesignIt");
			// Exact equality: Eta keeps the value of the last good design.
			assertEquals(eta, app.thePropeller.Eta);
			// The parse error is reported in the geometry card's table.
			assertTrue(app.theGeometryCard.theGeometryTable.getText().contains("Parse error"));
		} finally {
			// The original RPM text goes back so that later tests design with it.
			App.onEdt(() -> app.theDesignCard.theText[DesignCard.IDX_RPM].setText(rpm));
		}
	}
}
