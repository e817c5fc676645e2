package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.Quaternion;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Default sky pane
 * TODO: Is not completely default. It has the knowledge of the tool bar and
 * the status bar to work. At least shouldn't have the attitude
 * It can be considered DefaultSkyPane extends SimpleSkyPane
 * and has attitude
 *
 */
public class DefaultSkyPane extends JPanel implements ChangeListener {

   private static final long serialVersionUID = 1L;
   protected Projection _projection;
   private Color _backgroundColor = Color.black;
   private Color _graticuleColor = new Color(140, 140, 0);

   private Rectangle _rectangle;
   private SkyPaneToolBar _toolBar;
   private SkyPaneStatusBar _statusBar;
   private MouseMotionListener _mouseListener;

   /**
    * Constructor
    */
   public DefaultSkyPane(SkyPaneToolBar toolBar, SkyPaneStatusBar statusBar) {
      // Save toolbar and listen from it
      _toolBar = toolBar;
      _toolBar.addChangeListener(this);

      _statusBar = statusBar;

      // Create and use mouse motion listener
      _mouseListener = new MouseMovementListener();
      this.addMouseMotionListener(_mouseListener);

      // Create default projection
      _projection = new OrthographicProjection();

      // Set background color
      this.setBackground(_backgroundColor);
      this.setOpaque(true);

      // Set cursor
      this.setCursor(new Cursor(Cursor.HAND_CURSOR));
   }

   /**
    * Repaints the pane when the tool bar changes
    */
   public void stateChanged(ChangeEvent e) {
      this.repaint();
   }

   /**
    * Sets new sky background color
    *
    * @param color
    */
   public void setBackgroundColor(Color color) {
      this._backgroundColor = color;
      this.setBackground(_backgroundColor);
   }

   /**
    * Sets new graticule color
    *
    * @param color
    */
   public void setGraticuleColor(Color color) {
      this._graticuleColor = color;
   }

   /**
    * Sets the new projection
    */
   public void setProjection(Projection projection) {
      _projection = projection;
      this.repaint();
   }

   /**
    * Set new attitude through the tool bar view port
    *
    * @param attitude
    */
   public void setAttitude(Attitude attitude) {
      // Change attitude (alfa, delta, phi) of the tool bar view port
      _toolBar.setViewPort(attitude);
   }

   /*
    * Get tool bar
    */
   public SkyPaneToolBar getToolBar() {
      return _toolBar;
   }

   /**
    * Paints the graticule and contents centered in the panel
    */
   @Override
   public void paintComponent(Graphics g) {

      super.paintComponent(g);

      Insets insets = this.getInsets();
      int width = this.getWidth() - insets.left - insets.right;
      int height = this.getHeight() - insets.top - insets.bottom;
      int x0 = width / 2;
      int y0 = height / 2;
      g.translate(x0 + insets.left, y0 + insets.top);

      // Set projection attitude and scale
      _projection.setCenter(_toolBar.getAttitude());
      _projection.setScale(_toolBar.getScale());

      // Draw the graticule
      drawGraticule(g);

      // Draw the contents
      drawContents(g);

      // Undo the translation, so the border and children are painted in place
      g.translate(-x0 - insets.left, -y0 - insets.top);
   }

   /**
    * Gets the image
    *
    * @return a buffered image
    */
   public BufferedImage getImage() {

      // Create a buffered image
      // TODO: Make resolution (width and height) configurable
      BufferedImage bufferedImage =
            new BufferedImage(this.getWidth(), this
                  .getHeight(), BufferedImage.TYPE_INT_RGB);

      Graphics g = bufferedImage.createGraphics();
      this.paintComponent(g);

      // Dispose graphics
      g.dispose();

      return bufferedImage;
   }

   /**
    * Draws the contents of the panel TODO: Change this to use listener? So any
    * component implementing a listener will be called to draw? Or draw custom
    * shapes (esac.archive.absi.modules.cl.skymaps.shapes ...)
    *
    * @param g The graphics
    */
   protected void drawContents(Graphics g) {
		// Extend this
   }

   /**
    * Draws the graticule
    */
   private void drawGraticule(Graphics g) {
      g.setColor(_graticuleColor);
      boolean first;

      // Longitude
      int step = 15;
      int k = 2;
      int x1 = 0, y1 = 0;
      for (int i = 0; i <= 360; i += step) {
         first = true;
         for (int j = -90; j <= 90; j += k) {
            Direction dir = Direction.fromDegrees(i, j);
            RealPoint pt = _projection.project(dir);
            if (pt != null) {
               int x = (int) pt.getX();
               int y = (int) -pt.getY();
               if (first) {
                  g.drawLine(x, y, x, y);
                  first = false;
               } else {
                  g.drawLine(x1, y1, x, y);
               }
               x1 = x;
               y1 = y;
            } else {
               first = true;
            }
         }
      }

      // Latitude
      for (int j = -90; j <= 90; j += step) {
         first = true;
         for (int i = 0; i <= 360; i += k) {
            Direction dir = Direction.fromDegrees(i, j);
            RealPoint pt = _projection.project(dir);
            if (pt != null) {
               int x = (int) pt.getX();
               int y = (int) -pt.getY();
               if (first) {
                  g.drawLine(x, y, x, y);
                  first = false;
               } else {
                  g.drawLine(x1, y1, x, y);
               }
               x1 = x;
               y1 = y;
            } else {
               first = true;
            }
         }
      }
   }

