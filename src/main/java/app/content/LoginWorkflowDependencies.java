/*
 * Bundles the collaborators the login workflow reads: flows of login state and activity results,
 * suppliers and handlers held as Kotlin function objects, the return-URL resolver, a logger and a
 * URL factory. The constructor assigns the EntryPointDependencies function types and
 * ComponentFactory straight into Function0 and Function1 fields, so those parameter types must be
 * subtypes of the field types. equals, hashCode and toString treat all ten fields as the value, in
 * declaration order.
 */
package app.content;

import app.activity.ActivityResult;
import app.api.AuthEvent;
import app.api.HelloResponse;
import app.di.ComponentFactory;
import app.di.EntryPointDependencies;
import app.login.LoginResponseHandler;
import app.login.LoginResponseStore;
import app.login.LoginState;
import app.login.ReturnUrlResolver;
import app.metadata.DeviceMetadata;
import app.log.Logger;
import app.url.KgoUrl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class LoginWorkflowDependencies {
    public final Flow<LoginState> loginRequestState;
    public final Flow<ActivityResult> activityResults;
    public final Function0<HelloResponse> currentHello;
    public final ReturnUrlResolver loginReferrerRepository;
    /**
     * Always set from LoginResponseStore.instance rather than from a parameter, so instances built
     * while that static field holds one object agree on this field.
     */
    public final LoginResponseHandler loginResultDataPersistor;
    public final Function0<Unit> generateNewBiometricKey;
    public final Function1<AuthEvent, Unit> loginTokenHandler;
    public final Function0<DeviceMetadata> deviceInformation;
    public final Logger logger;
    public final Function1<String, KgoUrl> createKgoUrl;

    /**
     * Only loginRequestState, loginReferrerRepository and logger are checked for null; the other
     * parameters are stored as given.
     */
    public LoginWorkflowDependencies(
            StateFlow loginRequestState,
            Flow<? extends ActivityResult> activityResults,
            EntryPointDependencies.CurrentValueGetter currentHello,
            ReturnUrlResolver loginReferrerRepository,
            EntryPointDependencies.GenerateKeyFunction generateNewBiometricKey,
            EntryPointDependencies.LoginResponseFunction loginTokenHandler,
            ComponentFactory deviceInformation,
            Logger logger,
            EntryPointDependencies.UrlCreateFunction createKgoUrl) {
        Intrinsics.checkNotNullParameter(loginRequestState, "loginRequestState");
        Intrinsics.checkNotNullParameter(loginReferrerRepository, "loginReferrerRepository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        // The StateFlow is kept as a plain Flow<LoginState>, so this field does not expose its
        // current-value access.
        this.loginRequestState = loginRequestState;
        // This cast is unchecked, so activityResults must really emit ActivityResult values
        // or the error shows up later at the consumer.
        this.activityResults = (Flow<ActivityResult>) (Flow) activityResults;
        this.currentHello = currentHello;
        this.loginReferrerRepository = loginReferrerRepository;
        this.loginResultDataPersistor = LoginResponseStore.instance;
        this.generateNewBiometricKey = generateNewBiometricKey;
        this.loginTokenHandler = loginTokenHandler;
        this.deviceInformation = deviceInformation;
        this.logger = logger;
        this.createKgoUrl = createKgoUrl;
    }

    /**
     * Compares field by field through Intrinsics.areEqual, which treats two nulls as equal and
     * null against non-null as different; the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginWorkflowDependencies)) {
            return false;
        }
        LoginWorkflowDependencies other = (LoginWorkflowDependencies) o;
        if (!Intrinsics.areEqual(loginRequestState, other.loginRequestState)) {
            return false;
        }
        if (!Intrinsics.areEqual(activityResults, other.activityResults)) {
            return false;
        }
        if (!Intrinsics.areEqual(currentHello, other.currentHello)) {
            return false;
        }
        if (!Intrinsics.areEqual(loginReferrerRepository, other.loginReferrerRepository)) {
            return false;
        }
        if (!Intrinsics.areEqual(loginResultDataPersistor, other.loginResultDataPersistor)) {
            return false;
        }
        if (!Intrinsics.areEqual(generateNewBiometricKey, other.generateNewBiometricKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(loginTokenHandler, other.loginTokenHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceInformation, other.deviceInformation)) {
            return false;
        }
        if (!Intrinsics.areEqual(logger, other.logger)) {
            return false;
        }
        if (!Intrinsics.areEqual(createKgoUrl, other.createKgoUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash and multiplies by 31, so field order changes the
        // result. With only the first two hashes set to 1 and 2, i is 31 and i1 is (2 + 31) * 31 =
        // 1023. Unlike equals, this dereferences every field, so a null field throws
        // NullPointerException.
        int i = loginRequestState.hashCode() * 31;
        int i1 = (activityResults.hashCode() + i) * 31;
        int i2 = (currentHello.hashCode() + i1) * 31;
        int i3 = (loginReferrerRepository.hashCode() + i2) * 31;
        int i4 = (loginResultDataPersistor.hashCode() + i3) * 31;
        int i5 = (generateNewBiometricKey.hashCode() + i4) * 31;
        int i6 = (loginTokenHandler.hashCode() + i5) * 31;
        int i7 = (deviceInformation.hashCode() + i6) * 31;
        int i8 = (logger.hashCode() + i7) * 31;
        return createKgoUrl.hashCode() + i8;
    }

    @Override
    public final String toString() {
        // Prints all ten fields by name in declaration order; function-valued fields appear
        // through their own toString.
        return "LoginWorkflowDependencies(loginRequestState=" + loginRequestState + ", activityResults=" + activityResults
                + ", currentHello=" + currentHello + ", loginReferrerRepository=" + loginReferrerRepository
                + ", loginResultDataPersistor=" + loginResultDataPersistor + ", generateNewBiometricKey="
                + generateNewBiometricKey + ", loginTokenHandler=" + loginTokenHandler + ", deviceInformation="
                + deviceInformation + ", logger=" + logger + ", createKgoUrl=" + createKgoUrl + ")";
    }
}
