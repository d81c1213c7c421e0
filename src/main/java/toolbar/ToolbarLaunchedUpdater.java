/*
 * A suspend block whose body builds a ToolbarBindJob from the view model, scope and binding and
 * calls bind on it. Its argument is ignored. create copies the three fields into a new instance
 * that holds the given continuation, and invoke runs that copy's invokeSuspend right away.
 */
package toolbar;

import databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Launched by ToolbarViewModelBinder: starts ToolbarBindJob, which runs the current navigation
 * action on each navigation-button click.
 */
public final class ToolbarLaunchedUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarViewModel viewModel;
    public final CoroutineScope scope;
    public final ToolbarBinding binding;

    public ToolbarLaunchedUpdater(ToolbarViewModel viewModel, CoroutineScope scope, ToolbarBinding binding, Continuation<? super ToolbarLaunchedUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.scope = scope;
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is unused; each invocation gets its own instance, so the same block
        // can be started more than once.
        return (Continuation<Unit>) (Continuation) new ToolbarLaunchedUpdater(viewModel, scope, binding, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToolbarLaunchedUpdater) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so no job is built after a failure.
        ResultKt.throwOnFailure(result);
        // Each run makes its own ToolbarBindJob, so separate runs never share one job.
        new ToolbarBindJob(viewModel, scope, binding).bind();
        return Unit.INSTANCE;
    }
}
