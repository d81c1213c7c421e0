package welbemex.kurogo.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's toolbar view (toolbar_view_model2); an appcompat Toolbar that layouts can inflate.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
