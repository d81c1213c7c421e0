/*
 * Turns a ContentSettings value into a ContentState. When the check on the view model's scope
 * passes, the factory's converter does the conversion; otherwise the result is a Failed state that
 * keeps the input and carries the Inactive failure.
 */
package app.binding;

import app.content.ContentSettings;
import app.content.state.ContentFailure;
import app.content.state.ContentState;
import app.content.state.ContentStateFactory;

public final class ContentStateMapper implements u8.l_2 {
    public final WebViewViewModel viewModel;
    public final ScreenDependencies iab;
    public final ContentStateFactory parser;

    public ContentStateMapper(WebViewViewModel viewModel, ScreenDependencies iab, ContentStateFactory parser) {
        this.viewModel = viewModel;
        this.iab = iab;
        this.parser = parser;
    }

    @Override
    public final Object invoke(Object data) {
        ContentSettings contentSources = (ContentSettings) data;
        v8.l_2.e(contentSources, "it");
        // The state is only converted while the view model's scope is still active.
        if (f9.f0_2.d(this.viewModel.scope)) {
            // iab is used here only through getClass, so a null iab throws NullPointerException
            // before conversion.
            iab.getClass();
            return parser.converter.convert(contentSources);
        }
        return new ContentState.Failed(contentSources, ContentFailure.Inactive.INSTANCE);
    }
}
