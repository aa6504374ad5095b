package app.table;

import javax.swing.JComponent;

/**
 * The view that shows nodes and edges.
 */
class CanvasView extends JComponent {
}
