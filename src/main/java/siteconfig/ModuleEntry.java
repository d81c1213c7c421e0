package siteconfig;

import routing.Link;

/** One module of the site config: its home link. */
public final class ModuleEntry {
    public final Link link;

    public ModuleEntry(Link link) {
        this.link = link;
    }
}
