/*
 * Callback that rebuilds the navigation menu's section list into one MediatorLiveData whenever one
 * of its sources changes, with caseIndex choosing which source this instance listens to. Each call
 * takes the new value from its argument and the remaining inputs from the view model's current
 * live data values.
 */
package app.binding;

import java.util.List;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.utils.NavigationTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenStateMapper implements Function1
{
    /**
     * 0 means the argument is the footer, and any other value means it is the theme.
     */
    public final int caseIndex;
    public final MediatorLiveData liveData;
    public final NavigationMenuViewModel mapper;

    public ScreenStateMapper(final MediatorLiveData liveData, final NavigationMenuViewModel mapper, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.liveData = liveData;
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(final Object o) {
        final MutableLiveData liveData = this.liveData;
        final NavigationMenuViewModel mapper = this.mapper;
        switch (this.caseIndex) {
            default: {
                // The new theme is combined with the current showSearch, showLinks and showHeader
                // values, any of which can still be null if it has not been set.
                liveData.setValue(mapper.buildSections((NavigationTheme)o, (MenuSearchInput)mapper.showSearch.getValue(), (List)mapper.showLinks.getValue(), (MenuFooter)mapper.showHeader.getValue()));
                return Unit.INSTANCE;
            }
            case 0: {
                final MenuFooter footer = (MenuFooter)o;
                // Here the footer comes from the argument and the theme from themeState's current
                // value.
                liveData.setValue((Object)mapper.buildSections((NavigationTheme)mapper.themeState.getValue(), (MenuSearchInput)mapper.showSearch.getValue(), (List)mapper.showLinks.getValue(), footer));
                return Unit.INSTANCE;
            }
        }
    }
}
