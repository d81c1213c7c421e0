package routing;

/** A link of the site config, such as a module's home page. */
public final class Link {
    private final String url;

    public Link(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
