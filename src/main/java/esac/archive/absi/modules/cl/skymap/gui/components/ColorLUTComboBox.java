/*
 * Wraps a JComboBox for picking one of a fixed array of colour lookup tables. The combo's items
 * are just the Integer positions 0 to n-1 in the array. A custom renderer turns each position into
 * a label with that table's colour strip and name, and getSelectedLUT maps the selected position
 * back to the table.
 */
package esac.archive.absi.modules.cl.skymap.gui.components;

import esac.archive.absi.modules.cl.skymap.color.ColorLUT;
import esac.archive.absi.modules.cl.skymap.color.ColorLUTFactory;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class ColorLUTComboBox {
    private ColorLUT[] _luts;
    private JComboBox    _comboBox;

    public ColorLUTComboBox( final ColorLUT[] luts ) {
        _luts = luts;
	initialize();
    }

    /**
     * Uses the tables supplied by ColorLUTFactory, and passes any IOException it throws to the
     * caller.
     */
    public ColorLUTComboBox() throws IOException {
	this(ColorLUTFactory.getLUTs());
    }

    /**
     * @return the comboBox
     */
    public JComboBox getComboBox() {
        return _comboBox;
    }

     public ColorLUT getSelectedLUT(){
	 // Works because item i is the Integer i, so the selected index is also the array index. With
	 // nothing selected the index is -1 and the lookup fails.
	 return _luts[_comboBox.getSelectedIndex()];
     }


    private void initialize(){
        Integer[] intArray = new Integer[_luts.length];
	for (int i=0;i<_luts.length;i++){
	    intArray[i] = i;
	}
	_comboBox = new JComboBox<Integer>(intArray);
	// Lets the drop-down show every table without a scroll bar.
	_comboBox.setMaximumRowCount(_luts.length);
	ColorLUTBoxRenderer renderer = new ColorLUTBoxRenderer();
	_comboBox.setRenderer(renderer);
    }

    /**
     * A single label instance renders every cell; it is reconfigured on each call and then
     * returned.
     */
    class ColorLUTBoxRenderer extends JLabel implements
        ListCellRenderer {

    public ColorLUTBoxRenderer() {
        super();
        setOpaque(true);
        setHorizontalAlignment( SwingConstants.CENTER );
        setVerticalAlignment( SwingConstants.CENTER );
    }

    /*
     * This method finds the image and text corresponding to the selected value
     * and returns the label, set up to display the text and image..
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     * java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent( final JList list,
            final Object value, final int index, boolean isSelected,
            boolean cellHasFocus ) {

        // Reads the item value rather than the index argument, because the combo passes index -1
        // when painting the closed box's current choice.
        int selectedIndex = ((Integer) value).intValue();

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

            // Set the icon and text.
        ColorLUTIcon icon = new ColorLUTIcon(_luts[selectedIndex], 10);
        setIcon(icon);
        setText(_luts[selectedIndex].getName());
        setFont(list.getFont());
	// Left alignment here replaces the centre alignment set in the constructor.
	setHorizontalAlignment(LEFT);

        return this;

    }
}


}
