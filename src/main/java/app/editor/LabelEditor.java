/*
 * Shows a value as read-only label text, using the value's toString and an empty string for null.
 * The JLabel is created lazily on first use and carries this editor under a client property key.
 * The undefined state is not supported: it always reads false, and setting it does nothing.
 */
package app.editor;

import app.table.HashChain;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class LabelEditor
        extends BaseItemEditor {
    /** The visual component. */
    private JLabel label;
    private Object value;
    private static final long keySeed = HashChain.combine(-5075213851550983354L, -9116122265763917911L, null).nextValue(192122406266823L);

    public LabelEditor(EditorContext context)
    {
        super(context);
        label = null;
        value = null;

        // An undefined context value is skipped, leaving value null and the label not yet built.
        if (!context.isValueUndefined()) {
            setValue(context.getValue());
        }
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object newValue)
    {
        // value keeps the original object, while the label shows only its string form.
        value = newValue;
        ensureComponent();
        label.setText((newValue != null) ? newValue.toString() : "");
    }

    public boolean isEnabled()
    {
        ensureComponent();
        return label.isEnabled();
    }

    public void setEnabled(boolean enabled)
    {
        ensureComponent();
        label.setEnabled(enabled);
    }

    public boolean isValueUndefined()
    {


        return false;
    }

    public void setValueUndefined(boolean undefined)
    {
    }

    public JComponent getComponent()
    {
        ensureComponent();
        return label;
    }

    private void ensureComponent()
    {
        long key = keySeed ^ 0x218614cde0b1L;

        if (label == null) {
            label = new JLabel();
            label.putClientProperty("DefaultEditorFactory.editor", this);
        }
    }
}
