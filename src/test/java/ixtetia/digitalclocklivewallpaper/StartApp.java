/*
 * Renders the launcher screen and the wallpaper to image files in one test, finding the launcher
 * through the package manager rather than by class. The launcher's decor view is drawn into a
 * bitmap of its own size. That size is reused for the wallpaper holder, so both images match the
 * configured 360×640 dp screen, or 720×1280 pixels at xhdpi's factor of 2.
 */
package ixtetia.digitalclocklivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the system would, with Robolectric as the host: the application from the
 * manifest, then its launcher activity, and the live wallpaper on a Bitmap surface. Saves
 * target/launcher.png and target/wallpaper.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperHost.ShadowEngine.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // activity the manifest names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ixtetia.digitalclocklivewallpaper");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs posted layout and work, so the root has its final size and content before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        save(screen, "target/launcher.png");

        WallpaperHost.BitmapHolder holder = new WallpaperHost.BitmapHolder(root.getWidth(), root.getHeight());
        // Hiding right after show stops the redraw loop, so the saved bitmap holds the frame drawn
        // during show.
        WallpaperHost.show(holder).onVisibilityChanged(false);
        save(holder.bitmap, "target/wallpaper.png");
        System.out.println("Saved target/launcher.png and target/wallpaper.png");
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
