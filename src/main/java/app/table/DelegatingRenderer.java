/*
 * Adapts a RenderHost to the Renderer interface: both draw overloads pass their graphics context,
 * state and geometry or position unchanged to the owner.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * A Renderer that forwards draw requests to its owner.
 */
final class DelegatingRenderer implements Renderer {
  private final RenderHost owner;
  DelegatingRenderer(final RenderHost owner) {
    this.owner = owner;
  }
  public void draw(final Graphics2D g, final int state, final Geometry geometry) {
    owner.draw(g, state, geometry);
  }
  public void draw(final Graphics2D g, final int state, final Point2 pos) {
    owner.draw(g, state, pos);
  }
}
