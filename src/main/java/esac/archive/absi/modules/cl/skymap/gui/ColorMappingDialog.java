package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.cl.skymap.color.ColorLUT;
import esac.archive.absi.modules.cl.skymap.gui.components.ColorBoxIcon;
import esac.archive.absi.modules.cl.skymap.gui.components.ColorLUTComboBox;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractResultSet;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractSkySource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ColorMappingDialog {

	private static final long serialVersionUID = 1L;

	/** The dialog */
	private JDialog _dialog;

	/* Allowed to select which catalog or results to apply the color mapping */
	private JComboBox _resultsComboBox;

	/* Color LUT selector */
	private ColorLUTComboBox _lutsComboBox;

	/* Allowed to select which attribute to apply the color mapping */
	private JComboBox _attributesComboBox;

	/* Log scale toggle */
	private JCheckBox _logScale;

	/** Apply button */
	protected JButton _applyButton;

	/**
	 * Constructor
	 */
	public ColorMappingDialog() {
		// Initialize dialog
		this.initialize();
	}

	/**
	 * Initializes the dialog
	 */
	private void initialize() {

		/* Create dialog */
		_dialog = new JDialog();
		_dialog.setTitle("Color Mapping Tool");
		_dialog.setModal(true);

		/* Mapping selection panel */
		JPanel mappingPanel = new JPanel();
		mappingPanel.setLayout(new BoxLayout(mappingPanel, BoxLayout.Y_AXIS));

		// Catalog selection combo box
		_resultsComboBox = new JComboBox();
		_resultsComboBox.setMaximumSize(new Dimension(300, 30));
		_resultsComboBox.setRenderer(new AbstractResultSetBoxRenderer());
		_resultsComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object item = _resultsComboBox.getSelectedItem();
				if (item != null) {
					loadAttributesInCombo((AbstractResultSet) item);
				}
			}
		});

		// Attributes combo box
		_attributesComboBox = new JComboBox();
		_attributesComboBox.setMaximumSize(new Dimension(150, 30));
		_attributesComboBox.setRenderer(new AttributeBoxRenderer());

		// Log-scale check box
		_logScale = new JCheckBox("Log");
		_logScale.setSelected(true);

		// Add components to a panel
		JPanel resultsPanel = new JPanel();
		TitledBorder resultsBorder = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black),
				"Field selection");
		resultsPanel.setBorder(resultsBorder);
		resultsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		resultsPanel.add(new JLabel("Result:"));
		resultsPanel.add(_resultsComboBox);
		resultsPanel.add(new JLabel("Field:"));
		resultsPanel.add(_attributesComboBox);
		resultsPanel.add(_logScale);

		mappingPanel.add(resultsPanel);

		// Colour maps selection combo box
		try {
			_lutsComboBox = new ColorLUTComboBox();
			_lutsComboBox.getComboBox().setMaximumSize(new Dimension(350, 30));
			// Add components to a panel
			JPanel lutsPanel = new JPanel();
			TitledBorder lutsBorder = BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.black),
					"Color gradient");
			lutsPanel.setBorder(lutsBorder);
			lutsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			lutsPanel.add(_lutsComboBox.getComboBox());

			mappingPanel.add(lutsPanel);
		} catch (IOException e) {
			e.printStackTrace();
		}

		/* Add panel to a scrollable pane */
		JScrollPane tableScrollPane = new JScrollPane(mappingPanel);

		/* Buttons */
		// Apply Button
		_applyButton = new JButton("Apply");

		// Close button
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_dialog.setVisible(false);
				_dialog.dispose();
			}
		});

		// Build button pane
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,
				BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(_applyButton);
		buttonPanel.add(closeButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create content pane
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(tableScrollPane, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		contentPane.setOpaque(true);

		// Set content pane to the dialog
		_dialog.setContentPane(contentPane);

		/* Initialize look and feel properties */
		_dialog.setSize(400, 200);
	}

	/**
	 * Updates the entries for the results combo box
	 * 
	 * @param results
	 */
	private void loadResultsInCombo(Set<AbstractResultSet> results) {
		_resultsComboBox.removeAllItems();
		Iterator<AbstractResultSet> it = results.iterator();
		while (it.hasNext()) {
			_resultsComboBox.addItem(it.next());
		}
	}

	/**
	 * Updates the entries for the attribute combo box
	 * 
	 * @param result
	 */
	private void loadAttributesInCombo(AbstractResultSet result) {
		_attributesComboBox.removeAllItems();
		List<Attribute> attrs = result.getKeywords(LiteralType.DOUBLE);
		attrs.addAll(result.getKeywords(LiteralType.FLOAT));
		attrs.addAll(result.getKeywords(LiteralType.INTEGER));
		for (int i = 0; i < attrs.size(); i++) {
			_attributesComboBox.addItem(attrs.get(i));
		}
	}

	/**
	 * Get the selected attribute for mapping
	 * 
	 * @return
	 */
	public Attribute getSelectedAttribute() {
		return (Attribute) _attributesComboBox.getSelectedItem();
	}

	/**
	 * Get the selected result set for application mapping
	 * 
	 * @return
	 */
	public AbstractResultSet getSelectedResultSet() {
		return (AbstractResultSet) _resultsComboBox.getSelectedItem();
	}

	/**
	 * Get the selected LUT for mapping
	 * 
	 * @return
	 */
	public ColorLUT getSelectedLUT() {
		return _lutsComboBox.getSelectedLUT();
	}

	/**
	 * Whether the log scale is selected
	 * 
	 * @return
	 */
	public boolean isLogScale() {
		return _logScale.isSelected();
	}

	/**
	 * Shows the dialog according to given parameters
	 * 
	 * @param parent
	 * @param results
	 */
	public void show(java.awt.Component parent,
			Map<AbstractResultSet, List<AbstractSkySource>> results) {

		// Load results combo box
		loadResultsInCombo(results.keySet());

		_dialog.setLocationRelativeTo(parent);
		// Show only in case it is not visible at the moment
		if (!_dialog.isVisible()) {
			_dialog.setVisible(true);
		}
	}

	/**
	 * Close the dialog
	 */
	public void close() {
		if (_dialog.isVisible()) {
			_dialog.setVisible(false);
		}
	}

	/**
	 * //TODO: Use SkyResultsSelector
	 * 
	 * Result set renderer class for JComboBox
	 * including its id and sources color
	 */
	class AbstractResultSetBoxRenderer extends JLabel implements
			ListCellRenderer {
		public AbstractResultSetBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.CENTER);
		}

		public Component getListCellRendererComponent(
				JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the result id
			setText(((AbstractResultSet) value).getUniqueId());
			// Set the result sources color
			setIcon(new ColorBoxIcon(
					((AbstractResultSet) value).getSourcesColor(),
					10));

			// Set the font
			setFont(list.getFont());

			setHorizontalAlignment(SwingConstants.LEFT);

			return this;
		}
	}

	/**
	 * //TODO: Remove this renderer and implement the AttributeComboModel
	 * 
	 * Attribute renderer class for JComboBox
	 * including its name
	 */
	class AttributeBoxRenderer extends JLabel implements ListCellRenderer {
		public AttributeBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.CENTER);
		}

		public Component getListCellRendererComponent(
				JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the attribute name
			setText(((Attribute) value).getAttributeName());

			// Set the font
			setFont(list.getFont());

			setHorizontalAlignment(SwingConstants.LEFT);

			return this;
		}
	}
}
