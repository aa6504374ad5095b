/*
 * Keeps an ordered list of bindings between editor contexts of one EditorModel and applies them to
 * that model's node tree. Each add method builds a binding object, appends it to registrations and
 * immediately propagates it to the model's current roots. notifyAll later re-propagates and
 * refreshes the registered bindings for a given node. Propagation first gathers a context-to-cell
 * map for a subtree and hands it to the binding's setup, then attaches the binding to the cells
 * found by walking NodeGroup children. String-keyed variants resolve ids through the model's
 * lookup before delegating.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The binding manager takes care of groups of definitions describing 
 * dependencies (or <i>bindings</i>) between different elements of an editor
 * model. Each registered binding is applied to the nodes of the model.
 */
public class BindingManager {
  /**
   * The model whose roots receive new bindings and whose lookup resolves the string ids passed to
   * the String variants.
   */
  final EditorModel context;
  /**
   * Registered Binding objects in insertion order; notifyAll walks them in this order, so earlier
   * registrations are set up and refreshed first.
   */
  final List registrations;
  
  public BindingManager(final EditorModel src) {
    this.context = src;
    // Hands this manager to a listener on the model, so model events can lead back to the
    // registered bindings.
    this.context.addModelListener(new ModelListener(this));
    this.registrations = new ArrayList();
  }
  
  public EditorModel getContext() {
    return context;
  }
  
  public void addBinding(final String src, final Object condition, 
                         final String target) {
    // The plain variant always registers with the flag set to false.
    addBindingWithFlag(src, condition, target, false);
  }
  
  public void addBindingWithFlag(final String src, final Object condition, 
                                 final String target, final boolean f) {
    // Both ids go through lookup; if the target id does not resolve to a context,
    // addTargetBindingOpt returns without registering anything.
    addTargetBindingOpt(context.lookup(src), condition, context.lookup(target), f);
  }
  
  public void addRule(final Condition r, final EditorContext c) {
    // Rules added this way always carry the flag true, the same value addGroupRule uses.
    addRuleWithFlag(r, true, c);
  }
  
  public void addGroupRule(final Condition r, final OptionGroup g) {
    final boolean debug = EditorContext.debug;
    
    // With a null condition or null group nothing is stored and nothing is propagated.
    if (r != null && g != null) {
      final ConditionRule q = new ConditionRule(r, true, g);
      registrations.add(q);

      final List items = context.getRoots();
      // True only when at least one root exists; with no roots the rule is just stored and reaches
      // nodes later through notifyAll.
      if (items.isEmpty() ^ true)
        for (final Iterator i = items.iterator(); i.hasNext();) {
          propagate(q, (EditorNode) i.next());
          if (debug)
            break;
        }
    }
  }
  
  private void addRuleWithFlag(final Condition r, final boolean f, 
                               final EditorContext c) {
    final boolean debug = EditorContext.debug;
    
    if (r != null && c != null) {
      final ConditionRule q = new ConditionRule(r, f, c);
      registrations.add(q);

      final List items = context.getRoots();
      if (items.isEmpty() ^ true)
        for (final Iterator i = items.iterator(); i.hasNext();) {
          propagate(q, (EditorNode) i.next());
          if (debug)
            break;
        }
    }
  }
  
  /**
   * Only builds a Condition around the looked-up context; nothing is registered until the result
   * is passed to a method such as addRule or addActionBinding.
   */
  public Condition createBinding(final String id, final Object condition) {
    return createBindingOpt(getContext().lookup(id), condition, false);
  }
  
  public Condition createBindingFor(final EditorContext ec, final Object cond) {
    return createBindingOpt(ec, cond, false);
  }
  
  public Condition createBindingOpt(final EditorContext ec, final Object cond, 
                                final boolean flag) {
    return new Condition(new ValueCondition(this, flag, ec, cond));
  }
  
  public Condition createCollectionBinding(final String id, final Collection cond) {
    return createCollectionBindingOpt(getContext().lookup(id), cond, false);
  }
  
  public Condition createCollectionBindingFor(final EditorContext ec, final Collection col) {
    return createCollectionBindingOpt(ec, col, false);
  }
  
  public Condition createArrayBinding(final String id, final Object[] o) {
    return createArrayBindingFor(getContext().lookup(id), o);
  }
  
  public Condition createArrayBindingFor(final EditorContext ec, final Object[] o) {
    // The array is copied into a HashSet, so duplicates collapse and order is dropped; for example
    // {RED, RED, BLUE} becomes a two-element set.
    return createCollectionBindingOpt(ec, new HashSet(Arrays.asList(o)), false);
  }
  
  public Condition createCollectionBindingOpt(final EditorContext ec, 
                                         final Collection cond,
                                         final boolean flag) {
    return new Condition(new CollectionCondition(this, flag, ec, cond));
  }
  
  public Condition createValueBinding(final EditorContext ec, 
                                      final ValuePredicate cond) {
    return new Condition(new PredicateCondition(this, ec, cond));
  }
  
  public void addTargetBinding(final EditorContext src, final Object condition, 
                               final EditorContext target) {
    addTargetBindingOpt(src, condition, target, false);
  }
  
