/*
 * The Options card: the fluid (air or water, with editable density, kinematic viscosity and
 * speed of sound that setParameters hands to the propeller), the language of the program, the
 * system settings and translations, the clear-preferences-on-exit box, and the buttons that
 * save the Design, Airfoils, Geometry and Modify cards into one settings file and load it back.
 */
package MH.JavaProp;

import MH.MHPackageGlobals;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHCheckbox;
import MH.AeroTools.Util.MHLabel;

import java.awt.Choice;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.prefs.Preferences;

/** Creates a Card Layout for the program options.
 */
public class OptionsCard extends LayoutPanel implements ActionListener, ItemListener
{
	/**
	 * Indices into theText and into each row of FLUID_VALUES; IDX_MAXFIELDS is the number of
	 * fields.
	 */
	final static int IDX_DENSITY = 0;
	final static int IDX_KINVISC = 1;
	final static int IDX_VELSOUND = 2;
	final static int IDX_MAXFIELDS = 3;

	/** density, kinematic viscosity and speed of sound of air and of water */
	final static double[][] FLUID_VALUES = { { 1.225, 1.4607E-5, 340.29 }, { 999.1, 1.139E-6, 1480.0 } };
	/**
	 * Same order as the rows of FLUID_VALUES and the items of theFluidChoice, so a choice index
	 * selects a row.
	 */
	final static String[] FLUID_KEYS = { "AIR", "WATER" };

	/** the languages with a Localized table: name key, translator key and locale */
	final static String[][] LANGUAGES = {
			{ "ENGLISH", "ENGLISH_TRANSLATOR", "en", "" },
			{ "GERMAN", "GERMAN_TRANSLATOR", "de", "" },
			{ "FRENCH", "FRENCH_TRANSLATOR", "fr", "" },
			{ "ITALIAN", "ITALIAN_TRANSLATOR", "it", "" },
			{ "PORTUGUESE", "PORTUGUESE_TRANSLATOR", "pt", "" },
			{ "SUOMI", "SUOMI_TRANSLATOR", "fi", "" },
			{ "DUTCH", "DUTCH_TRANSLATOR", "nl", "" },
			{ "CHINESE_SIMPLIFIED", "CHINESE_TRANSLATOR", "zh", "CN" },
			{ "CHINESE_TRADITIONAL", "CHINESE_TRANSLATOR", "zh", "TW" } };

	/**
	 * Owner of the other cards, which setLanguage relabels and the settings file saves and loads.
	 */
	JavaProp theParent;
	/**
	 * Density, kinematic viscosity and speed of sound in the current locale's number format, in
	 * IDX order.
	 */
	public TextField[] theText;
	Choice theFluidChoice;
	Choice theLanguageChoice;
	MHCheckbox theClearPrefsCB;
	MHButton theSaveButton;
	MHButton theLoadButton;
	MHLabel theVersionLabel;
	MHLabel[] theSystemLabels;
	MHLabel[] theTranslationLabels;

