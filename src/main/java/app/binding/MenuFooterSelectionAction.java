package app.binding;

import app.url.KgoUrls;
import app.url.ResolvedKgoUrl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@p8.e_2(c = "acme.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterSelectionAction extends p8.h_2 implements u8.p_2 {
    public final MenuFooterViewModel viewModel;

    public MenuFooterSelectionAction(MenuFooterViewModel viewModel, n8.e_2<? super MenuFooterSelectionAction> completion) {
        super(2, (n8.e_2) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object value, n8.e_2<?> completion) {
        return (n8.e_2<j8.m_2>) (n8.e_2) new MenuFooterSelectionAction(viewModel, (n8.e_2) completion);
    }

    @Override
    public final Object h(Object inputValue, Object inputValue2) {
        return ((MenuFooterSelectionAction) (Object) create((j8.m_2) inputValue, (n8.e_2) inputValue2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        MenuFooterViewModel model = viewModel;
        String siteUrl = model.footer.siteUrl;
        // A null siteUrl or a URL that KgoUrls.parse cannot read does nothing, so clicks on a
        // plain footer are ignored.
        if (siteUrl != null) {
            ResolvedKgoUrl url = KgoUrls.parse(siteUrl);
            // onSelect gets the parsed URL, not the raw string.
            if (url != null) model.onSelect.invoke(url);
        }
        return j8.m_2.a;
    }
}
