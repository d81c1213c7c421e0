/*
 * Lazy initializer that resolves a BinderFactory from Koin for the component it was built with;
 * BrowserScreenBinder passes itself, so its viewModelLazy resolves on first read. No qualifier and
 * no parameters are passed, so the unqualified BinderFactory definition is returned.
 */
package app.binding;

import app.viewbinding.BinderFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ViewModelResolver extends Lambda implements Function0 {
    public final KoinComponent container;

    public ViewModelResolver(KoinComponent container) {
        super(0);
        this.container = container;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = container;
        // Uses the component's own scope when it has one, else the root scope.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
    }
}
