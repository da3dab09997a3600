/*
 * Static helpers that read values from a context's theme or resources and cover API-level
 * differences. Most theme readers obtain a one-entry TypedArray for a single attribute, read index
 * 0 and recycle the array in a finally block. createColorStateList builds a two-state list with a
 * dimmed disabled color, and both color-state-list readers use it when the value is a plain color.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

public final class ThemeUtils {

    public static void setBackgroundCompat(View view, Drawable d) {
        // setBackground arrives in Jelly Bean (API 16), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            view.setBackgroundDrawable(d);
        else view.setBackground(d);
    }

    public static int getColorCompat(Context context, int colorId) {
        // Context.getColor exists from Marshmallow; up to Lollipop MR1 the Resources method is
        // used.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ?
                context.getResources().getColor(colorId) :
                context.getColor(colorId);
    }

    public static int withAlpha(int color, float _alpha) {
        // Scales the existing alpha rather than replacing it: an opaque color with 0.4 gets
        // round(255 × 0.4) = 102, while a color at alpha 100 gets 40.
        int alpha = Math.round(Color.alpha(color) * _alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static ColorStateList createColorStateList(Context context, int color) {
        int defaultColor = getThemeColor(context, android.R.attr.textColorPrimary, 0);
        // A color of 0 falls back to the theme's textColorPrimary, so fully transparent black
        // cannot be requested this way.
        if (color == 0) color = defaultColor;
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        // The disabled state gets the color at 40% of its alpha; the empty state set matches
        // everything else.
        int[] colors = new int[]{
                ThemeUtils.withAlpha(color, 0.4f),
                color
        };
        return new ColorStateList(states, colors);
    }

    public static int getThemeColor(Context context, int attr, int default_) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The return value is computed before finally runs, so recycling does not affect it.
            return a.getColor(0, default_);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int attr, ColorStateList default_) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final TypedValue value = a.peekValue(0);
            // Null means the theme has no value here; a plain color is wrapped by
            // createColorStateList, and any other type is read as a real color state list.
            if (value == null) return default_;
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
                return createColorStateList(context, value.data);
            final ColorStateList result = a.getColorStateList(0);
            return result != null ? result : default_;
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int resource) {
        final TypedValue value = new TypedValue();
        context.getResources().getValue(resource, value, true);
        // Same color check as getThemeColorStateList, but on a resource resolved with references
        // followed; otherwise the list is loaded with the method that fits the API level.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return createColorStateList(context, value.data);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getColorStateList(resource);
        } else {
            return context.getColorStateList(resource);
        }
    }

    public static String getThemeString(Context context, int attr) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // value.string stays null when the attribute does not resolve, and null is then returned.
        return (String) value.string;
    }

    public static GravityPosition getThemeGravity(Context context, int attr, GravityPosition default_) {
        int theDefault;
        // Turns the enum default into the integer form stored in the theme: START is 0, CENTER 1
        // and END 2; any other integer read back maps to START.
        switch (default_) {
            case CENTER:
                theDefault = 1;
                break;
            case END:
                theDefault = 2;
                break;
            default:
                theDefault = 0;
                break;
        }
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            switch (a.getInt(0, theDefault)) {
                case 1:
                    return GravityPosition.CENTER;
                case 2:
                    return GravityPosition.END;
                default:
                    return GravityPosition.START;
            }
        } finally {
            a.recycle();
        }
    }

    public static Drawable getThemeDrawable(Context context, int attr) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static int getThemeDimensionPixelSize(Context context, int attr) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Returns -1 when the theme lacks the attribute.
            return a.getDimensionPixelSize(0, -1);
        } finally {
            a.recycle();
        }
    }

    public static boolean getThemeBoolean(Context context, int attr, boolean default_) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, default_);
        } finally {
            a.recycle();
        }
    }
}
