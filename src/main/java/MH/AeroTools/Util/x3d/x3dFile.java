/*
 * An X3D document: toString() writes the XML header and a Scene holding the added entities
 * in their order.
 */
package MH.AeroTools.Util.x3d;

import java.util.ArrayList;

public class x3dFile {
	private final ArrayList<Object> theEntities = new ArrayList<>();

	/** Adds an x3dStringNode, entitySpline or entitySurface; its text goes into the scene. */
	public void addEntity(Object entity) {
		theEntities.add(entity);
	}

	@Override
	public String toString() {
		String nl = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(nl);
		sb.append("<X3D profile=\"Interchange\" version=\"3.2\">").append(nl);
		sb.append("<Scene>").append(nl);
		for (Object entity : theEntities) {
			sb.append(entity).append(nl);
		}
		sb.append("</Scene>").append(nl);
		sb.append("</X3D>").append(nl);
		return sb.toString();
	}
}
