/*
 * One Function1 that runs one of six small callbacks, chosen by the type code given at
 * construction. first and second are the captured values, and argument is the call's input. Codes
 * 0 to 4 rebuild a login state with a fallback return URL, finish a modal dialog, report a
 * location error to a script callback, and update two view-model LiveData values. Any other code
 * builds a Glide request with extra headers. Each branch casts its values, so a mismatched creator
 * gets a ClassCastException.
 */
package app.api;

import android.net.Uri;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.binding.NavigationMenuViewModel;
import app.binding.ScreenViewModel;
import app.content.modal.ContentDialogFragment;
import app.content.modal.ModalContentPresenter;
import app.utils.AlertUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import errors.KurogoError;
import errors.KurogoErrors;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import location.LocationRequest;
import location.LocationRequestBase;
import location.LocationResult;
import location.ScriptCallback;
import app.log.Logger;
import navigation.DialogController;
import ui.ActivityHost;

public final class SwitchLambda implements Function1 {
   public final int type;
   public final Object first;
   public final Object second;

   public SwitchLambda(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object argument) {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      switch (type) {
         case 0: {
            String encoded = (String) first;
            String fallbackReturnUrl = (String) second;
            // Copy of the parsed state whose return URL falls back to the given one
            LoginState state = LoginState.Parser.parse(encoded);
            String returnUrl = state.returnUrl;
            // Only the return URL may change: a parsed returnUrl of null takes the fallback, so
            // fallback "/home" gives "/home", while a parsed "/a" is kept.
            String resolvedReturnUrl = returnUrl == null ? fallbackReturnUrl : returnUrl;
            boolean enabled = state.enabled;
            String title = state.title;
            String message = state.message;
            String loginUrl = state.loginUrl;
            String provider = state.provider;
            Long timestamp = state.timestamp;
            boolean persistent = state.persistent;
            boolean visible = state.visible;
            String source = state.source;
            LoginState.ActionType actionType = state.actionType;
            Map<String, String> userAttributes = state.userAttributes;
            Collection<String> loginOptions = state.loginOptions;
            // Every other field is passed through unchanged, so the argument order here has to
            // match the LoginState constructor's parameter order.
            return new LoginState(actionType, enabled, title, message, userAttributes, resolvedReturnUrl, loginUrl,
                  loginOptions, provider, timestamp, persistent, visible, source);
         }
         case 1: {
            ModalContentPresenter presenter = (ModalContentPresenter) first;
            DialogController controller = (DialogController) second;
            ContentDialogFragment dialog = (ContentDialogFragment) argument;
            // The presenter's reference is cleared before the controller is told, so the presenter
            // no longer holds the dialog once the result is handled.
            presenter.dialogFragment = null;
            controller.onDialogResult(dialog);
            return Unit.INSTANCE;
         }
         case 2: {
            ScriptCallback callback = (ScriptCallback) first;
            LocationRequestBase request = (LocationRequest) second;
            ActivityHost activity = (ActivityHost) argument;
            // The alert and the callback both use this one KurogoErrors entry for code 253, so the
            // user and the script see the same error.
            KurogoError error = KurogoErrors.forCode(253);
            String message = error.message;
            // A null message shows as an empty alert body instead of being passed on as null.
            String alertMessage = message == null ? "" : message;
            AlertUtils.showAlert(activity, error.title, alertMessage, null);
            Logger.INSTANCE.log("Calling JavaScript callback after location timeout");
            // The result is keyed by the request's callbackId and carries the error, so the script
            // side can match the failure to its own request.
            callback.deliver(new LocationResult(request.callbackId, null, error));
            return Unit.INSTANCE;
         }
         case 3: {
            MutableLiveData liveData = (MediatorLiveData) first;
            NavigationMenuViewModel viewModel = (NavigationMenuViewModel) second;
            Boolean value = (Boolean) argument;
            // expanded is true only when hasFooter holds Boolean.TRUE; a null value and false both
            // count as not expanded.
            boolean expanded = Intrinsics.areEqual(viewModel.hasFooter.getValue(), Boolean.TRUE);
            liveData.setValue(NavigationMenuViewModel.createFooterState(viewModel, expanded, value));
            return Unit.INSTANCE;
         }
         case 4: {
            MutableLiveData liveData = (MediatorLiveData) first;
            ScreenViewModel viewModel = (ScreenViewModel) second;
            Integer index = (Integer) argument;
            List<ViewModel> screens = viewModel.tabs.getValue();
            // A missing tab list is treated as empty, and getOrNull yields null for an index
            // outside the list, so three tabs and index 5 set the LiveData to null.
            List screenList = screens == null ? EmptyList.INSTANCE : screens;
            liveData.setValue(CollectionsKt.getOrNull(screenList, index));
            return Unit.INSTANCE;
         }
         // Reached by any type code other than 0 to 4.
         default: {
            Uri strictUri = (Uri) first;
            Map modifiedHeaders = (Map) second;
            RequestManager requestManager = (RequestManager) argument;
            String url = strictUri.toString();
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            // Null headers give a GlideUrl with no extra headers; otherwise each entry is added as
            // one header, in the map's iteration order.
            if (modifiedHeaders != null) {
               for (Map.Entry entry : (Set<Map.Entry>) modifiedHeaders.entrySet()) {
                  String key = (String) entry.getKey();
                  String value = (String) entry.getValue();
                  builder.addHeader(key, value);
               }
            }
            GlideUrl glideUrl = new GlideUrl(url, builder.build());
            // Returns the RequestBuilder from load, so the caller can keep configuring the image
            // request.
            return requestManager.load(glideUrl);
         }
      }
   }
}
