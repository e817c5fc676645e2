/*
 * Opens a SkyMap window in each test, with open or with the demo's main method, and drives it
 * through events and menu or button clicks, checking the outcome in the pane's rendered image, its
 * projection, the toolbar's view and the menu's items. attach finds the frame, menu bar, pane and
 * toolbar by a window title, and every test then reads those fields, so a window must be opened
 * first. Work on Swing objects goes through Swing.onEdt and Swing.call, while clicks that open
 * modal dialogs are queued with invokeLater so that the test thread can answer them. closeAll
 * disposes every window after each test.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.cl.skymap.TestSkyMap;
import esac.archive.absi.modules.cl.skymap.color.ColorLUTFactory;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractResultSet;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractSkySource;
import esac.archive.absi.modules.cl.skymap.interfaces.Catalogue;
import esac.archive.absi.modules.cl.skymap.interfaces.Catalogue.Star;
import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the SkyMap window as a person does, set up as TestSkyMap sets it up. */
class SkyMapJobsTest {

    /**
     * The grid colour that open sets; counting its pixels shows whether and how the grid is drawn.
     */
    private static final Color GRID = new Color(160, 134, 131);
    /**
     * The equator's colour, also used for the selection crosshair, as the source-selection test
     * shows.
     */
    private static final Color EQUATOR = Color.green;

    private SkyMap _map;
    private JFrame _frame;
    private SkyPaneMenuBar _menu;
    private SkyPane _pane;
    private SkyPaneToolBar _toolBar;

    /**
     * Builds a window with the same settings every time, including a highlight distance of one
     * degree, then finds its parts.
     */
    private void open(double scale) {
        // A title unique to this call lets attach find this frame and not one left over from an
        // earlier test.
        String title = "SkyMap " + System.nanoTime();
        _map = new SkyMap(title);
        _map.setSkyProjection(new MollweideProjection());
        _map.setSkyBackgroundColor(Color.black);
        _map.setSkyGridColor(GRID);
        _map.setDrawEquator(true);
        _map.setDrawSourcesWithCrosshair(false);
        _map.setSourceHighlightDistance(Math.toRadians(1));
        _map.setScale(scale);
        _map.setSize(new Dimension(800, 600));
        _map.setVisible();
        attach(title);
    }

    private void attach(String title) {
        _frame = Swing.find(JFrame.class, f -> title.equals(f.getTitle()));
        _menu = (SkyPaneMenuBar) _frame.getJMenuBar();
        // The pane and toolbar are searched for inside this frame, so another open window cannot
        // supply them.
        _pane = Swing.search(_frame, SkyPane.class, p -> true);
        _toolBar = Swing.search(_frame, SkyPaneToolBar.class, p -> true);
    }

