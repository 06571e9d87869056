/*
 * Builds an affine mapping between screen pixel coordinates and user coordinates from three
 * matching pairs of reference points, and converts single points or arrays of points in either
 * direction. Both constructors call createMatrices, which solves the matrix in closed form, stores
 * it and its inverse in the two fields, and prints sample conversions. The conversion methods then
 * read those fields.
 */
package MH.JavaProp;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public class Trafo {
	
	 /**
	  * Both stay null until createMatrices runs. The two-argument constructor skips that call when
	  * either array has fewer than three points.
	  */
	 AffineTransform screenToUser = null;
	 AffineTransform userToScreen = null;
	
	/**
	 * The fixed references map screen (10,100), (60,50) and (0,0) to user (0,0), (1,0) and (0,1).
	 * This gives user x = sx/55 - sy/550 and user y = 1 - sx/110 - sy/110, so screen (0,0) becomes
	 * user (0,1).
	 */
	public Trafo() {
		
		Point2D.Double[] refPixl= new Point2D.Double[3];
		Point2D.Double[] refUser= new Point2D.Double[3];
		refPixl[0]=new Point2D.Double(); refPixl[1]=new Point2D.Double(); refPixl[2]=new Point2D.Double(); 
		refUser[0]=new Point2D.Double(); refUser[1]=new Point2D.Double(); refUser[2]=new Point2D.Double(); 
		refPixl[0].setLocation(10,100);
		refPixl[1].setLocation(60,50);
		refPixl[2].setLocation(0,0);

		refUser[0].setLocation(0,0);
		refUser[1].setLocation(1,0);
		refUser[2].setLocation(0,1);

		this.createMatrices(refPixl, refUser);

		Point2D ptScreen=new Point2D.Double(0,0);
		Point2D ptUser=screenToUser(ptScreen);
		System.out.println("Screen: "+ptScreen.getX()+","+ptScreen.getY()+"  ->  User: "+ptUser.getX()+","+ptUser.getY());
		Point2D[] ptScreens=new Point2D.Double[2];
		ptScreens[0]=new Point2D.Double(60,50);
		ptScreens[1]=new Point2D.Double(10,100);
		Point2D[] ptUsers=screenToUser(ptScreens);
		for (int i=0;i<2;i++) System.out.println(i+" - Screen: "+ptScreens[i].getX()+","+ptScreens[i].getY()+"  ->  User: "+ptUsers[i].getX()+","+ptUsers[i].getY());
		ptScreens=userToScreen(ptUsers);
		for (int i=0;i<2;i++) System.out.println(i+" - Screen: "+ptScreens[i].getX()+","+ptScreens[i].getY()+"  ->  User: "+ptUsers[i].getX()+","+ptUsers[i].getY());
			}


public Trafo(Point2D[] refPixl, Point2D[] refUser) {
	
	// Only the first three elements of each array are used, and any extra points are ignored.
	if (refPixl.length>2 && refUser.length>2) this.createMatrices(refPixl, refUser);
	else System.err.println("Trafo: Error: refPixl and refUser must each have at least 3 elements.");
		}

/**
 * Solves user = M * screen for the six entries in closed form. The shared denominator is twice the
 * signed area of the screen triangle, so collinear screen points make every entry infinite or NaN.
 */
private void createMatrices(Point2D[] refPixl, Point2D[] refUser){
	
	double cp0x=refPixl[0].getX();
	double cp0y=refPixl[0].getY();
	double cp1x=refPixl[1].getX();
	double cp1y=refPixl[1].getY();
	double cp2x=refPixl[2].getX();
	double cp2y=refPixl[2].getY();
	
	double up0x=refUser[0].getX();
	double up0y=refUser[0].getY();
	double up1x=refUser[1].getX();
	double up1y=refUser[1].getY();
	double up2x=refUser[2].getX();
	double up2y=refUser[2].getY();

	// affine matrix mapping the three screen reference points onto the three user reference points
	double m00=(cp0y*up2x - cp0y*up1x - cp1y*up2x + up1x*cp2y - up0x*cp2y + up0x*cp1y)/
			(- cp0x*cp2y + cp1x*cp2y - cp1x*cp0y + cp2x*cp0y - cp2x*cp1y + cp0x*cp1y);
	double m01= (-cp0x*up2x + cp2x*up0x + cp1x*up2x - cp1x*up0x - cp2x*up1x + cp0x*up1x)/
			(- cp0x*cp2y + cp1x*cp2y - cp1x*cp0y + cp2x*cp0y - cp2x*cp1y + cp0x*cp1y);
	double m02=( up0x*cp1x*cp2y - cp1y*cp2x*up0x + cp1y*cp0x*up2x - up1x*cp0x*cp2y - 
			cp0y*cp1x*up2x + cp0y*cp2x*up1x )/(- cp0x*cp2y + cp1x*cp2y - cp1x*cp0y + cp2x*cp0y - cp2x*cp1y + cp0x*cp1y);
	
	double m10=(cp0y*up2y - cp0y*up1y - cp1y*up2y + up1y*cp2y - up0y*cp2y + up0y*cp1y)/
			(- cp0x*cp2y + cp1x*cp2y - cp1x*cp0y + cp2x*cp0y - cp2x*cp1y + cp0x*cp1y);
	double m11= (-cp0x*up2y + cp2x*up0y + cp1x*up2y - cp1x*up0y - cp2x*up1y + cp0x*up1y)/
			(- cp0x*cp2y + cp1x*cp2y - cp1x*cp0y + cp2x*cp0y - cp2x*cp1y + cp0x*cp1y);
	double m12=( up0y*cp1x*cp2y - cp1y*cp2x*up0y + cp1y*cp0x*up2y - up1y*cp0x*cp2y - 
			cp0y*cp1x*up2y + cp0y*cp2x*up1y )/(- cp0x*cp2y + cp1x*cp2y - cp1x*cp0y + cp2x*cp0y - cp2x*cp1y + cp0x*cp1y);


	// AffineTransform takes its entries column by column (m00, m10, m01, m11, m02, m12), which is
	// why the arguments are interleaved.
	this.screenToUser=new AffineTransform(m00,m10,m01,m11,m02,m12);
	
	// If the matrix is singular, the exception is swallowed and userToScreen keeps its earlier
	// value.
	try  {this.userToScreen=this.screenToUser.createInverse();}
	catch (NoninvertibleTransformException ex) { }


	// Prints screen (0,0) and (60,50) mapped into user space, then maps the second point back
	// through the inverse when there is one.
	Point2D.Double ptScreen=new Point2D.Double(0,0);
	Point2D.Double ptUser=new Point2D.Double();
	this.screenToUser.transform(ptScreen,ptUser);
	System.out.println("Screen: "+ptScreen.x+","+ptScreen.y+"  ->  User: "+ptUser.x+","+ptUser.y);
	
	ptScreen=new Point2D.Double(60,50);
	ptUser=new Point2D.Double();
	this.screenToUser.transform(ptScreen,ptUser);
	System.out.println("Screen: "+ptScreen.x+","+ptScreen.y+"  ->  User: "+ptUser.x+","+ptUser.y);
	if (this.userToScreen!=null) this.userToScreen.transform(ptUser,ptScreen);
	System.out.println("Screen: "+ptScreen.x+","+ptScreen.y+"  ->  User: "+ptUser.x+","+ptUser.y);
	
			
		}

public Point2D screenToUser(Point2D ptScreen) {
	// Cloning gives a destination of the same Point2D subclass as the input, which transform then
	// overwrites, leaving ptScreen unchanged.
	Point2D ptUser=(Point2D) ptScreen.clone();
	this.screenToUser.transform(ptScreen,ptUser);
	return ptUser;
		}

public Point2D[] screenToUser(Point2D[] ptScreen) {
	// An array clone is shallow, so each element is cloned as well; otherwise the transform would
	// write into the caller's points.
	Point2D[] ptUser=ptScreen.clone();
	for (int i=0;i<ptUser.length;i++) ptUser[i]=(Point2D) ptScreen[i].clone();
	this.screenToUser.transform(ptScreen,0,ptUser,0,ptScreen.length);
	return ptUser;
		}

public Point2D userToScreen(Point2D ptUser) {
	Point2D ptScreen=(Point2D) ptUser.clone();
	this.userToScreen.transform(ptUser,ptScreen);
	return ptScreen;
		}

public Point2D[] userToScreen(Point2D[] ptUser) {
	// Uses the same copying as the screen-to-user array version, but applies the inverse matrix.
	Point2D[] ptScreen=ptUser.clone();
	for (int i=0;i<ptScreen.length;i++) ptScreen[i]=(Point2D) ptUser[i].clone();
	this.userToScreen.transform(ptUser,0,ptScreen,0,ptUser.length);
	return ptScreen;
		}

}
