/*
 * Draws the digital clock as a live wallpaper. Each ClockEngine runs a redraw loop on a Handler:
 * scheduleFrame marks the engine active and posts RedrawTask, and RedrawTask calls renderFrame.
 * renderFrame paints the background, offsets the canvas, draws the blurred layer according to the
 * glow and neon settings, draws the clock face on top and posts itself again after 500 ms while
 * the wallpaper is visible. A visibility change or a screen-unlock broadcast starts the loop;
 * hiding the wallpaper or destroying its surface stops it.
 */
package ixtetia.digitalclocklivewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.clock.BlurClockRenderer;
import app.clock.ClockRenderer;
import app.clock.ClockSettings;

public class Ixtetia_Service  extends WallpaperService {
    Context context = this;
    /**
     * This toggle belongs to the service, not to an engine, so all engines share the one flag that
     * alternates the blurred layer between frames.
     */
    int frameToggle = 0;
    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }
    public class ClockEngine extends Engine {

        private final BroadcastReceiver screenUnlockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.intent.action.USER_PRESENT")) scheduleFrame();
            }
        };

        /**
         * Created without a Looper argument, so it runs drawTask on the thread that constructs the
         * engine.
         */
        private final Handler handler = new Handler();
        private final RedrawTask drawTask = new RedrawTask();

        BlurClockRenderer blurRenderer;
        ClockRenderer faceRenderer;

        int surfaceWidth;
        int surfaceHeight;


        boolean visible = true;
        boolean engineActive = false;
        /**
         * When set, RedrawTask skips one draw and schedules again instead. It starts false.
         */
        boolean deferDraw = false;

        public ClockEngine() {
            super();
        }

        private void renderFrame() {
            // engineActive is cleared when the wallpaper is hidden, so a task that is already
            // queued draws nothing.
            if (!engineActive) return;

            // Removing pending posts first keeps a single loop; otherwise a scheduleFrame call
            // from the broadcast or a visibility change would start a second chain.
            handler.removeCallbacks(drawTask);

            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            try {
                // lockCanvas can return null while the surface is unavailable. The frame is then
                // skipped, but the loop still posts again if the wallpaper is visible.
                canvas = holder.lockCanvas();
                if (canvas != null) {

                    // Black BG
                    if(ClockSettings.getBackground(context)==0){
                        canvas.drawColor(Color.BLACK);
                    }

                    // Black BG tinted with the clock color
                    else if(ClockSettings.getBackground(context)==1){
                        int clockColor = ClockSettings.getColor(context);
                        canvas.drawColor(Color.BLACK);
                        // Overlays the clock colour's red, green and blue bytes at alpha 40 out of
                        // 255; 0xFF336699 gives argb(40, 0x33, 0x66, 0x99). Background values
                        // other than 0 and 1 draw no fill.
                        canvas.drawColor(Color.argb(40,
                                (clockColor>>16)&0xFF,
                                (clockColor>>8)&0xFF,
                                (clockColor>>0)&0xFF)	);
                    }

                    // x is width/4 in integer division minus the horizontal spacing, and y is the
                    // vertical spacing. With the first-launch values on a 1080 x 2340 screen, x =
                    // 270 - 270 = 0 and y = 585.
                    canvas.translate((ClockSettings.getWidth(context)/4)-ClockSettings.getClockSpaceHori(context), ClockSettings.getClockSpace(context));

                    // glow on
                    if (ClockSettings.getGlow(context)==1){

                        if (ClockSettings.getNeon(context)!=1)
                        {
                            // draw the blurred layer only on every other frame
                            if (frameToggle == 0) {
                                blurRenderer.draw(canvas, surfaceHeight, surfaceWidth);
                                frameToggle = 1;
                            } else {
                                frameToggle = 0;
                            }
                        }
                    }

                    // glow off
                    else{

                        if (ClockSettings.getNeon(context)==1){
                            blurRenderer.draw(canvas, surfaceHeight, surfaceWidth);
                        }

                        else if (frameToggle == 0) {
                            blurRenderer.draw(canvas, surfaceHeight, surfaceWidth);
                            frameToggle = 1;
                        } else {
                            frameToggle = 0;
                        }
                    }

                    // The face is drawn last on every frame, so it sits above the background and
                    // any blurred layer. Renderers take height before width.
                    faceRenderer.draw(canvas, surfaceHeight, surfaceWidth);
                }
            } finally {
                // Posting the canvas in finally returns it even when a renderer throws.
                if (canvas != null) holder.unlockCanvasAndPost(canvas);
            }

            if (visible) {
                // At 500 ms per frame, a layer drawn every other frame appears about once a
                // second.
                handler.postDelayed(drawTask, 500);
            }
        }

        private void scheduleFrame() {
            engineActive = true;
            handler.post(drawTask);
        }

        public class RedrawTask implements Runnable {
            @Override
            public void run() {
                if (deferDraw) {
                    deferDraw = false;
                    scheduleFrame();
                } else renderFrame();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            // The renderers are built before any surface callback, so renderFrame can use them.
            faceRenderer = new ClockRenderer(getBaseContext());
            blurRenderer = new BlurClockRenderer(getBaseContext());
            setTouchEventsEnabled(true);
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            scheduleFrame();
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The renderers are discarded with the engine, so their battery receivers go too.
            faceRenderer.release();
            blurRenderer.release();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // Clearing visible stops renderFrame from posting itself again.
            visible = false;
            handler.removeCallbacks(drawTask);
        }


        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                registerReceiver(this.screenUnlockReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
                scheduleFrame();
            } else {
                engineActive = false;
                handler.removeCallbacks(drawTask);
                try {
                    // unregisterReceiver throws IllegalArgumentException when the receiver is not
                    // registered, as on a hide with no earlier show. The exception is caught and
                    // ignored.
                    unregisterReceiver(this.screenUnlockReceiver);
                } catch (IllegalArgumentException ex) {
                }
            }
        }

    }

}
