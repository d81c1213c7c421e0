package app.bottomnav;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * combine block for the icons and the badges: pairs the two lists, so badges are applied after
 * the icons that they sit on.
 */
public final class IconBadgeCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Object icons;
    public Object badges;

    public IconBadgeCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object icons, Object badges, Object completion) {
        IconBadgeCombiner combiner = new IconBadgeCombiner(3, (Continuation) completion);
        combiner.icons = icons;
        combiner.badges = badges;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new Pair<>(icons, badges);
    }
}
