package app.content;

import java.util.List;

/**
 * Picks the toolbar image by combining the selected image id with the list of images.
 */
@p8.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImage$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4ToolbarImageMapper extends p8.h_2 implements u8.q_2 {
    public Integer toolbarImageId;
    public List images;

    @Override // u8.q_2
    public final Object g(Object obj, Object obj2, Object obj3) {
        Integer num = (Integer) obj;
        List list = (List) obj2;
        n8.e_2 continuation = (n8.e_2) obj3;
        Modo4ToolbarImageMapper modo4ToolbarImageMapper = new Modo4ToolbarImageMapper(3, continuation);
        modo4ToolbarImageMapper.toolbarImageId = num;
        modo4ToolbarImageMapper.images = list;
        return modo4ToolbarImageMapper.invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        Integer num = this.toolbarImageId;
        List list = this.images;
        v8.l_2.b(num);
        // The id is used as a position in images.
        return k8.o_2.k0(list, num);
    }

    // Arity 3 covers the two inputs plus the continuation.
    public Modo4ToolbarImageMapper(int arity, n8.e_2 continuation) {
        super(arity, continuation);
    }
}
