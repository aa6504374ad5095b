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
    routeConfig.hEDelegate = (hE) delegates.get(hE.class);
    routeConfig.heDelegate = (he) delegates.get(he.class);
    routeConfig.fZDelegate = (fZ) delegates.get(fZ.class);
    routeConfig.afDelegate = (af) delegates.get(af.class);
    routeConfig.j3Delegate = (j3) delegates.get(j3.class);
    routeConfig.pathCalculator = (PathCalculator) delegates.get(PathCalculator.class);
    routeConfig.gvDelegate = (gv) delegates.get(gv.class);
    routeConfig.g6Delegate = (g6) delegates.get(g6.class);
    routeConfig.kGDelegate = (kG) delegates.get(kG.class);
    routeConfig.cODelegate = (cO) delegates.get(cO.class);
    routeConfig.bendHandler = (BendHandler) delegates.get(BendHandler.class);
    routeConfig.tDelegate = (T) delegates.get(T.class);
    routeConfig.iFDelegate = (iF) delegates.get(iF.class);
    routeConfig.attachListener = (AttachListener) delegates.get(AttachListener.class);
    routeConfig.hoDelegate = (ho) delegates.get(ho.class);
    routeConfig.cJDelegate = (cJ) delegates.get(cJ.class);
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
      if(delegateClass == hE.class) {
        return routeConfig.hEDelegate;
      }
      if(delegateClass == he.class) {
        return routeConfig.heDelegate;
      }
      if(delegateClass == fZ.class) {
        return routeConfig.fZDelegate;
      }
      if(delegateClass == af.class) {
        return routeConfig.afDelegate;
      }
      if(delegateClass == j3.class) {
        return routeConfig.j3Delegate;
      }
      if(delegateClass == PathCalculator.class) {
        return routeConfig.pathCalculator;
      }
      if(delegateClass == gv.class) {
        return routeConfig.gvDelegate;
      }
      if(delegateClass == g6.class) {
        return routeConfig.g6Delegate;
      }
      if(delegateClass == kG.class) {
        return routeConfig.kGDelegate;
      }
      if(delegateClass == cO.class) {
        return routeConfig.cODelegate;
      }
      if(delegateClass == BendHandler.class) {
        return routeConfig.bendHandler;
      }
      if(delegateClass == T.class) {
        return routeConfig.tDelegate;
      }
      if(delegateClass == iF.class) {
        return routeConfig.iFDelegate;
      }
      if(delegateClass == AttachListener.class) {
        return routeConfig.attachListener;
      }
      if(delegateClass == ho.class) {
        return routeConfig.hoDelegate;
      }
      if(delegateClass == cJ.class) {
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
