package layout.editor;

import app.editor.SelectionItem;

/**
 * A layout option whose value is one of its choices, the chosen item itself.
 */
public class ChoiceOption extends SelectionItem {

	/** The option starts with the item at the given index chosen. */
	public ChoiceOption(String name, Object[] choices, int index) {
		// Starts with the item itself, not its index, so an index outside the array throws here.
		super(name, choices, choices[index]);
	}
}
