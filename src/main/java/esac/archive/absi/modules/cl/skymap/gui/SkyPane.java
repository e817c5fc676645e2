/*
 * Renders sky sources grouped by result set onto the current projection, with a green crosshair on
 * the selected source and an optional equator, and handles mouse input for selection, recentring,
 * drag-rotation and zoom. drawContents paints the sources, then the selection, then the equator.
 * The inner listener turns clicks into a selected source by hit-testing the same _sources map that
 * drawing reads, and writes drag and wheel changes back through the tool bar. Projected points use
 * a y-up system centred on the panel, so every screen drawing negates y, and mouse positions are
 * shifted to the centre and flipped before comparison.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.interfaces.AbstractResultSet;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractSkySource;
import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.Quaternion;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;
import esac.archive.absi.modules.cl.skymap.math.Utils;
import esac.archive.absi.modules.cl.skymap.math.Vector3;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Adds sources, selection and mouse navigation on top of the base sky pane.
 */
public class SkyPane extends DefaultSkyPane 
{
    private static final long serialVersionUID = 1L;
    
    /**
     * One instance serves as click, motion and wheel listener, so press state saved in it is
     * visible to the drag handler.
     */
    private final SkyPanelListener _skyPanelListener; 
    
    /**
     * One degree in radians (about 0.01745), later multiplied by the projection scale to get a
     * pixel radius.
     */
    private static final double DEFAULT_SOURCE_HIGHLIGHT_DISTANCE = Math.toRadians( 1);
    /**
     * Insertion order of the result sets decides drawing order, so later sets are painted over
     * earlier ones.
     */
    private Map<AbstractResultSet, List<AbstractSkySource>> _sources;
    private AbstractSkySource _selectedSource;
    private boolean _drawEquator = false;
    private boolean _drawSourcesWithCrosshair = true;
    /**
     * Angular click tolerance; for example, a scale of 5000 pixels per radian turns the one-degree
     * default into 87 pixels.
     */
    private double _sourceHighlightDistance = DEFAULT_SOURCE_HIGHLIGHT_DISTANCE;
    
    public SkyPane( SkyPaneToolBar adjuster, SkyPaneStatusBar statusBar) {
        super( adjuster, statusBar);
        setBackgroundColor( Color.BLACK);
        
        _skyPanelListener = new SkyPanelListener();
        addMouseListener( _skyPanelListener);
        addMouseMotionListener( _skyPanelListener);
        addMouseWheelListener( _skyPanelListener);
        
        // Starts as an empty map so drawing and hit-testing have something to iterate before
        // setSources is called.
        _sources = Collections.synchronizedMap( new LinkedHashMap<AbstractResultSet, List<AbstractSkySource>>());        
    }
    
    /**
     * Changes the displayed sources. 
     * @param sources
     */
    public void setSources( Map<AbstractResultSet, List<AbstractSkySource>> sources) {
        // to be synchronized
        _sources = sources;
    }
    
    /**
     * Null clears the selection; the change shows on the next repaint.
     */
    public void setSelectedSource( AbstractSkySource ar) {
        this._selectedSource = ar;
    }
    
    /**
     * Sets whether to draw the equator on top of the image.
     * 
     * @param b
     */
    public void setDrawEquator( boolean b) {
        this._drawEquator = b;
    }
    
    /**
     * Sets whether to draw a crosshair on source positions.
     */
    public void setDrawSourcesWithCrosshair( boolean b) {
        this._drawSourcesWithCrosshair = b;
    }
    
    /**
     * Sets the distance threshold for highlighting sources
     * 
     * @param radians
     */
    public void setSourceHighlightDistance( double radians) {
        this._sourceHighlightDistance = radians;
    }

    @Override
    public void drawContents( Graphics g)
    {
        // Regular sources go first so the selection crosshair drawn next stays on top of them.
        drawAllSources( g);
        // Always need to draw selected source last, on top of all the rest.
        drawSelectedSource( g);
        if( _drawEquator) {
            drawEquator( g);
        }
    }
    
    private void drawAllSources( Graphics g) {
        // Iterates a copy of the current map, not the field itself, and skips result sets that
        // report themselves invisible; each set supplies its own colour and display size.
        Map<AbstractResultSet, List<AbstractSkySource>> sources = Collections.synchronizedMap( new LinkedHashMap<AbstractResultSet, List<AbstractSkySource>>( _sources));
        Iterator<AbstractResultSet> it = sources.keySet().iterator();
        while( it.hasNext()) {
            AbstractResultSet rs = it.next();
            if( rs.isVisible()) {
                drawSources( sources.get( rs), rs.getSourcesColor(), rs.getSourceDisplaySize(), g);
            }
        }
    }
    
