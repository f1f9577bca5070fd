/*
 * A colour-picker View split into three equal horizontal bands: a hue gradient, a brightness
 * gradient running from black to the current hue, and a swatch of the picked colour. Touches in
 * the top band set the hue and force full saturation, and touches in the middle band set the
 * brightness. The hsv array is the state shared by setColor, touch handling and drawing, and color
 * is rebuilt from it after every accepted touch.
 */
package ixtetia.digitalclocklivewallpaper.colorpiker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour from two bars: the top one sets the hue, the bottom one the brightness. The
 * picked colour fills the swatch below them; a white line marks the pick on each bar.
 */
public class ColorPicker extends View {
    /**
     * Seven stops spread evenly across the width, with red at both ends to match hue 0 at the left
     * and hue 360 at the right.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue 0 at full saturation and value, which agrees with the initial red in color.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private int color = Color.RED;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        // The markers and the brightness bar follow the converted hsv. A colour with low
        // saturation keeps it until a touch on the hue bar resets it to 1.
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to 0..1 so drags past either edge pin to the ends. For example, x = -10 gives 0.
        float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        if (event.getY() < getHeight() / 3f) {
            // A touch at a third of the width gives about 119.97 degrees, which is the green the
            // settings test expects.
            hsv[0] = fraction * 359.9f;
            hsv[1] = 1f;
        } else if (event.getY() < getHeight() * 2 / 3f) {
            hsv[2] = fraction;
        } else {
            // The swatch band consumes the touch but changes nothing.
            return true;
        }
        color = Color.HSVToColor(hsv);
        invalidate();
        // Returning true for ACTION_DOWN keeps the following move events coming to this view, so a
        // drag keeps updating the pick.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float bar = getHeight() / 3f;
        paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, bar, paint);
        // The right end is the hue at full saturation and value, not the picked colour, so the bar
        // does not darken as brightness drops.
        paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK,
                Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Shader.TileMode.CLAMP));
        canvas.drawRect(0, bar, w, 2 * bar, paint);
        paint.setShader(null);
        paint.setColor(color);
        // The 8-pixel offset leaves a gap between the brightness bar and the swatch.
        canvas.drawRect(0, 2 * bar + 8, w, 3 * bar, paint);
        paint.setColor(Color.WHITE);
        // Each marker is 4 pixels wide, centred on hue/360 of the width, or on the value fraction
        // in the next bar.
        canvas.drawRect(hsv[0] / 360f * w - 2, 0, hsv[0] / 360f * w + 2, bar, paint);
        canvas.drawRect(hsv[2] * w - 2, bar, hsv[2] * w + 2, 2 * bar, paint);
    }
}
