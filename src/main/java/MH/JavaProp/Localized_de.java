/*
 * Gives the German text for the program's user interface as a subclass of the default English
 * bundle, holding only the keys it translates. Its own static table replaces the parent's through
 * an overriding getContents. When the bundle is loaded by ResourceBundle.getBundle under the base
 * name of Localized for a German locale, the default bundle becomes its parent. Any key missing
 * here, such as "UNIT_PERCENT" or "ZERO_DRAG", then falls through to the English value. Adding a
 * key to the default table is enough for it to show up under German; a German value only wins once
 * the same key is added here.
 */
package MH.JavaProp;

/**
 * German resource bundle
 * for replacing of default Resources
 */
public class Localized_de extends Localized
{
	/**
	 * The override is required because the parent's getContents returns the parent's private
	 * table. Without it this bundle would load the English rows and show no German text.
	 * ListResourceBundle calls this when it first builds its lookup map, so every key and value
	 * here must be non-null.
	 */
	public Object[][] getContents()
	{
		// Names the static field declared in this class, which hides the parent's private field of
		// the same name, so the German rows are the ones returned.
		return contents;
	}
	static final Object[][] contents = 
	{
		{"TRANSLATOR", "Peter Sample, 2001"},

		// tab titles
		{ "PROPELLER", "Propeller" },
		{ "WINDMILL", "Windm\u00fchle" },
		{ "ENTROPYGENERATOR", "Entropiegenerator" },
		{ "ANARUN", "Analyse l\u00e4uft" },
		{ "ANASTEP", "Analyse f\u00fcr" },
		{ "ANADONE", "Analyse beendet" },
		{ "Design", "Entwurf" },
		{ "Airfoils", "Profile" },
		{ "Geometry", "Geometrie" },
		{ "Modify", "\u00c4ndern" },
		{ "MAnalysis", "Multi-Analyse" },
		{ "SAnalysis", "Einzel-Analyse" },
		{ "Options", "Optionen" },

		// initial text at startup
		{ "Ready", "Bereit" },
		{ "LoadingApplet", "Lade JavaProp Applet..." },

		// airfoil card
		{ "SelectAirfoil", "W\u00e4hlen Sie die Profile und Anstellwinkel f\u00fcr den Entwurf." },
		{ "AOA", "Anstellwinkel" },
		{ "Power", "Leistung" },
		{ "Thrust", "Schub" },
		{ "Torque", "Moment" },

		// airfoil card continued
		{ "show", "zeige" },
		{ "AddToPlots", "zu Diagrammen hinzuf\u00fcgen" },
		{ "Analyze", "Analysieren!" },
		{ "stalled", "abgel\u00f6st" },
		{ "Coeffs", "Beiwerte" },
		{ "Printing1", "Drucke Seite" },

		{ "Density", "Dichte" },
		{ "KinVisc", "Kinematische Z\u00e4higkeit" },
		{ "VelSound", "Schallgeschwindigkeit" },

		// status bar in the lower left 
		{ "Warning", "Warnung" },                         // alert expired
		{ "Expired",
		  "Ihre Kopie von JavaProp ist \u00e4lter als 12 Monate.\n \n" +
		  "Sie sollten pr\u00fcfen, ob eine neuere Version unter\n" +
		  "http://www.prop-tools.example/airfoils/\n" +
		  "verf\u00fcgbar ist."},

                // wrong java version
                { "JavaVersion", "Java sollte Version 1.5 oder h\u00f6her sein!"},
		
		{ "Okay","Okay" },

		// introductionary card for design page
		{ "DesignParams", "Geben Sie die Entwurfsdaten ein und w\u00e4hlen Sie dann 'Entwurf'." },

		// labels for design page
		{ "PropName", "Propeller Name" },
		{ "BladeCount", "Blattzahl  B" },
		{ "RPM", "Drehzahl  rpm" },
		{ "RPM_short", "U/min" },
		{ "Dia", "Durchmesser  D" },
		{ "Dsp", "Spinner Durchm.  Dsp" },
		{ "Velo", "Geschwindigkeit  v" },
		{ "P", "Leistung  P" },
		{ "T", "Schub  T" },
		{ "Q", "Drehmoment  Q" },

		// options for design page
		{ "Shroud", "Mantelschraube" },
		{ "SquareTip", "breite Spitze" },
		{ "OpenHub", "offene Nabe" },
		{ "ShroudChord", "Manteltiefe" },
		{ "ShroudAngle", "Mantelwinkel" },

		{ "Solidity", "V\u00f6lligkeitsgrad sigma" },
		{ "ActivityFactor", "Activity Faktor AF" },
		{ "Rem1", "Hinweis: die Drehzahl wird auch f\u00fcr die Analyse verwendet." },
		
		// Design It button
		{ "DesignIt", "Entwurf" },
		
		// clipboard buttons
		{ "CopyText", "Kopieren (Text)" },
		{ "CopyHTML", "Kopieren (HTML)" },
		{ "CopyDXF", "Kopieren (DXF)" },
		{ "CopyEPS", "Kopieren (EPS)" },
		
		//  right side of design card
		{ "Efficiency", "Wirkungsgrad" },
		{ "Pitch", "Steigung" },
		{ "PitchOverDiameter", "Steigung/Durchmesser" },
		{ "LOAD", "Belastung" },
		{ "HIGH", "sehr hoch" },
		{ "MEDIUM", "mittel" },
		{ "LOW", "gering" },
		{ "DC_Fail1", "Entwurf mi\u00dflungen" },
		{ "DC_Fail2", "Auftriebsbeiwert mu\u00df gr\u00f6\u00dfer als 0 sein" },
		{ "DC_Fail3", "Leistungsbelastung ist zu gro\u00df" },
		
		// labels for middle panel
		{ "PropGeo", "Propeller Geometrie." },
		{ "Airfoil", "Profil" },
		{ "Spinner", "Spinner" },

		{ "INTERPOLATED","interpoliert" }, 

		// top side views
		{ "TopSideViews", "Ansichten" },
		{ "FrontView", "Frontansicht" },
		{ "SideView", "Seitenansicht" },

		// buttons/menue on top
		{ "Print", "Drucken..." },
		{ "Save", "Speichern..." },
		{ "Load", "Laden..." },
		{ "Import", "Importieren..." },


                { "ImportGeo", "Importiere Geometrie" },
                { "SaveGeo", "Geometrie speichern" },
                { "SaveResults", "Ergebnisse speichern" },
                { "SaveSettings", "Einstellungen speichern" },
                { "LoadSettings", "Einstellungen laden" },


		// interpolated import frame text
		{ "IF_Label1", "Importieren Sie eine vorhandene Propellergeometrie durch\n" +
		  "Angabe von mehreren Schnitten (von innen nach au\u00dfen)\n" +
		  "Die Daten werden durch Geraden interpoliert." },
		{ "IF_Label2" , "Geben Sie f\u00fcr jeden Schnitt Radius, Tiefe und Blattwinkel an.\n"
		  + "Tiefe und Radius k\u00f6nnen einer beliebigen Einheit sein.\n"
            + "Daten in Spalten, getrennt durch Leerzeichen oder Tabulator." },
		{ "IF_Label3", "Nur die 3 linken Spalten werden verwendet. Kopfzeilen sind nicht erlaubt.\n \n \n" },
		{ "IF_Label4" , "Bet\u00e4tigen Sie \"Import\" zum einlesen." },
		{ "IF_Import" , "Importieren" },
                { "IF_ParseErr" , "Keine erkennbaren Daten gefunden." },
		{ "IF_TooManyPts" , "Zu viele Schnitte in der Eingabe gefunden (max. 200)." },

		// geometry modification card
		{ "ModifyCard", "Propeller Geometrie modifizieren." },
		{ "MC_Angle_1", "Blattwinkel vergr\u00f6\u00dfern um" },
		{ "MC_Angle_2", "Blattwinkel multiplizieren mit" },
		{ "MC_Chord_1", "Tiefe vergr\u00f6\u00dfern um" },
		{ "MC_Chord_2", "Tiefe multiplizieren mit" },
		{ "MC_Chord_3", "Tiefe zuspitzen um" },
		{ "MC_Chord_4", "Spitze/Wurzel" },
		{ "MC_Chord_5", "v/V an r/R = 0 (1.0 = ungest\u00f6rte Zustr\u00f6mung)" },
		{ "MC_Chord_6", "r/R ab dem v/V = 1 ist" },
		{ "MC_Threading_Line", "Auff\u00e4dellinie bei % der Tiefe" },
                { "MC_TE_Thickness", "Hinterkantendicke in % der Tiefe" },
		{ "MC_ModifyIt", "Modifizieren!" },
                { "MC_Defaults", "Standardwerte" },
		
		// comments for Multi-Analysis
		{ "MA_Title", "Propeller Analyse f\u00fcr den gesamten Einsatzbereich." },
		{ "MA_Rem1", "Ergebnisse gelten f\u00fcr" },
		{ "MA_Rem2", "von der Entwurfs-Karte" },

		// comment for plots from fixed v/nD analysis
		{ "MA_Rem3", "Ergebnisse der Analyse" },
		{ "MA_N_CONST", "Analyse f\u00fcr rpm=Vorgabe" },
		{ "MA_P_CONST", "Analyse f\u00fcr P=Vorgabe" },
		{ "MA_T_CONST", "Analyse f\u00fcr T=Vorgabe" },
		{ "MA_Q_CONST", "Analyse f\u00fcr Q=Vorgabe" },
		{ "MA_V_CONST", "Analyse f\u00fcr v=Vorgabe" },
		
		// Alerts for Multi-Analysis
		{ "Specify_T", "Bitte den Schub auf der Entwurfs-Karte vorgeben." },
		{ "Specify_P", "Bitte die Leistungsaufnahme auf der Entwurfs-Karte vorgeben." },
		{ "Specify_Q", "Bitte die Drehmoment auf der Entwurfs-Karte vorgeben." },
		
		// comments for Single-Analysis section
		{ "SA_Title", "Propeller Analyse f\u00fcr einen Fortschrittsgrad." },
		{ "AeroData", "Aerodynamik" },
		
		// buttons for Single-Analysis graphs
		{ "ClCd", "Cl, Cd" },
		{ "MaRe", "Mach-, Re-Zahl" },
		{ "LocalData", "Lokale Leistung" },
		{ "LocalCPCT", "lokale Beiwerte" },
		{ "LocalEta", "lokaler Wirkungsgrad" },
		{ "Loads", "Lasten" },
		{ "Wake", "Nachlauf" },
		{ "WakeVelocities", "Beschleunigung" },
		{ "WakeAngles", "Drall" },
		{ "CForce", "integrierte Querkraft" },
		{ "CMoment", "integriertes Biegemoment" },
		
		// comments for flow field card
		{ "FF_Title", "Str\u00f6mungsfeld f\u00fcr einen Fortschrittsgrad. "
		  + "Farben zeigen die lokale Axialgeschwindigkeit." },
		{ "FlowField", "Str\u00f6mungsfeld" },
		
		// options card
		{ "OC_Title", "Nehmen Sie die gew\u00fcnschten Einstellungen vor." },
		{ "CountrySettings", "L\u00e4ndereinstellungen" },
		{ "SysSet", "Ihre aktuellen Systemeinstellungen" },
		{ "UserName", "Ihr Benutzername ist" },
		{ "OSName", "Sie arbeiten mit" },
		{ "JavaName", "Java Version" },
                { "JavaMemory", "Java Speicher ist" },

		{ "kBytes", "kB" },
		{ "LangCode", "System-L\u00e4ndercode ist" },
		{ "Country", "Gew\u00e4hltes Land ist" },
		{ "Language", "gew\u00e4hlte Sprache ist" },
		{ "SysAccessDenied", "System.Properties sind nicht lesbar, weil Sie JavaProp als Applet verwenden" },
		{ "DecChar", "Dezimaltrennzeichen ist" },
		{ "TRANSLAT", "\u00dcbersetzungen" },
		{ "TRANSLATION", "\u00dcbersetzung ins {0} von {1}" },

		{ "ENGLISH", "Englische" },
		{ "GERMAN", "Deutsche" },
		{ "FRENCH", "Franz\u00f6sische" },
		{ "ITALIAN", "Italienische" },
		{ "SPANISH", "Spanische" },
		{ "PORTUGUESE", "Portugiesische" },
		{ "DUTCH", "Niederl\u00e4ndische" },
    { "SUOMI", "Finnisch" },
        { "CHINESE_TRADITIONAL", "Chinesische (traditionell)" },
        { "CHINESE_SIMPLIFIED", "Chinesische (vereinfacht)" },

		{ "CLEAR_PREFS", "Einstellungen beim Beenden zur\u00fccksetzen" },
		
		// fluids
		{ "AIR", "Luft" },
		{ "WATER", "Wasser" }
	};	
}
