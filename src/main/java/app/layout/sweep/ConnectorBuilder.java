/*
 * Walks every node of the layout graph, checks each of its label boxes against the node box with a
 * tolerance of 3, and adds a new graph node with the label's size and location for each box that
 * sticks out. The created nodes are kept in one list that build returns, and reset deletes them
 * from the graph again. build starts with reset, so each call replaces the dummies made by the
 * previous call.
 */
package app.layout.sweep;

import app.geom.Rect;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.GraphLayout;
import app.layout.LabelLayout;

/**
 * Creates a dummy node for each label box that is not contained in the box
 * of its node. reset() removes these dummy nodes again.
 */
class ConnectorBuilder {
   private GraphLayout graph;
   /**
    * Dummy nodes made by the last build; build returns this same list object, so a caller holding
    * it sees it emptied by the next reset.
    */
   private NodeList result;

   private ConnectorBuilder(final GraphLayout graph) {
      super();
      this.graph = graph;
      this.result = new NodeList();
   }

   public NodeList build() {
      int i = SweepAlgorithm.flowFlag;
      reset();
      final NodeCursor nodes = graph.nodes();
      while (nodes.ok()) {
         final Node node = nodes.node();
         final Rect box = graph.getBox(node);
         if (i != 0) {
            break;
         }
         final LabelLayout[] instances = graph.getLabelLayouts(nodes.node());
         if (instances != null && instances.length > 0) {
            for (int i1 = 0; i1 < instances.length; i1++) {
               final Rect box1 = instances[i1].getBox();
               // Example with margin 3: node box x 0..100 and label x -2..48 count as enclosed (0
               // < 1 and 100 > 45), while a label starting at x -3 fails because 0 < 0 is false.
               if (!encloses(box, box1, 3)) {
                  final Node dummy = this.graph.createNode();
                  this.graph.setSize(dummy, box1);
                  this.graph.setLocation(dummy, box1.getLocation());
                  result.add(dummy);
               }
            }
         }
         nodes.next();
      }
      return result;
   }

   private boolean encloses(final Rect outer, final Rect inner, double margin) {
      return outer.getX() < inner.getX() + margin && outer.getY() < inner.getY() + margin &&
             outer.getX() + outer.getWidth() > inner.getX() + inner.getWidth() - margin &&
             outer.getY() + outer.getHeight() > inner.getY() + inner.getHeight() - margin;
   }

   public void reset() {
      int i = SweepAlgorithm.flowFlag;
      if (!result.isEmpty()) {
         final NodeCursor elem = result.cursor();
         while (elem.ok()) {
            graph.removeNode(elem.node());
            elem.next();
            if (i != 0) {
               return;
            }
            if (i != 0) {
               break;
            }
         }
         result.clear();
      }
   }

   ConnectorBuilder(final GraphLayout graph, final PositiveSoaLookup marker) {
      this(graph);
   }
}
