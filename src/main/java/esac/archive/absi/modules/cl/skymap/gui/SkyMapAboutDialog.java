/*
 * Builds a modal About dialog once, when the object is constructed, and setVisible shows it near
 * the parent. The top row holds the logo and a fixed description text. The centre holds a
 * scrolling text area filled from the licence resource found at the classpath root, or from a
 * placeholder message when reading fails. The OK button hides and disposes the dialog.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SkyMapAboutDialog {
    // Images to use
    private static final ImageIcon LOGO = new ImageIcon(SkyMapAboutDialog.class.getResource("images/skymap-logo.png"));

    private JDialog _dialog;
    private Frame _parent;

    /**
     * Create a modal dialog to show an "about" message.
     * 
     * @param parent the "parent" window that the dialog will be centered on.
     */
    public SkyMapAboutDialog(Frame parent) {
        _parent = parent;
        initialize();
    }

    private void initialize() {
        // The true flag makes the dialog modal, so showing it blocks input to the parent until it
        // is closed.
        _dialog = new JDialog(_parent, true);
        _dialog.setTitle("About SkyMap");

        // Put the icon and the label together at the top
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
        mainPanel.setBorder(BorderFactory.createEtchedBorder());

        JLabel logo = new JLabel(LOGO);
        logo.setFocusable(false);

        JTextArea description = new JTextArea();
        description.setFont(new Font("Arial", Font.BOLD, 12));

        description.setFocusable(false);
        description.setLineWrap(true);
        description.setEditable(false);
        // The text area uses the logo label's background, so it matches the rest of the header.
        description.setBackground(logo.getBackground());

        description.setText("\nSkyMap\n A tool to display source catalogues in\n different sky projections.\n\nLicense: GNU LGPL, Version 3\n\nAuthor: Alex Sample\nCredits: Sam Example and Jo Placeholder,\n Example Science Centre\n");

        mainPanel.add(logo);
        mainPanel.add(Box.createHorizontalStrut(5));
        mainPanel.add(description);

        // The license text
        JTextArea licenseTextArea = new JTextArea();
        licenseTextArea.setLineWrap(true);
        licenseTextArea.setEditable(false);

        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader br =
                new BufferedReader(
                    new InputStreamReader(SkyMapAboutDialog.class.getResourceAsStream("/COPYING.LESSER")));

            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips line endings, so a newline is added back to keep the original
                // line breaks.
                sb.append(line + '\n');
            }
            // Close the reader
            br.close();
        } catch (IOException | NullPointerException ex) {
            // Impossible to find or read the LGPL v3 file. Write general message
            sb.append("LGPL license here");
        } finally {
            // The finally block always fills the area and puts the caret at 0, so the licence
            // opens scrolled to the top.
            licenseTextArea.setText(sb.toString());
            licenseTextArea.setCaretPosition(0);
        }

        JScrollPane licenseScrollPane = new JScrollPane(licenseTextArea);

        // The OK button panel at the bottom
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hiding before disposing closes the modal dialog, so the setVisible call that
                // showed it returns.
                _dialog.setVisible(false);
                _dialog.dispose();
            }
        });

        JPanel closePanel = new JPanel();
        closePanel.setLayout(new BoxLayout(closePanel, BoxLayout.LINE_AXIS));
        // The glue pushes the OK button to the right edge.
        closePanel.add(Box.createHorizontalGlue());
        closePanel.add(okButton);
        closePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Main JDialog panel: put the three panels together
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(mainPanel, BorderLayout.NORTH);
        contentPane.add(licenseScrollPane, BorderLayout.CENTER);
        contentPane.add(closePanel, BorderLayout.SOUTH);

        contentPane.setOpaque(true);
        _dialog.setContentPane(contentPane);

        _dialog.setResizable(false);
        _dialog.setModal(true);
    }

    /**
     * Because the dialog is modal, this call blocks until the user presses OK or closes the
     * window.
     */
    public void setVisible() {
        // Position it near the middle of the parent frame
        _dialog.setSize(600, 300);
        _dialog.setLocationRelativeTo(_parent);
        _dialog.setVisible(true);
    }
}
