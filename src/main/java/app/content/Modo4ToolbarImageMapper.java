/*
 * Picks one image from a list by a toolbar image index. invoke stores the index and list on a
 * fresh instance, and invokeSuspend returns the element at that index, or null when the index is
 * outside the list. For example, index 1 over [a, b] gives b, while index 2 or -1 gives null.
 */
package app.content;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImage$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4ToolbarImageMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Integer toolbarImageId;
    public List images;

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Integer num = (Integer) obj;
        List list = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        Modo4ToolbarImageMapper modo4ToolbarImageMapper = new Modo4ToolbarImageMapper(3, continuation);
        modo4ToolbarImageMapper.toolbarImageId = num;
        modo4ToolbarImageMapper.images = list;
        return modo4ToolbarImageMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Integer num = this.toolbarImageId;
        List list = this.images;
        // A null index fails here with an exception instead of giving null; only an out-of-range
        // position gives null.
        Intrinsics.checkNotNull(num);
        return CollectionsKt.getOrNull(list, num);
    }

    public Modo4ToolbarImageMapper(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
