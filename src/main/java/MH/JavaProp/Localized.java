/*
 * Supplies the English (default) user-interface text for the program as a ListResourceBundle,
 * keyed by short identifiers covering unit symbols, tab titles, labels, button captions, alerts
 * and options text. The ResourceBundle machinery reads the single static key/value table through
 * getContents and answers lookups from it. Locale subclasses such as Localized_de replace only
 * some keys, and any key they lack resolves here. The two static print methods walk the same table
 * and write it out as Java array-initializer source, either to a given stream or to a UTF-16 file.
 */
package MH.JavaProp;

import java.io.PrintStream;
import java.util.ListResourceBundle;

/**
 * Default resource messages.
 * <p>
 * This file contains English localization.
 */
public class Localized extends ListResourceBundle
{
	/**
	 * Called by ListResourceBundle, not by application code, the first time a lookup needs the
	 * bundle's map; the returned rows are loaded into that map, so every key and value in them
	 * must be non-null.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself on each call, so the bundle and the print methods
		// read the very same rows.
		return contents;
	}

	private static final Object[][] contents =
	{
		// unit strings
		{ "UNIT_LENGTH_M", "m" },
		{ "UNIT_LENGTH_MM", "mm" },
		{ "UNIT_AREA_M2", "m\u00b2" },
		{ "UNIT_MASS_KG", "kg" },
		{ "UNIT_DENSITY_KGM3", "kg/m\u00b3" },
		{ "UNIT_KINVISC_M2S", "m\u00b2/s" },
		{ "UNIT_FORCE_N", "N" },
		{ "UNIT_FORCE_MN", "MN" },
		{ "UNIT_FORCE_kN", "kN" },
		{ "UNIT_FORCE_mN", "mN" },
		{ "UNIT_TORQUE_NM", "Nm" },
		{ "UNIT_TORQUE_MNM", "MNm" },
		{ "UNIT_TORQUE_kNM", "kNm" },
		{ "UNIT_TORQUE_mNM", "mNm" },
		{ "UNIT_POWER_W", "W" },
		{ "UNIT_POWER_MW", "MW" },
		{ "UNIT_POWER_kW", "kW" },
		{ "UNIT_POWER_mW", "mW" },
		{ "UNIT_SPEED_MS", "m/s" },
		{ "UNIT_RPM", "1/min" },
		{ "UNIT_DEGREE", "\u00b0" },
		{ "UNIT_PERCENT", "%" },
		{ "UNIT_NONE", "-" },

		// tab titles
		{ "PROPELLER","propeller" },
		{ "WINDMILL","wind turbine" },
		{ "ENTROPYGENERATOR","energy absorber" },
		{ "ANARUN","Analysis running" },
		{ "ANASTEP","Performing analysis for" },
		{ "ANADONE","Analysis done" },
		{ "Design","Design" },
		{ "Airfoils","Airfoils" },
		{ "Geometry","Geometry" },
		{ "Modify","Modify" },
		{ "MAnalysis","Multi Analysis" },
		{ "SAnalysis","Single Analysis" },
		{ "Options","Options" },

	// initial text at startup
	{ "Ready","Ready" },
	{ "LoadingApplet","Loading JavaProp Applet..." },

	// airfoil card
	{ "Power","Power" },
	{ "Torque","Torque" },
	{ "Thrust","Thrust" },

	{ "show","show" },
	{ "AddToPlots","Add to existing plots" },
	{ "Analyze","Analyze!" },
	{ "stalled","stalled" },
	{ "Coeffs","Coefficients" },
	{ "Printing1","Printing page" },

	{ "Density", "Density" },
	{ "KinVisc", "Kinematic Viscosity" },
	{ "VelSound", "Speed of Sound" },

	// status bar in the lower left 
	{ "Warning", "Warning" },

	// alert expired
	{ "Expired", "Your copy of JavaProp is older than 12 months.\n \n"+
		"You might want to check, whether a newer version is available at\n"+
		"http://www.prop-tools.example/airfoils/"},
        // wrong java version
        { "JavaVersion", "Java should be version 1.5 or later!"},

	{ "Okay", "OK" },

	// introductionary card for design page
	{ "SelectAirfoil", "Select the desired airfoils and angle of attack for each station." },
	{ "AOA", "angle of attack" },
	{ "ZERO_DRAG", "suppress airfoil drag" },
	{ "DesignParams", "Enter Design Parameters and press the 'Design It!' button." },

	// labels for design page
	{ "PropName", "Propeller Name" },
	{ "BladeCount", "Number of Blades  B" },
	{ "RPM", "Revolutions per minute  rpm" },
	{ "RPM_short", "rpm" },
	{ "Dia", "Diameter  D" },
	{ "Dsp", "Spinner Dia.  Dsp" },
	{ "Velo", "Velocity  v" },
	{ "P", "Power  P" },
	{ "T", "Thrust  T" },
	{ "Q", "Torque  Q" },

	// options for design page
	{ "Shroud", "shrouded rotor" },
	{ "SquareTip", "square tip" },
	{ "OpenHub", "open hub" },
	{ "ShroudChord", "shroud chord" },
	{ "ShroudAngle", "shroud angle" },

	{ "Solidity", "Solidity sigma" },
	{ "ActivityFactor", "Activity factor AF" },
	{ "Rem1", "Remark: The RPM setting is also used for Analysis page." },

	// Design It button
	{ "DesignIt", "Design It!" },

	// clipboard buttons
	{ "CopyText", "Copy Text" },
	{ "CopyHTML", "Copy (HTML)" },
	{ "CopyDXF", "Copy (DXF)" },
	{ "CopyEPS", "Copy (EPS)" },

	//  right side of design card
	{ "Efficiency","Efficiency" },
	{ "Pitch","Pitch" },
	{ "PitchOverDiameter","Pitch/Diameter" },
	{ "LOAD","loading" },
	{ "HIGH","very high" },
	{ "MEDIUM","medium" },
	{ "LOW","low" },
        { "DC_Fail1","Design failed" },
        { "DC_Fail2","Lift coefficient must be larger than 0" },
        { "DC_Fail3","Try to reduce loading of propeller" },

	// labels for midle panel
	{ "PropGeo", "Propeller Geometry." }, 
	{ "Airfoil","Airfoil" }, 
	{ "Spinner","Spinner" },
	{ "INTERPOLATED","interpolated" }, 

	// top side views
	{ "TopSideViews", "Views" },
	{ "FrontView", "Front View" },
	{ "SideView", "Side View" },

	// buttons/menue on top
	{ "Print","Print..." },
	{ "Save","Save..." },
	{ "Load","Load..." },
	{ "Import","Import..." },
        { "ImportGeo", "Import Geometry" },

        { "SaveGeo", "Save Geometry" },
        { "SaveResults", "Save Results" },
        { "SaveSettings", "Save Settings" },
        { "LoadSettings", "Load Settings" },

	// interpolated import frame text
	{ "IF_Label1", "Import an existing propeller geometry by specifying sections\n"
            + "at several stations.\n" +
 		"The data are interpolated by straight lines to complete the blade." },
        { "IF_Label2" , "Enter radius station, local chord and blade angle from root to tip.\n"
            + "Chord and radius can be either normalized or in any length unit.\n"
            + "Enter numerical data in columns, separated by tab or blank, without header line(s)." },
        { "IF_Label3", "Only the 3 leftmost columns are used.\n \n \n" },
        { "IF_Label4" , "Press \"Import\" when done." },
	{ "IF_Import" , "Import" },
        { "IF_ParseErr" , "Could not find any recognizable data." },
	{ "IF_TooManyPts" , "Too many sections defined in input (max. 200)." },

	// geometry modification card
	{ "ModifyCard", "Modify Propeller Geometry." },

	// - blade angle modify dialog
	{ "MC_Angle_1" , "Change blade angle by" },
	{ "MC_Angle_2" , "Scale blade angle by" },

	// - scale chord  
	{ "MC_Chord_1" , "Increase chord by" },
	{ "MC_Chord_2" , "Scale chord by" },
	{ "MC_Chord_3" , "Taper chord by" },
	{ "MC_Chord_4" , "tip/root" },
	{ "MC_Chord_5" , "v/V at r/R = 0 (1.0 = undisturbed inflow)" },
	{ "MC_Chord_6" , "r/R where v/V = 1" },

	// - adjust threading line
	{ "MC_Threading_Line","Threading line at % chord" },

	// - add trailing edge thickness
	{ "MC_TE_Thickness","Trailing edge thickness" },

	// - modify and defaults button
	{ "MC_ModifyIt" , "Modify It!" },
	{ "MC_Defaults" , "Defaults" },

	// comments for Multi-Analysis
	{ "MA_Title" , "Propeller Off-Design Analysis for full v/nD range." },
	// - approximations
	{ "MA_Rem1" , "Results are valid for" },
	{ "MA_Rem2" , "from Design card" },

	// - comment for plots from fixed v/nD analysis
	{ "MA_Rem3" , "Results for Off-Design Analysis" },
	{ "MA_N_CONST" , "Analysis with rpm=prescribed" },
	{ "MA_P_CONST" , "Analysis with P=prescribed" },
	{ "MA_T_CONST" , "Analysis with T=prescribed" },
	{ "MA_Q_CONST" , "Analysis with Q=prescribed" },
	{ "MA_V_CONST" , "Analysis with v=prescribed" },

	// alert for Multi-Analysis
	{ "Specify_T" , "You must specify a value for Thrust on the Design card" },
	{ "Specify_P" , "You must specify a value for Power on the Design card" },
	{ "Specify_Q" , "You must specify a value for Torque on the Design card" },

	// comments for Single-Analysis section
	{ "SA_Title" , "Propeller Off-Design Analysis for single v/nD value." },

	// buttons for Single-Analysis graphs
	{ "AeroData" , "Aerodynamics" },
	{ "ClCd" , "Cl, Cd" },
	{ "MaRe" , "Mach, Re No." },
	{ "LocalData" , "Local Performance" },
	{ "LocalCPCT" , "local coefficients" },
	{ "LocalEta" , "local efficiency" },
	{ "Loads" , "Loads" },
	{ "Wake" , "Wake" },
	{ "WakeVelocities" , "Acceleration" },
	{ "WakeAngles" , "Swirl" },
	{ "CForce" , "integrated shear force" },
	{ "CMoment" , "integrated bending moment" },

	// comments for flow field card
	{ "FF_Title" , "Off-Design Flow Field for single v/nD value. "
	  + "Colors indicate local axial velocity." },
	{ "FlowField", "Flow Field" },

	// options card
	{ "OC_Title", "Adjust the desired Option(s)." },
	{ "VERSION","Version" },
	{ "CountrySettings","Country Settings" },
	{ "SysSet", "Your current system settings" },

	{ "UserName", "Your user name is" },
	{ "OSName", "You are running" },
	{ "JavaName", "Java version" },
        { "JavaMemory", "Java memory is" },
	{ "kBytes", "kB" },

	{ "LangCode", "System language code is" },
	{ "Country", "Selected country is" },
	{ "Language", "selected language is" },
	{ "SysAccessDenied", "Cannot access System.Properties, probably due to Applet security." },
	{ "DecChar", "decimal character is" },

	{ "TRANSLAT","Translations" },
	{ "TRANSLATION","Translation to {0} by {1}" },
	{ "ENGLISH", "English" },
	{ "ENGLISH_TRANSLATOR", "Peter Sample, 2001" },
	{ "GERMAN", "German" },
	{ "GERMAN_TRANSLATOR", "Peter Sample, 2001" },
	{ "FRENCH", "French" },
	{ "FRENCH_TRANSLATOR", "Marco Esempio, 2002" },
	{ "ITALIAN", "Italian" },
	{ "ITALIAN_TRANSLATOR", "Marco Esempio, 2002" },
	{ "SPANISH", "Spanish" },
	{ "SPANISH_TRANSLATOR", "not yet" },
	{ "PORTUGUESE", "Portuguese" },
	{ "PORTUGUESE_TRANSLATOR", "Pedro Exemplo, 2008" },
	{ "DUTCH", "Dutch" },
  { "SUOMI", "Suomi" },
  { "SUOMI_TRANSLATOR", "Matti Esimerkki, 2023" },
	{ "DUTCH_TRANSLATOR", "nobody yet" },
	{ "CHINESE_TRADITIONAL", "Chinese (traditional)" },
	{ "CHINESE_SIMPLIFIED", "Chinese (simplified)" },
	{ "CHINESE_TRANSLATOR", "L. Y. Shili, 2011" },
	{ "CLEAR_PREFS", "Clear preferences on exit" },

	// fluids
	{ "AIR", "Air" },
	{ "WATER", "Water" }

    };

	/**
	 * Opens or creates the named file and delegates the writing to print.
	 */
	public static void printToFile( String fileName )
	{
		// Any exception, such as a path that cannot be opened, is caught and dropped, so the
		// method returns normally either way and the caller cannot tell whether anything was
		// written.
		try
		{
			PrintStream ps = new PrintStream(fileName, "utf-16");
			// Writes the whole table to the file through the same routine used for any other
			// stream.
			print(ps);
		}
		catch (Exception e) {
		}
	}

	// writes the resource table in Java source form
	public static void print( PrintStream out )
	{
		// The header line names a class through its class literal, so the text follows that class
		// if it is renamed.
		out.println( "resources in class "+ Localized_zh_CN.class.getName()+":" );
		out.println();
		out.println( "static final Object[][] contents = {" );
		// One output line per table row, visited in declaration order.
		for (int i=0; i<contents.length; i++) {
			// Only the value column is converted; the key at index 0 is printed by string
			// concatenation as it is.
			String s = contents[i][1].toString();
			// The regex replacement "\\\\n" in source is the two-character replacement
			// backslash-backslash-n. Within a replacement string the first backslash escapes the
			// second, so each real line break becomes a literal backslash followed by n. For
			// example, "OK\nfine" prints as OK\nfine on one line, which reads back as the same
			// string when pasted into Java source.
			s = s.replaceAll("\n", "\\\\n" );
			// Emits a row such as {"Okay", "OK"}, wrapping key and value in double quotes, with a
			// trailing comma after each row, including the last, which Java array initializers
			// allow.
			out.println( "\t{\"" + contents[i][0] +"\"," + " \"" + s + "\"" + "},");
		}
		// Closes the array initializer opened by the header line.
		out.println("};");
	}
}
