/*
 * Holds a module id and a path as a value object. Two routes are equal when both fields match,
 * nulls included, so routes can be compared or used as map keys.
 */
package routing;

import java.util.Objects;

/** Where a URL leads in the site: its module and the page path, without query or fragment. */
public final class Route {
    private final String moduleId;
    private final String path;

    public Route(String moduleId, String path) {
        this.moduleId = moduleId;
        this.path = path;
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Route)) {
            return false;
        }
        Route route = (Route) other;
        // Objects.equals counts two null module ids as equal, so routes outside any module still
        // compare by path.
        return Objects.equals(this.moduleId, route.moduleId) && Objects.equals(this.path, route.path);
    }

    @Override
    public int hashCode() {
        // Hashing the same two fields keeps equal routes at equal hash codes.
        return Objects.hash(this.moduleId, this.path);
    }

    @Override
    public String toString() {
        return "Route(moduleId=" + this.moduleId + ", path=" + this.path + ")";
    }
}
