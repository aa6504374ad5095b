package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.SwingPropertyChangeSupport;

/**
 * A storage class for properties which manages the property maps and the
 * registered listeners.
 */
class PropertyHolder implements PropertyStore, PropertyObservable, VetoableObservable {
  /**
   * An object which is used in event firing as source object.
   */
  private final Object source;
  /**
   * The managed property map. This may be {@code null} indicating that there
   * are no properties.
   */
  protected Map properties;
  /**
   * The property change support instance for property change listener
   * notifications. This may be {@code null} indicating that there are no
   * active listeners.
   */
  protected PropertyChangeSupport changeSupport;
  /**
   * The list of veto listeners. These listeners are notified of property
   * changes before they are performed.
   */
  private List vetoListeners;
  /**
   * The map of veto listeners reqstered under a special property name. These
   * are notified of a property change only if the observed property has the
   * name under which they are registered.
   */
  private Map vetoListenersByName;
  
  /**
   * Creates a new property holder object which uses the given object as source
   * object in event firing.
   * 
   * @param src The event source of this property holder.
   */
  public PropertyHolder(final Object src) {
    // Nothing is allocated up front; the property map and change support are created lazily on
    // first use, so both stay null until needed.
    this.source = src;
    this.changeSupport = null;
    this.properties = null;
  }
  
  /**
   * Returns the property with the given name.
   * 
   * @param key The name of the property to search for.
   * @return The requested property or {@code null} if not found.
   * @see app.editor.PropertyStore#getProperty(java.lang.String)
   */
  public Object getProperty(final String key) {
    // A null map means no property was ever set, so every lookup answers null.
    if (properties == null)
      return null;
    else
      return properties.get(key);
  }
  
  /**
   * Removes the property with the given name.
   * 
   * @param key The name of the property to remove.
   * @see app.editor.PropertyStore#removeProperty(java.lang.String)
   */
  public void removeProperty(final String key) {
    // Listeners are told even when the key was absent; the old value is then null and change
    // support suppresses an event whose old and new values are both null.
    if (properties != null)
      firePropertyChange(key, properties.remove(key), null);
  }
  
  /**
   * Sets the property with the given name to the given value. If no
   * such property previously existed it is created. All change support 
   * listeners are notified.
   * 
   * @param key The name of the property to add.
   * @param value The value of the property to add.
   * @see app.editor.PropertyStore#setProperty(java.lang.String, java.lang.Object)
   */
  public void setProperty(final String key, final Object value) {
    // The map is created on the first write, even when the value being written is null.
    if (properties == null)
      properties = new HashMap();
    
    final Object oldValue = properties.get(key);
    // Only a real change is stored and fired, so setting the same value twice notifies listeners
    // once.
    if (ObjectUtil.differ(oldValue, value)) {
      // A null value removes the entry instead of storing it, so getProperty never has to tell a
      // stored null from an absent key.
      if (value != null) properties.put(key, value);
      else properties.remove(key);
      
      // Listeners fire after the map has been updated, so a listener that reads the property back
      // sees the new value.
      firePropertyChange(key, oldValue, value);
    }
  }
  
  /**
   * Registers the given listener for all property changes. This listener is
   * fired after a successful property change occured. If the given listener is
   * {@code null} nothing is done.
   * 
   * @param l The listener to add or {@code null}.
   * @see app.editor.PropertyObservable#addPropertyChangeListener(java.beans.PropertyChangeListener)
   */
  public void addPropertyChangeListener(final PropertyChangeListener l) {
    if (l != null) {
      // The Swing change support is created only when the first listener registers, and it uses
      // the holder's source as the event source.
      if (changeSupport == null)
        changeSupport = new SwingPropertyChangeSupport(source);
      
      changeSupport.addPropertyChangeListener(l);
    }
  }
  
  /**
   * Unregisters the given listener from all property notifications. If it was
   * not registered for property notifications or if the given listener is
   * {@code null} nothing is done.
   * 
   * @param l The listener to remove or {@code null}.
   * @see app.editor.PropertyObservable#removePropertyChangeListener(java.beans.PropertyChangeListener)
   */
  public void removePropertyChangeListener(final PropertyChangeListener l) {
    // Before any listener has been added there is no change support, so removal silently does
    // nothing.
    if (l != null && changeSupport != null)
      changeSupport.removePropertyChangeListener(l);
  }
  
