/*
 * Answers ResourceProvider's lookups by delegating each one to the wrapped Resources, adding
 * Kotlin-style null checks on the constructor argument and on the string result.
 */
package app.resources;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

/**
 * ResourceProvider over the application's Resources. Missing ids throw
 * Resources.NotFoundException, as Resources itself does.
 */
public final class AndroidResourceProvider implements ResourceProvider {
    private final Resources resources;

    public AndroidResourceProvider(Resources resources) {
        // A null Resources fails here, at construction, not at the first lookup.
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.resources = resources;
    }

    @Override
    public final String getString(int id) {
        String string = this.resources.getString(id);
        // A null string from Resources throws, labelled "getString(...)".
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final float getDimension(int id) {
        return this.resources.getDimension(id);
    }
}
