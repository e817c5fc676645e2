/*
 * Opens the about dialog from a posted event, waits for the text area that holds the licence,
 * checks its version line and closes the dialog with OK.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SkyMapAboutDialogTest {

    @Test
    void showsTheLicenceText() {
        JFrame frame = new JFrame();
        SwingUtilities.invokeLater(() -> new SkyMapAboutDialog(frame).setVisible());
        JTextArea licence = Swing.find(JTextArea.class, t -> t.getText().contains("GNU LESSER GENERAL PUBLIC LICENSE"));
        assertTrue(licence.getText().contains("Version 3, 29 June 2007"));
        Swing.click("OK");
        // The owner frame is disposed on the event thread.
        Swing.onEdt(frame::dispose);
    }
}