  /**
   * Registers the given listener for a property change of the property with the
   * given name. The listener will only be notified if this property was
   * changed. If it is {@code null} nothing is done.
   * 
   * @param propName The name under which the listener should get property
   *        changes fired.
   * @param l The listener to register or {@code null}.
   * @see app.editor.PropertyObservable#addNamedPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
   */
  public void addNamedPropertyChangeListener(final String propName, 
                                             final PropertyChangeListener l) {
    if (l != null) {
      // This creates the same lazy change support as the unnamed variant, so named and unnamed
      // listeners share one instance.
      if (changeSupport == null)
        changeSupport = new SwingPropertyChangeSupport(source);
      
      changeSupport.addPropertyChangeListener(propName, l);
    }
  }
  
  /**
   * Unregisters the given listener for a property change of the property with
   * the given name. If the given listener is {@code null} or if it is was not
   * registered for the given property name nothing is done.
   * 
   * @param propName The name under which the listener should be removed.
   * @param l The listener to remove or {@code null}.
   * @see app.editor.PropertyObservable#removeNamedPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
   */
  public void removeNamedPropertyChangeListener(final String propName, 
                                                final PropertyChangeListener l) {
    if (l != null && changeSupport != null)
      changeSupport.removePropertyChangeListener(propName, l);
  }
  
  /**
   * This does nothing while no listener has ever been registered.
   */
  protected void firePropertyChange(final String propName, final Object oldVal,
                                    final Object newVal) {
    if (changeSupport != null)
      changeSupport.firePropertyChange(propName, oldVal, newVal);
  }
  
  protected void firePropertyChangeEvent(final PropertyChangeEvent ev) {
    if (changeSupport != null)
      changeSupport.firePropertyChange(ev);
  }
  
  /**
   * The veto listeners registered to this object are notified of every change
   * of a property. If one of the listeners vetos the property change it is not
   * done directly but the exception is propagated. Vetoable change listeners
   * are notified before the actual property change takes place.
   * 
   * If the given listener is {@code null} nothing is done.
   * 
   * @param l The veto listener to register with this object.
   */
  public void addVetoableChangeListener(final VetoableChangeListener l) {
    if (l != null) {
      if (vetoListeners == null)
        vetoListeners = new ArrayList();
      
      // Duplicates are kept, so a listener added twice is notified twice and must be removed
      // twice.
      vetoListeners.add(l);
    }
  }
  
  /**
   * Unregisters the given veto listener from this object. Afterwards it
   * is not fired anymore if a property has changed. If it was not registered
   * or if the given listener is {@code null} nothing is done.
   * 
   * @param l The listener to remove or {@code null}.
   */
  public void removeVetoableChangeListener(final VetoableChangeListener l) {
    if (l != null && vetoListeners != null)
      vetoListeners.remove(l);
  }
  
  /**
   * Registers the given listener under the given name as an interested party
   * for veto property change events. The listener is only notified of
   * changes of the property with the given name.
   * 
   * If the given listener is {@code null} nothing is done.
   * 
   * @param propName The property name under which the listener should be 
   *        notified of property changes.
   * @param l The listener to register or {@code null}.
   */
  public void addNamedVetoableChangeListener(final String propName, 
                                             final VetoableChangeListener l) {
    if (l != null) {
      if (vetoListenersByName == null)
        vetoListenersByName = new HashMap();
      
      // Each property name maps to its own list of listeners, which is created the first time a
      // listener registers under that name.
      if (vetoListenersByName.containsKey(propName))
        ((List) vetoListenersByName.get(propName)).add(l);
      else {
        final List ll = new ArrayList();
        ll.add(l);
        vetoListenersByName.put(propName, ll);
      }
    }
  }
  
