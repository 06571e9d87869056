/*
 * Checks the Modify card on a freshly designed propeller: a blade angle delta turns the blade and
 * the Geometry table follows, a field that cannot be parsed still lets the fields before it apply
 * and sets the status line, and the Defaults button restores the fields.
 */
package MH.JavaProp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ModifyCardTest {
	@Test
	void modifyTurnsTheBladeAndRedrawsTheGeometryDefaultsResetTheFields() throws Exception {
		JavaProp app = App.start();
		ModifyCard card = app.theModifyCard;
		App.press(app.theDesignCard, "DesignIt");
		double angle = app.thePropeller.getBladeAngle();
		String table = app.theGeometryCard.theGeometryTable.getText();
		try {
			App.onEdt(() -> card.theText[ModifyCard.IDX_ANGLE_DELTA].setText("2"));
			App.press(card, "MC_ModifyIt");
			assertEquals(angle + 2.0, app.thePropeller.getBladeAngle(), 1e-9);
			assertNotEquals(table, app.theGeometryCard.theGeometryTable.getText(), "the Geometry card follows");

			String before = app.theGeometryCard.theGeometryTable.getText();
			App.onEdt(() -> card.theText[ModifyCard.IDX_ANGLE_MULTI].setText("x"));
			// The delta of 2 is still in its field, so this press adds it a second time, giving
			// angle + 4.0, before the "x" in the multiplier field fails to parse.
			App.press(card, "MC_ModifyIt");
			assertEquals(angle + 4.0, app.thePropeller.getBladeAngle(), 1e-9, "fields before a bad one still apply");
			assertNotEquals(before, app.theGeometryCard.theGeometryTable.getText(), "and the Geometry card shows them");
			assertEquals("Parse error on input data!", app.theStatusLine.getText());
		} finally {
			// Runs even when an assertion fails, so the card's fields and the propeller are reset.
			App.press(card, "MC_Defaults");
			App.press(app.theDesignCard, "DesignIt");
		}
		assertEquals("0.0", card.theText[ModifyCard.IDX_ANGLE_DELTA].getText());
		assertEquals("1.0", card.theText[ModifyCard.IDX_ANGLE_MULTI].getText());
	}
}
