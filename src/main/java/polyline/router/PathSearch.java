package polyline.router;

import app.graph.Edge;
import app.graph.EdgeMap;
import app.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Plain stand-in for the path search: a best-first search over the grid cells from the centre of an
 * edge's source to the centre of its target. A step costs its length, a turn the bend penalty plus
 * the router's bend cost, and whatever the cost component MinEdgeDistPenalty charges. The cheapest
 * arrival per direction at the target is a {@link RouteCandidate}; the best of them is the route.
 */
final class PathSearch {
    private final RoutingContext context;
    private final BaseRouter router;
    /**
     * One component serves every edge this search routes, so each route call resets it through
     * allocate and releaseBuffers.
     */
    private final EdgeCostBase[] components = {new MinEdgeDistPenalty()};

    PathSearch(RoutingContext context, BaseRouter router) {
        this.context = context;
        this.router = router;
    }

    /**
     * Searches the route of the request's current edge. Where it turns at the point of one of the
     * given bends, it takes that bend. Null when the target cannot be reached.
     */
    EdgeBendInfo route(RouteRequest request, List pathBends) {
        Edge edge = request.getCurrentEdge();
        LayoutGraph graph = context.getLayoutGraph();
        Cell start = context.cellAt(graph.getCenterX(edge.source()), graph.getCenterY(edge.source()));
        Cell goal = context.cellAt(graph.getCenterX(edge.target()), graph.getCenterY(edge.target()));
        EdgeMap groups = graph.getMap(RouterConstants.GROUP_KEY);
        // Without a group map the scope is null, and the route's steps go into no coverage index.
        SearchParams params = new SearchParams(edge, groups == null ? null : groups.get(edge));
        CacheEntry entry = new CacheEntry();
        // Registered only for this search's time; it is removed again before returning.
        context.getEntries().put(edge, entry);
        // Each component gets allocate and loadConfig before any penalize call.
        for (EdgeCostBase component : components) {
            component.allocate(params);
            component.loadConfig(context);
        }
        double bendPenalty = context.getMetrics().getPenalties().getBendPenalty();
        // Priority is cost plus Manhattan distance to the goal. A node at (0,0) with cost 30 and
        // the goal at (40,30) has priority 30 + 70 = 100.
        PriorityQueue<PathNode> queue = new PriorityQueue<>(Comparator.comparingDouble(n -> n.cost + distance(n.getTarget(), goal)));
        HashMap<Integer, Double> best = new HashMap<>();
        HashMap<Integer, PathNode> arrivals = new HashMap<>();
        // Double.MAX_VALUE plus 2 * 40 rounds back to Double.MAX_VALUE, so the stop test cannot
        // fire before the first arrival.
        double bestArrival = Double.MAX_VALUE;
        PathNode first = new PathNode(start, null, null, 0);
        first.fixed = true;
        queue.add(first);
        while (!queue.isEmpty()) {
            PathNode node = queue.poll();
            // Arrivals from other directions are taken while they cost at most two bends more.
            if (node.cost + distance(node.getTarget(), goal) > bestArrival + 2 * bendPenalty) {
                // With the default bend penalty of 40 and a best arrival of 200, a node estimated
                // above 280 ends the search.
                break;
            }
            // A stale entry: a cheaper node under the same key was found after this one was
            // queued. An equal cost still passes.
            if (node.cost > best.getOrDefault(key(node), Double.MAX_VALUE)) {
                continue;
            }
            // The start is never taken as an arrival, even when it lies on the goal's point.
            if (node != first && samePoint(node.getTarget(), goal)) {
                // At the goal the priority is the cost, so the first arrival polled under a key is
                // its cheapest. The two axes and the direction bit allow up to four arrivals.
                // Arrivals are not expanded.
                arrivals.putIfAbsent(key(node), node);
                bestArrival = Math.min(bestArrival, node.cost);
                continue;
            }
            // Directions follow Bend.Direction: 0 RIGHT, 1 DOWN, 2 LEFT, 3 UP. So 0 and 2 are
            // horizontal, and 0 and 1 run forward; LEFT is axis 0, backward.
            for (int direction = 0; direction < 4; direction++) {
                int axis = direction % 2;
                boolean forward = direction < 2;
                Link before = node.getLink();
                Cell from = node.getTarget();
                // A route never reverses along the axis it arrived on. The start may leave in any
                // direction.
                if (before != null && axis == from.axis && forward != before.getFirstSegment().isForward()) {
                    continue;
                }
                // A turn leaves from the same point's cell on the other axis, so the next cell
                // lies on the new axis.
                Cell along = axis == from.axis ? from : from.other;
                Cell to = forward ? along.forward : along.backward;
                // Skips the end of the grid and blocked cells.
                if (to == null || request.isBlocked(to)) {
                    continue;
                }
                // Only a change of axis after the first step is a turn; the first step makes no
                // bend.
                boolean turn = before != null && axis != from.axis;
                byte type = (byte) (before == null ? 2 : samePoint(to, goal) ? 3 : turn ? 1 : 0);
                Segment segment = new Segment(from.x, from.y, to.x, to.y);
                Link link = new Link(type, to, segment, before == null ? segment : before.getFirstSegment());
                Bend bend = null;
                double step = segment.getDistance();
                if (turn) {
                    bend = bendAt(from, pathBends, Bend.Direction.values()[direction]);
                    // A 10-long step after a turn costs 10 + 40 with the default bend penalty and
                    // the base router's bend cost of 0.
                    step += bendPenalty + router.getBendCost(bend);
                }
                double[] costs = {0};
                // With a best arrival of 200, a node cost of 120 and a step of 50, the component
                // may add at most 30 before this path loses.
                double[] total = {bestArrival == Double.MAX_VALUE ? Double.MAX_VALUE : bestArrival - node.cost - step};
                for (EdgeCostBase component : components) {
                    component.penalize(node, to, new Segment[] {segment}, new Link[] {link}, costs, total);
                }
                // A step never costs less than nothing, even when a component's share is negative.
                PathNode next = new PathNode(to, link, node, node.cost + Math.max(0, step + costs[0]));
                next.bend = bend;
                // Once any step was penalized, every later node of the path stays marked.
                next.penalized = node.penalized || costs[0] > 0;
                next.fixed = request.isExcluded(to);
                // Tested before propagateState adds its cost; on a tie the node found first stays.
                if (next.cost >= best.getOrDefault(key(next), Double.MAX_VALUE)) {
                    continue;
                }
                for (EdgeCostBase component : components) {
                    // The added state cost is part of the cost stored in best and used by the
                    // queue.
                    next.cost += component.propagateState(next);
                }
                next.entry = entry;
                // Every accepted node goes into the entry, whether or not it ends on the route.
                entry.getNodes().add(next);
                best.put(key(next), next.cost);
                queue.add(next);
            }
        }
        RouteCandidate chosen = null;
        for (PathNode arrival : arrivals.values()) {
            RouteCandidate candidate = candidate(arrival, pathBends);
            // The first candidate seeds the choice; another replaces it only where isBetterThan
            // says so.
            if (chosen == null || candidate.isBetterThan(chosen)) {
                chosen = candidate;
            }
        }
        for (EdgeCostBase component : components) {
            // Every component is cleared and released, even when no arrival was found.
            component.clearCandidates(context);
            component.releaseBuffers();
        }
        // The nodes of this search are cleared; later searches need not clear them again.
        context.getEntries().remove(edge);
        // Without an arrival nothing is recorded, so no steps reach the evaluator or the coverage.
        return chosen == null ? null : record(chosen, start, goal, pathBends, params.getScope());
    }

