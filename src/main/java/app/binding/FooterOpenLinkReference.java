/*
 * Forwards a footer link click to the view model bound as receiver: it sets that view model's
 * isLoading to false first, then passes the KgoUrl to its onLinkClick callback. buildSections
 * creates one of these for the footer item, with arity 1.
 */
package app.binding;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.url.KgoUrl;

/**
 * Bound reference to the view model's link handler, used by the footer item.
 */
public final class FooterOpenLinkReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object o) {
        KgoUrl url = (KgoUrl) o;
        NavigationMenuViewModel viewModel = (NavigationMenuViewModel) this.receiver;
        viewModel.isLoading.setValue(Boolean.FALSE);
        viewModel.onLinkClick.invoke(url);
        return Unit.INSTANCE;
    }

    public FooterOpenLinkReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
