package app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.url.KgoUrlCreator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Opens a URL that the app cannot handle itself in the app that handles it (usually the browser).
 */
public final class UrlLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    public UrlLaunchCoroutine(String url, Continuation<? super UrlLaunchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.url = url;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UrlLaunchCoroutine(this.url, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((UrlLaunchCoroutine) (Object) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        Context context = KgoUrlCreator.getContext();
        if (context != null && this.url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            // Started from the application context, so it needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
