/*
 * Keeps the current sky view, an Attitude plus a zoom scale, and lets the user change it with flat
 * icon buttons for zoom, reset, rotate and pan. Each button's listener calls pan, turn, zoom or
 * centerOnDefault. Those methods replace _attitude or _scale and then call fireChange, so
 * registered ChangeListeners can read the new state through getAttitude and getScale. The public
 * setters change the view, the scale or the reset target directly, and all but setDefaultViewPort
 * notify listeners the same way.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.gui.components.JToolbarWithBanner;
import esac.archive.absi.modules.cl.skymap.math.Attitude;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class SkyPaneToolBar extends JToolbarWithBanner {

    private static final long serialVersionUID               = 1L;
    /**
     * Bounds for _scale. zoom ignores a step that would leave this range, while setScale and
     * setViewPort clamp into it.
     */
    private static final double MIN_SCALE                    = 50;
    private static final double MAX_SCALE                    = 15000;
    /**
     * Divided by the current scale in pan, so each press moves the view less the further it is
     * zoomed in.
     */
    private static final double PAN_STEP                     = 50;
    protected static final double ZOOM_STEP                  = 1.5;
    protected static final double TURN_STEP                  = 10;

    private EventListenerList _listenerList                  = new EventListenerList();
    private transient ChangeEvent _changeEvent               = null;

    private JButton _zoomIn;
    private JButton _zoomOut;
    private JButton _resetButton;

    private Attitude _attitude                               = new Attitude();
    /**
     * Holds the attitude the toolbar starts with, so until setDefaultViewPort is called the reset
     * button returns to that initial attitude.
     */
    private Attitude _defaultAttitude                        = _attitude;
    private double _scale;

    public SkyPaneToolBar(double scale) {
	this(scale, null);
    }

    public SkyPaneToolBar(double scale, Image bgImage) {
	this(scale, bgImage, null);
    }

    public SkyPaneToolBar(double scale, Image bgImageLeft, Image bgImageRight) {
	super(bgImageLeft, bgImageRight);
	// The scale is stored as given, without the clamping that setScale applies.
	_scale = scale;
	initialize();
    }

    private void initialize() {

	_resetButton = createButton("reset.png");
	_resetButton.setToolTipText("Reset");
	_resetButton.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
		centerOnDefault();
	    }
	});

	JButton panUp = createButton("panUp.png");
	panUp.setToolTipText("Pan up");
	panUp.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
		// Pan angles are in degrees: 0 is up, 90 left, 180 down and 270 right. pan converts them
		// to radians.
		pan(0);
	    }
	});

	JButton panDown = createButton("panDown.png");
        panDown.setToolTipText("Pan down");
        panDown.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                pan(180);
            }
        });

	JButton panLeft = createButton("panLeft.png");
        panLeft.setToolTipText("Pan left");
        panLeft.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                pan(90);
            }
        });

	JButton panRight = createButton("panRight.png");
        panRight.setToolTipText("Pan right");
        panRight.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                pan(270);
            }
        });

	JButton turnLeft = createButton("turnLeft.png");
        turnLeft.setToolTipText("Rotate left");
        turnLeft.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                turn(TURN_STEP);
            }
        });

	JButton turnRight = createButton("turnRight.png");
        turnRight.setToolTipText("Rotate right");
        turnRight.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                turn(-TURN_STEP);
            }
        });

	_zoomIn = createButton("zoomIn.png");
        _zoomIn.setToolTipText("Zoom in");
        _zoomIn.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                zoom(ZOOM_STEP);
            }
        });

	_zoomOut = createButton("zoomOut.png");
        _zoomOut.setToolTipText("Zoom out");
        _zoomOut.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                zoom(1 / ZOOM_STEP);
            }
        });

	// Separators group the buttons as zoom, then reset and rotation, then vertical pan, then
	// horizontal pan.
	this.add(_zoomIn);
	this.add(_zoomOut);
	this.addSeparator();
	this.add(_resetButton);
	this.add(turnLeft);
	this.add(turnRight);
	this.addSeparator();
	this.add(panUp);
	this.add(panDown);
	this.addSeparator();
	this.add(panLeft);
	this.add(panRight);

	this.setFloatable(false);
    }

    private JButton createButton(String iconName) {
	// The icon is resolved as a class-path resource under an images folder relative to this
	// class's package.
	JButton button = new JButton(new ImageIcon(getClass().getResource("images/" + iconName)));
	// Turns off border, fill and focus painting so only the icon shows over the banner background.
	button.setBorderPainted(false);
	button.setContentAreaFilled(false);
	button.setFocusPainted(false);
	return button;
    }

    protected void pan(double x) {
	// Moves the view by PAN_STEP / _scale in direction x. For example, at scale 100 each press
	// offsets by 0.5, and at scale 1000 by 0.05.
	_attitude = _attitude.offset(PAN_STEP / _scale, Math.toRadians(x));
	fireChange();
    }

    protected void turn(double angle) {
	// Rotates the attitude about its X axis. The buttons pass plus or minus TURN_STEP, which is 10
	// degrees.
	_attitude = _attitude.rotateX(Math.toRadians(angle));
	fireChange();
    }

    protected void zoom(double factor) {
	// A step that would leave [MIN_SCALE, MAX_SCALE] is dropped rather than clamped. At scale
	// 12000, zooming in gives 18000, so nothing changes even though 15000 would be allowed.
	final double scale = _scale * factor;
	if (scale >= MIN_SCALE && scale <= MAX_SCALE) {
	    _scale = scale;
	    updateButtons();
	    fireChange();
	}
    }

    private void updateButtons() {
	// Each zoom button is enabled only if one more ZOOM_STEP stays in range. At scale 60, zoom out
	// is disabled because 60 / 1.5 = 40 is below 50.
	_zoomIn.setEnabled(_scale * ZOOM_STEP <= MAX_SCALE);
	_zoomOut.setEnabled(_scale / ZOOM_STEP >= MIN_SCALE);
    }

    public void setScale(double scale) {
	if (scale < MIN_SCALE) {
	    scale = MIN_SCALE;
	} else if (scale > MAX_SCALE) {
	    scale = MAX_SCALE;
	}
	// Listeners are notified only when the clamped value differs from the current scale.
	if (scale != _scale) {
	    _scale = scale;
	    updateButtons();
	    fireChange();
	}
    }

    /**
     * Changes only the reset target. The visible view and the listeners are left alone until
     * centerOnDefault runs.
     */
    public void setDefaultViewPort(Attitude newAttitude){
	_defaultAttitude = newAttitude;
    }

    protected void centerOnDefault() {
	_attitude = this._defaultAttitude;
	fireChange();
    }

    public void setViewPort(Attitude attitude) {
	_attitude = attitude;
	fireChange();
    }

    public void setViewPort(Attitude attitude, double scale) {
	_attitude = attitude;
	_scale = scale;
	 // Clamps like setScale, but always updates the buttons and fires, even when nothing changed.
	 if (scale < MIN_SCALE) {
	     _scale = MIN_SCALE;
	} else if (scale > MAX_SCALE) {
	    _scale = MAX_SCALE;
	}
	updateButtons();
	fireChange();
    }

    public Attitude getAttitude() {
	return _attitude;
    }

    public double getScale() {
	return _scale;
    }

    public void addChangeListener(ChangeListener l) {
	_listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
	_listenerList.remove(ChangeListener.class, l);
    }

    protected void fireChange() {
	Object[] listeners = _listenerList.getListenerList();
	// Process the listeners last to first, notifying
	// those that are interested in this event
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    if (listeners[i] == ChangeListener.class) {
		// One ChangeEvent, with this toolbar as its source, is created on first use and reused for
		// every later notification.
		if (_changeEvent == null)
		    _changeEvent = new ChangeEvent(this);
		((ChangeListener) listeners[i + 1]).stateChanged(_changeEvent);
	    }
	}
    }
}
