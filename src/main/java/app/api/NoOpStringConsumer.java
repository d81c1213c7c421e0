/*
 * Shared callback that accepts a non-null String, does nothing with it and returns Unit; a null
 * argument throws.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpStringConsumer implements Function1 {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
