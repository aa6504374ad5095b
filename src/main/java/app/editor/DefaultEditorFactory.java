/*
 * Creates editors for items: a ModelEditor for a whole ItemDescriptor, or, for a single
 * EditorContext, an editor chosen by the item's concrete type and its attributes. The factory
 * holds an ItemEditorContext that the type-specific editors receive through getContext. When none
 * is set, creating a model editor borrows the model's context for the construction only. Item
 * attributes, and optionally a props map from the caller, steer choices such as text input for
 * colors, numeric range editors, grouping, comment areas and radio versus combo selection. Every
 * item editor created is stored on its item before it is returned.
 */
package app.editor;

import app.table.HashChain;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPasswordField;

public class DefaultEditorFactory implements EditorFactory, ItemEditorProvider {

    /**
     * Attribute keys looked up on items; the enum style, enum alignment and string style keys
     * steer the editor choice in createEditor.
     */
    public static final String enumAlignmentKey = "DefaultEditorFactory.enumAlignment";
    public static final String enumStyleKey = "DefaultEditorFactory.enumStyle";
    public static final String stringStyleKey = "DefaultEditorFactory.stringStyle";
    public static final String controllerIdKey = "DefaultEditorFactory.controllerId";
    public static final String fillSpaceWeightKey = "DefaultEditorFactory.fillSpaceWeight";
    public static final String cardIdKey = "DefaultEditorFactory.cardId";
    public static final String maxValueLabelTextKey = "DefaultEditorFactory.maxValueLabelText";
    public static final String minValueLabelTextKey = "DefaultEditorFactory.minValueLabelText";
    private static final String stringEditableKey = "DefaultEditorFactory.stringEditable";

    /**
     * Values compared with those attributes: styleValue selects a radio group, cardValue and
     * cardDefaultValue map to horizontal and vertical radio alignment, and the two text style
     * values force a CommentAreaEditor or a FormattedTextEditor respectively.
     */
    public static final Object alignmentValue = EditorStyles.ALIGNMENT;
    public static final Object styleValue = EditorStyles.STYLE;
    public static final Object passwordStyleValue = TextStyles.PASSWORD;
    public static final Object defaultStyleValue = TextStyles.DEFAULT;
    public static final Object cardValue = RadioGroupItemEditor.HORIZONTAL;
    public static final Object cardDefaultValue = RadioGroupItemEditor.VERTICAL;

    /**
     * Context handed to type-specific editors; it may be null, in which case createEditor for a
     * descriptor fills it in for the duration of the construction.
     */
    private ItemEditorContext controller;

    public DefaultEditorFactory() {
    }

    public ItemEditorContext getContext() {
        return controller;
    }

    public void setContext(ItemEditorContext controller) {
        this.controller = controller;
    }

    public CellEditor createEditor(ItemDescriptor model) {
        return createEditor(model, null );
    }

    /**
     * The props map is not used here. When no context is set, the model's own context is installed
     * only while the ModelEditor is built, so the ModelEditor, which receives this factory, can
     * reach it through getContext. The finally block clears it again even if construction throws,
     * and the model is bound to the new editor afterwards.
     */
    public CellEditor createEditor(ItemDescriptor model, Map props) {
        ModelEditor modelEditor;
        if (getContext() == null) {
            setContext(model.getContext());
            try {
                modelEditor = new ModelEditor(model, this);
            } finally {
                setContext(null);
            }
        } else {
            modelEditor = new ModelEditor(model, this);
        }
        model.bind(modelEditor);
        return modelEditor;
    }

    /**
     * Same as the two-argument form with no props.
     */
    public ItemEditor createEditor( EditorContext item) {
      return createEditor(item, null);
    }

