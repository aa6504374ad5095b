/*
 * Binds a JTextComponent to a value that is held as committed text and converted through a
 * Formatter. The constructor chooses the converter and the focus behaviour, runs the configure
 * hook, and loads the context value as text. Only after that does it attach the document listener.
 * Changes reach the value through applyText, which parses the old and new text, compares them,
 * asks for a veto, stores the formatted result and fires valueChanged. getValue simply parses the
 * stored text again, and subclasses supply the background colour.
 */
package app.editor;

import app.format.Formatter;
import app.format.FormatterProvider;
import app.table.HashChain;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

abstract class TextItemEditor extends BaseItemEditor implements PropertyStore {

    public static final String CONVERTER_PROPERTY;

    public static final String DOCUMENT_PROPERTY;

    protected JTextComponent textComponent;

    protected boolean editing;

    String text;

    Formatter converter = null;

    private final DocumentListener documentListener;

    private static final long cipherKey = HashChain.combine(
            -5032764445431235495L, -3846624815061870811L, null).nextValue(100007992523971L);

    protected TextItemEditor(EditorContext context, Map options, JTextComponent component)
    {
        super(context);
        long key = cipherKey ^ 0x18adec643375L;
        boolean flowFlag = EditorContext.flowFlag;

        // The converter is looked up in options first, then in the context; when neither holds a
        // Formatter, the provider default is used.
        if (options != null) {
            Object tmp = options.get(EditorKeys.CONVERTER);
            if (tmp instanceof Formatter) {
                this.converter = (Formatter)tmp;
            }
        }

        if (this.converter == null) {
            Object tmp = context.getProperty(EditorKeys.CONVERTER);
            if (tmp instanceof Formatter) {
                this.converter = (Formatter)tmp;
                if (flowFlag) {
                    this.converter = FormatterProvider.getDefault();
                }
            } else {
                this.converter = FormatterProvider.getDefault();
            }
        }

        boolean selectOnFocus;
        // When options is non-null, the select-on-focus flag comes only from options, so a missing
        // key there means false even if the context sets it.
        if (options != null) {
            selectOnFocus = Boolean.TRUE.equals(options.get("ItemEditor.selectTextOnFocusGained"));
            if (flowFlag) {
                selectOnFocus = Boolean.TRUE
                        .equals(context.getProperty("ItemEditor.selectTextOnFocusGained"));
            }
        } else {
            selectOnFocus = Boolean.TRUE
                    .equals(context.getProperty("ItemEditor.selectTextOnFocusGained"));
        }

        this.textComponent = component;
        this.textComponent.addKeyListener(new EditorKeyListener(this));
        // With select-on-focus, one FocusMouseListener handles both focus and mouse events;
        // otherwise a FocusHandler is installed.
        if (selectOnFocus) {
            FocusMouseListener focusMouseListener = new FocusMouseListener(this);
            this.textComponent.addFocusListener(focusMouseListener);
            this.textComponent.addMouseListener(focusMouseListener);
            if (flowFlag) {
                this.textComponent.addFocusListener(new FocusHandler(this));
            }
        } else {
            this.textComponent.addFocusListener(new FocusHandler(this));
        }

        // configure runs from this constructor before any subclass field initialisers have run, so
        // an override must not rely on its own fields being set.
        configure(context, options);
        // The initial text is loaded before the document listener is attached, so neither this
        // setText nor the clearing done by setEditing reaches DocumentHandler.
        applyText(formatValue(context.getValue()), true);

        this.editing = false;
        setEditing(context.isEditing());
        setEnabled(context.isEnabled());

        this.documentListener = new DocumentHandler(this);

        this.textComponent.getDocument().addDocumentListener(this.documentListener);

        // Registers the component's current font under the fontName key through the inherited
        // defineProperty.
        defineProperty("ItemEditor.fontName", new FontSetting(component, component.getFont()));

    }

    /**
     * The three PropertyStore methods delegate to the inherited properties store.
     */
    public Object getProperty(String s) {
        return properties.getProperty(s);
    }

    public void removeProperty(String s) {
        properties.removeProperty(s);
    }