    @AfterEach
    void closeAll() {
        // Disposing every window, not just this test's frame, also removes dialogs and the demo's
        // frame.
        Swing.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private Catalogue add(String id, Star... stars) {
        Catalogue rs = new Catalogue(id);
        // The stars are passed in a new ArrayList rather than in the fixed-size list that List.of
        // returns.
        _map.addSources(rs, new ArrayList<AbstractSkySource>(List.of(stars)));
        return rs;
    }

    private BufferedImage image() {
        // The image is taken through Swing.call, after the clicks already handled on the event
        // thread.
        return Swing.call(_pane::getImage);
    }

    private static int count(BufferedImage image, Color c) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Pixels are compared by exact RGB, so only pixels of exactly this colour count.
                n += image.getRGB(x, y) == c.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    private static Color colour(Icon icon) {
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        // Pixel (1, 1) is read from inside the icon, away from its edge.
        return new Color(image.getRGB(1, 1));
    }

    /** Where the pane draws a direction. */
    private Point pixel(double lon, double lat) {
        RealPoint p = _pane._projection.project(Direction.fromDegrees(lon, lat));
        // Plane coordinates are measured from the pane centre with y up while screen y runs down,
        // hence the minus; the casts cut fractions towards zero.
        return new Point(_pane.getWidth() / 2 + (int) p.getX(), _pane.getHeight() / 2 - (int) p.getY());
    }

    private void mouse(int id, Point at, int button, int clicks) {
        // Only the right button gets its own mask; every other button, NOBUTTON included, is sent
        // as if the left button were down.
        int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        Swing.onEdt(() -> _pane.dispatchEvent(new MouseEvent(_pane, id, 0, mask, at.x, at.y, clicks, false, button)));
    }

    private static void doClick(AbstractButton item) {
        Swing.onEdt(item::doClick);
    }

    private static JMenuItem item(List<? extends JMenuItem> items, String text) {
        // Finds the first item with exactly this text and throws if there is none.
        return items.stream().filter(i -> i.getText().equals(text)).findFirst().orElseThrow();
    }

    /** Answers the colour chooser that the item opens with the given colour. */
    private static void choose(AbstractButton item, Color c) {
        // The click is queued rather than run through onEdt, so the test thread does not wait for
        // it and can find the chooser while it is open.
        SwingUtilities.invokeLater(item::doClick);
        JColorChooser chooser = Swing.find(JColorChooser.class, x -> true);
        Swing.onEdt(() -> chooser.setColor(c));
        Swing.click("OK");
        // The pause gives the chosen colour time to take effect before the caller checks it.
        Swing.pause(200);
    }

    @SuppressWarnings("unchecked")
    private Map<AbstractResultSet, List<AbstractSkySource>> sources() throws Exception {
        // The pane keeps its sets in a private field, read here by reflection; the map object
        // itself is returned, so later reads see later changes.
        Field f = SkyPane.class.getDeclaredField("_sources");
        f.setAccessible(true);
        return (Map<AbstractResultSet, List<AbstractSkySource>>) f.get(_pane);
    }

    @Test
    void startOpensTheDemoWithBothCataloguesAndAddingAppends() throws Exception {
        // main opens the demo window titled ERCSC SkyMap, which attach then picks up.
        TestSkyMap.main(new String[0]);
        attach("ERCSC SkyMap");
        assertEquals(new Dimension(800, 600), _frame.getSize());
        assertTrue(_menu._projection_mollweide.isSelected() && _menu._showEquator.isSelected());
        assertTrue(_pane._projection instanceof MollweideProjection);
        assertEquals(Color.black, _pane.getBackground());
        Map<AbstractResultSet, List<AbstractSkySource>> sets = sources();
        // The sets come in the order they were added: the one with 9001 sources first, then the
        // one with 1001.
        assertEquals(List.of(9001, 1001), sets.values().stream().map(List::size).toList());
        assertEquals(List.of("ERCSC", "Herschel"), _menu.getViewResultItems().stream().map(JMenuItem::getText).toList());
        BufferedImage image = image();
        // These lower bounds on pixel counts show only that the equator and the grid are drawn,
        // not their shape.
        assertTrue(count(image, EQUATOR) > 500 && count(image, GRID) > 5000);
        for (AbstractResultSet rs : sets.keySet()) {
            assertTrue(count(image, rs.getSourcesColor()) > 300, rs.getUniqueId());
        }

        // open replaces the fields with a fresh window, so the checks below see only the sets
        // added to it.
        open(140);
        Catalogue a = add("A", new Star("a", 0, 0, null));
        Color first = a.getSourcesColor();
        // A second star under the same id joins the existing set: one set of two sources, one menu
        // item and the colour given first.
        add("A", new Star("b", 1, 0, null));
        assertEquals(List.of(2), sources().values().stream().map(List::size).toList());
        assertEquals(1, _menu.getViewResultItems().size());
        assertEquals(first, sources().keySet().iterator().next().getSourcesColor());
    }

    @Test
    void statusBarShowsTheCoordinatesUnderTheMouseInEitherFormat() {
        open(140);
        JLabel label = SkyPaneStatusBarTest.coordinates(Swing.search(_frame, SkyPaneStatusBar.class, p -> true));
        Supplier<String> status = () -> Swing.call(label::getText);
        // A pixel offset of (+70, -70) from the centre is plane point (70, 70), right of and above
        // the centre.
        Point west = new Point(_pane.getWidth() / 2 + 70, _pane.getHeight() / 2 - 70);
        Direction expected = _pane._projection.inverse(new RealPoint(70, 70));
        mouse(MouseEvent.MOUSE_MOVED, west, MouseEvent.NOBUTTON, 0);
        // Decimal format: a leading space, then longitude and latitude in degrees with three
        // decimals.
        assertEquals(String.format(" %.3f %.3f", Math.toDegrees(expected.getAlpha()), expected.getDecDegrees()), status.get());
        // Right of the centre is west, so longitude lies past π; above is north, so latitude is
        // positive.
        assertTrue(expected.getAlpha() > Math.PI && expected.getDelta() > 0);

        doClick(_menu._coordsInSexagesimal);
        mouse(MouseEvent.MOUSE_MOVED, west, MouseEvent.NOBUTTON, 0);
        // Sexagesimal format: longitude as unsigned HH:MM:SS.ss and latitude as signed
        // DD:MM:SS.ss.
        assertTrue(status.get().matches(" \\d\\d:\\d\\d:\\d\\d\\.\\d\\d \\+\\d\\d:\\d\\d:\\d\\d\\.\\d\\d"), status.get());
        doClick(_menu._coordsInDecimalDegrees);
        mouse(MouseEvent.MOUSE_MOVED, west, MouseEvent.NOBUTTON, 0);
        assertTrue(status.get().startsWith(String.format(" %.3f", Math.toDegrees(expected.getAlpha()))));

        // Pixel (2, 2) lies outside the Mollweide ellipse, where the status text is emptied.
        mouse(MouseEvent.MOUSE_MOVED, new Point(2, 2), MouseEvent.NOBUTTON, 0);
        assertEquals("", status.get());
    }

    @Test
    void navigationByMenuToolbarWheelAndDoubleClick() {
        open(140);
        doClick(_menu._zoomIn);
        // Each zoom step multiplies or divides by 1.5: 140 × 1.5 = 210.
        assertEquals(210, _toolBar.getScale(), 1e-9);
        doClick(Swing.search(_toolBar, JButton.class, b -> "Zoom out".equals(b.getToolTipText())));
        assertEquals(140, _toolBar.getScale(), 1e-9);
        // A wheel rotation of -1 zooms in by one step, from 140 back to 210.
        Swing.onEdt(() -> _pane.dispatchEvent(new MouseWheelEvent(_pane, MouseEvent.MOUSE_WHEEL, 0, 0, 400, 300, 0,
            false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
        assertEquals(210, _toolBar.getScale(), 1e-9);

        doClick(_menu._rotateLeft);
        // Rotate left adds 10 degrees of roll.
        assertEquals(Math.toRadians(10), _toolBar.getAttitude().getPhi(), 1e-12);
        doClick(_menu._rotateRight);
        doClick(_menu._panUp);
        assertTrue(_toolBar.getAttitude().getDelta() > 0);
        doClick(_menu._panDown);
        // Pan up followed by pan down brings latitude back to 0.
        assertEquals(0, _toolBar.getAttitude().getDelta(), 1e-12);
        doClick(_menu._panLeft);
        double left = _toolBar.getAttitude().getAlpha();
        // Pan left moves the centre east, to a longitude just above 0.
        assertTrue(left > 0 && left < 1, "east of the centre");
        doClick(_menu._panRight);
        doClick(_menu._panRight);
        // Two pans right from there pass 0 and wrap round to a longitude just under 2π, so above
        // π.
        assertTrue(_toolBar.getAttitude().getAlpha() > Math.PI, "west of the centre");

        // The pane is painted at once before pixel reads its projection, so the clicked pixel
        // matches what is shown.
        Swing.onEdt(() -> _pane.paintImmediately(_pane.getBounds()));
        Point p = pixel(30, 20);
        // A double click centres the view on the clicked sky point, within half a degree because
        // pixel truncates.
        mouse(MouseEvent.MOUSE_CLICKED, p, MouseEvent.BUTTON1, 2);
        Attitude centre = _toolBar.getAttitude();
        assertEquals(30, Math.toDegrees(centre.getAlpha()), 0.5);
        assertEquals(20, centre.getDecDegrees(), 0.5);

        doClick(_menu._center);
        assertEquals(0, _toolBar.getAttitude().getAlpha() + _toolBar.getAttitude().getDelta(), 1e-12);
    }

    @Test
    void projectionMenuAndEquator() {
        open(140);
        BufferedImage mollweide = image();
        doClick(_menu._projection_orthographic);
        assertTrue(_pane._projection instanceof OrthographicProjection);
        BufferedImage ortho = image();
        // The two projections draw different numbers of grid pixels, which shows that the pane
        // redrew with the new one.
        assertNotEquals(count(mollweide, GRID), count(ortho, GRID));
        doClick(_menu._projection_gnomonic);
        assertTrue(_pane._projection instanceof GnomonicProjection);
        doClick(_menu._projection_mollweide);
        assertTrue(_pane._projection instanceof MollweideProjection);

        assertTrue(count(image(), EQUATOR) > 0);
        doClick(_menu._showEquator);
        // Unchecking the equator item removes every equator pixel; checking it again brings them
        // back.
        assertEquals(0, count(image(), EQUATOR));
        doClick(_menu._showEquator);
        assertTrue(count(image(), EQUATOR) > 0);
    }

    @Test
    void clickSelectsTheNearestSourceAndRightClickShowsItsDetails() {
        // The equator is turned off at once, so any green pixel from here on comes from the
        // crosshair.
        open(2000);
        doClick(_menu._showEquator);
        add("A", new Star("near", 0.5, 0.2, "3.5"), new Star("far", 0.0, 0.2, "7"));
        Point near = pixel(0.5, 0.2);
        // Four pixels to the right of the source, so the click misses the source itself and must
        // pick it as the nearest.
        Point beside = new Point(near.x + 4, near.y);

        assertEquals(0, count(image(), EQUATOR));
        mouse(MouseEvent.MOUSE_CLICKED, beside, MouseEvent.BUTTON1, 1);
        BufferedImage selected = image();
        // The crosshair reaches 10 pixels above the source's centre.
        assertEquals(EQUATOR.getRGB(), selected.getRGB(near.x, near.y - 10), "crosshair on the source");

        mouse(MouseEvent.MOUSE_CLICKED, beside, MouseEvent.BUTTON3, 1);
        JPopupMenu popUp = Swing.find(JPopupMenu.class, x -> true);
        List<String> texts = new ArrayList<String>();
        for (Component c : popUp.getComponents()) {
            if (c instanceof JMenuItem) {
                texts.add(((JMenuItem) c).getText());
            }
        }
        // The pop-up lists the name, then the position as signed degrees, then the details item:
        // 0.5 degrees is round(0.5 × 360000) = 180000 hundredths, that is 0 degrees and 30
        // minutes, and 0.2 degrees gives 72000, that is 12 minutes.
        assertEquals(List.of("near", "+00:30:00.00 +00:12:00.00", "View details"), texts);
        Swing.click("View details");
        JTable table = Swing.find(JTable.class, x -> true);
        assertEquals(2, table.getRowCount());
        // Row 1 holds the Flux attribute with the star's value.
        assertEquals("Flux", table.getValueAt(1, 0));
        assertEquals("3.5", table.getValueAt(1, 1));

        mouse(MouseEvent.MOUSE_CLICKED, new Point(5, 5), MouseEvent.BUTTON1, 1);
        // A click far from every source clears the selection, so no crosshair pixel remains.
        assertEquals(0, count(image(), EQUATOR), "nothing near: no selection");
    }

    @Test
    void viewMenuHidesAndShowsASet() {
        open(140);
        Catalogue a = add("A", new Star("a", 10, 10, null));
        add("B", new Star("b", 20, 10, null));
        JMenuItem item = item(_menu.getViewResultItems(), "A");
        assertTrue(count(image(), a.getSourcesColor()) > 0);
        // The item toggles the set's visibility, and a hidden set draws no pixels.
        doClick(item);
        assertFalse(a.isVisible());
        assertEquals(0, count(image(), a.getSourcesColor()));
        doClick(item);
        assertTrue(count(image(), a.getSourcesColor()) > 0);
    }

    @Test
    void sizeAndColourOfTheSets() {
        open(2000);
        doClick(_menu._showEquator);
        Catalogue a = add("A", new Star("a", 0, 0, null));
        Catalogue b = add("B", new Star("b", 1, 0, null));
        int normal = count(image(), a.getSourcesColor());
        doClick(_menu._source_size_xlarge);
        // Extra-large symbols cover more than five times the default number of pixels, for every
        // set.
        assertTrue(count(image(), a.getSourcesColor()) > 5 * normal);
        assertTrue(count(image(), b.getSourcesColor()) > 5 * normal);
        doClick(_menu._source_size_xsmall);
        assertTrue(count(image(), a.getSourcesColor()) < normal);

        choose(item(_menu.getColorResultItems(), "B"), Color.magenta);
        assertEquals(Color.magenta, b.getSourcesColor());
        assertTrue(count(image(), Color.magenta) > 0);
        // Changing a set's colour also repaints the icons of its items in the view and delete
        // menus, and leaves the icons of other sets alone.
        assertEquals(Color.magenta, colour(item(_menu.getViewResultItems(), "B").getIcon()));
        assertEquals(Color.magenta, colour(item(_menu.getDeleteResultItems(), "B").getIcon()));
        assertNotEquals(Color.magenta, colour(item(_menu.getViewResultItems(), "A").getIcon()));
    }

    @Test
    void colourMappingFillsEachSourceWithTheColourOfItsValue() throws Exception {
        open(140);
        // This second set gives the dialog's result-set combo exactly two entries, which is how
        // the test finds it.
        add("Other", new Star("o", 5, 5, "1"));
        Star low = new Star("low", 0, 0, "1");
        Star mid = new Star("mid", 1, 0, "10");
        Star high = new Star("high", 2, 0, "100");
        Star none = new Star("none", 3, 0, null);
        none.setFillColor(Color.orange);
        add("Mapped", low, mid, high, none);

        SwingUtilities.invokeLater(_menu._colorMapping::doClick);
        @SuppressWarnings("unchecked")
        JComboBox<Object> results = Swing.find(JComboBox.class, c -> c.getItemCount() == 2);
        Swing.onEdt(() -> results.setSelectedIndex(1));
        // The gradient combo is the one with 21 entries, one per colour table; entry 3 is Heat.
        @SuppressWarnings("unchecked")
        JComboBox<Object> gradients = Swing.find(JComboBox.class, c -> c.getItemCount() == 21);
        Swing.onEdt(() -> gradients.setSelectedIndex(3));
        // Log is already ticked when the dialog opens for this set.
        assertTrue(Swing.find(JCheckBox.class, c -> "Log".equals(c.getText())).isSelected());
        Swing.click("Apply");
        Swing.pause(300);

        assertEquals("Heat", ColorLUTFactory.getLUTName(3));
        assertEquals(ColorLUTFactory.getLUT(3).getColor(0), low.getFillColor());
        assertEquals(ColorLUTFactory.getLUT(3).getColor(127), mid.getFillColor());
        // With a log mapping over 1..100, the values 1, 10 and 100 fall on entries 0, 127 and 255.
        assertEquals(ColorLUTFactory.getLUT(3).getColor(255), high.getFillColor());
        // A source with no value keeps the fill colour it had.
        assertEquals(Color.orange, none.getFillColor());
        // Sorting makes the check independent of set order; mapping neither removes nor adds
        // sources.
        assertEquals(List.of(1, 4), sources().values().stream().map(List::size).sorted().toList());
        assertFalse(Swing.call(() -> results.isShowing()), "dialog closed");

        // a field that no source of the set has: nothing to map, and the dialog still closes
        Color mapped = low.getFillColor();
        SwingUtilities.invokeLater(_menu._colorMapping::doClick);
        // Waits until the same result combo is found again, that is, until the dialog has
        // reopened.
        Swing.find(JComboBox.class, c -> c == results);
        Swing.onEdt(() -> results.setSelectedIndex(1));
        @SuppressWarnings("unchecked")
        JComboBox<Object> fields = Swing.find(JComboBox.class, c -> c.getItemAt(0) instanceof Attribute);
        Swing.onEdt(() -> fields.setSelectedIndex(1));
        Swing.click("Apply");
        Swing.pause(300);
        assertEquals(mapped, low.getFillColor());
        assertFalse(Swing.call(() -> results.isShowing()), "dialog closed");
    }

    @Test
    void backgroundGridAndRestoreDefaults() {
        open(140);
        choose(_menu._bgColor, Color.blue);
        // Pixel (2, 2) is outside the Mollweide ellipse, so it shows the background.
        assertEquals(Color.blue.getRGB(), image().getRGB(2, 2));
        choose(_menu._gridColor, Color.red);
        // No pixel keeps the old grid colour.
        assertEquals(0, count(image(), GRID));
        assertTrue(count(image(), Color.red) > 1000);
        doClick(_menu._projection_gnomonic);

        // Restore defaults brings back the black background, the grid colour and Mollweide, even
        // after the switch to gnomonic.
        doClick(_menu._restoreDefaults);
        BufferedImage restored = image();
        assertEquals(Color.black.getRGB(), restored.getRGB(2, 2));
        assertTrue(count(restored, GRID) > 1000);
        assertTrue(_pane._projection instanceof MollweideProjection);
        assertTrue(_menu._projection_mollweide.isSelected());
    }

    @Test
    void fileMenuDeletesSavesAndExits(@TempDir File dir) throws Exception {
        open(140);
        add("A", new Star("a", 10, 10, null));
        // With one set the delete menu holds that set's item but no delete-all entry; three sets
        // add it.
        assertFalse(_menu.getDeleteResultItems().isEmpty() || List.of(_menu._delete.getMenuComponents()).contains(_menu._deleteAll));
        add("B", new Star("b", 20, 10, null));
        add("C", new Star("c", 30, 10, null));
        assertTrue(List.of(_menu._delete.getMenuComponents()).contains(_menu._deleteAll));
        doClick(item(_menu.getDeleteResultItems(), "B"));
        assertEquals(List.of("A", "C"), _menu.getViewResultItems().stream().map(JMenuItem::getText).toList());
        doClick(_menu._deleteAll);
        assertTrue(sources().isEmpty() && _menu.getViewResultItems().isEmpty());
        // With no sets left, the delete menu is disabled.
        assertFalse(_menu._delete.isEnabled());

        File file = new File(dir, "sky.jpg");
        // On the first pass the file is new, so the save goes ahead and is acknowledged with OK;
        // on the second it exists and the overwrite question is answered No.
        for (String answer : new String[] { null, "No" }) {
            SwingUtilities.invokeLater(_menu._save::doClick);
            JFileChooser chooser = Swing.find(JFileChooser.class, x -> true);
            Swing.onEdt(() -> {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            });
            if (answer == null) {
                Swing.click("OK");
                Swing.pause(200);
                BufferedImage saved = ImageIO.read(file);
                // The saved image covers the whole content pane, toolbar included, not just the
                // sky.
                assertEquals(_frame.getContentPane().getWidth(), saved.getWidth());
                // the toolbar's banner and the black sky, give or take the JPEG's loss
                Color banner = new Color(saved.getRGB(_toolBar.getWidth() - 5, _toolBar.getY() + 5));
                // Red and blue together may stray less than 20 from 0x20 and 0x50.
                assertTrue(Math.abs(banner.getRed() - 0x20) + Math.abs(banner.getBlue() - 0x50) < 20, banner.toString());
                assertTrue(new Color(saved.getRGB(_pane.getX() + 2, _pane.getY() + 2)).getRed() < 10);
                // A modification time of 0 marks the file, so the second pass can tell it was left
                // alone.
                assertTrue(file.setLastModified(0));
            } else {
                Swing.click(answer);
                Swing.pause(200);
                assertEquals(0, file.lastModified(), "not overwritten");
            }
        }

        doClick(_menu._exit);
        // Exit disposes the frame.
        assertFalse(_frame.isDisplayable());
    }
}
