/*
 * Tests the lane-aware edge routing helper together with its descriptor, adjuster, builder,
 * settings and ordering types. Each routing test builds a small layered graph through node() and
 * edge(), which record layer, kind, port and descriptor data in one shared NodeInfos that
 * EdgeRouteHelper reads. routeLanes splits edges that skip layers into chains of kind-1 dummies,
 * while mergeDummies and collapseEdge fold such chains back into bends; insertBends and selectPort
 * are also checked on their own. The later tests drive the supporting classes directly on plain
 * graphs.
 */
package bpmn.layout.routing;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.geom.Rect;
import app.graph.DataLookup;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.ItemList;
import app.graph.Mapping;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.PortSpec;
import app.layout.RoutingGraph;
import app.layout.lanes.Lane;
import app.util.Holder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class LaneRoutingTest {
  /**
   * Returned by the overridden getData for the lane option key; while it is null that key yields
   * null rather than the graph's own data.
   */
  private DataLookup sourceLane;
  private final LayoutGraph graph = new LayoutGraph() {
    // stands in for the layouter's lane option, looked up by its name
    public DataLookup getData(Object key) {
      return String.valueOf(key).endsWith("ASSIGN_DUMMIES_TO_SOURCE_LANE") ? sourceLane : super.getData(key);
    }
  };
  /**
   * RoutingGraph and DummyFactory are built on the same graph, and the factory on the same infos,
   * so nodes and edges made by the helpers below are visible to both.
   */
  private final RoutingGraph routing = new RoutingGraph(graph);
  private final NodeInfos infos = new NodeInfos();
  private final Lane[] lanes = {new Lane(), new Lane(), new Lane(), new Lane()};
  private final Layers layers = new Layers(lanes);
  private final DummyFactory dummies = new DummyFactory(graph, infos);
  private final EdgeRouteHelper helper = new EdgeRouteHelper();

  /**
   * Creates a 20×20 node with its corner at (0, 100·layer), so its centre is (10, 100·layer + 10);
   * chainNodes and the merge test treat kind 1 as a chain dummy.
   */
  private Node node(int layer, Port port, int kind) {
    Node node = graph.createNode();
    infos.set(node, new NodeInfo((byte) kind, layer, null, port));
    graph.setSize(node, new Rect(0, 0, 20, 20));
    graph.setLocation(node, new Point(0, 100 * layer));
    return node;
  }

  /**
   * Every edge gets a descriptor keyed on its source, because selectPort and the routing calls
   * read edge data from infos; a test can replace it later, as the reversed case does.
   */
  private Edge edge(Node source, Node target) {
    Edge edge = graph.createEdge(source, target);
    infos.setDescriptor(edge, new ReroutedDescriptor(edge, source, null, null, null, null));
    return edge;
  }

  /**
   * Builds a port with a single span in one lane; a span whose start equals its end counts as too
   * narrow for selectPort to choose.
   */
  private static Port port(Lane lane, int start, int end) {
    Port port = new Port();
    port.setSpan(lane, new PortSpan(start, end));
    return port;
  }

  /** Each chain node as "edge:layer:port", in creation order. */
  private List<String> chainNodes(Map<Object, String> names) {
    List<String> found = new ArrayList<>();
    for (NodeCursor c = routing.nodes(); c.ok(); c.next()) {
      NodeInfo info = infos.get(c.node());
      if (info.getKind() == 1) {
        // A port missing from names prints as null, which is why bc's dummy, which carries no
        // port, shows as "null".
        found.add(names.get(info.getDummy()) + ":" + info.getLayer() + ":" + names.get(info.getPort()));
      }
    }
    return found;
  }

  @Test
  void routeLanesSplitsLongEdgesAndLeavesShortOnes() {
    // wide covers layers 0 to 2 in lane 0, while narrow covers only layer 1 in lane 3.
    Port wide = port(lanes[0], 0, 2), narrow = port(lanes[3], 1, 1);
    Node a = node(0, wide, 0), b = node(1, null, 0), c = node(3, narrow, 0);
    Edge ac = edge(a, c), bc = edge(b, c), ab = edge(a, b);
    // Bends already on a split edge are dropped, so ac ends with none, whereas the adjacent-layer
    // edge ab keeps its bend untouched.
    graph.getBends(ac).add(1, 1);
    graph.getBends(ab).add(5, 5);
    helper.routeLanes(routing, layers, infos, dummies);
    Map<Object, String> names = new HashMap<>(Map.of(ac, "ac", bc, "bc", narrow, "narrow"));
    // ac runs from layer 0 to layer 3, so it gets dummies in layers 1 and 2, both carrying narrow;
    // bc runs from layer 1 to layer 3 and gets one dummy in layer 2 with no port; ab joins
    // adjacent layers and gets none.
    assertEquals(List.of("ac:1:narrow", "ac:2:narrow", "bc:2:null"), chainNodes(names));
    assertEquals(3 + 3 + 2, routing.edges().length);
    assertFalse(routing.hasBends(ac));
    assertEquals(List.of(new Point(5, 5)), routing.getBendList(ab));
  }

  @Test
  void mergeDummiesGivesTheEdgeOnePathAndRemovesTheChain() {
    Node a = node(0, null, 0), c = node(3, null, 0);
    Edge ac = edge(a, c);
    helper.routeLanes(routing, layers, infos, dummies);
    for (NodeCursor nc = routing.nodes(); nc.ok(); nc.next()) {
      Node d = nc.node();
      if (infos.get(d).getKind() == 1) { // a dummy spans its layer: the chain enters on top, leaves below
        graph.setSize(d, new Rect(0, 0, 0, 10));
        graph.setLocation(d, new Point(40, 100 * infos.get(d).getLayer()));
        // Each dummy's centre is (40, 100·layer + 5), so the entry offset (0, −5) and the exit
        // offset (0, 5) put the chain's points at y = 100·layer and y = 100·layer + 10, which are
        // the four bends expected below.
        graph.getEdgeLayout(d.getIncoming()).setTargetPoint(new Point(0, -5));
        graph.getEdgeLayout(d.getOutgoing()).setSourcePoint(new Point(0, 5));
      }
    }
    // The chain's entry and exit points become ac's bends in chain order, and the dummies and
    // their segment edges are deleted, leaving only a, c and ac.
    helper.mergeDummies(routing, infos);
    assertEquals(List.of(new Point(40, 100), new Point(40, 110), new Point(40, 200), new Point(40, 210)),
        routing.getBendList(ac));
    // End points come back in absolute coordinates: the centres of a at (10, 10) and of c at (10,
    // 310).
    assertEquals(new Point(10, 10), routing.getSourcePoint(ac));
    assertEquals(new Point(10, 310), routing.getTargetPoint(ac));
    assertEquals(2, graph.nodeCount());
    assertArrayEquals(new Edge[] {ac}, routing.edges());
  }

  @Test
  void insertBendsCollectsSegmentsInOrderAndSkipsAdjacentLayers() {
    Node a = node(0, null, 0), b = node(1, null, 0), c = node(2, null, 0);
    Edge ac = edge(a, c);
    graph.getEdgeLayout(ac).setSourcePoint(new Point(3, 0));
    // Adjacent layers need no dummy, so the call returns null instead of a segment list.
    assertNull(helper.insertBends(routing, edge(a, b), layers, infos, dummies, true));
    EdgeList segments = helper.insertBends(routing, ac, layers, infos, dummies, true);
    List<Object> list = new ArrayList<>(segments);
    assertEquals(2, list.size());
    Edge first = (Edge) list.get(0), last = (Edge) list.get(1);
    assertSame(a, first.source());
    assertSame(first.target(), last.source());
    assertSame(c, last.target());
    // The first segment keeps ac's source offset (3, 0) added to a's centre (10, 10), which gives
    // the absolute point (13, 10).
    assertEquals(new Point(13, 10), routing.getSourcePoint(first));
    assertNull(helper.insertBends(routing, ac, layers, infos, dummies, false));
  }

  @Test
  void selectPortFollowsItsRulesInOrder() {
    Port ps = port(lanes[0], 2, 3), pt = port(lanes[2], 1, 1);
    Node s = node(0, ps, 0), t = node(2, pt, 17);
    Edge e = edge(s, t);
    assertSame(ps, EdgeRouteHelper.selectPort(e, routing, infos, layers)); // source span starts later
    // The assigner listing e is stored as graph data through Holder.wrap and removed right after,
    // so only the next call sees it.
    graph.putData(LaneAssigner.KEY, Holder.wrap(new LaneAssigner(Set.of(e))));
    assertSame(pt, EdgeRouteHelper.selectPort(e, routing, infos, layers)); // the kind-17 end wins
    graph.removeData(LaneAssigner.KEY);
    // An option that answers FALSE for every key picks the target's port for this forward edge;
    // once the descriptor is marked reversed, the same option yields the source's port.
    sourceLane = key -> Boolean.FALSE;
    assertSame(pt, EdgeRouteHelper.selectPort(e, routing, infos, layers));
    ReroutedDescriptor reversed = new ReroutedDescriptor(e, s, null, null, null, null);
    reversed.setReversed(true);
    infos.setDescriptor(e, reversed);
    assertSame(ps, EdgeRouteHelper.selectPort(e, routing, infos, layers));
    // With the option cleared and s narrowed to a one-layer span, neither end qualifies; a null
    // edge also returns null instead of throwing.
    sourceLane = null;
    infos.set(s, new NodeInfo((byte) 0, 0, null, port(lanes[0], 2, 2)));
    assertNull(EdgeRouteHelper.selectPort(e, routing, infos, layers)); // no span wider than one
    assertNull(EdgeRouteHelper.selectPort(null, routing, infos, layers));
  }

  @Test
  void collapseEdgeJoinsTheEdgesWithEachBendOnce() {
    Node a = node(0, null, 0), d = node(1, null, 1), b = node(2, null, 0);
    Edge in = edge(a, d), out = edge(d, b);
    graph.getEdgeLayout(out).setSourcePoint(new Point(0, 5));
    graph.getBends(out).add(50, 150);
    // Collapsing d keeps the edge in, retargets it to b and appends, in order: the point where in
    // met d (d's centre (10, 110), since in has no target offset), out's start (10, 110) + (0, 5)
    // = (10, 115), and out's own bend (50, 150). Both d and out are deleted.
    helper.collapseEdge(routing, layers, d, infos, dummies);
    assertEquals(List.of(new Point(10, 110), new Point(10, 115), new Point(50, 150)), routing.getBendList(in));
    assertSame(b, in.target());
    assertEquals(2, graph.nodeCount());
    assertArrayEquals(new Edge[] {in}, routing.edges());
  }

  @Test
  void reversedAndReroutedViewsSwapEndsAndPorts() {
    Node s = graph.createNode(), t = graph.createNode();
    Edge e = graph.createEdge(s, t);
    PortSpec p = new PortSpec((byte) 1, false), q = new PortSpec((byte) 2, false);
    List<Object> coll = List.of("x");
    ReroutedDescriptor base = new ReroutedDescriptor(e, s, p, coll, null, null);
    base.setPreferred(true);

    // A RouteDescriptor built on a base reports itself reversed and shows the base's source port
    // and collection on its target side.
    RouteDescriptor reverse = new RouteDescriptor(e, base);
    assertTrue(reverse.isReversed());
    assertNull(reverse.getSourcePort());
    assertSame(p, reverse.getTargetPort());
    assertSame(coll, reverse.getTargetCollection());

    // A RoutedEdgeDescriptor starts out mirroring the base and swaps its two ends only after
    // setReversed(true).
    RoutedEdgeDescriptor view = new RoutedEdgeDescriptor(e, base);
    assertSame(p, view.getSourcePort());
    assertNull(view.getTargetPort());
    view.setReversed(true);
    assertNull(view.getSourcePort());
    assertSame(p, view.getTargetPort());
    assertSame(coll, view.getTargetCollection());

    // In both calls the result has p as its source port and q as its target port, whatever the
    // view's reversed state. It takes the preferred flag and the key s from the base, and its
    // reversed flag follows the first argument, which here also matches the view.
    EdgeDescriptor rerouted = view.reroute(true, q);
    assertTrue(rerouted.isReversed() && rerouted.isPreferred());
    assertSame(p, rerouted.getSourcePort());
    assertSame(q, rerouted.getTargetPort());
    assertSame(s, rerouted.getKey());
    view.setReversed(false);
    rerouted = view.reroute(false, q);
    assertFalse(rerouted.isReversed());
    assertSame(p, rerouted.getSourcePort());
    assertSame(q, rerouted.getTargetPort());
  }

  @Test
  void isForwardIsDecidedByAFixedOrOpenSourcePortBeforeThePreference() {
    Edge e = graph.createEdge(graph.createNode(), graph.createNode());
    // The source port decides first: a spec whose boolean is true makes the edge forward, and a
    // byte-0 spec makes it not forward even when preferred. Only a byte-1, unfixed spec falls
    // through to the preferred flag.
    ReroutedDescriptor fixed = new ReroutedDescriptor(e, null, new PortSpec((byte) 1, true), null, null, null);
    ReroutedDescriptor open = new ReroutedDescriptor(e, null, new PortSpec((byte) 0, false), null, null, null);
    open.setPreferred(true);
    ReroutedDescriptor free = new ReroutedDescriptor(e, null, new PortSpec((byte) 1, false), null, null, null);
    assertTrue(new RouteDescriptor(e, fixed).isForward());
    assertFalse(new RouteDescriptor(e, open).isForward());
    assertFalse(new RouteDescriptor(e, free).isForward());
    free.setPreferred(true);
    assertTrue(new RouteDescriptor(e, free).isForward());
  }

  @Test
  void edgeSegmentAdjusterMovesAnEndToTheNewNode() {
    Graph g = new Graph();
    Node a = g.createNode(), b = g.createNode(), n = g.createNode(), m = g.createNode();
    Edge e = g.createEdge(a, b);
    RouteContext context = new RouteContext(g);
    context.positions.addNode(a);
    context.positions.addNode(b);
    context.positions.setPosition(b, 3);
    context.positions.setOpposite(b, a);
    // Replaces the endpoint b of e with n, and gives n b's position 3 and its opposite a, so n
    // takes over b's place in the route context.
    EdgeSegmentAdjuster.run(new EdgeSegmentAdjuster(context, e, n, b));
    assertSame(n, e.target());
    assertEquals(0, b.inDegree());
    assertEquals(3, context.positions.getPosition(n));
    assertSame(a, context.positions.getOpposite(n));
    // Given a, the source, the adjuster moves that end instead, and the target n stays in place.
    EdgeSegmentAdjuster.run(new EdgeSegmentAdjuster(context, e, m, a));
    assertSame(m, e.source());
    assertSame(n, e.target());
    // After the first move b is no longer an end of e, so asking to replace it fails with the
    // message checked below.
    RuntimeException error = assertThrows(RuntimeException.class,
        () -> EdgeSegmentAdjuster.run(new EdgeSegmentAdjuster(context, e, a, b)));
    assertEquals("Edge should contain endpoint " + b, error.getMessage());
  }

  @Test
  void referenceEdgeBuilderAddsLinksAndEdgesAndTakesBackOnlyItsOwn() {
    Graph g = new Graph();
    ReferenceEdgeBuilder first = new ReferenceEdgeBuilder(g);
    first.addForward("r1", "x");
    first.connect("r1", "x");
    ReferenceEdgeBuilder second = new ReferenceEdgeBuilder(g);
    second.addBackward("r2", "x");
    second.addForward("r2", "y");
    second.connect("r2", "x");
    // Both builders write into one mapping and one work graph, which g stores under the two keys,
    // so links from either builder accumulate in the same place.
    Mapping map = (Mapping) g.getData(ReferenceKeys.MAP_KEY).get(g);
    Graph work = (Graph) g.getData(GraphKeys.GRAPH).get(g);
    assertEquals(2, ((ItemList) map.get("x")).size());
    assertEquals(3, work.nodeCount());
    assertEquals(2, work.edges().edge().target().inDegree());

    // Disposing removes only what second added: its entry under x, the whole y entry, and one node
    // with its edge. The builder cannot be used afterwards.
    second.dispose();
    assertEquals(1, ((ItemList) map.get("x")).size());
    assertNull(map.get("y"));
    assertEquals(2, work.nodeCount());
    assertEquals(1, work.edges().edge().target().inDegree());
    assertThrows(IllegalStateException.class, () -> second.connect("r1", "x"));
    // The reference that only the disposed builder had gets a new node.
    first.connect("r2", "x");
    assertEquals(3, work.nodeCount());
    assertThrows(IllegalArgumentException.class, () -> first.connect(null, "x"));

    // Disposing the remaining builder removes both data entries from g.
    first.dispose();
    assertNull(g.getData(ReferenceKeys.MAP_KEY));
    assertNull(g.getData(GraphKeys.GRAPH));
  }

  @Test
  void loopRoutingSettingsKeepValidValuesAndCopyAll() {
    LoopRoutingSettings settings = new LoopRoutingSettings();
    assertEquals(List.of(10.0, 15.0, 20.0, 20.0, 0.3, 10.0), Arrays.asList(settings.getMinFirstSegmentLength(),
        settings.getMinLastSegmentLength(), settings.getMinLength(), settings.getMinSpacing(),
        settings.getMinSlope(), settings.getMinDistance()));
    assertFalse(settings.isAutoAdjust() || settings.isEnabled() || settings.isSymmetric() || settings.hasDefaultPorts());
    IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> settings.setMinSpacing(-1));
    assertEquals("Minimum spacing must be non-negative: -1.0", error.getMessage());
    assertThrows(IllegalArgumentException.class, () -> settings.setMinSlope(-0.1));
    // A rejected style leaves the earlier value in place, so STYLE_AUTO is still set.
    assertThrows(IllegalArgumentException.class, () -> settings.setRecursiveStyle(3));
    assertEquals(LoopRoutingSettings.STYLE_AUTO, settings.getRecursiveStyle());

    settings.setMinSpacing(7);
    settings.setSymmetric(true);
    settings.setEnabled(true);
    settings.setRecursiveStyle(LoopRoutingSettings.STYLE_CIRCULAR);
    settings.configurePorts(true);
    // The copy carries every changed field, and changing its ports afterwards leaves the
    // original's flag false, so the two objects are independent.
    LoopRoutingSettings copy = settings.copy();
    assertEquals(7, copy.getMinSpacing());
    assertTrue(copy.isSymmetric() && copy.isEnabled() && copy.hasDefaultPorts());
    assertEquals(LoopRoutingSettings.STYLE_CIRCULAR, copy.getRecursiveStyle());
    copy.configurePorts(false);
    assertFalse(settings.hasDefaultPorts());
  }

  @Test
  void comparatorsAndQueueItemsOrderAndResetAsCallersExpect() {
    List<Object> keys = new ArrayList<>(List.of("x", "y"));
    DescriptorComparator byDescriptor = new DescriptorComparator(new EdgeRouter(), Map.of("x", 2, "y", 1));
    keys.sort(byDescriptor);
    assertEquals(List.of("y", "x"), keys);
    // A key that is absent from the map makes compare throw, rather than placing that key anywhere
    // in the order.
    assertThrows(NullPointerException.class, () -> byDescriptor.compare("x", "z"));

    OrderedItem late = new OrderedItem(), early = new OrderedItem();
    late.order = 5;
    early.order = 2;
    List<Object> items = new ArrayList<>(List.of(late, early));
    items.sort(new EdgeOrderComparator(new RouteLayouter()));
    assertEquals(List.of(early, late), items);

    Graph g = new Graph();
    Node n0 = g.createNode(), n1 = g.createNode(), n2 = g.createNode();
    List<Object> nodes = new ArrayList<>(List.of(n0, n1, n2));
    // With the values −4, 1 and 2 for n0, n1 and n2, the negative value sorts last, so this is not
    // a plain ascending order.
    nodes.sort(new SegmentIndexComparator(new int[] {-4, 1, 2}));
    assertEquals(List.of(n1, n2, n0), nodes);

    RouteQueueItem item = new RouteQueueItem();
    item.node = n0;
    item.cost = 4;
    item.layer = 2;
    item.state = RouteQueueItem.STATE_1;
    item.parent = new RouteQueueItem();
    // After reset, node and parent are cleared, state is 3, and toString shows the cost as
    // Integer.MAX_VALUE and the score as 0.
    item.reset();
    assertNull(item.node);
    assertNull(item.parent);
    assertEquals(3, item.state);
    assertEquals("QueueItem [2:0] costs: " + Integer.MAX_VALUE + " score: 0", item.toString());
  }
}
