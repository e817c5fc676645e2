package esac.archive.absi.modules.cl.skymap.gui;

import java.awt.Color;
import java.util.Map;

/**
 * Interface for source representation for sky map
 *
 */
public interface SkySource {
  
  /**
   * Get source unique identifier
   * @return uid
   */
  public String getUID();
  
  /**
   * Get longitude
   * @return lng in degrees
   */
  public double getLongitudeInDegrees();
  
  /**
   * Get latitude
   * @return lat in degrees
   */
  public double getLatitudeInDegrees();
  
  /** 
   * Get additional details.
   * @return details map
   */
  public Map<String,String> getDetails();
  
  /**
   * Get source color
   * @return color
   */
  public Color getColor();
  
  /**
   * Get source radii in radians
   * @return radii
   */
  public double getRadiiInRadians();
  
}
