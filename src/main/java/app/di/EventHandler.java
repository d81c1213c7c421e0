/*
 * Reacts to one of four events, picked by the selector, on behalf of the owning
 * EntryPointDependencies. A pending request is handled in a coroutine, a pipeline failure is shown
 * through ContentErrorPresenter and a menu link is opened. By default, a link's URL is loaded
 * through the owner's API request runner.
 */
package app.di;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.api.PendingRequest;
import app.content.ContentErrorPresenter;
import app.content.ContentRepository;
import app.content.ContentSettings;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import app.pipeline.PipelineEvent;
import app.request.RequestOptions;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EventHandler implements Function1 {

    public final EntryPointDependencies owner;

    /**
     * Values 0 to 2 pick a case; any other value runs the default branch, which expects a KgoUrl.
     */
    public final int selector;

    public EventHandler(EntryPointDependencies entryPointDependencies, int i) {
        this.selector = i;
        this.owner = entryPointDependencies;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                PendingRequest pendingRequest = (PendingRequest) obj;
                Intrinsics.checkNotNullParameter(pendingRequest, "it");
                // Returns before the request is handled; the work stops if the owner's scope is
                // cancelled.
                BuildersKt.launch(this.owner.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EntryPointDependencies.PendingRequestHandler(this.owner, pendingRequest, null));
                return Unit.INSTANCE;
            case 1:
                PipelineEvent.Failure failure = (PipelineEvent.Failure) obj;
                Intrinsics.checkNotNullParameter(failure, "it");
                // The presenter gets a reference to the owner's showToast, which takes an int.
                ContentErrorPresenter.present(failure, new EntryPointDependencies.ShowToastAction2(1, this.owner, EntryPointDependencies.class, "showToast", "showToast(I)V", 0));
                return Unit.INSTANCE;
            case 2:
                KgoUrl link = (KgoUrl) obj;
                Intrinsics.checkNotNullParameter(link, "it");
                ContentSettings.ContentSource contentSource = ContentSettings.ContentSource.MENU;
                this.owner.openMenuLink(link);
                return Unit.INSTANCE;
            default:
                // A link whose URL KgoUrlCreator cannot parse again is
                // ignored without loading anything or reporting an error.
                ContentSettings contentSettings = null;
                // A null URL also skips loading. Otherwise the URL is rebuilt through
                // KgoUrlCreator, and the rebuilt URL string seeds RequestOptions.
                String h = ((KgoUrl) obj).getUrl();
                if (h != null) {
                    KgoUrl kgoUrl = KgoUrlCreator.create(h);
                    String h2 = kgoUrl != null ? kgoUrl.getUrl() : null;
                    if (h2 != null) {
                        contentSettings = new ContentSettings(kgoUrl, new RequestOptions(h2));
                    }
                    if (contentSettings != null) {
                        ContentRepository.load(this.owner.getApiRequestRunner(), contentSettings);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
