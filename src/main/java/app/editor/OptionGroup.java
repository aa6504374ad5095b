package app.editor;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * An option group collects editor contexts. Each attached context keeps the
 * groups it belongs to under {@link EditorContext#GROUPS_KEY}.
 */
public class OptionGroup implements PropertyStore, PropertyObservable {
  /**
   * Display title of the group.
   */
  public static final String TITLE_KEY = "OptionGroup.title";
    
  /**
   * The manager of this editor group's properties. It manages a property
   * set and the registered listeners and fires the property change
   * events to the registered listeners.
   */
  private final PropertyHolder properties;
  
  /**
   * The list of all editor context that are assigned to this group.
   */
  private Collection owners;
  
  /**
   * Standard constructor which creates a new option group.
   */
  public OptionGroup() {
    this.owners = null;
    this.properties = new PropertyHolder(this);
  }
  
  /**
   * The group is recorded on both sides: the owner set here and the context's group collection, so
   * each side can reach the other.
   */
  public EditorContext attach(final EditorContext src) {
    if (owners == null) owners = new HashSet();
    owners.add(src);
    
    final Object testP = src.getProperty(EditorContext.GROUPS_KEY);
    // An existing collection is changed in place and no property change is fired; only the first
    // group creates and sets the property.
    if (testP instanceof Collection) {
      ((Collection) testP).add(this);
    } else {
      final Collection c = new HashSet();
      c.add(this);
      
      src.setProperty(EditorContext.GROUPS_KEY, c);
    }
    
    return src;
  }
  
  public void detach(final EditorContext src) {
    if (src == null || owners == null) return;
    owners.remove(src);
    
    final Object testP = src.getProperty(EditorContext.GROUPS_KEY);
    if (testP instanceof Collection) {
      final Collection col = (Collection) testP;
      col.remove(this);
      
      // When the last group is removed, the key is removed too, so an empty collection is never
      // left behind.
      if (col.isEmpty())
        src.removeProperty(EditorContext.GROUPS_KEY);
    }
  }
  
  public boolean isAttached(final EditorContext src) {
    return owners != null && owners.contains(src);
  }
  
  public Iterator iterator() { 
    // Before the first attach there is no owner set, so iteration is empty.
    if (owners == null) return Collections.EMPTY_LIST.iterator();
    return new GroupIterator(this);
  }
  
  public Object getProperty(final String key) {
    return properties.getProperty(key);
  }

  public void removeProperty(final String key) {
    properties.removeProperty(key);
  }

  public void setProperty(final String key, final Object value) {
    properties.setProperty(key, value);
  }

  public void addPropertyChangeListener(final PropertyChangeListener l) {
    properties.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(final PropertyChangeListener l) {
    properties.removePropertyChangeListener(l);
  }

  public void addNamedPropertyChangeListener(final String propName, 
                                             final PropertyChangeListener l) {
    properties.addNamedPropertyChangeListener(propName, l);
  }

  public void removeNamedPropertyChangeListener(final String propName, 
                                                final PropertyChangeListener l) {
    properties.removeNamedPropertyChangeListener(propName, l);
  }
  
  static Collection getOwners(final OptionGroup src) {
    return src.owners;
  }
}
