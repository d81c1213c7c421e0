/*
 * Turns one of five events, picked by the selector, into a call on the owning
 * EntryPointDependencies. Each case casts its argument and fails fast on null. It then shows a
 * login request, builds a content stack, opens a menu link or starts a coroutine. Cases that only
 * cause an effect return Unit.INSTANCE, while the stack cases return the stack that
 * createContentStack builds.
 */
package app.di;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.content.ContentRequest;
import app.content.ContentSettings;
import app.content.modal.ModalContentPresenter;
import app.content.stack.StackEntry;
import app.url.KgoUrl;
import app.network.NetworkEvent;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHandler implements Function1 {

    public final EntryPointDependencies owner;

    /**
     * Fixed at construction; any value other than 0 to 3 runs the default branch, which expects a
     * StackEntry.
     */
    public final int selector;

    public ActionHandler(EntryPointDependencies entryPointDependencies, int i) {
        this.selector = i;
        this.owner = entryPointDependencies;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                ContentRequest contentRequest = (ContentRequest) obj;
                Intrinsics.checkNotNullParameter(contentRequest, "it");
                this.owner.getLoginPresenter().show(contentRequest);
                return Unit.INSTANCE;
            case 1:
                StackEntry stackEntry = (StackEntry) obj;
                Intrinsics.checkNotNullParameter(stackEntry, "it");
                // Differs from the default branch only in the presenter it wraps (the login
                // presenter rather than the internal one) and in passing true instead of false.
                return this.owner.createContentStack(stackEntry, new EntryPointDependencies.ShowContentRequestFunctionRef(1, this.owner.getLoginPresenter(), ModalContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0), true);
            case 2:
                KgoUrl link = (KgoUrl) obj;
                Intrinsics.checkNotNullParameter(link, "it");
                ContentSettings.ContentSource contentSource = ContentSettings.ContentSource.MENU;
                this.owner.openMenuLink(link);
                return Unit.INSTANCE;
            case 3:
                NetworkEvent networkEvent = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(networkEvent, "it");
                // Launches on the owner's scope and returns at once, so the event is handled after
                // invoke() returns and stops if that scope is cancelled.
                BuildersKt.launch(this.owner.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionSuspend(this.owner, networkEvent, null));
                return Unit.INSTANCE;
            default:
                StackEntry stackEntry2 = (StackEntry) obj;
                Intrinsics.checkNotNullParameter(stackEntry2, "it");
                return this.owner.createContentStack(stackEntry2, new EntryPointDependencies.ShowContentRequestFunctionLocal(1, this.owner.getInternalLoginPresenter(), ModalContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0), false);
        }
    }
}
