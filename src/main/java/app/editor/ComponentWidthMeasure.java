/*
 * Reports a component's current width for ComponentMeasure; code outside the class can build one
 * only through the AccessMarker constructor.
 */
package app.editor;

import java.awt.Component;

final class ComponentWidthMeasure
        implements ComponentMeasure {
    private ComponentWidthMeasure()
    {
    }

    public int measureWidth(Component component) {
        return component.getWidth();
    }

    ComponentWidthMeasure(AccessMarker marker)
    {
        this();
    }
}
