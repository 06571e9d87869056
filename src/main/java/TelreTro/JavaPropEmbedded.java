/*
 * Sets up a two-bladed propeller for one fixed operating point, then prints a design and analysis
 * report. Four airfoils and four angles of attack are placed at r/R = 0, 1/3, 2/3 and 1. The
 * environment values are set before the design call, and the design call comes before any
 * analysis. The blade-angle loop at the end reuses the same propeller, so each pass changes its
 * state before the next analysis.
 */
package TelreTro;

import MH.AeroTools.Airfoils.Airfoil;
import MH.JavaProp.Propeller;

import java.text.NumberFormat;
import java.util.Locale;

public class JavaPropEmbedded
{
	static final int AIRFOIL_SECTIONS = 4;
	static final int BLADE_SECTIONS = 21;
	
	public JavaPropEmbedded()
	{
		// generate a propeller object
		Propeller thePropeller = new Propeller(BLADE_SECTIONS);

		// set some sensible input values
		double RPM = 5000;
		double Diameter = 0.457; // m
		double Velocity = 30.0;  // m/s
		// Power starts at zero and is overwritten below from torque and rotational speed; Thrust
		// stays zero for the design call.
		double Power=0.0, Thrust=0.0, Torque=0.915; // Nm
		
		// and calculate some more
		double Omega = 2*Math.PI*RPM/60;
		double Radius = Diameter/2;
		Power=Torque*Omega;
		
		// provide the propeller object with some airfoils
		Airfoil theAirfoil = new Airfoil();
		theAirfoil.Init(3);	// airfoil at r/R = 0
		thePropeller.addAirfoil(0, theAirfoil);
		theAirfoil = new Airfoil();
		theAirfoil.Init(3); // airfoil at r/R = 1/3
		thePropeller.addAirfoil(1.0/3.0, theAirfoil);
		theAirfoil = new Airfoil();
		theAirfoil.Init(4); // airfoil at r/R = 2/3
		thePropeller.addAirfoil(2.0/3.0, theAirfoil);
		theAirfoil = new Airfoil();
		theAirfoil.Init(4); // airfoil at r/R = 1
		thePropeller.addAirfoil(1, theAirfoil);

		System.out.println(thePropeller.getAirfoilName(0.0));
		System.out.println(thePropeller.getAirfoilName(1.0));
		
		// provide some angles of attack (degrees)
		thePropeller.addAlfa(0, 2.0);			// at hub
		thePropeller.addAlfa(1.0/3.0, 2.0);
		thePropeller.addAlfa(2.0/3.0, 2.0);
		thePropeller.addAlfa(1, 2.0);			// at tip
		
		// set some more blade properties
		thePropeller.BladeCount = 2; // 2-bladed propeller
		// Spinner radius is given as a fraction of the diameter: 0.126/0.457 ≈ 0.276.
		thePropeller.rRSpinner = 0.126/Diameter;
		thePropeller.removeShroud(); // no shroud
		
		// set-up environment variables
		thePropeller.Density = 1.221;
		thePropeller.KinematicViscosity = 1.4607e-05;
		thePropeller.SpeedOfSound = 340.29;
		
		// perform design
		thePropeller.performPropellerDesign(Velocity,Omega,Radius,Power,Thrust);

		// calculate efficiency, thrust and power at v/(n*D)
		thePropeller.performAnalysis(Velocity/(RPM/60*Diameter));

       	// print results
		System.out.println(thePropeller.toText(true,true,"","\n","\t"));
       	System.out.println("<geometry>");
		// The same text output is wrapped in tags: each station line gets a prefix and suffix, and
		// its values are joined by the separator.
		System.out.print(thePropeller.toText(true,false,
											 "  <station><data>",
											 "</data></station>\n",
											 "</data><data>"));
        System.out.println("</geometry>");
        
		System.out.print("   Efficiency = ");
		System.out.println(thePropeller.Eta);
		
		System.out.print("   Thrust = ");
		System.out.println(thePropeller.Thrust);
		
		System.out.print("   Power = ");
		System.out.println(thePropeller.Power);

		System.out.print("   Design Power = ");
		System.out.println(Power);

		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMaximumFractionDigits(4);
		nf.setMinimumFractionDigits(4);
		nf.setGroupingUsed(false);
		// The 40.1 bound keeps 40.0 inside the loop despite floating-point drift, so 13 blade
		// angles from 10 to 40 are analysed at the same advance ratio.
		for (double A=10.0; A<40.1; A+=2.5)
		{
			thePropeller.setBladeAngle(A);
			thePropeller.performAnalysis(Velocity/(RPM/60*Diameter));
			System.out.print("Blade Angle = ");
			System.out.print(nf.format(thePropeller.getBladeAngle()));
			System.out.print("   Efficiency = ");
			System.out.print(nf.format(thePropeller.Eta));
			System.out.print("   Thrust = ");
			System.out.print(nf.format(thePropeller.Thrust));
			System.out.print("   Power = ");
			System.out.print(nf.format(thePropeller.Power));	
			// A negative power means the flow drives the propeller rather than the shaft.
			if (thePropeller.Power<0)
				System.out.print("   (windmilling)");
			System.out.println();
		}
	}

	public static void main(String args[])
	{
		new JavaPropEmbedded();
	}
}
