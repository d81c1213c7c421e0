/*
 * Three-argument function reference to the Pair constructor: invoke pairs the first argument as a
 * Boolean with the second as Insets and ignores the third. INSTANCE is the shared instance.
 */
package app.binding;

import androidx.core.graphics.Insets;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class PairFactory extends AdaptedFunctionReference implements Function3 {
    public static final PairFactory INSTANCE = new PairFactory(3, Pair.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);

    public PairFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // ClassCastException if the first argument isn't a Boolean or the second isn't Insets.
        return new Pair(((Boolean) p1).booleanValue(), (Insets) p2);
    }
}
