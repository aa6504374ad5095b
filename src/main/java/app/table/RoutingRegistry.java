package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A registry of RoutingStrategy instances. Strategy keys are simple unique Strings.
 * The strategy instances itself are made up of individual "delegates"
 * of which every one must match up to a certain delegate class.
 */
public final class RoutingRegistry {
  // the "DEFAULT" strategy
  private final RoutingStrategy config;
  /**
   * configs maps each strategy name to its RoutingStrategy; names is a read-only view of its keys
   * that follows later adds and removes.
   */
  Map configs;
  Set names;
  private static final long KEY_SEED = HashChain.combine(-4714503215685245923L, -920756241226898224L, null).nextValue(257425568728734L);
    
  RoutingRegistry() {
    // The DEFAULT strategy is never put into configs, so getHandler and attachConfig cannot find
    // it by name; only getConfig returns it.
    config = new RoutingStrategy("DEFAULT");
    config.bendHandler = new DefaultBendHandler();
    config.pathCalculator = new DefaultPathCalculator();
    configs = new HashMap();
    // Callers of getNames can read the registered names but cannot add or remove entries through
    // this view.
    names = Collections.unmodifiableSet(configs.keySet());
  }
  
  /**
   * @return Default delegates: a bend handler and a path calculator.
   */
  public Map getDefaultHandlers() {
    // A new map on every call, keyed by the same Class objects addConfig reads, so it can be
    // passed straight to addConfig.
    final Map newDelegates = new HashMap();
    // Each EdgeView class field is looked up once and then reused from the cache.
    newDelegates.put(BendHandler.class, new DefaultBendHandler());
    newDelegates.put(PathCalculator.class, new DefaultPathCalculator());
    return newDelegates;
  }
  
  /**
   * Add a strategy with the given ID to the registry.
   * @param name
   * @param delegates
   */
  public void addConfig(final String name, final Map delegates) {
    // Each delegate is found by its exact Class key; absent keys leave the field null, and entries
    // under other keys are ignored.
    final RoutingStrategy routeConfig = new RoutingStrategy(name);
    routeConfig.hEDelegate = (hE) delegates.get(EdgeView.classHE == null ? (EdgeView.classHE = EdgeView.classForName("app.table.hE")) : EdgeView.classHE);
    routeConfig.heDelegate = (he) delegates.get(EdgeView.classHe == null ? (EdgeView.classHe = EdgeView.classForName("app.table.he")) : EdgeView.classHe);
    routeConfig.fZDelegate = (fZ) delegates.get(EdgeView.classFZ == null ? (EdgeView.classFZ = EdgeView.classForName("app.table.fZ")) : EdgeView.classFZ);
    routeConfig.afDelegate = (af) delegates.get(EdgeView.classAf == null ? (EdgeView.classAf = EdgeView.classForName("app.table.af")) : EdgeView.classAf);
    routeConfig.j3Delegate = (j3) delegates.get(EdgeView.classJ3 == null ? (EdgeView.classJ3 = EdgeView.classForName("app.table.j3")) : EdgeView.classJ3);
    routeConfig.pathCalculator = (PathCalculator) delegates.get(PathCalculator.class);
    routeConfig.gvDelegate = (gv) delegates.get(EdgeView.classGv == null ? (EdgeView.classGv = EdgeView.classForName("app.table.gv")) : EdgeView.classGv);
    routeConfig.g6Delegate = (g6) delegates.get(EdgeView.classG6 == null ? (EdgeView.classG6 = EdgeView.classForName("app.table.g6")) : EdgeView.classG6);
    routeConfig.kGDelegate = (kG) delegates.get(EdgeView.classKG == null ? (EdgeView.classKG = EdgeView.classForName("app.table.kG")) : EdgeView.classKG);
    routeConfig.cODelegate = (cO) delegates.get(EdgeView.classCO == null ? (EdgeView.classCO = EdgeView.classForName("app.table.cO")) : EdgeView.classCO);
    routeConfig.bendHandler = (BendHandler) delegates.get(BendHandler.class);
    routeConfig.tDelegate = (T) delegates.get(EdgeView.classT == null ? (EdgeView.classT = EdgeView.classForName("app.table.T")) : EdgeView.classT);
    routeConfig.iFDelegate = (iF) delegates.get(EdgeView.classIF == null ? (EdgeView.classIF = EdgeView.classForName("app.table.iF")) : EdgeView.classIF);
    routeConfig.attachListener = (AttachListener) delegates.get(AttachListener.class);
    routeConfig.hoDelegate = (ho) delegates.get(EdgeView.classHo == null ? (EdgeView.classHo = EdgeView.classForName("app.table.ho")) : EdgeView.classHo);
    routeConfig.cJDelegate = (cJ) delegates.get(EdgeView.classCJ == null ? (EdgeView.classCJ = EdgeView.classForName("app.table.cJ")) : EdgeView.classCJ);
    // Only these two delegates are required. Both checks run before the put, so a failing call
    // leaves the registry unchanged.
    if(routeConfig.pathCalculator == null) throw new IllegalArgumentException("Need PathCalculator instance!");
    if(routeConfig.bendHandler == null) throw new IllegalArgumentException("Need BendHandler instance!");
    // A name that is already registered is replaced.
    configs.put(name, routeConfig);
  }
  
