package MH.JavaProp;

import MH.AeroTools.Airfoils.Airfoil;
import MH.AeroTools.Airfoils.AirfoilStrak;
import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Util.Iges.entitySpline;
import MH.AeroTools.Util.Iges.entitySurface;
import MH.AeroTools.Util.Iges.igesFile;
import MH.AeroTools.Util.ValueStrak;
import MH.AeroTools.Util.x3d.x3dFile;
import MH.AeroTools.Util.x3d.x3dStringNode;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import static java.lang.Math.*;

/**
 * A propeller with equally spaced blade sections.
 * The geometry consists of arrays for beta, chord, alfa, cl, cd and
 * their helper variables.
 */
public class Propeller {

   /**
    * Result codes of the design methods: RET_CL_TOO_LOW is set when a station's lift coefficient
    * has the wrong sign for the active polar direction (below 0.001 for the propeller design,
    * above 0.001 for the windmill designs), and RET_FAILED only by performPropellerDesign when its
    * inner zeta iteration runs out of steps.
    */
   public final static int RET_SUCCESS    = 0;
   public final static int RET_CL_TOO_LOW = 1;
   public final static int RET_FAILED     = 2;

   public String   Name;                       // propeller designation

   public int      BladeSectionCount;          // number of blade sections
   public int      BladeCount;                 // number of blades
   /**
    * Set by performAnalysis as a weighted percentage in which each stalled station counts with its
    * index, so outer stations weigh more; 100 means every analysed station reported stall.
    */
   public int      StalledPercentage;          // percentage of stalled blade elements

   /**
    * Shroud state changes only through addShroud and removeShroud; every solver adds dUShroud to U
    * through the same uLocal expression when isShrouded is set, and PrandtlFactor then almost
    * removes the tip loss.
    */
   private boolean isShrouded;                 // flag for shrouded propeller
   private double  alphaShroud;                // aero data shroud
   private double  cRShroud;
   private double  dUShroud;

   public boolean  hasSquareTips;              // flag for squared blade tips
   public boolean  hasOpenHub;                 // flag for open hub

   /**
    * Besides the airfoils, this stack holds the inverted-polar flag and a current station and
    * angle of attack, all of which persist between calls.
    */
   public AirfoilStrak theAirfoilStrak;        // airfoil name and cd stack
   /**
    * Values are angles of attack in degrees keyed by r/R; only the three design methods read them.
    */
   public ValueStrak theAlfaStrak;             // alfa stack

   public double   Omega;                      // rotational speed (rad/s)
   public double   V;                          // freestream velocity (m/s)
   public double   Power;                      // power input/output (W)
   public double   Thrust;                     // thrust output/input (N)
   public double   Radius;                     // propeller tip radius (m)
   public double   rRSpinner;                  // spinner fraction of radius

   /**
    * Holds V / (Omega * Radius) from the latest design or analysis run; performAnalysis floors it
    * at 1.0E-5, whereas getLamda recomputes the ratio from the current fields.
    */
   private double  Lamda;                      // speed ratio V / (Omega * Radius)
   /**
    * PC and TC refer to disk area and freestream speed (2P / (rho V^3 pi R^2) and 2T / (rho V^2 pi
    * R^2)), while CP and CT use n = Omega / (2 pi) and diameter 2R.
    */
   public double   PC, CP;                     // power coefficients
   public double	 CPMomentumAxial = 0.0;       // power coefficient from axial momentum balance
   public double	 CPMomentumTangential = 0.0;  // power coefficient from tangential momentum balance
   public double	 CPLosses = 0.0;              // power coefficient of losses
   /**
    * Computed as VnD * |CP|^-0.2; adjustBladeAngleForCS inverts this to CP = (VnD / CS)^5.
    */
   public double   CS;                         // inverted speed ratio
   public double   TC, CT;                     // thrust coefficients
   public double   Eta;                        // efficiency
   public double   EtaPossible;                // possible efficiency according to actuator disk theory

   public double   Density, KinematicViscosity, SpeedOfSound;   // thermo data

   /**
    * Chordwise fraction of the point about which each section is turned by Beta; setThreadingLine
    * sets it uniformly and addSweep then shifts it where the local Mach number is high.
    */
   public double[] ThreadLoc;                  // location of blade threading line (x/c)

   /**
    * Beta is in radians and Chord is stored as chord / Radius (c/R); the exporters multiply by
    * Radius to get lengths.
    */
   public double[] rR, Beta, Chord;            // geometry data for each section
   /**
    * Alfa is in radians while the polar lookups take degrees, so every lookup converts.
    */
   public double[] Alfa, Cl, Cd;               // local performance output data for each section
   public double[] Cx, Cy;                     // local resulting force coefficients
   public double[] dCT, dCP, dEta;             // coefficient contributions
   public double[] F;                          // Prandtl correction
   /**
    * Velocity increments are fractions of V; the far-field (FF) values are derived from the disk
    * values in performAnalysis.
    */
   public double[] DeltaVa, DeltaVaFF;        	// axial velocity increment in slip stream
   public double[] DeltaVt, DeltaVtFF;         // tangential velocity increment in slip stream
   public double[] delta, deltaFF;             // swirl angle
   public double[] DeltaPt, DeltaPtFF;         // total pressure increment
   // local coefficient contributions for shaft loads
   public double[] CQx, CQy;                   // forces
   public double[] CMx, CMy;                   // moments
   public double[] A;			                   // axial induction factor
   public double[] APrime;		                 // tangential induction factor
   /**
    * Starts at 1.0 everywhere and can be replaced by setVelocityProfile; the solvers use it as the
    * local axial speed in units of V.
    */
   public double[] U;			                   // air velocity fraction for propeller circulation
   public double[] Re;			                   // Reynolds number for each section
   public double[] Ma;                         // Mach number for each section

   private final boolean iterateDesign = true;
   /**
    * Set by interpolateGeometry and both windmill designs regardless of their result, but by
    * performPropellerDesign only when it returns RET_SUCCESS.
    */
   public boolean isValid;                     // flag propeller ok