  public void addTargetBindingOpt(final EditorContext src, 
                               final Object condition, 
                               final EditorContext target,
                               final boolean optional) {
    final boolean debug = EditorContext.debug;
    // Only the target is checked here, so a null source is still registered, whereas
    // addBoundGroupOpt rejects a null source.
    if (target == null) return;
    final TargetBinding b = 
      new TargetBinding(condition, src, target, optional);
    registrations.add(b);
    
    final List items = context.getRoots();
    if (items.isEmpty() ^ true)
      for (final Iterator i = items.iterator(); i.hasNext();) {
        propagate(b, (EditorNode) i.next());
        if (debug)
          break;
      }
  }
  
  public void addGroupBinding(final String src, final Object condition, 
                              final OptionGroup target) {
    addGroupBindingOpt(src, condition, target, false);
  }
  
  public void addGroupBindingOpt(final String src, final Object condition, 
                              final OptionGroup target, final boolean flag) {
    addBoundGroupOpt(context.lookup(src), condition, target, flag);
  }
  
  public void addBoundGroup(final EditorContext src, final Object condition, 
                            final OptionGroup group) {
    addBoundGroupOpt(src, condition, group, false);
  }
  
  public void addBoundGroupOpt(final EditorContext src, final Object condition, 
                               final OptionGroup group, final boolean f) {
    final boolean debug = EditorContext.debug;
    // Both the source context and the group are required; either being null makes the call a
    // no-op.
    if (src == null || group == null) return;
    final GroupBinding b = 
      new GroupBinding(condition, src, group, f);
    registrations.add(b);
    
    final List items = context.getRoots();
    if (items.isEmpty() ^ true)
      for (final Iterator i = items.iterator(); i.hasNext();) {
        propagate(b, (EditorNode) i.next());
        if (debug)
          break;
      }
  }
  
  public void addListenerBinding(final Trigger banger, final EditorContext target) {
    final boolean debug = EditorContext.debug;
    // A null trigger or target leaves registrations unchanged.
    if (banger == null || target == null) return;
    final TriggerBinding l = new TriggerBinding(getContext(), banger, target);
    registrations.add(l);

    final List items = context.getRoots();
    if (items.isEmpty() ^ true)
      for (final Iterator i = items.iterator(); i.hasNext();) {
        propagate(l, (EditorNode) i.next());
        if (debug)
          break;
      }
  }
  
  public void addActionBinding(final Trigger banger, final Condition action) {
    final boolean debug = EditorContext.debug;
    if (banger == null || action == null) return;
    final TriggerAction l =
      new TriggerAction(getContext(), banger, action);
    registrations.add(l);
    
    final List items = context.getRoots();
    if (items.isEmpty() ^ true)
      for (final Iterator i = items.iterator(); i.hasNext();) {
        propagate(l, (EditorNode) i.next());
        if (debug)
          break;
      }
  }
  
  /**
   * Overloads rather than overrides Object.notifyAll(), since it takes a parameter. For the given
   * node, registered bindings are set up again with a fresh context map and attached, then
   * refreshed.
   */
  protected void notifyAll(final EditorNode ec) {
    final boolean debug = EditorContext.debug;
    for (final Iterator j = registrations.iterator(); j.hasNext();) {
      final Binding d = (Binding) j.next();
      propagate(d, ec);
      // Refresh comes after propagate so the binding re-evaluates against the map and cells it was
      // just given.
      d.refresh();
      if (debug)
        break;
    }
  }
  
  /**
   * The whole subtree's map is built before setup, so the binding sees every cell context of the
   * subtree before any attach call; it is passed unmodifiable, so setup cannot alter it.
   */
  private static void propagate(final Binding dest, final EditorNode src) {
    final Map contexts = new HashMap();
    collectInto(src, contexts);
    
    dest.setup(src, Collections.unmodifiableMap(contexts));
    
    propagateTo(dest, src);
  }
  
  /**
   * A Cell is treated as a leaf: once it is attached, its children are not visited. For example, a
   * group G holding cells A and B leads to attach(A), then attach(B).
   */
  private static void propagateTo(final Binding d, final EditorNode src) {
    final boolean debug = EditorContext.debug;
    if (src instanceof Cell) {
      d.attach((Cell) src);
      if (debug ^ true)
        return;
    }
    
    if (src instanceof NodeGroup)
      for (final Iterator i = ((NodeGroup) src).children(); i.hasNext();) {
        propagateTo(d, (EditorNode) i.next());
        if (debug)
          break;
      }
  }
  
  /**
   * Keys the map by each cell's context; if two cells share a context, the one visited later
   * replaces the earlier. For example, A and B both in context X give {X: B}.
   */
  private static void collectInto(final EditorNode src, final Map cp) {
    final boolean debug = EditorContext.debug;
    if (src instanceof Cell) {
      cp.put(((Cell) src).getContext(), src);
      if (debug ^ true)
        return;
    }
    
    if (src instanceof NodeGroup)
      for (final Iterator i = ((NodeGroup) src).children(); i.hasNext();) {
        collectInto((EditorNode) i.next(), cp);
        if (debug)
          break;
      }
  }
}