    /** The cell and the direction of the step into it. */
    private static int key(PathNode node) {
        Link link = node.getLink();
        // A cell of index 7 gives 14 after a backward step and 15 after a forward one. The start,
        // having no link, also gives 14.
        return node.getTarget().index * 2 + (link != null && link.getFirstSegment().isForward() ? 1 : 0);
    }

    private static double distance(Cell a, Cell b) {
        // From (0,0) to (30,40) this gives 70.
        return Math.abs(a.x - b.x) + Math.abs(a.y - b.y);
    }

    private static boolean samePoint(Cell a, Cell b) {
        // Exact comparison of coordinates; the two cells of one point, one per axis, count as the
        // same point.
        return a.x == b.x && a.y == b.y;
    }

    /** A bend of the given ones at the cell's point, else a new one. */
    private Bend bendAt(Cell cell, List pathBends, Bend.Direction direction) {
        // The first given bend whose range holds the point is reused, in list order.
        Rectangle point = new Rectangle(cell.x, cell.y, 0, 0);
        for (Object bend : pathBends) {
            if (((Bend) bend).getPosition().contains(point)) {
                return (Bend) bend;
            }
        }
        // A new bend lies at the cell's point with a zero-size range. Ends pass a null direction.
        return new Bend(cell, point, direction);
    }

    private static RouteCandidate candidate(PathNode arrival, List pathBends) {
        ArrayList<PathNode> nodes = new ArrayList<>();
        ArrayList bends = new ArrayList();
        for (PathNode n = arrival; n != null; n = n.getPredecessor()) {
            // Inserting at the front gives start-to-end order.
            nodes.add(0, n);
            if (n.bend != null) {
                // Active only when this bend object is one of the given path bends.
                bends.add(0, new BendCandidate(n.bend, pathBends.contains(n.bend)));
            }
        }
        // The cost is rounded to a whole number: 120.6 gives 121.
        return new RouteCandidate(nodes.toArray(new PathNode[0]), (int) Math.round(arrival.cost), bends.size(), arrival.penalized, bends);
    }

    /**
     * The path of the chosen route: its start, turns and end, each with its range. Its steps are
     * recorded, so later routes keep their distance, and routes of the same scope may share them.
     */
    private EdgeBendInfo record(RouteCandidate route, Cell start, Cell goal, List pathBends, Object scope) {
        EdgeBendInfo info = new EdgeBendInfo();
        // A path bend at an end point is reused with its own direction, not null.
        add(info, bendAt(start, pathBends, null));
        for (Object candidate : route.segments) {
            add(info, ((BendCandidate) candidate).bend);
        }
        add(info, bendAt(goal, pathBends, null));
        // Skips the start node only; the first step is recorded too.
        for (PathNode node : route.pathNodes) {
            if (node.getLink() != null) {
                context.evaluator.record(node.getSegment());
                if (scope != null) {
                    // Only straight-on steps (type 0) count as straight; first steps, turns and
                    // steps into the target are recorded as other.
                    context.getRouter().getCoverageIndex(scope).add(node.getPredecessor().getTarget(), node.getTarget(), node.getSegment(), node.getLink().getType() == 0);
                }
            }
        }
        return info;
    }

    private void add(EdgeBendInfo info, Bend bend) {
        info.bends.insert(info.bends.size(), bend);
        // A bend's node must be a Cell, including path bends given by the router; any other node
        // fails the cast.
        info.layouts.put(bend, new PathLayout(context.rangeOf((Cell) bend.getNode())));
    }
}
