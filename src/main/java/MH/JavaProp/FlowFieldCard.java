/*
 * A panel card that draws an axisymmetric flow-field picture around the current propeller and can
 * print it. Pressing Analyze copies blade count, rpm, diameters, speed and air properties from the
 * parent's design and options cards into the shared Propeller, runs its analysis, and derives an
 * axial induction factor from the resulting thrust coefficient. That factor shapes a stream-tube
 * boundary and scales a colour-coded grid of axial velocities, drawn on the XYCanvas together with
 * velocity labels, a spinner outline and a legend. Pressing Print writes a header, the operating
 * point and the canvas scaled to page width. Both actions read state owned by the parent, so its
 * propeller and cards must exist before either button is used.
 */
package MH.JavaProp;

import MH.AeroTools.Plot.ColorRamp;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHLabel;
import MH.MHPackageGlobals;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;

/*
    FlowFieldCard Class
 */

 public class FlowFieldCard extends LayoutPanel implements ActionListener{

	MHButton theAnalyzeButton;
	MHButton thePrintButton;
	XYCanvas theFlowField;
    MHLabel theRemark;
	/**
	 * Owner of the shared Propeller, the design and options cards read on Analyze, and the status
	 * bar.
	 */
	JavaProp theParent;
    /**
     * Preferred canvas size of 600 by 400 pixels; Print rescales from the canvas's actual
     * on-screen width, not from these constants.
     */
    private static final int CanvasHeight = 400;
    private static final int CanvasWidth  = 600;

  /**
   Constructor:
   */
  FlowFieldCard(JavaProp theParent, Color BackColor){
    super("FlowField", GlobalSettings.getLocalString("FF_Title"),4,false);
    // constructor
	this.theParent=theParent;

	// row 0
	Panel thePanel=new Panel();
	thePanel.setLayout(new GridLayout(1,1));
	theFlowField=new XYCanvas();
    theFlowField.setPreferredSize(CanvasWidth,CanvasHeight);
	theFlowField.setCaption(GlobalSettings.getLocalString("FlowField"));
	theFlowField.setName("FlowField");
    thePanel.add(theFlowField);
	addConstrained(thePanel,0,nRow,4);
	nRow++;

	// row 1
	theRemark=new MHLabel("("+GlobalSettings.getLocalString("MA_Rem1")+
                          " B, rpm, D, v, "+GlobalSettings.sLCRho[GlobalSettings.ScreenCharset]+" "+
                          GlobalSettings.getLocalString("MA_Rem2")+")");
    addConstrained(theRemark,0,nRow,3);
	nRow++;

	// row 2
	thePanel=new Panel();
	thePanel.setLayout(new FlowLayout());
	addConstrained(thePanel,0,nRow,4);
	theAnalyzeButton=new MHButton(GlobalSettings.getLocalString("Analyze"));
	theAnalyzeButton.setName("Analyze");
	thePanel.add(theAnalyzeButton);
	theAnalyzeButton.addActionListener(this);
	thePrintButton=new MHButton(GlobalSettings.getLocalString("Print"));
	thePrintButton.setName("Print");
	thePanel.add(thePrintButton);
	thePrintButton.addActionListener(this);
	thePanel.setBackground(GlobalSettings.CommandBarColor);
	nRow++;

    setBackground(BackColor);
    validate();

  }

  // actionPerformed
  public void actionPerformed(ActionEvent e){

	// The wait cursor shows while either branch runs and is reset to default after it.
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	Object theActor=e.getSource();

	// print
	if(theActor==thePrintButton){
        // The new Frame only serves as the parent window for the platform print dialog.
        Frame theFrame = new Frame("PrintFrame");
	    PrintJob thePrinter = Toolkit.getDefaultToolkit().
                getPrintJob(theFrame,GlobalSettings.getLocalString("FlowField"),null);
        theFrame.dispose();
        // If the print dialog is cancelled, getPrintJob returns null, so the first use of
        // thePrinter throws NullPointerException and the catch ends printing with no output.
        try{
        	 // floating point formatting
	    	 NumberFormat theFormat=NumberFormat.getInstance(GlobalSettings.theLocale);
	    	 theFormat.setGroupingUsed(false);
	    	 theFormat.setMinimumFractionDigits(3);
	    	 theFormat.setMaximumFractionDigits(3);

             // Current Propeller
	         Propeller thePropeller=theParent.thePropeller;

			 // Create a Font
             Font theFont=new Font(GlobalSettings.getLocaleFontName(true),Font.PLAIN,9);

	         // get graphics context
		  	 Graphics g=thePrinter.getGraphics();
			 int x=GlobalSettings.LEFT_BORDER, y=40;
			 y=GlobalSettings.PrintHeader(g,thePrinter.getPageDimension(),
                        x,y,
                        GlobalSettings.getLocalString("MA_Rem3")+"  [ "+thePropeller.Name+" ]");
			 g.setFont(theFont);
			 FontMetrics fm=g.getFontMetrics();

			 // print additional Information
			 StringBuffer sb=new StringBuffer();
		     sb.append("v/(nD) = "+theFormat.format(thePropeller.getVnD()));
			 sb.append("    ");
			 sb.append("v/("+GlobalSettings.sUCOmega[GlobalSettings.PrinterCharset]+"R) = "+
                       theFormat.format(thePropeller.getLamda()));
			 sb.append("    ");
    	     sb.append(GlobalSettings.sLCRho[GlobalSettings.PrinterCharset]+
                       " = "+theFormat.format(thePropeller.Density)+" kg/m\u00b3");
			 g.drawString(sb.toString(),x,y);
			 y+=fm.getHeight();
			 sb=new StringBuffer();
			 // Lowering the maximum to 0 also lowers the minimum of 3, because NumberFormat keeps
			 // minimum at or below maximum. The rpm then prints as an integer, and T and P
			 // afterwards get at most one decimal place.
			 theFormat.setMaximumFractionDigits(0);
			 sb.append("rpm = "+theFormat.format(thePropeller.getRPM())+" 1/min");
			 sb.append("    ");
			 theFormat.setMaximumFractionDigits(1);
             sb.append("T = "+theFormat.format(thePropeller.Thrust)+" N");
			 sb.append("    ");
			 theFormat.setMaximumFractionDigits(1);
             sb.append("P = "+theFormat.format(thePropeller.Power)+" W");
			 g.drawString(sb.toString(),x,y);
			 y+=fm.getHeight();
			 y+=10;

			 // set correct font
         	 g.setFont(theFont);
		     // Scales the canvas to the page width less a 100-pixel margin: a 612-wide page and a
		     // 600-pixel canvas give 512/600 = 0.853, so 600 by 400 prints as 512 by 341 at x =
		     // 50.
		     double dScale=(double)(thePrinter.getPageDimension().width-100)/
                            (double)theFlowField.getSize().width;
			 Dimension PerfDim=theFlowField.getSize();
			 PerfDim.width=(int)(PerfDim.width*dScale);
			 PerfDim.height=(int)(PerfDim.height*dScale);
			 Rectangle theRect=new Rectangle(50,y,PerfDim.width,PerfDim.height);
			 theFlowField.setInvalid();
			 theFlowField.RenderImage(g,theRect,false);
			 theFlowField.setInvalid();
			 y+=theRect.height+10;

			 // Print Footer
			 GlobalSettings.PrintFooter(g,thePrinter.getPageDimension());
			 // disposing the page graphics hands the page to the printer
			 g.dispose();
             thePrinter.finalize();
        }catch (NullPointerException exc){
             // a job that was started is ended, so it does not stay held
             if (thePrinter!=null) thePrinter.end();
        }

	// analyze
	}else if(theActor==theAnalyzeButton){

        // floating point formatting
		NumberFormat theFormat=NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setGroupingUsed(false);

		// perform analysis
		Propeller thePropeller=theParent.thePropeller;
		// Parsing stops at the first bad field. Assignments to the propeller happen only after all
		// eight heading fields parse, so a failure there changes nothing. A failure in the shroud
		// fields leaves the earlier assignments applied but the shroud and name unchanged.
		boolean bShrouded=false;
		try{
		    double dVnD;
		    try{
			    DesignCard theDesignCard=theParent.theDesignCard;
			    OptionsCard theOptionsCard=theParent.theOptionsCard;
			    // read heading data into current Propeller
				int nBlades=theFormat.parse(theDesignCard.theText[DesignCard.IDX_BLADECOUNT].getText()).intValue();
				bShrouded=theDesignCard.theShroudCB.getState();
                double dRPM=theFormat.parse(theDesignCard.theText[DesignCard.IDX_RPM].getText()).doubleValue();
				double dDiameter=theFormat.parse(theDesignCard.theText[DesignCard.IDX_DIAMETER].getText()).doubleValue();
				double dDiaSpinner=theFormat.parse(theDesignCard.theText[DesignCard.IDX_DIASPINNER].getText()).doubleValue();
				double dVms=theFormat.parse(theDesignCard.theText[DesignCard.IDX_VELOCITY].getText()).doubleValue();
				double dDensity=theFormat.parse(theOptionsCard.theText[OptionsCard.IDX_DENSITY].getText()).doubleValue();
                double dKinVisc=theFormat.parse(theOptionsCard.theText[OptionsCard.IDX_KINVISC].getText()).doubleValue();
				double dVSound=theFormat.parse(theOptionsCard.theText[OptionsCard.IDX_VELSOUND].getText()).doubleValue();
                // Advance ratio v/(nD) with n = rpm/60. For example v = 20 m/s, 6000 rpm and D =
                // 0.5 m give 20/(100*0.5) = 0.4. The floor of 1e-12 keeps it positive when speed
                // is zero or negative, so the later division by dVnD squared stays finite.
                dVnD=Math.max(dVms/(dRPM/60.0*dDiameter),1.e-12);
				thePropeller.BladeCount=nBlades;
				thePropeller.Density=dDensity;
                thePropeller.KinematicViscosity=dKinVisc;
				thePropeller.SpeedOfSound=dVSound;
                thePropeller.Omega=2.0*Math.PI*(dRPM/60.0);
				thePropeller.Radius=dDiameter/2.0;
				thePropeller.rRSpinner=dDiaSpinner/dDiameter;
                if (bShrouded) {
                    double shroudChord=theFormat.parse(theDesignCard.theText[DesignCard.IDX_SHROUDCHORD].getText()).doubleValue();
                    double shroudAngle=theFormat.parse(theDesignCard.theText[DesignCard.IDX_SHROUDANGLE].getText()).doubleValue();
                    thePropeller.addShroud(shroudChord,shroudAngle);
				} else thePropeller.removeShroud();			
				thePropeller.Name=theDesignCard.theText[DesignCard.IDX_PROPNAME].getText();
            } catch (ParseException theException) {
                // On a parse failure the analysis still runs, at the propeller's current advance
                // ratio.
                dVnD=thePropeller.getVnD();
            }
            // always recompute the analysis
			theParent.setStatusMessage(GlobalSettings.getLocalString("ANARUN")+"...");
            thePropeller.performAnalysis(dVnD);
			theParent.setStatusMessage(GlobalSettings.getLocalString("ANADONE")+".");

            // Plot coordinates are in units of the radius (the tip lies at r = 1). The 4-unit x
            // range split into 50 columns gives dXStep = 0.08, and each column has 15 cells inside
            // the stream tube and 15 outside.
            int nXGrid=50;
            int nRGrid=15;
            double dXRange[]={-2.0,2.0};
            double dRRange[]={-2.0,2.0};
            double dXStep=(dXRange[1]-dXRange[0])/nXGrid;

            theFlowField.removeAll();
            theFlowField.setInsets(0.05,0.05,0.05,0.05);	 
            theFlowField.setLegendVisible(true);
            theFlowField.setScale(dXRange[0],dXRange[1],dRRange[0],dRRange[1]);
            theFlowField.setAxis('x',"x");
            theFlowField.setAxis('y',"r");

            // scaling factor for axial velocities
            double dA;
		    // For CT = 0.1 and v/(nD) = 0.5, 8*0.1/(pi*0.25) = 1.019, so dA = (sqrt(2.019) - 1)/2
		    // = 0.210. For negative CT the signs are mirrored, so the square root's argument stays
		    // at least 1 and dA comes out negative.
		    if (thePropeller.CT<0.0)
			    dA=-(Math.sqrt(1.0-8.0*thePropeller.CT/(Math.PI*dVnD*dVnD))-1.0)/2.0;
			else
			    dA=(Math.sqrt(1.0+8.0*thePropeller.CT/(Math.PI*dVnD*dVnD))-1.0)/2.0;

		  	// color table
			ColorRamp theColorTable=new ColorRamp();
  	 		// Colour control points span -1 to 2, the range of the normalised velocity values dVx
  	 		// computed below.
  	 		theColorTable.addPoint(-1.0,new Color(0  ,0  ,0));
			theColorTable.addPoint(0.0,new Color(0  ,0  ,255));
			theColorTable.addPoint(1.0,new Color(255,0  ,0));
  	 		theColorTable.addPoint(2.0,new Color(255,255,0));

			// direct marching
            double dX_0=dXRange[0];
            // Stream-tube radius R(x) = sqrt((1+a)/(1+a(1+x/sqrt(1+x^2)))). At x = 0 it equals 1
            // for any a, so the tube passes through the blade tip. With a = 0.210 it is 1.088 at x
            // = -2 and 0.930 at x = 2.
            double dR_0=Math.sqrt((1.0+dA)/(1.0+dA*(1.0+dX_0/Math.sqrt(1.0+dX_0*dX_0))));
            // dXCenter tracks the middle of the current column, starting at -2 + 0.04 and
            // advancing one step per column.
            double dXCenter=dX_0+0.5*dXStep;
            double dX_1;
            // The 0.1*dXStep tolerance lets the last column end at x = 2 despite rounding in the
            // repeated additions, giving 50 columns.
            for(dX_1=dXRange[0]+dXStep;dX_1<(dXRange[1]+0.1*dXStep);dX_1+=dXStep){
              double dR_1=Math.sqrt((1.0+dA)/(1.0+dA*(1.0+dX_1/Math.sqrt(1.0+dX_1*dX_1))));

              // Outside the tube each column runs from the tube radius up to r = 2. Left and right
              // edges use their own tube radius, so every cell is a trapezoid that follows the
              // tube.
              double dDeltaR_0=(dRRange[1]-dR_0)/nRGrid;
              double dDeltaR_1=(dRRange[1]-dR_1)/nRGrid;
              double dRL_0=dR_0;
              double dRL_1=dR_1;
              double dRR_0=dRL_0+dDeltaR_0;
              double dRR_1=dRL_1+dDeltaR_1;
              double dRCenter;
              for(int nR=0;nR<nRGrid;nR++){

                 // local radius and axial velocity
                 dRCenter=0.25*(dRL_0+dRL_1+dRR_0+dRR_1);
                 // Outer-region axial perturbation, negative upstream and positive downstream. At
                 // x = 0 it is zero, and it decays with distance from the origin.
                 double dVx=-0.5*(dRCenter*dRCenter)*dXCenter/Math.pow((dXCenter*dXCenter+dRCenter*dRCenter),1.5);

                 // render grid cell
                 theFlowField.beginPolygon(theColorTable.getColor(dVx));
                 theFlowField.setFill(true);
                 theFlowField.addPoint(dX_0,dRL_0);
                 theFlowField.addPoint(dX_1,dRL_1);
                 theFlowField.addPoint(dX_1,dRR_1);
                 theFlowField.addPoint(dX_0,dRR_0);
                 theFlowField.endPolygon();

                 // next row
                 dRL_0=dRR_0;
                 dRL_1=dRR_1;
                 dRR_0+=dDeltaR_0;
                 dRR_1+=dDeltaR_1;
               }

              // The inner region is re-split from the axis up to the tube radius at both edges of
              // the column.
              dDeltaR_0=(dR_0-0.0)/nRGrid;
              dDeltaR_1=(dR_1-0.0)/nRGrid;
              dRL_0=0.0;
              dRL_1=0.0;
              dRR_0=dRL_0+dDeltaR_0;
              dRR_1=dRL_1+dDeltaR_1;
              for(int nR=0;nR<nRGrid;nR++){

                  // local radius and axial velocity
                  dRCenter=0.25*(dRL_0+dRL_1+dRR_0+dRR_1);
                  // Inside the tube the value runs from 0 far upstream, through 1 at the disk, to
                  // 2 far downstream. The legend reads it as Vx/V = 1 + dVx*dA.
                  double dVx=1.0+dXCenter/Math.sqrt(dRCenter*dRCenter+dXCenter*dXCenter);

                  // render grid cell
                  theFlowField.beginPolygon(theColorTable.getColor(dVx));
                  theFlowField.setFill(true);
                  theFlowField.addPoint(dX_0,dRL_0);
                  theFlowField.addPoint(dX_1,dRL_1);
                  theFlowField.addPoint(dX_1,dRR_1);
                  theFlowField.addPoint(dX_0,dRR_0);
                  theFlowField.endPolygon();

                  // next row
                  dRL_0=dRR_0;
                  dRL_1=dRR_1;
                  dRR_0+=dDeltaR_0;
                  dRR_1+=dDeltaR_1;
               }


              dXCenter+=dXStep;
              dX_0=dX_1;
              dR_0=dR_1;
            }

            // velocity labels: far field, propeller plane and inflow
			theFormat.setMaximumFractionDigits(4);
			theFormat.setMinimumFractionDigits(1);
            // Labels are placed at the radius halfway between spinner and tip. That radius is
            // scaled onto the index range of the propeller's distribution arrays: spinner 0.2
            // gives 0.6, so a 101-element array gives index 60.
            double dRCenter=(1.0+thePropeller.rRSpinner)/2.0;
            int i=(int)(dRCenter*(thePropeller.DeltaVaFF.length-1));                       
            // Three markers are drawn: far-field values at the right edge aligned with 2, disk
            // values just downstream at x = 0.05, and undisturbed inflow (Va/V = 1, Vt/V = 0) at
            // the left edge.
            dXCenter=dXRange[1];
            labelPoint(theFormat,1.0+thePropeller.DeltaVaFF[i],thePropeller.DeltaVtFF[i],
                       dRCenter,dXCenter,2,Color.black);
            dXCenter=0.05;
            labelPoint(theFormat,1.0+thePropeller.DeltaVa[i],thePropeller.DeltaVt[i],
                       dRCenter,dXCenter,0,Color.blue);
            dXCenter=dXRange[0];
            labelPoint(theFormat,1.0,0.0,
                       dRCenter,dXCenter,0,Color.white);

            // spinner
            theFlowField.beginPolygon(Color.gray);
            theFlowField.setFill(true);
            theFlowField.addPoint(-(0.04+thePropeller.rRSpinner),0.0);
            theFlowField.addPoint(-0.04,thePropeller.rRSpinner);
            theFlowField.addPoint(0.02,1.0);
            theFlowField.addPoint(0.02,thePropeller.rRSpinner);
            theFlowField.addPoint(dXRange[1],thePropeller.rRSpinner);
            theFlowField.addPoint(dXRange[1],-thePropeller.rRSpinner);
            theFlowField.addPoint(0.02,-thePropeller.rRSpinner);
            theFlowField.addPoint(0.02,-1.0);
            theFlowField.addPoint(-0.04,-thePropeller.rRSpinner);
            theFlowField.addPoint(-(0.04+thePropeller.rRSpinner),0.0);
            theFlowField.endPolygon();

            // upper "stream tube"
            double dX;
            // Traces the same R(x) as the grid so the black line lies on the cell boundary between
            // inner and outer regions. The lower loop below mirrors it to negative r.
            theFlowField.beginPolygon(Color.black);
            for(dX=dXRange[0];dX<(dXRange[1]+0.1*dXStep);dX+=dXStep){
              double dR=Math.sqrt((1.0+dA)/(1.0+dA*(1.0+dX/Math.sqrt(1.0+dX*dX))));
              theFlowField.addPoint(dX,dR);
            }
            theFlowField.endPolygon();

            // lower "stream tube"
            theFlowField.beginPolygon(Color.black);
            for(dX=dXRange[0];dX<(dXRange[1]+0.1*dXStep);dX+=dXStep){
              double dR=Math.sqrt((1.0+dA)/(1.0+dA*(1.0+dX/Math.sqrt(1.0+dX*dX))));
              theFlowField.addPoint(dX,-dR);
            }
            theFlowField.endPolygon();

		    // legend
			dR_0=0.9*dRRange[0];
			dX=-6*dXStep+0.5*dXRange[1];
            i=0;
			for(double dVx=-1.0;dVx<2.1;dVx+=0.25){
              theFlowField.beginPolygon(theColorTable.getColor(dVx));
              theFlowField.setFill(true);
              theFlowField.addPoint(dX,dR_0);
              theFlowField.addPoint(dX,dR_0+0.1);
              theFlowField.addPoint(dX+dXStep,dR_0+0.1);
              theFlowField.addPoint(dX+dXStep,dR_0);
              theFlowField.endPolygon();
              // Every fourth swatch, at dVx = -1, 0, 1 and 2, gets a tick and a label. The label
              // converts the colour value to a velocity ratio, e.g. 1 + 2*0.210 = 1.42.
              if((i%4)==0){
                theFlowField.beginPolygon(theColorTable.getColor(dVx));
                theFlowField.addPoint(dX+0.5*dXStep,dR_0);
                theFlowField.addPoint(dX+0.5*dXStep,dR_0-0.05);
                theFlowField.endPolygon();
                String sLabel=theFormat.format(1.0+dVx*dA);
                theFlowField.addLabel(sLabel,dX+0.5*dXStep,dR_0-0.15,9.0,1,Color.black);
               }
              i++;
              dX+=dXStep;
            }
		    theFlowField.addLabel("Vx/V",0.5*dXRange[1],dR_0+0.25,11.0,1,Color.black);

		    // render flow field
		    theFlowField.repaint();

		}finally{
			// The status message is reset even when an exception other than ParseException leaves
			// the analysis.
			theParent.setStatusMessage(GlobalSettings.getLocalString("Ready")+".");
		}

	}

	// standard  action
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

  }

  /**
   * Draws a short horizontal tick of length 0.1 from the given point, and two labels 0.11 beyond
   * it with Vt/V 0.1 below Va/V. An align of 2 puts tick and labels to the left of the point; any
   * other value puts them to the right.
   */
  private void labelPoint(NumberFormat theFormat,double dVa,double dVt,
                                                 double dRCenter,double dXCenter,int align,Color color){
		// label edges
		double dx=(align==2) ? -0.1 : 0.1;
		String sLabel="Va/V = "+theFormat.format(dVa);
		theFlowField.addLabel(sLabel,dXCenter+dx*1.1,dRCenter+0.0,9.0,align,color);
		sLabel="Vt/V = "+theFormat.format(dVt);
		theFlowField.addLabel(sLabel,dXCenter+dx*1.1,dRCenter-0.1,9.0,align,color);
		theFlowField.beginPolygon(color);
		theFlowField.addPoint(dXCenter,dRCenter);
		theFlowField.addPoint(dXCenter+dx,dRCenter);
		theFlowField.endPolygon();
        
  }

  /**
   * Rebuilds the caption and the remark text for the new locale. The remark draws rho from the
   * screen character set, as in the constructor.
   */
  public void onLocaleChanged(){
	 // translate
	 super.setCaption(GlobalSettings.getLocalString("FF_Title"));
	 theRemark.setText("("+GlobalSettings.getLocalString("MA_Rem1")+
                            " B, rpm, D, v, "+GlobalSettings.sLCRho[GlobalSettings.ScreenCharset]+" "+
                            GlobalSettings.getLocalString("MA_Rem2")+")");
	 GlobalSettings.setGUILocale(this);

  }

  /**
   * Print is enabled only when a printer is reported available; Analyze is unaffected.
   */
  public void checkSecurity(){
		thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
  }

}
