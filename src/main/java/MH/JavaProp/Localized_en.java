/*
 * Supplies the English text for the program's user interface as one fixed table of key and text
 * pairs, with no logic beyond handing that table out. The static contents array holds every pair
 * and getContents returns it, so the table is built once when the class is initialised and shared
 * by every instance. Keys are plain strings such as "DesignIt" or "MA_T_CONST". The Finnish table
 * in this package uses the same keys in the same order, apart from its translator entry, so a key
 * gives matching text in either language. Comments inside the array group the rows by the panel or
 * dialog that shows them.
 */
package MH.JavaProp;

/***************************************************************************
*                                                                        
*  Localized_en.class : Properties for the English language.             
*                                                         						*
***************************************************************************/
public class Localized_en extends Localized {
  
	/**
	 * Each row is a two-element array: the String key first, then the String text for it. Keys
	 * differ by case, so "Load" (the menu label) and "LOAD" (the word for loading) are two
	 * separate rows, as are "Airfoil" and "Airfoils". Multi-line texts use \n for breaks, and a
	 * line holding only " \n" puts a blank line between paragraphs. Long texts are split into
	 * literals joined with +, which Java joins into one constant, so each row still holds a single
	 * String. "TRANSLATION" carries {0} and {1} markers in java.text.MessageFormat pattern style;
	 * in "Translation to {0} by {1}" the first marker takes the language name and the second takes
	 * the translator. The translator row is keyed ENGLISH_TRANSLATOR here and SUOMI_TRANSLATOR in
	 * the Finnish table, so that one key differs between the two tables.
	 */
	static final Object[][] contents = {   // now the contents are defined here
	{"ENGLISH_TRANSLATOR",		"John Smith, 2001"},
	{"PROPELLER",		"Propeller"},
	{"WINDMILL",      	"Wind turbine"},
  {"ENTROPYGENERATOR", "energy absorber"},
	{"ANARUN",			"Analysis running"},
	{"ANASTEP",			"Performing analysis for"},
	{"ANADONE",			"Analysis done"},
	{"Design",			"Design"},
	{"Airfoils",		"Airfoils"},
	{"Geometry",		"Geometry"},
	{"Modify",			"Modify"},
	{"MAnalysis",		"Multi Analysis"},
	{"SAnalysis",		"Single Analysis"},
	{"Options",			"Options"},
	{"Ready",			"Ready"},
	{"LoadingApplet",	"Loading JavaProp Applet..."},
	{"Power",			"Power"},
	{"Torque",			"Torque"},
	{"Thrust",			"Thrust"},
	{"show",			"show"},
	{"AddToPlots",		"Add to existing plots"},
	{"Analyze",			"Analyze!"},
	{"stalled",			"stalled"},
	{"Coeffs",			"Coefficients"},
	{"Printing1",		"Printing page"},
	{"Density",			"Density"},
	{"KinVisc",			"Kinematic Viscosity"},
	{"VelSound",		"Speed of Sound"},
	{"Warning",			"Warning"},
	{"Expired",			"Your copy of JavaProp is older than 12 months.\n"+
												" \n"+
												"You might want to check, whether a newer version is available at\n"+
												"http://www.propeller.example/airfoils/"},
	{"JavaVersion",		"Java should be version 1.5 or later!"},
	{"Okay",			"OK"},
	{"SelectAirfoil",	"Select the desired airfoils and angle of attack for each station."},
	{"AOA",				"angle of attack"},
	{"DesignParams",	"Enter Design Parameters and press the 'Design It!' button."},
	{"PropName",		"Propeller Name"},
	{"BladeCount",		"Number of Blades  B"},
	{"RPM",				"Revolutions per minute  rpm"},
	{"RPM_short",		"rpm"},
	{"Dia",				"Diameter  D"},
	{"Dsp",				"Spinner Dia.  Dsp"},
	{"Velo",			"Velocity  v"},
	{"P",				"Power  P"},
	{"T",				"Thrust  T"},
	{"Q",				"Torque  Q"},
	{"Shroud",			"shrouded rotor"},
	{"SquareTip",		"square tip"},
	{"OpenHub",			"open hub"},
	{"ShroudChord",		"shroud chord"},
	{"ShroudAngle",		"shroud angle"},
	{"Solidity",		"Solidity sigma"},
	{"ActivityFactor",	"Activity factor AF"},
	{"Rem1",			"Remark: The RPM setting is also used for Analysis page."},
	{"DesignIt",		"Design It!"},
	{"CopyText",		"Copy Text"},
	{"CopyHTML",		"Copy (HTML)"},
	{"CopyDXF",			"Copy (DXF)"},
	{"CopyEPS",			"Copy (EPS)"},
	{"Efficiency",		"Efficiency"},
	{"Pitch",			"Pitch"},
	{"PitchOverDiameter","Pitch/Diameter"},
	{"LOAD",			"loading"},
	{"HIGH",			"very high"},
	{"MEDIUM",			"medium"},
	{"LOW",				"low"},
	{"DC_Fail1",		"Design failed"},
	{"DC_Fail2",		"Lift coefficient must be larger than 0"},
	{"DC_Fail3",		"Try to reduce loading of propeller"},
	{"PropGeo",			"Propeller Geometry."},
	{"Airfoil",			"Airfoil"},
	{"Spinner",			"Spinner"},
	{"INTERPOLATED",	"interpolated"},
	{"TopSideViews",	"Views"},
	{"FrontView",		"Front View"},
	{"SideView",		"Side View"},
	{"Print",			"Print..."},
	{"Save",			"Save..."},
	{"Load",			"Load..."},
	{"Import",			"Import..."},
	{"ImportGeo",		"Import Geometry"},
	{"SaveGeo",			"Save Geometry"},
	{"SaveResults",		"Save Results"},
	{"SaveSettings",	"Save Settings"},
	{"LoadSettings",	"Load Settings"},
 	// textlabels for startup propeller geo import dialog
 	{"IF_Label1",		"Import an existing propeller geometry by specifying sections\n"+
 										"at several stations.\n"+
 										"The data are interpolated by straight lines to complete the blade."},
 	{"IF_Label2",		"Enter radius station, local chord and blade angle from root to tip.\n"+
 										"Chord and radius can be either normalized or in any length unit.\n"+
 										"Enter numerical data in columns, separated by tab or blank, without header line(s)."},
 	{"IF_Label3",		"Only the 3 leftmost columns are used.\n \n \n"},
 	{"IF_Label4",		"Press \"Import\" when done."},
 	{"IF_Import",		"Import"},
 	{"IF_ParseErr",		"Could not find any recognizable data."},
 	{"IF_TooManyPts",	"Too many sections defined in input (max. 200)."},
 	// op panel for modifying propeller geo
 	{"ModifyCard",		"Modify Propeller Geometry."},
 	{"MC_Angle_1",		"Change Blade Angle by"},
 	{"MC_Angle_2",		"Scale Blade Angle by"},
 	{"MC_Chord_1",		"Increase Chord by"},
 	{"MC_Chord_2",		"Scale Chord by"},
 	{"MC_Chord_3",		"Taper Chord by"},
 	{"MC_Chord_4",		"tip/root"},
 	{"MC_Chord_5",		"v/V at r/R = 0 (1.0 = undisturbed inflow)"},
 	{"MC_Chord_6",		"r/R where v/V = 1"},
 	{"MC_Threading_Line","Threading line at % chord"},
 	{"MC_TE_Thickness",	"Trailing edge thickness"},
 	{"MC_ModifyIt",		"Modify It!"},
 	{"MC_Defaults",		"Defaults"},
 	// op panel for multi-point analyis
	{"MA_Title",		"Propeller Off-Design Analysis for full v/nD range."},
	{"MA_Rem1",			"Results are valid for"},
	{"MA_Rem2",			"from Design card"},
	{"MA_Rem3",			"Results for Off-Design Analysis"},
	{"MA_N_CONST",		"Analysis with rpm=prescribed"},
	{"MA_P_CONST",		"Analysis with P=prescribed"},
	{"MA_T_CONST",		"Analysis with T=prescribed"},
	{"MA_Q_CONST",		"Analysis with Q=prescribed"},
	{"MA_V_CONST",		"Analysis with v=prescribed"},
	{"Specify_T",		"You must specify a value for Thrust" +
					       				" on the Design card"},
	{"Specify_P",		"You must specify a value for Power" +
						       			" on the Design card"},
	{"Specify_Q",		"You must specify a value for Torque" +
							       		" on the Design card"},
	// op panel for single-point analysis
	{"SA_Title",		"Propeller Off-Design Analysis for single v/nD value."},
	{"AeroData",		"Aerodynamics"},
	{"ClCd",			"Cl, Cd"},
	{"MaRe",			"Mach, Re No."},
	{"LocalData",		"Local Performance"},
	{"LocalCPCT",		"local coefficients"},
	{"LocalEta",		"local efficiency"},
	{"Loads",			"Loads"},
	{"Wake",			"Wake"},
	{"WakeVelocities",	"Acceleration"},
	{"WakeAngles",		"Swirl"},
	{"CForce",			"shear force"},
	{"CMoment",			"bending moment"},
	//flow field
	{"FF_Title",		"Off-Design Flow Field for single v/nD value. Colors indicate local axial velocity."},
	{"FlowField",		"Flow Field"},
	// Options dialog
	{"OC_Title",		"Adjust the desired Option(s)."},
	{"CountrySettings",	"Country Settings"},
	{"SysSet",			"Your current system settings"},
	{"UserName",		"Your user name is"},
	{"OSName",			"You are running"},
	{"JavaName",		"Java version"},
	{"JavaMemory",		"Java memory is"},
	{"kBytes",			"kB"},
	{"LangCode",		"System language code is"},
	{"Country",			"Selected country is"},
	{"Language",		"selected language is"},
	{"SysAccessDenied",	"Cannot access System.Properties, probably because JavaProp is running as an Applet"},
	{"DecChar",			"decimal character is"},
	{"TRANSLAT",		"Translations"},
	{"TRANSLATION",		"Translation to {0} by {1}"},
	{"ENGLISH",			"English"},
	{"GERMAN",			"German"},
	{"FRENCH",			"French"},
	{"ITALIAN",			"Italian"},
	{"SPANISH",			"Spanish"},
	{"PORTUGUESE",		"Portuguese (European)"},
	{"DUTCH",			"Dutch"},
	{"SUOMI",			"Finnish"},
	{"CHINESE_TRADITIONAL",	"Chinese (traditional)"},
	{"CHINESE_SIMPLIFIED",	"Chinese (simplified)"},
	{"CLEAR_PREFS",		"Clear preferences on exit"},
	{"AIR",				"Air"},
	{"WATER",			"Water"},
	// end of Options dialog
  };
	
	/**
	 * Returns the shared static array itself, not a copy. Every call therefore yields the same
	 * object, and a change a caller makes to any row is seen by all later callers and by every
	 * instance. The final modifier on contents only fixes which array is referenced; the rows
	 * inside it can still be changed.
	 */
	public Object[][] getContents() {
		// Holds no per-instance state, so the result is the same whichever instance is asked and
		// however often it is called.
		return contents;
	}

}
