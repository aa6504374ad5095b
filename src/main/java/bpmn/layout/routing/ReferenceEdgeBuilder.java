package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.ItemList;
import app.graph.Mapping;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.table.HashChain;
import app.util.Factory;
import app.util.Holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Collects links between references and connects references by edges of a work graph.
 */
class ReferenceEdgeBuilder {

  /**
   * Creates an instance for the given graph.
   * @param graph The graph.
   */
  ReferenceEdgeBuilder(Graph graph) {
    // The work graph and the mapping are reused when the graph already holds them. The created
    // flags record which ones this instance made, and dispose relies on them.
    this.graph = graph;
    this.work = createWorkGraph();
    // The node table lives in the work graph's data, so builders on the same graph share reference
    // nodes.
    nodeMap = (HashMap)work.getData(DataKeys.NODE_TABLE).get(work);
    edges = new EdgeList();
    nodes = new NodeList();
    map = createMapping();
    entries = new ArrayList();
  }


  /** Adds a link of kind 1 to the given reference to the entries of <code>after</code>. */
  public void addForward(Object reference, Object after) { addEntry(after, new Link((byte) 1, reference, 1)); }

  /** Adds a link of kind 0 to the given reference to the entries of <code>after</code>. */
  public void addBackward(Object reference, Object after) { addEntry(after, new Link((byte) 0, reference, 0)); }

  private Mapping createMapping() {
    if (graph.getData(ReferenceKeys.MAP_KEY) != null) {
      return (Mapping)graph.getData(ReferenceKeys.MAP_KEY).get(graph);
    }
    Mapping mapping = Factory.newMapping();
    graph.putData(ReferenceKeys.MAP_KEY, Holder.wrap(mapping));
    this.createdMap = true;
    return mapping;
  }

  private void addEntry(Object node, Link link) {
    // Each key holds a list of links. Every addition is also recorded, so that dispose can undo
    // it.
    ItemList entries = (ItemList)map.get(node);
    if (entries == null) {
      entries = new ItemList();
      map.set(node, entries);
    }
    entries.add(link);
    this.entries.add(new Registration(node, link));
  }

  private void removeEntry(Registration entry) {
    ItemList list = (ItemList)map.get(entry.getKey());
    if (list == null) {
      return;
    }
    list.remove(entry.getLink());
    // An emptied list is replaced by null, so the mapping keeps no empty lists.
    if (list.isEmpty()) {
      map.set(entry.getKey(), null);
    }
  }

  private Node nodeFor(Object parent) {
    // Each object gets one work node; later calls with the same object reuse it.
    Node node = (Node)nodeMap.get(parent);
    if (node == null) {
      node = work.createNode();
      nodes.add(node);
      nodeMap.put(parent, node);
    }
    return node;
  }

  private Graph createWorkGraph() {
    if (graph.getData(GraphKeys.GRAPH) != null) {
      return (Graph)graph.getData(GraphKeys.GRAPH).get(graph);
    }
    Graph route = new Graph();
    {
      route.putData(DataKeys.NODE_TABLE, Holder.wrap(new HashMap()));
      route.putData(DataKeys.ENTRY_LIST, Factory.newList());
    }
    graph.putData(GraphKeys.GRAPH, Holder.wrap(route));
    this.createdGraph = true;
    return route;
  }

  public void connect(Object reference, Object after) {
    if (reference == null) {
      throw new IllegalArgumentException("reference == null");
    }
    if (after == null) {
      throw new IllegalArgumentException("after == null");
    }
    // dispose sets work to null, so any later call throws.
    if (work == null) {
      throw new IllegalStateException("Method called after disposal!");
    }
    Edge edge = work.createEdge(nodeFor(reference), nodeFor(after));
    edges.add(edge);
  }

  public void dispose() {
    boolean da = RouteFlags.disabled;
    release: {
      removal: {
        // the entries only need to be removed from a map that was not created here
        if (createdMap) {
          // Removing the map created here discards all entries at once.
          graph.removeData(ReferenceKeys.MAP_KEY);
          if (!da) {
            break removal;
          }
        }
        for (Iterator it = entries.iterator(); it.hasNext();) {
          removeEntry((Registration)it.next());
          if (da) {
            break release;
          }
        }
      }
      map = null;
    }

    cleanup: {
      // the edges and nodes only need to be removed from a work graph that was not created here
      if (createdGraph) {
        // Removing the work graph created here discards its nodes and edges. Otherwise only the
        // edges and then the nodes added here are removed.
        graph.removeData(GraphKeys.GRAPH);
        if (!da) {
          break cleanup;
        }
      }
      for (EdgeCursor c = edges.cursor(); c.ok(); c.next()) {
        work.removeEdge(c.edge());
        if (da) {
          return;
        }
      }
      for (NodeCursor c = nodes.cursor(); c.ok(); c.next()) {
        // The shared node table forgets the node too, so a later builder makes a new one.
        nodeMap.values().remove(c.node());
        work.removeNode(c.node());
        if (da) {
          return;
        }
      }
    }
    work = null;
  }

  /** The graph that holds the shared data. */
  private Graph graph;

  private boolean createdMap;
  private boolean createdGraph;

  private Graph work;
  private HashMap nodeMap;
  private EdgeList edges;
  private NodeList nodes;
  private ArrayList entries;
  private Mapping map;

  private static final long KEY = HashChain.combine(3486198728079672904L, -8001302713196022526L, null).nextValue(92058101172839L);
}
