/*
 * Packs three unrelated one-argument callbacks into one Function1, with the type code given at
 * construction choosing the branch and first and second holding that branch's captured objects.
 * Case 0 recomputes a MediatorLiveData from a NavigationMenuViewModel when a new list arrives.
 * Case 1 swaps a View into a container that is supplied on demand. Any other code hands
 * ContentSettings to a ContentSwitcher's handler. Each branch casts first and second to its own
 * types, so a mismatched construction fails with ClassCastException only when invoke runs.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MediatorLiveData;
import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.content.ContentSettings;
import app.routing.ContentSwitcher;
import app.utils.NavigationTheme;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BindingLambda implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The type code picks the branch in invoke, and first and second must be the objects that
     * branch casts to; for example, type 1 needs a ScreenDependencies and a Function0 that returns
     * a ViewGroup.
     */
    public BindingLambda(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                MediatorLiveData mediatorLiveData = (MediatorLiveData) obj3;
                NavigationMenuViewModel navigationMenuViewModel = (NavigationMenuViewModel) obj2;
                // The incoming list is the new links; theme, search input and header are read as
                // they stand at this moment, so any of them may still be null.
                List list = (List) obj;
                mediatorLiveData.setValue(navigationMenuViewModel.buildSections((NavigationTheme) navigationMenuViewModel.theme.getValue(), (MenuSearchInput) navigationMenuViewModel.showSearch.getValue(), list, (MenuFooter) navigationMenuViewModel.showHeader.getValue()));
                return Unit.INSTANCE;
            case 1:
                ScreenDependencies screenDependencies = (ScreenDependencies) obj3;
                Function0 viewGroupProvider = (Function0) obj2;
                View view = (View) obj;
                // The container is fetched on every call rather than kept, and a provider that
                // returns null makes this call do nothing.
                ViewGroup viewGroup = (ViewGroup) viewGroupProvider.invoke();
                screenDependencies.getClass();
                if (viewGroup != null) {
                    // Clearing first keeps at most one child; a null view leaves the container
                    // empty and hidden (8 is View.GONE, 0 is View.VISIBLE).
                    viewGroup.removeAllViews();
                    if (view != null) {
                        viewGroup.addView(view);
                        viewGroup.setVisibility(0);
                    } else {
                        viewGroup.setVisibility(8);
                    }
                }
                return Unit.INSTANCE;
            default:
                ContentSettings contentSettings = (ContentSettings) obj;
                ScreenDependencies screenDependencies2 = (ScreenDependencies) obj3;
                ContentSwitcher contentSwitcher = (ContentSwitcher) obj2;
                // Unlike the other branches, this one returns whatever the handler returns instead
                // of Unit.
                Intrinsics.checkNotNullParameter(contentSettings, "it");
                screenDependencies2.getClass();
                return contentSwitcher.handler.handle(contentSettings);
        }
    }
}
