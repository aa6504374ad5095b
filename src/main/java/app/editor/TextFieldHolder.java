package app.editor;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * A component made of a text field and a button.
 */
interface TextFieldHolder {

    /**
     * The field and the button are parts of one component.
     */
    JTextField getTextField();

    AbstractButton getButton();
}
