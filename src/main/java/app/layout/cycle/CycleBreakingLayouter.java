/*
 * Lays out a graph that may contain cycles by choosing a subset of edges that satisfies
 * FeasibilityTest, laying out the graph with only those edges visible, and then running a second
 * pass over the full graph. doLayout drives the whole run and calls the helpers in a fixed order.
 * Cycle edges are reversed first, temporary edges and nodes are added, and a result edge set is
 * seeded from one in-edge per node plus edges that link the sources. That set is then grown by
 * chain grouping and, for graphs under 300 nodes, by greedy exchange loops that test feasibility
 * with only the result edges visible. Afterwards reversed edges, side and port data and group
 * providers are put back, every non-original edge and temporary node is removed, and coreLayouter
 * runs with the result edges published under dataKey.
 */
package app.layout.cycle;

import app.algo.CancelHandler;
import app.algo.CycleChecker;
import app.algo.CycleFinder;
import app.algo.IndependentSets;
import app.algo.SourceFinder;
import app.graph.BooleanEdgeMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.EdgeValueMap;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeValueMap;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.Layouter;
import app.layout.PathUtil;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.layout.PortLayoutBackup;
import app.layout.PortSpec;
import app.layout.SideKeys;
import app.layout.grouping.Grouping;
import app.layout.grouping.GroupingKeys;
import app.layout.grouping.PortLayouter;
import app.layout.grouping.RoutingStep;
import polyline.router.Config;
import app.util.ConstantProviders;
import app.util.EdgeToggle;
import app.util.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CycleBreakingLayouter extends LayoutStage {
    /**
     * Runs the final pass in layoutWithDataKey; the constructor installs a Config with its options
     * policy set to 3, and setCoreLayouter can replace it.
     */
    private Layouter coreLayouter;
    /**
     * Key under which the final pass publishes the result-edge provider; when it is null, no
     * provider is installed and no earlier one is saved.
     */
    private Object dataKey;
    /**
     * Set near the start of doLayout for a cyclic graph and polled by isFeasible and every
     * exchange loop, so those helpers must only run after that assignment.
     */
    private CancelHandler cancelCheck;

    public CycleBreakingLayouter() {
        Config config = new Config();
        config.getOptions().setPolicy((byte)3);
        this.coreLayouter = config;
        this.dataKey = Layouter.DEFAULT_DATA_KEY;
    }

    /**
     * Accepts every graph because doLayout itself turns a cyclic graph into the acyclic form the
     * core layout receives.
     */
    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    /**
     * Picks one in-edge per node, the one with the smallest weight, in node order. Because the
     * comparison is strict, ties keep the earliest edge. With the constant weight 1 that doLayout
     * passes, each node therefore gets its first in-edge.
     */
    private static EdgeList collectMinEdges(Graph graph, EdgeMap weights) {
        boolean flag = AcyclicityTest.FLAG;
        EdgeList minEdgeList = new EdgeList();

        // For each node, find the minimum weight in-edge
        NodeCursor nodeIter = graph.nodes();

        while(nodeIter.ok()) {
            Node node = nodeIter.node();
            Edge minEdge = null;

            // Find minimum weight in-edge for this node
            EdgeCursor edgeIter = node.inEdges();

            while(edgeIter.ok()) {
                if (minEdge == null || weights.getDouble(minEdge) > weights.getDouble(edgeIter.edge())) {
                    minEdge = edgeIter.edge();
                }

                edgeIter.next();
                if (flag) {
                    break;
                }
            }

            // A node with no in-edges leaves minEdge unset, so null is appended for it.
            minEdgeList.add(minEdge);
            nodeIter.next();
            if (flag) {
                return minEdgeList;
            }
        }

        return minEdgeList;
    }

    /**
     * Hides through the given toggle every graph edge outside the set, so the tests that follow
     * see only the set's edges; all callers later call reset on the same toggle.
     */
    private static void hideEdgesNotIn(LayoutGraph graph, EdgeToggle toggle, Set set) {
        boolean flag = AcyclicityTest.FLAG;

        // Hide every edge of the graph that is not in the set
        EdgeCursor i = graph.edges();

        while(i.ok()) {
            if (!set.contains(i.edge())) {
                toggle.remove(i.edge());
            }

            i.next();
            if (flag) {
                break;
            }
        }

    }

    /**
     * Polls the cancel handler but ignores its answer, then runs FeasibilityTest on the currently
     * visible edges; feasibilityCache is null for large or flat graphs.
     */
    private boolean isFeasible(LayoutGraph graph, FeasibilityCache feasibilityCache) {
        this.cancelCheck.shouldStop();
        return FeasibilityTest.check(graph, null, feasibilityCache);
    }

    /**
     * For each source, tries to replace an added result out-edge with one of its original
     * out-edges. While testing, the visible edges equal resultEdges. A successful swap keeps the
     * original edge visible and deletes the added one from the graph. resultOutEdge holds the last such
     * edge found per source.
     */
    private void breakCycles(LayoutGraph graph, NodeList sourceNodes, Set resultEdges, EdgeMap originalEdges, FeasibilityCache feasibilityCache) {
        boolean flag = AcyclicityTest.FLAG;
        // Sources that own an out-edge from resultEdges that is not an original edge, meaning an
        // edge added during this run; a source is dropped from this list after its first
        // successful exchange.
        NodeList modifiedSourceNodes = new NodeList();
        // Per source, the original out-edges that are the candidates to replace its added edge.
        NodeValueMap markedOutEdges = MapFactory.nodeMap();
        NodeValueMap resultOutEdge = MapFactory.nodeMap();

        // For each source node collect its marked out-edges and its out-edge from the result set.
        NodeCursor nodeIter = sourceNodes.nodes();

        while(nodeIter.ok()) {
            Node sourceNode = nodeIter.node();
            EdgeList newEdgeList = new EdgeList();
            EdgeCursor sourceOutEdges = sourceNode.outEdges();

            while(sourceOutEdges.ok()) {
                Edge edge = sourceOutEdges.edge();
                boolean isMarked = originalEdges.getBool(edge);

                if (isMarked) {
                    newEdgeList.add(edge);
                } else if (resultEdges.contains(edge)) {
                    modifiedSourceNodes.add(sourceNode);
                    resultOutEdge.set(sourceNode, edge);
                }

                sourceOutEdges.next();
                if (flag) {
                    break;
                }
            }

            markedOutEdges.set(sourceNode, newEdgeList);
            nodeIter.next();
            if (flag) {
                break;
            }
        }

        // From here until the reset, only result edges are visible, apart from the candidate being
        // tested.
        EdgeToggle toggle = new EdgeToggle(graph);

        // Hide all edges that are not in the result set.
        hideEdgesNotIn(graph, toggle, resultEdges);
        // Passes repeat until one full pass exchanges nothing or the run is cancelled, because an
        // exchange can make a swap feasible that failed earlier.
        boolean changed = true;

        // Repeat while an edge of the result set could be exchanged
        while(changed && !this.cancelCheck.shouldStop()) {
            changed = false;
            NodeCursor currentIter = modifiedSourceNodes.nodes();

            while(currentIter.ok()) {
                Node currentNode = currentIter.node();
                Edge currentEdge = (Edge)resultOutEdge.get(currentNode);
                EdgeList currentEdgeList = (EdgeList)markedOutEdges.get(currentNode);
                if (flag) {
                    return;
                }

                EdgeCursor edgeIter = currentEdgeList.edges();

                while(edgeIter.ok()) {
                    Edge currentProcessingEdge = edgeIter.edge();
                    // This shows the candidate, hides the added edge, tests, and then shows the
                    // added edge again so both branches start from the same visibility. For
                    // example, with the added edge s→x and the original edge s→y, the test sees
                    // s→y but not s→x.
                    toggle.add(currentProcessingEdge);
                    toggle.remove(currentEdge);
                    boolean feasible = this.isFeasible(graph, feasibilityCache);
                    toggle.add(currentEdge);

                    if (feasible) {
                        // On success the original edge stays visible and joins the result, and the
                        // added edge is deleted from the graph, so this source gets no further
                        // tries.
                        resultEdges.add(currentProcessingEdge);
                        modifiedSourceNodes.removeAt(currentIter);
                        graph.removeEdge(currentEdge);
                        changed = true;
                        break;
                    }

                    // On failure the candidate is hidden again so the next candidate is tested
                    // against the unchanged result set.
                    toggle.remove(currentProcessingEdge);
                    edgeIter.next();
                    if (flag) {
                        break;
                    }
                }

                currentIter.next();
                if (flag) {
                    break;
                }
            }
        }

        toggle.reset();
    }

    /**
     * Tries to move each edge in sourceEdges onto sourceNode, keeping its target. An edge is moved
     * only when the graph stays feasible with the new edge in place of the old one, and passes
     * repeat until nothing changes.
     */
    private void fixSourceEdges(LayoutGraph graph, EdgeList sourceEdges, Node sourceNode, Set edges, FeasibilityCache feasibilityCache) {
        boolean flag = AcyclicityTest.FLAG;
        EdgeToggle toggle = new EdgeToggle(graph);
        hideEdgesNotIn(graph, toggle, edges);
        boolean changed = true;

        while(changed && !this.cancelCheck.shouldStop()) {
            changed = false;
            EdgeCursor sourceEdgeCursor = sourceEdges.edges();

            do {
                if (!sourceEdgeCursor.ok()) {
                    break;
                }

                Edge sourceEdge = sourceEdgeCursor.edge();
                if (flag) {
                    return;
                }

                // Edges that already start at sourceNode are left alone.
                if (sourceEdge.source() != sourceNode) {
                    graph.hideEdge(sourceEdge);
                    // The replacement is created after the hiding step, so it is visible during
                    // the test while the old edge is hidden.
                    Edge newEdge = graph.createEdge(sourceNode, sourceEdge.target());
                    boolean feasible = this.isFeasible(graph, feasibilityCache);
                    graph.unhideEdge(sourceEdge);
                    if (feasible) {
                        edges.add(newEdge);
                        // On success the old edge leaves both the list and the graph and its
                        // replacement joins the result set; on failure the replacement is deleted
                        // instead.
                        sourceEdges.removeAt(sourceEdgeCursor);
                        graph.removeEdge(sourceEdge);
                        changed = true;
                        if (flag) {
                            graph.removeEdge(newEdge);
                        }
                    } else {
                        graph.removeEdge(newEdge);
                    }
                }

                sourceEdgeCursor.next();
            } while (!flag);
        }

        toggle.reset();
    }

    /**
     * Greedily extends resultEdges with original edges that are not yet in it, trying them in
     * graph edge order and keeping each one whose addition leaves the visible graph feasible.
     */
    private void flipMarkedEdges(LayoutGraph graph, Set resultEdges, EdgeMap originalEdges, FeasibilityCache feasibilityCache) {
        boolean flag = AcyclicityTest.FLAG;

        // Collect all marked edges that are not part of resultEdges as candidates
        EdgeList flipEdges = new EdgeList();
        EdgeCursor edgeCursor = graph.edges();

        while(edgeCursor.ok()) {
            Edge edge = edgeCursor.edge();
            if (originalEdges.getBool(edge) && !resultEdges.contains(edge)) {
                flipEdges.add(edge);
            }

            edgeCursor.next();
            if (flag) {
                break;
            }
        }

        // Add each candidate to the result set if the graph stays feasible.
        EdgeToggle toggle = new EdgeToggle(graph);
        hideEdgesNotIn(graph, toggle, resultEdges);
        EdgeCursor it = flipEdges.edges();

        while(it.ok()) {
            Edge currentEdge = it.edge();
            // The candidate is tested together with all result edges accepted so far, including
            // those accepted earlier in this loop.
            toggle.add(currentEdge);
            boolean feasible = this.isFeasible(graph, feasibilityCache);
            if (flag) {
                return;
            }

            if (feasible) {
                resultEdges.add(currentEdge);
                if (flag) {
                    toggle.remove(currentEdge);
                }
            } else {
                // A rejected candidate is hidden again so later candidates are not tested against
                // it.
                toggle.remove(currentEdge);
            }

            it.next();
            if (flag) {
                break;
            }
        }

        toggle.reset();
    }

    /**
     * Keeps the layout-side changes it makes reversible. Reversed edges are recorded so they can
     * be turned back, providers are saved before they are wrapped, and original edges are marked
     * so that every added edge can be deleted at the end.
     */
    public void doLayout(LayoutGraph inputGraph) {
        boolean flag = AcyclicityTest.FLAG;
        AcyclicityTest acyclicityTest = new AcyclicityTest();
        // A graph that already passes the acyclicity test goes straight to doLayoutCore.
        if (acyclicityTest.isAcyclic(inputGraph)) {
            doLayoutCore(inputGraph);
            if (!flag) {
                return;
            }
        }

        this.cancelCheck = CancelHandler.forGraph(inputGraph);
        // For example, a graph with 299 nodes gets the feasibility cache and the exchange loops,
        // while one with 300 nodes skips both.
        boolean isSmallGraph = inputGraph.nodeCount() < 300;

        FeasibilityCache feasibilityCache = null;
        // The cache is built only for small graphs that have grouping; otherwise isFeasible passes
        // null.
        if (isSmallGraph && !Grouping.isFlat(inputGraph)) {
            feasibilityCache = new FeasibilityCache(inputGraph, null);
        }

        EdgeMap groupProvider;
        groupProvider = inputGraph.getDataProvider(GroupingKeys.NODE_GROUP_KEY);
        EdgeMapWrapper groupProviderWrapper;

        // The original group provider is kept in groupProvider and re-registered after
        // post-processing.
        if (groupProvider != null) {
            groupProviderWrapper = new EdgeMapWrapper(this, groupProvider);
            inputGraph.addDataProvider(GroupingKeys.NODE_GROUP_KEY, groupProviderWrapper);
        }

        // Mark all original edges
        BooleanEdgeMap originalEdges = MapFactory.booleanEdgeMap();
        // These marks survive all edge creation below, so the clean-up loop near the end can tell
        // original edges from added ones.
        EdgeCursor edges = inputGraph.edges();

        while(edges.ok()) {
            originalEdges.setBool(edges.edge(), true);
            edges.next();
            if (flag) {
                return;
            }
        }

        HashSet groupNodeEdges = new HashSet<>();
        // Group nodes are hidden before the cycle search, and their edges are recorded for the
        // final provider.
        EdgeToggle groupNodeHider = hideGroupNodes(inputGraph, groupNodeEdges);
        EdgeList reverseEdges = new EdgeList();
        BooleanEdgeMap isReverseEdges = MapFactory.booleanEdgeMap();
        // Each edge that CycleFinder marks is reversed now and recorded in reverseEdges, which is
        // reversed again near the end.
        CycleFinder.markCycleEdges(inputGraph, isReverseEdges);

        EdgeCursor revCursor = inputGraph.edges();

        while(revCursor.ok()) {
            Edge cEdge = revCursor.edge();

            if (isReverseEdges.getBool(cEdge)) {
                reverseEdge(cEdge, inputGraph);
                reverseEdges.add(cEdge);
            }

            revCursor.next();
            if (flag) {
                break;
            }
        }

        // A map over the same reversed edges, giving the wrapped providers a per-edge lookup.
        BooleanEdgeMap reversedEdgeMap = MapFactory.booleanEdgeMap();
        EdgeCursor reversedCursor = reverseEdges.edges();

        while(reversedCursor.ok()) {
            reversedEdgeMap.setBool(reversedCursor.edge(), true);
            reversedCursor.next();
            if (flag) {
                return;
            }
        }

        EdgeMap portConstraints = inputGraph.getDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY);
        PortLayoutBackup portConstraintsRestoreProvider = new PortLayoutBackup();
        // Port constraints are rewritten only when edges were actually reversed, after a backup of
        // the port layout is stored so it can be restored after the core layout.
        if (portConstraints != null && !reverseEdges.isEmpty()) {
            portConstraintsRestoreProvider.store(inputGraph);
            EdgeValueMap revPortConstraints = MapFactory.edgeConstraintMap();
            EdgeCursor constraintEnum = reverseEdges.edges();

            while(constraintEnum.ok()) {
                Edge revEdge = constraintEnum.edge();
                // Each reversed edge gets the rotated form of its constraints, which replaces the
                // original wherever reversedEdgeMap marks the edge.
                revPortConstraints.set(revEdge, rotatePortOrientations((PortConstraint[])portConstraints.get(revEdge)));
                constraintEnum.next();
                if (flag) {
                    break;
                }
            }

            inputGraph.addDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY, new RotatedPortConstraints(this, reversedEdgeMap, revPortConstraints, portConstraints));
        }

        // Nodes without in-edges for which no temporary in-edge could be added; they are later
        // tied to one super source.
        NodeList tempEdgeSources = new NodeList();
        // Temporary in-edges added to such nodes; fixSourceEdges later tries to move them onto the
        // super source.
        EdgeList reverseTempEdges = new EdgeList();
        NodeCursor nodeCursor = inputGraph.nodes();

        while(nodeCursor.ok()) {
            Node node = nodeCursor.node();

            if (node.inDegree() == 0) {
                boolean adjToSink = false;
                NodeCursor outNeighbourIter = node.successors();

                // Try to add an edge from a neighbour of one of the node's successors into the node
                // without creating a cycle; nodes for which no such edge exists are collected.
                while(outNeighbourIter.ok() && !adjToSink) {
                    // The candidates are the neighbours of each successor of the node, other than
                    // the node itself. For example, with s→t and t adjacent to u, the edge u→s is
                    // tried and kept unless it closes a cycle.
                    NodeCursor inNeighbourIter = outNeighbourIter.node().neighbors();

                    while(inNeighbourIter.ok()) {
                        if (adjToSink) {
                            break;
                        }

                        Node inNeighbor = inNeighbourIter.node();
                        if (inNeighbor != node) {
                            Edge tempEdge = inputGraph.createEdge(inNeighbor, node);
                            // A full cycle check runs after each temporary edge, so this loop can
                            // cost many checks on large graphs.
                            boolean isCycle = CycleChecker.isCyclic(inputGraph);
                            if (isCycle) {
                                inputGraph.removeEdge(tempEdge);
                                if (flag) {
                                    reverseTempEdges.add(tempEdge);
                                    adjToSink = true;
                                }
                            } else {
                                // The first candidate that keeps the graph acyclic is kept and
                                // ends the search for this node.
                                reverseTempEdges.add(tempEdge);
                                adjToSink = true;
                            }
                        }

                        inNeighbourIter.next();
                        if (flag) {
                            break;
                        }
                    }

                    outNeighbourIter.next();
                }

                if (!adjToSink) {
                    tempEdgeSources.add(node);
                }
            }

            nodeCursor.next();
            if (flag) {
                break;
            }
        }

        // Connect the collected nodes to a single super source.
        Node superNode;
        // With two or more collected nodes, a new node gets an edge to each of them. With exactly
        // one, that node itself is the super source, and only the created node is removed at the
        // end.
        if (tempEdgeSources.size() > 1) {
            superNode = inputGraph.createNode();
        } else {
            superNode = tempEdgeSources.firstNode();
        }

        if (tempEdgeSources.size() > 1) {
            NodeCursor sourceCursor = tempEdgeSources.nodes();

            while(sourceCursor.ok()) {
                inputGraph.createEdge(superNode, sourceCursor.node());
                sourceCursor.next();
                if (flag) {
                    return;
                }
            }
        }

        // Each node's first in-edge seeds the result set.
        EdgeList minEdges = collectMinEdges(inputGraph, ConstantProviders.create(new Integer(1)));
        EdgeToggle toggle = new EdgeToggle(inputGraph);
        Set minSet = new HashSet<>(minEdges);
        edges = inputGraph.edges();

        // Only the chosen in-edges stay visible while the sources are searched, so the sources are
        // roots of that forest.
        while(edges.ok()) {
            Edge edge = edges.edge();
            if (flag) {
                return;
            }

            if (!minSet.contains(edge)) {
                toggle.remove(edge);
            }

            edges.next();
            if (flag) {
                break;
            }
        }

        NodeList sources = SourceFinder.findSources(inputGraph, true);
        // Resets the toggle before selectSource so it sees all edges.
        toggle.reset();
        Set resultEds = new HashSet<>(minEdges);
        // selectSource returns null when no source is well connected to the others, and a fresh
        // node then becomes the link target instead.
        Node source = this.selectSource(sources);
        Node temporaryNode = null;
        if (source == null) {
            temporaryNode = inputGraph.createNode();
        }
        // Connect all other sources to the chosen source, or to a new node if none was chosen
        EdgeList addedSourceEdges = this.linkSources(source == null ? temporaryNode : source, sources, inputGraph, resultEds);
        // Runs only when an existing source was chosen and the graph is small; a node created for
        // a null source already serves as the link target.
        if (temporaryNode == null && isSmallGraph && !this.cancelCheck.shouldStop()) {
            temporaryNode = inputGraph.createNode();
            // The source→temporaryNode edge is in the result set before the loop, so every test
            // includes it.
            resultEds.add(inputGraph.createEdge(source, temporaryNode));
            hideEdgesNotIn(inputGraph, toggle, resultEds);
            boolean changed = true;

            // Redirect added source edges to the new node while the graph stays feasible
            while(changed && !this.cancelCheck.shouldStop()) {
                changed = false;
                EdgeCursor addedCursor = addedSourceEdges.edges();

                while(addedCursor.ok()) {
                    Edge addedEdge = addedCursor.edge();
                    // Hides the added link, creates its replacement to temporaryNode, tests, and
                    // then shows the link again; the replacement is visible because it is created
                    // after hiding.
                    toggle.remove(addedEdge);
                    Edge nextEdge = inputGraph.createEdge(addedEdge.source(), temporaryNode);
                    boolean feasible = isFeasible(inputGraph, feasibilityCache);
                    toggle.add(addedEdge);

                    if (feasible) {
                        // On success the link is deleted and dropped from addedSourceEdges, and
                        // its replacement joins the result set.
                        inputGraph.removeEdge(addedEdge);
                        addedSourceEdges.removeAt(addedCursor);
                        resultEds.add(nextEdge);
                        changed = true;
                        if (flag) {
                            inputGraph.removeEdge(nextEdge);
                        }
                    } else {
                        inputGraph.removeEdge(nextEdge);
                    }

                    addedCursor.next();
                    if (flag) {
                        break;
                    }
                }
            }
            toggle.reset();
        }

        // Chains are found on the first-in-edge set, while their extra edges go into resultEds;
        // groupEdgesByChain may also reverse edges and append them to reverseEdges.
        groupEdgesByChain(inputGraph, reverseEdges, resultEds, this.findChains(inputGraph, minSet));
        // The three refinements run in this order only for small graphs that have not been
        // cancelled, and each one grows or rewrites resultEds.
        if (isSmallGraph && !this.cancelCheck.shouldStop()) {
            breakCycles(inputGraph, sources, resultEds, originalEdges, feasibilityCache);
            fixSourceEdges(inputGraph, reverseTempEdges, superNode, resultEds, feasibilityCache);
            flipMarkedEdges(inputGraph, resultEds, originalEdges, feasibilityCache);
        }

        // The core layout sees only the result edges.
        hideEdgesNotIn(inputGraph, toggle, resultEds);
        EdgeMap leftInProvider = inputGraph.getDataProvider(SideKeys.LEFT_IN);
        EdgeMap rightInProvider = inputGraph.getDataProvider(SideKeys.RIGHT_IN);
        // Side providers are swapped only when edges were reversed, and the originals are kept in
        // local variables so they can be put back.
        if ((leftInProvider != null || rightInProvider != null) && !reverseEdges.isEmpty()) {
            inputGraph.addDataProvider(SideKeys.LEFT_IN, swapEdgeMaps(reversedEdgeMap, leftInProvider, rightInProvider));
            inputGraph.addDataProvider(SideKeys.RIGHT_IN, swapEdgeMaps(reversedEdgeMap, rightInProvider, leftInProvider));
        }

        EdgeMap leftOutProvider = inputGraph.getDataProvider(SideKeys.LEFT_OUT);
        EdgeMap rightOutProvider = inputGraph.getDataProvider(SideKeys.RIGHT_OUT);
        if ((leftOutProvider != null || rightOutProvider != null) && !reverseEdges.isEmpty()) {
            inputGraph.addDataProvider(SideKeys.LEFT_OUT,
                          swapEdgeMaps(reversedEdgeMap, leftOutProvider, rightOutProvider));
            inputGraph.addDataProvider(SideKeys.RIGHT_OUT,
                          swapEdgeMaps(reversedEdgeMap, rightOutProvider, leftOutProvider));
        }

        // After the core layout, the reset shows every hidden edge again before the providers are
        // restored.
        doLayoutCore(inputGraph);
        toggle.reset();
        if (!reverseEdges.isEmpty()) {
            if (leftInProvider != null) {
                inputGraph.addDataProvider(SideKeys.LEFT_IN, leftInProvider);
                if (flag) {
                    inputGraph.removeDataProvider(SideKeys.LEFT_IN);
                }
            } else {
                // A key that had no provider before this run has its swapped provider removed
                // rather than restored.
                inputGraph.removeDataProvider(SideKeys.LEFT_IN);
            }

            if (rightInProvider != null) {
                inputGraph.addDataProvider(SideKeys.RIGHT_IN, rightInProvider);
                if (flag) {
                    inputGraph.removeDataProvider(SideKeys.RIGHT_IN);
                }
            } else {
                inputGraph.removeDataProvider(SideKeys.RIGHT_IN);
            }

            if (leftOutProvider != null) {
                inputGraph.addDataProvider(SideKeys.LEFT_OUT, leftOutProvider);
                if (flag) {
                    inputGraph.removeDataProvider(SideKeys.LEFT_OUT);
                }
            } else {
                inputGraph.removeDataProvider(SideKeys.LEFT_OUT);
            }

            if (rightOutProvider != null) {
                inputGraph.addDataProvider(SideKeys.RIGHT_OUT, rightOutProvider);
                if (flag) {
                    inputGraph.removeDataProvider(SideKeys.RIGHT_OUT);
                }
            } else {
                inputGraph.removeDataProvider(SideKeys.RIGHT_OUT);
            }

            // This restores the original port-constraint provider and then the port layout stored
            // before the rotation.
            if (portConstraints != null && !reverseEdges.isEmpty()) {
                inputGraph.addDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY, portConstraints);
                portConstraintsRestoreProvider.restore(inputGraph);
            }
        }

        // Shows the group nodes again before post-processing, so the port layouter works on the
        // full graph.
        disposeQuietly(groupNodeHider);
        this.runPostProcessing(inputGraph);
        if (groupProvider != null) {
            inputGraph.addDataProvider(GroupingKeys.NODE_GROUP_KEY, groupProvider);
        }

        // Every recorded edge, including those reversed during chain grouping, is reversed again
        // here, before the added edges are deleted.
        reverseEdges(inputGraph, reverseEdges);

        // Remove all edges that were added during the layout
        edges = inputGraph.edges();
        // Edges that were not marked at the start are deleted, such as temporary in-edges,
        // super-source and link edges, and replacements created by the exchange loops.
        while(edges.ok()) {
            boolean isOriginal = originalEdges.getBool(edges.edge());
            if (flag) {
                break;
            }

            if (!isOriginal) {
                inputGraph.removeEdge(edges.edge());
            }

            edges.next();
            if (flag) {
                break;
            }
        }

        if (tempEdgeSources.size() > 1) {
            inputGraph.removeNode(superNode);
        }

        // temporaryNode was created either for a null source or for the redirect loop.
        if (temporaryNode != null) {
            inputGraph.removeNode(temporaryNode);
        }

        // The final pass runs on the restored graph, with the result edges and recorded group-node
        // edges available through ResultEdgeProvider.
        layoutWithDataKey(inputGraph, new ResultEdgeProvider(this, resultEds, groupNodeEdges));
        if (feasibilityCache != null) {
            feasibilityCache.dispose();
        }
    }

    /**
     * Builds a new array of equal length and leaves the input array unchanged; an empty array
     * gives an empty array, and an edge without constraints keeps none.
     */
    private static PortConstraint[] rotatePortOrientations(PortConstraint[] constraints) {
        boolean flag = AcyclicityTest.FLAG;
        if (constraints == null) {
            return null;
        }
        PortConstraint[] result = new PortConstraint[constraints.length];

        for(int i = 0; i < constraints.length; ++i) {
            // Each entry is rotated independently, so an array of three constraints gives three
            // rotated ones in the same order.
            result[i] = rotatePortOrientation(constraints[i]);
            if (flag) {
                break;
            }
        }

        return result;
    }

    /**
     * Copies the spec and overwrites its side, direction and angle. A first side is set to 1 and a
     * second side to 2, and the two directions are set to 32 and 16 respectively; attributes that
     * are not present are left as copied.
     */
    private static PortConstraint rotatePortOrientation(PortConstraint input) {
        PortSpec original = input.getSpec();
        PortSpec rotatedOrientation = new PortSpec(original);
        if (original.hasFirstSide()) {
            rotatedOrientation.setSide((byte)1);
        } else if (original.hasSecondSide()) {
            rotatedOrientation.setSide((byte)2);
        }

        if (original.hasDirection()) {
            if (original.isFirstDirection()) {
                rotatedOrientation.setDirection((byte)32);
            } else if (original.isSecondDirection()) {
                rotatedOrientation.setDirection((byte)16);
            }
        }

        if (original.hasAngle()) {
            // Adds π without normalising, so an angle of 0.5 becomes about 3.64 and an angle of
            // 4.0 becomes about 7.14.
            rotatedOrientation.setAngle(original.getAngle() + Math.PI);
        }

        return new PortConstraint(input.getKey(), rotatedOrientation);
    }

    /**
     * Passes first and second to SwappedEdgeMap in the opposite order. doLayout calls this with
     * each pair in both orders, so LEFT and RIGHT each get a wrapper built from the same two maps.
     */
    private static EdgeMap swapEdgeMaps(EdgeMap reversed, EdgeMap first, EdgeMap second) {
        return new SwappedEdgeMap(reversed, second, first);
    }

    /**
     * The best candidate is the source with the most neighbours that are also sources, and ties go
     * to the larger in-degree minus out-degree. The first source stays the best until a later one
     * is strictly better.
     */
    private Node selectSource(NodeList sources) {
        boolean flag = AcyclicityTest.FLAG;

        // Select the first node with the largest number of neighbors which are also sources;
        // none is selected if this number is below half of the other sources.
        HashSet neighbors = new HashSet<>(sources);
        Node node = null;
        int highestSourceNeighborNumber = 0;
        NodeCursor nodeCursor = sources.nodes();

        while(nodeCursor.ok()) {
            Node sourceNode = nodeCursor.node();
            int sourceNeighborNumber = 0;
            NodeCursor neighborCursor = sourceNode.neighbors();

            while(neighborCursor.ok()) {
                boolean isAdjacent = neighbors.contains(neighborCursor.node());
                if (flag) {
                    break;
                }

                if (isAdjacent) {
                    ++sourceNeighborNumber;
                }

                neighborCursor.next();
            }

            if (node == null || sourceNeighborNumber > highestSourceNeighborNumber || sourceNeighborNumber == highestSourceNeighborNumber && sourceNode.inDegree() - sourceNode.outDegree() > node.inDegree() - node.outDegree()) {
                node = sourceNode;
                highestSourceNeighborNumber = sourceNeighborNumber;
            }

            nodeCursor.next();
            if (flag) {
                break;
            }
        }

        // With 5 sources the threshold is (5−1)·0.5 = 2, so a best count of 1 returns null; with a
        // single source the threshold is 0, so that source is returned.
        if (highestSourceNeighborNumber < (sources.size() - 1) * 0.5D) {
            node = null;
        }

        return node;
    }

    /**
     * Returns only the edges it creates; existing edges from another source into source go into
     * resultEds but are not returned, so they are never redirected.
     */
    private EdgeList linkSources(Node source, NodeList sources, LayoutGraph graph, Set resultEds) {
        boolean flag = AcyclicityTest.FLAG;
        EdgeList successors = new EdgeList();
        NodeCursor successorCursor = sources.nodes();

        while(successorCursor.ok()) {
            Node otherSource = successorCursor.node();

            if (!otherSource.equals(source)) {
                // Edge that links this source with the given node.
                Edge edgeToSource = otherSource.getEdgeTo(source);
                // If they are not adjacent
                if (edgeToSource == null) {
                    // Only an edge from otherSource to source counts as existing, so an edge in
                    // the other direction still leads to a new edge.
                    edgeToSource = graph.createEdge(otherSource, source);
                    successors.add(edgeToSource);
                }
                resultEds.add(edgeToSource);
            }

            successorCursor.next();
            if (flag) {
                break;
            }
        }

        return successors;
    }

    /**
     * Builds maximal paths through nodes that have at most one result in-edge and at most one
     * result out-edge, then attaches the non-result edges that join two nodes of the same path.
     */
    private List findChains(LayoutGraph graph, Set resultEds) {
        boolean flag = AcyclicityTest.FLAG;
        List chains = new ArrayList<>();
        HashSet visiting = new HashSet<>();
        NodeCursor current = graph.nodes();

        while(current.ok()) {
            Node start = current.node();

            // Save nodes already been visited
            if (visiting.add(start) && isSimpleNode(start, resultEds)) {
                // The start node has at most one result edge in each direction, so the walks below
                // each follow a single result edge.
                Chain chain = new Chain(start);

                // Extend the chain backwards along result edges
                if (countInEdges(start, resultEds) > 0) {
                    Node node = findInEdge(start, resultEds).source();

                    // The walk stops at the first node that has no result in-edge or is not
                    // simple, and that node is still prepended as the chain's end.
                    while(countInEdges(node, resultEds) > 0 && isSimpleNode(node, resultEds)) {
                        visiting.add(node);
                        chain.prepend(node);
                        node = findInEdge(node, resultEds).source();
                        if (flag) {
                            break;
                        }
                    }

                    chain.prepend(node);
                    // A boundary node is marked as visited only when it has no result in-edges; a
                    // non-simple boundary node fails the simple test anyway.
                    if (countInEdges(node, resultEds) == 0) {
                        visiting.add(node);
                    }
                }

                // Extend the chain forwards along result edges
                if (countOutEdges(start, resultEds) > 0) {
                    Node node = findOutEdge(start, resultEds).target();

                    while(countOutEdges(node, resultEds) > 0 && isSimpleNode(node, resultEds)) {
                        visiting.add(node);
                        chain.append(node);
                        node = findOutEdge(node, resultEds).target();
                        if (flag) {
                            break;
                        }
                    }

                    chain.append(node);
                    // As on the other end, only a true end is marked as visited here.
                    if (countOutEdges(node, resultEds) == 0) {
                        visiting.add(node);
                    }
                }

                // Add the other edges between nodes of the chain
                NodeList chainNodes = chain.nodes();
                HashSet chainNodeSet = new HashSet<>(chainNodes);
                NodeCursor nodeCursor = chainNodes.nodes();

                while(nodeCursor.ok()) {
                    Node node = nodeCursor.node();
                    EdgeCursor edgeCursor = node.edges();

                    while(edgeCursor.ok()) {
                        Edge edge = edgeCursor.edge();
                        // Only non-result edges with both ends in the chain are added, since
                        // result edges already form the path.
                        if (!resultEds.contains(edge) && chainNodeSet.contains(edge.opposite(node))) {
                            chain.addEdge(edge);
                        }

                        edgeCursor.next();
                        if (flag) {
                            break;
                        }
                    }

                    nodeCursor.next();
                    if (flag) {
                        break;
                    }
                }

                chains.add(chain);
            }

            current.next();
            if (flag) {
                return chains;
            }
        }

        return chains;
    }

    /**
     * A node qualifies when fewer than two of its in-edges and fewer than two of its out-edges are
     * in the set.
     */
    private static boolean isSimpleNode(Node node, Set resultEds) {
        return countInEdges(node, resultEds) < 2 && countOutEdges(node, resultEds) < 2;
    }

    /**
     * Counts only in-edges found in the set, so a node with three in-edges of which one is in the
     * set gives 1.
     */
    private static int countInEdges(Node node, Set resultEds) {
        boolean flag = AcyclicityTest.FLAG;
        int inEdgeNumbers = 0;
        EdgeCursor inEdgeCursor = node.inEdges();

        while(inEdgeCursor.ok()) {
            boolean isExistingEdge = resultEds.contains(inEdgeCursor.edge());

            if (isExistingEdge) {
                ++inEdgeNumbers;
            }

            inEdgeCursor.next();
            if (flag) {
                break;
            }
        }

        return inEdgeNumbers;
    }

    /**
     * Counts only out-edges found in the set.
     */
    private static int countOutEdges(Node node, Set resultEds) {
        boolean flag = AcyclicityTest.FLAG;
        int outEdgeNumbers = 0;
        EdgeCursor outEdgeCursor = node.outEdges();

        while(outEdgeCursor.ok()) {
            boolean isExistingEdge = resultEds.contains(outEdgeCursor.edge());

            if (isExistingEdge) {
                ++outEdgeNumbers;
            }

            outEdgeCursor.next();
            if (flag) {
                break;
            }
        }

        return outEdgeNumbers;
    }

    /**
     * Returns the first in-edge found in the set, or null when there is none.
     */
    private static Edge findInEdge(Node node, Set resultEds) {
        boolean flag = AcyclicityTest.FLAG;
        EdgeCursor inCursor = node.inEdges();

        while(inCursor.ok()) {
            Edge edge = inCursor.edge();
            if (resultEds.contains(edge)) {
                return edge;
            }

            inCursor.next();
            if (flag) {
                break;
            }
        }

        return null;
    }

    /**
     * Returns the first out-edge found in the set, or null when there is none.
     */
    private static Edge findOutEdge(Node node, Set resultEds) {
        boolean flag = AcyclicityTest.FLAG;
        EdgeCursor outCursor = node.outEdges();

        while(outCursor.ok()) {
            Edge outEdge = outCursor.edge();
            if (resultEds.contains(outEdge)) {
                return outEdge;
            }

            outCursor.next();
            if (flag) {
                break;
            }
        }

        return null;
    }

    /**
     * For each chain, edges are treated as rank intervals along the chain, and two edges conflict
     * when their intervals overlap without sharing an endpoint rank. The edges of one independent
     * set of that conflict graph are then added to the result set.
     */
    private void groupEdgesByChain(LayoutGraph inputGraph, EdgeList reversedEdges, Set edges, List chains) {
        boolean flag = AcyclicityTest.FLAG;
        Iterator chainIt = chains.iterator();

        // Iterate over chains.
        while(chainIt.hasNext()) {
            Chain chain = (Chain)chainIt.next();

            // Conflict graph: one node per chain edge, connected to the edges whose spans overlap it
            Graph conflictGraph = new Graph();
            // One list per chain rank holds every chain edge whose interval covers that rank.
            EdgeList[] edgesAtRank = new EdgeList[chain.nodes().size()];
            Map edgeOfNode = new HashMap<>();
            Map nodeOfEdge = new HashMap<>();

            EdgeCursor chainEdgeCursor = chain.edges().edges();

            while(chainEdgeCursor.ok()) {
                Edge chainEdge = chainEdgeCursor.edge();
                Node conflictNode = conflictGraph.createNode();
                edgeOfNode.put(conflictNode, chainEdge);
                nodeOfEdge.put(chainEdge, conflictNode);
                // A rank is a position in the chain; both ends of a chain edge are chain nodes, so
                // indexOf finds both.
                int startingRank = chain.indexOf(chainEdge.source());
                int endingRank = chain.indexOf(chainEdge.target());

                // Edges pointing against the chain order get reversed.
                if (startingRank > endingRank) {
                    // Edges pointing against chain order are reversed in the graph and recorded,
                    // so the final reversal in doLayout turns them back; their rank interval is
                    // swapped to match.
                    reverseEdge(chainEdge, inputGraph);
                    reversedEdges.add(chainEdge);
                    int preIndex = startingRank;
                    startingRank = endingRank;
                    endingRank = preIndex;
                }

                // This set stops an earlier edge that spans several shared ranks from being joined
                // to this edge more than once.
                HashSet existingEdgeSet = new HashSet<>();
                for(int targetIndex = startingRank; targetIndex <= endingRank; ++targetIndex) {
                    EdgeList existingEdges = edgesAtRank[targetIndex];

                    if (existingEdges != null) {
                        EdgeCursor existingEdgeIter = existingEdges.edges();

                        while(existingEdgeIter.ok()) {
                            Edge existingEdge = existingEdgeIter.edge();
                            // Skips edges that start at this edge's start rank or end at its end
                            // rank. For example, on chain a,b,c,d, a→c spans 0..2 and b→d spans
                            // 1..3; at rank 1, a→c starts at 0 rather than 1 and ends at 2 rather
                            // than 3, so the two conflict.
                            if (existingEdgeSet.add(existingEdge) && chain.indexOf(existingEdge.source()) != startingRank && chain.indexOf(existingEdge.target()) != endingRank) {
                                conflictGraph.createEdge(conflictNode, (Node)nodeOfEdge.get(existingEdge));
                            }

                            existingEdgeIter.next();
                            if (flag) {
                                break;
                            }
                        }
                    }

                    if (existingEdges == null) {
                        existingEdges = new EdgeList();
                        edgesAtRank[targetIndex] = existingEdges;
                    }

                    // Registering the edge at each rank of its interval lets later edges find it
                    // wherever their intervals overlap.
                    existingEdges.add(chainEdge);
                    if (flag) {
                        break;
                    }
                }

                chainEdgeCursor.next();
                if (flag) {
                    break;
                }
            }

            // Keep the edges of an independent set of the conflict graph
            NodeCursor nodeIter = IndependentSets.find(conflictGraph).nodes();

            while(nodeIter.ok()) {
                Node newAddedNode = nodeIter.node();
                // Edges chosen in one chain stay in the set for all later chains.
                edges.add((Edge)edgeOfNode.get(newAddedNode));
                nodeIter.next();
                if (flag) {
                    return;
                }
            }
        }
    }

    /**
     * Applies reverseEdge to each edge in list order; a null or empty list does nothing.
     */
    private static void reverseEdges(LayoutGraph graph, EdgeList edgeList) {
        boolean flag = AcyclicityTest.FLAG;
        if (edgeList != null && !edgeList.isEmpty()) {
            EdgeCursor cursor = edgeList.edges();

            while(cursor.ok()) {
                reverseEdge(cursor.edge(), graph);
                cursor.next();
                if (flag) {
                    break;
                }
            }

        }
    }

    /**
     * Reverses the edge's stored layout path first and then the edge itself.
     */
    private static void reverseEdge(Edge edge, LayoutGraph graph) {
        PathUtil.reversePath(graph.getEdgeLayout(edge));
        graph.reverseEdge(edge);
    }

    /**
     * For a graph with grouping, records every edge at a group node and hides each group node
     * through a new toggle, which is returned. For a flat graph it returns null.
     */
    private static EdgeToggle hideGroupNodes(LayoutGraph graph, Set groupNodeEdges) {
        boolean flag = AcyclicityTest.FLAG;
        if (!Grouping.isFlat(graph)) {
            EdgeToggle toggle = new EdgeToggle(graph);
            Grouping grouping = new Grouping(graph);
            NodeCursor nodeCursor = graph.nodes();

            while(nodeCursor.ok()) {
                Node node = nodeCursor.node();
                if (grouping.isGroupNode(node)) {
                    // Remember the edges of the group node before hiding it
                    EdgeCursor edgeCursor = node.edges();

                    while(edgeCursor.ok()) {
                        groupNodeEdges.add(edgeCursor.edge());
                        edgeCursor.next();
                        if (flag) {
                            break;
                        }
                    }

                    // The node's edges are recorded before hiding, so they can still be passed to
                    // the final provider.
                    toggle.removeNode(node);
                }

                nodeCursor.next();
                if (flag) {
                    break;
                }
            }

            grouping.dispose();
            if (!flag) {
                return toggle;
            }
        }

        return null;
    }

    /**
     * Accepts the null returned for flat graphs.
     */
    private static void disposeQuietly(EdgeToggle toggle) {
        if (toggle != null) {
            toggle.reset();
        }
    }

    /**
     * Runs a non-incremental PortLayouter with a RoutingStep on the full graph after the group
     * nodes are shown again; subclasses can override this step.
     */
    protected void runPostProcessing(LayoutGraph graph) {
        PortLayouter portLayouter = new PortLayouter(PortLayouter.DEFAULT_MODE);
        portLayouter.setIncremental(false);
        portLayouter.setRoutingStep(new RoutingStep());
        portLayouter.doLayout(graph);
    }

    /**
     * Installs provider under dataKey for the duration of one core layout call and then puts back
     * the provider that was registered there before, if there was one.
     */
    protected void layoutWithDataKey(LayoutGraph graph, EdgeMap provider) {
        EdgeMap previous = null;
        if (this.dataKey != null) {
            previous = graph.getDataProvider(this.dataKey);
            graph.addDataProvider(this.dataKey, provider);
        }

        // A Config layouter is set to mode 2 and told which key to read; any other layouter is run
        // unchanged.
        if (this.coreLayouter instanceof Config) {
            Config config = (Config)this.coreLayouter;
            config.setMode((byte)2);
            config.setDataKey(this.dataKey);
        }

        this.coreLayouter.doLayout(graph);
        // Removes the temporary provider before restoring the previous one, so a key with no
        // earlier provider ends up empty.
        graph.removeDataProvider(this.dataKey);
        if (previous != null) {
            graph.addDataProvider(this.dataKey, previous);
        }
    }

    public Layouter getCoreLayouter() {
        return this.coreLayouter;
    }

    /**
     * Replaces the layouter used by the final pass; a layouter that is not a Config receives no
     * mode or data key.
     */
    public void setCoreLayouter(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    public Object getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(Object dataKey) {
        this.dataKey = dataKey;
    }
}