    private void drawSources( List<AbstractSkySource> srcs, Color c, double s, Graphics g) {
        // The list is copied before iterating, in the same way as the map.
        List<AbstractSkySource> sources = Collections.synchronizedList( new LinkedList<AbstractSkySource>( srcs));
        Iterator<AbstractSkySource> iter = sources.iterator();
        while( iter.hasNext()) {
            AbstractSkySource src = iter.next();
            
            // takes into account the zoom level!
            int size = (int)( _projection.getScale() * s);                     
            
            Attitude att = Attitude.fromDegrees( 
                    src.getLongitudeInDegrees(), src.getLatitudeInDegrees(), 0.0);
            // A null point means the source cannot be placed in the current view, and it is
            // skipped.
            RealPoint p = _projection.project( att);
            if( p != null) {
                int x = (int) p.getX();
                // Negated because projection y points up while screen y points down.
                int y = -(int) p.getY();
                                    
                g.setColor( c);
                // The oval's bounding box is centred on the source, with the radius equal to size.
                g.drawOval( x - size, y - size, 2 * size, 2 * size);
                
                if( src.getFillColor() != null) {
                    g.setColor( src.getFillColor());
                    g.fillOval( x - size, y - size, 2 * size, 2 * size);
                }
                if( _drawSourcesWithCrosshair) {
                    // Using the circle radius as the gap makes the crosshair arms start at the
                    // circle edge.
                    drawCrosshair( g, x, y, size);
                }
            }
        }
    }
    
    /**
     * Draws only a crosshair, with no circle, in green whatever the source's result set colour.
     */
    private void drawSelectedSource( Graphics g) {
        if( _selectedSource == null) {
            return;
        }
        AbstractSkySource src = _selectedSource;
        Attitude att = Attitude.fromDegrees( src.getLongitudeInDegrees(), src.getLatitudeInDegrees(), 0.0);
            RealPoint p = _projection.project( att);
            if( p != null) {
                int x = (int) p.getX();
                int y = -(int) p.getY();
                g.setColor( Color.green);
                // A gap of zero starts the arms at the centre point.
                drawCrosshair( g, x, y);
            }
    }
    
    private void drawCrosshair( Graphics g, int x, int y) {
        drawCrosshair( g, x, y, 0);
    }
    
    private void drawCrosshair( Graphics g, int x, int y, int gap) {
        // length = 1 degree
        int l = (int) (_projection.getScale() * Math.toRadians( 1));
        g.drawLine( x, y - gap, x, y - gap - l);
        g.drawLine( x, y + gap, x, y + gap + l);
        g.drawLine( x - gap, y, x - gap - l, y);
        g.drawLine( x + gap, y, x + gap + l, y);
    }
    
    private void drawEquator( Graphics g) {
        g.setColor( Color.green);
        int step = 1;

        int x1 = 0;
        int y1 = 0;
        boolean first = true;
        // Running to 360 inclusive projects the starting meridian again, which closes the circle.
        for( int i = 0; i <= 360; i+= step)
        {
            Direction dir = Direction.fromDegrees( i, 0.0);
            RealPoint pt = _projection.project( dir);
            if( pt != null) {
                int x = (int) pt.getX();
                int y = (int) -pt.getY();
                
                if(first)
                {
                    // The first visible point after a gap is drawn as a single pixel, giving the
                    // polyline a start.
                    g.drawLine( x, y, x, y);
                    first = false;
                }
                else 
                {
                    g.drawLine( x1, y1, x, y);
                } 
                x1 = x;
                y1 = y;
            } else {
                // An unprojectable longitude restarts the polyline, so no segment bridges the
                // hidden part.
                first = true;
            }
        }
        
        // The legend is placed from the panel size, in the same Graphics coordinates as the
        // equator line.
        int posX = this.getWidth() / 2-90;
        int posY = this.getHeight() / 2-40;
        g.drawLine( posX, posY, posX+20, posY);
        g.drawString("Equator", posX+25, posY+5);
    }
                
