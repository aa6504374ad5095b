package app.editor;

/**
 * An object supporting properties.
 */
public interface PropertyStore {
  /**
   * Returns the property with the given name. This method must return
   * {@code null} if no such property exists.
   * 
   * @param name The name of the property to search for.
   * @return The requested property or {@code null} if not found.
   */
  Object getProperty(final String name);
  
  /**
   * Removes the property with the given name if it exists. Otherwise,
   * no property is removed.
   * 
   * @param name The name of the property to remove.
   */
  void removeProperty(final String name);
  
  /**
   * Sets the property with the given name to the given value. If no
   * such property previously existed it should be created.
   * 
   * @param name The name of the property to add.
   * @param value The value of the property to add.
   */
  void setProperty(final String name, final Object value);
}
