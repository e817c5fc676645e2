/*
 * Loads named color tables from .lut resources next to this class and caches them by position in
 * the name list. getLUT(int) loads a table once and reuses it afterwards. getLUTs fills every slot
 * and returns the cache array itself. getLUT(String) reads the resource again on every call.
 */
package esac.archive.absi.modules.cl.skymap.color;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;

public class ColorLUTFactory {

	private static String[] _lutNames = {
		"Blue",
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
		"Standard"
	};
	
	/**
	 * Slots follow the order of _lutNames and stay null until requested.
	 */
	private static ColorLUT[] _luts = new ColorLUT[_lutNames.length];

	public static String[] getLUTNames() {
		return _lutNames;
	}
	
	public static String getLUTName(int index) {
		return _lutNames[index];
	}
	
	public static int getNumberOfLUTs() {
		return _lutNames.length;
	}
	
	
	public static ColorLUT[] getLUTs() throws IOException {
		for (int i = 0; i < _lutNames.length; i++) {
			getLUT(i);
		}
		return _luts;
	}
	
	public static ColorLUT getLUT(int index) throws IOException {
		if (_luts[index] == null) {
			_luts[index]= getLUT(getLUTName(index));
		}
		
		return _luts[index];
	}
	
	/**
	 * Always returns 256 rows. A missing resource leaves every row at zero, which renders as
	 * black.
	 */
	public static ColorLUT getLUT(String name) throws IOException {
		float[][] data = new float[256][3];
		
		InputStream is = ColorLUTFactory.class.getResourceAsStream("luts/" + name + ".lut");
		
		if (is != null) {
			Reader r = new BufferedReader(new InputStreamReader(is));
			StreamTokenizer st = new StreamTokenizer(r);
			
			st.parseNumbers();
			
			// One line per color, three numbers (r, g, b) per line
			int n = 0;
			while (st.nextToken() != StreamTokenizer.TT_EOF) {
				data[st.lineno() - 1][n] = (float) st.nval;
				if (++n > 2) n = 0;
			}
			
			r.close();
			is.close();
		}
		return new ColorLUT(data, name);
	}
}
