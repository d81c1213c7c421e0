package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.WebViewViewModel;

/**
 * A listener whose action is selected by [kind]. Kind 5: a pull-to-refresh of a web view
 * reloads its page through the view model.
 */
public final class MultiActionListener implements SwipeRefreshLayout.OnRefreshListener {
    private final Object target;
    private final int kind;

    public MultiActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 5:
                ((WebViewViewModel) target).refresh();
                return;
            default:
                throw new IllegalStateException("Unknown listener kind " + kind);
        }
    }
}
