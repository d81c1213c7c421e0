/*
 * Handles each activity lifecycle event by starting, in GlobalScope on the main dispatcher, a
 * CreateWebViewCoroutine that builds a throwaway WebView on the event's activity and runs an
 * action on it. The first activity entering the foreground gets ResumeWebViewAction(0); the last
 * one entering the background gets ActionDispatcher(0), which pauses WebView timers. Any other
 * event type throws NoWhenBranchMatchedException.
 */
package app.activity;

import android.app.Activity;

import welbemex.kurogo.activity.ActivityWebViewPauseResume;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@DebugMetadata(c = "welbemex.kurogo.activity.ActivityWebViewPauseResume$init$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class InitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the event passed in and read once by invokeSuspend.
    public Object event;
    public final ActivityWebViewPauseResume owner;

    public InitCoroutine(ActivityWebViewPauseResume owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        InitCoroutine initCoroutine = new InitCoroutine(this.owner, continuation);
        initCoroutine.event = obj;
        return initCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is dropped; the body never suspends, so it has always
        // finished by the time Unit is returned.
        InitCoroutine initCoroutine = (InitCoroutine) create((ActivityLifecycleMonitor.ActivityEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        initCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ActivityLifecycleMonitor.ActivityEvent activityEvent = (ActivityLifecycleMonitor.ActivityEvent) this.event;
        boolean enteringForeground = activityEvent instanceof ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground;
        ActivityWebViewPauseResume owner = this.owner;
        // GlobalScope ties the launched work to no activity's lifetime, so it still runs if the
        // triggering activity finishes.
        GlobalScope globalScope = GlobalScope.INSTANCE;
        if (enteringForeground) {
            Activity activity = ((ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground) activityEvent).activity;
            owner.getClass();
            BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CreateWebViewCoroutine(new ResumeWebViewAction(0), owner, activity, null));
        } else {
            if (!(activityEvent instanceof ActivityLifecycleMonitor.ActivityEvent.LastEnteringBackground)) {
                throw new NoWhenBranchMatchedException();
            }
            Activity activity2 = ((ActivityLifecycleMonitor.ActivityEvent.LastEnteringBackground) activityEvent).getActivity();
            owner.getClass();
            BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CreateWebViewCoroutine(new ActionDispatcher(0), owner, activity2, null));
        }
        return Unit.INSTANCE;
    }
}
