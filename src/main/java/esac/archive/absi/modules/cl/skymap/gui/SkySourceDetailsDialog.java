/*
 * Shows a source's details in a read-only two-column Name/Value table inside a dialog with a Close
 * button. The dialog is built lazily on the first setVisible call, from the source's getDetails
 * map at that moment. Later calls show that same dialog again, sized 300 by 300 and centred on the
 * parent component.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractSkySource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A pop-up dialog that details sky source properties.
 * 
 */
public class SkySourceDetailsDialog {

    private static final long serialVersionUID = 1L;
    private JDialog _dialog;
    /**
     * Set once initialize has run and never cleared, so closing and reopening reuses the same
     * dialog and the same table contents.
     */
    private boolean _isDialogInitialized = false;
    private Component _parent;
    private AbstractSkySource _source;
    private JTable                                 _table;

    public SkySourceDetailsDialog(AbstractSkySource source) {
	this(null, source);
    }

    public SkySourceDetailsDialog(Component parent, AbstractSkySource source) {
	_source = source;
	_parent = parent;
    }

    private void initialize() {
	_dialog = new JDialog();
	// The title and table are filled from _source here, so the source must be non-null by the
	// first setVisible call.
	_dialog.setTitle("Details for source " + _source.getUniqueId());
	_table = new JTable();

	final String[] colNames = new String[] { "Name", "Value" };
	final String[][] data = getTableData(_source.getDetails());

	_table.setModel(new DefaultTableModel(data, colNames) {
	    @Override
	    public boolean isCellEditable( int row, int column ) {
		return false;
	    }
	});
	_table.setPreferredScrollableViewportSize(new Dimension(300, 200));

	final JScrollPane tableScrollPane = new JScrollPane(_table);

	final JButton closeButton = new JButton("Close");
	closeButton.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
		_dialog.setVisible(false);
		// dispose releases the native window resources. A later setVisible can still show the
		// dialog, because Swing recreates them.
		_dialog.dispose();
	    }
	});

	final JPanel closePanel = new JPanel();
	closePanel.setLayout(new BoxLayout(closePanel, BoxLayout.LINE_AXIS));
	closePanel.add(Box.createHorizontalGlue());
	closePanel.add(closeButton);
	closePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	final JPanel contentPane = new JPanel(new BorderLayout());
	contentPane.add(tableScrollPane, BorderLayout.CENTER);
	contentPane.add(closePanel, BorderLayout.SOUTH);
	contentPane.setOpaque(true);
	_dialog.setContentPane(contentPane);
	_isDialogInitialized = true;
    }

    private String[][] getTableData( Map<Attribute, String> map ) {
	// Makes one row per map entry, in the key set's iteration order, holding the attribute name
	// and its mapped value. An empty map gives a table with no rows.
	final String[][] data = new String[map.size()][2];
	final Iterator<Attribute> it = map.keySet().iterator();
	
	Attribute att;
	int count = 0;

	while (it.hasNext()) {
	    att = it.next();
	    data[count][0] = att.getAttributeName();
	    data[count][1] = map.get(att);
	    
	    count++;
	}

	return data;
    }

    public void setParent( Component c ) {
	_parent = c;
    }

    public void setVisible() {
	if (!_isDialogInitialized) {
	    initialize();
	}
	_dialog.setSize(300, 300);
	// Runs on every show, so a parent set later through setParent still takes effect. A null
	// parent centres the dialog on the screen.
	_dialog.setLocationRelativeTo(_parent);
	_dialog.setVisible(true);
    }
}
