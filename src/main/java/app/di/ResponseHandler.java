/*
 * Handles responses and lookups, picked by the selector, for the owning EntryPointDependencies. It
 * loads content, builds a content stack, finds a bottom-navigation tab's index, and keeps the
 * request state's general API result and unread count in step with response headers. Selector 2
 * reads the headers and passes any rebuilt result to a second instance with selector 5, whose
 * default branch stores it.
 */
package app.di;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.api.ApiResult;
import app.api.ApiSequencer;
import app.bottomnav.BottomNavStateViewModel;
import app.content.ContentLoadCoroutine;
import app.content.ContentRepository;
import app.content.ContentRequest;
import app.content.ContentSettings;
import app.content.modal.ModalContentPresenter;
import app.content.stack.StackEntry;
import app.api.TabInfo;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ResponseHandler implements Function1 {

    public final EntryPointDependencies owner;

    /**
     * Values 0 to 4 pick a case; any other value runs the default branch, which stores an
     * ApiResult.SuccessResult.
     */
    public final int selector;

    public ResponseHandler(EntryPointDependencies entryPointDependencies, int i) {
        this.selector = i;
        this.owner = entryPointDependencies;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult.SuccessResult successResult;
        switch (this.selector) {
            case 0:
                ContentRequest contentRequest = (ContentRequest) obj;
                Intrinsics.checkNotNullParameter(contentRequest, "it");
                ContentRepository.load(this.owner.getApiRequestRunner(), contentRequest);
                return Unit.INSTANCE;
            case 1:
                ContentSettings contentSettings = (ContentSettings) obj;
                Intrinsics.checkNotNullParameter(contentSettings, "contentRequest");
                ContentRepository apiRequestRunner = this.owner.getApiRequestRunner();
                // Runs on the repository's own scope rather than the owner's, so invoke() returns
                // before the content loads.
                BuildersKt.launch(apiRequestRunner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentLoadCoroutine(apiRequestRunner, 0, false, contentSettings, null));
                return Unit.INSTANCE;
            case 2:
                // Copies updated API hashes from the response headers into the general API result.
                Map map = (Map) obj;
                // Read before the headers are processed; the rebuilt result keeps this result's
                // other fields.
                ApiResult apiResult = this.owner.getRequestState().generalApiResult.getValue();
                ResponseHandler responseHandler = new ResponseHandler(this.owner, 5);
                // A null header map changes nothing.
                if (map != null) {
                    Set headerKeys = SetsKt.setOf(new String[]{"x-kurogo-page-navigationmenuapihash", "x-kurogo-page-usermenuapihash", "x-kurogo-page-siteconfigapihash", "x-kurogo-page-unreadmessagecount"});
                    Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String str = (String) entry.getKey();
                        Locale locale = Locale.ENGLISH;
                        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                        // Locale.ENGLISH keeps the lowercasing independent of the device locale.
                        // Keys that differ only in case collapse into one, and the later one in
                        // iteration order wins.
                        String lowerCase = str.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        linkedHashMap.put(lowerCase, entry.getValue());
                    }
                    Map linkedHashMap2 = new LinkedHashMap();
                    Iterator it2 = linkedHashMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it2.next();
                        if (headerKeys.contains((String) entry2.getKey())) {
                            linkedHashMap2.put(entry2.getKey(), entry2.getValue());
                        }
                    }
                    Map linkedHashMap3 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap2.size()));
                    Iterator it3 = linkedHashMap2.entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry entry3 = (Map.Entry) it3.next();
                        // Only the last value of each header's list is kept; for a header sent
                        // twice as ["a","b"] the value is "b", and an empty list gives null.
                        linkedHashMap3.put(entry3.getKey(), (String) CollectionsKt.lastOrNull((List) entry3.getValue()));
                    }
                    // With none of the four headers present, the map becomes null and nothing
                    // below runs.
                    if (!(true ^ linkedHashMap3.isEmpty())) {
                        linkedHashMap3 = null;
                    }
                    if (linkedHashMap3 != null) {
                        // The page's unread message count (zero is none) badges the user menu and the messaging tab.
                        String unread = (String) linkedHashMap3.get("x-kurogo-page-unreadmessagecount");
                        if (unread != null) {
                            // For "3" the count is 3; "0", "-2" or "abc" clear it to null, and a
                            // missing header leaves the stored count unchanged.
                            Integer count = StringsKt.toIntOrNull(unread);
                            this.owner.getRequestState().unreadMessageCount.setValue(count != null && count > 0 ? count : null);
                        }
                        // Hash headers are applied only when the current result is a success;
                        // otherwise they are dropped.
                        if (apiResult instanceof ApiResult.SuccessResult) {
                            ApiResult.SuccessResult successResult2 = (ApiResult.SuccessResult) apiResult;
                            String str2 = (String) linkedHashMap3.get("x-kurogo-page-navigationmenuapihash");
                            // Each hash falls back to the current value when its header is absent,
                            // so a response carrying only the user-menu hash changes that hash
                            // alone. deployHash and loginHash are copied unchanged.
                            if (str2 == null) {
                                str2 = successResult2.navigationMenuApiHash;
                            }
                            String str3 = (String) linkedHashMap3.get("x-kurogo-page-usermenuapihash");
                            if (str3 == null) {
                                str3 = successResult2.userMenuApiHash;
                            }
                            String str4 = (String) linkedHashMap3.get("x-kurogo-page-siteconfigapihash");
                            if (str4 == null) {
                                str4 = successResult2.siteConfigApiHash;
                            }
                            successResult = new ApiResult.SuccessResult(successResult2.deployHash, str2, str3, str4, successResult2.loginHash);
                        } else {
                            successResult = null;
                        }
                        if (successResult != null) {
                            // Stores the new result synchronously through selector 5.
                            responseHandler.invoke(successResult);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                StackEntry stackEntry = (StackEntry) obj;
                Intrinsics.checkNotNullParameter(stackEntry, "it");
                // Builds a stack with the internal login presenter and the flag true, a pairing
                // that neither stack case of ActionHandler uses.
                return this.owner.createContentStack(stackEntry, new EntryPointDependencies.ShowContentRequestFunction(1, this.owner.getInternalLoginPresenter(), ModalContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0), true);
            case 4:
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter(str5, "it");
                BottomNavStateViewModel bottomNavStateViewModel = (BottomNavStateViewModel) this.owner.bottomNavStateLazy.getValue();
                List<TabInfo> tabs = bottomNavStateViewModel.items.getValue();
                // A null tab list is searched as empty, so the result is null.
                Iterator it4 = (tabs == null ? EmptyList.INSTANCE : tabs).iterator();
                int i = 0;
                while (true) {
                    if (!it4.hasNext()) {
                        i = -1;
                        break;
                    } else if (Intrinsics.areEqual(((TabInfo) it4.next()).id, str5)) {
                        break;
                    } else {
                        i++;
                    }
                }
                Integer valueOf = Integer.valueOf(i);
                if (valueOf.intValue() < 0) {
                    return null;
                }
                return valueOf;
            default:
                ApiResult.SuccessResult successResult3 = (ApiResult.SuccessResult) obj;
                Intrinsics.checkNotNullParameter(successResult3, "newGeneralApiResponse");
                ApiSequencer requestState = this.owner.getRequestState();
                // Replaces the stored value outright; case 2 has already merged the headers into
                // the result it passes here.
                requestState.mutableGeneralApiResult.setValue(successResult3);
                return Unit.INSTANCE;
        }
    }
}
