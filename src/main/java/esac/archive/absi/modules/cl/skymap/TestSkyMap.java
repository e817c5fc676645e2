/*
 * Demonstrates the sky map by opening a Mollweide-projected map window, filling two catalogs with
 * randomly placed sources and adding them one after the other. Each catalog pairs a result set,
 * which names it and lists its column attributes, with source objects whose getDetails returns
 * values keyed by the same four attributes in the same order: identifier, longitude, latitude and
 * count. The entity classes build those attributes; their remaining methods return null or do
 * nothing.
 */
package esac.archive.absi.modules.cl.skymap;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.IFunction;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.cl.skymap.gui.MollweideProjection;
import esac.archive.absi.modules.cl.skymap.gui.SkyMap;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractResultSet;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractSkySource;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestSkyMap {
	
	public static void main(String[] args) {
		
		SkyMap f = new SkyMap("ERCSC SkyMap");

		f.setSkyProjection(new MollweideProjection());
		
		f.setSkyBackgroundColor(Color.black);
		
		f.setSkyGridColor(new Color(160, 134, 131));		
		
		f.setDrawEquator(true);

		f.setDrawSourcesWithCrosshair(false);
		
		// The highlight distance is passed in radians; one degree converts to about 0.01745.
		f.setSourceHighlightDistance(Math.toRadians(1));

		f.setSize(new Dimension(800,600));
		
		// The window is shown before any sources exist, so both catalogs are added to a map that
		// is already visible.
		f.setVisible();

		// Create a list of ERCSC source objects 
		List<AbstractSkySource> planckSources = new ArrayList<AbstractSkySource>();
		// The inclusive bound makes 9001 sources. Longitude spans 0 to 360 degrees, and latitude
		// spans 0 to 90 with a random sign, so -90 to 90. Count falls from 1000 for the first
		// source to -8000 for the last.
		for (int i = 0; i <= 9000; i++) {
			ERCSCSource src = new ERCSCSource(Math.random() * 360, Math.random() * 90 * (Math.random() < 0.5 ? -1 : 1));
			src.setCount(1000 - i);
			planckSources.add(src);
		}
		
		// Create a list of Herschel source objects.
		List<AbstractSkySource> herschelSources = new ArrayList<AbstractSkySource>();
		// The inclusive bound makes 1001 sources, with longitude below 359 and latitude within
		// plus or minus 89 degrees; counts run from 1000 down to 0.
		for (int i = 0; i <= 1000; i++) {
			HerschelSource herschelSrc = new HerschelSource(Math.random() * 359, Math.random() * 89* (Math.random() < 0.5 ? -1 : 1));
			herschelSrc.setCount(1000 - i);
			herschelSources.add(herschelSrc);
		}
			
		// Add sources to the SkyMap component.
		f.addSources(new ERCSCResultSet(),planckSources);
		// Half a second separates the two additions. An interrupt only prints its trace, and the
		// Herschel catalog is still added.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		f.addSources(new HerschelResultSet(),herschelSources);
	}

	
	/** Example sky source with random coordinates. **/
	private static class ERCSCSource extends AbstractSkySource {

		private double _lonInDegrees;
		private double _latInDegrees;
		private int _count = 0;

		public ERCSCSource(double lon, double lat) {
			_lonInDegrees = lon;
			_latInDegrees = lat;
		}

		public void setCount(int i) {
			_count  = i;
		}
		
		public double getLatitudeInDegrees() {
			return _latInDegrees;
		}

		public double getLongitudeInDegrees() {
			return _lonInDegrees;
		}

		/**
		 * The identifier is set once per instance from a random number below 1000, so getUniqueId
		 * and getDetails report the same value for the whole life of the source.
		 */
		private String _uid = "ERCSC " + Math.random() * 1000;

		public String getUniqueId() {
			return _uid;
		}

		/**
		 * Builds a fresh ERCSCEntity on each call and fills the map in attribute order. The
		 * LinkedHashMap keeps that order, which matches the keyword list of ERCSCResultSet.
		 * Coordinates and count are stored as decimal strings.
		 */
		public Map<Attribute, String> getDetails() {
			Map<Attribute, String> map = new LinkedHashMap<Attribute, String>();
			
			ERCSCEntity entity = new ERCSCEntity();
			
			map.put(entity.getAttribute(0), _uid);
			map.put(entity.getAttribute(1), String.valueOf(_lonInDegrees));
			map.put(entity.getAttribute(2), String.valueOf(_latInDegrees));
			map.put(entity.getAttribute(3), String.valueOf(_count));
			
			return map;
		}
	}

	/**
	 * Names the ERCSC catalog and supplies its columns by building a new ERCSCEntity on each call.
	 */
	private static class ERCSCResultSet extends AbstractResultSet {
		public String getUniqueId() {
			return "ERCSC";
		}

		public java.util.List<Attribute> getKeywords() {
			return new ERCSCEntity().getAttributes();
		}
	}
	
	/**
	 * ERCSCSource.getDetails relies on index positions 0 to 3, so reordering the attributes here
	 * changes which value lands under which column.
	 */
	private static class ERCSCEntity implements IEntity {

		List<Attribute> attrs = new ArrayList<Attribute>();

		public ERCSCEntity() {
			attrs.add(new Attribute("Source Identifier", this, LiteralType.STRING));
			attrs.add(new Attribute("GLon", this, LiteralType.DOUBLE));
			attrs.add(new Attribute("Glat", this, LiteralType.DOUBLE));
			attrs.add(new Attribute("Count", this, LiteralType.INTEGER));
		}

		public Attribute getAttribute(int index) {
			return attrs.get(index);
		}

		/**
		 * Lookup by name always yields null; only the index form returns attributes.
		 */
		public Attribute getAttribute(String name) {
			return null;
		}

		public List<Attribute> getAttributes() {
			return attrs;
		}

		public String getEntityName() {
			return "ERCSC Catalog";
		}

		public IFunction getFunction(String name) {
			return null;
		}

		public List getFunctions() {
			return null;
		}

		public Attribute getOrderByAttribute() {
			return null;
		}

		public Attribute getPrimaryAttribute() {
			return null;
		}

		public void setEntityName(String name) {
		}
	}

	/** Example sky source with random coordinates. **/
	private static class HerschelSource extends AbstractSkySource {

		private double _lonInDegrees;
		private double _latInDegrees;
		private int _count = 0;

		public HerschelSource(double lon, double lat) {
			_lonInDegrees = lon;
			_latInDegrees = lat;
		}

		public void setCount(int i) {
			_count  = i;
		}
		
		public double getLatitudeInDegrees() {
			return _latInDegrees;
		}

		public double getLongitudeInDegrees() {
			return _lonInDegrees;
		}

		/**
		 * The identifier uses its own prefix and a random part below 10000, and it is fixed once
		 * per instance.
		 */
		private String _uid = "Herschel " + Math.random() * 10000;

		public String getUniqueId() {
			return _uid;
		}

		/**
		 * Same shape as the ERCSC version, keyed by HerschelEntity attributes in index order.
		 */
		public Map<Attribute, String> getDetails() {
			Map<Attribute, String> map = new LinkedHashMap<Attribute, String>();
			
			HerschelEntity entity = new HerschelEntity();
			
			map.put(entity.getAttribute(0), _uid);
			map.put(entity.getAttribute(1), String.valueOf(_lonInDegrees));
			map.put(entity.getAttribute(2), String.valueOf(_latInDegrees));
			map.put(entity.getAttribute(3), String.valueOf(_count));
			
			return map;
		}
	}

	private static class HerschelResultSet extends AbstractResultSet {
		public String getUniqueId() {
			return "Herschel";
		}

		public java.util.List<Attribute> getKeywords() {
			return new HerschelEntity().getAttributes();
		}
	}
	
	/**
	 * Differs from ERCSCEntity only in the longitude and latitude labels and the entity name.
	 * HerschelSource.getDetails again depends on the index order.
	 */
	private static class HerschelEntity implements IEntity {

		List<Attribute> attrs = new ArrayList<Attribute>();

		public HerschelEntity() {
			attrs.add(new Attribute("Source Identifier", this, LiteralType.STRING));
			attrs.add(new Attribute("Galactic Lon", this, LiteralType.DOUBLE));
			attrs.add(new Attribute("Galactic Lat", this, LiteralType.DOUBLE));
			attrs.add(new Attribute("Count", this, LiteralType.INTEGER));
		}

		public Attribute getAttribute(int index) {
			return attrs.get(index);
		}

		public Attribute getAttribute(String name) {
			return null;
		}

		public List<Attribute> getAttributes() {
			return attrs;
		}

		public String getEntityName() {
			return "Herschel Catalog";
		}

		public IFunction getFunction(String name) {
			return null;
		}

		public List getFunctions() {
			return null;
		}

		public Attribute getOrderByAttribute() {
			return null;
		}

		public Attribute getPrimaryAttribute() {
			return null;
		}

		public void setEntityName(String name) {
		}
	}
}
