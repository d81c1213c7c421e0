package app.di;

import f9.t1_2;

import app.content.ContentRequest;
import app.content.ContentSettings;
import app.content.modal.ModalContentPresenter;
import app.content.stack.StackEntry;
import app.kgourl.Link;
import app.network.NetworkEvent;

/**
 * Callback keyed by selector: 0 shows the login presenter, 1 builds a content stack, 2 opens a
 * menu link, 3 handles a network event. Any other value builds a content stack with the internal
 * login presenter.
 */
public final class ActionHandler implements u8.l_2 {

    public final EntryPointDependencies owner;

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
                v8.l_2.e(contentRequest, "it");
                this.owner.getLoginPresenter().show(contentRequest);
                return j8.m_2.a;
            case 1:
                StackEntry stackEntry = (StackEntry) obj;
                v8.l_2.e(stackEntry, "it");
                // This differs from the default branch only in which presenter's show is passed
                // and in the final flag, true here and false there.
                return this.owner.createContentStack(stackEntry, new EntryPointDependencies.ShowContentRequestFunctionRef(1, this.owner.getLoginPresenter(), ModalContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0), true);
            case 2:
                Link link = (Link) obj;
                v8.l_2.e(link, "it");
                ContentSettings.ContentSource contentSource = ContentSettings.ContentSource.MENU;
                // Same behaviour as EventHandler selector 2.
                this.owner.openMenuLink(link);
                return j8.m_2.a;
            case 3:
                NetworkEvent networkEvent = (NetworkEvent) obj;
                v8.l_2.e(networkEvent, "it");
                // The event is handed to ActionSuspend together with the owner's coroutine scope.
                t1_2.c(this.owner.coroutineScope, null, null, new ActionSuspend(this.owner, networkEvent, null), 3);
                return j8.m_2.a;
            default:
                StackEntry stackEntry2 = (StackEntry) obj;
                v8.l_2.e(stackEntry2, "it");
                return this.owner.createContentStack(stackEntry2, new EntryPointDependencies.ShowContentRequestFunctionLocal(1, this.owner.getInternalLoginPresenter(), ModalContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0), false);
        }
    }
}
