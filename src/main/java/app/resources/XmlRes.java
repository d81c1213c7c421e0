/*
 * Holds the IDs of XML resources, one per field, as mutable static ints.
 */
package app.resources;

public final class XmlRes {
    public static int file_paths = 2132082688;
    public static int network_security_config = 2132082689;
    public static int root_preferences = 2132082690;
}
