package app.editor;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
*   Abstract text editor whose field has a button beside it. <p>
*/
abstract class TextFieldWithButtonEditor extends TextItemEditor {

    /** Key for final static String to perform Apply event. */
    static final String actionCommand = "JTextFieldJButtonEditor.actionCommand";

    TextFieldWithButton fieldComponent;

    TextFieldWithButtonEditor(final EditorContext source, final Map options, final JTextComponent component) {
        super(source, options, component);
    }

    /** Wraps the text component, installs the key listener and lets the button follow the enabled state. */
    void configure(final EditorContext source, final Map options) {
        // configure must run before getComponent() or setComponentEnabled(); until then
        // fieldComponent is null.
        fieldComponent = new TextFieldWithButton(textComponent);

        // Enter applies the text through this listener without waiting for the button.
        textComponent.addKeyListener(new TextFieldKeyListener(this));
        // The button follows ENABLED_PROPERTY events, which setComponentEnabled fires after each
        // real change.
        addNamedPropertyChangeListener(ENABLED_PROPERTY, new ComponentEnabler(fieldComponent.getButton()));
    }

    /** Returns the wrapping field component. */
    public JComponent getComponent() {
        return fieldComponent;
    }

    /** Applies the current text. */
    protected void commitText() {
        // Applies the whole current text of the field, as typed.
        applyText(textComponent.getText(), true);
    }

    /** Enable or disable this component. */
    public void setComponentEnabled(final boolean enabled) {
        // Compares against the inner text component's state and enables it with the wrapper. The
        // event reports the requested value, not a value read back.
        final boolean oldValue = textComponent.isEnabled();
        // Setting the state the inner field already has does nothing and fires no event.
        if (oldValue != enabled) {
            // Wrapper and inner field are set together so their enabled states agree.
            fieldComponent.setEnabled(enabled);
            textComponent.setEnabled(enabled);
            fireEnabledChanged(oldValue, enabled);
        }
    }

    /**
     * Same colors as TextEditorBase: a disabled field uses the inactive background.
     */
    Color getBackgroundColor(final boolean enabled) {
        return enabled ? EditorColors.getColor("TextField.background") : EditorColors
                .getColor("TextField.inactiveBackground");
    }
}
