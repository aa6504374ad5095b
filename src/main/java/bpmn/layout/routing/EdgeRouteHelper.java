/*
 * Splits routing-graph edges that cross more than one layer into chains of dummy nodes and
 * segments, and folds such chains back into single edges with bend paths. routeLanes calls
 * insertBends for each long edge. insertBends asks selectPort which port the dummies get;
 * selectPort tries findPort first, then a per-edge source-lane flag, then findBestPort.
 * mergeDummies and collapseEdge go the other way: they gather source, bend and target points along
 * a chain and remove the intermediate nodes. All methods read layer numbers, kinds and ports from
 * the shared NodeInfos.
 */
package bpmn.layout.routing;

import app.geom.Point;
import app.graph.DataLookup;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.ItemList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.BendList;
import app.layout.RoutingGraph;
import app.layout.lanes.Lane;
import app.table.HashChain;

final class EdgeRouteHelper {

  public void routeLanes(RoutingGraph routing, Layers layers,
                  NodeInfos infos, DummyFactory dummyFactory)
  {
    boolean da = RouteFlags.disabled;
    Edge[] edges = routing.edges();
    for (int i = 0; i < edges.length; i++) {
      Edge edge = edges[i];
      NodeInfo sinfo = infos.get(edge.source());
      NodeInfo tinfo = infos.get(edge.target());
      // span is the number of layers the edge crosses, e.g. layers 2 to 5 give 3. Edges between
      // adjacent layers, within one layer or pointing to an earlier layer get no dummies.
      int span = tinfo.getLayer() - sinfo.getLayer();
      if (span > 1) {
        insertBends(routing, edge, layers, infos, dummyFactory, false);
      }
      if (da) {
        break;
      }
    }
  }

  /** Collects the points along each chain of nodes of kind 1 into a path of the chain's edge and removes these nodes. */
  public void mergeDummies(RoutingGraph routing, NodeInfos infos) {
    boolean da = RouteFlags.disabled;
    for (NodeCursor nc = routing.nodes(); nc.ok(); nc.next()) {
      Node node = nc.node();
      NodeInfo info = infos.get(node);
      byte kind = info.getKind();
      if (da) {
        // only the first node is handled
        if (kind == 1) {
          routing.removeNode(nc.node());
        }
        nc.next();
        return;
      }
      // Nodes of other kinds are left alone, and no new path is built for a kind-1 node whose
      // dummy edge already has bends.
      if (kind != 1 || routing.hasBends(info.getDummy())) {
        continue;
      }
      Node head = node;
      // Walks back over single incoming edges until the predecessor is not of kind 1, so head is
      // the first chain node whichever chain node the cursor reached. E.g. for A -> d1 -> d2 -> B,
      // starting at d2 stops at d1.
      while (infos.get(head.getIncoming().source()).getKind() == 1) {
        head = head.getIncoming().source();
      }
      // we found the first node of the chain: clear path
      routing.clearDummy(info.getDummy());
      // Starting at the edge that enters the chain makes the path begin at the real source's
      // point.
      Edge chainEdge = head.getIncoming();
      ItemList path = new ItemList();

      // Each segment that ends in a chain node adds its source point, inner bends and target
      // point. The target point is dropped when it equals that segment's source point, so the path
      // holds no repeated point.
      while (infos.get(chainEdge.target()).getKind() == 1) {
        Point sp = routing.getSourcePoint(chainEdge);
        path.add(sp);
        path.appendAll(routing.getInnerBends(chainEdge));
        Point tp = routing.getTargetPoint(chainEdge);
        if (!tp.equals(sp)) {
          path.add(tp);
        }
        chainEdge = chainEdge.target().getOutgoing();
      }

      // The segment leaving the chain is not covered by the loop condition, so it is added here
      // and ends the path at the real target.
      Point sp = routing.getSourcePoint(chainEdge);
      path.add(sp);
      path.appendAll(routing.getInnerBends(chainEdge));
      Point tp = routing.getTargetPoint(chainEdge);
      if (!tp.equals(sp)) {
        path.add(tp);
      }
      routing.setPath(info.getDummy(), path);
    }
    // remove the nodes of the chains
    for (NodeCursor nc = routing.nodes(); nc.ok(); nc.next()) {
      // Nodes are removed in a second pass so the first pass can still follow incoming and
      // outgoing edges of every chain node.
      if (infos.get(nc.node()).getKind() == 1) {
        routing.removeNode(nc.node());
      }
    }
  }

  /** Removes the given node and merges its incoming and outgoing edge. */
  public void collapseEdge(RoutingGraph route, Layers layers, Node node, NodeInfos infos, DummyFactory dummies) {
    boolean da = RouteFlags.disabled;
    Edge input = node.getIncoming();
    Edge output = node.getOutgoing();

    BendList inbends = route.getBendList(input);
    BendList outbends = route.getBendList(output);

    // The junction at node is recorded as input's target point, plus output's source point when it
    // differs. E.g. (10,20) then (10,30) keeps both and gives a vertical step.
    Point t = route.getTargetPoint(input);
    inbends.add(t.x, t.y);
    Point s = route.getSourcePoint(output);
    if (s.x != t.x || s.y != t.y) {
      inbends.add(s.x, s.y);
    }
    // Output's bends follow in order, so inbends now runs from input's source to output's target.
    for (int i = 0; i < outbends.size(); i++) {
      Point x = outbends.get(i);
      inbends.add(x.x, x.y);
      if (da) {
        return;
      }
    }
    // Input is kept and rewired to output's target, carrying the merged bends; output and node are
    // removed only after that.
    route.reconnect(input, input.source(), output.target());
    route.removeEdge(output);
    route.removeNode(node);
  }

