/*
 * Tints an EditText with a given color. Its underline background gets a color state list, and its
 * text cursor drawables are replaced, through private TextView fields reached by reflection, with
 * copies tinted in that color.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class TextFieldTinter {

    public static void applyTint(EditText target, int color) {

        Context context = target.getContext();

        // ColorStateList uses the first state set that matches. Disabled fields, and fields
        // neither pressed nor focused, get the theme's colorControlNormal; the empty set catches
        // the rest, so the given color appears only on an enabled field that is pressed or
        // focused.
        ColorStateList editTextColor = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{
                        ThemeUtils.getThemeColor(context, ThemeAttrs.ColorAttrs.colorControlNormal, 0),
                        ThemeUtils.getThemeColor(context, ThemeAttrs.ColorAttrs.colorControlNormal, 0),
                        color
                }
        );
        // AppCompatEditText takes the tint on any API level; a plain EditText is tinted only from
        // Lollipop up.
        if (target instanceof AppCompatEditText)
            ((AppCompatEditText) target).setSupportBackgroundTintList(editTextColor);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            target.setBackgroundTintList(editTextColor);


        // Set cursor color

        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(target);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(target);

            // Any exception in this chain of private fields is only printed, leaving the cursor as
            // it was while the background tint already applied stays.
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);

            // Get the drawables and set a color filter
            Drawable drawables[] = {
                    target.getContext().getResources().getDrawable(drawableResId),
                    target.getContext().getResources().getDrawable(drawableResId)
            };

            // Both entries come from the same resource id and are tinted with SRC_IN, which keeps
            // each drawable's shape and fills it with the color.
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            field.set(editor, drawables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
