package app.editor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds a panel of a model's options, one row per option: its localized name and its editor; the
 * name is enabled with the editor. An option whose {@link DefaultEditorFactory#controllerIdKey}
 * property names another option and whose {@link DefaultEditorFactory#cardIdKey} property names a
 * card sits on that card, shown while the named option's value is the card's name.
 */
public class EditorPanelBuilder {

    private final DefaultEditorFactory factory;

    public EditorPanelBuilder(DefaultEditorFactory factory) {
        this.factory = factory;
    }

    public JPanel build(ItemDescriptor model) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        Map cardPanels = new HashMap();
        List items = model.getItems();
        for (int i = 0; i < items.size(); i++) {
            EditorContext item = (EditorContext) items.get(i);
            ItemEditor editor = factory.createEditor(item);
            JLabel label = new JLabel(ObjectUtil.titleOf(item, factory.getContext()));
            // The label starts in the editor's state, and the listener keeps it in step after
            // that.
            label.setEnabled(editor.isEnabled());
            editor.addNamedPropertyChangeListener(BaseItemEditor.ENABLED_PROPERTY, new ComponentEnabler(label));
            JPanel row = new JPanel(new BorderLayout(5, 0));
            row.add(label, BorderLayout.WEST);
            row.add(editor.getComponent(), BorderLayout.CENTER);

            Object card = item.getProperty(DefaultEditorFactory.cardIdKey);
            EditorContext controller = model.lookup((String) item.getProperty(DefaultEditorFactory.controllerIdKey));
            // A card needs both a card name and a controller found by name; otherwise the option
            // gets a plain row.
            if (card == null || controller == null) {
                panel.add(row);
                continue;
            }
            // One card panel per controller, placed where its first card option appears.
            JPanel cards = (JPanel) cardPanels.get(controller);
            if (cards == null) {
                cards = new JPanel(new CardLayout());
                cardPanels.put(controller, cards);
                panel.add(cards);
            }
            // Cards are named by the text of the card property, which is matched against the
            // controller's value.
            cards.add(row, card.toString());
        }
        // Switchers are attached only after all rows exist, so each one sees every card.
        for (Object controller : cardPanels.keySet()) {
            PropertyChangeListener switcher = new CardSwitchListener((JPanel) cardPanels.get(controller));
            EditorContext context = (EditorContext) controller;
            context.addNamedPropertyChangeListener(OptionItem.VALUE_PROPERTY, switcher);
            // A made-up change event shows the card for the current value at once, before any real
            // change.
            switcher.propertyChange(new PropertyChangeEvent(context, OptionItem.VALUE_PROPERTY, null, context.getValue()));
        }
        return panel;
    }
}
