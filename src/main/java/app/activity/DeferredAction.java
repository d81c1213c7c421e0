/*
 * A zero-argument callback whose kind, fixed at construction, selects one of four deferred actions
 * over two stored objects: removing a global layout listener from a view, counting down a shared
 * AtomicInteger and firing a completion callback, launching a form-submission coroutine, or
 * handing a new HTTP/2 stream to its connection's listener. first and second are cast per kind, so
 * the pair passed in must match the kind chosen.
 */
package app.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.forms.FormController;
import app.forms.FormEvent;
import app.forms.SubmitFieldsCoroutine;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.platform.Platform;

public final class DeferredAction implements Function0 {
    /**
     * 0, 1 and 2 have their own cases; any other value takes the HTTP/2 stream branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                View view = (View) this.first;
                ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = (ViewTreeObserver.OnGlobalLayoutListener) this.second;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                return Unit.INSTANCE;
            case 1:
                AtomicInteger toGo = (AtomicInteger) this.first;
                Function0 function0 = (Function0) this.second;
                // Fires only on the call that brings the count to exactly zero. Example: starting
                // at 2, the first call leaves 1, the second reaches 0 and runs the callback, a
                // third leaves -1 and does nothing; a null callback just counts down.
                if (toGo.decrementAndGet() == 0 && function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                FormController controller = (FormController) this.first;
                List<String> fields = ((FormEvent.Action.Submit) this.second).fields;
                controller.getClass();
                SubmitFieldsCoroutine coroutine = new SubmitFieldsCoroutine(controller, fields, null);
                // The submission runs in the controller's own scope, so cancelling that scope
                // cancels it, and invoke returns without waiting for it.
                BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                return Unit.INSTANCE;
            default:
                Http2Connection connection = (Http2Connection) this.first;
                Http2Stream stream = (Http2Stream) this.second;
                try {
                    // If the connection listener's onStream throws IOException, the failure is
                    // logged and the stream is closed with PROTOCOL_ERROR. A failure of that close
                    // is swallowed, so invoke still returns Unit.
                    connection.getListener$okhttp().onStream(stream);
                } catch (IOException e) {
                    Platform.get().log("Http2Connection.Listener failure for " + connection.getConnectionName$okhttp(), Platform.INFO, e);
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException unused) {
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
