package app.algo;

import app.layout.LayoutGraph;

/** Tells a running layout when to stop: the thread that started it has been interrupted. */
public class CancelHandler {
    private final Thread thread;

    private CancelHandler(Thread thread) {
        this.thread = thread;
    }

    /** The handler for a layout of the graph run by the current thread. */
    public static CancelHandler forGraph(LayoutGraph graph) {
        // The graph is not read. The handler records the calling thread, so it must be created on
        // the thread that runs the layout.
        return new CancelHandler(Thread.currentThread());
    }

    /** True once the layout should stop. */
    public boolean shouldStop() {
        // isInterrupted leaves the interrupt flag set, so every later check also answers true.
        return thread.isInterrupted();
    }
}