    /**
     * Tests the item types in a fixed order and uses the first that matches, so an item
     * implementing several of these types gets the editor of the earliest branch; an item matching
     * none gets a FallbackItemEditor.
     */
    public ItemEditor createEditor( EditorContext item, Map props) {
        ItemEditor editor = null;
        if (item instanceof LabelItem) {
            editor = new LabelEditor( item);

        } else if (item instanceof ColorOptionItem) {

            boolean allowText = false;
            // A non-null props entry wins over the item attribute, and only when props has none is
            // the item consulted; for example, props holding Boolean.FALSE blocks text input even
            // if the item says TRUE.
            Object mapValue = props == null ? null :
                props.get("ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT");
            if( mapValue != null ) {
              allowText = Boolean.TRUE.equals( mapValue );
            } else {
              allowText = Boolean.TRUE.equals( item.get("ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT"));
            }
            if( allowText ) {
              editor = ColorFieldEditor.create((ColorOptionItem) item,
                  getContext());
            } else {
              editor = new ColorChooserEditor((ColorOptionItem) item,
                  getContext());
            }
        } else if (item instanceof ListItem) {
            editor = new StaticItemEditor( (ListItem) item
                , getContext());

        } else if (item instanceof OptionItemHost) {
            editor = new IconOptionEditor( (OptionItemHost) item
                , getContext());

        } else if (item instanceof ComponentItem) {
            editor = new ComponentValueItem( (ComponentItem) item);

        } else if (item instanceof NumberItem) {
            Object minValue = item.get(NumberItem.MINIMUM);
            Object maxValue = item.get(NumberItem.MAXIMUM);
            // Both bounds as Double give a full numeric editor, exactly one gives a range editor,
            // and neither gives a plain formatted text field; for example, a minimum of 0.0 with
            // no maximum takes the RangeEditors path.
            if (minValue instanceof Double && maxValue instanceof Double) {
                editor = NumericEditors.create( (NumberItem) item, props, getContext());
            } else if (minValue instanceof Double || maxValue instanceof Double) {
                editor = RangeEditors.createDoubleRange(item, props);
            } else {
                Locale locale = (Locale) item.get(NumberItem.LOCALE);
                final NumberFormatHelper numberFormat = new NumberFormatHelper(locale);
                Object mapObj = item.get( NumberItem.GROUPING);
                if( Boolean.TRUE.equals( mapObj)) {
                  numberFormat.setGrouping( true);
                }
                // When the caller passed props, that same map is used: the converter is put in for
                // the construction, and afterwards the earlier entry is put back or the key
                // removed, leaving the map as it was. hadConverter is tested apart from
                // priorConverter, so a key mapped to null is restored as present rather than
                // removed.
                Map fmap = props != null ? props : new HashMap();
                DecimalFormatConverter converter =
                    new DecimalFormatConverter( locale,
                        DecimalFormatConverter.MIN_VALUE,
                        DecimalFormatConverter.MAX_VALUE);
                boolean hadConverter = fmap.containsKey(EditorKeys.CONVERTER);
                Object priorConverter = fmap.get(EditorKeys.CONVERTER);
                fmap.put(EditorKeys.CONVERTER, converter);
                FormattedTextEditor fte =
                    new FormattedTextEditor(item, fmap);
                fte.setFormatter(numberFormat);
                if( hadConverter ) {
                  fmap.put(EditorKeys.CONVERTER, priorConverter);
                } else {
                  fmap.remove(EditorKeys.CONVERTER);
                }
                editor = fte;
            }
        } else if (item instanceof IntegerItem) {
            Object minValue = item.get(IntegerItem.MINIMUM);
            Object maxValue = item.get(IntegerItem.MAXIMUM);
            // Same three-way split for integers: both bounds as Integer, one of them, or neither.
            // With neither, props goes through unchanged and only an IntegerFormatter is added,
            // with grouping only for a TRUE attribute.
            if (minValue instanceof Integer && maxValue instanceof Integer) {
                editor = NumericEditors.create( (IntegerItem) item, props, getContext());
            } else if (minValue instanceof Integer || maxValue instanceof Integer) {
                editor = RangeEditors.createIntegerRange( item, props);
            } else {
                FormattedTextEditor fte = new FormattedTextEditor(item, props);
                IntegerFormatter fmt = new IntegerFormatter();
                Object mapObj = item.get( IntegerItem.GROUPING);
                if( Boolean.TRUE.equals( mapObj)) {
                  fmt.setGrouping( true);
                }
                fte.setFormatter( fmt);
                editor = fte;
            }
        } else if (item instanceof CommentItem) {
          editor = new CommentAreaEditor( item, props, false);
        } else if (item instanceof TextItem) {
          // TextItem and MultiLineTextItem both get a TextFieldEditor.
          editor = new TextFieldEditor( item, props);
        } else if (item instanceof MultiLineTextItem) {
            editor = new TextFieldEditor(item, props);
        } else if (item instanceof PasswordItem) {
            // The current value is cast to String and seeds the JPasswordField handed to the
            // formatted editor; a null value gives an empty field.
            String text = (String) item.getValue();
            editor = new FormattedTextEditor(
              item, props, new JPasswordField( text));
        } else if (item instanceof ColumnKeys) {
            // The count comes from ColumnKeys.COUNT, replaced by ColumnKeys.OVERRIDE when props
            // sets FlagKeys.ENABLED to Boolean TRUE and the item holds a non-null override; a
            // value that is not an Integer leaves the bound at 0.
            int bound = 0;
            Object mapObj = item.get(ColumnKeys.COUNT);
            if( props != null) {
              boolean enabled = toBoolean(props.get( FlagKeys.ENABLED));
              if(enabled) {
                Object opc = item.get( ColumnKeys.OVERRIDE);
                if( opc != null) {
                  mapObj = opc;
                }
              }
            }
            if (mapObj instanceof Integer) {
                bound = ( (Integer) mapObj).intValue();
            }

            // An explicit style wins: password style gives a CommentAreaEditor and default style a
            // FormattedTextEditor. Without one, a bound above 1 picks CommentAreaEditor; for
            // example, COUNT 3 gives CommentAreaEditor and COUNT 1 a FormattedTextEditor. editable
            // is true unless the item holds Boolean.FALSE under stringEditableKey.
            Object style = item.get(stringStyleKey);
            boolean editable = !Boolean.FALSE.equals(
                    item.get(stringEditableKey));
            if( passwordStyleValue.equals( style)) {
              editor = new CommentAreaEditor( item, props, editable);
            } else if( defaultStyleValue.equals( style)) {
              editor = new FormattedTextEditor( item, props);
            } else if ( bound  > 1) {
                editor = new CommentAreaEditor( item, props, editable);
            } else {
              editor = new FormattedTextEditor( item, props);
            }
        } else if (item instanceof SelectionItem) {
            // Only an enum style equal to styleValue gives a RadioGroupItemEditor. Before that,
            // the enum alignment attribute is copied onto the radio editor's own alignment key,
            // and any other alignment value leaves that key as it was.
            Object style = item.get( enumStyleKey);
            if( styleValue.equals( style)) {
              Object v = item.get( enumAlignmentKey);
              if( cardValue.equals( v)) {
                item.put( RadioGroupItemEditor.ALIGNMENT_KEY,
                    RadioGroupItemEditor.HORIZONTAL);
              } else if( cardDefaultValue.equals(v)) {
                  item.put(RadioGroupItemEditor.ALIGNMENT_KEY,
                      RadioGroupItemEditor.VERTICAL);
              }
              editor = new RadioGroupItemEditor((SelectionItem) item
                  , getContext());
            } else {
              editor = new ComboBoxEditor((SelectionItem) item
                , getContext());
            }
        } else {
          editor = new FallbackItemEditor( this, item);
        }
        // Runs for every branch, the fallback included, so the item always refers to the editor
        // returned.
        item.setEditor(editor);
        return editor;
    }

    protected CellEditor createCellEditor(CellItem contr) {
        return new ValueCellEditor(contr, this);
    }


    private static final long seed = HashChain.combine( -1746241242196138501L, -4495456339807718409L, null).
                nextValue(55915154907457L);
    /**
     * Returns the value of a Boolean, and false for null or for any other type.
     */
    private boolean toBoolean(Object obj) {
        boolean value = false;
        try {
            if (obj == null) {
                return false;
            } else if (obj instanceof Boolean) {
                value = ( (Boolean) obj).booleanValue();
            }
            return value;
        } catch (Exception e) {
            System.err.println("WARNING: YUtil.getBool" +
                               " cannot convert to boolean");
        }
        return false;
    }

}