    public void setProperty(String s, Object o) {
        properties.setProperty(s, o);
    }


    /**
     * Empty hook that subclasses may override to read their own settings from the context and
     * options.
     */
    void configure(EditorContext context, Map options) {

    }

    public void setEditing(boolean editing) {
        if (isEditing() != editing) {
            boolean oldEditing = this.editing;
            this.editing = editing;

            if (editing) {
                // Entering editing clears the field but not the stored text, so getValue still
                // parses the last committed text.
                this.textComponent.setBackground(EditorColors.getEditingBackground());
                this.textComponent.setText("");
                if (EditorContext.flowFlag) {
                    this.textComponent.setBackground(getBackgroundColor(isEnabled()));
                }
            } else {
                this.textComponent.setBackground(getBackgroundColor(isEnabled()));
            }

            editingChanged(oldEditing, editing);
        }
    }

    abstract Color getBackgroundColor(boolean enabled);

    public Object getValue() {
        // Parses the last committed text rather than the field, so typed input shows up here only
        // after commitText.
        return parseValue(this.text);
    }

    public void setValue(Object value) {
        applyText(formatValue(value), true);
    }

    public Document getDocument() {
        return this.textComponent.getDocument();
    }

    public void setDocument(Document document) {
        Document oldDocument = this.textComponent.getDocument();
        // The same document returns early, with no event.
        if (!ObjectUtil.isDifferent(oldDocument, document)) {
            return;
        } else {
            oldDocument.removeDocumentListener(this.documentListener);

            // The text is copied into the new document before the listener is reattached, so the
            // copy fires no DocumentHandler callbacks.
            String text = this.textComponent.getText();
            this.textComponent.setDocument(document);

            propertyChanged(DOCUMENT_PROPERTY, oldDocument, document);

            this.textComponent.setText(text);

            document.addDocumentListener(this.documentListener);
            return;
        }
    }

    public boolean isEnabled() {
        return this.textComponent.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        boolean wasEnabled = this.textComponent.isEnabled();
        if (wasEnabled != enabled) {
            this.textComponent.setEnabled(enabled);
            enabledChanged(wasEnabled, enabled);
        }
    }

    public boolean isEditing() {
        return this.editing;
    }

    public JComponent getComponent() {
        return this.textComponent;
    }

    public Formatter getConverter() {
        return this.converter;
    }

    public void setConverter(Formatter converter) {
        // Replacing the converter leaves the stored text as it is; only later parsing and
        // formatting use the new one.
        Formatter oldConverter = this.converter;
        if (!ObjectUtil.isDifferent(oldConverter, converter)) {
            return;
        } else {
            this.converter = converter;
            propertyChanged(CONVERTER_PROPERTY, oldConverter, converter);
            return;
        }
    }

    // Parses the new text and commits it as the value unless the change is vetoed.
    void applyText(String newText, boolean updateField) {
        String oldText = this.text;
        if (ObjectUtil.isDifferent(oldText, newText)) {
            Object oldValue;
            Object newValue;
            try {
                // A parse failure on either text puts the old text back into the field and keeps
                // the value.
                oldValue = parseValue(oldText);
                newValue = parseValue(newText);
            } catch (Exception e) {
                this.textComponent.setText(oldText);
                return;
            }

            try {
                // If both texts parse to equal values, such as "05" and "5" under a numeric
                // formatter, nothing is committed. With updateField the field shows the old text
                // again; commitText leaves the typed text in place.
                if (!ObjectUtil.isDifferent(oldValue, newValue)) {
                    if (!updateField) {
                        return;
                    } else {
                        this.textComponent.setText(oldText);
                        return;
                    }
                }
            } catch (Exception e) {
                throw e;
            }

            try {
                // A veto puts the old text back into the field and returns without storing
                // anything.
                vetoableChange(VALUE_PROPERTY, oldValue, newValue);
            } catch (PropertyVetoException e) {
                this.textComponent.setText(oldText);
                return;
            }

            try {
                // The stored text is the formatted value, not the raw input, so "05" committed as
                // 5 is stored as the formatter's form of 5. The field is rewritten only when
                // updateField is set.
                this.text = formatValue(newValue);
                if (updateField) {
                    this.textComponent.setText(this.text);
                }
            } catch (Exception e) {
                throw e;
            }

            // Listeners hear of the change only after the stored text and the field are updated.
            valueChanged(oldValue, newValue);
        }
    }

