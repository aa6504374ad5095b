package app.table;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A panel that paints nothing, not even its background.
 */
class RenderPanel extends JPanel {
  private final CanvasView owner;
  
  RenderPanel(final CanvasView parentView) {
    super();
    this.owner = parentView;
  }
  

  /**
   * Left empty so not even the background is filled; whatever lies behind shows through.
   */
  protected void paintComponent(final Graphics g) {
  }
}
