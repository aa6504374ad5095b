package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Just a special rendering class which supports colors in combo boxes.
 */
public class ColorIconRenderer extends DefaultListCellRenderer {
  /**
   * Creates a new color icon renderer.
   */
  public ColorIconRenderer() {
    // The icon is installed through the superclass once, because this class's own setIcon ignores
    // every later icon.
    super.setIcon(new ColorIcon(null));
  }
  
  /**
   * Text set by the list machinery is dropped; the text comes from the icon instead.
   */
  public void setText(final String str) {
    // ColorIcon provides its own text
  }
  
  public void setIcon(final Icon icon) {
    // The color icon set in the constructor is kept
  }
  
  public Component getListCellRendererComponent(final JList list, 
                                                final Object value,
                                                final int index,
                                                final boolean isSelected,
                                                final boolean cellHasFocus) {
    final Component c = super.getListCellRendererComponent(list, value, index,
                                                           isSelected, 
                                                           cellHasFocus);
    final ColorIcon icon = (ColorIcon) super.getIcon();
    // The value must be a Color or null; any other type makes this cast throw.
    icon.setColor((Color) value);
    super.setText(icon.toString());
    return c;
  }
}
