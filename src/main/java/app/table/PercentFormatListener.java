package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PercentFormatListener implements PropertyChangeListener {
  private final ZoomControl owner;
  PercentFormatListener(final ZoomControl toNotify) {
    this.owner = toNotify;
  }

  public void propertyChange(final PropertyChangeEvent evt) {
    // the new value counts tenths of a percent
    final int tenths = ((Number)evt.getNewValue()).intValue();
    final String percentFormat =
      String.valueOf(tenths / 10) +
      "." +
      String.valueOf(tenths % 10) +
      "%";
    // now alter the zoom box
    ZoomControl.getZoomBox(owner).setSelectedItem(percentFormat);
  }
}
