/*
 * Wraps an icon so that both its reported size and its painting are multiplied by a factor.
 */
package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Paints an icon scaled by a factor.
 */
final class ScaledIcon implements Icon {

    private final Icon icon;
    private final double factor;

    ScaledIcon(Icon icon, double factor) {
        this.icon = icon;
        this.factor = factor;
    }

    public int getIconWidth() {
        // Sizes are rounded, so a 15-pixel icon scaled by 1.5 reports 23, because 22.5 rounds up.
        return (int) Math.round(icon.getIconWidth() * factor);
    }

    public int getIconHeight() {
        return (int) Math.round(icon.getIconHeight() * factor);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Drawing happens on a copy of the graphics, so the translate and scale never reach the
        // caller's graphics; the copy is disposed afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y);
        g2.scale(factor, factor);
        icon.paintIcon(c, g2, 0, 0);
        g2.dispose();
    }
}
