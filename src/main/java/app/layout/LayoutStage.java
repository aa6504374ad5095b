package app.layout;

/** A layouter that runs a core layouter between steps of its own. */
public abstract class LayoutStage implements Layouter {
    private Layouter coreLayouter;

    public Layouter getCoreLayouter() {
        return coreLayouter;
    }

    public void setCoreLayouter(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    /**
     * Runs the core layouter on the graph; without one it does nothing. The core layouter is taken
     * from getCoreLayouter, so a subclass that keeps its own is asked.
     */
    protected void doLayoutCore(LayoutGraph graph) {
        Layouter core = getCoreLayouter();
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