	OptionsCard(JavaProp theParent, Color BackColor)
	{
		// Three grid columns: label, field, unit.
		super("Options", GlobalSettings.getLocalString("OC_Title"), 3, false);
		this.theParent = theParent;

		theFluidChoice = new Choice();
		addConstrained(theFluidChoice, 1, nRow);
		theFluidChoice.addItemListener(this);
		nRow++;
		// IDX_MAXFIELDS fields, labelled in the order of names and units.
		theText = new TextField[IDX_MAXFIELDS];
		String[] names = { "Density", "KinVisc", "VelSound" };
		String[] units = { "UNIT_DENSITY_KGM3", "UNIT_KINVISC_M2S", "UNIT_SPEED_MS" };
		for (int i = 0; i < IDX_MAXFIELDS; i++)
		{
			MHLabel theLabel = new MHLabel(GlobalSettings.getLocalString(names[i]) + ":");
			theLabel.setName(":" + names[i]);
			addConstrained(theLabel, 0, nRow);
			theText[i] = new TextField(12);
			addConstrained(theText[i], 1, nRow);
			theLabel = new MHLabel(GlobalSettings.getUnitLabel(units[i]));
			theLabel.setName(units[i]);
			addConstrained(theLabel, 2, nRow);
			nRow++;
		}
		// The fields start with the values of air, the first fluid.
		fillFluidChoice();
		setFluidValues(0);

		MHLabel theLabel = new MHLabel(GlobalSettings.getLocalString("CountrySettings") + ":");
		theLabel.setName(":CountrySettings");
		addConstrained(theLabel, 0, nRow);
		theLanguageChoice = new Choice();
		fillLanguageChoice();
		// Shows the language of the current locale, English when it has no table.
		theLanguageChoice.select(findLanguage(GlobalSettings.theLocale));
		addConstrained(theLanguageChoice, 1, nRow);
		theLanguageChoice.addItemListener(this);
		nRow++;

		theClearPrefsCB = new MHCheckbox(GlobalSettings.getLocalString("CLEAR_PREFS"));
		theClearPrefsCB.setName("CLEAR_PREFS");
		addConstrained(theClearPrefsCB, 1, nRow, 2);
		nRow++;

		theSaveButton = new MHButton(GlobalSettings.getLocalString("SaveSettings"));
		theSaveButton.setName("SaveSettings");
		theSaveButton.addActionListener(this);
		addConstrained(theSaveButton, 0, nRow);
		theLoadButton = new MHButton(GlobalSettings.getLocalString("LoadSettings"));
		theLoadButton.setName("LoadSettings");
		theLoadButton.addActionListener(this);
		addConstrained(theLoadButton, 1, nRow);
		nRow++;

		theLabel = new MHLabel(GlobalSettings.getLocalString("SysSet") + ":");
		theLabel.setName(":SysSet");
		addConstrained(theLabel, 0, nRow, 3);
		nRow++;
		// Eight lines, one for each entry updateInfo writes.
		theSystemLabels = new MHLabel[8];
		for (int i = 0; i < theSystemLabels.length; i++)
		{
			theSystemLabels[i] = new MHLabel("");
			addConstrained(theSystemLabels[i], 0, nRow, 3);
			nRow++;
		}
		theVersionLabel = new MHLabel("");
		addConstrained(theVersionLabel, 0, nRow, 3);
		nRow++;
		theLabel = new MHLabel(GlobalSettings.getLocalString("TRANSLAT") + ":");
		theLabel.setName(":TRANSLAT");
		addConstrained(theLabel, 0, nRow, 3);
		nRow++;
		theTranslationLabels = new MHLabel[LANGUAGES.length];
		for (int i = 0; i < LANGUAGES.length; i++)
		{
			theTranslationLabels[i] = new MHLabel("");
			addConstrained(theTranslationLabels[i], 0, nRow, 3);
			nRow++;
		}
		// Needs every label above to exist.
		updateInfo();
		setBackground(BackColor);
	}

	private void fillFluidChoice()
	{
		// Keeps the selection across the refill; on the still empty choice getSelectedIndex gives
		// -1, clamped to 0.
		int selected = Math.max(0, theFluidChoice.getSelectedIndex());
		theFluidChoice.removeAll();
		for (String key : FLUID_KEYS)
			theFluidChoice.add(GlobalSettings.getLocalString(key));
		theFluidChoice.select(selected);
	}

	private void fillLanguageChoice()
	{
		int selected = Math.max(0, theLanguageChoice.getSelectedIndex());
		theLanguageChoice.removeAll();
		for (String[] language : LANGUAGES)
			theLanguageChoice.add(GlobalSettings.getLocalString(language[0]));
		theLanguageChoice.select(selected);
	}

	/** Index of the language of a locale in LANGUAGES; English when it has no table. */
	private static int findLanguage(Locale theLocale)
	{
		int found = 0;
		for (int i = 0; i < LANGUAGES.length; i++)
		{
			// A row wins on its language; a later row with the same language replaces it only when
			// its country also matches. zh_TW picks row 8, zh_CN and zh_HK stay on row 7, an
			// unknown language stays on 0.
			if (LANGUAGES[i][2].equals(theLocale.getLanguage())
					&& (found == 0 || LANGUAGES[i][3].equals(theLocale.getCountry())))
				found = i;
		}
		return found;
	}

	/** Writes the standard values of a fluid into the fields. */
	private void setFluidValues(int fluid)
	{
		// Formats without grouping and with up to ten fraction digits, so 1.4607E-5 shows as
		// 0.000014607, written with the locale's decimal separator.
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setGroupingUsed(false);
		theFormat.setMaximumFractionDigits(10);
		for (int i = 0; i < IDX_MAXFIELDS; i++)
			theText[i].setText(theFormat.format(FLUID_VALUES[fluid][i]));
	}

