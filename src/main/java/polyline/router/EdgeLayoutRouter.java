/*
 * Groups edges that share one port layout object at a common source or target node, and
 * coordinates how they are routed during a router session. On install, when source or target
 * layout maps exist, it finds the groups and detaches the target-group edges. It also replaces the
 * graph's layout, provider and descriptor maps with listener maps and keeps the old ones, and
 * uninstall puts every map and edge back. During routing, onGroupChanged tracks the group of the
 * current edge, routeEdges puts displayed bend copies back into paths and syncs their positions,
 * and afterLayout sets each group's cost and shared bends once. The bendCopies and originalBends
 * caches connect these calls and are cleared whenever the group changes.
 */
package polyline.router;

import app.graph.BooleanEdgeMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.Node;
import app.graph.TreeQueue;
import app.layout.BendUtils;
import app.layout.EdgeLayoutKeys;
import app.layout.LayoutGraph;
import app.layout.ProviderKeys;
import app.util.BooleanMapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class EdgeLayoutRouter extends BaseRouter
{
   /**
    * Maps a bend on a path to the displayed copy that stands in for it. refreshEdgeRoutes also
    * adds entries from a newly positioned bend to the displayed bend it replaces.
    */
   private final HashMap bendCopies = new HashMap();
   /**
    * Maps a BendPath to the list of its bends that have an entry in bendCopies, so
    * rebuildBendOrder and findLayout can get from an original to its copy.
    */
   private final HashMap originalBends = new HashMap();
   /**
    * Set in install only when a source or target layout map exists; every other hook does nothing
    * while it is false.
    */
   private boolean enabled;
   /**
    * True for edges detached as members of target groups. restoreLayouts reinserts exactly these,
    * and afterLayout uses the flag to choose forward cost over backward cost.
    */
   private BooleanEdgeMap edgeFlags;
   /**
    * Holds the maps found before install replaced them with listener maps. restoreLayouts puts
    * each one back, or removes the key when it was null.
    */
   private EdgeMap previousTargetEdgeLayouts;
   private EdgeMap previousSourceEdgeLayouts;
   private EdgeMap previousTargetProviders;
   private EdgeMap previousSourceProviders;
   private EdgeMap previousTargetLayouts;
   private EdgeMap previousSourceLayouts;
   /**
    * Holds the group of the edge now being routed and of the edge before it; onGroupChanged
    * compares them to decide whether the caches are kept.
    */
   private EdgeGroup currentGroup;
   private EdgeGroup lastGroup;
   /**
    * Edge-keyed map installed under the descriptor key. Its values are plain cost models or
    * EdgeLayoutDescriptor wrappers, and afterLayout reads both back as CostModel.
    */
   private EdgeMap edgeLayoutDescriptors;
   private EdgeMap previousEdgeLayoutDescriptors;
   /**
    * Edges removed from the graph during install. It is set only when the router is enabled, and
    * restoreLayouts is reached only from an enabled uninstall.
    */
   private EdgeList detachedEdges;

   protected void install(RouterContext context) {
      super.install(context);
      LayoutGraph layoutGraph = context.getLayoutGraph();
      // Either map being present enables grouping; with neither, install leaves the graph
      // untouched.
      this.enabled = layoutGraph.getMap(EdgeLayoutKeys.SOURCE_LAYOUTS) != null || layoutGraph.getMap(EdgeLayoutKeys.TARGET_LAYOUTS) != null;
      if(this.enabled) {
         this.installEdgeLayouts();
      }

   }

   protected void uninstall() {
      if(this.enabled) {
         // Restoring runs before the base uninstall, because restoreLayouts reaches the layout
         // graph through getContext().
         this.restoreLayouts();
         this.clearCaches();
         this.lastGroup = null;
         this.currentGroup = null;
      }

      super.uninstall();
   }

   private void installEdgeLayouts() {
      LayoutGraph layoutGraph = this.getContext().getLayoutGraph();
      EdgeMap sourceLayouts = layoutGraph.getMap(EdgeLayoutKeys.SOURCE_LAYOUTS);
      EdgeMap targetLayouts = layoutGraph.getMap(EdgeLayoutKeys.TARGET_LAYOUTS);
      // groups maps each grouped edge to its EdgeGroup, and map resolves equal keys built for
      // different edges to one shared instance.
      final BooleanEdgeMap groups = BooleanMapFactory.create();
      final HashMap map = new HashMap();
      layoutGraph.setMap(RouterConstants.GROUP_KEY, groups);
      final EdgeList list = this.detachedEdges = new EdgeList();
      EdgeCursor edgeCursor = layoutGraph.edges();

      while(edgeCursor.hasNext()) {
         Edge edge = edgeCursor.current();
         EdgeGroup key = null;
         // Source grouping takes priority: the target layout is examined only when the edge did
         // not join a source group.
         if(sourceLayouts != null && sourceLayouts.get(edge) != null) {
            Object layout = sourceLayouts.get(edge);
            if(isSharedLayout(edge, layout, sourceLayouts, true)) {
               key = new EdgeGroup(edge.getSource(), layout, false);
            }
         }

         if(key == null && targetLayouts != null && targetLayouts.get(edge) != null) {
            Object layout = targetLayouts.get(edge);
            if(isSharedLayout(edge, layout, targetLayouts, false)) {
               key = new EdgeGroup(edge.getTarget(), layout, true);
            }

            // key can be non-null here only from the target branch, so the list holds only
            // target-group edges.
            if(key != null) {
               list.add(edge);
            }
         }

         if(key != null) {
            EdgeGroup group;
            // The lookup relies on EdgeGroup equality. When an equal key is already stored, that
            // first instance is reused, so all matching edges collect in one group's edge list.
            if(map.containsKey(key)) {
               group = (EdgeGroup)map.get(key);
            } else {
               group = key;
               map.put(key, key);
            }

            EdgeGroup.getEdges(group).add(edge);
            groups.put(edge, group);
         }

         edgeCursor.next();
      }

      this.edgeFlags = BooleanMapFactory.create();
      EdgeCursor edgeCursor1 = list.cursor();

      // Edges of target groups are flagged so that restoreLayouts can undo these changes.
      while(edgeCursor1.hasNext()) {
         Edge edge = edgeCursor1.current();
         // The edge is taken out of the graph, and its bends are cleared so its previous route is
         // not carried along.
         layoutGraph.removeEdge(edge);
         BendUtils.clear(layoutGraph.getBends(edge));
         this.edgeFlags.setBool(edge, true);
         edgeCursor1.next();
      }

      // Each previous map is read before its key is overwritten with a listener map, because
      // setMap replaces the value stored under the key.
      this.previousSourceEdgeLayouts = layoutGraph.getMap(EdgeLayoutKeys.SOURCE_EDGE_LAYOUTS);
      this.previousTargetEdgeLayouts = layoutGraph.getMap(EdgeLayoutKeys.TARGET_EDGE_LAYOUTS);
      this.previousSourceProviders = layoutGraph.getMap(ProviderKeys.SOURCE_PROVIDER);
      this.previousTargetProviders = layoutGraph.getMap(ProviderKeys.TARGET_PROVIDER);
      this.previousSourceLayouts = sourceLayouts;
      this.previousTargetLayouts = targetLayouts;
      layoutGraph.setMap(EdgeLayoutKeys.SOURCE_EDGE_LAYOUTS, new SourceEdgeLayoutListener(this));
      layoutGraph.setMap(EdgeLayoutKeys.TARGET_EDGE_LAYOUTS, new TargetEdgeLayoutListener(this));
      layoutGraph.setMap(ProviderKeys.SOURCE_PROVIDER, new SourceProviderListener(this));
      layoutGraph.setMap(ProviderKeys.TARGET_PROVIDER, new TargetProviderListener(this));
      layoutGraph.setMap(EdgeLayoutKeys.SOURCE_LAYOUTS, new SourceLayoutListener(this));
      layoutGraph.setMap(EdgeLayoutKeys.TARGET_LAYOUTS, new TargetLayoutListener(this));
      BooleanEdgeMap edgeLayoutDescriptors = BooleanMapFactory.create();
      this.edgeLayoutDescriptors = edgeLayoutDescriptors;
      EdgeCursor cursor = layoutGraph.edges();

      while(cursor.hasNext()) {
         Edge edge = cursor.current();
         // Every edge the cursor visits gets a descriptor entry. Grouped edges get a wrapper built
         // with their edge flag; ungrouped edges get the plain cost model from the cost provider.
         CostModel costModel = this.getContext().getCostProvider().costOf(edge);
         if(groups.get(edge) != null) {
            edgeLayoutDescriptors.put(edge, new EdgeLayoutDescriptor(this, costModel, edge, this.edgeFlags.getBool(edge)));
         } else {
            edgeLayoutDescriptors.put(edge, costModel);
         }

         cursor.next();
      }

      // The earlier descriptor map is saved before the new one is set, so restoreLayouts can put
      // it back.
      this.previousEdgeLayoutDescriptors = layoutGraph.getMap("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
      layoutGraph.setMap("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", edgeLayoutDescriptors);
   }

   /**
    * Returns true when another edge at the same node maps to the identical layout object; it
    * checks the source's out-edges when outgoing and the target's in-edges otherwise. Comparison
    * is by reference, so equal but distinct layout objects do not form a group. Example: if edges
    * a and b leave node n and both map to layout L, the call for a finds b and returns true; an
    * edge alone at its node returns false.
    */
   private static boolean isSharedLayout(Edge edge, Object layout, EdgeMap edgeMap, boolean outgoing) {
      EdgeCursor edgeCursor = outgoing?edge.getSource().outEdges():edge.getTarget().inEdges();

      while(edgeCursor.hasNext()) {
         Edge currentEdge = edgeCursor.current();
         if(currentEdge != edge && edgeMap.get(currentEdge) == layout) {
            return true;
         }

         edgeCursor.next();
      }

      return false;
   }

   private void restoreLayouts() {
      LayoutGraph layoutGraph = this.getContext().getLayoutGraph();
      // Each of the seven keys gets its saved map back, or is removed when nothing was stored
      // there before install. The saved field is then set to null.
      if(this.previousSourceEdgeLayouts != null) {
         layoutGraph.setMap(EdgeLayoutKeys.SOURCE_EDGE_LAYOUTS, this.previousSourceEdgeLayouts);
         this.previousSourceEdgeLayouts = null;
      } else {
         layoutGraph.removeMap(EdgeLayoutKeys.SOURCE_EDGE_LAYOUTS);
      }

      if(this.previousTargetEdgeLayouts != null) {
         layoutGraph.setMap(EdgeLayoutKeys.TARGET_EDGE_LAYOUTS, this.previousTargetEdgeLayouts);
         this.previousTargetEdgeLayouts = null;
      } else {
         layoutGraph.removeMap(EdgeLayoutKeys.TARGET_EDGE_LAYOUTS);
      }

      if(this.previousSourceProviders != null) {
         layoutGraph.setMap(ProviderKeys.SOURCE_PROVIDER, this.previousSourceProviders);
         this.previousSourceProviders = null;
      } else {
         layoutGraph.removeMap(ProviderKeys.SOURCE_PROVIDER);
      }

      if(this.previousTargetProviders != null) {
         layoutGraph.setMap(ProviderKeys.TARGET_PROVIDER, this.previousTargetProviders);
         this.previousTargetProviders = null;
      } else {
         layoutGraph.removeMap(ProviderKeys.TARGET_PROVIDER);
      }

      if(this.previousSourceLayouts != null) {
         layoutGraph.setMap(EdgeLayoutKeys.SOURCE_LAYOUTS, this.previousSourceLayouts);
         this.previousSourceLayouts = null;
      } else {
         layoutGraph.removeMap(EdgeLayoutKeys.SOURCE_LAYOUTS);
      }

      if(this.previousTargetLayouts != null) {
         layoutGraph.setMap(EdgeLayoutKeys.TARGET_LAYOUTS, this.previousTargetLayouts);
         this.previousTargetLayouts = null;
      } else {
         layoutGraph.removeMap(EdgeLayoutKeys.TARGET_LAYOUTS);
      }

      if(this.previousEdgeLayoutDescriptors != null) {
         layoutGraph.setMap("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", this.previousEdgeLayoutDescriptors);
         this.previousEdgeLayoutDescriptors = null;
      } else {
         layoutGraph.removeMap("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
      }

      EdgeCursor cursor = this.detachedEdges.cursor();

      // Walks the edges detached during install, puts them back and clears their bends again.
      while(cursor.hasNext()) {
         Edge edge = cursor.current();
         if(this.edgeFlags.getBool(edge)) {
            layoutGraph.reInsertEdge(edge);
            BendUtils.clear(layoutGraph.getBends(edge));
         }

         cursor.next();
      }

      // The group map and the flags are dropped last, after the flags have chosen which edges to
      // reinsert.
      layoutGraph.removeMap(RouterConstants.GROUP_KEY);
      this.edgeFlags = null;
   }

   protected void afterLayout(RouteRequest routeRequest) {
      super.afterLayout(routeRequest);
      if(this.enabled) {
         RouterContext routerContext = this.getContext();
         LayoutGraph layoutGraph = routerContext.getLayoutGraph();
         EdgeMap groupMap = layoutGraph.getMap(RouterConstants.GROUP_KEY);
         if(groupMap != null) {
            // edgeGroups rejects repeats while groupList keeps first-seen order, so each group is
            // handled once per call.
            HashSet edgeGroups = new HashSet();
            ArrayList groupList = new ArrayList(2);

            EdgeCursor cursor;

            EdgeGroup group;
            for(cursor = routeRequest.edges(); cursor.hasNext(); cursor.next()) {
               group = (EdgeGroup)groupMap.get(cursor.current());
               if(group != null && edgeGroups.add(group)) {
                  groupList.add(group);
               }
            }

            CostModel defaultCost = routerContext.getCostProvider().getDefaultCost();
            Iterator groupIterator = groupList.iterator();

            while(groupIterator.hasNext()) {
               group = (EdgeGroup)groupIterator.next();
               // Complete groups are skipped, so cost and shared bends are computed only once per
               // group across calls; setComplete at the end marks the group as done.
               if(!EdgeGroup.isComplete(group)) {
                  double maxCost = 0.0D;

                  // Group cost is the maximum over the member edges. Flagged edges contribute
                  // their forward cost and the others their backward cost, and a missing
                  // descriptor map or entry falls back to the default cost. Example: a flagged
                  // edge with forward cost 2 and an unflagged edge with backward cost 5 give 5.
                  // Because the maximum starts at 0.0, a group whose costs are all negative gets
                  // 0.
                  for(int index = 0; index < EdgeGroup.getEdges(group).size(); ++index) {
                     Edge groupEdge = (Edge)EdgeGroup.getEdges(group).get(index);
                     boolean flagged = this.edgeFlags.getBool(groupEdge);
                     CostModel edgeCost;
                     if(this.edgeLayoutDescriptors != null) {
                        edgeCost = (CostModel)this.edgeLayoutDescriptors.get(groupEdge);
                        if(edgeCost == null) {
                           edgeCost = defaultCost;
                        }
                     } else {
                        edgeCost = defaultCost;
                     }

                     maxCost = Math.max(maxCost, flagged?edgeCost.getForwardCost():edgeCost.getBackwardCost());
                  }

                  EdgeGroup.setCost(group, maxCost);
                  int i = 0;

                  while(i < EdgeGroup.getEdges(group).size()) {
                     Edge edge = (Edge)EdgeGroup.getEdges(group).get(i);
                     // Fixed edges add no bends. For every other edge, each routed bend whose node
                     // does not list the edge's target among its source targets or target sources
                     // joins the group's shared bends.
                     if(!routerContext.getCostProvider().isFixed(edge, layoutGraph)) {
                        EdgeBendInfo bendInfo = routeRequest.getLayouts().get(edge);
                        if(bendInfo != null && bendInfo.bends != null) {
                           List bends = bendInfo.bends.getList();

                           for(int j = 0; j < bends.size(); ++j) {
                              Bend bend = (Bend)bends.get(j);
                              if(!this.containsNode(bend.getNode(), edge.getTarget())) {
                                 group.addBend(bend);
                              }
                           }
                        }
                     }

                     ++i;
                  }

                  EdgeGroup.setComplete(group, true);
               }
            }
         }

      }
   }

   protected void onGroupChanged(RouteRequest routeRequest) {
      super.onGroupChanged(routeRequest);
      if(this.enabled) {
         RouterContext routerContext = this.getContext();
         LayoutGraph layoutGraph = routerContext.getLayoutGraph();
         // The GROUP_KEY map is present whenever the router is enabled, because install sets it.
         this.currentGroup = (EdgeGroup)layoutGraph.getMap(RouterConstants.GROUP_KEY).get(routeRequest.getCurrentEdge());
         // The caches survive only while consecutive edges belong to an equal group; a new group
         // or an ungrouped edge clears them. Example: edges e1 and e2 of group G keep the copies
         // made for e1 while e2 is routed, but a following edge of group H starts with empty
         // caches.
         if(this.currentGroup == null || this.lastGroup == null || !this.lastGroup.equals(this.currentGroup)) {
            this.clearCaches();
         }

         this.lastGroup = this.currentGroup;
      }
   }

   private void clearCaches() {
      this.bendCopies.clear();
      this.originalBends.clear();
   }

   protected void updateCurrentGroup(RouteRequest request) {
      if(this.enabled) {
         if(this.currentGroup != null) {
            this.refreshEdgeRoutes(request);
         }

      }
   }

   protected void routeEdges(RouteRequest request) {
      if(this.enabled) {
         // The order matters: displayed copies go back into the paths before positions are synced,
         // and only then are paths batched by their first bend.
         List groups = this.collectGroups(request);
         this.rebuildBendOrder(groups);
         this.syncBendPositions(groups);
         this.assignBendGroups(request, groups);
      }
   }

   protected double getBendCost(Bend bend) {
      // The bend penalty applies only while the current group has shared bends and this bend is
      // not one of its locked bends; otherwise the bend costs nothing.
      return this.currentGroup != null && !EdgeGroup.getBends(this.currentGroup).isEmpty() && !EdgeGroup.getLockedBends(this.currentGroup).contains(bend)?this.getRouterState().getCostSettings().getDefaults().getBendPenalty():0.0D;
   }

   protected void addPathBends(List pathBends) {
      if(this.enabled && this.currentGroup != null) {
         // Each shared bend is unfixed before it is offered, which changes the bend objects the
         // group itself holds.
         Iterator iterator = EdgeGroup.getBends(this.currentGroup).iterator();

         while(iterator.hasNext()) {
            Bend bend = (Bend)iterator.next();
            bend.setFixed(false);
            pathBends.add(bend);
         }
      }

   }

   /**
    * Handles each usable bend of the current edge's path. If the path bend lies inside the
    * interval of its layout, it joins the current group. Otherwise a copy of the displayed bend,
    * positioned on that interval, replaces it in the group and is recorded in bendCopies as
    * standing for the displayed bend.
    */
   private void refreshEdgeRoutes(RouteRequest routeRequest) {
      BendPath bendPath = routeRequest.getBendPaths().get(routeRequest.getCurrentEdge());
      if(bendPath != null) {
         ArrayList bends = new ArrayList(bendPath.size());
         HashMap pathBends = new HashMap();
         this.collectBends(routeRequest, bends, pathBends);

         for(int i = 0; i < bends.size(); ++i) {
            Bend bend = (Bend)bends.get(i);
            // bends holds displayed bends, and pathBends maps each one back to the bend actually
            // in the path; that path bend is the one looked up and tested.
            Bend copy = (Bend)pathBends.get(bend);
            PathLayout layout = this.findLayout(bendPath, copy);
            Rectangle bounds = layout.getInterval();
            if(bounds.contains(copy.getPosition())) {
               this.currentGroup.addBend(copy);
            } else {
               Bend refreshedBend = new Bend(bend);
               refreshedBend.setPosition(bounds);
               this.bendCopies.put(refreshedBend, bend);
               this.currentGroup.removeBend(copy);
               this.currentGroup.addBend(refreshedBend);
            }
         }
      }

   }

   /**
    * First asks the path's bend info for the bend's own layout. When a displayed copy has none, it
    * searches the originals recorded for that path and returns the layout of the original whose
    * copy equals the bend, or null when none matches.
    */
   private PathLayout findLayout(BendPath displayedPath, Bend bend) {
      EdgeBendInfo edgeBendInfo = this.getRouterState().getEdgeBends().get(displayedPath);
      PathLayout layout = edgeBendInfo.getLayout(bend);
      if(layout != null) {
         return layout;
      } else {
         List originals = (List)this.originalBends.get(displayedPath);
         Iterator search = originals.iterator();

         while(search.hasNext()) {
            Bend original = (Bend)search.next();
            Bend displayed = (Bend)this.bendCopies.get(original);
            if(displayed.equals(bend)) {
               return edgeBendInfo.getLayout(original);
            }
         }

         return null;
      }
   }

   /**
    * Fills bendsToRefresh with the displayed bend for every usable bend on the current path.
    * pathBends maps each displayed bend back to the bend in the path.
    */
   private void collectBends(RouteRequest routeRequest, List bendsToRefresh, HashMap pathBends) {
      BendPath bendPath = routeRequest.getBendPaths().get(routeRequest.getCurrentEdge());
      if(bendPath != null) {
         for(int i = 0; i < bendPath.size(); ++i) {
            Bend bend = bendPath.get(i);
            // The offset is reset on every bend of the path, including bends that are skipped
            // below.
            bend.setOffset(0.0D);
            RoutingNode routeTo = bend.getNode();
            // Bends on excluded or blocked routing nodes are left out of both outputs.
            if(!routeRequest.isExcluded(routeTo) && !routeRequest.isBlocked(routeTo)) {
               Bend refreshedBend = this.bendCopies.containsKey(bend)?(Bend)this.bendCopies.get(bend):bend;
               // Only bends that have a copy are recorded as originals, and each path's list is
               // created on first use.
               if(bend != refreshedBend) {
                  List originals = (List)this.originalBends.get(bendPath);
                  if(originals == null) {
                     originals = new ArrayList(3);
                     this.originalBends.put(bendPath, originals);
                  }

                  originals.add(bend);
               }

               pathBends.put(refreshedBend, bend);
               bendsToRefresh.add(refreshedBend);
            }
         }

      }
   }

   /**
    * True when the routing node lists edgeNode among its source targets or, failing that, its
    * target sources. A missing list counts as not containing the node.
    */
   private boolean containsNode(RoutingNode node, Node edgeNode) {
      List targets = this.getSourceTargets(node);
      if(targets != null && targets.contains(edgeNode)) {
         return true;
      } else {
         targets = this.getTargetSources(node);
         return targets != null && targets.contains(edgeNode);
      }
   }

   private List getTargetSources(RoutingNode node) {
      return (List)node.getProperty(NodeKeys.TARGET_SOURCES);
   }

   private List getSourceTargets(RoutingNode node) {
      return (List)node.getProperty(NodeKeys.SOURCE_TARGETS);
   }

   /**
    * Returns the distinct groups of the request's edges in first-seen order, or an empty list when
    * no group map exists.
    */
   private List collectGroups(RouteRequest routeRequest) {
      HashSet groups = new HashSet();
      ArrayList result = new ArrayList(2);
      LayoutGraph layoutGraph = this.getContext().getLayoutGraph();
      EdgeMap groupMap = layoutGraph.getMap(RouterConstants.GROUP_KEY);

      for(EdgeCursor edges = routeRequest.edges(); edges.hasNext(); edges.next()) {
         Edge currentEdge = edges.current();
         if(groupMap != null && groupMap.get(currentEdge) != null && groups.add(groupMap.get(currentEdge))) {
            result.add(groupMap.get(currentEdge));
         }
      }

      return result;
   }

   /**
    * For each member edge whose path has recorded originals, inserts every original's displayed
    * copy at the original's index and chains the bend that follows it to the copy. Example: in
    * path [a,b,c], with original b at index 1 and copy d, d is inserted at index 1 and the bend at
    * index 2 is chained to d.
    */
   private void rebuildBendOrder(List groups) {
      Iterator groupIterator = groups.iterator();

      while(groupIterator.hasNext()) {
         EdgeGroup group = (EdgeGroup)groupIterator.next();

         for(int i = 0; i < EdgeGroup.getEdges(group).size(); ++i) {
            Edge currentEdge = (Edge)EdgeGroup.getEdges(group).get(i);
            BendPath path = this.getRouterState().getBendPaths().get(currentEdge);
            if(path != null && this.originalBends.containsKey(path)) {
               List originals = (List)this.originalBends.get(path);
               Iterator originalIterator = originals.iterator();

               while(originalIterator.hasNext()) {
                  Bend original = (Bend)originalIterator.next();
                  Bend displayed = (Bend)this.bendCopies.get(original);
                  int index = path.indexOf(original);
                  path.insert(index, displayed);
                  if(path.size() > index + 1) {
                     path.get(index + 1).chain(displayed);
                  }
               }
            }
         }
      }

   }

   /**
    * Copies each shared bend's position onto the bend that bendCopies maps it to; groups without
    * shared bends are skipped.
    */
   private void syncBendPositions(List groups) {
      Iterator groupIter = groups.iterator();

      while(groupIter.hasNext()) {
         EdgeGroup group = (EdgeGroup)groupIter.next();
         List bends = EdgeGroup.getBends(group);
         if(bends.isEmpty()) {
            continue;
         }

         Iterator bendIterator = bends.iterator();

         while(bendIterator.hasNext()) {
            Bend bend = (Bend)bendIterator.next();
            if(this.bendCopies.containsKey(bend)) {
               Bend mapped = (Bend)this.bendCopies.get(bend);
               mapped.setPosition(bend.getPosition());
            }
         }
      }

   }

   /**
    * For each group, gathers each member edge's path, using the request layouts when no bend path
    * exists. It then removes batches of paths that start at the same bend until no paths remain.
    */
   private void assignBendGroups(RouteRequest routeRequest, List groups) {
      SplitCosts splitCosts = this.getContext().getCostProvider().getSplitCosts();
      Iterator groupIterator = groups.iterator();

      while(groupIterator.hasNext()) {
         EdgeGroup group = (EdgeGroup)groupIterator.next();
         ArrayList paths = new ArrayList(EdgeGroup.getEdges(group).size());

         BendPath bendPath;
         for(int i = 0; i < EdgeGroup.getEdges(group).size(); ++i) {
            Edge edge = (Edge)EdgeGroup.getEdges(group).get(i);
            bendPath = routeRequest.getBendPaths().get(edge);
            if(bendPath == null) {
               bendPath = routeRequest.getLayouts().getBendPath(edge);
            }

            if(bendPath != null) {
               paths.add(bendPath);
            }
         }

         while(!paths.isEmpty()) {
            Bend first = null;
            ArrayList layouts = new ArrayList(paths.size());
            ArrayList matched = new ArrayList(paths.size());

            // The first remaining path sets the reference head. Another path matches when its head
            // equals that head, or when it shares node and direction and either has no direction
            // or has its position inside the reference position.
            for(int j = 0; j < paths.size(); ++j) {
               BendPath path = (BendPath)paths.get(j);
               Bend head = path.get(0);
               if(first == null) {
                  first = head;
                  matched.add(path);
                  layouts.add(routeRequest.getLayouts().getLayout(path));
               } else if(first.equals(head) || first.getNode().equals(head.getNode()) && first.getDirection() == head.getDirection() && (first.getDirection() == null || first.getPosition().contains(head.getPosition()))) {
                  layouts.add(routeRequest.getLayouts().getLayout(path));
                  matched.add(path);
               }
            }

            int count;
            // With two or more matched layouts, each split step taken from the queue may produce
            // further steps, which are queued until none remain.
            if(layouts.size() > 1) {
               TreeQueue queue = new TreeQueue();
               queue.add(new SplitStep(layouts, 0, splitCosts));

               while(!queue.isEmpty()) {
                  SplitStep splitStep = (SplitStep)queue.remove(0);
                  TreeQueue next = splitStep.split();
                  if(next.size() > 0) {
                     queue.addAll(next);
                  }
               }

               count = paths.size();
            } else {
               count = paths.size();
            }

            // matched always holds at least the first path, so each pass removes at least one path
            // and the loop ends. When every remaining path matched, the list is cleared in one
            // step.
            if(count == matched.size()) {
               paths.clear();
            } else {
               paths.removeAll(matched);
            }
         }
      }

   }

   /**
    * Static accessors expose the saved maps and edge flags to package classes that hold a router
    * reference.
    */
   static BooleanEdgeMap getEdgeFlags(EdgeLayoutRouter router) {
      return router.edgeFlags;
   }

   static EdgeMap getPreviousTargetProviders(EdgeLayoutRouter router) {
      return router.previousTargetProviders;
   }

   static EdgeMap getPreviousSourceProviders(EdgeLayoutRouter router) {
      return router.previousSourceProviders;
   }

   static EdgeMap getPreviousTargetLayouts(EdgeLayoutRouter router) {
      return router.previousTargetLayouts;
   }

   static EdgeMap getPreviousSourceLayouts(EdgeLayoutRouter router) {
      return router.previousSourceLayouts;
   }

   static EdgeMap getPreviousTargetEdgeLayouts(EdgeLayoutRouter router) {
      return router.previousTargetEdgeLayouts;
   }

   static EdgeMap getPreviousSourceEdgeLayouts(EdgeLayoutRouter router) {
      return router.previousSourceEdgeLayouts;
   }
}
