/*
 * Swing action that opens a color chooser dialog for a ColorChooserEditor and feeds the result
 * back to it. Before the dialog is shown, it copies the chooser's label texts from the item
 * context into UIManager. A LocalizedStrings context is switched to app lookup while those texts
 * are read and then set back to its previous mode. A non-null result becomes the editor's value,
 * and a null result only commits the editor.
 */
package app.editor;

import app.table.HashChain;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Action that shows a color chooser for the editor's color value.
 */
class ColorChooserAction extends AbstractAction {

    /**
     * Source of the chooser's label texts and of the dialog title; when it is null, UIManager is
     * left as it is.
     */
    private final ItemEditorContext strings;
    private final JComponent parent;

    /**
     * Supplies the initial color and the option, and receives either the chosen color or a commit.
     */
    private final ColorChooserEditor owner;

    private static final long seed = HashChain.combine(-2534882992402282374L, 5786989589806958103L, null).
                nextValue(92334950110646L);

    ColorChooserAction(ColorChooserEditor owner, String text, ItemEditorContext strings, JComponent parent) {
        super(text);

        this.owner = owner;
        this.strings = strings;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent evt) {
        // Holds the previous lookup mode of the strings so it can be put back once the labels have
        // been read.
        boolean useAppLookup = false;
        // Without a context no UIManager entries are written, so the dialog uses whatever chooser
        // texts are already installed.
        if (strings != null) {
            String[] lookups = { "ColorChooser.okText",
                "ColorChooser.cancelText",
                "ColorChooser.previewText",
                "ColorChooser.resetText",
                "ColorChooser.rgbBlueMnemonic",
                "ColorChooser.rgbBlueText",
                "ColorChooser.rgbGreenMnemonic",
                "ColorChooser.rgbGreenText",
                "ColorChooser.rgbNameText",
                "ColorChooser.rgbRedMnemonic",
                "ColorChooser.rgbRedText",
                "ColorChooser.sampleText",
                "ColorChooser.swatchesNameText",
                "ColorChooser.swatchesRecentText" };
            if (strings instanceof LocalizedStrings) {
                LocalizedStrings strs =  (LocalizedStrings) strings;
                useAppLookup = strs.isUseAppLookup();
                strs.setUseAppLookup( true);
            }
            for( int i = 0; i < lookups.length; i++ ) {
                String lookup = lookups[i];
                // UIManager.put changes a global default, so these texts also apply to any color
                // chooser created later under the same look and feel.
                UIManager.put(lookup, strings.getString(lookup));
            }
            // Puts back the mode read before the loop, so app lookup is switched on only while
            // these labels are read.
            if (strings instanceof LocalizedStrings) {
                LocalizedStrings strs =  (LocalizedStrings) strings;
                strs.setUseAppLookup( useAppLookup);
            }

        }
        // The title is built from the editor's option and the context; the same option is then
        // passed to the dialog as well.
        String title = ObjectUtil.titleOf(owner.getOption(), strings);
        Color c = ColorDialogs.showColorChooser(parent,
            title, owner.getInitialColor(), owner.getOption());
        if (c != null) {
            owner.setValue(c);
        } else {
            owner.commit();
        }
    }
}
