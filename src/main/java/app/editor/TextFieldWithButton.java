/*
 * Wraps a text field and a button on its right in one panel that stands in for the field for
 * focus, selection and keys. Focus requests and selection calls go straight to the field. Key
 * bindings addressed to the panel itself are redispatched to the field. The button is made
 * unfocusable, so the field keeps keyboard focus.
 */
package app.editor;

import app.table.HashChain;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

class TextFieldWithButton
        extends JPanel
        implements TextFieldHolder {
    private static final long keySeed = HashChain.combine(-6656195932274620507L, -914297206740275169L, null).nextValue(185153998676816L);
    private final JTextField textField;
    private final AbstractButton button;

    TextFieldWithButton(JTextComponent field)
    {
        super(new BorderLayout());
        long key = keySeed ^ 0x45d645db3428L;

        // The component must be a JTextField; anything else fails this cast with
        // ClassCastException.
        textField = (JTextField) field;

        add(textField, "Center");

        int height = textField.getPreferredSize().height;
        button = FlagKeys.createButton(height);
        button.setFocusable(false);
        add(button, "East");

        setOpaque(false);
    }

    public JTextField getTextField()
    {
        return textField;
    }

    public AbstractButton getButton()
    {
        return button;
    }

    /**
     * Focus is moved to the parent first so it does not vanish with the removed panel. The button
     * is made unfocusable during removal and gets its own focusability back afterwards.
     */
    public void removeNotify()
    {
        if ((button.hasFocus()) || (textField.hasFocus()) || (hasFocus())) {
            getParent().requestFocusInWindow();
        }

        boolean focusable = button.isFocusable();
        button.setFocusable(false);
        super.removeNotify();
        button.setFocusable(focusable);
    }

    protected boolean processKeyBinding(KeyStroke stroke, KeyEvent event, int condition, boolean pressed)
    {
        // Bindings for events from the field or the button are handled the normal way.
        if ((event.getSource() == textField) || (event.getSource() == button)) {
            return super.processKeyBinding(stroke, event, condition, pressed);
        }

        // forward keys aimed at the panel to the text field
        KeyEvent forwarded = new KeyEvent(textField, event.getID(), event.getWhen(), event.getModifiers(), event.getKeyCode(), event.getKeyChar(), event.getKeyLocation());

        // The copy keeps the event's id, time, modifiers, key code, char and location but names
        // the text field as its source. redispatchEvent delivers it to the field without running
        // it through focus-manager routing again.
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        focusManager.redispatchEvent(textField, forwarded);

        // Returning true reports the key as handled, so the panel's own bindings do not process it
        // further.
        return true;
    }

    public void requestFocus()
    {
        textField.requestFocus();
    }

    public boolean requestFocusInWindow()
    {
        return textField.requestFocusInWindow();
    }

    public void selectRange(int start, int end)
    {
        // Offsets are character positions in the field's text; JTextComponent.select clamps values
        // that fall outside it.
        textField.select(start, end);
    }

    public void selectAll()
    {
        textField.selectAll();
    }
}