	/** Rewrites the system, version and translation lines in the current language. */
	private void updateInfo()
	{
		Locale theLocale = GlobalSettings.theLocale;
		try
		{
			// Reading system properties may throw SecurityException; then only the first line
			// shows the denied message and the others keep their text.
			String[] lines = {
					GlobalSettings.getLocalString("UserName") + " " + System.getProperty("user.name"),
					GlobalSettings.getLocalString("OSName") + " " + System.getProperty("os.name") + " "
							+ System.getProperty("os.version"),
					GlobalSettings.getLocalString("JavaName") + " " + System.getProperty("java.version"),
					GlobalSettings.getLocalString("JavaMemory") + " " + Runtime.getRuntime().totalMemory() / 1024
							+ " " + GlobalSettings.getLocalString("kBytes"),
					GlobalSettings.getLocalString("LangCode") + " " + System.getProperty("user.language"),
					GlobalSettings.getLocalString("Country") + " " + theLocale.getDisplayCountry(theLocale),
					GlobalSettings.getLocalString("Language") + " " + theLocale.getDisplayLanguage(theLocale),
					GlobalSettings.getLocalString("DecChar") + " "
							+ new DecimalFormatSymbols(theLocale).getDecimalSeparator() };
			for (int i = 0; i < lines.length; i++)
				theSystemLabels[i].setText(lines[i]);
		}
		catch (SecurityException e)
		{
			theSystemLabels[0].setText(GlobalSettings.getLocalString("SysAccessDenied"));
		}
		theVersionLabel.setText(GlobalSettings.getLocalString("VERSION") + " " + GlobalSettings.RELEASE_VERSION);
		// The TRANSLATION pattern gets the language name as argument 0 and the translator as
		// argument 1.
		for (int i = 0; i < LANGUAGES.length; i++)
			theTranslationLabels[i].setText(MessageFormat.format(GlobalSettings.getLocalString("TRANSLATION"),
					GlobalSettings.getLocalString(LANGUAGES[i][0]), GlobalSettings.getLocalString(LANGUAGES[i][1])));
	}

	/**
	 * Copies density, kinematic viscosity and speed of sound into the propeller; a field that
	 * cannot be parsed leaves its value unchanged.
	 */
	public void setParameters(Propeller thePropeller)
	{
		// Parses in the current locale; the fields are read in order, so a failing field also
		// leaves the ones after it unchanged, while those before it are already set.
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		try
		{
			thePropeller.Density = theFormat.parse(theText[IDX_DENSITY].getText()).doubleValue();
			thePropeller.KinematicViscosity = theFormat.parse(theText[IDX_KINVISC].getText()).doubleValue();
			thePropeller.SpeedOfSound = theFormat.parse(theText[IDX_VELSOUND].getText()).doubleValue();
		}
		catch (ParseException e)
		{
		}
	}

	/** Switches the program to the language of the given LANGUAGES index and relabels all cards. */
	void setLanguage(int index)
	{
		// Language and country come from columns 2 and 3; an empty country gives a language-only
		// locale.
		Locale theLocale = new Locale(LANGUAGES[index][2], LANGUAGES[index][3]);
		// Both locale holders are set before any card relabels, so the cards read the new strings.
		GlobalSettings.setLocale(theLocale);
		theParent.theMHGlobals.setLocale(theLocale);
		theParent.onLocaleChanged();
		theParent.theDesignCard.onLocaleChanged();
		theParent.theAirfoilsCard.onLocaleChanged();
		theParent.theGeometryCard.onLocaleChanged();
		theParent.theModifyCard.onLocaleChanged();
		theParent.theMultiAnalysisCard.onLocaleChanged();
		theParent.theSingleAnalysisCard.onLocaleChanged();
		theParent.theFlowFieldCard.onLocaleChanged();
		// This card comes last; then the parent lays out the relabelled components again.
		onLocaleChanged();
		theParent.validate();
	}

	public void onLocaleChanged()
	{
		setCaption(GlobalSettings.getLocalString("OC_Title"));
		// Rewrites the decimal separator: both point and comma become the new one, e.g. 1,225 from
		// German becomes 1.225 in English. setFluidValues writes no grouping separators, so none
		// are caught by this.
		char cDec = new DecimalFormatSymbols(GlobalSettings.theLocale).getDecimalSeparator();
		for (int i = 0; i < IDX_MAXFIELDS; i++)
			theText[i].setText(theText[i].getText().replace('.', cDec).replace(',', cDec));
		// Refilled so the fluid and language names appear in the new language; the selections
		// stay.
		fillFluidChoice();
		fillLanguageChoice();
		updateInfo();
		// Relabels the named components of this card.
		GlobalSettings.setGUILocale(this);
	}

