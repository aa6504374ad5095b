package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small swatch of a color; no color paints nothing. Its text is the color as {@code #RRGGBB}.
 */
final class ColorIcon implements Icon {

    private Color color;

    ColorIcon(Color color) {
        this.color = color;
    }

    void setColor(Color color) {
        this.color = color;
    }

    public int getIconWidth() {
        // 16 by 12 must match the sizes used in paintIcon; change them together.
        return 16;
    }

    public int getIconHeight() {
        return 12;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (color != null) {
            g.setColor(color);
            g.fillRect(x, y, 16, 12);
            g.setColor(Color.BLACK);
            // drawRect covers one pixel more than its size, so 15 by 11 keeps the border inside
            // the 16 by 12 swatch.
            g.drawRect(x, y, 15, 11);
        }
    }

    /**
     * Returns the color as {@code #RRGGBB}, or empty text for no color.
     */
    public String toString() {
        // The mask drops alpha. For example, Color(255, 0, 0, 128) gives "#FF0000".
        return color == null ? "" : String.format("#%06X", Integer.valueOf(color.getRGB() & 0xFFFFFF));
    }
}
