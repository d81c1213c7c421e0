/*
 * Checks that StringRes.showing_offline_content, resolved through the Robolectric application
 * context, gives its expected English text.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringResTest {

    @Test
    public void stringReachedByItsPinnedNumberResolvesToItsText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Showing offline content", context.getString(StringRes.showing_offline_content));
    }
}
