/*
 * Supplies a fixed table of user-interface texts for the nl variant, as a subclass of Localized
 * that hands the table out through getContents. Each row pairs a string key, such as "DesignIt" or
 * "IF_ParseErr", with the display text for that key. The only state is this static table, built
 * once when the class is initialized, so no call order is needed. Lookups have to go by key, not
 * by row position, because row order differs from the Portuguese table: MA_V_CONST sits after
 * Specify_Q here but before Specify_T there. Multi-line texts use embedded \n characters, and
 * their string literals are joined at compile time.
 */
package MH.JavaProp;

// -------------------------------------------------
// Human language support
// -------------------------------------------------

public class Localized_nl extends Localized {

  @Override
  public Object[][] getContents()
  {

   // Hands back the shared static array itself rather than a copy, so every call and every caller
   // gets the same object. The final modifier fixes only the field's reference, and the array
   // slots inside stay writable. A caller that overwrote or reordered rows would therefore change
   // what all later callers of this method see, so the result must be treated as read-only. The
   // static initializer fills the field before any instance method can run, so the result is never
   // null.
   return contents ;
   }



 /**
  * Rows are two-element Object arrays, with the key first and the display text second. Compared as
  * Strings with equals, "Load" (Load...) and "LOAD" (loading) are separate entries, as are "Power"
  * and "P". The comma after the MA_Title text, and the one after the last row, add no element
  * because Java allows trailing commas in array initializers, so that row still holds two entries.
  * TRANSLATION keeps its {0} and {1} placeholders as stored. Formatted with
  * java.text.MessageFormat and the arguments "Dutch" and X, it reads "Translation to Dutch by X".
  * The escaped quotes in IF_Label4 put literal double quotes around Import.
  */
 private static final Object[][] contents = {
      { "DUTCH_TRANSLATOR" ,            "Nobody, 2001"            }  ,
       { "PROPELLER" ,    "Propeller"      }  ,
       { "WINDMILL" ,    "Wind turbine"      }  ,
       { "ENTROPYGENERATOR" ,    "energy absorber"      }  ,
       { "ANARUN" ,    "Analysis running"      }  ,
       { "ANASTEP" ,         "Performing analysis for"      }  ,
       { "ANADONE" ,        "Analysis done"       }  ,
       { "Design" ,         "Design"       }  ,
       { "Airfoils" ,     "Airfoils"       }  ,
       { "Geometry" ,     "Geometry"       }  ,
       { "Modify" ,      "Modify"       }  ,
       { "MAnalysis" ,      "Multi Analysis"       }  ,
       { "SAnalysis" ,      "Single Analysis"       }  ,
       { "Options" ,      "Options"       }  ,
       { "Ready" ,          "Ready"       }  ,
       { "LoadingApplet" ,   "Loading JavaProp Applet..."     }  ,
       { "Power" ,           "Power"      }  ,
       { "Torque" ,          "Torque"      }  ,
       { "Thrust" ,          "Thrust"      }  ,
       { "show" ,           "show"      }  ,
       { "AddToPlots" ,    "Add to existing plots"       }  ,
       { "Analyze" ,        "Analyze!"      }  ,
       { "stalled" ,        "stalled"      }  ,
       { "Coeffs" ,          "Coefficients"      }  ,
       { "Printing1" ,         "Printing page"     }  ,
       { "Density" ,          "Density"      }  ,
       { "KinVisc" ,          "Kinematic Viscosity"      }  ,
       { "VelSound" ,          "Speed of Sound"      }  ,
       { "Warning",          "Warning"   }  ,
       { "Expired" ,
                 "Your copy of JavaProp is older than 12 months.\n"
              + " \n"
              + "You might want to check, whether a newer version "
              + "is available at\n"
              + "http://www.prop-design.example/airfoils/"    }  ,
       { "JavaVersion" ,
                 "Java should be version 1.5 or later!" }  ,
       { "Okay" ,            "OK"      }  ,
       { "SelectAirfoil" ,
       "Select the desired airfoils and angle of attack for each station."},
       { "AOA" ,             "angle of attack"      }  ,
       { "DesignParams" ,
             "Enter Design Parameters and press the 'Design It!' button." }  ,
       { "PropName" ,        "Propeller Name"      }  ,
       { "BladeCount" ,      "Number of Blades  B"      }  ,
       { "RPM" ,             "Velocity of Rotation  rpm"      }  ,
       { "RPM_short" ,       "rpm"      }  ,
       { "Dia" ,             "Diameter  D"      }  ,
       { "Dsp" ,             "Spinner Dia.  Dsp"      }  ,
       { "Velo" ,            "Velocity  v"      }  ,
       { "P" ,               "Power  P"      }  ,
       { "T" ,               "Thrust  T"      }  ,
       { "Q" ,               "Torque  Q"      }  ,
       { "Shroud" ,          "shrouded rotor"      }  ,
       { "SquareTip" ,       "square tip"      }  ,
       { "OpenHub" ,         "open hub"      }  ,
       { "ShroudChord" ,     "shroud chord"      }  ,
       { "ShroudAngle" ,     "shroud angle"      }  ,
       { "Solidity" ,        "Solidity sigma"      }  ,
       { "ActivityFactor" ,   "Activity factor AF"      }  ,
       { "Rem1" ,
                "Remark: The RPM setting is also used for Analysis page." } ,
       { "DesignIt" ,        "Design It!"      }  ,
       { "CopyText" ,        "Copy Text"      }  ,
       { "CopyHTML" ,        "Copy (HTML)"      }  ,
       { "CopyDXF" ,         "Copy (DXF)"      }  ,
       { "CopyEPS" ,         "Copy (EPS)"      }  ,
       { "Efficiency" ,      "Efficiency"      }  ,
       { "Pitch" ,           "Pitch"      }  ,
       { "PitchOverDiameter" ,           "Passo/Diametro"      }  ,
       { "LOAD" ,            "loading"      }  ,
       { "HIGH" ,            "very high"      }  ,
       { "MEDIUM" ,          "medium"      }  ,
       { "LOW" ,             "low"      }  ,
       { "DC_Fail1" ,        "Design failed"      }  ,
       { "DC_Fail2" ,
    "Lift coefficient must be larger than 0" }  ,
       { "DC_Fail3" ,
            "Try to reduce loading of propeller" }  ,
       { "PropGeo" ,        "Propeller Geometry."       }  ,
       { "Airfoil" ,         "Airfoil"      }  ,
       { "Spinner" ,         "Spinner"      }  ,
       { "INTERPOLATED" ,    "interpolated"      }  ,
       { "TopSideViews" ,    "Views"      }  ,
       { "FrontView" ,       "Front View"      }  ,
       { "SideView" ,        "Side View"      }  ,
       { "Print" ,           "Print..."      }  ,
       { "Save" ,            "Save..."      }  ,
       { "Load" ,            "Load..."      }  ,
       { "Import" ,          "Import..."      }  ,
       { "ImportGeo" ,       "Import Geometry"      }  ,
       { "SaveGeo" ,         "Save Geometry"      }  ,
       { "SaveResults" ,     "Save Results"      }  ,
       { "SaveSettings" ,    "Save Settings"      }  ,
       { "LoadSettings" ,    "Load Settings"      }  ,
       { "IF_Label1" ,
         "Import an existing propeller geometry by specifying sections\n"
       + "at several stations.\n"
       + "The data are interpolated by straight lines to complete the blade." }  ,
       { "IF_Label2" ,
         "Enter radius station, local chord and blade angle from root to tip.\n"
       + "Chord and radius can be either normalized or in any length unit.\n"
       + "Enter numerical data in columns, separated by tab or blank,"
       + " without header line(s)."          }  ,
       { "IF_Label3" ,        "Only the 3 leftmost columns are used.\n \n \n"      }  ,
       { "IF_Label4" ,        "Press \"Import\" when done."      }  ,
       { "IF_Import" ,        "Import"      }  ,
       { "IF_ParseErr" ,        "Could not find any recognizable data."      }  ,
       { "IF_TooManyPts" ,   "Too many sections defined in input (max. 200)."
       }  ,
       { "ModifyCard" ,   "Modify Propeller Geometry."      }  ,
       { "MC_Angle_1" ,      "Change Blade Angle by"      }  ,
       { "MC_Angle_2" ,      "Scale Blade Angle by"      }  ,
       { "MC_Chord_1" ,      "Increase Chord by"      }  ,
       { "MC_Chord_2" ,      "Scale Chord by"      }  ,
       { "MC_Chord_3" ,      "Taper Chord by"      }  ,
       { "MC_Chord_4" ,      "tip/root"      }  ,
       { "MC_Chord_5" ,      "v/V at r/R = 0 (1.0 = undisturbed inflow)"    }  ,
       { "MC_Chord_6" ,      "r/R where v/V = 1"      }  ,
       { "MC_Threading_Line" , "Threading line at % chord"      }  ,
       { "MC_TE_Thickness" , "Trailing edge thickness"      }  ,
       { "MC_ModifyIt" ,     "Modify It!"      }  ,
       { "MC_Defaults" ,     "Defaut"      }  ,
       { "MA_Title" ,        "Propeller Off-Design Analysis for full v/nD range.",}  ,
       { "MA_Rem1" ,         "Results are valid for"      }  ,
       { "MA_Rem2" ,         "from Design card"      }  ,
       { "MA_Rem3" ,         "Results for Off-Design Analysis"      }  ,
       { "MA_N_CONST" ,      "Analysis with rpm=prescribed"      }  ,
       { "MA_P_CONST" ,      "Analysis with P=prescribed"      }  ,
       { "MA_T_CONST" ,      "Analysis with T=prescribed"      }  ,
       { "MA_Q_CONST" ,      "Analysis with Q=prescribed"      }  ,
       { "Specify_T" ,            "You must specify a value for "
             + "thrust on the Design card"      }  ,
       { "Specify_P" ,            "You must specify a value for "
             + "power on the Design card"    }  ,
       { "Specify_Q" ,            "You must specify a value for "
             + "Torque on the Design card"  }  ,
       { "MA_V_CONST" ,      "Analysis with v=prescribed"  }  ,
       { "SA_Title" ,        "Propeller Off-Design Analysis for single "
             + "v/nD value."      }  ,
       { "AeroData" ,        "Aerodynamics"      }  ,
       { "ClCd" ,            "Cl, Cd"      }  ,
       { "MaRe" ,            "Mach, Re No."      }  ,
       { "LocalData" ,        "Local Performance"      }  ,
       { "LocalCPCT" ,       "local coefficients"      }  ,
       { "LocalEta" ,        "local efficiency"      }  ,
       { "Loads" ,           "Loads"      }  ,
       { "Wake" ,            "Wake"      }  ,
       { "WakeVelocities" ,  "Acceleration"      }  ,
       { "WakeAngles" ,      "Swirl"      }  ,
       { "CForce" ,           "shear force"      }  ,
       { "CMoment" ,           "bending moment"      }  ,
       { "FF_Title" ,
         "Off-Design Flow Field for "
           + "single v/nD value. Colors indicate local axial velocity."     }  ,
       { "FlowField" ,        "Flow Field"      }  ,
       { "OC_Title" ,        "Adjust the desired Option(s)."      }  ,
       { "CountrySettings" , "Country Settings"      }  ,
       { "SysSet" ,          "Your current system settings"      }  ,
       { "UserName" ,        "Your user name is"      }  ,
       { "OSName" ,          "You are running"      }  ,
       { "JavaName" ,        "Java version"      }  ,
       { "JavaMemory" ,      "Java memory is"      }  ,
       { "kBytes" ,          "kB"      }  ,
       { "LangCode" ,        "System language code is"      }  ,
       { "Country" ,         "Selected country is"      }  ,
       { "Language" ,        "selected language is"      }  ,
       { "SysAccessDenied",             "Cannot access System.Properties,"
                  + " probably because you are running this as an Applet"    }  ,
       { "DecChar",              "decimal character is"   }  ,
       { "TRANSLAT" ,        "Translations"      }  ,
       { "TRANSLATION" ,     "Translation to {0} by {1}"      }  ,
       { "ENGLISH" ,         "English"      }  ,
       { "GERMAN" ,          "German"      }  ,
       { "FRENCH" ,          "French"      }  ,
       { "ITALIAN" ,         "Italian"      }  ,
       { "SPANISH" ,         "Spanish"      }  ,
       { "PORTUGUESE" ,      "Português (European)"      }  ,
       { "DUTCH" ,           "Dutch"      }  ,
       { "SUOMI" ,           "Suomi"  }  ,
       { "CHINESE_TRADITIONAL", "Chinese (traditional)"  }  ,
       { "CHINESE_SIMPLIFIED",  "Chinese (simplified)"  }  ,
       { "CLEAR_PREFS" ,  "Clear preferences on exit"      }  ,
       { "AIR" ,             "Air"      }  ,
       { "WATER" ,           "Water"      },
     };
}

/*--------------- end of Localized_nl.java -------------------*/
