package app.binding;

import android.view.View;

import app.binding.views.ScreenContentBinding;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@p8.e_2(c = "acme.kurogo.content.viewmodel.ScreenViewModelBinder$bind$12", f = "ScreenViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ScreenPaddingUpdater extends p8.h_2 implements u8.p_2 {
    public Object data;
    public final ScreenContentBinding binding;

    public ScreenPaddingUpdater(ScreenContentBinding binding, n8.e_2<? super ScreenPaddingUpdater> completion) {
        super(2, (n8.e_2) completion);
        this.binding = binding;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object data, n8.e_2<?> completion) {
        ScreenPaddingUpdater updater = new ScreenPaddingUpdater(binding, (n8.e_2) completion);
        updater.data = data;
        return (n8.e_2<j8.m_2>) (n8.e_2) updater;
    }

    @Override
    public final Object h(Object inputValue, Object inputValue2) {
        return ((ScreenPaddingUpdater) (Object) create((j8.g_2) inputValue, (n8.e_2) inputValue2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j8.i_2.b(result);
        j8.g_2 collapsedAndInsets = (j8.g_2) this.data;
        boolean collapsed = ((Boolean) collapsedAndInsets.d).booleanValue();
        j0.d_2 insets = (j0.d_2) collapsedAndInsets.e;
        // Collapsed gives 0; otherwise insets.b is used, so insets.b of 48 gives 48 px of top
        // padding.
        int paddingTop = collapsed ? 0 : insets.b;
        View view = binding.contentFrame;
        v8.l_2.d(view, "contentFrame");
        // Left, right and bottom padding are kept as they are.
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        return j8.m_2.a;
    }
}
