package app.editor;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
*   Listens to property changes and flips the JPanel to the view named by the new value.
*   <p>
*/
final class CardSwitchListener implements PropertyChangeListener {

    private CardLayout cardLayout;
    private JPanel panel;

    /** Class Constructor - take the panel and use its layout. */
    public CardSwitchListener(final JPanel panel) {
        // The panel's layout must be a CardLayout, or this throws ClassCastException.
        this((CardLayout) panel.getLayout(), panel);
    }

    /** Class Constructor */
    public CardSwitchListener(final CardLayout cardLayout, final JPanel panel) {
        this.cardLayout = cardLayout;
        this.panel = panel;
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        final Object newValue = evt.getNewValue();
        // A null value leaves the current card. The card name is the value's toString(); an
        // unknown name shows nothing new.
        if (newValue != null) {
            cardLayout.show(panel, newValue.toString());
        }

    }


}
