package welbemex.kurogo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import app.R;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.SiteServer;

/**
 * The start with a picture: the app against the stand-in, its first screen saved as
 * target/screen.png and, with the drawer open, target/screen-drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotStart {

    static void save(View root, Path file) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso's fade-in ends
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Whether each image view that shows under [view] has its picture (the site's images load after the page). */
    static boolean imagesShow(View view) {
        if (view instanceof ImageView) return !view.isShown() || ((ImageView) view).getDrawable() != null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!imagesShow(((ViewGroup) view).getChildAt(i))) return false;
        }
        return true;
    }

    @Test
    public void savesTheFirstScreen() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> {
                WebView web = activity.findViewById(R.id.web_view);
                return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null;
            });
            View root = activity.getWindow().getDecorView();
            AppLaunch.idleUntil(() -> imagesShow(root));
            Files.createDirectories(Paths.get("target"));
            save(root, Paths.get("target/screen.png"));
            DrawerLayout drawer = activity.findViewById(R.id.navigation_drawer);
            drawer.openDrawer(Gravity.START, false);
            AppLaunch.idleUntil(() -> drawer.isDrawerOpen(Gravity.START) && imagesShow(root));
            save(root, Paths.get("target/screen-drawer.png"));
            assertTrue(Files.size(Paths.get("target/screen-drawer.png")) > 0);
        } finally {
            server.stop();
        }
    }
}