   /**
    * Allocates every per-station array with bladeSections elements and sets default fluid data,
    * two blades, no spinner and no shroud. The r/R spacing divides by bladeSections - 1 and the
    * hub and tip extrapolations read three stations, so at least three stations are needed.
    */
   public Propeller(int bladeSections) {

      Name             = "";

      BladeSectionCount  = bladeSections;

      rR      = new double[BladeSectionCount];
      Beta    = new double[BladeSectionCount];
      Chord   = new double[BladeSectionCount];
      Alfa    = new double[BladeSectionCount];
      Cl      = new double[BladeSectionCount];
      Cd      = new double[BladeSectionCount];
      Cx      = new double[BladeSectionCount];
      Cy      = new double[BladeSectionCount];
      dCT     = new double[BladeSectionCount];
      dCP     = new double[BladeSectionCount];
      dEta    = new double[BladeSectionCount];

      // for shaft loads
      CQx     = new double[BladeSectionCount];
      CQy     = new double[BladeSectionCount];
      CMx     = new double[BladeSectionCount];
      CMy     = new double[BladeSectionCount];

      A       = new double[BladeSectionCount];
      APrime  = new double[BladeSectionCount];
      F       = new double[BladeSectionCount];

      DeltaVa	  = new double[BladeSectionCount];
      DeltaVaFF	  = new double[BladeSectionCount];
      DeltaVt	  = new double[BladeSectionCount];
      DeltaVtFF	  = new double[BladeSectionCount];
      delta	    = new double[BladeSectionCount];
      deltaFF	  = new double[BladeSectionCount];
      DeltaPt	  = new double[BladeSectionCount];
      DeltaPtFF	  = new double[BladeSectionCount];
      U		   = new double[BladeSectionCount];
      Re		   = new double[BladeSectionCount];
      Ma       = new double[BladeSectionCount];

      ThreadLoc= new double[BladeSectionCount]; // location of blade threading line (x/c)

      Density    = 1.225;           // (kg/m3)
      KinematicViscosity	   =  1.4607E-5;      // (m2/s) 
      SpeedOfSound = 340.29;         // (m/s)

      removeShroud();               // shroud flag and parameters set to zero
      hasSquareTips      = false;
      hasOpenHub         = false;
      rRSpinner          = 0.0;
      BladeCount         = 2;

      // tolerance for station lookup: half a section step
      double rRTolerance = 0.5 / (BladeSectionCount - 1);
      // Both stacks look up stations within half a spacing; 41 stations give 0.5 / 40 = 0.0125 in
      // r/R.
      theAirfoilStrak    = new AirfoilStrak(rRTolerance);
      theAlfaStrak       = new ValueStrak(rRTolerance);

      for (int i = 0; i < BladeSectionCount; i++) {
         // The hub lies exactly at 0 and the tip exactly at 1; with 41 stations rR[10] = 0.25.
         rR[i] = (double)i / (BladeSectionCount - 1);
         U[i] = 1.0;                 // initially uniform freestream velocity
      }
      // Every Chord and Ma entry is still zero here, so the sweep step inside setThreadingLine
      // changes nothing and ThreadLoc stays 0.35 at each station.
      setThreadingLine(0.35);        // (x/c)

      this.isValid       = false;

   }

/**
 *  Replaces the existing data for chord and blade angle of each
 *  blade section with the results of an interpolation of the
 *  given data. R and Chord are normalized in place by the
 *  radius of the last given section.
 */
   public void interpolateGeometry(double[] R, double[] Chord, double[] BetaDeg, int nSections) {

      // The given stations are fed into two value stacks, which are then sampled at this
      // propeller's own rR grid; only the last radius is used for scaling, so R is expected in
      // ascending order with the tip last.
      ValueStrak strakChord = new ValueStrak();
      ValueStrak strakBeta  = new ValueStrak();
      // A non-positive last radius leaves all values unscaled. Example: R = {0.1, 0.2} and Chord =
      // {0.02, 0.015} become {0.5, 1.0} and {0.1, 0.075}, so the caller's arrays change.
      double dMaxRad = R[nSections - 1] > 0.0 ? R[nSections - 1] : 1.0;

      for (int i = 0; i < nSections; i++) {
         R[i] /= dMaxRad;
         Chord[i] /= dMaxRad;
         strakChord.setValue(R[i], Chord[i]);
         strakBeta.setValue(R[i], BetaDeg[i]);
      }
      for (int i = 0; i < BladeSectionCount; i++) {
         // Interpolated chords are already c/R; the blade angles arrive in degrees and are stored
         // in radians.
         this.Chord[i] = strakChord.getValue(rR[i]);
         Beta[i] = Math.toRadians(strakBeta.getValue(rR[i]));
      }

      // The geometry is marked usable without any check of the interpolated values.
      this.isValid = true;

   }
   
/**
 * Returns the actual activity factor of this propeller geometry.
 * The calculation is based on linearized chord values between the
 * actual data points calculated by a numerical integration.
 */
   public double getActivityFactor() {

      double ActivityFactor = 0.0;

      // integration starts at r/R = 0.15
      int i = (int)(0.15 * (BladeSectionCount - 1));
      // Integration starts at index (int)(0.15 * (BladeSectionCount - 1)): 41 stations give index
      // 6 at exactly r/R = 0.15, whereas 30 stations give index 4 at about r/R = 0.138.
      double rR0_4 = pow(rR[i], 4.0);
      double rR0_5 = pow(rR[i], 5.0);
      for (i++; i < BladeSectionCount; i++) {
         double rR1_4 = pow(rR[i], 4.0);
         double rR1_5 = pow(rR[i], 5.0);
         // linearized chord between two sections
         double dCdR = (Chord[i] - Chord[i - 1]) / (rR[i] - rR[i - 1]);
         // With the chord linear between stations, c = c0 + dCdR * (r - r0), the integral of c *
         // r^3 over the interval is exact: dCdR * (r1^5 - r0^5) / 5 plus (c0 - dCdR * r0) * (r1^4
         // - r0^4) / 4; the carried powers rR0_4 and rR0_5 avoid recomputing the lower bound.
         ActivityFactor += dCdR * (rR1_5 - rR0_5) / 5.0 
                           + (Chord[i - 1] - dCdR * rR[i - 1]) * (rR1_4 - rR0_4) / 4.0;
         rR0_4 = rR1_4;
         rR0_5 = rR1_5;
      }
      // The summed integral is multiplied by the blade count and the fixed factor 3125 to form the
      // returned value.
      ActivityFactor *= BladeCount * 3125.0;
      
      return ActivityFactor;
   }
   
/**
 * Returns the solidity defined as the ratio of total projected blade
 * area within the propeller disk to the whole disk area.
 */
   public double getSolidity() {

      double Solidity = 0.0;

      for (int i = 0; i < BladeSectionCount; i++) {
         Solidity += Chord[i];
      }
      // Every station, hub and tip included, enters with full weight, and the sum is multiplied by
      // the step 1 / (BladeSectionCount - 1). Example: a constant c/R of 0.1 on 41 stations with 2
      // blades gives 4.1 * 2 / pi / 40, about 0.065.
      Solidity = Solidity * BladeCount / PI / (BladeSectionCount - 1);

      return Solidity;
   }
   
/**
 *  Removes all airfoils.
 */
   public void removeAirfoils() {

      theAirfoilStrak.removeAirfoils();

   }
   
/**
 *  Removes all angles of attack which are only required for the
 *  design of a twisted blade.
 */
   public void removeAnglesOfAttack() {

      theAlfaStrak.removeStations();

   }

/**
 *  Adds an airfoil at the specified station.
 *
 *  @param  Position   location on blade (0 ... 1)
 *  @param  theAirfoil airfoil at this location
 */
   public void addAirfoil(double Position, Airfoil theAirfoil) {

      theAirfoilStrak.addAirfoil(Position, theAirfoil);

   }

/**
 *  Sets a CD factor at the specified station.
 *
 *  @param  position  location on blade (0 ... 1)
 *  @param  CdFactor  the factor to replace the existing value
 */
   public void setCdFactor(double position, double CdFactor) {

      theAirfoilStrak.setCdFactor(position, CdFactor);

   }

/**
 *  Sets a CD delta at the specified station.
 *
 *  @param  position  location on blade (0 ... 1)
 *  @param  CdDelta   the delta to be used
 */
   public void setCdDelta(double position, double CdDelta) {

      theAirfoilStrak.setCdDelta(position, CdDelta);

   }

/**
 *  Returns the airfoil name at the specified station.
 *
 *  @param  position  location on blade (0 ... 1)
 */
   public String getAirfoilName(double position) {

      Airfoil theAirfoil = getAirfoil(position);
      String AirfoilName;

      if (theAirfoil != null) {
         AirfoilName = theAirfoil.getName();
      }
      else {
         // When the stack yields null for this position, the localized INTERPOLATED text is
         // returned in place of a name.
         AirfoilName = GlobalSettings.getLocalString("INTERPOLATED");
      }

      return AirfoilName;
   }
/**
 *  Returns the airfoil at the specified station.
 *
 *  @param  position  location on blade (0 ... 1)
 */
   public Airfoil getAirfoil(double position) {

      return theAirfoilStrak.getAirfoil(position);
   }
/**
 *  Returns the thickness of the airfoil at the specified station.
 *
 *  @param  position  location on blade (0 ... 1)
 */
   public double getThickness(double position) {        

      // Moving the stack's station is a side effect that remains for any later Cl, Cd or shape
      // query.
      theAirfoilStrak.setStation(position);

      return theAirfoilStrak.getThickness();
   }

/**
 *  Sets the trailing edge thickness of all airfoils in the stack.
 */
   public void setTEThickness(double TEThickness) {

      // The stack is addressed by index here rather than by r/R, so every stored airfoil is
      // changed.
      for (int Section = 0; Section < theAirfoilStrak.size(); Section++) {
         theAirfoilStrak.getAirfoil(Section).setTEThickness(TEThickness);
      }
   }
   
/**
 * Sets the chordwise location of the threading line for all
 * sections and then adds sweep where required by addSweep().
 *
 *  @param  ThreadingPosition  Chordwise location of threading line (0 ... 1)
 */
   public void setThreadingLine(double ThreadingPosition) {

      // Any sweep added earlier is discarded, because every station is reset to the same position
      // before addSweep recomputes it from the current Ma values.
      for (int i = 0; i < BladeSectionCount; i++) {
         ThreadLoc[i] = ThreadingPosition;
      }
      addSweep();          // mainly to account for the M_crit
      
   }

/**
 *  Adds an angle of attack (alfa) for use with twisted blade design.
 * 
 *  @param  position  (r/R),  relative span location
 *  @param  AlfaDeg   (deg),  angle of attack at this location
 */
   public void addAlfa(double position, double AlfaDeg) {

      theAlfaStrak.setValue(position, AlfaDeg);

   }

/**
 *  Sets a velocity profile for propeller design.
 *
 *  @param  vV the nondimensional propeller velocity distribution
 */
   public void setVelocityProfile(double[] vV) {

      // A profile of another length is ignored without notice; values are copied element by
      // element, so later changes to vV do not affect U.
      if (vV.length == BladeSectionCount) {
         for (int i = 0; i < BladeSectionCount; i++) {
            U[i] = vV[i];
         }
      }
   }

/**
 *  Performs the propeller design.
 *
 *  @param  vDesign      freestream velocity (m/s)
 *  @param  omegaDesign  rotational speed (rad/s)
 *  @param  radiusDesign propeller tip radius (m)
 *  @param  powerDesign  propeller power (W)
 *  @param  thrustDesign propeller thrust (N)
 *
 *  @return              RET_SUCCESS, RET_CL_TOO_LOW or RET_FAILED
 */
   public int performPropellerDesign(double vDesign, double omegaDesign, double radiusDesign, double powerDesign, double thrustDesign) {

      // The factors scale the requested power or thrust in the outer loop until the analysed
      // result of the finished geometry matches the request within 0.01 %.
      double dPowerFactor  = 1.0;      // iteration factor for power
      double dThrustFactor = 1.0;      // iteration factor for thrust
      double zeta          = 0.0;      // displacement velocity ratio
      double zetaNew                   // displacement velocity ratio
                           = 0.0;
      int RetVal           = RET_SUCCESS;// return value

      // The design always uses non-inverted polars; the setting stays in theAirfoilStrak for later
      // analyses.
      setPolarsInverted(false);        // propeller standard polars
      V                  = vDesign;
      Omega              = omegaDesign;
      Radius             = radiusDesign;//(m)
      Power              = powerDesign;//(W)
      Thrust             = thrustDesign;//(N)
      // Power or Thrust, whichever is not the design goal, is replaced later by the computed
      // result.
      Lamda              = V / (Omega * Radius);

      double rRStep = 1.0 / (BladeSectionCount - 1);

      // Stations inside the spinner radius get zero Cl, Cd and Alfa and are skipped by every loop
      // that starts at iFirst.
      adjustSpinnerBounds();           // adjust bounds if spinner parameter rRSpinner out of range
      int iFirst = getFirstActiveElement();

      int nIter = 0;                   // count iterations

      // Holds per station first the angle of attack in degrees the design used and, after each
      // analysis, the difference between the analysed and the used angle, which the next pass
      // subtracts from the target angle.
      double deltaAlfa[] = new double[BladeSectionCount];   // delta alfa for all stations
      for (int i = 0; i < BladeSectionCount; i++) {
         deltaAlfa[i] = 0.0;
      }
  // The outer loop runs at most 51 passes of design, tip chord rule, analysis and correction of
  // angle offsets and power or thrust factor.
  do {
     for (int i = iFirst; i < BladeSectionCount; i++) {
       // get alfa and apply stored delta alfa
        Alfa[i] = theAlfaStrak.getValue(rR[i]);
        // In the first pass deltaAlfa is zero, so the target angle from theAlfaStrak is used
        // unchanged.
        Alfa[i] -= deltaAlfa[i];
        // get cl from airfoils
        theAirfoilStrak.setStation(rR[i]);
        theAirfoilStrak.setAlfa(Alfa[i]);
        Cl[i] = theAirfoilStrak.getCl();
        Cd[i] = theAirfoilStrak.getCd();
        // remember alfa used for this iteration
        deltaAlfa[i] = Alfa[i];
        // The used angle was stored in degrees before this conversion, because the offset update
        // after the analysis compares degrees.
        Alfa[i] = Math.toRadians(Alfa[i]);
        // current very low Cl ?
        if (Cl[i] < 0.001) {
           // The break ends only the station loop; RetVal is not reset in later passes, so the
           // design block below is skipped for the rest of the run while the tip rule and the
           // analysis still run on the existing chords.
           RetVal = RET_CL_TOO_LOW;
           break;
        }
     }

     if (RetVal == RET_SUCCESS) {     // only if Cl is OK
		   // correction for spinner area
        double dFactor = 1.0 / (1.0 - pow(rRSpinner, 2.0));
        // dFactor raises the loading to the annulus outside the spinner; with rRSpinner = 0.2 it
        // is 1 / (1 - 0.04), about 1.042.
        if (powerDesign > 0.0) {
		      // from standard definitions, using thrustDesign and powerDesign
		      PC = dFactor * 2.0 * powerDesign * dPowerFactor 
		          / (Density * pow(V, 3.0) * PI * pow(Radius, 2.0));
            // Start value for the displacement velocity ratio zeta, formed from the requested
            // power coefficient, the speed ratio and the blade count.
            zetaNew = 0.5 * PC / pow(1.0 - 1.386 * Lamda / BladeCount, 2.0);
        }
        else {
          TC = dFactor * 2.0 * thrustDesign * dThrustFactor 
             / (Density * pow(V, 2.0) * PI * pow(Radius, 2.0));
          zetaNew = 0.5 * TC / pow(1.0 - 1.386 * Lamda / BladeCount, 2.0);
        }

        // Counted down by the loop condition, so at most 101 passes; convergence needs |zetaNew -
        // zeta| <= 1.0E-10.
        int nIteration = 100;          // iteration limit
        double dI1, dI2, dJ1, dJ2;
        do {
           zeta = zetaNew;
           // The tip inflow angle grows with zeta, and every station's inflow angle is scaled from
           // it by uLocal / rR.
           double TanPhiTip = Lamda * (1.0 + zeta / 2.0);
           double PhiTip = Math.atan(TanPhiTip);
           dI1 = 0.0;
           dI2 = 0.0;
           dJ1 = 0.0;
           dJ2 = 0.0;
           for (int i = iFirst; i < BladeSectionCount; i++) {
              // in shroud model, velocity is corrected
           	  double uLocal = isShrouded 
                  ? Math.max(0.01, U[i] + dUShroud / (1.0 - pow(rR[i] - 0.1, 2.0))) // 0.01 m/s constraint
                  : U[i];
              // Inverse local speed ratio r / (uLocal * Lamda); together with phi it forms the
              // circulation function GFunc.
              double dX = rR[i] / (uLocal * Lamda);
              // F is re-evaluated with this pass's tip angle, so it changes while zeta converges.
              F[i] = PrandtlFactor(BladeCount, isShrouded, hasOpenHub, rR[i], rRSpinner, PhiTip);
              double tanPhi, phi;
              if (i > 0) {
                 tanPhi = uLocal * TanPhiTip / rR[i];
                 phi = Math.atan(tanPhi);
              }
              else {               // constraint for easy handling
                 // At the hub rR is zero and tanPhi would divide by zero, so phi is fixed at 90
                 // degrees and tanPhi at a large finite number that keeps the drag terms finite.
                 phi = PI / 2.0;
                 tanPhi = 99999.9; //tan(phi)
              }
              double cosPhi = Math.cos(phi);
              double sinPhi = Math.sin(phi);
              double GFunc = F[i] * dX  * cosPhi * sinPhi;
              // Product of relative speed and chord in metres, from the circulation needed at this
              // zeta and the station's Cl; dividing by w below gives the chord.
              double wTimesChord = 4.0 * PI * Lamda * GFunc * V * Radius * zeta / (BladeCount * Cl[i]);
              // Drag-to-lift ratio; term1 lowers the thrust terms and term2 raises the power terms
              // through profile drag.
              double epsilon = Cd[i] / Cl[i];
              double term1 = 1.0 - epsilon * tanPhi;
              double term2 = 1.0 + epsilon / tanPhi;

              // axial induction factor
              A[i] = 0.5 * zeta * cosPhi * cosPhi * term1;
              // tangential induction factor
              APrime[i] = 0.5 * zeta * cosPhi * sinPhi * term2 / dX;
              // new relative velocity
              double w = V * (uLocal + A[i]) / sinPhi;
              // chord in m, normalized after convergence
              Chord[i] = wTimesChord / w;
              // Both angles are in radians here: blade angle is inflow angle plus angle of attack.
              Beta[i] = Alfa[i] + phi;
              // intermediate results
              double deltaI1 = 4.0 * rR[i] * GFunc * term1;
              double deltaJ1 = 4.0 * rR[i] * GFunc * term2;
              // Index 0 and the tip take half weight as trapezoidal end points; when a spinner
              // moves iFirst above zero, the first active station keeps full weight.
              if (i == 0 || i == BladeSectionCount - 1) {
                 deltaI1 *= 0.5;
                 deltaJ1 *= 0.5;   // trapezoidal rule end points
              }
              dI1 += deltaI1;
              // I1 and I2 form the thrust relation TC = I1 * zeta - I2 * zeta^2, J1 and J2 the
              // power relation PC = J1 * zeta + J2 * zeta^2; both are used again after
              // convergence.
              dI2 += deltaI1 * Lamda / 2.0 * rR[i] * term2 * sinPhi * cosPhi;
              dJ1 += deltaJ1;
              dJ2 += deltaJ1 / 2.0 * term1 * cosPhi * cosPhi;
           }
           // Scaling by the station spacing turns the sums into integrals over r/R.
           dI1 *= rRStep;
           dI2 *= rRStep;
           dJ1 *= rRStep;
           dJ2 *= rRStep;
           if (powerDesign > 0.0) {  // now: the quadratic formulas
              // Positive root of J2 * zeta^2 + J1 * zeta - PC = 0; a negative discriminant is
              // clamped to zero so zeta stays real.
              double d = pow(dJ1 / (2.0 * dJ2), 2.0) + PC / dJ2;
              d = d < 0.0 ? 0.0 : d;
              zetaNew = - dJ1 / (2.0 * dJ2) + sqrt(d);
           }
           else {
              // Smaller root of I2 * zeta^2 - I1 * zeta + TC = 0, with the same clamping of the
              // discriminant.
              double d = pow(dI1 / (2.0 * dI2), 2.0) - TC / dI2;
              d = d < 0.0 ? 0.0 : d;
              zetaNew = dI1 / (2.0 * dI2) - sqrt(d);
           }

        } while (nIteration-- > 0 && (abs(zetaNew - zeta) > 1.0E-10));

        // nIteration stays positive only if the inner loop stopped on the convergence test before
        // the counter ran out.
        if (nIteration > 0) {
           for (int i = iFirst; i < BladeSectionCount; i++) {
              double uLocal = isShrouded 
                 ? Math.max(0.01, U[i] + dUShroud / (1.0 - pow(rR[i] - 0.1, 2.0))) // 0.01 m/s constraint
                 : U[i];
              // Chords are in metres inside the iteration and become c/R only once, after
              // convergence.
              Chord[i] /= Radius;
              // Relative speed from the rotational and axial components gives Re with the
              // dimensional chord and Ma with the speed of sound.
              double dW = Math.sqrt(pow(Omega * (1 - APrime[i]) * Radius * rR[i], 2.0) 
                                            + pow(V * (uLocal + A[i]), 2.0));
              Re[i] = dW * Chord[i] * Radius / KinematicViscosity;
              Ma[i] = dW / SpeedOfSound;
           }
           // resulting thrust or power for the converged zeta
           if (powerDesign > 0.0) {
              // A power design yields the thrust from the converged zeta, a thrust design the
              // power.
              TC = dI1 * zeta - dI2 * pow(zeta, 2.0);
              Thrust = TC / 2.0 * Density * pow(V, 2.0) * PI * pow(Radius, 2.0);
           }
           else {
              PC = dJ1 * zeta + dJ2 * pow(zeta, 2.0);
              Power = PC / 2.0 * Density * pow(V, 3.0) * PI * pow(Radius, 2.0);
           }
        }
        else {   // did not converge within iteration limit
           if (powerDesign > 0.0) {
              TC = 0.0;
              Thrust = 0.0;
           }
           else {
              // A failed design reports zero thrust or a very large power, so Eta below becomes
              // zero or nearly zero.
              PC = 100000.0;
              Power = 100000.0;
           }
           RetVal = RET_FAILED;
        }
        
        // TC and PC share the disk-area and V reference, so their ratio needs no further scaling.
        Eta = TC / PC;
        // non-dimensional CP & CT
        CP = Power / (Density * Math.pow(Omega / (2.0 * PI), 3.0) * Math.pow(2.0 * Radius, 5.0));
        // CP and CT use n = Omega / (2 pi) and D = 2 * Radius, the same definitions as
        // performAnalysis.
        CT = Thrust / (Density * Math.pow(Omega / (2.0 * PI), 2.0) * Math.pow(2.0 * Radius, 4.0));
        // Equal to VnD * |CP|^-0.2 with VnD = pi * V / (Omega * Radius).
        CS = V / (Omega * Radius) * PI * Math.pow(Math.abs(CP), -0.2);
     }

     if (hasSquareTips) {
        // Square tip: 90 % of a linear extrapolation from the two inner stations, not below zero.
        // Example: inner chords 0.08 and 0.09 give 0.9 * (0.16 - 0.09) = 0.063.
        Chord[BladeSectionCount - 1] = Math.max(0.9 * (2 * Chord[BladeSectionCount - 2] - Chord[BladeSectionCount - 3]), 0.0);
     }
     else {
        // Rounded tip: the tip chord is kept at no less than 5 % of its inner neighbour.
        Chord[BladeSectionCount - 1] = Math.max(Chord[BladeSectionCount - 1], 0.05 * Chord[BladeSectionCount - 2]);
     }
  	 // Analysing the new geometry at the design advance ratio overwrites Alfa, Power, Thrust, Ma
  	 // and the other station results that the corrections below compare against.
  	 performAnalysis(V / (Omega * Radius) * PI);      // sets also Alfa[]

     for (int i = iFirst; i < BladeSectionCount; i++) {
   	    // Offset between analysed and used angle of attack, subtracted from the target angle in
   	    // the next pass.
   	    deltaAlfa[i] = Math.toDegrees(Alfa[i]) - deltaAlfa[i];
     }
   	
   	 if (powerDesign > 0.0) {
   	    double dDifference = (powerDesign - Power) / powerDesign;
   	    if (Math.abs(dDifference) > 0.0001) {
           // Multiplicative correction: asking for 1000 W and getting 950 W scales the factor by
           // 1000 / 950, about 1.053, for the next pass.
           dPowerFactor *= powerDesign / Power;
        }
   	    else {
           // Resetting to exactly 1.0 is what ends the outer loop, which stops when both factors
           // equal 1.0.
           dPowerFactor = 1.0;
        }
   	 }
     else if (thrustDesign > 0.0) {
        // Reached only when powerDesign is not positive; if thrustDesign is not positive either,
        // neither factor changes and the outer loop ends after one pass.
        double dDifference = (thrustDesign - Thrust) / thrustDesign;
        if (Math.abs(dDifference) > 0.0001) {
        	 dThrustFactor *= thrustDesign / Thrust;
        }
        else {
           dThrustFactor = 1.0;
        }
     }

  } while (nIter++ < 50 && (dThrustFactor != 1.0 || dPowerFactor != 1.0));

    // Ma now holds values from the last analysis, so the sweep matches the designed operating
    // point.
    addSweep();                      // sets ThreadLoc[] for M_crit
    isValid = (RetVal == RET_SUCCESS);
    
	return RetVal;
  }   
  
/***
 * Corrects the distribution of ThreadLoc[] by sweeping the blade sections
 * where the local Mach number exceeds a critical value.
 * The sweep is integrated from the first active section towards the tip.
 */
   private void addSweep() {

      double rRStep = 1.0 / (BladeSectionCount - 1);
      int iFirst = getFirstActiveElement();

	   // Above this Mach number the sweep angle is acos(0.85 / Ma), capped at 45 degrees, and
	   // above 0.99 it is 45 degrees. Example: Ma = 0.95 gives about 26.5 degrees, with a tangent
	   // of about 0.50.
	   double M_normal = 0.85;  // critical Mach number normal to the leading edge
	   double phiMaxDeg, tanPhi_0;
	   phiMaxDeg = 45.0;
	   tanPhi_0 = 0.0; // tangent of sweep angle at previous section
	   double tanPhi_1 = 0.0;
	   // Before any design or analysis Ma is zero everywhere, so no sweep is added.
	   for (int i = iFirst; i < BladeSectionCount; i++) {
		   // sweep angle limited to phiMaxDeg
		   if (Ma[i] > 0.99) {
			   tanPhi_1 = Math.tan(Math.toRadians(phiMaxDeg));
		   }
		   else if (Ma[i] > M_normal) {
			   tanPhi_1 = Math.tan(Math.min(Math.toRadians(phiMaxDeg), Math.acos(M_normal / Ma[i])));
		   }
		   else {
			   tanPhi_1 = 0.0;
		   }
           // integrate threading line offset, hub section stays unchanged
		   if (i > 0 && Chord[i] > 0) {
		      // Keeps the threading point's offset from ThreadLoc[0] * Chord constant along the
		      // span, less the trapezoidal integral of tan(sweep) over one station step, so the
		      // shift accumulates towards the tip. Stations with non-positive chord keep their
		      // previous ThreadLoc and index 0 is never changed.
		      ThreadLoc[i] = (ThreadLoc[i - 1] * Chord[i - 1] + ThreadLoc[0] * (Chord[i] - Chord[i - 1]) 
		                      - rRStep * 0.5 * (tanPhi_0 + tanPhi_1)) / Chord[i];
		   }
		   // This station's sweep starts the next trapezoid even when its own ThreadLoc was left
		   // unchanged.
		   tanPhi_0 = tanPhi_1;
	   }
   }


/**
 *  Adjusts the spinner parameter rRSpinner to within its expected bounds
 *  (default value is 0.0).
 */
   private void adjustSpinnerBounds() {

      // Values outside a small margin around [0, 1) are treated as no spinner.
      if (rRSpinner > 0.9999 || rRSpinner < -0.0001) {
         rRSpinner = 0.0;
      }

      // eliminate calculated data below hub
      int iActive = getFirstActiveElement();
      // Stations inside the spinner keep no aerodynamic data from an earlier run.
      for (int i = 0; i < iActive; i++) {
         Cl[i] = 0.0; Cd[i] = 0.0; Alfa[i] = 0.0;
      }
   }

/**
 *  Gets first array index of active element.
 */
   private int getFirstActiveElement() {

      // Returns the first index whose r/R is not below rRSpinner, or 0 if none qualifies. Example:
      // rRSpinner = 0.21 with 41 stations gives index 9 at r/R = 0.225.
      int iFirst = 0;
      for (int i = 0; i < BladeSectionCount; i++) {
         if (isActiveElement(rR[i])) {
            iFirst = i;
        	 break;
         }
   	}
      return iFirst;
   }
/**
 *  Performs the windmill design.
 *
 *  @param  V         freestream velocity (m/s)
 *  @param  Omega     rotational speed (rad/s)
 *  @param  Radius    windmill radius (m)
 *
 *  @return        RET_SUCCESS or RET_CL_TOO_LOW
 */
   public int performWindmillDesign(double V, double Omega, double Radius) {

      int RetVal = RET_SUCCESS;        // return value

      this.V               = V;
      this.Omega           = Omega;
      this.Radius          = Radius;

      // Inverted polars make the lookup below take -Alfa and return negative Cl; the setting stays
      // active for later analyses.
      setPolarsInverted(true);         // windmill style polars

      Lamda = V / (Omega * Radius);    // speed ratio
      // Fixed value used only to form the tip inflow angle for PrandtlFactor; each station's own
      // value is found by the secant search below.
      double Zeta = 0.3333;            // induced speed factor
      double TanPhiTip = Lamda * (1.0 + Zeta / 2.0);
      double PhiTip = Math.atan(TanPhiTip);

      adjustSpinnerBounds();           // adjust bounds if spinner parameter rRSpinner out of range
      int iFirst = getFirstActiveElement();
      
      // Each active station is designed on its own from its Cl, Cd and local speed ratio; no
      // iteration couples the stations.
      for (int i = iFirst; i < BladeSectionCount; i++) {
          	                           // in shroud model, velocity is corrected
          double uLocal = isShrouded 
             ? max(0.01, U[i] + dUShroud / (1.0 - pow(rR[i] - 0.1, 2.0))) // 0.01 m/s constraint
             : U[i];

          Alfa[i] = theAlfaStrak.getValue(rR[i]);
          theAirfoilStrak.setStation(rR[i]);
          theAirfoilStrak.setAlfa(-Alfa[i]);
          Cl[i] = theAirfoilStrak.getCl();
          Cd[i] = theAirfoilStrak.getCd();
          // Alfa keeps its stored sign, so below the blade angle is inflow angle minus Alfa.
          Alfa[i] = Math.toRadians(Alfa[i]);
          // inverted polars: Cl must be negative
          if (Cl[i] > 0.001) {
             // Breaking here leaves every later station with its values from before this call, and
             // isValid is still set to true below.
             RetVal = RET_CL_TOO_LOW;
             break;
          }
          
        	 // local inverted speed ratio, limited for V = 0
          double dX = Math.max(rR[i] / (uLocal * Lamda), 1.0E-6);

          // F uses the fixed tip angle from the start of the method.
          F[i] = PrandtlFactor(BladeCount, isShrouded, hasOpenHub, rR[i], rRSpinner, PhiTip);

          // secant iteration for the zero of dCP/dZeta
          double Zeta1 = 0.3333;       // starting value
          // Secant search for the zero of dCPdZeta: each pass tries a point dZeta above the
          // estimate, steps to where the secant crosses zero, clamps to [0, 1] and halves dZeta;
          // starting at 0.1 the loop runs 17 times before dZeta falls to 1.0E-6.
          double dCPdZeta1 = dCPdZeta(Cl[i], Cd[i], dX, Zeta1);
          double dZeta = 0.1;
          while (dZeta > 1.0E-6) {
             double Zeta2 = Zeta1 + dZeta;
             double dCPdZeta2 = dCPdZeta(Cl[i], Cd[i], dX, Zeta2);
             Zeta1 = Zeta2 - dCPdZeta2 / (dCPdZeta2 - dCPdZeta1) * (Zeta2 - Zeta1); // secant step
             Zeta1 = max(0.0, Zeta1);
             Zeta1 = min(1.0, Zeta1);
             dCPdZeta1 = dCPdZeta(Cl[i], Cd[i], dX, Zeta1);
             dZeta = dZeta / 2.0;
          }
          // local power coefficient for the found Zeta1
          double CP = dX * (1.0 + Zeta1) 
                      * (- dX + Cd[i] / Cl[i] + sqrt(pow(dX - Cd[i] / Cl[i], 2.0) + 1.0 - pow(Zeta1, 2.0) + 2.0 * dX * (1.0 - Zeta1) * Cd[i] / Cl[i]));
          // This local CP shadows the field, which the method leaves unchanged. duStar strips the
          // factor dX * (1 + Zeta1), half of it over dX gives the tangential induction with
          // reversed sign, and the axial factor is (Zeta1 - 1) / 2, e.g. -0.33335 for Zeta1 =
          // 0.3333.
          double duStar = CP / (dX * (1.0 + Zeta1));

          // tangential induction factor
          APrime[i] = - duStar / (2.0 * dX);
          // axial induction factor
          A[i] = (1.0 + Zeta1) / 2.0 - 1.0;

          // final results for phi, beta
          double phi = Math.atan((uLocal + A[i]) / (dX * (1.0 - APrime[i])));
          // Zeta1 is clamped to at most 1, so A is never positive and the axial term uLocal + A is
          // reduced.
          double sinPhi = Math.sin(phi);
          double cosPhi = Math.cos(phi);
          // tangential force coefficient
          double CX = Cl[i] * sinPhi + Cd[i] * cosPhi;
          // CX combines lift and drag in the rotation plane; the chord follows from APrime, F and
          // CX, and the 0.01 floor below keeps every designed chord positive.
          Chord[i] = 8.0 * PI * rR[i] * sinPhi * cosPhi * F[i] * APrime[i] 
                     / (BladeCount * CX * (1.0 - APrime[i]));
          Chord[i] = max(0.01, Chord[i]);     // limited to constraint
          Beta[i] = phi - Alfa[i];
     }
     // Same tip chord rule as in performPropellerDesign; it reads the two inner stations.
     if (hasSquareTips) {
        Chord[BladeSectionCount - 1] = Math.max(0.9 * (2 * Chord[BladeSectionCount - 2] - Chord[BladeSectionCount - 3]), 0.0);
     }
     else {
        Chord[BladeSectionCount - 1] = Math.max(Chord[BladeSectionCount - 1], 0.05 * Chord[BladeSectionCount - 2]);
     }
     
     // Set even when RET_CL_TOO_LOW stopped the station loop.
     isValid = true;

     return RetVal;
   }   


/**
 * Calculates the derivative of the local power coefficient with respect to Zeta.
 *
 *  @param    Cl   local lift coefficient
 *  @param    Cd   local drag coefficient
 *  @param    TSR  local tip speed ratio
 *  @param    Zeta induced speed factor
 */
   private double dCPdZeta(double Cl, double Cd, double TSR, double Zeta) {

       // Positive for the inverted polars, where Cl is negative and Cd positive.
       double DoverL = - Cd / Cl;
       // T8 is the radicand of the local CP expression in performWindmillDesign; if it turns
       // negative, sqrt and the power -0.5 give NaN.
       double T8 = pow(DoverL + TSR, 2.0) - pow(Zeta, 2.0) + 2.0 * DoverL * (Zeta - 1.0) * TSR + 1.0;

       // Exact derivative of CP = TSR * (1 + Zeta) * (Cd/Cl - TSR + sqrt(T8)) by the product rule:
       // the first term differentiates (1 + Zeta), the second the root through dT8/dZeta = -2 *
       // Zeta - 2 * TSR * Cd/Cl.
       return (- TSR * (DoverL + TSR - sqrt(T8))
               - 0.5 * pow(T8, -0.5) * TSR * (Zeta + 1.0) * (Zeta * 2.0 - 2.0 * DoverL * TSR));
   }

/**
 *  Performs the windmill design neglecting the drag forces.
 *
 *  @param  V         freestream velocity (m/s)
 *  @param  Omega     rotational speed (rad/s)
 *  @param  Radius    windmill radius (m)
 *
 *  @return        RET_SUCCESS or RET_CL_TOO_LOW
 */
   public int performWindmillDesign_2(double V, double Omega, double Radius) {

      int RetVal = RET_SUCCESS;        // return value

      this.V               = V;
      this.Omega           = Omega;
      this.Radius          = Radius;

      setPolarsInverted(true);         // windmill style polars

      Lamda = this.V / (this.Omega * this.Radius);    // speed ratio
      // With Zeta = 0 the tip angle reduces to atan(Lamda), used for every station's Prandtl
      // factor.
      double Zeta = 0.0;
      double TanPhiTip = Lamda * (1.0 + Zeta / 2.0);
      double PhiTip = Math.atan(TanPhiTip);

      adjustSpinnerBounds();           // adjust bounds if spinner parameter rRSpinner out of range
      int iFirst = getFirstActiveElement();
      
      // Same flow as performWindmillDesign, but chord and induction come from closed-form terms in
      // A1 = atan(Lamda / rR), and Cd is read without entering them.
      for (int i = iFirst; i < BladeSectionCount; i++) {
          	                           // in shroud model, velocity is corrected
          double uLocal = isShrouded 
             ? max(0.01, U[i] + dUShroud / (1.0 - pow(rR[i] - 0.1, 2.0))) // 0.01 m/s constraint
             : U[i];

          Alfa[i] = theAlfaStrak.getValue(rR[i]);
          theAirfoilStrak.setStation(rR[i]);
          theAirfoilStrak.setAlfa(-Alfa[i]);
          Cl[i] = theAirfoilStrak.getCl();
          Cd[i] = theAirfoilStrak.getCd();
          Alfa[i] = Math.toRadians(Alfa[i]);
          // inverted polars: Cl must be negative
          if (Cl[i] > 0.001) {
             RetVal = RET_CL_TOO_LOW;
             break;
          }
          
          // At the hub rR is zero, so dX is zero and atan(Lamda / 0) evaluates to 90 degrees for
          // positive Lamda.
          double dX = rR[i] / Lamda;   // undefined for V = 0

          F[i] = PrandtlFactor(BladeCount, isShrouded, hasOpenHub, rR[i], rRSpinner, PhiTip);

          double A1 = Math.atan(Lamda / rR[i]);
          // Cl is negative for the inverted polars, so the leading minus gives a positive chord.
          // Example: A1 = 90 degrees gives sin(30 degrees)^2 = 0.25.
          Chord[i] = -16.0 * PI * rR[i] * F[i] / (BladeCount * Cl[i]) * pow(sin(A1 / 3.0), 2.0);
          // axial induction factor
          A[i] = -1.0 * sin(A1 / 3.0) / sin(A1) * cos((2.0 / 3.0) * A1);
          // tangential induction factor
          APrime[i] = -1.0 * sin(A1 / 3.0) / cos(A1) * sin((2.0 / 3.0) * A1);
          APrime[i] = max(-1.0, APrime[i]);                   // limit a' >= -1
          // final results for phi, beta
          double phi = Math.atan((uLocal + A[i]) / (dX * (1.0 - APrime[i])));
          Beta[i] = phi - Alfa[i];
     }

     if (hasSquareTips) {
        Chord[BladeSectionCount-1] = max(0.9 * (2*Chord[BladeSectionCount-2]-Chord[BladeSectionCount-3]), 0.0);
     }
     else {
        Chord[BladeSectionCount-1] = max(Chord[BladeSectionCount-1], 0.05 * Chord[BladeSectionCount-2]);
     }
     
     // Set regardless of RetVal.
     isValid = true;

     return RetVal;
   }   

/**
 * Sets the polars used for performance calculations.
 */
   public void setPolarsInverted(boolean isInverted) {

      // The flag lives in theAirfoilStrak and stays in effect for every later lookup,
      // performAnalysis included, until changed again.
      theAirfoilStrak.setInverted(isInverted);

   }
   
/**
 * Gets the propeller polars.
 * @return  isInverted
 */
   public boolean getPolarsInverted() {

      return theAirfoilStrak.isInverted();
   }
   
