package mapping;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Maps a module id to the alias that the site config keys the module under; an id without an
 * alias is its own alias.
 */
public class AliasResolver implements Function1<String, String> {
    private final Map<String, String> aliases;

    public AliasResolver() {
        this(Collections.emptyMap());
    }

    public AliasResolver(Map<String, String> aliases) {
        this.aliases = aliases;
    }

    @Override
    public String invoke(String moduleId) {
        String alias = this.aliases.get(moduleId);
        return alias != null ? alias : moduleId;
    }
}
