package app.di;

import app.content.modal.ModalContentPresenter;
import app.content.stack.StackEntry;

import kotlin.jvm.functions.Function1;

/**
 * Callback keyed by kind, for the modal dialogs' content stacks (DependencyProvider kind 1): kind 0
 * builds a content stack for an entry whose login pages show in the login presenter.
 */
public final class StackCallbackHandler implements Function1 {

    public final EntryPointDependencies owner;

    public final int kind;

    public StackCallbackHandler(EntryPointDependencies owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        StackEntry stackEntry = (StackEntry) obj;
        return owner.createContentStack(stackEntry, new EntryPointDependencies.ShowContentRequestFunction(1, owner.getLoginPresenter(), ModalContentPresenter.class, "show", "show(Lapp/content/ContentRequest;)V", 0), false);
    }
}