 /**
	 * Sets the operating conditions and performs the propeller analysis
	 * based on blade element momentum theory.
	 *
	 * @param  V     freestream velocity  (m/s)
	 * @param  Omega rotational speed (rad/s)
	 * @param  Radius radius (m)
	 * @param  Density  (kg/m3)
     * @param  KinematicViscosity      (m2/s)
     * @param  SpeedOfSound  (m/s)
	 *
	 * @return       always true
	 */
	  public boolean performAnalysis(double V, double Omega, double Radius, 
			                               double Density, double KinematicViscosity, double SpeedOfSound) {

		  // Advance ratio V / (n * D) written as pi * V / (Omega * Radius). Example: 20 m/s, 300
		  // rad/s and 0.5 m give about 0.419.
		  double VnD= V / (Omega * Radius) * PI;
		  this.Omega = Omega;
		  this.V = V;
		  this.Radius = Radius;
		  this.Density = Density;
		  this.KinematicViscosity = KinematicViscosity;
		  this.SpeedOfSound = SpeedOfSound;
		  // The operating point and fluid data are stored first because the overload reads them
		  // from fields.
		  return performAnalysis(VnD);
	 }

/**
 * Performs the propeller analysis based on blade element momentum theory.
 * The induction factors a and a' are found iteratively for each section.
 *
 * @param  VnD     advance ratio
 *
 * @return       always true
 */
   public boolean performAnalysis(double VnD) {

      boolean RetVal = true;           // return value
      
	   // Same range rule as adjustSpinnerBounds, but inactive stations keep their earlier data
	   // apart from dCT and dCP.
	   if(rRSpinner > 0.9999 || rRSpinner < -0.0001) rRSpinner =0.0;

       final double rRStep = 1.0 / (BladeSectionCount-1);
       // Totals are rebuilt from zero by the station loop.
       CP = 0.0;
       CT = 0.0;

	   // lower bound avoids division by zero for V = 0
	   Lamda = Math.max(VnD / PI, 1.0E-5);
	   // VnD is rebuilt from the floored Lamda, so zero speed is analysed at VnD = pi * 1.0E-5
	   // rather than zero.
	   VnD = Lamda * PI;

	   // Collects the indices of stalled stations until the scaling at the end.
	   StalledPercentage = 0;
       // Only a start value; each iteration replaces PhiTip with atan(TanPhi * rR) before
       // evaluating the Prandtl factor.
       double PhiTip = Math.atan(Lamda);         // tip lamda for simplified Prandtl
	
	   // Index 0 is skipped because rR = 0 would divide by zero in Sigma and TanPhi; hub values
	   // are extrapolated after the loop. The tip is analysed, but several of its results are then
	   // replaced by extrapolation, while dCT, dCP and the velocity increments remain.
	   for (int i = 1; i < BladeSectionCount; i++){     // hub section excluded
		   
		   if (isActiveElement(rR[i])) {

           double uLocal = isShrouded 
               ? max(0.01, U[i] + dUShroud / (1.0 - pow(rR[i] - 0.1, 2.0))) // 0.01 m/s constraint
               : U[i];
           theAirfoilStrak.setStation(rR[i]);

		       // Blade chord over circumference, both in units of R. Example: 2 blades and c/R =
		       // 0.1 at r/R = 0.5 give 0.2 / pi, about 0.064.
		       double Sigma = ( BladeCount * Chord[i]) / (2 * PI * rR[i]); // local solidity
			   
		       double Phi, TanPhi;		   // inflow angle
  	           // PhiNew is the angle implied by the current induction; the blend below moves Phi
  	           // only 10 % of the way towards it.
  	           double PhiNew;              // for iterations (oscillating results!)
  	           double KPrime;
  	           double CosPhi;
		       // Start from the inflow angle without induction.
		       TanPhi = Lamda * uLocal / rR[i];
		       PhiNew = Math.atan(TanPhi);
		       Phi = PhiNew;

		       int nIteration = 0;          // limited number of iterations
		       // Induction restarts at zero for each station, so it does not carry over from an
		       // earlier call.
		       A[i] = 0.0;                  // reset induction factors
		       APrime[i] = 0.0;
		       boolean converged = false;
  	    	   // The last two corrections are kept so convergence can demand both a small
  	    	   // correction and a small change between consecutive corrections.
  	    	   double diffPhi_1 = 0.0;
  	    	   double diffPhi_0 = 0.0;
  	    	   boolean IsStalled = false;
  	    	   
		       do {                      // iteration loop for Phi, A, A'
		    	   // In the first pass Phi and PhiNew are equal, so the blend keeps the start
		    	   // value.
		    	   Phi = 0.1 * PhiNew + 0.9 * Phi;   // damps oscillation
		    	   CosPhi = Math.cos(Phi);
		    	   double SinPhi = Math.sin(Phi);
		    	   TanPhi = Math.tan(Phi);
			    
		    	   // look for Cl & Cd
		    	   Alfa[i] = Beta[i] - Phi;
		    	   // setAlfa takes degrees and returns the stall flag; Cl and Cd then refer to
		    	   // this angle at the current station.
		    	   IsStalled = theAirfoilStrak.setAlfa(Math.toDegrees(Alfa[i]));
		       	   Cl[i] = theAirfoilStrak.getCl();
		    	   Cd[i] = theAirfoilStrak.getCd();

		    	   // force coefficients Cx & Cy
		    	   Cx[i] = Cl[i] * SinPhi + Cd[i] * CosPhi; 
		    	   // Cx is the force component in the rotation plane and Cy the one along the
		    	   // axis, both from lift and drag turned by the inflow angle.
		    	   Cy[i] = Cl[i] * CosPhi - Cd[i] * SinPhi; 
			    	                                       
		    	   // Prandtl root and tip correction
		    	   PhiTip = Math.atan(TanPhi * rR[i]);
		    	   // The tip angle is rescaled from this station's inflow angle, so F changes
		    	   // within the iteration.
		    	   F[i] = PrandtlFactor(BladeCount, isShrouded, hasOpenHub, rR[i], rRSpinner, PhiTip);
			    
		    	   // Below an advance ratio of 0.01 a static branch is used: the inflow angle is
		    	   // set from the force angle atan(Cx / Cy) less the drag angle Cd / Cl and kept
		    	   // within [0, Beta].
		    	   if (VnD < 0.01) {  // static case
		    		   double dAlfaInd = Math.atan(Cx[i]/Cy[i]) - Cd[i]/ Cl[i];
		    		   PhiNew = Beta[i] - dAlfaInd;
		    		   PhiNew = (PhiNew > Beta[i] || PhiNew < 0.0) ? Beta[i] : PhiNew;
				    
		    		   CosPhi = Math.cos(PhiNew);
		    		   SinPhi = Math.sin(PhiNew);
		    		   TanPhi = Math.tan(PhiNew);

		    		   // K and KPrime relate axial and tangential force to the inflow angle; with
		    		   // the local solidity and F they give A and APrime directly, without
		    		   // relaxation.
		    		   double K      = Cy[i] / (4.0 * pow(SinPhi, 2.0));
		    		   KPrime = Cx[i] / (4.0 * SinPhi * CosPhi);
		    		   A[i] = (uLocal * Sigma * K) 
		    		          / (F[i] - (Sigma * K));
		    		   APrime[i]= (Sigma * KPrime) 
		    		              / (F[i] + (Sigma * KPrime));   
                       }
		    	   
		    	   else {              // induction factors from momentum balance
		    		   // CA and CB are the axial and tangential loadings at this angle. Example
		    		   // for the factors below: F = 0.9, CA = 0.1 and uLocal = 1 give newA = 0.1 /
		    		   // 0.8 = 0.125.
		    		   double CA = Sigma * Cy[i] / (4.0 * SinPhi * SinPhi);
		    		   double CB = Sigma * Cx[i] / (4.0 * SinPhi * CosPhi);
				    
		    		   double newA = uLocal * CA / (F[i] - CA);
		    		   // Magnitudes are kept but signs follow Cy and Cx, so a negative Cy yields
		    		   // negative axial induction and a negative Cx negative tangential induction.
		    		   newA = Math.abs(newA) * Math.signum(Cy[i]);
		    		   double newAPrime = CB / (F[i] + CB);
		    		   newAPrime = Math.abs(newAPrime) * Math.signum(Cx[i]);
					   
		    		   // 75%-25% relaxation
		    		   A[i] = 0.75 * A[i] + 0.25 * newA;
		    		   // Only a quarter of each new value is taken, which together with the Phi
		    		   // blend damps swings between iterations.
		    		   APrime[i] = 0.75 * APrime[i] + 0.25 * newAPrime;
					   
		    		   KPrime = Cx[i] / (4.0 * SinPhi * CosPhi);
					   // constraints for TanPhi
		    		   if (Math.abs(SinPhi) > 1.0E-16) {
		    			   if (APrime[i] != 1.0) {
		    				   // Inflow angle from induced axial speed over induced rotational
		    				   // speed.
		    				   TanPhi = Lamda * (uLocal + A[i]) / (rR[i] * (1 - APrime[i]));
		    			   }
		    			   else {      // prevents division by zero           
		    				   // APrime exactly 1 would divide by zero, so a random value equal to
		    				   // 1 to 6 degrees in radians is used as TanPhi; results are then not
		    				   // exactly repeatable.
		    				   TanPhi = Math.toRadians(1.0 + 5.0 * Math.random());
		    			   }
		    		   }
		    		   else {
		    			   // Same fallback for a vanishing SinPhi, 1 to 2 degrees in radians, with
		    			   // KPrime zeroed so dCT below does not use a value divided by SinPhi.
		    			   TanPhi = Math.toRadians(1.0 + 1.0 * Math.random());
		    			   KPrime = 0.0;
		    		   }
		    	   }
		    	   PhiNew = Math.atan(TanPhi);
		    	   diffPhi_1 = PhiNew - Phi;

		    	   // check for convergence
		    	   if (i > 0) {
					   // Converged when the latest correction and the change between the last two
					   // corrections are both below 0.01 degree; otherwise the loop stops after
					   // 500 passes and keeps the last values without any flag.
					   if(Math.abs(diffPhi_0 - diffPhi_1) < Math.toRadians(0.01) && Math.abs(PhiNew - Phi) < Math.toRadians(0.01)) {
					       converged = true;                   // change of Phi below 0.01 degree
					   }
		    	   diffPhi_0 = diffPhi_1;
				   }

		       } while(!converged && (++nIteration < 500));

			   // The far-field tangential increment is scaled by the square root of this ratio: A
			   // = 0.1 gives sqrt(1.2 / 1.1), about 1.044.
			   double ratioProp_FF = Math.abs((1.0 + 2.0 * A[i]) / (1.0 + A[i]));
		       // Axial increment at the disk is A scaled by F; the far field doubles it.
		       DeltaVa[i]	 = A[i] * F[i];
		       DeltaVaFF[i]= 2.0 * DeltaVa[i];   // far field
		       // Tangential increment in units of V from the rotational induction: rR * 2 * APrime
		       // * F / Lamda.
		       DeltaVt[i]  = rR[i] * 2.0 * APrime[i] * F[i] / Lamda;
		       DeltaVtFF[i]= DeltaVt[i] * Math.sqrt(ratioProp_FF);   // far field
		       // Swirl angles in degrees from tangential over axial speed, at the disk and in the
		       // far field.
		       delta[i] = Math.toDegrees(Math.atan(DeltaVt[i] / (uLocal + DeltaVa[i])));     // swirl angle
		       deltaFF[i] = Math.toDegrees(Math.atan(DeltaVtFF[i] / (uLocal + DeltaVaFF[i]))); // swirl angle, far field

		       // total pressure increment
		       DeltaPt[i]		= (Density / 2.0) * (V * V) * (pow(1.0 + DeltaVa[i], 2.0) + pow(DeltaVt[i], 2.0) - 1.0);
		       // Total pressure rise in Pa from the dynamic pressure and the squared velocity
		       // ratios, at the disk and in the far field.
		       DeltaPtFF[i]  = (Density / 2.0) * (V * V) * (pow(1.0 + 2.0 * DeltaVa[i], 2.0) + pow(DeltaVt[i], 2.0) - 1.0);

		       // calculate local CT and CP
		       dCT[i] = Sigma * Cy[i] * pow(rR[i], 3.0) * pow(F[i], 2.0) / pow((F[i] + Sigma * KPrime) * CosPhi, 2.0);
		       // dCT was just formed from the axial force, the Prandtl factor and the loading term
		       // (F + Sigma * KPrime); dCP follows from it through the lever arm rR and the force
		       // ratio Cx / Cy.
		       dCP[i] = dCT[i] * rR[i] * Cx[i] / Cy[i];

		       // scale to coefficients based on rotational speed and diameter
		       dCT[i] *= pow(PI, 3.0) / 4.0;
		       // The factors convert both into coefficients based on n and D, the definition of
		       // the totals.
		       dCP[i] *= pow(PI, 4.0) / 4.0;
		       
		       // Propeller-style efficiency dCT * VnD / dCP when both are positive, zero for
		       // positive power with negative thrust, and windmill-style -8 * dCP / (pi * VnD^3)
		       // when power is extracted.
		       if (dCP[i] > 0.0) {
		          if (dCT[i] > 0.0) {
		        	  dEta[i] = dCT[i] * Lamda * PI / dCP[i];
		          }
		          else {             // CT < 0
		     	      dEta[i] = 0.0;
		          }
		       }
		       else {                // windmill style efficiency
		    	   dEta[i] = -8.0 * dCP[i] / (PI * pow(VnD, 3.0));
		       }
		       // Stations claiming more than 100 % efficiency with positive thrust are dropped
		       // from the totals by zeroing their contributions.
		       if (dEta[i] > 1.0 && dCT[i] > 0.0) {
		          dCT[i] = 0.0;
		          dCP[i] = 0.0;
		          dEta[i] = 0.0;
		       }
		       // Rectangle rule: every analysed station, the tip included, enters with the full
		       // step.
		       CT += dCT[i] * rRStep;
		       CP += dCP[i] * rRStep;
		       if(IsStalled) StalledPercentage += i;
		   }            // active element
           else {
               // Inactive stations contribute nothing, but their other arrays keep earlier values.
               dCT[i] = 0.0;
               dCP[i] = 0.0;
		   }
	    } // radius

	    // extrapolate hub values
	    theAirfoilStrak.setStation(0.0);
	    // Hub values are linear extrapolations 2 * v1 - v2 from stations 1 and 2; force
	    // coefficients are floored at zero, and Cl and Cd are looked up at r/R = 0 with the
	    // extrapolated angle.
	    Alfa[0] = (2 * Alfa[1] - Alfa[2]);
	    A[0] = 2 * A[1] - A[2];
	    APrime[0] = 2 * APrime[1] - APrime[2];
	    F[0] = 2 * F[1] - F[2];
	    Cx[0] = Math.max(2 * Cx[1] - Cx[2], 0.0);
	    Cy[0] = Math.max(2 * Cy[1] - Cy[2], 0.0);
	    theAirfoilStrak.setAlfa(Math.toDegrees(Alfa[0]));
   	    Cl[0] = theAirfoilStrak.getCl();
	    Cd[0] = theAirfoilStrak.getCd();

	    // The tip gets the same extrapolation from its two inner neighbours, with F set to zero.
	    theAirfoilStrak.setStation(1.0);    // tip elements
	    Alfa[BladeSectionCount-1] = (2 * Alfa[BladeSectionCount-2] - Alfa[BladeSectionCount-3]);
	    A[BladeSectionCount - 1] = 2 * A[BladeSectionCount - 2] - A[BladeSectionCount - 3];
	    APrime[BladeSectionCount - 1] = 2 * APrime[BladeSectionCount - 2] - APrime[BladeSectionCount - 3];
	    F[BladeSectionCount - 1] = 0.0;
	    Cx[BladeSectionCount - 1] = Math.max(2 * Cx[BladeSectionCount - 2] - Cx[BladeSectionCount - 3], 0.0);
	    Cy[BladeSectionCount - 1] = Math.max(2 * Cy[BladeSectionCount - 2] - Cy[BladeSectionCount - 3], 0.0);
	    // Swirl angles are extrapolated only at the tip; the hub entries are never written by this
	    // method.
	    delta[BladeSectionCount - 1] = 2 * delta[BladeSectionCount - 2] - delta[BladeSectionCount - 3];
	    deltaFF[BladeSectionCount - 1] = 2 * deltaFF[BladeSectionCount - 2] - deltaFF[BladeSectionCount - 3];
  	    theAirfoilStrak.setAlfa(Math.toDegrees(Alfa[BladeSectionCount-1]));
 	    Cl[BladeSectionCount - 1] = theAirfoilStrak.getCl();
	    Cd[BladeSectionCount - 1] = theAirfoilStrak.getCd();

	    // Rotational speed in 1/s; V is rewritten from the possibly floored VnD. Example: V = 0
	    // with Omega = 100 rad/s and Radius = 0.5 m becomes 1.0E-5 * 100 * 0.5 = 5.0E-4 m/s.
	    double n = Omega / (2.0 * PI);
            V = VnD * n * Radius * 2.0;
            Power = CP * Density * pow(n, 3.0) * pow(Radius * 2.0, 5.0);
            Thrust = CT * Density * pow(n, 2.0) * pow(Radius * 2.0, 4.0);
            CS = VnD * pow(abs(CP), -0.2);
            // The disk-area coefficients divide by V^2 and V^3, so near-zero speeds get the fixed
            // value 999999; the example above takes this branch.
            if (V > 0.001) {
         	   TC = 2.0 * Thrust / (Density * pow(V, 2.0) * PI * pow(Radius, 2.0));
         	   PC = 2.0 * Power / (Density * pow(V, 3.0) * PI * pow(Radius, 2.0));
               // Ideal efficiency from actuator disk theory, capped just below 1.
               EtaPossible = Math.min(0.9999, (2 - pow(VnD / PI, 2.0) * TC) / (1.0 + sqrt(1.0 + TC)));
            }
            else {
            	PC = 999999.0;
            	TC = 999999.0;
                EtaPossible = 0.0;
            }
            // Same efficiency rules as for the station values; for windmills EtaPossible is
            // replaced below by a limit that depends on the speed ratio.
            if (CP > 0.0) {
                if (CT > 0.0) {
                   Eta = CT * Lamda * PI / CP;
                }
                else {             // CT < 0
             	   Eta = 0.0;
                }
            }
            else {                // windmill style efficiency
        	   // Betz limit reduced by a speed ratio term
            	EtaPossible = 16.0 / 27.0 - pow(1.3 + 1.0 / Lamda, -2.0);
         	    Eta = -8.0 * CP / (PI * pow(VnD, 3.0));
            }

            // Equal to the station spacing 1 / (BladeSectionCount - 1).
            double dr = rR[1];                       // r / R
            final double const_Q = PI * PI / 8.0;
            CPMomentumTangential = 0.0;
            CPMomentumAxial = 0.0;
            // Re, Ma, the momentum power sums and shaft loads cover every station, hub and
            // inactive ones included, using the extrapolated hub and tip values.
            for (int i = 0; i < BladeSectionCount; i++) {
            	double uLocal = isShrouded 
                   ? max(0.01, U[i] + dUShroud / (1.0 - pow(rR[i] - 0.1, 2.0))) // 0.01 m/s constraint
                   : U[i];
            	
                // Relative speed from the rotational part Omega * (1 - APrime) * r and the axial
                // part V * (uLocal + A).
                double dW = Math.sqrt(pow(Omega * (1 - APrime[i]) * Radius * rR[i], 2.0) 
                                       + pow(V * (uLocal + A[i]), 2.0));
                Re[i] = dW * Chord[i] * Radius / KinematicViscosity;
                Ma[i] = dW / SpeedOfSound;
                
                // Sums for power spent on swirl and on axial acceleration; CPLosses is what
                // remains of CP after both.
                CPMomentumTangential += (1 + A[i] * F[i]) * pow(APrime[i], 2.0) * (pow(rR[i], 3.0));
                CPMomentumAxial += (1 + A[i] * F[i]) * (pow(1 + 2 * A[i] * F[i], 2.0) - 1) * rR[i];

                // shaft loads integrated from the tip to this section
                CQx[i] = 0.0;
                CQy[i] = 0.0;
                CMx[i] = 0.0;
                CMy[i] = 0.0;
                // Loads at station i sum the per-blade contributions of all stations from the tip
                // in to i: CQy from thrust, CQx from thrust times Cx / Cy, and the moments weight
                // each by (rR[j] - rR[i]) * 0.5. With 41 stations the inner body runs 861 times.
                for (int j = BladeSectionCount - 1; j >= i; j--) {
                   double dQy = dCT[j] * rRStep / BladeCount;
                   CQy[i] += dQy;
                   CMy[i] += dQy * (rR[j] - rR[i]) * 0.5;
                   double dQx = Math.abs(Cy[j]) > 1.0E-9 ? dQy * Cx[j] / Cy[j] : 0.0; // guarded against Cy = 0
                   CQx[i] += dQx;
                   CMx[i] += dQx * (rR[j] - rR[i]) * 0.5;
                }
            }

            // Both sums are scaled by the station spacing and advance-ratio factors into CP units.
            CPMomentumTangential *= pow(PI, 3.0) * VnD * dr;
            CPMomentumAxial *= PI / 4.0 * pow(VnD, 3.0) * dr;
            CPLosses = CP - CPMomentumAxial - CPMomentumTangential;
            // Divides by N * (N - 1) / 2, the sum of indices 1 to N - 1, times 100, in integer
            // arithmetic. Example: 3 stations with only station 2 stalled give 200 * 2 / (3 * 2) =
            // 66.
            if (StalledPercentage > 0) StalledPercentage = 200 * StalledPercentage / (BladeSectionCount * (BladeSectionCount - 1));
      return RetVal;
    }

/**
 * Retrieves the blade angle beta at r/R = 0.75.
 *
 * @return blade angle beta (deg)
 */
   public double getBladeAngle() {

      // Reference index (N - 1) * 3 / 4 in integer arithmetic: 41 stations give index 30 at
      // exactly 0.75, while 42 stations give index 30 at r/R = 30 / 41, about 0.732.
      int i75 = (BladeSectionCount - 1) * 3 / 4;
      return Math.toDegrees(Beta[i75]);
   }
   
/**
 * Sets the blade angle beta at r/R = 0.75.
 *
 * @param AngleDeg blade angle beta (deg)
 */
   public double setBladeAngle(double AngleDeg) {

      int i75 = (BladeSectionCount - 1) * 3 / 4;
      double CurrentAngle = Math.toDegrees(Beta[i75]);
      // The difference is added at every station, so the twist distribution is kept.
      incrementBladeAngle(AngleDeg - CurrentAngle);
      return CurrentAngle;   // return for revert

   }
   
/**
 * Returns the blade pitch based on the geometric blade angle Beta (r/R = 0.75).
 * @return blade pitch (m)
 */
   public double getBladePitch() {

      int i75 = (BladeSectionCount - 1) * 3 / 4;
      // Pitch 2 pi r tan(beta) at r = 0.75 R. Example: 20 degrees and Radius = 0.5 m give about
      // 0.858 m.
      return Math.tan(Beta[i75]) * PI * 0.75 * 2 * Radius;

   }      

/**
 *  Increments the blade angle.
 *
 * @param DeltaDeg  (deg), angle added to Beta[]
 */
   public void incrementBladeAngle(double DeltaDeg) {

      double DeltaRad = Math.toRadians(DeltaDeg);
      for (int i = 0; i < BladeSectionCount; i++) {
         Beta[i] += DeltaRad;
      }
   }
/**
 *  Multiplies the blade angle.
 *
 * @param AngleFactor  (-) multiplies Beta[]
 */
   public void multiplyBladeAngle(double AngleFactor){
 
      // The cap applies only from above; a negative factor can drive angles below zero without
      // limit.
      double MaxAngle = Math.toRadians(89.9);
      for (int i = 0; i < BladeSectionCount; i++) {
         Beta[i] *= AngleFactor;
         Beta[i] = Math.min(Beta[i], MaxAngle);
       }
   }

/**
 *  Sets the blade angles to a constant value
 *
 * @param  AngleDeg  (deg), angle to be used
 */
   public void setBladeAngleConstant(double AngleDeg) {

      for (int i=0; i < BladeSectionCount; i++) {
         Beta[i] = Math.toRadians(AngleDeg);
      }
   }
/**
 *  Twists the blade.
 *
 *  @param  TwistAngleDeg (deg), angle between tip and root
 */
   public void twistBlade(double TwistAngleDeg) {
 
      double DeltaRad = Math.toRadians(TwistAngleDeg);
      for (int i=0; i < BladeSectionCount; i++) {
         // Twist grows linearly with r/R: the hub keeps its angle and the tip gains the full
         // TwistAngleDeg.
         Beta[i] += DeltaRad * rR[i];
      }
   }

/**
 *  Creates a straight geometry beginning with root chord 
 *  RootChord and angle RootAngleDeg. The blade section chords
 *  and angles are scaled with taper to obtain a straight
 *  blade. TwistAngleDeg defines the blade twist angle between
 *  tip and root (in Degrees, Root at rR = 0.0).
 *
 *  @param  RootChord root chord length
 *  @param  RootAngleDeg root blade angle (deg)
 *  @param  TaperRatio ratio tip chord / root chord (-)
 *  @param  TwistAngleDeg (deg), Angle between tip and root
 */
   public void straightBlade1(double RootChord, double RootAngleDeg, double TaperRatio, double TwistAngleDeg) {

      // Only the hub station is set here; straightBlade derives all others from it.
      Chord[0] = RootChord;
      Beta[0] = Math.toRadians(RootAngleDeg);
      straightBlade(TaperRatio, TwistAngleDeg);

   }

/**
 *  Creates a straight geometry beginning with root chord
 *  RootChord and angle RootAngleDeg. The blade section chords
 *  and angles are scaled to obtain a straight blade with tip
 *  chord TipChord and tip angle TipAngleDeg (in Degrees).
 *
 *  @param  RootChord root chord length
 *  @param  RootAngleDeg root blade angle (deg)
 *  @param  TipChord tip chord length
 *  @param  TipAngleDeg tip blade angle (deg)
 */
   public void straightBlade2(double RootChord, double RootAngleDeg, double TipChord, double TipAngleDeg) {

      Chord[0] = RootChord;
      Beta[0] = Math.toRadians(RootAngleDeg);
      // TipChord / RootChord becomes the taper ratio, so RootChord must be non-zero; the twist is
      // tip minus root angle.
      straightBlade(TipChord / RootChord, TipAngleDeg - RootAngleDeg);

   }

/**
 *  Creates a straight geometry of the form: c(i) = c(0)*(1+(TaperRatio-1)*rR(i)) and uses
 *  sin(beta) to obtain the distribution.
 *
 *  @param  TaperRatio ratio tip chord / root chord (-)
 *  @param  TwistAngleDeg (deg), angle between tip and root
 */
   private void straightBlade(double TaperRatio, double TwistAngleDeg) {

     double TwistAngle = Math.toRadians(TwistAngleDeg);

      for (int i = 1; i < BladeSectionCount; i++) {       // root section as set by caller
         // Chord varies linearly from Chord[0] at the hub to TaperRatio * Chord[0] at the tip.
         Chord[i] = Chord[0] * (1.0 + (TaperRatio - 1.0) * rR[i]);
         // Beta is chosen so that Chord * sin(Beta) also varies linearly, reaching sin(Beta[0] +
         // twist) at the tip; an asin argument outside [-1, 1] makes Beta NaN.
         Beta[i] = asin(
            (Math.sin(Beta[0])
            + (TaperRatio * Math.sin(Beta[0] + TwistAngle) - Math.sin(Beta[0])) * rR[i])
            / (1.0 + (TaperRatio - 1.0) * rR[i])
            );
      }
   }
/**
 * Increments the chord length.
 *
 * @param DeltaChord  chord length added
 */
   public void incrementChord(double DeltaChord) {   

      // Each chord is floored at 0.001 after the increment, so a large negative DeltaChord
      // flattens the blade to that floor.
      for (int i = 0; i < BladeSectionCount; i++) {
         Chord[i] += DeltaChord;
         Chord[i] = Math.max(Chord[i], 0.001);
      }
   }
/**
 * Multiplies the chord length.
 *
 * @param ChordFactor   (-),  scales local chord length
 */
 public void multiplyChord(double ChordFactor) {   

   // Only the magnitude counts and a zero factor is ignored, so the blade is never mirrored or
   // scaled to nothing.
   double Factor = abs(ChordFactor);
   if (Factor > 0.0) {
      for (int i = 0; i < BladeSectionCount; i++) {
         Chord[i] *= Factor;
         Chord[i] = Math.max(Chord[i], 0.001);
      }
   }
}
/**
 * Tapers the blade linearly over its whole span.
 *
 * @param  TaperRatio (-), ratio of tip to root scaling
 */
 public void taperChord(double TaperRatio) {   

   for (int i = 0; i < BladeSectionCount; i++) {
      // The hub keeps its chord and the tip is scaled by TaperRatio, with the factor linear in
      // between.
      Chord[i] *= 1.0 - (1.0 - TaperRatio) * rR[i];
      Chord[i] = Math.max(Chord[i], 0.001);
   }
}

/**
 * Assigns a constant chord length ChordLength to Chord[].
 *
 * @param ChordLength chord length
 */
   public void setChord(double ChordLength) {

      // Unlike the other chord setters, no lower bound is applied.
      for (int i = 0; i < BladeSectionCount; i++) {
         Chord[i] = ChordLength;
      }
   }
/**
 *  Gets Prandtl's tip and hub correction factor.
 */
   private static double PrandtlFactor(int BladeCount, boolean IsShrouded, boolean hasOpenHub, double RelRadius, double rRSpinner, double PhiTip) {

       double Xi;                      // relative radius
       double f, Ftip, Fhub, dArg;
       // The result is the product of a tip and a hub loss factor, each left at 1 when its
       // correction does not apply.
       Fhub = 1.0;                     // neutral of product
       Ftip = 1.0;                     // neutral of product

       // A shrouded rotor is treated as if every station lay at r/R = 0.01, so the tip factor
       // stays close to 1; the hub term uses the same Xi.
       if (IsShrouded) {
           Xi = 0.01;                // shrouded propeller: almost no tip loss
       }
       else {
           Xi = RelRadius;           // open propeller
       }
       if (PhiTip > 0.0) {
          // Tip factor 2 / pi * acos(exp(-f)). Example: 2 blades, Xi = 0.9 and PhiTip = 10 degrees
          // give f = 0.2 / 0.347 = 0.576, exp(-f) = 0.562 and a factor of about 0.62.
          f = BladeCount * (1.0 - Xi) / (2.0 * sin(PhiTip));
          dArg = min(exp(-f), 1.0);
          // At the tip f is zero and acos(1) would give 0, so the factor is floored at 0.01.
          if (dArg >= 1.0) {
           	Ftip = 0.01;
          }
          else {
           	Ftip = 2.0 / PI * acos(dArg);
          }
          if (hasOpenHub) {
        	  if (Xi <= rRSpinner) {  // for open propeller with hub/spinner
        		  Fhub = 0.01;        // prevents numerical division by zero
        	  }
              else {
                  // Hub factor from the distance to the spinner radius, raised by 0.001 so it
                  // never reaches zero.
                  f = BladeCount * (Xi - rRSpinner) / (2.0 * sin(PhiTip));
                  dArg = min(exp(-f), 1.0);
                  Fhub = 2.0 / PI * acos(dArg) + 0.001;
              }
          }
   	      return (Ftip * Fhub);
       }
       else {
   	      // Non-positive tip angles skip both corrections and return the constant 2 / pi, whatever
   	      // the hub settings.
   	      return (2.0 / PI);
       }
    }

/**
 *  Returns the geometry of the propeller in Autodesk's 3D DXF format.
 *  Only the chord lines on the center-plane are included.
 */
   public String toDXF3D_Plane() {

      // DXF is written as group-code and value lines joined by the platform line separator;
      // coordinates are in millimetres with four decimals in US number format, regardless of the
      // default locale.
      String sLineSeparator = System.getProperty("line.separator");
      NumberFormat theFormat = NumberFormat.getInstance(Locale.US);
      theFormat.setGroupingUsed(false);
      theFormat.setMinimumFractionDigits(4);
      theFormat.setMaximumFractionDigits(4);
      StringBuffer sBuffer = new StringBuffer();
      // Header extents span -0.3 R to 0.3 R in x and y and -0.1 R to 1.1 R in z, converted to
      // millimetres.
      sBuffer.append(
         "  0" + sLineSeparator + "SECTION" + sLineSeparator +
         "  2" + sLineSeparator + "HEADER"  + sLineSeparator +
         "  9" + sLineSeparator + "$ACADVER" + sLineSeparator +
         "  1" + sLineSeparator + "AC1009"  + sLineSeparator +
         "  9" + sLineSeparator + "$EXTMIN" + sLineSeparator +
         " 10" + sLineSeparator + theFormat.format(-0.3 * Radius * 1000.0) + sLineSeparator +
         " 20" + sLineSeparator + theFormat.format(-0.3 * Radius * 1000.0) + sLineSeparator +
         " 30" + sLineSeparator + theFormat.format(-0.1    * Radius * 1000.0) + sLineSeparator +
         "  9" + sLineSeparator + "$EXTMAX" + sLineSeparator +
         " 10" + sLineSeparator + theFormat.format(0.3 * Radius * 1000.0) + sLineSeparator +
         " 20" + sLineSeparator + theFormat.format(0.3 * Radius * 1000.0) + sLineSeparator +
         " 30" + sLineSeparator + theFormat.format(1.1    * Radius * 1000.0) + sLineSeparator +
         "  9" + sLineSeparator + "$LUNITS" + sLineSeparator +
         " 70" + sLineSeparator + "     2"      + sLineSeparator +
         "  9" + sLineSeparator + "$CLAYER" + sLineSeparator +
         "  8" + sLineSeparator + "Propeller-Center-Plane" + sLineSeparator +
         "  0" + sLineSeparator + "ENDSEC"  + sLineSeparator);
      // Fixed layer table with the single layer named 0, followed by an empty block section.
      sBuffer.append(
         "  0" + sLineSeparator + "SECTION" + sLineSeparator +
         "  2" + sLineSeparator + "TABLES" + sLineSeparator +
         "  0" + sLineSeparator + "TABLE" + sLineSeparator +
         "  2" + sLineSeparator + "LAYER" + sLineSeparator  +
         " 70" + sLineSeparator + "     1" + sLineSeparator  +
         "  0" + sLineSeparator + "LAYER"         + sLineSeparator  +
         "  2" + sLineSeparator + "0"         + sLineSeparator  +
         " 70" + sLineSeparator + "     0"         + sLineSeparator  +
         " 62" + sLineSeparator + "     7"         + sLineSeparator  +
         "  6" + sLineSeparator + "CONTINUOUS"        + sLineSeparator  +
         "  0" + sLineSeparator + "ENDTAB" + sLineSeparator +
         "  0" + sLineSeparator + "ENDSEC" + sLineSeparator);
      sBuffer.append(
         "  0" + sLineSeparator + "SECTION" + sLineSeparator +
         "  2" + sLineSeparator + "BLOCKS" + sLineSeparator +
         "  0" + sLineSeparator + "ENDSEC" + sLineSeparator);
      sBuffer.append(
         "  0" + sLineSeparator + "SECTION" + sLineSeparator +
         "  2" + sLineSeparator + "ENTITIES" + sLineSeparator);
      // stream the center-plane
      sBuffer.append(
         "  0"            + sLineSeparator + "POLYLINE" + sLineSeparator
         + " 70" + sLineSeparator + "16" + sLineSeparator
         + " 71" + sLineSeparator + Integer.toString(BladeSectionCount) + sLineSeparator
         + " 72" + sLineSeparator + Integer.toString(2) + sLineSeparator
         + " 75" + sLineSeparator + Integer.toString(5) + sLineSeparator
         + "  8" + sLineSeparator + Integer.toString(0) + sLineSeparator
         + " 66" + sLineSeparator + Integer.toString(1) + sLineSeparator
         );
      // Each active station adds two vertices, leading and trailing edge, on the chord line turned
      // by Beta about the threading point, with y as the radius.
      for (int i = 0; i < BladeSectionCount; i++) {
   	     if(isActiveElement(rR[i])) {
                double CosBet = Math.cos(Beta[i]);
            double SinBet = Math.sin(Beta[i]);
            // Leading edge point
            double x = -ThreadLoc[i] * Chord[i] * CosBet;
            // The leading edge sits ThreadLoc * Chord ahead of the threading point, which is at x
            // = z = 0.
            double y = rR[i];
            double z = ThreadLoc[i] * Chord[i] * SinBet;
            sBuffer.append("  0"            + sLineSeparator + "VERTEX"     + sLineSeparator
                          + " 70" + sLineSeparator + "64" + sLineSeparator
                          + "  8" + sLineSeparator + "0" + sLineSeparator
                          + " 10" + sLineSeparator + theFormat.format(x * Radius * 1000.0) + sLineSeparator
                          + " 20" + sLineSeparator + theFormat.format(y * Radius * 1000.0) + sLineSeparator
                          + " 30" + sLineSeparator + theFormat.format(z * Radius * 1000.0) + sLineSeparator
                          );
            // Trailing edge point
            x = (1 - ThreadLoc[i]) * Chord[i] * CosBet;
            y = rR[i];
            z = - (1 - ThreadLoc[i]) * Chord[i] * SinBet;
            sBuffer.append("  0"            + sLineSeparator + "VERTEX"     + sLineSeparator
                          + " 70" + sLineSeparator + "64" + sLineSeparator
                          + "  8" + sLineSeparator + "0" + sLineSeparator
                          + " 10" + sLineSeparator + theFormat.format(x * Radius * 1000.0) + sLineSeparator
                          + " 20" + sLineSeparator + theFormat.format(y * Radius * 1000.0) + sLineSeparator
                          + " 30" + sLineSeparator + theFormat.format(z * Radius * 1000.0) + sLineSeparator
                          );
         }
      }

      sBuffer.append(
         "  0"            + sLineSeparator + "SEQEND"       + sLineSeparator
         );    

      sBuffer.append(
         "  0" + sLineSeparator + "ENDSEC" + sLineSeparator +
         "  0" + sLineSeparator + "EOF" + sLineSeparator);
      return sBuffer.toString();
   }
/**
 *  Returns the geometry of the propeller in Autodesk's 3D DXF format.
 */
   public String toDXF3D() {

      StringBuffer sBuffer = new StringBuffer();
      String sLineSeparator = System.getProperty("line.separator");
      NumberFormat theFormat = NumberFormat.getInstance(Locale.US);
      theFormat.setGroupingUsed(false);
      theFormat.setMinimumFractionDigits(4);
      theFormat.setMaximumFractionDigits(4);
      sBuffer.append(
                     "  0"      + sLineSeparator +
                     "SECTION"  + sLineSeparator +
                     "  2"      + sLineSeparator +
                     "HEADER"   + sLineSeparator +
                     "  9"      + sLineSeparator +
                     "$ACADVER" + sLineSeparator +
                     "  1"      + sLineSeparator +
                     "AC1009"   + sLineSeparator +
                     "  9"      + sLineSeparator +
                     "$EXTMIN"  + sLineSeparator +
                     " 10"      + sLineSeparator +
                     theFormat.format(-0.3 * Radius * 1000.0) + sLineSeparator +
                     " 20"      + sLineSeparator +
                     theFormat.format(-0.3 * Radius * 1000.0) + sLineSeparator +
                     " 30"      + sLineSeparator +
                     theFormat.format(-0.1 * Radius * 1000.0) + sLineSeparator +
                     "  9"      + sLineSeparator +
                     "$EXTMAX"  + sLineSeparator +
                     " 10"      + sLineSeparator +
                     theFormat.format(0.3 * Radius * 1000.0)  + sLineSeparator +
                     " 20"      + sLineSeparator +
                     theFormat.format(0.3 * Radius * 1000.0)  + sLineSeparator +
                     " 30"      + sLineSeparator +
                     theFormat.format(1.1 * Radius * 1000.0)  + sLineSeparator +
                     "  9"      + sLineSeparator +
                     "$LUNITS"  + sLineSeparator +
                     " 70"      + sLineSeparator +
                     "     2"   + sLineSeparator +
                     "  9"      + sLineSeparator +
                     "$CLAYER"  + sLineSeparator +
                     "  8"      + sLineSeparator +
                     "Propeller-Surface" + sLineSeparator +
                     "  0"      + sLineSeparator +
                     "ENDSEC"   + sLineSeparator
      );


      sBuffer.append(
                     "  0"       + sLineSeparator +
                     "SECTION"   + sLineSeparator +
                     "  2"       + sLineSeparator +
                     "TABLES"    + sLineSeparator +
                     "  0"       + sLineSeparator +
                     "TABLE"     + sLineSeparator +
                     "  2"       + sLineSeparator +
                     "LAYER"     + sLineSeparator +
                     " 70"       + sLineSeparator +
                     "     1"    + sLineSeparator +
                     "  0"       + sLineSeparator +
                     "LAYER"     + sLineSeparator +
                     "  2"       + sLineSeparator +
                     "0"         + sLineSeparator +
                     " 70"       + sLineSeparator +
                     "     0"    + sLineSeparator +
                     " 62"       + sLineSeparator +
                     "     7"    + sLineSeparator +
                     "  6"       + sLineSeparator +
                     "CONTINUOUS"+ sLineSeparator +
                     "  0"       + sLineSeparator +
                     "ENDTAB"    + sLineSeparator +
                     "  0"       + sLineSeparator +
                     "ENDSEC"    + sLineSeparator
      );

      sBuffer.append(
                     "  0"       + sLineSeparator +
                     "SECTION"   + sLineSeparator +
                     "  2"       + sLineSeparator +
                     "BLOCKS"    + sLineSeparator +
                     "  0"       + sLineSeparator +
                     "ENDSEC"    + sLineSeparator
      );

      sBuffer.append(
                     "  0"        + sLineSeparator +
                     "SECTION"    + sLineSeparator +
                     "  2"        + sLineSeparator +
                     "ENTITIES"   + sLineSeparator
      );
// number of points per section from the root airfoil
      theAirfoilStrak.setStation(0.0);
      // The root airfoil's point count sets the mesh width, so every station's shape is expected
      // to have the same number of points.
      DoublePoint[] pt = theAirfoilStrak.getShape();
// polyline mesh header
      int nExportSections = countActiveSections();
      // Polyline mesh with one row per active station and one column per airfoil point.
      sBuffer.append(
                     "  0"            + sLineSeparator + "POLYLINE" + sLineSeparator
                     + " 70" + sLineSeparator + "16" + sLineSeparator
                     + " 71" + sLineSeparator + Integer.toString(nExportSections) + sLineSeparator
                     + " 72" + sLineSeparator + Integer.toString(pt.length) + sLineSeparator
                     + " 75" + sLineSeparator + Integer.toString(5) + sLineSeparator
                     + "  8" + sLineSeparator + Integer.toString(0) + sLineSeparator
                     + " 66" + sLineSeparator + Integer.toString(1) + sLineSeparator
                     );
// Stream the geometry sections
      for (int i = 0; i < BladeSectionCount; i++) {
         if(isActiveElement(rR[i])) {
            // Moving the stack here makes getShape return the shape at this r/R.
            theAirfoilStrak.setStation(rR[i]);
            pt = theAirfoilStrak.getShape();
            double CosBet = Math.cos(Beta[i]);
            double SinBet = Math.sin(Beta[i]);
            // Zero or negative chords are raised to 0.001 so the section still has extent.
            double c = Math.max(Chord[i], 0.001);
            for (int j = 0; j < pt.length; j++) {
               // Airfoil points in chord fractions are shifted so the threading point is the
               // origin, turned by Beta and scaled by the chord; the radius becomes the y
               // coordinate.
               double x =   c * ((pt[j].dX - ThreadLoc[i]) * CosBet + pt[j].dY * SinBet);
               double y = rR[i];
               double z =   c * (-(pt[j].dX - ThreadLoc[i]) * SinBet + pt[j].dY * CosBet);
               sBuffer.append("  0"            + sLineSeparator + "VERTEX"     + sLineSeparator
                             + " 70" + sLineSeparator + "64" + sLineSeparator
                             + "  8" + sLineSeparator + "0" + sLineSeparator
                             + " 10" + sLineSeparator + theFormat.format(x * Radius * 1000.0) + sLineSeparator
                             + " 20" + sLineSeparator + theFormat.format(y * Radius * 1000.0) + sLineSeparator
                             + " 30" + sLineSeparator + theFormat.format(z * Radius * 1000.0) + sLineSeparator
                             );
            }
         }
      }

      sBuffer.append(
                     "  0"            + sLineSeparator
                     + "SEQEND"      + sLineSeparator
      );

      sBuffer.append(
                     "  0"         + sLineSeparator +
                     "ENDSEC"      + sLineSeparator +
                     "  0"         + sLineSeparator +
                     "EOF"         + sLineSeparator
      );

      return sBuffer.toString();
   }

/**
 * @return  nExportSections  number of sections exported by DXF or IGES
 */
   private int countActiveSections() {

      // Counts stations with r/R inside [rRSpinner, 1], the rule shared by the exporters.
      int nExportSections = 0;
      for (int i = 0; i < BladeSectionCount; i++) {
         if(isActiveElement(rR[i])) {
            nExportSections++;
         }
      }
      return nExportSections;
   }

/**
 * Returns the geometry of the propeller in IGES format.
 *
 * @return the IGES format file string
 */
   public String toIGES() {

      igesFile theFile = new igesFile();

// Stream the geometry sections
      int activeSections = countActiveSections();
      // The point count comes from a station half the active count in from the tip: 41 stations,
      // all active, give index 41 - 20 = 21 at r/R = 0.525.
      theAirfoilStrak.setStation(rR[rR.length - activeSections/2]);
      int points = theAirfoilStrak.getShape().length;
      if (activeSections > 0 && points > 0) {
         // One surface row per active station; each row is also written as its own spline before
         // the surface.
         entitySurface surface = new entitySurface(points, activeSections);
         int idxSection = 0;
         for (int i = 0; i < BladeSectionCount; i++) {
            if(isActiveElement(rR[i])) {
               theAirfoilStrak.setStation(rR[i]);
               DoublePoint[] pt = theAirfoilStrak.getShape();
               double[] x = new double[pt.length];
               double[] y = new double[pt.length];
               double[] z = new double[pt.length];
               double CosBet = Math.cos(Beta[i]);
               double SinBet = Math.sin(Beta[i]);
               double c = Math.max(Chord[i], 0.001);
               for (int j = 0; j < pt.length; j++) {
                  x[j] =   c * ((pt[j].dX - ThreadLoc[i]) * CosBet + pt[j].dY * SinBet);
                  y[j] = rR[i];
                  z[j] =   c * (-(pt[j].dX - ThreadLoc[i]) * SinBet + pt[j].dY * CosBet);
                  // Coordinates are converted from units of R to millimetres.
                  x[j] *= Radius * 1000.0;
                  y[j] *= Radius * 1000.0;
                  z[j] *= Radius * 1000.0;
               }
               entitySpline spline = new entitySpline(x, y, z);
               theFile.addEntity(spline);
               surface.setXYCurve(idxSection, x, y, z);
               idxSection++;
            }
         }
         // The surface entity follows all splines in the file.
         theFile.addEntity(surface);
      }
      return theFile.toString();
   }

/**
 * Returns the geometry of the propeller in X3D format.
 *
 * @return the X3D format file string
 */
   public String toX3D() {

      // One blade is built inside a group named Master in the same way as in toIGES, and the
      // remaining blades are added as rotated references to it.
      x3dFile theFile = new x3dFile();

// Stream the Master group
      theFile.addEntity(new x3dStringNode("<Group DEF=\"Master\">"));

// Stream the geometry sections
      int activeSections = countActiveSections();
      theAirfoilStrak.setStation(rR[rR.length - activeSections/2]);
      int points = theAirfoilStrak.getShape().length;
      if (activeSections > 0 && points > 0) {
         MH.AeroTools.Util.x3d.entitySurface surface = new MH.AeroTools.Util.x3d.entitySurface(points, activeSections);
         int idxSection = 0;
         for (int i = 0; i < BladeSectionCount; i++) {
            if(isActiveElement(rR[i])) {
               theAirfoilStrak.setStation(rR[i]);
               DoublePoint[] pt = theAirfoilStrak.getShape();
               double[] x = new double[pt.length];
               double[] y = new double[pt.length];
               double[] z = new double[pt.length];
               double CosBet = Math.cos(Beta[i]);
               double SinBet = Math.sin(Beta[i]);
               double c = Math.max(Chord[i], 0.001);
               for (int j = 0; j < pt.length; j++) {
                  x[j] =   c * ((pt[j].dX - ThreadLoc[i]) * CosBet + pt[j].dY * SinBet);
                  y[j] = rR[i];
                  z[j] =   c * (-(pt[j].dX - ThreadLoc[i]) * SinBet + pt[j].dY * CosBet);
                  x[j] *= Radius * 1000.0;
                  y[j] *= Radius * 1000.0;
                  z[j] *= Radius * 1000.0;
               }
               MH.AeroTools.Util.x3d.entitySpline spline = new MH.AeroTools.Util.x3d.entitySpline(x, y, z);
               theFile.addEntity(spline);
               surface.setXYCurve(idxSection, x, y, z);
               idxSection++;
            }
         }
         theFile.addEntity(surface);
      }

// close Master group
      theFile.addEntity(new x3dStringNode("</Group>"));

// add other blades as transformed clones of master
      for (int i = 1; i < BladeCount; i++) {
         // Blades are spaced evenly in radians about the z axis; 3 blades give about 2.094 and
         // 4.189.
         double angle = i * 2.0*PI/BladeCount;

         theFile.addEntity(new x3dStringNode(
                  "<Transform rotation=\"0 0 1 " + angle + "\">" +
                     "<Group USE=\"Master\"></Group>" +
                     "</Transform>"
                  ));
      }

      return theFile.toString();
   }
   
/**
 * Returns the geometry of the propeller in text format.
 *
 * @return the text format string
 */
   public String toText(boolean IncludeHeader, boolean IncludeAeroData, String LineStart, String LineEnd, String Separator) {

      // One row per station: index from 1, r/R, c/R, blade angle in degrees and, on request, 16
      // aerodynamic columns in the header's order, using default double formatting.
      StringBuffer sb = new StringBuffer(512);
      if(IncludeHeader) {
         sb.append(LineStart);
         sb.append("N"+Separator+"r/R"+Separator+"c/R"+Separator+"\u00df");
         if (IncludeAeroData) {
            sb.append(
		    Separator+"alfa"+Separator+"Cl"+Separator+"Cd"+Separator+"a"+Separator+"a'"
		   +Separator+"Re"+Separator+"Ma"
		   +Separator+"Cx"+Separator+"Cy"
		   +Separator+"dCT"+Separator+"dCP"+Separator+"dEta"
		   +Separator+"CQx"+Separator+"CQy"
		   +Separator+"CMx"+Separator+"CMy"
		   );
         }
         sb.append(LineEnd);
      }
      for (int i = 0; i < BladeSectionCount; i++) {
         // Recomputed exactly like rR in the constructor, so isActiveElement sees the same value.
         double rr = (double)i/(BladeSectionCount-1);
         sb.append(LineStart);
         sb.append(i+1);
         sb.append(Separator);
         sb.append(rr);
         sb.append(Separator);
         if(isActiveElement(rr)) {
            sb.append(Chord[i]);
            sb.append(Separator);
            sb.append(Math.toDegrees(Beta[i]));
            if (IncludeAeroData) {
               sb.append(Separator); sb.append(Math.toDegrees(Alfa[i]));
               sb.append(Separator); sb.append(Cl[i]);
               sb.append(Separator); sb.append(Cd[i]);
               sb.append(Separator); sb.append(A[i]);
               sb.append(Separator); sb.append(APrime[i]);
               sb.append(Separator); sb.append(Re[i]);
               sb.append(Separator); sb.append(Ma[i]);
               sb.append(Separator); sb.append(Cx[i]);
               sb.append(Separator); sb.append(Cy[i]);
               sb.append(Separator); sb.append(dCT[i]);
               sb.append(Separator); sb.append(dCP[i]);
               sb.append(Separator); sb.append(dEta[i]);
               sb.append(Separator); sb.append(CQx[i]);
               sb.append(Separator); sb.append(CQy[i]);
               sb.append(Separator); sb.append(CMx[i]);
               sb.append(Separator); sb.append(CMy[i]);
            }
         }
         else {
            // Inactive stations print zeros so every row has as many columns as the header.
            sb.append("0.0"+ Separator + "0.0");
            if (IncludeAeroData) {
               sb.append(Separator + "0.0"); 
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
               sb.append(Separator + "0.0");
            }
         }
         sb.append(LineEnd);
      }
      return sb.toString();    
   }
/**
 * Returns true if the relative radius rR lies on the active part of the blade.
 */   
   public boolean isActiveElement(double rR){
	    // Both limits are inclusive; a spinner fraction of 0 makes every station active.
	    if (rR >= rRSpinner && rR <= 1.0) return true;
	    else return false;
   }

/**
 * Escapes XML markup characters; null is passed through.
 */
   private static String xmlEscape(String s) {

      if (s == null) {
         return null;
      }
      // The ampersand is replaced first so the entities added for the angle brackets are not
      // escaped twice; quotes stay, as the result is used only as element text here.
      return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
   }

/**
 * Returns the XML representation of the propeller sections
 * with geometry data.
 *
 * @return the XML format string with LF newline
 */
   public String toXML() {

      // XML with run data (creator, host, user, timestamp), then global geometry and one section
      // element per station; lines end with LF on every platform.
      StringBuffer sb = new StringBuffer(512);
      sb.append("<?xml version=\"1.0\"?>\n");
      sb.append("<proppy>\n");
      sb.append(" <run>\n");
      sb.append("  <creator>JavaProp</creator>\n");
      try {
         // A failed host lookup omits the element.
         String s = InetAddress.getLocalHost().getHostName();
         sb.append("  <host>");sb.append(xmlEscape(s));sb.append("</host>\n");
      } catch (UnknownHostException e) {} // host name omitted
      try {
         Properties props = System.getProperties();
         String s = props.getProperty("user.name");
         sb.append("  <user>");sb.append(xmlEscape(s));sb.append("</user>\n");
      } catch (SecurityException e) {} // user name omitted
      // Timestamp with US day and month names in a fixed pattern.
      Date t = Calendar.getInstance(Locale.US).getTime();
      DateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
      sb.append("  <timestamp>");sb.append(df.format(t));sb.append("</timestamp>\n");
      sb.append(" </run>\n");
      sb.append(" <geometry>\n");
      sb.append("  <name>");sb.append(xmlEscape(Name));sb.append("</name>\n");
      sb.append("  <diameter unit=\"m\">");sb.append(getDiameter());sb.append("</diameter>\n");
      sb.append("  <nblades>");sb.append(BladeCount);sb.append("</nblades>\n");
      sb.append("  <radius unit=\"m\">");sb.append(getDiameter()/2.0);sb.append("</radius>\n");
      // Spinner radius in metres from rRSpinner and half the diameter.
      sb.append("  <r_spinner unit=\"m\">");sb.append(rRSpinner*getDiameter()/2.0);sb.append("</r_spinner>\n");
      sb.append("  <pitch75 unit=\"m\">");sb.append(getBladePitch());sb.append("</pitch75>\n");
      sb.append("  <beta75 unit=\"deg\">");sb.append(getBladeAngle());sb.append("</beta75>\n");
      for (int i = 0; i < BladeSectionCount; i++) {
         double rr = (double)i/(BladeSectionCount-1);
         sb.append("  <section>\n");
         sb.append("   <rr>");sb.append(rr);sb.append("</rr>\n");
         // Inactive stations report zero chord, angle and pitch; the local pitch written next is
         // pi * D * r/R * tan(Beta), the same 2 pi r tan(Beta) as getBladePitch.
         sb.append("   <cr>");sb.append(isActiveElement(rr) ? (Chord[i]) : 0.0);sb.append("</cr>\n");
         sb.append("   <beta unit=\"deg\">");sb.append(isActiveElement(rr) ? Math.toDegrees(Beta[i]) : 0.0);sb.append("</beta>\n");
         // local geometric pitch
         sb.append("   <pitch unit=\"m\">");sb.append(isActiveElement(rr) ? getDiameter() * rr * PI * Math.tan(Beta[i]) : 0.0);sb.append("</pitch>\n");
         sb.append("  </section>\n");
      }
      sb.append(" </geometry>\n");

      sb.append("</proppy>");
      return sb.toString();    
   }

   
   /**
    * Selectors shared by the blade-angle and speed searches; the speed search uses GOAL_CT for
    * thrust and GOAL_CP for power.
    */
   final int GOAL_CP = 0;
   final int GOAL_CT = 1;
   
