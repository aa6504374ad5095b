package app.editor;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

/**
 * Applies the editor property holding a font name to the text component, keeping the base font's
 * style and size; no name gives the base font back.
 */
final class FontSetting implements PropertyChangeListener {

    private final JTextComponent component;
    private final Font baseFont;

    FontSetting(JTextComponent component, Font baseFont) {
        this.component = component;
        this.baseFont = baseFont;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only the family changes; the style and size stay those of the base font.
        Object name = evt.getNewValue();
        // A null name restores the base font; an unknown name gives a default family rather than
        // an error.
        component.setFont(name == null ? baseFont
                : new Font(name.toString(), baseFont.getStyle(), baseFont.getSize()));
    }
}
