/*
 * Combine function that pairs a Boolean flag with an Insets value as a kotlin Pair; it is used
 * through its shared singleton.
 */
package app.binding;

import androidx.core.graphics.Insets;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class ToPairFunction extends AdaptedFunctionReference implements Function3
{
    public static final ToPairFunction INSTANCE;
    
    static {
        // The arguments describe a reference to Pair's two-argument constructor, while invoke
        // builds the pair directly.
        INSTANCE = new ToPairFunction(3, Pair.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // The third argument is the continuation that combine passes, and it is not read. A null
        // flag fails when it is unboxed.
        final boolean first = (Boolean)o;
        final Insets second = (Insets)o2;
        return new Pair(first, second);
    }
    
    public ToPairFunction(final int n, final Class<?> clazz, final String name, final String signature, final int arity) {
        super(n, (Class)clazz, name, signature, arity);
    }
}