    private void showPopupMenu( MouseEvent ev) {
        JPopupMenu popUp = new JPopupMenu();
        // Dereferences _selectedSource directly; mouseClicked calls this method only after
        // checking that a source is selected.
        JMenuItem srcId = new JMenuItem( _selectedSource.getUniqueId());
        JMenuItem coords = new JMenuItem( Utils.formatAngleDMS( _selectedSource.getLongitudeInDegrees()) + " " + Utils.formatAngleDMS( _selectedSource.getLatitudeInDegrees()));
        JMenuItem details = new JMenuItem( "View details");
        details.addActionListener( new ActionListener() {
           public void actionPerformed( ActionEvent e) {
                // Reads the field when the item is chosen, so it shows whatever is selected at
                // that moment.
                showSkySourceDetails( _selectedSource);
           }
        });
        popUp.add( srcId);
        popUp.add( coords);
        popUp.addSeparator();
        popUp.add( details);
        popUp.show( this, ev.getX(), ev.getY());
    }

    private void showSkySourceDetails( AbstractSkySource src) {
        new SkySourceDetailsDialog( this, src).setVisible();
    }
    
    
    class SkyPanelListener extends MouseInputAdapter implements MouseWheelListener 
    {
        /**
         * Sky direction under the pointer at press time; null after release or when no tool bar
         * exists.
         */
        private Direction _fromDir;

        public void mouseClicked( MouseEvent ev) {
            if( SwingUtilities.isRightMouseButton( ev)) {
                // The angular tolerance is converted to pixels at the current zoom before
                // hit-testing.
                int distanceInPixels = (int) ( _projection.getScale() * _sourceHighlightDistance);
                setSelectedSource( findSource( ev, distanceInPixels));
                if( _selectedSource != null) {
                    showPopupMenu( ev);
                }
            } else if( SwingUtilities.isLeftMouseButton( ev)) {
                // During a double-click Swing first delivers a count of one, so the source is
                // selected before the view recentres on the clicked direction while keeping the
                // current phi.
                if( ev.getClickCount() == 1) {
                    int distanceInPixels = (int) ( _projection.getScale() * _sourceHighlightDistance);
                    setSelectedSource( findSource( ev, distanceInPixels));
                }
                else if( ev.getClickCount() == 2) {
                    if ( getToolBar() != null) {
                        getToolBar().setViewPort( new Attitude(getMouseDirection(ev), getToolBar().getAttitude().getPhi()));
                    }
                }
            }
            // Repaints after every click so selection changes appear at once.
            SkyPane.this.repaint();
        }

        public void mouseEntered( MouseEvent ev) {
        }

        public void mouseExited( MouseEvent ev) {
        }

        public void mousePressed( MouseEvent ev) {
            _fromDir = getMouseDirection( ev);
        }

        public void mouseDragged( MouseEvent ev) {
            // The rotation is always measured from the press direction to the current pointer
            // direction.
            Direction toDir = getMouseDirection( ev);
            if( _fromDir != null && toDir != null) {
                SkyPane.this.setCursor( new Cursor( Cursor.MOVE_CURSOR));
                //
                // We are NOT going to just rotate the coordinate axes of our initial projection here.
                // We will instead rotate the center of the projection around by using the appropriate
                // rotation quaternion. Rotating in three consecutive steps around the x, y and z axes
                // would result in a lopsided rotation.
                // This is why we have to create the necessary quaternion ourselves.
                //
                Vector3 fromV3 = new Vector3( _fromDir);
                Vector3 toV3 = new Vector3( toDir);
                // The axis is the cross product and the angle is the separation, giving the
                // rotation that carries the press direction onto the current one; its conjugate,
                // the inverse rotation, is applied to the current attitude.
                Quaternion rotQuaternion = new Quaternion( fromV3.cross( toV3), fromV3.angle( toV3));
                Attitude oldAttitude = SkyPane.this.getToolBar().getAttitude();
                Attitude newAttitude = rotQuaternion.conjugate().multiply( oldAttitude.toQuaternion()).toAttitude();
                // The projection is updated directly and the tool bar is also told, so both hold
                // the same attitude.
                _projection.setCenter( newAttitude);
                // tell widgets to sync themselves
                SkyPane.this.getToolBar().setViewPort( newAttitude);
            }
        }

        public void mouseReleased( MouseEvent ev) {
            // Clearing the press direction stops later drags from rotating until the next press.
            SkyPane.this.setCursor( new Cursor( Cursor.HAND_CURSOR));
            _fromDir = null;
        }
        
