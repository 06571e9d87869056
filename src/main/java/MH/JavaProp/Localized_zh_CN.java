/*
 * Provides one table of key-to-text pairs to the Localized base class. getContents returns the
 * static contents array, in which each row pairs an ASCII lookup key with display text, mostly
 * written as Unicode escapes. The class keeps no instance state, so every instance hands out the
 * same table. main is a separate command-line path that picks an output file name and passes it to
 * the inherited printToFile.
 */
package MH.JavaProp;

/**
 * Adds no fields or constructors of its own. The data and getContents override are all this
 * subclass contributes, so Localized decides how and when the table is read.
 */
public class Localized_zh_CN extends Localized {


  /**
   * Overrides the Localized version so that code working through a Localized reference gets this
   * class's table. The return type must stay Object[][] to remain a valid override.
   */
  @Override
  public Object[][] getContents() {
    // Returns the field itself, not a copy, so every caller gets the same array object. The final
    // modifier only stops the field being reassigned. Writing into a row changes the text for
    // every later caller in the same JVM.
    return contents;
  }


  /**
   * Each row must hold exactly two elements: the key first, then the value. Keys are
   * case-sensitive, so "Load", "LOAD" and "Loads" are three separate entries. Values joined with +
   * are compile-time constants, built once. For example, the "BladeCount" value is its escaped
   * text + " " + " B", which leaves two spaces before the B. Some values hold \n to break the text
   * over lines. The "TRANSLATION" value contains {0} and {1}, so whatever fills it must supply two
   * arguments.
   */
  static final Object[][] contents = {

          {"CHINESE_TRANSLATOR"     , "A. N. Other, 2011"},
          {"UNIT_LENGTH_M"          , "\u7c73"},
          {"UNIT_LENGTH_MM"         , "\u6beb\u7c73"},
          {"UNIT_AREA_M2"           , "\u7c73\u00b2"},
          {"UNIT_MASS_KG"           , "\u5343\u514b"},
          {"UNIT_DENSITY_KGM3"      , "\u5343\u514b/\u7c73\u00b3"},
          {"UNIT_KINVISC_M2S"       , "\u7c73\u00b2/\u79d2"},
          {"UNIT_FORCE_N"           , "\u725b\u987f"},
          {"UNIT_FORCE_MN"          , "\u5146\u725b"},
          {"UNIT_FORCE_kN"          , "\u5343\u725b"},
          {"UNIT_FORCE_mN"          , "\u6beb\u725b"},
          {"UNIT_TORQUE_NM"         , "\u725b\u7c73"},
          {"UNIT_TORQUE_MNM"        , "\u5146\u725b\u7c73"},
          {"UNIT_TORQUE_kNM"        , "\u5343\u725b\u7c73"},
          {"UNIT_TORQUE_mNM"        , "\u6beb\u725b\u7c73"},
          {"UNIT_POWER_W"           , "\u74e6"},
          {"UNIT_POWER_MW"          , "\u5146\u74e6"},
          {"UNIT_POWER_kW"          , "\u5343\u74e6"},
          {"UNIT_POWER_mW"          , "\u6beb\u74e6"},
          {"UNIT_SPEED_MS"          , "\u7c73/\u79d2"},
          {"UNIT_RPM"               , "1/\u5206"},
          {"UNIT_DEGREE"            , "\u5ea6"},
          {"UNIT_PERCENT"           , "%"},
          {"UNIT_NONE"              , "-"},
          {"PROPELLER"              , "\u87ba\u65cb\u6868"},
          {"WINDMILL"               , "\u98ce\u529b\u53d1\u52a8\u673a"},
          {"ENTROPYGENERATOR"       , "\u5438\u80fd\u88c5\u7f6e"},
          {"ANARUN"                 , "\u6b63\u5728\u5206\u6790"},
          {"ANASTEP"                , "\u5728\u6b64\u9879\u524d\u8fdb\u6bd4\u4f5c\u5206\u6790\uff1a"},
          {"ANADONE"                , "\u5206\u6790\u5b8c\u6210"},
          {"Design"               	, "\u8bbe\u8ba1"},
          {"Airfoils"               , "\u7ffc\u578b"},
          {"Geometry"               , "\u51e0\u4f55\u5916\u5f62"},
          {"Modify"                 , "\u4fee\u6539"},
		  {"MAnalysis"              , "\u591a\u70b9\u5206\u6790"},
          {"SAnalysis"              , "\u5355\u70b9\u5206\u6790"},
          {"Options"              	, "\u5176\u4ed6\u9009\u9879"},
          {"Ready"              	, "\u51c6\u5907\u597d\u4e86"},
          {"LoadingApplet"      	, "\u6b63\u5728\u8f7d\u5165 JavaProp Applet..."},
          {"Power"           		, "\u529f\u7387"},
          {"Torque"           		, "\u8f6c\u77e9"},
          {"Thrust"           		, "\u63a8\u529b"},
          {"show"           		, "\u663e\u793a"},
          {"AddToPlots"     		, "\u52a0\u5165\u5df2\u7ed8\u5236\u7684\u56fe\u4e2d"},
          {"Analyze"     			, "\u5f00\u59cb\u5206\u6790!"},
          {"stalled"           		, "\u5df2\u5931\u901f"},
          {"Coeffs"           		, "\u7cfb\u6570"},
          {"Printing1"     			, "\u6253\u5370\u9875\u6b21\uff1a"},
          {"Density"     	 		, "\u7a7a\u6c14\u5bc6\u5ea6"},
          {"KinVisc"     	 		, "\u8fd0\u52a8\u9ecf\u5ea6"},
          {"VelSound"       		, "\u58f0\u901f"},
          {"Warning"       			, "\u8b66\u544a"},
          {"Expired"    			,
              "\u60a8\u7684 JavaProp \u526f\u672c\u5df2\u7ecf\u4f7f\u7528\u8d85\u8fc7\u516d\u4e2a\u6708\u4e86\uff0c\n" +
              "\u60a8\u6216\u8bb8\u53ef\u4ee5\u81f3\u7f51\u7ad9\u67e5\u770b\u4e0b\uff0c\u662f\u5426\u53ef\u4ee5\u53d6\u5f97\u66f4\u65b0\u7248\u672c\u3002" + "\n" + "http://www.prop-tools.example/airfoils/"},
          {"JavaVersion"     	 	, "\u5e94\u8be5\u4f7f\u75281.5\u7248\u4ee5\u4e0a\u7684 Java!"},
          {"Okay"     			, "\u884c\u3002"},
          {"SelectAirfoil"	,"\u4e3a\u5404\u7ad9\u9009\u62e9\u5408\u9002\u7684\u7ffc\u578b\u4e0e\u8fce\u89d2\u3002"},
          {"AOA"     			, "\u8fce\u89d2"},
          {"DesignParams" 	, "\u8f93\u5165\u8bbe\u8ba1\u53c2\u6570\u5e76\u6309\u4e0b\u201c\u5f00\u59cb\u8bbe\u8ba1" + "!" + "\u201d\u6309\u94ae\u3002"},
          {"PropName" 		, "\u87ba\u65cb\u6868\u540d\u79f0"},
          {"BladeCount" 		, "\u6868\u53f6\u6570\u76ee" + " " + " B"},
          {"RPM" 			, "\u8f6c\u901f" + " " + " rpm"},
          {"RPM_short" 	        , "\u8f6c\u901f"},
          {"Dia" 			, "\u6868\u53f6\u76f4\u5f84" + " " + " D"},
          {"Dsp" 			, "\u6868\u6bc2\u76f4\u5f84" + " "  + " Dsp"},
          {"Velo" 			, "\u524d\u8fdb\u901f\u5ea6" + " " + " v"},
          {"P"  			, "\u529f\u7387" + " " + " P"},
          {"T"  			, "\u63a8\u529b" + " " + " T"},
          {"Q"  			, "\u8f6c\u77e9" + " " + " Q"},
          {"Shroud"  		, "\u6db5\u9053\u5f0f\u87ba\u65cb\u6868"},
          {"SquareTip" 		, "\u524a\u5e73\u53f6\u5c16"},
          {"OpenHub" 		, "open hub"},
          {"ShroudChord" 	, "shroud chord"},
          {"ShroudAngle"  	, "shroud angle"},
          {"Solidity" 		, "\u5b9e\u5ea6 sigma"},
          {"ActivityFactor" 	, "Activity factor AF"},
          {"Rem1" 			,"\u5907\u6ce8\uff1a\u8f6c\u901f\u8bbe\u7f6e\u4e5f\u4f1a\u7528\u5728\u5206\u6790\u4e0a\u3002"},
          {"DesignIt" 		, "\u5f00\u59cb\u8bbe\u8ba1" + "!"},
          {"CopyText"      , "\u590d\u5236" + " " +         "Text"},
          {"CopyHTML"      , "\u590d\u5236" + " "  + "(HTML)"},
          {"CopyDXF"       , "\u590d\u5236" + " "  + "(DXF)"},
          {"CopyEPS"       , "\u590d\u5236" + " "  + "(EPS)"},
          {"Efficiency"   , "\u63a8\u8fdb\u6548\u7387"},
          {"Pitch"   		, "\u87ba\u8ddd"},
          {"PitchOverDiameter"   		, "\u76f8\u5bf9\u87ba\u8ddd"},
          {"LOAD"   		, "\u8f7d\u8377"},
          {"HIGH"   		, "\u975e\u5e38\u9ad8"},
          {"MEDIUM"   		, "\u4e2d\u7b49"},
          {"LOW"   			, "\u4f4e"},
          {"DC_Fail1"   	, "\u8bbe\u8ba1\u5931\u8d25"},
          {"DC_Fail2"   	, "\u5347\u529b\u7cfb\u6570\u5fc5\u987b\u5927\u4e8e\u96f6"},
          {"DC_Fail3"   	, "\u8bf7\u5c1d\u8bd5\u964d\u4f4e\u87ba\u65cb\u6868\u7684\u8f7d\u8377"},

          {"PropGeo"			, "\u87ba\u65cb\u6868\u51e0\u4f55\u5916\u5f62\u3002"},
          {"Airfoil" 			, "\u7ffc\u578b"},
          {"Spinner" 			, "\u6868\u6bc2"},
          {"INTERPOLATED" 	, "\u63d2\u503c"},
          {"TopSideViews" 	,"\u89c6\u56fe"},
          {"FrontView" 		,"\u524d\u89c6\u56fe"},
          {"SideView" 		,"\u4fa7\u89c6\u56fe"},
          {"Print"    		, "\u6253\u5370..."},
          {"Save"    			, "\u5b58\u50a8..."},
          {"Load"    			, "\u8f7d\u5165..."},
          {"Import"    		, "\u5bfc\u5165..."},
          {"ImportGeo"    	, "\u5bfc\u5165" + "\u51e0\u4f55\u5916\u5f62"},
          {"SaveGeo"    		, "\u4fdd\u5b58" + "\u51e0\u4f55\u5916\u5f62"},
          {"SaveResults"    	, "\u4fdd\u5b58\u7ed3\u679c"},
          {"SaveSettings"    	, "\u4fdd\u5b58\u8bbe\u7f6e"},
          {"LoadSettings"    	, "\u8f7d\u5165\u8bbe\u7f6e"},
          {"IF_Label1"    	, "\u5728\u5404\u6307\u5b9a\u7684\u7ad9\u4f4d\uff0c\u5bfc\u5165\u6307\u5b9a\u7684\u51e0\u4f55\u87ba\u65cb\u6868\u5916\u5f62\u3002" + "\n" + "\u5176\u4f59\u7684\u5b8c\u6574\u6868\u53f6\u5916\u5f62\uff0c\u5c06\u7528\u7ebf\u6027\u63d2\u503c\u7684\u65b9\u5f0f\u5904\u7406\u3002"},
          {"IF_Label2"    ,"\u7531\u53f6\u6839\u81f3\u53f6\u5c16\uff0c\u8f93\u5165\u6307\u5b9a\u7ad9\u4f4d\u7684\u534a\u5f84\u3001\u5f53\u5730\u7684\u5f26\u957f\u548c\u626d\u89d2\u4e09\u4e2a\u680f\u4f4d\u3002" + "\n" + "\u5f26\u957f\u53ca\u534a\u5f84\u53ef\u4ee5\u662f\u5df2\u89c4\u683c\u5316\u7684\u6570\u636e\uff0c\u4ea6\u63a5\u53d7\u4efb\u4f55\u957f\u5ea6\u5355\u4f4d\u3002" + "\n" + "\u8bf7\u4f9d\u5e8f\u8f93\u5165\u4e0a\u8ff0\u6570\u636e\uff0c\u5e76\u7528\u7a7a\u683c\u7b26\u6216\u5236\u8868\u7b26\u5c06\u5404\u680f\u4f4d\u5206\u5f00\u3002" + "\u4e0d\u9700\u8981\u8f93\u5165\u680f\u4f4d\u6807\u9898\u3002"},
          {"IF_Label3"    	, "\u53ea\u6709\u6700\u5de6\u8fb9\u76843\u4e2a\u680f\u4f4d\u4f1a\u88ab\u7528\u5230\u3002" + "\n" + " " + "\n" + " " + "\n"},
          {"IF_Label4"    	, "\u5b8c\u6210\u540e\u8bf7\u6309 \"\u5bfc\u5165\"\u6309\u94ae\u3002"},
          {"IF_Import"    	, "\u5bfc\u5165"},
          {"IF_ParseErr"    	, "\u627e\u4e0d\u5230\u4efb\u4f55\u53ef\u4f9b\u8fa8\u8bc6\u7684\u6570\u636e\u3002"},
          {"IF_TooManyPts"    		, "\u60a8\u8f93\u5165\u592a\u591a\u7ad9\u4f4d\u4e86\u3002" + "(\u6700\u591a200\u7ad9)"},
          {"ModifyCard"    	        , "\u4fee\u6539\u87ba\u65cb\u6868\u51e0\u4f55\u5916\u5f62\u3002"},
          {"MC_Angle_1"    	        , "\u6539\u53d8\u6868\u53f6\u89d2\u5ea6"},
          {"MC_Angle_2"    	        , "\u7f29\u653e\u6868\u53f6\u89d2\u5ea6"},
          {"MC_Chord_1"    	        , "\u589e\u52a0\u5f26\u957f"},
          {"MC_Chord_2"    	        , "\u7f29\u653e\u5f26\u957f"},
          {"MC_Chord_3"    	        , "\u9525\u5316\u5f26\u957f"},
          {"MC_Chord_4"    	        , "\u53f6\u5c16/\u53f6\u6839"},
          {"MC_Chord_5"    	        , "\u5728r/R=0\u5904\u7684v/V (\u6765\u6d41\u672a\u53d7\u5e72\u6270\u65f6\u7b49\u4e8e1.0)"},
          {"MC_Chord_6"    	        , "\u5f53v/V=1\u65f6\u7684r/R"},
          {"MC_Threading_Line"      , "Threading line at % chord"},
          {"MC_TE_Thickness"   	    , "Trailing edge thickness"},
          {"MC_ModifyIt"    	    , "\u5f00\u59cb\u4fee\u6539!"},
          {"MC_Defaults"    	    , "Defaut"},
          {"MA_Title"    	            , "\u87ba\u65cb\u6868\u7684\u53d8\u5de5\u51b5\u6027\u80fd\u5206\u6790\uff0c\u4e14\u9488\u5bf9\u5404\u79cd\u524d\u8fdb\u6bd4\u4f5c\u5206\u6790\u3002\uff09"},
          {"MA_Rem1"    	        , "\u5206\u6790\u7ed3\u679c\u662f\u5efa\u7acb\u5728\u8fd9\u4e9b\u8bbe\u7f6e\u4e4b\u4e0a\uff1a"},
          {"MA_Rem2"    	        , "\uff0c\u53ef\u5728\u201c\u8bbe\u8ba1\u201d\u5361\u4e2d\u4f5c\u6539\u53d8\u3002"},
          {"MA_Rem3"    	        , "\u53d8\u5de5\u51b5\u5206\u6790\u7ed3\u679c"},
          {"MA_N_CONST"    	        , "\u6309\u6307\u5b9a\u7684\u8f6c\u901frpm\u4f5c\u5206\u6790"},
          {"MA_P_CONST"    	        , "\u6309\u6307\u5b9a\u7684\u529f\u7387P\u4f5c\u5206\u6790"},
          {"MA_T_CONST"    	        , "\u6309\u6307\u5b9a\u7684\u63a8\u529bT\u4f5c\u5206\u6790"},
          {"MA_Q_CONST"    	        , "\u6309\u6307\u5b9a\u7684\u8f6c\u77e9Q\u4f5c\u5206\u6790"},
          {"MA_V_CONST"    	        , "\u6309\u6307\u5b9a\u7684\u524d\u8fdb\u901f\u5ea6V\u4f5c\u5206\u6790"},
          {"Specify_T"                ,"\u60a8\u5fc5\u987b\u5148\u5728\u201c\u8bbe\u8ba1\u201d\u5361\u4e2d\u6307\u5b9a\u597d \u63a8\u529b" + " \u503c\u3002"},
          {"Specify_P"                ,"\u60a8\u5fc5\u987b\u5148\u5728\u201c\u8bbe\u8ba1\u201d\u5361\u4e2d\u6307\u5b9a\u597d \u529f\u7387" + " \u503c\u3002"},
          {"Specify_Q"                ,"\u60a8\u5fc5\u987b\u5148\u5728\u201c\u8bbe\u8ba1\u201d\u5361\u4e2d\u6307\u5b9a\u597d \u8f6c\u77e9" + " \u503c\u3002"},
          {"SA_Title"    	        , "\u87ba\u65cb\u6868\u7684\u53d8\u5de5\u51b5\u6027\u80fd\u5206\u6790\uff0c\u4f46\u4ec5\u5bf9\u5355\u4e00\u524d\u8fdb\u6bd4\u4f5c\u5206\u6790\u3002"},
          {"LocalData"   	        , "\u5c40\u90e8\u6027\u80fd"},
          {"LocalCPCT"   	        , "\u53f6\u7d20\u7cfb\u6570"},
          {"LocalEta"   	        , "\u53f6\u7d20\u6548\u7387"},
          {"AeroData"       	    , "\u6c14\u52a8\u7279\u6027"},
          {"ClCd"       	        , "\u5347\u3001\u963b\u529b\u7cfb\u6570"},
          {"MaRe"       	        , "\u9a6c\u8d6b\u6570\u3001\u96f7\u8bfa\u6570"},
          {"Loads"         	        , "\u8f7d\u8377"},
          {"Wake"         	        , "Wake"},
          {"WakeVelocities"       	, "Acceleration"},
          {"WakeAngles"       	    , "Swirl"},
          {"CForce"         	    , "\u526a\u5207\u529b"},
          {"CMoment"       	        , "\u5f2f\u77e9"},
          {"FF_Title"    	        , "\u87ba\u65cb\u6868\u7684\u53d8\u5de5\u51b5\u6d41\u573a\u56fe\uff0c\u4f46\u4ec5\u5bf9\u5355\u4e00\u524d\u8fdb\u6bd4\u4f5c\u7ed8\u5236\u3002\u4e0d\u540c\u7684\u9854\u8272\u663e\u793a\u8be5\u5904\u7684\u5404\u79cd\u8f74\u5411\u901f\u5ea6\u3002"},

          {"FlowField"       	        , "\u6d41\u573a"},
          {"OC_Title"    	        , "\u8c03\u6574\u9002\u5f53\u7684\u9009\u9879\u3002"},
          {"CountrySettings"   	    , "\u56fd\u5bb6\u6216\u5730\u533a"},
          {"SysSet"           	    , "\u60a8\u5f53\u524d\u7684\u7cfb\u7edf\u8bbe\u7f6e"},
          {"UserName"        	    , "\u4f7f\u7528\u8005\u540d\u79f0\u4e3a"},
          {"OSName"        	        , "\u6b63\u5728\u8fd0\u884c"},
          {"JavaName"        	    , "Java \u7248\u672c\u4e3a"},
          {"JavaMemory"        	    , "Java \u4f7f\u7528\u7684\u5185\u5b58\u4e3a"},
          {"kBytes"        	        , "kB"},
          {"LangCode"        	    , "\u7cfb\u7edf\u8bed\u8a00\u4ee3\u7801\u4e3a"},
          {"Country"      	            , "\u9009\u62e9\u7684\u56fd\u5bb6\u6216\u5730\u533a\u662f"},
          {"Language"      	        , "\u9009\u62e9\u7684\u8bed\u8a00\u662f"},
          {"SysAccessDenied"              , "\u65e0\u6cd5\u5b58\u53d6 System.Properties, \u53ef\u80fd\u662f JavaProp \u88ab\u5f53\u4f5c Applet \u6765\u6267\u884c\u4e86\u3002"},
          {"DecChar"               , "\u5c0f\u6570\u70b9\u7b26\u53f7\u662f"},
          {"TRANSLAT"        	            , "\u7ffb\u8bd1\u5de5\u4f5c"},
          {"TRANSLATION"        	        , "\u7ffb\u8bd1\u6210 {0} \uff0c\u8bd1\u8005\u4e3a {1}"},
          {"ENGLISH"        	            , "\u82f1\u8bed"},
          {"GERMAN"        	            , "\u5fb7\u8bed"},
          {"FRENCH"        	            , "\u6cd5\u8bed"},
          {"ITALIAN"        	        , "\u610f\u5927\u5229\u8bed"},
          {"SPANISH"        	        , "\u897f\u73ed\u7259\u8bed"},
          {"PORTUGUESE"        	        , "\u8461\u8404\u7259\u8bed (\u6b27\u6d32)"},
          {"DUTCH"        	            , "\u8377\u5170\u8bed"},
          {"SUOMI"        	            , "Suomi"},
          {"CHINESE_Traditional"        , "\u4f20\u7edf\u4e2d\u6587"},
          {"CHINESE_Simplified"         , "\u7b80\u5316\u4e2d\u6587"},
          {"CLEAR_PREFS"     	        , "\u79bb\u5f00\u65f6\u6e05\u9664\u5404\u9879\u53c2\u6570"},
          {"AIR"                        , "Air"},
          {"WATER"                      , "Water"},
       };

    /**
     * Command-line entry point that works without any Localized instance. It touches the table
     * only through the class's static members.
     */
    public static void main(String[] args) {

        // Both branches below overwrite this null. It exists only because the variable is declared
        // before the choice is made.
        String fileName = null;
        // Only the first argument is used, and any further arguments are ignored. With no
        // arguments, the else branch builds a default name instead, so an empty args array never
        // causes an index error here.
        if(args.length > 0) fileName = args[0];
        else fileName = Localized_zh_CN.class.getName() + ".txt";
        // There are no imports and no declaration in this class, so printToFile must be a static
        // method inherited from Localized or one of its ancestors. With no arguments, the name
        // passed is the fully qualified class name plus ".txt", which is
        // "MH.JavaProp.Localized_zh_CN.txt".
        printToFile(fileName);

    }

}
