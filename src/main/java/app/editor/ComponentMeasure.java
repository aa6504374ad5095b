package app.editor;

import java.awt.Component;

/**
 * Measures a component.
 */
interface ComponentMeasure {

    /**
     * Returns the width the component needs to be shown.
     */
    int measureWidth(Component component);
}