        public void mouseWheelMoved( MouseWheelEvent e) {
            // Negative rotation zooms in by multiplying and positive rotation zooms out by
            // dividing, with a factor linear in the click count; for example, -2 clicks multiply
            // the scale by 2·ZOOM_STEP, and 0 leaves it unchanged but still calls setScale.
            int clicks = e.getWheelRotation();
            double scale = SkyPane.this.getToolBar().getScale();

            if (clicks < 0) {
                scale *= (SkyPaneToolBar.ZOOM_STEP*Math.abs(clicks));
            } else if (clicks > 0) {
                scale = (scale * 1.0/(SkyPaneToolBar.ZOOM_STEP*clicks));
            }
            SkyPane.this.getToolBar().setScale(scale);
        }

        /**
         * Converts the pixel to centre-origin, y-up coordinates and inverse-projects it; for
         * example, an 800×600 area without insets maps a click at (500,200) to (100,100).
         */
        private Direction getMouseDirection( MouseEvent ev) {
            if( SkyPane.this.getToolBar() != null) {
                Insets insets = SkyPane.this.getInsets();
                int width = SkyPane.this.getWidth() - insets.left - insets.right;
                int height = SkyPane.this.getHeight() - insets.top - insets.bottom;
                
                int x0 = width / 2;
                int y0 = height / 2;

                double x = ev.getPoint().getX() - (double) x0 - insets.left;
                double y = - (ev.getPoint().getY() - (double) y0 - insets.top);
    
                return _projection.inverse( new RealPoint( x, y));
            }
            return null;
        }
        
        /**
         * Returns the nearest source inside the pixel tolerance, or null when none qualifies.
         */
        private AbstractSkySource findSource( MouseEvent ev, int distance) {
            List<SkySourceWithXYDistance> matches = new LinkedList<SkySourceWithXYDistance>();
            
            Insets insets = SkyPane.this.getInsets();
            int width = SkyPane.this.getWidth() - insets.left - insets.right;
            int height = SkyPane.this.getHeight() - insets.top - insets.bottom;
            
            int x0 = width / 2;
            int y0 = height / 2;

            // The coordinates of the clicked point in my coordinate system (origin at the center).
            double mouseX = ev.getPoint().getX() - (double) x0 - insets.left;
            double mouseY = -(ev.getPoint().getY() - (double) y0 - insets.top);
            
            // Reads the live map directly, not a copy as drawing does.
            Iterator<AbstractResultSet> it = _sources.keySet().iterator();
            while( it.hasNext()) {
                List<AbstractSkySource> srcs = _sources.get( it.next());
                Iterator<AbstractSkySource> srcIter = srcs.iterator();
                while( srcIter.hasNext()) {
                    AbstractSkySource src = srcIter.next();
                    Direction dir = Direction.fromDegrees( src.getLongitudeInDegrees(), src.getLatitudeInDegrees());
                    RealPoint pt = _projection.project( dir); 
                    if( pt != null)
                    {
                        int srcX = (int) pt.getX();
                        // Not negated here, because mouseY has already been flipped into the
                        // projection's y-up system.
                        int srcY = (int) pt.getY();
                        // A square box (strict less-than on each axis) admits candidates, and the
                        // Euclidean distance ranks them; with a tolerance of 10, an offset of
                        // (6,8) passes at distance 10.
                        if( Math.abs( srcX - mouseX) < distance && Math.abs( srcY - mouseY) < distance) {
                            matches.add( new SkySourceWithXYDistance( src, Math.sqrt( Math.pow( srcX - mouseX, 2) + Math.pow( srcY - mouseY, 2))));
                        }
                    }
                }
            }

            // sort matches
            Collections.sort( matches, new Comparator<SkySourceWithXYDistance>() {
                 // Ascending distance; Collections.sort is stable, so tied sources keep their map
                 // and list order.
                 public int compare( SkySourceWithXYDistance o1, SkySourceWithXYDistance o2) {
                     double d1 = o1.getDistance();
                     double d2 = o2.getDistance();
                     return d1 < d2 ? -1 : ( d1 == d2 ? 0 : 1);
                 }
            });
            
            // No candidate yields null, which clears any earlier selection.
            if( matches.size() > 0) {
                return matches.get( 0).getSource();
            }
            return null;
        }
    }
    
    /**
     * Pairs a candidate source with its pixel distance from the click so matches can be sorted.
     */
    class SkySourceWithXYDistance 
    {
        private AbstractSkySource _source;
        private double _distance; // in pixels
        
        public SkySourceWithXYDistance( AbstractSkySource source, double distance) {
            this._source = source;
            this._distance = distance;
        }
        
        public AbstractSkySource getSource() {
            return _source;
        }
        
        public double getDistance() {
            return _distance;
        }
    }
}