 /**
 * Adjusts the geometric blade angle Beta (r/R = 0.75) to match the power.
 *
 * @param v       freestream velocity
 * @param Omega   rotational speed (rad/s)
 * @param Power   P required
 * @return        true if a matching Beta angle was found
 */
   public boolean adjustBladeAngleForP(double v, double Omega, double Power) {

      // Stores the operating point; V itself is not set, since performAnalysis rewrites it from
      // VnD.
      this.Power = Power;
      this.Omega = Omega;                            // actual rotational speed
      // getRPM reads the Omega just stored, so the advance ratio refers to the new speed.
      double VnD = v / (getRPM() / 60.0 * getDiameter());

      // Target CP uses the same n and D definition as performAnalysis, so the search compares like
      // with like.
      CP = Power / (Density * Math.pow(Omega / (2.0 * PI), 3.0) * Math.pow(2.0 * Radius, 5.0));
      return adjustBladeAngleForCoeff(VnD, GOAL_CP, CP);
   }
 /**
   * Adjusts the geometric blade angle Beta (r/R = 0.75) to match the thrust.
   *
   * @param v       freestream velocity
   * @param Omega   rotational speed (rad/s)
   * @param Thrust  T required
   * @return        true if a matching Beta angle was found
   */
      public boolean adjustBladeAngleForT(double v, double Omega, double Thrust) {

         this.Thrust = Thrust;
         this.Omega = Omega;                            // actual rotational speed
         double VnD = v / (getRPM() / 60.0 * getDiameter());

         CT = Thrust / (Density * Math.pow(Omega / (2.0 * PI), 2.0) * Math.pow(2.0 * Radius, 4.0));
         return adjustBladeAngleForCoeff(VnD, GOAL_CT, CT);
      }
  /**
    * Adjusts the geometric blade angle Beta (r/R = 0.75) to match the power coefficient.
    *
    * @param VnD     advance ratio
    * @param CP      Power coefficient required
    * @return        true if a matching Beta angle was found
    */
 public boolean adjustBladeAngleForCP(double VnD, double CP) {
    return adjustBladeAngleForCoeff(VnD, GOAL_CP, CP);
}
  /**
    * Adjusts the geometric blade angle Beta (r/R = 0.75) to match the thrust coefficient.
    *
    * @param VnD     advance ratio
    * @param CT      Thrust coefficient
    * @return        true if a matching Beta angle was found
    */
public boolean adjustBladeAngleForCT(double VnD, double CT) {
   return adjustBladeAngleForCoeff(VnD, GOAL_CT, CT);
}
  /**
    * Adjusts the geometric blade angle Beta (r/R = 0.75) to match the inverted speed ratio.
    *
    * @param VnD     advance ratio
    * @param CS      inverted speed ratio
    * @return        true if a matching Beta angle was found
    */
public boolean adjustBladeAngleForCS(double VnD, double CS) {
   // Inverts CS = VnD * CP^-0.2: VnD = 0.5 and CS = 1.0 give a target CP of 0.5^5 = 0.03125.
   return adjustBladeAngleForCoeff(VnD, GOAL_CP, pow(VnD / CS, 5.0));
}
  /**
    * Adjusts the geometric blade angle Beta (r/R = 0.75) to match the target
    * coefficient selected by iGoal.
    *
    * @param VnD     advance ratio
    * @param iGoal   either GOAL_CP or GOAL_CT
    * @param targetCoefficient  the required coefficient
    * @return        true if a matching Beta angle was found
    */
private boolean adjustBladeAngleForCoeff(double VnD, int iGoal, double targetCoefficient) {

   // Step search over the 0.75 blade angle: steps continue in one direction until the coefficient
   // passes the target, then the direction reverses and the step halves, which assumes the
   // coefficient rises with blade angle.
   boolean retVal = false;
   // Every search starts at 45 degrees with 2.5 degree steps, not at the current angle.
   double bladeAngle = 45.0;
   // Saved only to restore the geometry when the angle leaves the valid range.
   double b75Saved = getBladeAngle();
   double deltaBladeAngle = 2.5;
   double tolerance;
   // Relative tolerance 1.0E-5, or an absolute 1.0E-6 for targets near zero.
   if (Math.abs(targetCoefficient) < 1.0E-12) {
      tolerance = 1.0E-6;
   }
   else {
      tolerance = abs(1.0E-5 * targetCoefficient);
   }

   int niter = 0;
   double currentCoefficient = 0.0;
   final int MAX_ITER = 100;

   while (niter < MAX_ITER) {

      // The whole Beta distribution is shifted so the reference station reaches bladeAngle,
      // keeping the twist.
      setBladeAngle(bladeAngle);
      performAnalysis(VnD);
      currentCoefficient = (iGoal == GOAL_CP) ? CP : CT;
      if (abs(currentCoefficient - targetCoefficient) < tolerance) {
         retVal = true;
         break;
      }
      else if ((deltaBladeAngle > 0.0 && currentCoefficient > targetCoefficient)
         || (deltaBladeAngle < 0.0 && currentCoefficient < targetCoefficient)) {

         // Example: at 45 degrees a CP above target with step +2.5 turns the step to -1.25, so
         // 43.75 is tried next.
         deltaBladeAngle *= -0.5;
      }
      bladeAngle += deltaBladeAngle;
      // cancel search if the blade angle leaves the valid range
      if (Math.abs(bladeAngle) > 90.0 - deltaBladeAngle) {
         // false result
         niter = MAX_ITER;
         // Only this exit restores the saved angle; after 100 iterations the last tried angle
         // stays in place.
         setBladeAngle(b75Saved);
         break;
      }
      niter++;
   }
   // Both the range exit and the iteration limit report the last angle and coefficient on the
   // error stream.
   if (niter >= MAX_ITER) {
      String s = iGoal == GOAL_CP ? "CP" : "CT";
      System.err.println("setBladeAngleFor" + s + "(): no matching blade angle after "
         + niter + " iteration steps found.");
      System.err.println("- Best match: beta(0.75) = "
         + getBladeAngle() + " yields " + s + " = " + currentCoefficient);
   }
   return retVal;
}

