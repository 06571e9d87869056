/*
 * Drives the airfoil card of the one shared program instance: choosing an airfoil, zero drag, a
 * language change and the first-start angles. Each test puts back what it changed in a finally
 * block, since later tests see the same propeller and preferences.
 */
package MH.JavaProp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import MH.AeroTools.Airfoils.Airfoil;
import MH.AeroTools.Airfoils.PolarCanvas;
import MH.AeroTools.Util.MHCheckbox;

class AirfoilsCardTest {
	/**
	 * Only the direct children of the card are searched.
	 */
	private static PolarCanvas polar(AirfoilsCard card) {
		for (Component c : card.getComponents())
			if (c instanceof PolarCanvas)
				return (PolarCanvas) c;
		return null;
	}

	@Test
	void listsTheBuiltInAirfoilsAndTheSelectedOneReachesThePropellerAndThePolar() throws Exception {
		JavaProp app = App.start();
		AirfoilsCard card = app.theAirfoilsCard;
		// Four choice rows, each listing the four built-in airfoils.
		assertEquals(4, card.theAirfoilChoice.length);
		assertEquals(4, card.theAirfoilChoice[0].getItemCount());
		Airfoil second = new Airfoil();
		second.Init(2);
		assertEquals(second.getName(), card.theAirfoilChoice[0].getItem(1));
		try {
			App.onEdt(() -> {
				card.theAirfoilChoice[0].select(1);
				// A programmatic select on an AWT Choice fires no item event, so the test calls
				// the card's listener itself.
				card.itemStateChanged(new ItemEvent(card.theAirfoilChoice[0], ItemEvent.ITEM_STATE_CHANGED, null,
						ItemEvent.SELECTED));
			});
			// Choice row 0 feeds the first airfoil of the propeller's strak.
			assertEquals(second.getName(), app.thePropeller.theAirfoilStrak.getAirfoil(0).getName());
			assertEquals(4, polar(card).getPolyLines().size(), "cl, cd and their two marks");
		} finally {
			App.onEdt(() -> {
				card.theAirfoilChoice[0].select(0);
				card.itemStateChanged(new ItemEvent(card.theAirfoilChoice[0], ItemEvent.ITEM_STATE_CHANGED, null,
						ItemEvent.SELECTED));
			});
		}
	}

	@Test
	void zeroDragRaisesTheEfficiencyOfTheDesign() throws Exception {
		JavaProp app = App.start();
		MHCheckbox zeroDrag = (MHCheckbox) App.named(app.theAirfoilsCard, "ZERO_DRAG");
		App.press(app.theDesignCard, "DesignIt");
		// The efficiency of the design with the airfoils' own drag is the baseline for both
		// asserts below.
		double eta = app.thePropeller.Eta;
		try {
			App.onEdt(() -> {
				zeroDrag.setState(true);
				app.theAirfoilsCard.itemStateChanged(new ItemEvent(zeroDrag, ItemEvent.ITEM_STATE_CHANGED, null,
						ItemEvent.SELECTED));
			});
			App.press(app.theDesignCard, "DesignIt");
			// Dropping drag must lift the efficiency by more than 0.02.
			assertTrue(app.thePropeller.Eta > eta + 0.02, eta + " -> " + app.thePropeller.Eta);
		} finally {
			App.onEdt(() -> {
				zeroDrag.setState(false);
				app.theAirfoilsCard.itemStateChanged(new ItemEvent(zeroDrag, ItemEvent.ITEM_STATE_CHANGED, null,
						ItemEvent.DESELECTED));
			});
		}
		App.press(app.theDesignCard, "DesignIt");
		// With zero drag switched off again, a new design must match the baseline within 1e-9.
		assertEquals(eta, app.thePropeller.Eta, 1e-9);
	}

	@Test
	void anotherLanguageKeepsTheChosenAirfoils() throws Exception {
		JavaProp app = App.start();
		AirfoilsCard card = app.theAirfoilsCard;
		int chosen = card.theAirfoilChoice[1].getSelectedIndex();
		try {
			App.onEdt(() -> {
				card.theAirfoilChoice[1].select(3);
				card.itemStateChanged(new ItemEvent(card.theAirfoilChoice[1], ItemEvent.ITEM_STATE_CHANGED, null,
						ItemEvent.SELECTED));
				// The language switch runs in the same event-thread task, straight after the
				// selection.
				app.theOptionsCard.setLanguage(1);
			});
			assertEquals(3, card.theAirfoilChoice[1].getSelectedIndex());
		} finally {
			App.onEdt(() -> {
				app.theOptionsCard.setLanguage(0);
				card.theAirfoilChoice[1].select(chosen);
				card.itemStateChanged(new ItemEvent(card.theAirfoilChoice[1], ItemEvent.ITEM_STATE_CHANGED, null,
						ItemEvent.SELECTED));
			});
		}
	}

	@Test
	void aFirstStartInGermanDesignsWithThreeDegreesAtTheStations() throws Exception {
		JavaProp app = App.start();
		AirfoilsCard card = app.theAirfoilsCard;
		Locale locale = GlobalSettings.theLocale;
		try {
			App.onEdt(() -> {
				for (int j = 0; j < card.theAirfoilChoice.length; j++)
					GlobalSettings.getPreferences().remove("airfoil.alfa(" + j + ")");
				GlobalSettings.setLocale(Locale.GERMANY);
				card.restorePreferences();
			});
			for (int j = 0; j < card.theAirfoilChoice.length; j++)
				assertEquals(3.0, app.thePropeller.theAlfaStrak.getValue(j / 3.0), 1e-9, "station " + j);
		} finally {
			App.onEdt(() -> {
				GlobalSettings.setLocale(locale);
				card.restorePreferences();
			});
		}
	}
}
