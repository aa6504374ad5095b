package app.layout;

/**
 * Constraint value of an edge: a kind and a strength.
 */
public class EdgeConstraint {
   public final byte kind;
   public final double strength;

   /**
    * Private; create is the way to get an instance.
    */
   private EdgeConstraint(byte kind, double strength) {
      super();
      this.kind = kind;
      this.strength = strength;
   }

   /**
    * Makes a new object on every call; kind and strength are not checked.
    */
   public static EdgeConstraint create(byte kind, double strength) {
      return new EdgeConstraint(kind, strength);
   }
}
