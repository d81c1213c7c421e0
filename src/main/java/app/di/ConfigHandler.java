package app.di;

import app.content.ContentSettings;
import app.request.RequestOptions;
import app.screen.PageRenderer;
import app.url.KgoUrl;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Callback keyed by kind: 0 shows a link that asks to be shown over the content in the overlay
 * dialog (ConfigLinkHandler); 1 is the screens' page renderer (ScreenDependencies), which renders
 * no content of its own: the app has no native screen content, so its job ends at once.
 */
public final class ConfigHandler implements Function1<Object, Object>, PageRenderer {

    public final EntryPointDependencies owner;

    public final int kind;

    public ConfigHandler(EntryPointDependencies owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        KgoUrl url = (KgoUrl) obj;
        owner.getOverlayContentPresenter().show(new ContentSettings(url, new RequestOptions(url.getUrl())));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope scope, Function1 callback) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> Unit.INSTANCE);
    }
}
