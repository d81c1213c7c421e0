/*
 * Callback that writes into one MediatorLiveData, with caseIndex choosing which of two conversions
 * it applies to each incoming value.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import app.utils.NavbarLiveDataHolder;
import app.page.PageContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveDataSetter implements Function1
{
    /**
     * 0 maps page content to its title, and any other value maps a visibility Boolean.
     */
    public final int caseIndex;
    public final MediatorLiveData liveData;

    public LiveDataSetter(final MediatorLiveData liveData, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.liveData = liveData;
    }

    @Override
    public final Object invoke(final Object o) {
        final MutableLiveData liveData = this.liveData;
        switch (this.caseIndex) {
            case 0: {
                final PageContent pageContent = (PageContent)o;
                String title;
                if (pageContent != null) {
                    title = pageContent.title;
                }
                else {
                    title = null;
                }
                // A null page content or a null title becomes the empty string, so this case never
                // sets null.
                liveData.setValue((Object)(title == null ? "" : title));
                return Unit.INSTANCE;
            }
            default: {
                final Boolean visible = (Boolean)o;
                // Sets true when the input is false or the busy live data holds no value. For
                // example, visible=true with a non-null busy value gives false. A null input fails
                // when it is unboxed.
                liveData.setValue((Object)(!visible || NavbarLiveDataHolder.isBusyLiveData.getValue() == null));
                return Unit.INSTANCE;
            }
        }
    }
}
