/*
 * Describes a sky source by an identifier, a position in degrees, attribute-keyed details and a
 * radius in radians.
 */
package esac.archive.absi.modules.cl.skymap.interfaces;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;

import java.util.Map;

public interface ISkySource {
	public String getUniqueId();

	public double getLongitudeInDegrees();

	public double getLatitudeInDegrees();

	public Map<Attribute, String> getDetails();
	
	public double getRadiiInRadians();
}
