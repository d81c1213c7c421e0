/*
 * A coroutine body that creates a new WebView on the given activity and hands it to the action
 * callback, finishing once the action has run. It has no suspension points, so invokeSuspend runs
 * start to end in one call; because it constructs a WebView it has to run on the main thread,
 * which is why InitCoroutine launches it on Dispatchers.getMain().
 */
package app.activity;

import android.app.Activity;

import welbemex.kurogo.activity.ActivityWebViewPauseResume;
import android.webkit.WebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.kurogo.activity.ActivityWebViewPauseResume$createWebViewAndPerformAction$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class CreateWebViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 action;
    public final ActivityWebViewPauseResume owner;
    public final Activity activity;

    public CreateWebViewCoroutine(Function1 action, ActivityWebViewPauseResume owner, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance carrying the same action, owner and activity; the scope
        // argument is ignored.
        return new CreateWebViewCoroutine(this.action, this.owner, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CreateWebViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getClass serves only as a null check: a null owner throws NullPointerException before
        // any WebView is made.
        this.owner.getClass();
        Function1 function1 = this.action;
        Activity activity = this.activity;
        // The WebView is not kept; once the action returns, nothing here holds a reference to it.
        function1.invoke(new WebView(activity));
        return Unit.INSTANCE;
    }
}
