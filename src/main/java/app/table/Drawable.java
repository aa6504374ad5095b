package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that can paint itself and report its bounds.
 */
public interface Drawable {
  /**
   * Paint this Drawable.
   * @param viewCtx
   */
  public void paint(Graphics2D viewCtx);
  /**
   * Reports the area this Drawable covers.
   */
  public Rectangle getBounds();
}
