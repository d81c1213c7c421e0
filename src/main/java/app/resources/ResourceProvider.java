package app.resources;

/**
 * Looks up the app's resources by id, so that view models and helpers need no Context.
 * AndroidResourceProvider is the implementation over the app's Resources.
 */
public interface ResourceProvider {

    /**
     * The string resource with this id.
     */
    String getString(int id);

    /**
     * The dimension resource with this id, in pixels for the current display.
     */
    float getDimension(int id);
}
