package app.layout;

/** Keys of the data providers that hold port constraints. */
public interface PortConstraintKeys {
    /** Edge to PortConstraint[]: the constraints of the edge's ends. */
    Object PORT_CONSTRAINTS_KEY = "app.layout.PortConstraintKeys.PORT_CONSTRAINTS_KEY";
}