  /**
   * Picks one port for the dummies of edge, in this order: findPort's result when the lane
   * assigner handles the original edge; then, if the source-lane data exists, the source or target
   * node's port by the edge's boolean; otherwise findBestPort. When the source-lane data exists,
   * findBestPort is never reached. A null edge gives null.
   */
  static Port selectPort(Edge edge, RoutingGraph routing, NodeInfos infos, Layers layers) {
    if (edge != null) {
      DataLookup toSourceLane = routing.getData("com.yworks.yfiles.bpmn.layout.BpmnLayouter.ASSIGN_DUMMIES_TO_SOURCE_LANE");
      LaneAssigner laneAssigner = LaneAssigner.forGraph(routing);
      Edge original = infos.getDescriptor(edge).getEdge();
      if (laneAssigner != null && laneAssigner.assigns(original)) {
        Port port = findPort(edge, infos);
        if (port != null) {
          return port;
        }
      }
      if (toSourceLane != null) {
        EdgeDescriptor info = infos.getDescriptor(edge);
        NodeInfo sinfo = infos.get(edge.source());
        NodeInfo tinfo = infos.get(edge.target());
        // A reversed descriptor means the routing edge points against the original, so the
        // original source is edge.target() and tinfo supplies the source lane's port.
        if (toSourceLane.getBool(edge)) {
          // use source lane
          return info.isReversed() ? tinfo.getPort() : sinfo.getPort();
        } else {
          return info.isReversed() ? sinfo.getPort() : tinfo.getPort();
        }
      }
      Port port = findBestPort(edge, layers, infos);
      if (port != null) {
        return port;
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Returns the port of the endpoint of kind 17, preferring the source when both are; null when
   * neither is kind 17 or that port is null.
   */
  private static Port findPort(Edge edge, NodeInfos infos) {
    Node src = edge.source();
    Node tgt = edge.target();
    NodeInfo sinfo = infos.get(src);
    NodeInfo tinfo = infos.get(tgt);
    if (sinfo.getKind() == 17 || tinfo.getKind() == 17) {
      Port port = null;
      if (sinfo.getKind() == 17) {
        port = sinfo.getPort();
        if (RouteFlags.disabled) {
          return tinfo.getPort();
        }
      } else {
        port = tinfo.getPort();
      }
      if (port != null) {
        return port;
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Picks a port only when both endpoints have a span in their layer's lane and at least one span
   * is unbalanced. Then the target's port wins if the source span starts earlier, otherwise the
   * source's. E.g. starts 2 and 5 give the target port; equal starts give the source port.
   */
  private static Port findBestPort(Edge edge, Layers layers, NodeInfos infos) {
    NodeInfo sinfo = infos.get(edge.source());
    NodeInfo tinfo = infos.get(edge.target());

    PortSpan src = findCandidate(sinfo, layers);
    PortSpan tgt = findCandidate(tinfo, layers);

    if (src != null && tgt != null) {
      if (isUnbalanced(src) || isUnbalanced(tgt)) {
        return src.getStart() < tgt.getStart() ? tinfo.getPort() : sinfo.getPort();
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Unbalanced means end lies after start; a span with end equal to or below start counts as
   * balanced.
   */
  private static boolean isUnbalanced(PortSpan pt) {
    return pt.getEnd() > pt.getStart();
  }

  /**
   * Null when info or its port is missing or the node's layer has no lane; otherwise the port's
   * span within that lane.
   */
  private static PortSpan findCandidate(NodeInfo info, Layers layers) {
    if (info != null && info.getPort() != null) {
      Lane lane = layers.layer(info.getLayer()).getLane();
      if (lane == null) {
        return null;
      } else {
        return info.getPort().spanOf(lane);
      }
    } else {
      return null;
    }
  }

  /** Adds dummy nodes to an edge that spans multiple layers. Returns a list
   * of the created segments if the 'collect' parameter is set to true. */
  public EdgeList insertBends(RoutingGraph routing, Edge edge,
                       Layers layers, NodeInfos infos,
                       DummyFactory dummies, boolean collect) {
    boolean da = RouteFlags.disabled;
    NodeInfo sinfo = infos.get(edge.source());
    NodeInfo tinfo = infos.get(edge.target());
    // Layers 3 and 4 leave no layer in between for a dummy, so null is returned and nothing is
    // created, even when collect is set.
    if (sinfo.getLayer() + 1 >= tinfo.getLayer()) {
      return null;
    }
    EdgeList segments = null;
    if (collect) {
      segments = new EdgeList();
    }

    Node prev = edge.source();
    // One port is chosen for the whole edge, so every dummy in the chain shares it.
    Port port = selectPort(edge, routing, infos, layers);
    Node last = null;

    // One dummy per layer in between: for layers 2 to 5, dummies go to layers 3 and 4, linked
    // source -> d3 -> d4. The flag prev == edge.source() marks only the first segment.
    for (int i = sinfo.getLayer() + 1; i < tinfo.getLayer(); i++) {
      Node dummy = dummies.createDummy(layers.layer(i), edge, port);
      if (da) {
        last = dummy;
        break;
      }
      Edge segment = dummies.createSegment(prev, dummy, edge, prev == edge.source(), false);
      if (collect) {
        segments.append(segment);
      }
      prev = dummy;
    }

    // The final segment joins the last dummy to the real target and is flagged by the last
    // argument.
    Edge lastSegment = dummies.createSegment(prev, da ? last : edge.target(), edge, false, true);
    if (collect) {
      segments.append(lastSegment);
    }

    // The old bends of edge are dropped because the route is now carried by the segments.
    if (routing.hasBends(edge)) {
      routing.clearBends(edge);
    }
    return segments;
  }

  private static final long KEY = HashChain.combine(-6542746743529053173L, 5771254983176923857L, null).nextValue(38952189535989L);
}
