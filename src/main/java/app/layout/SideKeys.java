package app.layout;

/** Keys of the edge data providers that tell on which side of its neighbours an edge end lies. */
public interface SideKeys {
    /**
     * Plain string keys; each names its own provider, so the four strings must stay distinct.
     */
    Object LEFT_IN = "app.layout.SideKeys.LEFT_IN";
    Object RIGHT_IN = "app.layout.SideKeys.RIGHT_IN";
    Object LEFT_OUT = "app.layout.SideKeys.LEFT_OUT";
    Object RIGHT_OUT = "app.layout.SideKeys.RIGHT_OUT";
}
