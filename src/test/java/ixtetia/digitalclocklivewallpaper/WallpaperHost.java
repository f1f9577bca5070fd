package ixtetia.digitalclocklivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The system's part of a live wallpaper, which Robolectric leaves out: a surface holder over a
 * Bitmap, handed to an engine through onCreate, as the system hands over the wallpaper's surface.
 */
public class WallpaperHost {

    /** Starts Ixtetia_Service as the system does and shows its engine on the holder. */
    public static WallpaperService.Engine show(BitmapHolder holder) {
        WallpaperService service = Robolectric.setupService(Ixtetia_Service.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, holder.bitmap.getWidth(),
                holder.bitmap.getHeight());
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    /** Gives WallpaperService.Engine the holder that its onCreate received. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        private SurfaceHolder holder;

        @Implementation
        protected void onCreate(SurfaceHolder surfaceHolder) {
            holder = surfaceHolder;
        }

        @Implementation
        protected SurfaceHolder getSurfaceHolder() {
            return holder;
        }
    }

    /** Each lock gives a fresh canvas over the bitmap, as a surface does. */
    public static class BitmapHolder implements SurfaceHolder {
        public final Bitmap bitmap;
        public int frames;

        public BitmapHolder(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        protected Canvas newCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas() {
            return newCanvas();
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return newCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
