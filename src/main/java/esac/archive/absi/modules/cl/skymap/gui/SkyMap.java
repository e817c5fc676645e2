/*
 * Wraps a JFrame that plots catalogue sources, grouped by result set, on a SkyPane, with a menu
 * bar, a toolbar and a status bar. The setters store initial options until setVisible runs
 * initialize once; after that, some of them also push the value to the pane. Sources live in a
 * synchronized insertion-ordered map from result set to source list. Adding, removing, recolouring
 * and resizing sets update that map and the matching menu items, then paintSources hands the whole
 * map to the pane. MenuItemActionListener routes each menu event to these private operations by
 * comparing the event source with the menu bar's items.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.cl.skymap.color.AbstractColorMapping;
import esac.archive.absi.modules.cl.skymap.color.ColorFactory;
import esac.archive.absi.modules.cl.skymap.color.ColorLUT;
import esac.archive.absi.modules.cl.skymap.color.LinearColorMapping;
import esac.archive.absi.modules.cl.skymap.color.LogColorMapping;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractResultSet;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractResultSet.SourceDisplaySize;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractSkySource;
import esac.archive.absi.modules.cl.skymap.utils.SkySourceListComparator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

public class SkyMap {

    /** The serial version UID */
    private static final long serialVersionUID = 1L;

    // Initial parameters
    private double _scale = 140.0;
    private Color _initGridColor;                   // The sky grid colour
    /**
     * Runtime grid colour, used as the starting value of the grid chooser; restoreDefaults uses
     * _initGridColor instead.
     */
    private Color _gridColor = new Color(160, 134, 131);
    private Color _initSkyBgColor;                  // The sky background initial colour
    private Color _skyBgColor = Color.black;
    /**
     * Used by initialize and by restoreDefaults. Choosing a projection from the menu creates a new
     * instance instead.
     */
    private Projection _initProjection = new MollweideProjection();

    // User selectable
    private Image _banner_left =
        new ImageIcon(SkyMap.class
            .getResource("/esac/archive/absi/modules/cl/skymap/gui/images/sample-banner-left.png")).getImage();
    private Image _banner_right =
        new ImageIcon(SkyMap.class
            .getResource("/esac/archive/absi/modules/cl/skymap/gui/images/sample-banner-right.png")).getImage();

    // Declaration of the GUI controls
    private SkyPaneMenuBar _menuBar;
    private MenuItemActionListener _menuItemActionListener;
    private SkyPaneToolBar _adjuster;
    private SkyPaneStatusBar _statusBar;
    private SkyPane _skyPane;

    // Data to plot
    private Map<AbstractResultSet, List<AbstractSkySource>> _sources;

    // Plot options
    private boolean _drawEquator = false;
    private boolean _drawSourcesWithCrosshair = true;
    /**
     * One degree, about 0.01745 radians, handed to the pane at initialization.
     */
    private double _sourceHighlightDistance = Math.toRadians(1.0);

    // The main frame
    private JFrame _frame;
    /**
     * Guards every call that needs _skyPane or _menuBar, since those are created only by
     * initialize.
     */
    private boolean _isFrameInitialized = false;

    /**
     * SkyMap constructor.
     * 
     */
    public SkyMap() {
        this(null);
    }

    /**
     * SkyMap constructor.
     * 
     * @param title the frame title.
     */
    public SkyMap(String title) {
        _frame = new JFrame(title);
        // The wrapper synchronizes each single map call. LinkedHashMap keeps result sets in the
        // order they were first added.
        _sources = Collections.synchronizedMap(new LinkedHashMap<AbstractResultSet, List<AbstractSkySource>>());
    }

    /**
     * Sets the starting flat-sky scale (must be called before
     * <code>setVisible()</code>).
     * 
     * @param scale the initial flat-sky scale.
     */
    public void setScale(double scale) {
        _scale = scale;
    }

    /**
     * Sets the grid colour (must be called before <code>setVisible()</code>).
     * The grid colour can be modified at runtime using the menu.
     * 
     * @param color the color for the grid.
     */
    public void setSkyGridColor(Color color) {
        _initGridColor = color;
    }

    /**
     * Sets the sky map background colour (must be called before
     * <code>setVisible()</code>). The background colour can be modified at
     * runtime using the menu.
     *
     * @param color the sky map background colour.
     */
    public void setSkyBackgroundColor(Color color) {
        _initSkyBgColor = color;
    }

    /**
     * Sets the projection (must be called before <code>setVisible()</code> to
     * avoid using <code>SkyMap</code> default projection). The projection can be
     * modified at runtime using the menu.
     * 
     * @param projection the projection to use.
     */
    public void setSkyProjection(Projection projection) {
        _initProjection = projection;
    }

    /**
     * Sets the size of the frame.
     * 
     * @param size the size of the application.
     */
    public void setSize(Dimension size) {
        _frame.setSize(size);
    }

    /**
     * Sets the toolbar background (must be called before <code>setVisible()</code>).
     * 
     * @param left the image to be placed on the left side of the toolbar.
     * @param right the image to be placed on the right side of the toolbar.
     */
    public void setToolbarBackground(Image left, Image right) {
        _banner_left = left;
        _banner_right = right;
    }

    /**
     * If called before <code>setVisible()</code> it sets the initial 'Draw
     * Equator' option and after, it also updates the sky pane.
     *
     * @param drawEquator <code>true</code> if wants to draw the equator.
     */
    public void setDrawEquator(boolean drawEquator) {
        _drawEquator = drawEquator;
        if (_isFrameInitialized) {
            // Only after initialization does _skyPane exist to receive the change.
            _skyPane.setDrawEquator(_drawEquator);
        }
    }

    /**
     * Sets if sources shall be drawn with crosshair.
     * 
     * @param drawSourcesWithCrosshair <code>true</code> if wants cross hair lines.
     */
    public void setDrawSourcesWithCrosshair(boolean drawSourcesWithCrosshair) {
        _drawSourcesWithCrosshair = drawSourcesWithCrosshair;
    }

    /**
     * Sets the source highlight distance and, once the frame is initialized,
     * passes it on to the sky pane.
     * 
     * @param distance the distance in radians.
     */
    public void setSourceHighlightDistance(double distance) {
        _sourceHighlightDistance = distance;
        if (_isFrameInitialized) {
            _skyPane.setSourceHighlightDistance(_sourceHighlightDistance);
        }
    }

    /**
     * Adds the provided sky sources to SkyMap, using the next color given by
     * the color factory.
     * 
     * @param resultSet the result set associated to the sources.
     * @param sources the AbstractSkySource list to be added.
     */
    public synchronized void addSources(AbstractResultSet resultSet, List<AbstractSkySource> sources) {
        // Each call takes a new colour from the factory, even when the set is already present and
        // that colour is not used.
        addSources(resultSet, sources, ColorFactory.nextColor());
    }

    /**
     * Adds the provided sky sources to SkyMap with a given color
     * 
     * @param resultSet The result set associated to the sources
     * @param sources The AbstractSkySource list to be added
     * @param color The color for the set of sources
     */
    public synchronized void addSources(AbstractResultSet resultSet, List<AbstractSkySource> sources, Color color) {
        // If there is a previous instance of this set we only add the new sources
        if (_sources.get(resultSet) == null) {
            // First add of this set: the colour is set, the caller's list object is stored as is,
            // and a menu entry is created. Precondition: _menuBar exists only after setVisible.
            resultSet.setSourcesColor(color);
            _sources.put(resultSet, sources);
            _menuBar.addResultItem(resultSet, _menuItemActionListener);
        } else {
            // We add the sources to the list
            _sources.get(resultSet).addAll(sources);
        }
        // paintSources does nothing until the frame is initialized.
        paintSources();
    }

    /**
     * Makes the instance visible.
     */
    public void setVisible() {
        // initialize runs at most once, so calling this again only re-shows the frame and
        // repaints.
        if (!_isFrameInitialized) {
            // If not initialized, we do it
            initialize();
        }

        _frame.setVisible(true);
        paintSources();
    }

    /**
     * Setup the window and add the sources.
     */
    private void initialize() {
        // Create objects
        _menuBar = new SkyPaneMenuBar();
        // Both the menu bar and the pane get the same initial projection instance.
        _menuBar.setProjection(_initProjection);
        // The checkbox is set directly so that it matches the starting equator flag.
        _menuBar._showEquator.setSelected(_drawEquator);

        // The toolbar is built with the initial scale and banner images, so later changes to those
        // fields have no effect.
        _adjuster = new SkyPaneToolBar(_scale, _banner_left, _banner_right);

        _statusBar = new SkyPaneStatusBar();
        // The pane reports through the toolbar and status bar, so those two are built first.
        _skyPane = new SkyPane(_adjuster, _statusBar);
        _skyPane.setGraticuleColor(_initGridColor);

        _skyPane.setBackground(_initSkyBgColor);
        _skyPane.setProjection(_initProjection);
        _skyPane.setDrawEquator(_drawEquator);
        _skyPane.setDrawSourcesWithCrosshair(_drawSourcesWithCrosshair);
        _skyPane.setSourceHighlightDistance(_sourceHighlightDistance);

        // Register a listener for the menu items
        _menuItemActionListener = new MenuItemActionListener();
        // One listener instance serves all fixed menu items, and addSources registers it on each
        // per-set item as well.
        _menuBar.addItemsActionListener(_menuItemActionListener);
        _frame.setJMenuBar(_menuBar);

        // Layout
        _frame.getContentPane().add(_adjuster, BorderLayout.NORTH);
        _frame.getContentPane().add(_skyPane, BorderLayout.CENTER);
        // The root pane's content pane is the same one used above, so the status bar sits below
        // the sky pane.
        _frame.getRootPane().getContentPane().add(_statusBar, BorderLayout.SOUTH);
        // Closing the window disposes the frame without ending the JVM.
        _frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Flag to true
        _isFrameInitialized = true;
    }

    /**
     * Apply chosen color mapping Applies the color map to the result set and
     * repaints the sources
     */
    private void applyColorMapping() {

        // Reads the choices the user made in the colour mapping dialog kept by the menu bar.
        ColorMappingDialog dialog = _menuBar._colorMappingDialog;

        // Get selected attribute and result set
        Attribute att = dialog.getSelectedAttribute();
        AbstractResultSet rs = dialog.getSelectedResultSet();

        // Is it log? and what LUT?
        boolean isLogScale = dialog.isLogScale();
        ColorLUT lut = dialog.getSelectedLUT();

        // Get sources from result set and get only
        // those that have a value for the selected attribute
        List<AbstractSkySource> sources = new LinkedList<AbstractSkySource>();

        List<AbstractSkySource> sourcesWithNullValues = new LinkedList<AbstractSkySource>();

        // Sources are split by whether the attribute has a value, so only valued sources set the
        // range and get mapped colours.
        for (AbstractSkySource aSrc : _sources.get(rs)) {
            if (aSrc.getStringValue(att) != null) {
                sources.add(aSrc);
            } else {
                sourcesWithNullValues.add(aSrc);
            }
        }

        // Get the maximum and minimums to build the color map
        double min = sources.isEmpty() ? 0.0d :
            Collections.min(sources, new SkySourceListComparator(att)).getNumericValue(att);
        // The comparator orders sources by the selected attribute, so these give the smallest and
        // largest values that set the colour scale range. With no valued source there is nothing
        // to map, and the range stays at 0.
        double max = sources.isEmpty() ? 0.0d :
            Collections.max(sources, new SkySourceListComparator(att)).getNumericValue(att);

        AbstractColorMapping mapping = null;
        // Build the color map
        if (isLogScale) {
            mapping = new LogColorMapping(lut, min, max);
        } else {
            mapping = new LinearColorMapping(lut, min, max);
        }

        // Apply the color map to the sources
        for (AbstractSkySource src : sources) {
            if (src.getStringValue(att) != null) {
                src.setFillColor(mapping.getColor(src.getNumericValue(att)));
            }
        }

        // Close dialog
        dialog.close();

        // Re-add sources
        removeSources(rs.getUniqueId());

        // Join the processed sources plus the sources with null values
        sources.addAll(sourcesWithNullValues);

        // The earlier removeSources drops the map entry and menu item, so this call takes the
        // first-add path again: it re-creates the menu item with the set's own colour and stores
        // the mapped sources followed by the unvalued ones.
        addSources(rs, sources, rs.getSourcesColor());
    }

    /**
     * Requests the paint of all the sources on the panel.
     */
    private void paintSources() {
        // Repaints the sources
        if (_sources != null && _isFrameInitialized) {
            // The pane receives the live map itself, not a snapshot.
            _skyPane.setSources(_sources);
            _skyPane.repaint();
        }
    }

    /**
     * Removes all sources from the plot
     */
    private synchronized void removeAllSources() {
        // The selection is cleared first so the pane does not keep a source that is about to be
        // removed.
        _skyPane.setSelectedSource(null);
        _sources.clear();

        _menuBar.removeAllResultItems();

        // Repaints the sources
        paintSources();
    }

    /**
     * Removes all the sources related to the result set with the given id.
     * 
     * @param id the result set ID.
     */
    private synchronized void removeSources(String id) {
        _skyPane.setSelectedSource(null);
        // Remove the sources matching the selection
        final String uid = id;
        // Build a new instance of the ABSIResultSet to have a pointer to the
        // HashMap
        AbstractResultSet resultSet = new AbstractResultSet() {
            // A throwaway key that carries only the id. The lookup finds the stored set only if
            // result set equality and hashing go by getUniqueId.
            @Override
            public String getUniqueId() {
                return uid;
            }

            @Override
            public List<Attribute> getKeywords() {
                return null;
            }
        };
        // Nothing is repainted or removed from the menu when no set has this id.
        if (_sources.get(resultSet) != null) {
            // If exists we remove it
            _sources.remove(resultSet);
            // Remove the link from the menu bar
            _menuBar.removeResultItem(resultSet.getUniqueId());

            // Repaints SkyMap
            paintSources();
        }
    }

    /**
     * Restores the defaults set in the construction of the class
     */
    private void restoreDefaults() {
        // Grid color
        _skyPane.setGraticuleColor(_initGridColor);
        // Bg color
        _skyPane.setBackgroundColor(_initSkyBgColor);
        // Projection
        _skyPane.setProjection(_initProjection);
        _menuBar.setProjection(_initProjection);
    }

    /**
     * Saves the actual SkyMap as image.
     * 
     * @param nameProposed the name of the file.
     */
    private void saveImage(String nameProposed) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setVisible(true);
        // Proposes the given name inside the user's home directory.
        fileChooser.setSelectedFile(new File(System.getProperty("user.home") + "/" + nameProposed));
        int ret = fileChooser.showDialog(_frame, "Save");
        if (ret == JFileChooser.APPROVE_OPTION) {
            File file = new File(fileChooser.getSelectedFile().getAbsolutePath());
            // If the user declines to overwrite an existing file, nothing is written.
            if (file.exists()) {
                int option =
                    JOptionPane.showConfirmDialog(_frame,
                        "The file already exists. Do you want to overwrite it?", "File already exists",
                        JOptionPane.YES_NO_OPTION);
                if (option != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            try {
                // Extract the context
                BufferedImage bufferedImage =
                    new BufferedImage(_frame.getContentPane().getWidth(), _frame.getContentPane()
                        .getHeight(), BufferedImage.TYPE_INT_RGB);
                // Paints the content pane's children, including the toolbar, the sky pane and the
                // status bar, into an RGB image the size of the content pane.
                Graphics g = bufferedImage.createGraphics();
                _frame.getContentPane().paintComponents(g);
                g.dispose();
                // Write the image
                ImageIO.write(bufferedImage, "jpg", file);
                String msg = "Image saved to " + file.getAbsolutePath();
                JOptionPane.showMessageDialog(_frame, msg, "Saved", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception e) {
                // Any failure, including a zero-sized pane, which makes BufferedImage throw, or a
                // write error, ends up in this error dialog.
                String msg = "Error saving Image to file " + file.getAbsolutePath();
                JOptionPane.showMessageDialog(_frame, msg, "Save Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Sets the visibility of a Result Set
     * 
     * @param id the result set ID to set the visibility
     * @param visible <code>true</code> if wants set visible
     */
    private synchronized void setVisible(String id, boolean visible) {
        _skyPane.setSelectedSource(null);
        // Find the result set matching the selection
        final String uid = id;
        // Build a new instance of the ABSIResultSet to have a pointer to the
        // HashMap
        AbstractResultSet resultSet = new AbstractResultSet() {
            @Override
            public String getUniqueId() {
                return uid;
            }

            @Override
            public List<Attribute> getKeywords() {
                return null;
            }
        };

        // Scans the keys for the stored result set whose equality matches the id-only key, so its
        // visibility flag is changed on the instance held in the map.
        Iterator<AbstractResultSet> it = _sources.keySet().iterator();
        AbstractResultSet rs = null;
        while (it.hasNext()) {
            rs = it.next();
            if (rs.equals(resultSet)) {
                break;
            }
        }
        if (rs != null) {
            rs.setVisible(visible);
            // Repaints SkyMap
            paintSources();
        }
    }

    /**
     * Changes the color of the selected set of sources
     * 
     * @param id the result set ID.
     */
    private synchronized void updateColor(String id) {
        // Find the result set to update color
        final String uid = id;
        // Build a new instance of the ABSIResultSet to have a pointer to the
        // HashMap
        AbstractResultSet resultSet = new AbstractResultSet() {
            @Override
            public String getUniqueId() {
                return uid;
            }

            @Override
            public List<Attribute> getKeywords() {
                return null;
            }
        };
        Iterator<AbstractResultSet> it = _sources.keySet().iterator();
        AbstractResultSet rs = null;
        while (it.hasNext()) {
            rs = it.next();
            if (rs.equals(resultSet)) {
                break;
            }
        }

        if (rs != null) {

            Color beforeColor = rs.getSourcesColor();

            // The chooser starts at the set's current colour and returns null when the user
            // cancels.
            Color afterColor = JColorChooser.showDialog(_menuBar, "Choose Color for " + id + " sources", beforeColor);
            // In case the user selected a color we set it and update, otherwise
            // nothing is done
            if (afterColor != null) {
                rs.setSourcesColor(afterColor);

                // Update the menu items of the result set
                _menuBar.updateResultItems(rs);

                paintSources();
            }
        }
    }

    /**
     * Changes the display size of the sources of all the result sets
     * 
     * @param idx the index of the chosen size (0 extra small to 4 extra large).
     */
    private synchronized void updateSize(int idx) {
        // The same size is applied to every result set, not just one.
        Iterator<AbstractResultSet> it = _sources.keySet().iterator();
        AbstractResultSet rs = null;
        while (it.hasNext()) {
            rs = it.next();
            SourceDisplaySize size = null;
            switch (idx) {
                case 0:
                    size = SourceDisplaySize.XSMALL;
                    break;
                case 1:
                    size = SourceDisplaySize.SMALL;
                    break;
                // For example, index 3 gives LARGE. Any index outside 0 to 4 falls through to
                // MEDIUM, the same as index 2.
                case 3:
                    size = SourceDisplaySize.LARGE;
                    break;
                case 4:
                    size = SourceDisplaySize.XLARGE;
                    break;
                case 2:
                default:
                    size = SourceDisplaySize.MEDIUM;
                    break;
            }
            rs.setSourceDisplaySize(size);
        }
        paintSources();
    }

    /**
     * Listens events in the menu items.
     */
    public class MenuItemActionListener implements ActionListener {

        /**
         * Manages menu events
         * 
         * @param e the ActionEvent triggered by a menu event
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            // Each fixed menu item is matched by identity against the menu bar's fields.
            if (source == _menuBar._exit) {
                // If click Exit we just dispose the Frame
                _frame.dispose();
                _frame.setVisible(false);
            } else if (source == _menuBar._save) {
                saveImage("skymap.jpg");
            } else if (source == _menuBar._deleteAll) {
                // Removed all sources
                removeAllSources();
            } else if (_menuBar.getDeleteResultItems().contains(source)) {
                // Removes the selected source set
                removeSources(((JMenuItem) source).getText());
            } else if (_menuBar.getColorResultItems().contains(source)) {
                // Changes the color of the selected source set
                updateColor(((JMenuItem) source).getText());
            } else if (_menuBar.getSizeResultItems().contains(source)) {
                // Changes the display size of the sources
                updateSize(_menuBar.getSourceDisplaySize());
            } else if (_menuBar.getViewResultItems().contains(source)) {
                // Manages view menu items set
                JCheckBoxMenuItem item = (JCheckBoxMenuItem) source;
                // The check state has already toggled when the event fires, so it gives the
                // requested visibility.
                setVisible(item.getText(), item.isSelected());
            } else if (source == _menuBar._bgColor) {
                // Opens a color chooser to select the color of the background
                if (_skyBgColor == null) {
                    // If null we use the default
                    _skyBgColor = _initSkyBgColor;
                }
                // On cancel, the field becomes null and the pane keeps its current background.
                _skyBgColor = JColorChooser.showDialog(_menuBar, "Choose Background Color", _skyBgColor);
                if (_skyBgColor != null) {
                    // If the user selected a value we update
                    _skyPane.setBackgroundColor(_skyBgColor);
                    // Repaints SkyMap
                    _skyPane.repaint();
                }
            } else if (source == _menuBar._gridColor) {
                // Opens a color chooser to select the color of the grid
                if (_gridColor == null) {
                    // If null we use the default
                    _gridColor = _initGridColor;
                }
                // Same null handling as the background colour: a cancel leaves the grid unchanged
                // and resets the next starting colour.
                _gridColor = JColorChooser.showDialog(_menuBar, "Choose Grid Color", _gridColor);
                if (_gridColor != null) {
                    // If the user selected a value we update
                    _skyPane.setGraticuleColor(_gridColor);
                    // Repaints SkyMap
                    _skyPane.repaint();
                }
            } else if (source == _menuBar._colorMapping) {
                // Shows the color mapping dialog box
                _menuBar._colorMappingDialog.show(_menuBar, _sources);
            } else if (source == _menuBar._colorMappingDialog._applyButton) {
                // Applies the color map to the result set and repaints the
                // sources
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        // Queued on the event dispatch thread, so the mapping runs after this
                        // action event has been fully handled.
                        applyColorMapping();
                    }
                });
            }

            else if (source == _menuBar._restoreDefaults) {
                // Calls the method restoreDefaults
                restoreDefaults();
            } else if (source == _menuBar._projection_mollweide) {
                // Changes the projection to Mollweide
                _skyPane.setProjection(new MollweideProjection());
            } else if (source == _menuBar._projection_orthographic) {
                // Changes the projection to Orthographic
                _skyPane.setProjection(new OrthographicProjection());
            } else if (source == _menuBar._projection_gnomonic) {
                // Changes the projection to Gnomonic
                _skyPane.setProjection(new GnomonicProjection());
            } else if (source == _menuBar._showEquator) {
                // Toggles the drawing of the equator
                setDrawEquator(_menuBar._showEquator.isSelected());
                // Repaints SkyMap
                _skyPane.repaint();
            } else if (source == _menuBar._zoomIn) {
                // Zoom in
                _adjuster.zoom(SkyPaneToolBar.ZOOM_STEP);
            } else if (source == _menuBar._zoomOut) {
                // Zoom out
                _adjuster.zoom(1.0 / SkyPaneToolBar.ZOOM_STEP);
            } else if (source == _menuBar._rotateLeft) {
                // Rotate left
                _adjuster.turn(SkyPaneToolBar.TURN_STEP);
            } else if (source == _menuBar._rotateRight) {
                // Rotate right
                _adjuster.turn(-SkyPaneToolBar.TURN_STEP);
            } else if (source == _menuBar._panUp) {
                // Pan directions are given as angles: 0 up, 180 down, 90 left and 270 right, as
                // these branches pair them.
                _adjuster.pan(0);
            } else if (source == _menuBar._panDown) {
                _adjuster.pan(180);
            } else if (source == _menuBar._panLeft) {
                _adjuster.pan(90);
            } else if (source == _menuBar._panRight) {
                _adjuster.pan(270);
            } else if (source == _menuBar._center) {
                _adjuster.centerOnDefault();
            } else if (source == _menuBar._coordsInSexagesimal) {
                // Change the coordinate format of the cursor to Sexagesimal
                _statusBar.setCoordinateDisplayFormat(SkyPaneStatusBar.SEXAGESIMAL_FORMAT);
            } else if (source == _menuBar._coordsInDecimalDegrees) {
                // Change the coordinate format of the cursor to Decimal Degrees
                _statusBar.setCoordinateDisplayFormat(SkyPaneStatusBar.DECIMAL_DEGREES_FORMAT);
            }

        }
    }
}