    /**
     * Strings pass through unformatted. Other values are formatted by their runtime class, and
     * null by Object.
     */
    private String formatValue(Object value) {
        long key = cipherKey ^ 0x7b0a9a96f725L;

        if (value instanceof String) {
            return (String)value;
        } else {
            Formatter formatter = this.converter != null ? this.converter :
                    FormatterProvider.getDefault();
            Class type;
            if (value != null) {
                type = value.getClass();
            } else {
                type = Object.class;
            }

            return formatter.format(value, type);
        }
    }

    private Object parseValue(String text) {
        // Parsing falls back to the provider default when no converter is set. The target type
        // is the class of the context's current value, or String when it has none.
        Formatter formatter = this.converter != null ? this.converter : FormatterProvider.getDefault();
        Object current = getContext().getValue();
        return formatter.parse(text, current != null ? current.getClass() : String.class);
    }

    protected void commitText() {
        // Passes false so the field keeps the user's text as typed, even when the stored text is
        // its formatted form.
        applyText(this.textComponent.getText(), false);
    }

    private void processFocusLost(FocusEvent event) {
        // A temporary focus loss, as to a popup or another window, does not commit, and neither
        // does any loss while editing.
        if (!isEditing() && !event.isTemporary()) {
            commitText();
        }

        // The caret returns to the start on every focus loss, committed or not.
        this.textComponent.setCaretPosition(0);
    }

    static int getColumns(EditorContext context, Map options) {
        // Example: COLUMNS 20 with the alternate flag set and ALTERNATE_COLUMNS unset gives 20. An
        // ALTERNATE_COLUMNS holding the String "30" replaces it, fails the Integer test and gives
        // 5.
        Object value = context.getProperty(ColumnKeys.COLUMNS);
        if (options != null && toBoolean(options.get(FlagKeys.ALTERNATE))) {
            Object alternate = context.getProperty(ColumnKeys.ALTERNATE_COLUMNS);
            if (alternate != null) {
                value = alternate;
            }
        }

        int columns;
        if (value instanceof Integer) {
            columns = ((Integer)value).intValue();
        } else {
            columns = 5;
        }

        return columns;
    }

    static int getRows(EditorContext context, Map options) {
        // Same rules as getColumns, using ROWS and ALTERNATE_ROWS with a fallback of 5.
        Object value = context.getProperty(ColumnKeys.ROWS);
        if (options != null && toBoolean(options.get(FlagKeys.ALTERNATE))) {
            Object alternate = context.getProperty(ColumnKeys.ALTERNATE_ROWS);
            if (alternate != null) {
                value = alternate;
            }
        }

        int rows;
        if (value instanceof Integer) {
            rows = ((Integer)value).intValue();
        } else {
            rows = 5;
        }

        return rows;
    }

    private static boolean toBoolean(Object value) {
        long key = cipherKey ^ 0x299619cdd38fL;
        boolean result;
        try {
            // Only a Boolean yields its own value; null and any other type give false.
            if (value == null) {
                result = false;
            } else if (!(value instanceof Boolean)) {
                result = false;
            } else {
                result = ((Boolean)value).booleanValue();
            }
        } catch (Exception e) {
            System.err.println("WARNING: YUtil.getBool cannot convert to boolean");

            result = false;
        }

        return result;
    }

    /**
     * Static entry that lets package code run the private focus-lost handling.
     */
    static void dispatchFocusLost(TextItemEditor editor, FocusEvent event) {
        editor.processFocusLost(event);
    }

    static {
        // Names passed to propertyChanged by setConverter and setDocument.
        CONVERTER_PROPERTY = "converter";
        DOCUMENT_PROPERTY = "document";
    }
}
