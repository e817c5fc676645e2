/*
 * Swing icon that paints a color table as a horizontal strip, drawing one vertical bar one pixel
 * wide for each table row.
 */
package esac.archive.absi.modules.cl.skymap.lut;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class LookUpTableIcon implements Icon
{
   /**
    * Fixed at 256 to match the tables ColorLUTFactory builds, while paintIcon draws one bar per
    * row of whatever table it was given.
    */
   private int _width = 256;
   private int _height;
   private float [][] _lut;


   public LookUpTableIcon(float[][] lut, int height)
   {
      _lut = lut;
      _height = height;
   }

   public void paintIcon(Component c, Graphics g, int x, int y)
   {

      Graphics2D g2 = (Graphics2D)g;
      Color color = null;

      for (int i=0; i<_lut.length; i++)
      {
         // Color's float constructor needs each component between 0 and 1.
         color = new Color(_lut[i][0], _lut[i][1], _lut[i][2]);

         g2.setColor(color);

         g2.fillRect(x+i, y, 1, _height);
      }
   }

   public int getIconWidth()
   {
      return _width;
   }

   public int getIconHeight()
   {
      return _height;
   }
}
