/*
 * Drives the Options card of a running app and checks its effects elsewhere. A fluid choice
 * changes the density used by the next design, a language choice relabels the tab captions and
 * card buttons, and saved settings loaded back restore the Design card's text, the ticked boxes
 * and the propeller. Each test returns the shared state it changed to air, the first language or
 * cleared boxes.
 */
package MH.JavaProp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.event.ItemEvent;
import java.io.File;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import MH.AeroTools.Util.MHCheckbox;
import MH.AeroTools.Util.TabButton;

class OptionsCardTest {
	/**
	 * An AWT Choice.select call made in code fires no item event, so the listener is called by
	 * hand to make the card act on the new selection.
	 */
	private static void selectFluid(OptionsCard card, int fluid) {
		card.theFluidChoice.select(fluid);
		card.itemStateChanged(new ItemEvent(card.theFluidChoice, ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.SELECTED));
	}

	@Test
	void waterChangesTheNextDesign() throws Exception {
		JavaProp app = App.start();
		App.press(app.theDesignCard, "DesignIt");
		String inAir = app.theDesignCard.theResultsTable.getText();
		double airDensity = app.thePropeller.Density;
		try {
			// Index 1 is expected to be water, and the check below asks for a density more than
			// 500 times that of index 0.
			App.onEdt(() -> selectFluid(app.theOptionsCard, 1));
			App.press(app.theDesignCard, "DesignIt");
			assertTrue(app.thePropeller.Density > 500 * airDensity);
			assertNotEquals(inAir, app.theDesignCard.theResultsTable.getText());
		} finally {
			App.onEdt(() -> selectFluid(app.theOptionsCard, 0));
		}
		// Density only changes when a design runs, so a new design is needed before the air value
		// can be compared again.
		App.press(app.theDesignCard, "DesignIt");
		assertEquals(airDensity, app.thePropeller.Density);
	}

	@Test
	void anotherLanguageRelabelsTabsAndCards() throws Exception {
		JavaProp app = App.start();
		// Reads TabButton's private caption by reflection to compare the tab label with the
		// localized string.
		Field caption = TabButton.class.getDeclaredField("theCaption");
		caption.setAccessible(true);
		Button designIt = (Button) App.named(app.theDesignCard, "DesignIt");
		try {
			App.onEdt(() -> app.theOptionsCard.setLanguage(1));
			assertEquals(GlobalSettings.getLocalString("Design"), caption.get(app.theDesignButton));
			assertEquals(GlobalSettings.getLocalString("DesignIt"), designIt.getLabel());
			// Pins one literal for language 1, because the two checks above would also pass if no
			// relabelling took place.
			assertEquals("Entwurf", designIt.getLabel());
		} finally {
			App.onEdt(() -> app.theOptionsCard.setLanguage(0));
		}
		assertEquals("Design It!", designIt.getLabel());
	}

	@Test
	void loadSettingsRestoresTheSavedDesign() throws Exception {
		JavaProp app = App.start();
		File file = File.createTempFile("settings", ".txt");
		App.press(app.theDesignCard, "DesignIt");
		String rpm = app.theDesignCard.theText[DesignCard.IDX_RPM].getText();
		// Cloned, so the later redesign cannot change these reference values if it writes into the
		// same array.
		double[] chord = app.thePropeller.Chord.clone();
		App.onEdt(() -> app.theOptionsCard.saveSettings(file.getPath()));
		App.onEdt(() -> app.theDesignCard.theText[DesignCard.IDX_RPM].setText("4321"));
		App.press(app.theDesignCard, "DesignIt");
		// Station 5 serves as a sample to show that the new RPM really changed the blade.
		assertNotEquals(chord[5], app.thePropeller.Chord[5]);
		// No DesignIt press follows, so the chord check below shows that loading alone redesigns
		// the propeller.
		App.onEdt(() -> app.theOptionsCard.loadSettings(file.getPath()));
		assertEquals(rpm, app.theDesignCard.theText[DesignCard.IDX_RPM].getText());
		assertArrayEquals(chord, app.thePropeller.Chord, 1e-9);
	}

	@Test
	void loadSettingsRestoresTheTickedBoxesIntoThePropeller() throws Exception {
		JavaProp app = App.start();
		DesignCard design = app.theDesignCard;
		MHCheckbox zeroDrag = (MHCheckbox) App.named(app.theAirfoilsCard, "ZERO_DRAG");
		File file = File.createTempFile("settings", ".txt");
		try {
			// Save, clearing and load all run in one task on the event thread, so the settings
			// file holds the ticked states.
			App.onEdt(() -> {
				zeroDrag.setState(true);
				design.theSquareTipCB.setState(true);
				design.theOpenHubCB.setState(true);
				app.theOptionsCard.saveSettings(file.getPath());
				zeroDrag.setState(false);
				design.theSquareTipCB.setState(false);
				design.theOpenHubCB.setState(false);
				app.theOptionsCard.loadSettings(file.getPath());
			});
			assertTrue(zeroDrag.getState() && design.theSquareTipCB.getState() && design.theOpenHubCB.getState());
			assertTrue(app.thePropeller.hasSquareTips && app.thePropeller.hasOpenHub);
			assertEquals(0.0, app.thePropeller.theAirfoilStrak.getAirfoil(0).getCd(3.0), "zero drag reaches the propeller");
		} finally {
			App.onEdt(() -> {
				zeroDrag.setState(false);
				design.theSquareTipCB.setState(false);
				design.theOpenHubCB.setState(false);
				// setState fires no item event, so the Airfoils card is told directly that zero
				// drag is off, and a redesign below passes this on to the propeller.
				app.theAirfoilsCard.itemStateChanged(new ItemEvent(zeroDrag, ItemEvent.ITEM_STATE_CHANGED, null,
						ItemEvent.DESELECTED));
			});
			App.press(design, "DesignIt");
		}
	}
}
