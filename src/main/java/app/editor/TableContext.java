package app.editor;

import java.awt.Component;
import java.util.Map;

/**
 * The property sheet around a table: its component, its attributes and the option in focus.
 */
interface TableContext {

    /**
     * The component a window is placed against under COMPONENT_PARENT placement.
     */
    Component getComponent();

    /**
     * Returns the sheet's attributes, such as the placement of its windows.
     */
    Map getAttributes();

    /**
     * Returns the option of the selected row, or null.
     */
    EditorContext getSource();
}
