/*
 * Toolbar that paints up to two banner images behind its buttons, after the normal toolbar
 * background. With only a left image, that image is stretched over the whole toolbar. With both
 * images, the resize strategy picks which one keeps its natural width while the other stretches
 * over the rest. With only a right image, nothing extra is drawn.
 */
package esac.archive.absi.modules.cl.skymap.gui.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JToolBar;

public class JToolbarWithBanner extends JToolBar {
    

    private static final long serialVersionUID = 1L;

    public static final int RESIZE_LEFT_IMAGE = 0;
    public static final int RESIZE_RIGHT_IMAGE = 1;
   
    private Image _leftImage;
    private Image _rightImage;
    /**
     * Any value other than RESIZE_RIGHT_IMAGE behaves as RESIZE_LEFT_IMAGE: the right image keeps
     * its width and the left one stretches.
     */
    private int _resizeStrategy = RESIZE_LEFT_IMAGE;



    public JToolbarWithBanner(Image image) {
	this(image, null);
    }
    
    public JToolbarWithBanner(Image leftImage, Image rightImage, int strategy){
        _leftImage = leftImage;
        _rightImage = rightImage;
	_resizeStrategy = strategy;
    }

    public JToolbarWithBanner(Image leftImage, Image rightImage){
        this(leftImage, rightImage, RESIZE_LEFT_IMAGE);
    }


    @Override
    protected void paintComponent( Graphics g ) {
	super.paintComponent(g);
	Dimension size = this.getSize();
        if (_rightImage == null) {
            if (_leftImage != null){
                rescaleImage(g, _leftImage);
            }

        }else{
            if (_leftImage != null){
                if (_resizeStrategy != RESIZE_RIGHT_IMAGE){
                    // For example, on an 800-pixel-wide toolbar with a 200-pixel right image, the
                    // right image covers x 600 to 800 and the left is stretched over 0 to 600.
                    // Both take the full height.
                    int fixedWidth = _rightImage.getWidth(this);
                    g.drawImage(_rightImage, size.width - fixedWidth, 
			0, fixedWidth, size.height, this);
		    g.drawImage(_leftImage, 0, 0, size.width - fixedWidth,
			size.height, this);
		}else{
                    int fixedWidth = _leftImage.getWidth(this);
	
		    g.drawImage(_leftImage, 0, 0, fixedWidth, 
			size.height, this);

		    g.drawImage(_rightImage, fixedWidth, 
			0, size.width - fixedWidth, size.height, this);
                }
            }
        }    
    }

    
    private void rescaleImage(Graphics g, Image image) {

	    BufferedImage bImage = getBufferedImage(image);

	    // These factors map the image onto the toolbar's current size. For example, a 400 by 20
	    // image on an 800 by 40 toolbar gets 2.0 and 2.0.
	    double xScale = (double) getWidth() / bImage.getWidth();
	    double yScale = (double) getHeight() / bImage.getHeight();
	    Graphics2D g2d = (Graphics2D) g;

	    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
		    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	    AffineTransform at = AffineTransform.getScaleInstance(xScale, yScale);
	    g2d.drawRenderedImage(bImage, at);
    }
    
    private BufferedImage getBufferedImage(Image image) {
        // A new copy is made on every paint. TYPE_INT_RGB has no alpha channel, so transparency in
        // the source image is not kept.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null),
                image.getHeight(null), BufferedImage.TYPE_INT_RGB);
	Graphics g = bufferedImage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bufferedImage;
    }
}
