/*
 * Turns action events into the owner's left-aligned popup setting. The setting is true only for
 * the command "JTextFieldColorEditor.leftAlignedPopup" and false for any other command, including
 * null.
 */
package app.editor;

import app.table.HashChain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LeftAlignPopupListener
        implements ActionListener {
    private final ColorFieldEditor owner;
    private static final long keySeed = HashChain.combine(-1243197692709498808L, -6951471727308529633L, null).nextValue(245683376271890L);

    LeftAlignPopupListener(ColorFieldEditor editor)
    {
        owner = editor;
    }

    public void actionPerformed(ActionEvent event)
    {
        long key = keySeed ^ 0x5cd6da3a0351L;
        owner.setLeftAlignedPopup("JTextFieldColorEditor.leftAlignedPopup".equals(event.getActionCommand()));
    }
}
