/*
 * Wraps one web view view model so it can be passed as a single reference.
 */
package app.binding;

public final class WebViewStateHolder
{
    public final WebViewViewModel state;
    
    public WebViewStateHolder(final WebViewViewModel state) {
        this.state = state;
    }
}
