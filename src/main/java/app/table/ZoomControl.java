package app.table;

import javax.swing.JComboBox;

/**
 * Zoom widget: an editable combo box showing the zoom as a percent text.
 */
class ZoomControl {
  private final JComboBox zoomBox = new JComboBox();

  ZoomControl() {
    // Editable, so that a zoom percent missing from the list can be typed in.
    zoomBox.setEditable(true);
  }

  static JComboBox getZoomBox(final ZoomControl control) {
    return control.zoomBox;
  }
}
