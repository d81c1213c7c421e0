package app.di;

import app.pipeline.PipelineEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Callback keyed by kind, for the tabs' content stacks (ContentStackManager): kind 2 logs a
 * pipeline's failure (the tab's own error dialog shows it to the user).
 */
public final class CallbackProvider implements Function1 {

    public final EntryPointDependencies owner;

    public final int kind;

    public CallbackProvider(EntryPointDependencies owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        PipelineEvent.Failure failure = (PipelineEvent.Failure) obj;
        Timber.Forest.w(failure.error, "Content pipeline failure", new Object[0]);
        return Unit.INSTANCE;
    }
}