   /**
    * Draw a possible path of slewing between two attitudes
    *
    * @param g
    * @param q1
    * @param q2
    */
   public void drawEigenaxisSlew(Graphics g, Quaternion q1, Quaternion q2) {
      // Set the number of pixel steps to draw
      int PIX = 4;
      double angle = eigenaxisAngle(q1, q2);
      double scale = _projection.getScale();
      double pix = angle * scale;
      int steps = (int) pix / PIX + 1;
      int max_steps = this.getWidth() / PIX;
      if (steps > max_steps) {
         steps = max_steps;
      }

      boolean visible = false;
      int xs = 0, ys = 0;

      // Draw starting attitude
      RealPoint pt = _projection.project(new Attitude(q1));
      if (pt != null) {
         xs = (int) pt.getX();
         ys = (int) -pt.getY();
         visible = true;
      }

      double step = 1.0 / steps;
      for (double alpha = 0.0; alpha <= 1.00001; alpha += step) {
         Quaternion q = q1.slerp(q2, alpha);
         pt = _projection.project(new Attitude(q));
         if (pt != null) {
            int x = (int) pt.getX();
            int y = (int) -pt.getY();
            if (visible) {
               g.drawLine(xs, ys, x, y);
            }
            xs = x;
            ys = y;
            visible = true;
         } else {
            visible = false;
         }
      }
   }

   private double eigenaxisAngle(Quaternion q1, Quaternion q2) {
      // Set angle only to positive angle
      Quaternion q = q1.conjugate().mMultiply(q2);
      if (q.getW() < 0.0) {
         q.mMultiply(-1.0);
      }
      return q.angle();
   }


   /**
    * Mouse motion listener for movement over the panel
    */
   class MouseMovementListener extends MouseMotionAdapter {
      /**
       * Shows the sky coordinates under the mouse in the status bar
       */
      @Override
      public void mouseMoved(MouseEvent ev) {
         if (_statusBar != null) {
            Insets insets = getInsets();
            int width = getWidth() - insets.left - insets.right;
            int height = getHeight() - insets.top - insets.bottom;
            int x0 = width / 2;
            int y0 = height / 2;

            double x = ev.getPoint().getX() - x0 - insets.left;
            double y = -(ev.getPoint().getY() - y0 - insets.top);
            Direction dir = _projection.inverse(new RealPoint(x, y));
            _statusBar.setCoordinates(dir);
         }
      }
   }

   /**
    * Start dragging a rectangle
    *
    * @param ev
    */
   public void startDragging(MouseEvent ev) {
      // Create a new rectangle
      _rectangle = new Rectangle(ev.getX(), ev.getY(), 0, 0);
   }

   /**
    * Drag the rectangle
    *
    * @param ev
    */
   public void keepDragging(MouseEvent ev) {
      Graphics2D g2 = (Graphics2D) getGraphics();
      g2.setXORMode(Color.gray);
      g2.draw(_rectangle);
      _rectangle.setSize(ev.getX() - _rectangle.x, ev.getY() - _rectangle.y);
      g2.draw(_rectangle);
      g2.dispose();
   }

   /**
    * Stop dragging
    *
    * @return the rectangle, or null if too small
    */
   public Rectangle stopDragging(MouseEvent ev, int minSize) {
      int w = ev.getX() - _rectangle.x;
      int h = ev.getY() - _rectangle.y;
      _rectangle.setSize(w, h);
      this.repaint();
      if (w > minSize && h > minSize) {
         return _rectangle;
      } else {
         return null;
      }
   }

   /**
    * Center and zoom on the selected area
    *
    * @param rect
    */
   public void selectArea(Rectangle rect) {
      // Get panel width and height
      Insets insets = getInsets();
      int width = getWidth() - insets.left - insets.right;
      int height = getHeight() - insets.top - insets.bottom;

      // Get the panel center
      int x0 = width / 2 + insets.left;
      int y0 = height / 2 + insets.top;

      // Get rectangle center
      int xc = rect.x + rect.width / 2;
      int yc = rect.y + rect.height / 2;

      // Convert selected rectangle's center to direction
      Direction dc = _projection.inverse(new RealPoint(xc - x0, y0 - yc));

      if (dc == null) { // Outside plot
         return;
      }
      double oldScale = this.getToolBar().getScale();
      double scale1 = oldScale * getWidth() / rect.width;
      double scale2 = oldScale * getHeight() / rect.height;
      double scale = Math.min(scale1, scale2);

      // Retrieve the old phi coordinate
      Attitude old = this.getToolBar().getAttitude();
      double phi = old.getPhi();

      // Create new attitude
      Attitude att = new Attitude(dc.getAlpha(), dc.getDelta(), phi);

      // Set the new attitude and scale to the current view port
      this.getToolBar().setViewPort(att, scale);
   }
}