   /**
    * Adjusts the rotational speed omega to match the thrust.
    *
    * @param v  freestream velocity
    * @param T  required thrust
    * @return   true if a matching speed was found
    */
public boolean adjustSpeedForThrust(double v, double T) {
 return adjustSpeedForValue(v, GOAL_CT, T);
}
  /**
    * Adjusts the rotational speed omega to match the power.
    *
    * @param v  freestream velocity
    * @param P  required power
    * @return   true if a matching speed was found
    */
public boolean adjustSpeedForPower(double v, double P) {
return adjustSpeedForValue(v, GOAL_CP, P);
}
   /**
    * Adjusts the rotational speed omega to match the required power or thrust
    * selected by iGoal.
    *
    * @param v      freestream velocity
    * @param iGoal  either GOAL_CP or GOAL_CT
    * @param Value  required power or thrust
    * @return       true if a matching speed was found
    */
private boolean adjustSpeedForValue(double v, int iGoal, double Value) {

   // Finds the rotational speed by Newton steps with a finite-difference slope: each pass analyses
   // at n0 and n0 + dn and moves n0 to where the line through both results meets the requirement.
   boolean ret = false;
   double  Value0 = 0.0;
   double D = getDiameter();

   // Starts from the current Omega, which must be non-zero because it divides the advance ratio
   // and sets the step.
   double n0 = this.getRPM() / 60.0;
   // The step stays at 1 % of the starting speed for every pass.
   double dn = n0 / 100.0;                  // increment
   double tolerance = 0.0;
   // Absolute tolerance 0.01 for near-zero requirements, otherwise relative 1.0E-8.
   if (Math.abs(Value) < 1.0E-12) {
      tolerance = 0.01;
   }
   else {
   tolerance = abs(1.0E-8 * Value);
   }

   final int MAX_ITER = 100;
   int nIter = 0;
   while (nIter < MAX_ITER) {
      performAnalysis(v / (n0 * D));

      // Power and thrust are recomputed with n0 because performAnalysis scales its own results
      // with the unchanged Omega field.
      double P0 = CP * Density * pow(n0, 3.0) * pow(Radius * 2.0, 5.0);
      double T0 = CT * Density * pow(n0, 2.0) * pow(Radius * 2.0, 4.0);
      Value0 = (iGoal == GOAL_CT) ? T0 : P0;

      if (!(abs(Value - Value0) < tolerance)) {
         double n1 = n0 + dn;
         performAnalysis(v / (n1 * D));

         double P1 = CP * Density * pow(n1, 3.0) * pow(Radius * 2.0, 5.0);
         double T1 = CT * Density * pow(n1, 2.0) * pow(Radius * 2.0, 4.0);
         double Value1 = (iGoal == GOAL_CT) ? T1 : P1;

         // Newton update: n0 moves by (Value - Value0) divided by the slope (Value1 - Value0) /
         // dn.
         n0 +=  (Value - Value0) / ((Value1 - Value0) / dn);
         nIter++;
      }
      else {
         // Only a successful search writes Omega, Thrust and Power; otherwise Omega keeps its
         // start value while performAnalysis has already overwritten Power, Thrust and V.
         Omega  = 2.0 * PI * n0;
         Thrust = T0;
         Power  = P0;
         ret    = true;
         break;
      }
   }
   if (nIter >= MAX_ITER) {
      String s = iGoal == GOAL_CP ? "Power" : "Thrust";
      System.err.println("setSpeedForValue" + s + "(): no matching blade angle after "
         + nIter + " iteration steps found.");
      System.err.println("- Best match: n = "
         + n0 + " yields " + s + " = " + Value0);
   }
   return ret;
}

/**
 * Gets a string describing what is modelled by the propeller.
 * A windmill has CP < 0.0, a propeller CT > 0.0.
 *
 * @return                    description string
 */
   public String whatIsIt() {

      String retVal = GlobalSettings.getLocalString("ENTROPYGENERATOR");
      // Checked in order: negative CP means windmill, otherwise positive CT means propeller, and
      // the default covers neither.
      if (CP < 0.0) {
         retVal = GlobalSettings.getLocalString("WINDMILL");
      }
      else if (CT > 0.0) {
         retVal = GlobalSettings.getLocalString("PROPELLER");
      }
      return retVal;
   }

/**
 * Calculates rotational speed.
 *
 * @return rotational speed (1/s)
 */
  public double getN() {

     return Omega / (2.0 * PI);
  }
/**
 * Calculates rotational speed.
 *
 * @return rotational speed (RPM)
 */
  public double getRPM() {

     // Example: Omega = 314.16 rad/s gives 50 1/s from getN and 3000 RPM here.
     return Omega * 60.0 / (2.0 * PI);
  }

/**
 * Calculates advance ratio.
 *
 * @return advance ratio
 */
  public double getVnD() {

     // pi * V / (Omega * Radius), the advance ratio V / (n * D).
     return PI * getLamda();
  }
  
/**
 * Calculates speed ratio.
 *
 * @return speed ratio (-)
 */
  public double getLamda() {
     
     // prevents numerical division by 0.0
     double divi = Omega * Radius;
     // Uses the current fields rather than the stored Lamda, returns zero when Omega or Radius is
     // zero, and applies no lower bound unlike performAnalysis.
     return divi == 0.0 ? 0.0 : V / divi;
  }
  
/**
 * Calculates speed ratio - alternate name
 *
 * @return speed ratio (-)
 */
  public double getLambda() {

     return getLamda();
  }
/**
 * Calculates tip speed ratio.
 *
 * @return TSR (-)
 */
  public double getTSR() {
  
	 double lamda = getLamda();
     // A zero speed ratio yields 0 instead of an infinite tip speed ratio.
     return lamda == 0.0 ? 0.0 : 1.0/lamda;
  }
  
/**
 * Calculates torque.
 *
 * @return torque (Nm)
 */
  public double getTorque() {

     // Power over angular speed, zero for a resting rotor. Example: 1000 W at 314.16 rad/s gives
     // about 3.18 Nm.
     return Omega == 0.0 ? 0.0 : Power / Omega;
  }
  
/**
 * Returns power.
 *
 * @return power (W)
 */
  public double getPower() {

     return Power;
  }
  
  /**
   * Returns thrust.
   *
   * @return thrust (N)
   */
    public double getThrust() {

       return Thrust;
    }
    
/**
 * Calculates diameter.
 *
 * @return diameter (m)
 */
   public double getDiameter() {

      return 2 * Radius;
   }
   
   // shroud methods
   public void removeShroud() {
	   
		// Also called by the constructor, so a new propeller starts unshrouded with zero
		// increment.
		isShrouded = false;
		alphaShroud = 0.0;
        cRShroud = 0.0;
        dUShroud = 0.0;
   }

   /**
    * Enables the shroud model; the increment is added to U in every uLocal expression, divided
    * there by 1 - (rR - 0.1)^2, so at r/R = 1 the divisor is 0.19 and the increment grows about
    * 5.3-fold.
    */
   public void addShroud(double cR, double angleDeg) {

      isShrouded = true;          // flag for propeller design with shroud velocity modification
      alphaShroud = Math.toRadians(angleDeg);
      cRShroud = cR;
      // Example: cR = 0.5 and 10 degrees give pi / 2 * 0.1745 * 0.5, about 0.137.
      dUShroud = PI / 2.0 * alphaShroud * cRShroud; // velocity increment induced by the shroud
   }
 }
