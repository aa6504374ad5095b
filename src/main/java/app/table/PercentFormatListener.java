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
    final int pattern = ((Number)evt.getNewValue()).intValue();
    final String percentFormat =
      String.valueOf(pattern / 10) +
      "." +
      String.valueOf(pattern % 10) +
      "%";
    // now alter the zoom box
    ZoomControl.getZoomBox(owner).setSelectedItem(percentFormat);
  }
}
