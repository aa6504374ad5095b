package app.editor;

import javax.swing.JComponent;

/**
 * An option whose value is a component, shown as it is.
 */
public class ComponentItem extends OptionItem implements ComponentItemSource {

    public ComponentItem(String name, JComponent value) {
        super(name, value);
    }

    /**
     * The cast assumes the value is still the JComponent given to the constructor.
     */
    public JComponent getComponent() {
        return (JComponent) getValue();
    }
}
