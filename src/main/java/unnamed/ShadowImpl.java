/*
 * Draws an anti-aliased oval stroke, inset so the whole line stays inside the bounds. The stroke's
 * shader is a vertical five-stop gradient that is rebuilt on the next draw after invalidateShader
 * is set. setBorderTint sets that flag; code that changes the color fields must set it too, or the
 * old gradient stays.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** The round border of a floating button: a stroke shaded from its top to its end. */
public class ShadowImpl extends Drawable {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    float borderWidth;
    int topOuterStrokeColor;
    int topInnerStrokeColor;
    int endInnerStrokeColor;
    int endOuterStrokeColor;
    /**
     * Starts true so that the first draw builds a shader.
     */
    boolean invalidateShader = true;
    private int tintColor;

    public ShadowImpl() {
        paint.setStyle(Paint.Style.STROKE);
    }

    void setBorderTint(ColorStateList tint) {
        if (tint != null) {
            // Picks the tint for the drawable's current state. A null tint keeps the previous
            // tintColor but still rebuilds the shader.
            tintColor = tint.getColorForState(getState(), tint.getDefaultColor());
        }
        invalidateShader = true;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (invalidateShader) {
            // The positions are null, so the stops are spaced evenly from top to bottom. The tint
            // sits in the middle, between the top and end colors.
            paint.setShader(new LinearGradient(0, getBounds().top, 0, getBounds().bottom,
                    new int[]{topOuterStrokeColor, topInnerStrokeColor, tintColor, endInnerStrokeColor, endOuterStrokeColor},
                    null, Shader.TileMode.CLAMP));
            invalidateShader = false;
        }
        // Uses the paint's stroke width, not borderWidth. For example, a 4 px stroke in 0..100
        // bounds draws the oval on 2..98, so its outer edge lands on 0 and 100.
        float half = paint.getStrokeWidth() / 2f;
        rect.set(getBounds());
        rect.inset(half, half);
        canvas.drawOval(rect, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports translucent only while borderWidth is positive; a zero or negative width counts
        // as transparent.
        return borderWidth > 0 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
    }
}