  /**
   * Unregisters the given listener under the given property name. If the
   * given listener was not registered under this property name or if it is
   * {@code null} nothing is done.
   * 
   * @param propName The property name under which the listener should be 
   *        removed or {@code null}.
   * @param l The listener to remove or {@code null}.
   */
  public void removeNamedVetoableChangeListener(final String propName, 
                                                final VetoableChangeListener l) {
    // An emptied list stays in the map under its name; only the listener is removed.
    if (l != null && vetoListenersByName != null && 
        vetoListenersByName.containsKey(propName))
      ((List) vetoListenersByName.get(propName)).remove(l);
  }
  
  /**
   * Fires a veto property change event. This method will call all registered
   * listeners and, if one of them vetos the property change, will revoke
   * the property change event by firing the same event again with the given
   * old and the given new value exchanged as event values.
   * 
   * @param propName The name of the property that should be changed.
   * @param oldVal The old value of the property.
   * @param newVal The new value of the property.
   * @throws PropertyVetoException If one of the listeners vetos the change.
   */
  protected void fireVetoableChange(final String propName, final Object oldVal,
                                    final Object newVal) 
  throws PropertyVetoException {
    // The event is built with this holder's source and dispatched with reversal enabled.
    fireVetoableChangeEvent(
      new PropertyChangeEvent(source, propName, oldVal, newVal));
  }
  
  protected void fireVetoableChangeEvent(final PropertyChangeEvent ev) 
  throws PropertyVetoException {
    dispatchVetoableChange(ev, true);
  }
  
  /**
   * Fires the given property change event to all veto listeners of this 
   * object's property. If the event is rejected an exception is thrown
   * indicating the veto of a listener. If the caller wishes it, another
   * {@code PropertyChangeEvent} with the same properties but old and
   * new values exchanged is dispatched to the listeners as an event rejection
   * notification.
   * 
   * This method only fires the listeners and does not change the property in
   * any case.
   * 
   * If the given event is not allowed a {@code PropertyVetoException} is
   * thrown. If the given event is not {@code null} and the old value and the
   * new value of the event are equal nothing is done and no listeners are 
   * notified.
   * 
   * @param ev The prpeoprty change event to dispatch.
   * @param reversing The flag indicating whether a reversing event should be
   *        created.
   */
  void dispatchVetoableChange(final PropertyChangeEvent ev,
                              final boolean reversing) 
  throws PropertyVetoException {
    // When the debug flag is set, dispatch stops after the first listener, or at the first veto
    // during reversal.
    final boolean debug = EditorContext.debug;
    final Object oldValue = ev.getOldValue();
    final Object newValue = ev.getNewValue();
    final Object source = ev.getSource();
    final String propName = ev.getPropertyName();
    
    // Event does not do anything?
    if (oldValue == null || newValue == null || !oldValue.equals(newValue)) {
      // Listeners are copied under the lock so they can be called outside it, and a listener may
      // add or remove listeners without disturbing this loop.
      final List listeners = new ArrayList();
      
      synchronized (this) {
        if (vetoListeners != null)
          listeners.addAll(vetoListeners);
        
        // A null property name reaches only the unnamed veto listeners.
        if (vetoListenersByName != null && propName != null) {
          if (vetoListenersByName.containsKey(propName))
            listeners.addAll((List) vetoListenersByName.get(propName));
        }
      }
      
      // Unnamed listeners run first, then those registered under the property name, each in the
      // order it was registered.
      if (!listeners.isEmpty()) { try {
        final Iterator i = listeners.iterator();
        while (i.hasNext()) {
          final VetoableChangeListener l = (VetoableChangeListener) i.next();
          l.vetoableChange(ev);
          if (debug) return;
        }
      } catch (final PropertyVetoException pve) {
        // The reversal swaps old and new values and goes to every listener, including ones that
        // never saw the original event; vetoes of the reversal are ignored.
        if (reversing) { // issue a non-reversible reversing change
          final PropertyChangeEvent r = new PropertyChangeEvent(source, 
            propName, newValue, oldValue);
          final Iterator i = listeners.iterator();
          while (i.hasNext()) try {
            final VetoableChangeListener l = (VetoableChangeListener) i.next();
            l.vetoableChange(r);
          } catch (final PropertyVetoException pv) {
            if (debug) break;
          }
        }
        
        // The original veto is rethrown only after the reversal, so the caller still learns that
        // the change was refused.
        throw pve;
      }}
    }
    
    return;
  }
}
