/*
 * Declares how a radio button is created for a given choice value.
 */
package app.editor;

import javax.swing.JRadioButton;

interface ButtonFactory {
  JRadioButton createRadioButton( Object value);
}
