package example;

import app.editor.DefaultEditorFactory;
import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.cycle.CycleBreakingLayouter;
import app.table.EdgeView;
import app.table.PolylineRouter;
import app.table.RoutingRegistry;
import app.table.PathCalculator;
import layout.radial.RadialLayoutProvider;

import java.awt.GraphicsEnvironment;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Map;
import javax.swing.JOptionPane;

/**
 * Lays out a small graph with a cycle as a caller of the library would, and prints each node's
 * position and each edge's path. Pass <code>--no-dialog</code> to skip the options dialog.
 */
public class Example {

    public static void main(String[] args) {
        // A small graph: a chain a -> b -> c -> d that closes a cycle back to b, and a leaf e
        LayoutGraph graph = new LayoutGraph();
        // Five 30 by 30 nodes, which the layout moves into place.
        Node[] nodes = new Node[5];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = graph.createNode();
            graph.setSize(nodes[i], new Rect(0, 0, 30, 30));
        }
        // Pairs of node indices, source first. 3 -> 1 closes the cycle through 1, 2 and 3, and 0
        // -> 4 adds the leaf.
        int[][] ends = {{0, 1}, {1, 2}, {2, 3}, {3, 1}, {0, 4}};
        for (int[] end : ends) {
            graph.createEdge(nodes[end[0]], nodes[end[1]]);
        }

        // The radial layout's options, in a dialog made by the editor factory
        RadialLayoutProvider radial = new RadialLayoutProvider();
        // Skipped when headless, since Swing cannot show a dialog there.
        if (!Arrays.asList(args).contains("--no-dialog") && !GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(null,
                new DefaultEditorFactory().createEditor(radial.getOptions()).getComponent(),
                radial.getName(), JOptionPane.PLAIN_MESSAGE);
        }
        // Runs only after the modal dialog is closed.
        radial.layout(graph);

        // Route the edges around the nodes; the stage breaks the cycle for the router
        new CycleBreakingLayouter().doLayout(graph);

        // Edge paths through the view's routing registry, with a polyline path calculator
        RoutingRegistry routes = EdgeView.getRoutingRegistry();
        Map handlers = routes.getDefaultHandlers();
        // Only the path calculator is replaced, and the other default handlers stay.
        handlers.put(PathCalculator.class, new PolylineRouter(false));
        routes.addConfig("polyline", handlers);

        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Point center = graph.getCenter(nc.node());
            System.out.printf("node %d at (%.1f, %.1f)%n", nc.node().getIndex(), center.x, center.y);
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            // The view runs between the node centres, with the laid-out bends added in order.
            EdgeView view = new EdgeView(toAwt(graph.getCenter(edge.source())), toAwt(graph.getCenter(edge.target())));
            for (Object bend : graph.getBends(edge)) {
                view.getBends().add(toAwt((Point) bend));
            }
            routes.attachConfig(view, "polyline");
            StringBuilder path = new StringBuilder();
            double[] coords = new double[6];
            for (PathIterator it = view.getPath().getPathIterator(null); !it.isDone(); it.next()) {
                // Only the first point of each segment is printed. For move and line segments,
                // that is its end point.
                it.currentSegment(coords);
                path.append(String.format(" (%.1f, %.1f)", coords[0], coords[1]));
            }
            System.out.printf("edge %d -> %d:%s%n", edge.source().getIndex(), edge.target().getIndex(), path);
        }
    }

    /**
     * Converts to the AWT Point2D that EdgeView takes.
     */
    private static Point2D toAwt(Point point) {
        return new Point2D.Double(point.x, point.y);
    }
}
