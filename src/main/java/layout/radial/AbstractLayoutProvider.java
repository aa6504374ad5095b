package layout.radial;

import app.layout.LayoutGraph;
import app.layout.Layouter;
import layout.editor.LayoutOptions;

/**
 * Base of a layout module: a named algorithm with an options model, which lays out a graph with a
 * layouter set up from the current option values.
 */
public abstract class AbstractLayoutProvider {
	private final String name;
	private LayoutOptions options;
	/* The graph of the running layout; null between runs */
	private LayoutGraph graph;

	protected AbstractLayoutProvider(String name) {
		this.name = name;
	}

	/** The name of the algorithm. */
	public String getName() {
		return name;
	}

	/** The options model; it is built on first use and then kept, so its values persist. */
	public LayoutOptions getOptions() {
		// Built once and reused, so option values set through it last across runs.
		if (options == null) {
			options = buildLayoutOptions();
		}
		return options;
	}

	protected abstract LayoutOptions buildLayoutOptions();

	/** Sets up a layouter from the options and runs it through runLayouter. */
	protected abstract void doLayout();

	/** Lays out the graph with the current option values. */
	public void layout(LayoutGraph graph) {
		this.graph = graph;
		// The finally clears the graph even when doLayout throws, so no graph is held between
		// runs.
		try {
			doLayout();
		} finally {
			this.graph = null;
		}
	}

	/** Runs the layouter on the graph being laid out. */
	protected void runLayouter(Layouter layouter) {
		// Outside a call to layout the graph field is null, and that null is what the layouter
		// receives.
		layouter.doLayout(graph);
	}
}
