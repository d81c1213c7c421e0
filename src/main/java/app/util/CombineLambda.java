package app.util;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.binding.ScreenViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1: the tabs of a ScreenViewModel changed; the state becomes the selected tab's view model
 * (null while the index has no tab). SwitchLambda kind 4 does the same for a new index.
 */
public final class CombineLambda implements Function1<Object, Object> {
    public final int kind;
    public final MutableLiveData liveData;
    public final ScreenViewModel viewModel;

    public CombineLambda(int kind, MutableLiveData liveData, ScreenViewModel viewModel) {
        this.kind = kind;
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object argument) {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        List<ViewModel> tabs = (List<ViewModel>) argument;
        Integer index = viewModel.selectedTab.getValue();
        liveData.setValue(index == null ? null : CollectionsKt.getOrNull(tabs, index));
        return Unit.INSTANCE;
    }
}