	public boolean isClearPreferences()
	{
		return theClearPrefsCB.getState();
	}

	public void checkSecurity()
	{
		// Both buttons work only where file access is allowed.
		theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
		theLoadButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Choosing a fluid overwrites the three fields with its standard values, losing any typed
		// values.
		if (e.getSource() == theFluidChoice)
			setFluidValues(theFluidChoice.getSelectedIndex());
		else if (e.getSource() == theLanguageChoice)
			setLanguage(theLanguageChoice.getSelectedIndex());
	}

	public void actionPerformed(ActionEvent e)
	{
		// Does nothing where file access is not allowed.
		if (!MHPackageGlobals.isFileIOAllowed())
			return;
		boolean isSave = e.getSource() == theSaveButton;
		// FileDialog needs a Frame owner; a new frame is made for it.
		FileDialog theDialog = new FileDialog(new Frame(),
				GlobalSettings.getLocalString(isSave ? "SaveSettings" : "LoadSettings"),
				isSave ? FileDialog.SAVE : FileDialog.LOAD);
		// Blocks until the user closes the dialog.
		theDialog.setVisible(true);
		// the dialog's owner frame is released with the dialog
		theDialog.getOwner().dispose();
		// getFile is null when the dialog was cancelled.
		if (theDialog.getFile() == null)
			return;
		String sFile = theDialog.getDirectory() + theDialog.getFile();
		try
		{
			if (isSave)
				saveSettings(sFile);
			else
				loadSettings(sFile);
		}
		catch (IOException ex)
		{
			// Read and write errors go to the status line instead of a dialog.
			theParent.setStatusMessage(ex.getMessage());
		}
	}

	/** Writes the Design, Airfoils, Geometry and Modify cards into one settings file. */
	void saveSettings(String sFile) throws IOException
	{
		// The cards write in the same order loadSettings reads, because each card reads its block
		// from the position where the previous one stopped; the writer is closed on leaving the
		// block.
		try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sFile))))
		{
			theParent.theDesignCard.saveToFile(out);
			theParent.theAirfoilsCard.saveToFile(out);
			theParent.theGeometryCard.saveToFile(out);
			theParent.theModifyCard.saveToFile(out);
		}
	}

	/** Reads a settings file back into the four cards, which hand the values to the propeller. */
	void loadSettings(String sFile) throws IOException
	{
		// The order must match saveSettings.
		try (BufferedReader in = new BufferedReader(new FileReader(sFile)))
		{
			theParent.theDesignCard.readFromFile(in);
			theParent.theAirfoilsCard.readFromFile(in);
			theParent.theGeometryCard.readFromFile(in);
			theParent.theModifyCard.readFromFile(in);
		}
	}

	public void restorePreferences()
	{
		// Any failure, such as a non-numeric entry or an index outside a choice, ends the restore
		// silently with what was set so far.
		try
		{
			Preferences p = GlobalSettings.getPreferences();
			// Only the selection is restored here; the field values follow from their own saved
			// text, not from setFluidValues.
			theFluidChoice.select(Integer.parseInt(p.get("options.fluid", "0")));
			for (int j = 0; j < IDX_MAXFIELDS; j++)
			{
				// Keys options.text(0) to options.text(2) hold the raw text in the locale that was
				// active when saved.
				String s = p.get("options.text(" + j + ")", null);
				if (s != null)
					theText[j].setText(s);
			}
			String s = p.get("options.language", null);
			// setLanguage runs only when the saved language differs from the current one, since it
			// relabels every card.
			if (s != null && Integer.parseInt(s) != theLanguageChoice.getSelectedIndex())
			{
				theLanguageChoice.select(Integer.parseInt(s));
				setLanguage(theLanguageChoice.getSelectedIndex());
			}
		}
		catch (Exception e)
		{
		}
	}

	public void savePreferences()
	{
		// Failures in the preferences store are dropped.
		try
		{
			Preferences p = GlobalSettings.getPreferences();
			// Choices are stored by index, so a reordered FLUID_KEYS or LANGUAGES list maps saved
			// values to other items.
			p.put("options.fluid", Integer.toString(theFluidChoice.getSelectedIndex()));
			for (int j = 0; j < IDX_MAXFIELDS; j++)
				p.put("options.text(" + j + ")", theText[j].getText());
			p.put("options.language", Integer.toString(theLanguageChoice.getSelectedIndex()));
		}
		catch (Exception e)
		{
		}
	}
}
