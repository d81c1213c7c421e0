/*
 * Holds one LiveData slot for a child ViewModel, which stays empty until something sets it.
 */
package app.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class NavigationViewModel extends ViewModel {
    public final MutableLiveData<ViewModel> liveData = new MutableLiveData<>();
}
