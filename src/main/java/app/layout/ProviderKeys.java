package app.layout;

/** Keys of the edge data providers that supply the layouts of edge ends. */
public interface ProviderKeys {
    /**
     * The keys are plain strings, so an equal string from elsewhere names the same provider.
     */
    Object SOURCE_PROVIDER = "app.layout.ProviderKeys.SOURCE_PROVIDER";
    Object TARGET_PROVIDER = "app.layout.ProviderKeys.TARGET_PROVIDER";
}
