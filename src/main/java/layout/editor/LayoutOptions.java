package layout.editor;

import app.editor.DefaultEditorModel;
import app.editor.EditorContext;
import app.editor.IntegerItem;
import app.editor.NumberItem;
import app.editor.OptionItem;

/**
 * The options of a layout algorithm, in groups, as a model that option editors and a
 * {@link app.editor.BindingManager} take. Each option is found by its key.
 */
public class LayoutOptions extends DefaultEditorModel {
	private final String name;

	public LayoutOptions(String name) {
		// The name is fixed, and options are added afterwards, each under its key.
		this.name = name;
	}

	/** The name of the algorithm these options belong to. */
	public String getName() {
		return name;
	}

	/** Adds a choice of the given items, the one at the index chosen. */
	public ChoiceOption addChoice(String key, String[] items, int index) {
		return (ChoiceOption) add(new ChoiceOption(key, items, index));
	}

	/** Adds an int option; its editors refuse values outside min to max. */
	public EditorContext addIntOption(String key, int value, int min, int max) {
		// The bounds are boxed because the item takes objects.
		return add(new IntegerItem(key, value, Integer.valueOf(min), Integer.valueOf(max)));
	}

	/** Adds a double option; its editors refuse values outside min to max. */
	public EditorContext addDoubleOption(String key, double value, double min, double max) {
		return add(new NumberItem(key, value, Double.valueOf(min), Double.valueOf(max)));
	}

	public EditorContext addBooleanOption(String key, boolean value) {
		return add(new OptionItem(key, Boolean.valueOf(value)));
	}

	public int getInt(String key) {
		// Works for any numeric option, so a double option read here is truncated.
		return ((Number) lookup(key).getValue()).intValue();
	}

	public double getDouble(String key) {
		return ((Number) lookup(key).getValue()).doubleValue();
	}

	public boolean getBoolean(String key) {
		// False for anything but Boolean.TRUE, null included.
		return Boolean.TRUE.equals(lookup(key).getValue());
	}

	/** The chosen item of a choice. */
	public Object getChoice(String key) {
		// Returns the chosen item itself, not its index.
		return lookup(key).getValue();
	}
}
