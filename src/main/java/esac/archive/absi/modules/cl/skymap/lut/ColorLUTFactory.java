/*
 * Loads 256-row red, green, blue tables from classpath resources named after a fixed list, caching
 * each table that is fetched by index.
 */
package esac.archive.absi.modules.cl.skymap.lut;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;

public class ColorLUTFactory {
   private static String _lutNames[] =
   {  "Blue",
      "Color",
      "Green",
      "Heat",
      "Light",
      "Manycolor",
      "Manycolor2",
      "Pastel",
      "Rainbow2",
      "Rainbow3",
      "Rainbow4",
      "Rainbow",
      "Red",
      "Smooth1",
      "Smooth2",
      "Smooth3",
      "Smooth",
      "Staircase",
      "Stairs8",
      "Stairs9",
      "Standard",
   };

   /**
    * One cache slot per entry in _lutNames, left null until getLUT(int) first asks for that index.
    */
   private static float[][][] _luts = new float[_lutNames.length][][];

   public static String[] getLUTNames()
   {
      // Returns the shared array itself, so a caller writing into it changes the names that every
      // later lookup uses.
      return _lutNames;
   }

   public static int getNumberOfLUTs()
   {
      return _lutNames.length;
   }

   public static String getLUTName(int i)
   {
      return _lutNames[i];
   }

   public static float[][] getLUT(int i) throws IOException
   {
      if (_luts[i] == null) {
         _luts[i] = getLUT(getLUTName(i));
      }
      return _luts[i];
   }

   /**
    * Not cached; a resource that isn't found gives 256 rows of zeros rather than an error.
    */
   public static float[][] getLUT(String name) throws IOException
   {
      float [][] lut = new float [256][3];
      InputStream is = ColorLUTFactory.class.getResourceAsStream("/esac/archive/absi/modules/cl/skymap/color/luts/" + name + ".lut");
      if (is != null)
      {
         Reader r = new BufferedReader(new InputStreamReader(is));
         StreamTokenizer st = new StreamTokenizer(r);
         st.parseNumbers();
         int n = 0;
         // each line of the resource holds one red, green, blue triple
         while(st.nextToken() != StreamTokenizer.TT_EOF)
         {
            lut[st.lineno()-1][n] = (float)st.nval;
            // n runs 0, 1, 2 and then starts again at 0, giving red, green and blue for each line.
            if (++n > 2) {
               n = 0;
            }
         }
         r.close();
         is.close();
      }

      return lut;
   }
}
