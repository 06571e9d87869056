/*
 * Provides the Portuguese-tagged table of user-interface texts as another subclass of Localized,
 * with getContents returning one static table of key/text rows. Its first row credits the
 * translator under the key PORTUGUESE_TRANSLATOR, where the nl table uses DUTCH_TRANSLATOR
 * instead. A lookup of either translator key can therefore succeed only in the table that defines
 * it. Many other keys match those in Localized_nl, although some rows appear in a different order.
 * No state is shared beyond the table built at class initialization, and no call order is
 * required.
 */
package MH.JavaProp;

// -------------------------------------------------
// Human language support
// -------------------------------------------------

public class Localized_pt extends Localized {

 @Override
 public Object[][] getContents()
  {
   // Returns the field directly without copying, so every call gets the same array. A caller that
   // sorted or overwrote rows in that array would change what every later caller of this method
   // receives. The field is assigned during static initialization, before any instance exists, so
   // the result cannot be null.
   return contents ;
   }
  
 /**
  * Unlike the nl table, this field has no private modifier, so any class in MH.JavaProp can read
  * Localized_pt.contents directly and bypass getContents. The final modifier prevents reassigning
  * the field but not editing its rows. Accented letters, as in "Potência" and "Opções", are stored
  * directly in the source, so javac must read the file in the encoding it was saved with, or these
  * texts come out garbled. If the DesignParams text were passed through MessageFormat, the single
  * quotes around 'design it!' would be consumed as quoting marks. TRANSLATION, in contrast, needs
  * that formatting to fill its {0} and {1} placeholders.
  */
 static final Object[][] contents = {
      { "PORTUGUESE_TRANSLATOR" ,            "Ana Exemplo, 2009"            }  ,
       { "PROPELLER" ,    "hélice"      }  ,
       { "WINDMILL" ,    "wind turbine"      }  ,
       { "ENTROPYGENERATOR" ,    "energy absorber"      }  ,
       { "ANARUN" ,    "Análise correndo"      }  ,
       { "ANASTEP" ,         "efectuando a análise para"      }  ,
       { "ANADONE" ,        "análise terminada"       }  ,
       { "Design" ,         "Desenho"       }  ,
       { "Airfoils" ,     "Perfis"       }  ,
       { "Geometry" ,     "Geometria"       }  ,
       { "Modify" ,      "Modifica"       }  ,
       { "MAnalysis" ,      "Multi Análise"       }  ,
       { "SAnalysis" ,      "Análise simples"       }  ,
       { "Options" ,      "Opções"       }  ,
       { "Ready" ,          "Pronto"       }  ,
       { "LoadingApplet" ,   "Carregando o Applet JavaProp..."     }  ,
       { "Power" ,           "Potência"      }  ,
       { "Torque" ,          "Torque"      }  ,
       { "Thrust" ,          "Impulso"      }  ,
       { "show" ,           "Mostrar"      }  ,
       { "AddToPlots" ,    "Adicionar aos gráficos existentes"       }  ,
       { "Analyze" ,        "Analisa!"      }  ,
       { "stalled" ,        "Perda"      }  ,
       { "Coeffs" ,          "Coeficientes"      }  ,
       { "Printing1" ,         "Imprimendo a Página"     }  ,
       { "Density" ,          "densidade"      }  ,
       { "KinVisc" ,          "Viscosidade Cinemática"      }  ,
       { "VelSound" ,          "Velocidade do Som"      }  ,
       { "Warning",          "Aviso"   }  ,
       { "Expired" ,
                    "a sua copia do JavaProp tem mais de 12 meses.\n"
                 + " \n"
                 + "você deve querer procurar, se está disponível uma versão mais recente\n"
                 + "http://www.prop-design.example/airfoils/"  }  ,
       { "JavaVersion" ,
                 "Java should be version 1.5 or later!" }  ,
       { "Okay" ,            "OK"      }  ,
       { "SelectAirfoil" ,
           "Selecione os perfis pretendidos e o ângulo de ataque para cada estação."    }  ,
       { "AOA" ,             "ângulo de ataque"      }  ,
       { "DesignParams" ,
             "introduza os parametros do desenho e pressione o botão 'design it!'" }  ,
       { "PropName" ,        "Nome da hélice"      }  ,
       { "BladeCount" ,      "número de pás B"      }  ,
       { "RPM" ,             "velocidade de rotação  rpm"      }  ,
       { "RPM_short" ,       "rpm"      }  ,
       { "Dia" ,             "Diametro D"      }  ,
       { "Dsp" ,             "Dia. do Spinner Dsp"      }  ,
       { "Velo" ,            "Velocidade  v"      }  ,
       { "P" ,               "potência  P"      }  ,
       { "T" ,               "Impulso  T"      }  ,
       { "Q" ,               "Torque  Q"      }  ,
       { "Shroud" ,          "shrouded rotor"      }  ,
       { "SquareTip" ,       "Ponto quadrada"      }  ,
       { "OpenHub" ,         "open hub"      }  ,
       { "ShroudChord" ,     "shroud chord"      }  ,
       { "ShroudAngle" ,     "shroud angle"      }  ,
       { "Solidity" ,        "Solidity sigma"      }  ,
       { "ActivityFactor" ,   "Activity factor AF"      }  ,
       { "Rem1" ,                "Nota: A definição RPM é também utilizada na página de análise." } ,
       { "DesignIt" ,        "desenha!"      }  ,
       { "CopyText" ,        "Copia Texto"      }  ,
       { "CopyHTML" ,        "Copia (HTML)"      }  ,
       { "CopyDXF" ,         "Copia (DXF)"      }  ,
       { "CopyEPS" ,         "Copia (EPS)"      }  ,
       { "Efficiency" ,      "Eficiência"      }  ,
       { "Pitch" ,           "Passo"      }  ,
       { "PitchOverDiameter" ,           "Passo/Diametro"      }  ,
       { "LOAD" ,            "Carga"      }  ,
       { "HIGH" ,            "Muito Alta"      }  ,
       { "MEDIUM" ,          "Média"      }  ,
       { "LOW" ,             "Baixa"      }  ,
       { "DC_Fail1" ,        "Desenho Falhado"      }  ,
       { "DC_Fail2" ,  "Coeficiente de sustentação tem de ser maior que 0" }  ,
       { "DC_Fail3" ,          "tente reduzir a carga do hélice" }  ,
       { "PropGeo" ,        "Geometria da hélice."       }  ,
       { "Airfoil" ,         "Perfil"      }  ,
       { "Spinner" ,         "Spinner"      }  ,
       { "INTERPOLATED" ,    "interpolated"      }  ,
       { "TopSideViews" ,    "Vistas"      }  ,
       { "FrontView" ,       "Vista Frontal"      }  ,
       { "SideView" ,        "Vista Lateral"      }  ,
       { "Print" ,           "Imprime..."      }  ,
       { "Save" ,            "Grava..."      }  ,
       { "Load" ,            "Carrega..."      }  ,
       { "Import" ,          "Importa..."      }  ,
       { "ImportGeo" ,       "Importa Geometria"      }  ,
       { "SaveGeo" ,         "Grava Geometria"      }  ,
       { "SaveResults" ,     "Grava Resultados"      }  ,
       { "SaveSettings" ,    "Grava Configurações"      }  ,
       { "LoadSettings" ,    "Carrega Configurações"      }  ,
       { "IF_Label1" , "Importa uma geometria de hélice especificando as secções\n"
                         + "a várias secções.\n"
                         + "os dados são interpolados através de linhas rectas para completar a lâmina."      }  ,
       { "IF_Label2" , "introduza o raio da estação, corda local e angulo da lâmina da raiz para a ponta.\n"
                         + "a corda e o raio podem ser normalizados ou em qualquer unidade de comprimento.\n"
                         + "Introduza os dados numericos , separados por uma tabulação ou espaço, sem a linha de cabeçalho(s)."            }  ,
       { "IF_Label3" ,        "so as 3 colunas a esquerda são utilizadas.\n \n \n"      }  ,
       { "IF_Label4" ,        "pressione \"Importar \" quando acabar."      }  ,
       { "IF_Import" ,        "Importar"      }  ,
       { "IF_ParseErr" ,        "não encontrei dados reconheciveís."      }  ,
       { "IF_TooManyPts" ,   "demasiadas Secções definidas no input(max. 200)."      }  ,
       { "ModifyCard" ,   "Modificar a geometria da Hélice."      }  ,
       { "MC_Angle_1" ,      "Alterar ângulo Lâmina em"      }  ,
       { "MC_Angle_2" ,      "Escalar Angulo Lâmina em"      }  ,
       { "MC_Chord_1" ,      "Aumentar a Corda em"      }  ,
       { "MC_Chord_2" ,      "Escalar Corda em"      }  ,
       { "MC_Chord_3" ,      "Taper Chord by"      }  ,
       { "MC_Chord_4" ,      "Ponta/Raiz"      }  ,
       { "MC_Chord_5" ,      "v/V at r/R = 0 (1.0 = undisturbed inflow)"    }  ,
       { "MC_Chord_6" ,      "r/R where v/V = 1"      }  ,
       { "MC_Threading_Line" , "Threading line at % chord"      }  ,
       { "MC_TE_Thickness" , "Trailing edge thickness"      }  ,
       { "MC_ModifyIt" ,     "Modifica!"      }  ,
       { "MC_Defaults" ,     "Defaut"      }  ,
       { "MA_Title" ,        "Análise do Desenho da Hélice para o intervalo v/nD."       }  ,
       { "MA_Rem1" ,         "Resultados válidos para"      }  ,
       { "MA_Rem2" ,         "o Cartão de desenho"      }  ,
       { "MA_Rem3" ,         "Resultados para Análise do desenho"      }  ,
       { "MA_N_CONST" ,      "Analysis with rpm=prescribed"      }  ,
       { "MA_P_CONST" ,      "Analysis with P=prescribed"      }  ,
       { "MA_T_CONST" ,      "Analysis with T=prescribed"      }  ,
       { "MA_Q_CONST" ,      "Analysis with Q=prescribed"      }  ,
       { "MA_V_CONST" ,      "Analysis with v=prescribed"      }  ,
       { "Specify_T" ,      "You must specify a value for thrust on the Design card"      }  ,
       { "Specify_P" ,      "You must specify a value for power on the Design card"      }  ,
       { "Specify_Q" ,      "You must specify a value for Torque on the Design card"  }  ,

       { "SA_Title" ,        "Análise do Desenho da Hélice para o Valor v/nD."      }  ,
       { "AeroData" ,        "Aerodynamics"      }  ,
       { "ClCd" ,            "Cl, Cd"      }  ,
       { "MaRe" ,            "Mach, Re Nº."      }  ,
       { "LocalData" ,        "Local Performance"      }  ,
       { "LocalCPCT" ,       "local coefficients"      }  ,
       { "LocalEta" ,        "local efficiency"      }  ,
       { "Loads" ,           "Loads"      }  ,
       { "Wake" ,            "Wake"      }  ,
       { "WakeVelocities" ,  "Acceleration"      }  ,
       { "WakeAngles" ,      "Swirl"      }  ,
       { "CForce" ,           "shear force"      }  ,
       { "CMoment" ,           "bending moment"      }  ,
       { "FF_Title" ,        "Off-Design Campo de Fluxo para valor v/nD único. Cor indica a velocidade axial."     }  ,
       { "FlowField" ,        "Campo de Fluxo"      }  ,
       { "OC_Title" ,        "ajuste as opções necessárias."      }  ,
       { "CountrySettings" , "Configurações de País"      }  ,
       { "SysSet" ,          "as suas configurações de sistema são"      }  ,
       { "UserName" ,        "O seu nome de utilizador é"      }  ,
       { "OSName" ,          "Você está a correr"      }  ,
       { "JavaName" ,        "Java(versão)"      }  ,
       { "JavaMemory" ,      "Java(memória) é"      }  ,
       { "kBytes" ,          "kB"      }  ,
       { "LangCode" ,        "Código de lingua do sistema é"      }  ,
       { "Country" ,         "País selecionado"   }  ,
       { "Language" ,        "Lingua selecionada é"      }  ,
       { "SysAccessDenied", "Não consigo aceder as propriedades do sistema, devido à segurança do applet."   }  ,
       { "DecChar",      "o carater decimal é "    }  ,
       { "TRANSLAT" ,        "Traduçãos"      }  ,
       { "TRANSLATION" ,     "Tradução para {0} por {1}"      }  ,
       { "ENGLISH" ,         "Inglês"      }  ,
       { "GERMAN" ,          "Alemão"      }  ,
       { "FRENCH" ,          "Francês"      }  ,
       { "ITALIAN" ,         "Italiano"      }  ,
       { "SPANISH" ,         "Castelhano"      }  ,
       { "PORTUGUESE" ,      "Português (European)"      }  ,
       { "DUTCH" ,           "Holandês"      }  ,
       { "SUOMI" ,           "Suomi"  }  ,
       { "CHINESE_TRADITIONAL", "Chinese (traditional)"  }  ,
       { "CHINESE_SIMPLIFIED",  "Chinese (simplified)"  }  ,
       { "CLEAR_PREFS",    "Clear preferences on exit"      }  ,
       { "AIR" ,             "Air"      }  ,
       { "WATER" ,           "Water"      }
    };
}

/*--------------- end of Localized_pt.java -------------------*/
