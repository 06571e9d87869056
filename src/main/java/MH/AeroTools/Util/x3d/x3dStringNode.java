/*
 * X3D text written into the scene as it is given.
 */
package MH.AeroTools.Util.x3d;

public class x3dStringNode {
	private final String sText;

	public x3dStringNode(String text) {
		sText = text;
	}

	@Override
	public String toString() {
		return sText;
	}
}