  /**
   * Return the associated delegate for a strategy or <code>null</code>.
   * @param name
   * @param delegateClass
   * @return
   */
  public Object getHandler(final String name, final Class delegateClass) {
    // An unknown name or an unlisted delegate class yields null. Classes are compared by identity,
    // so a subclass or supertype never matches.
    final RoutingStrategy routeConfig = (RoutingStrategy) configs.get(name);
    if(routeConfig != null) {
      if(delegateClass == (EdgeView.classHE == null ? (EdgeView.classHE = EdgeView.classForName("app.table.hE")) : EdgeView.classHE)) {
        return routeConfig.hEDelegate;
      }
      if(delegateClass == (EdgeView.classHe == null ? (EdgeView.classHe = EdgeView.classForName("app.table.he")) : EdgeView.classHe)) {
        return routeConfig.heDelegate;
      }
      if(delegateClass == (EdgeView.classFZ == null ? (EdgeView.classFZ = EdgeView.classForName("app.table.fZ")) : EdgeView.classFZ)) {
        return routeConfig.fZDelegate;
      }
      if(delegateClass == (EdgeView.classAf == null ? (EdgeView.classAf = EdgeView.classForName("app.table.af")) : EdgeView.classAf)) {
        return routeConfig.afDelegate;
      }
      if(delegateClass == (EdgeView.classJ3 == null ? (EdgeView.classJ3 = EdgeView.classForName("app.table.j3")) : EdgeView.classJ3)) {
        return routeConfig.j3Delegate;
      }
      if(delegateClass == PathCalculator.class) {
        return routeConfig.pathCalculator;
      }
      if(delegateClass == (EdgeView.classGv == null ? (EdgeView.classGv = EdgeView.classForName("app.table.gv")) : EdgeView.classGv)) {
        return routeConfig.gvDelegate;
      }
      if(delegateClass == (EdgeView.classG6 == null ? (EdgeView.classG6 = EdgeView.classForName("app.table.g6")) : EdgeView.classG6)) {
        return routeConfig.g6Delegate;
      }
      if(delegateClass == (EdgeView.classKG == null ? (EdgeView.classKG = EdgeView.classForName("app.table.kG")) : EdgeView.classKG)) {
        return routeConfig.kGDelegate;
      }
      if(delegateClass == (EdgeView.classCO == null ? (EdgeView.classCO = EdgeView.classForName("app.table.cO")) : EdgeView.classCO)) {
        return routeConfig.cODelegate;
      }
      if(delegateClass == BendHandler.class) {
        return routeConfig.bendHandler;
      }
      if(delegateClass == (EdgeView.classT == null ? (EdgeView.classT = EdgeView.classForName("app.table.T")) : EdgeView.classT)) {
        return routeConfig.tDelegate;
      }
      if(delegateClass == (EdgeView.classIF == null ? (EdgeView.classIF = EdgeView.classForName("app.table.iF")) : EdgeView.classIF)) {
        return routeConfig.iFDelegate;
      }
      if(delegateClass == AttachListener.class) {
        return routeConfig.attachListener;
      }
      if(delegateClass == (EdgeView.classHo == null ? (EdgeView.classHo = EdgeView.classForName("app.table.ho")) : EdgeView.classHo)) {
        return routeConfig.hoDelegate;
      }
      if(delegateClass == (EdgeView.classCJ == null ? (EdgeView.classCJ = EdgeView.classForName("app.table.cJ")) : EdgeView.classCJ)) {
        return routeConfig.cJDelegate;
      }
    }
    return null;
  }
  
  /**
   * Visible only in package.
   */
  RoutingStrategy getConfig() {
    return config;
  }
  
  /**
   * Attach a routing strategy to the given edge.
   * @param edge
   * @param name
   * @throws IllegalArgumentException if no strategy is registered under the name
   */
  public void attachConfig(final EdgeView edge, final String name) {
    // An unknown name throws; a strategy the edge already has returns before any refresh.
    final RoutingStrategy routeConfig = (RoutingStrategy) configs.get(name);
    if(routeConfig != null) {
      if(EdgeView.getStrategy(edge) != routeConfig) {
        EdgeView.setStrategy(edge, routeConfig);
        // let the strategy's delegate react to the newly attached edge
        if(EdgeView.getStrategy(edge).attachListener != null) {
          // The hook runs only when the strategy actually changes.
          EdgeView.getStrategy(edge).attachListener.strategyAttached(edge);
        }
        // the edge already uses this strategy: nothing to do
      } else return;
    } else throw new IllegalArgumentException();
    edge.refresh();
    if(Point2.strict) throw new IllegalArgumentException();
  }
  
  /**
   * Live view: it reflects every later addConfig and removeConfig.
   */
  public Set getNames() {
    return names;
  }
  
  public void removeConfig(final String name) {
    // Only the registry entry is dropped; edges are not touched here. Unknown names do nothing.
    configs.remove(name);
  }

}
