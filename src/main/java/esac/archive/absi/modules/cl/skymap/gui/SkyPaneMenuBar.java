package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.gui.components.ColorBoxIcon;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractResultSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * SkyMap pane menu bar
 */
public class SkyPaneMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	// Icons used by the color related menu items.
	private static final ImageIcon COLOR_PALETTE = new ImageIcon(
			SkyMapAboutDialog.class.getResource("images/palette.png"));
	private static final ImageIcon COLOR_GRADIENT = new ImageIcon(SkyMapAboutDialog.class
			.getResource("images/gradient-small.png"));

	public static final int MOLLWEIDE_PROJECTION = 0;
	public static final int ORTHOGRAPHIC_PROJECTION = 1;
	public static final int GNOMONIC_PROJECTION = 2;

	/**
	 * Menu items
	 */
	protected JMenuItem _exit;
	protected JMenuItem _save;

	protected JMenu _delete;
	protected JMenuItem _deleteAll;

	private java.util.List<JMenuItem> _deleteResultItems;
	private java.util.List<JCheckBoxMenuItem> _viewResultItems;
	private java.util.List<JMenuItem> _colorResultItems;
	private java.util.List<JRadioButtonMenuItem> _sizeResultItems;

	protected JRadioButtonMenuItem _projection_mollweide;
	protected JRadioButtonMenuItem _projection_orthographic;
	protected JRadioButtonMenuItem _projection_gnomonic;

	protected JCheckBoxMenuItem _showEquator;

	protected JRadioButtonMenuItem _coordsInSexagesimal;
	protected JRadioButtonMenuItem _coordsInDecimalDegrees;

	protected JMenu _sourceDisplayMenu;
	protected JMenu _sourceDisplayColorMenu;

	protected JRadioButtonMenuItem _source_size_xsmall;
	protected JRadioButtonMenuItem _source_size_small;
	protected JRadioButtonMenuItem _source_size_medium;
	protected JRadioButtonMenuItem _source_size_large;
	protected JRadioButtonMenuItem _source_size_xlarge;

	protected JMenuItem _bgColor;
	protected JMenuItem _gridColor;
	protected JMenuItem _colorMapping;
	
	protected JMenuItem _restoreDefaults;

	protected JMenu _viewMenu;

	protected JMenuItem _zoomIn;
	protected JMenuItem _zoomOut;

	protected JMenuItem _rotateLeft;
	protected JMenuItem _rotateRight;
	protected JMenuItem _panUp;
	protected JMenuItem _panDown;
	protected JMenuItem _panLeft;
	protected JMenuItem _panRight;

	protected JMenuItem _center;

	protected ColorMappingDialog _colorMappingDialog;

	/**
	 * Class constructor.
	 */
	public SkyPaneMenuBar() {
		initComponents();
	}

	/**
	 * Selects the correct projection radio button based on the specified
	 * projection object.
	 * 
	 * @param projection
	 */
	public void setProjection(Projection projection) {
        String pName = projection.getName();
        if (pName.equals("Mollweide")) {
            _projection_mollweide.setSelected(true);
        } else if (pName.equals("Orthographic")) {
            _projection_orthographic.setSelected(true);
        } else if (pName.equals("Gnomonic")) {
            _projection_gnomonic.setSelected(true);
        } else {
            _projection_mollweide.setSelected(true);
        }        
    }

	/**
	 * Adds a new result set related items to our menu bar.
	 */
	public void addResultItem(AbstractResultSet result, ActionListener listener) {
		JMenuItem deleteItem = new JMenuItem(result.getUniqueId());
		deleteItem.setIcon(new ColorBoxIcon(result.getSourcesColor(), 15));
		deleteItem.addActionListener(listener);
		_deleteResultItems.add(deleteItem);

		JCheckBoxMenuItem viewItem = new JCheckBoxMenuItem();
		viewItem.setText(result.getUniqueId());
		viewItem.setIcon(new ColorBoxIcon(result.getSourcesColor(), 15));
		viewItem.setSelected(true); // On by default
		viewItem.addActionListener(listener);
		_viewResultItems.add(viewItem);
        
        JMenuItem colorItem = new JMenuItem();
        colorItem.setText(result.getUniqueId());
        colorItem.setIcon(new ColorBoxIcon(result.getSourcesColor(), 15));
        colorItem.addActionListener(listener);
        _colorResultItems.add(colorItem);

		updateFileMenu();
		updateEditMenu();
		updateViewMenu();
	}
	
	/**
	 * Remove a result set from the menu bar based on the supplied uid.
	 * 
	 * @param uid
	 */
	public void removeResultItem(String uid) {
		// Delete
		JMenuItem deleteItem = null;
		for (JMenuItem item : _deleteResultItems) {
			if (item.getText().equals(uid)) {
				deleteItem = item;
				break;
			}
		}
		if (deleteItem != null)
			_deleteResultItems.remove(deleteItem);

		// View
		JCheckBoxMenuItem viewItem = null;
		for (JCheckBoxMenuItem item : _viewResultItems) {
			if (item.getText().equals(uid)) {
				viewItem = item;
				break;
			}
		}
		if (viewItem != null)
			_viewResultItems.remove(viewItem);
        
        // Color
        JMenuItem colorItem = null;
        for (JMenuItem item : _colorResultItems) {
            if (item.getText().equals(uid)) {
                colorItem = item;
                break;
            }
        }
        if (colorItem != null)
            _colorResultItems.remove(colorItem);

		updateFileMenu();
		updateEditMenu();
		updateViewMenu();
	}
	
	/**
	 * Removes all result items from the menu bar.
	 */
	public void removeAllResultItems() {
		_deleteResultItems.clear();
		_viewResultItems.clear();
		_colorResultItems.clear();

		updateFileMenu();
		updateEditMenu();
		updateViewMenu();
	}
	
	/**
	 * Update an existing result set. Not add missing items but update the 
	 * existing ones with the new information contained in the result parameter.
	 * 
	 * @param result
	 */
	public void updateResultItems(AbstractResultSet result) {
		// Update delete items
		for (JMenuItem deleteItem : _deleteResultItems) {
			if (deleteItem.getText().equals(result.getUniqueId())) {
				deleteItem.setIcon(new ColorBoxIcon(result.getSourcesColor(), 15));
				break;
			}
		}

		// Update view items
		for (JMenuItem viewItem : _viewResultItems) {
			if (viewItem.getText().equals(result.getUniqueId())) {
				viewItem.setIcon(new ColorBoxIcon(result.getSourcesColor(), 15));
				break;
			}
		}
        
        // Update color items
        for (JMenuItem colorItem : _colorResultItems) {
            if (colorItem.getText().equals(result.getUniqueId())) {
                colorItem.setIcon(new ColorBoxIcon(result.getSourcesColor(), 15));
                break;
            }
        }
	}

	/**
	 * @return the list of result item in the delete menu.
	 */
	public java.util.List<JMenuItem> getDeleteResultItems() {
		return _deleteResultItems;
	}

	/**
	 * @return the list of result items in the view menu.
	 */
	public java.util.List<JCheckBoxMenuItem> getViewResultItems() {
		return _viewResultItems;
	}
    
    /**
     * @return the list of result items in the color menu.
     */
    public java.util.List<JMenuItem> getColorResultItems() {
        return _colorResultItems;
    }
    
    /**
     * @return the list of result items in the size menu.
     */
    public java.util.List<JRadioButtonMenuItem> getSizeResultItems() {
        return _sizeResultItems;
    }

	/**
	 * @return the selected source size, from 0 (smallest) to 4 (largest).
	 */
	public int getSourceDisplaySize() {
		if (_source_size_xsmall.isSelected())
			return 0;
		else if (_source_size_small.isSelected())
			return 1;
		else if (_source_size_medium.isSelected())
			return 2;
		else if (_source_size_large.isSelected())
			return 3;
		else if (_source_size_xlarge.isSelected())
			return 4;
		// Medium by default
		return 2;
	}

	public void restoreDefaults() {}
	
	/**
	 * ****************************************************************
	 * Private part
	 * ****************************************************************
	 */
	private void initComponents() {
		// Initialize the color mapping dialog
		_colorMappingDialog = new ColorMappingDialog();
        
        _deleteResultItems = new ArrayList<JMenuItem>();
        _viewResultItems = new ArrayList<JCheckBoxMenuItem>();
        _colorResultItems = new ArrayList<JMenuItem>();

		// File menu items
		super.add(createFileMenu());

		// Edit menu items
		super.add(createEditMenu());
		
		// View menu items
		super.add(createViewMenu());

		// Actions menu items
		super.add(createActionsMenu());
		
	}

	/**
	 * Creates menu items related to the "File" menu.
	 * 
	 * @return the "File" menu
	 */
	private JMenu createFileMenu() {
		JMenu file = new JMenu("File");
		file.setMnemonic('F');

		_delete = new JMenu("Delete");
		_deleteAll = new JMenuItem("All");

		_save = new JMenuItem("Save...", KeyEvent.VK_S);
		// Control-S keyboard shortcut
		_save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));

		_exit = new JMenuItem("Exit", KeyEvent.VK_X);

		// Add items
		file.add(_save);
		file.add(_delete);
		file.addSeparator();
		file.add(_exit);

		return file;
	}

	/**
	 * Creates menu items related to the "Edit" menu.
	 * 
	 * @return the "Edit" menu
	 */
	private JMenu createEditMenu() {
		JMenu edit = new JMenu("Edit");
		edit.setMnemonic('E');

		JMenu projection = new JMenu("Projection");
		projection.setMnemonic('P');

		ButtonGroup group = new ButtonGroup();

		_projection_mollweide = new JRadioButtonMenuItem("Mollweide");
		_projection_mollweide.setSelected(true); // ON by default

		_projection_orthographic = new JRadioButtonMenuItem("Ortographic");
		_projection_gnomonic = new JRadioButtonMenuItem("Gnomonic");

		// Add radio items to their group
		group.add(_projection_mollweide);
		group.add(_projection_orthographic);
		group.add(_projection_gnomonic);

		// Add radio items to the menu
		projection.add(_projection_mollweide);
		projection.add(_projection_orthographic);
		projection.add(_projection_gnomonic);

		// Show equator
		_showEquator = new JCheckBoxMenuItem("Show Equator");

		// Coordinate format
		JMenu coordFormat = new JMenu("Coordinate Display Format");
		coordFormat.setMnemonic('C');
		group = new ButtonGroup();
		_coordsInSexagesimal = new JRadioButtonMenuItem("Sexagesimal (HMS/DMS)");
		_coordsInDecimalDegrees = new JRadioButtonMenuItem("Decimal degrees");
		_coordsInDecimalDegrees.setSelected(true);
		group.add(_coordsInSexagesimal);
		group.add(_coordsInDecimalDegrees);
		coordFormat.add(_coordsInSexagesimal);
		coordFormat.add(_coordsInDecimalDegrees);
		
		// Source display options
		_sourceDisplayMenu = new JMenu("Source Display Options");
		_sourceDisplayMenu.setEnabled(_colorResultItems.size() > 0);
				
		// Size of the source display
		JMenu sourceDisplaySizeMenu = new JMenu("Size");		
		// Color of the source display -> built dynamically later on.
		_sourceDisplayColorMenu = new JMenu("Color");
				
		_source_size_xsmall = new JRadioButtonMenuItem("Smallest");
		_source_size_small = new JRadioButtonMenuItem("Small");
		_source_size_medium = new JRadioButtonMenuItem("Normal");
		_source_size_medium.setSelected(true); // ON by default
		_source_size_large = new JRadioButtonMenuItem("Large");
		_source_size_xlarge = new JRadioButtonMenuItem("Largest");
		
		_sizeResultItems = new ArrayList<JRadioButtonMenuItem>();
		_sizeResultItems.add(_source_size_xsmall);
		_sizeResultItems.add(_source_size_small);
		_sizeResultItems.add(_source_size_medium);
		_sizeResultItems.add(_source_size_large);
		_sizeResultItems.add(_source_size_xlarge);

		group = new ButtonGroup();
		group.add(_source_size_xsmall);
		group.add(_source_size_small);
		group.add(_source_size_medium);
		group.add(_source_size_large);
		group.add(_source_size_xlarge);
		
		sourceDisplaySizeMenu.add(_source_size_xsmall);
		sourceDisplaySizeMenu.add(_source_size_small);
		sourceDisplaySizeMenu.add(_source_size_medium);		
		sourceDisplaySizeMenu.add(_source_size_large);
		sourceDisplaySizeMenu.add(_source_size_xlarge);
				
		// Add the size menu to the source display options
		_sourceDisplayMenu.add(sourceDisplaySizeMenu);
				
		// Add the color menu to the source display options
		_sourceDisplayMenu.add(_sourceDisplayColorMenu);
				
		_bgColor = new JMenuItem("Background Color...");
		_bgColor.setIcon(COLOR_PALETTE);
		_gridColor = new JMenuItem("Grid Color...");
		_gridColor.setIcon(COLOR_PALETTE);
		_colorMapping = new JMenuItem("Color Mapping...");
		_colorMapping.setIcon(COLOR_GRADIENT);
		_colorMapping.setEnabled(_deleteResultItems.size()>0);
				
		// Add the color mapping item to the source display options
		_sourceDisplayMenu.add(_colorMapping);
			
		_restoreDefaults = new JMenuItem("Restore Defaults");

		// Add items
		edit.add(projection);
		edit.add(coordFormat);
		edit.add(_showEquator);
		edit.addSeparator();
		edit.add(_sourceDisplayMenu);
		edit.addSeparator();
		edit.add(_bgColor);
		edit.add(_gridColor);
		edit.addSeparator();
		edit.add(_restoreDefaults);
		
		return edit;
	}

	/**
	 * Creates menu items related to the "View" menu.
	 * 
	 * @return the "View" menu
	 */
	private JMenu createViewMenu() {
		_viewMenu = new JMenu("View");
		_viewMenu.setMnemonic('V');
		_viewMenu.setEnabled(_viewResultItems.size()>0);
		
		return _viewMenu;
	}

	/**
	 * Creates menu items related to the "Actions" menu.
	 * 
	 * @return the "Actions" menu
	 */
	private JMenu createActionsMenu() {
		JMenu actions = new JMenu("Actions");
		actions.setMnemonic('A');

		_zoomIn = new JMenuItem("Zoom in");
		_zoomOut = new JMenuItem("Zoom out");
		_rotateLeft = new JMenuItem("Rotate left");
		_rotateRight = new JMenuItem("Rotate right");
		_panUp = new JMenuItem("Pan up");
		_panDown = new JMenuItem("Pan down");
		_panLeft = new JMenuItem("Pan left");
		_panRight = new JMenuItem("Pan right");
		_center = new JMenuItem("Center");

		// Add items
		actions.add(_zoomIn);
		actions.add(_zoomOut);
		actions.addSeparator();
		actions.add(_rotateLeft);
		actions.add(_rotateRight);
		actions.add(_panUp);
		actions.add(_panDown);
		actions.add(_panLeft);
		actions.add(_panRight);
		actions.addSeparator();
		actions.add(_center);

		return actions;
	}

	/**
	 * Updates "File" related menu items based on the number of TAP result sets.
	 */
	private void updateFileMenu() {
		_delete.removeAll();

		int numOfResults = _deleteResultItems.size();
		// No results, disable delete
		_delete.setEnabled(numOfResults != 0);

		// Add the "All" item
		if (numOfResults > 1) {
			_delete.add(_deleteAll);
		}
		// Add specific result sets items
		for (JMenuItem item : _deleteResultItems) {
			_delete.add(item);
		}
	}

	/**
	 * Updates "View" menu items based on the number of TAP result sets.
	 */
	private void updateViewMenu() {
		_viewMenu.removeAll();

		int numOfResults = _viewResultItems.size();

		_viewMenu.setEnabled(numOfResults != 0);

		for (JCheckBoxMenuItem item : _viewResultItems) {
			_viewMenu.add(item);
		}
	}
	
	/**
	 * Updates "Edit" menu items based on the number of TAP result sets.
	 */
    private void updateEditMenu() {
        _sourceDisplayColorMenu.removeAll();

        int numOfResults = _colorResultItems.size();

        _sourceDisplayMenu.setEnabled(numOfResults != 0);

        for (JMenuItem item : _colorResultItems) {
            _sourceDisplayColorMenu.add(item);
        }
        
        // Control the color mapping menu item
        _colorMapping.setEnabled(_colorResultItems.size()>0);
    }
    
    /**
     * Registers the specified action listener for the menu.
     *  
     * @param listener
     */
    public void addItemsActionListener(ActionListener listener) {
        // File menu related actions
        _save.addActionListener(listener);
        _deleteAll.addActionListener(listener);
        _exit.addActionListener(listener);
        
        // Edit menu related actions
        _projection_gnomonic.addActionListener(listener);
        _projection_mollweide.addActionListener(listener);
        _projection_orthographic.addActionListener(listener);
        _showEquator.addActionListener(listener);
        _bgColor.addActionListener(listener);
        _gridColor.addActionListener(listener);
        _restoreDefaults.addActionListener(listener);
        _source_size_xsmall.addActionListener(listener);
        _source_size_small.addActionListener(listener);
        _source_size_medium.addActionListener(listener);
        _source_size_large.addActionListener(listener);
        _source_size_xlarge.addActionListener(listener);
        _colorMapping.addActionListener(listener);
        _colorMappingDialog._applyButton.addActionListener(listener);
        
        // Actions
        _zoomIn.addActionListener(listener);
        _zoomOut.addActionListener(listener);
        _rotateLeft.addActionListener(listener);
        _rotateRight.addActionListener(listener);
        _panUp.addActionListener(listener);
        _panDown.addActionListener(listener);
        _panLeft.addActionListener(listener);
        _panRight.addActionListener(listener);
        _center.addActionListener(listener);
        
        _coordsInDecimalDegrees.addActionListener(listener);
        _coordsInSexagesimal.addActionListener(listener);
    }
}
