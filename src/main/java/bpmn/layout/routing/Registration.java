package bpmn.layout.routing;

/** A link added to the entries of a key, kept so that it can be taken back. */
class Registration {
  private final Object key;
  private final Link link;

  /**
   * Key and link are kept as given, so that the same link can be taken back later.
   */
  Registration(Object key, Link link) {
    this.key = key;
    this.link = link;
  }

  Object getKey() { return key; }

  Link getLink() { return link; }
}
