/*
 * Helpers for Preference objects: one decides whether a preference keeps its declared layout or
 * switches to md_preference_custom, and two reach hidden PreferenceManager methods by reflection
 * to add or remove an activity-destroy listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import java.lang.reflect.Method;

public final class PreferenceUtils {

    public static void applyCustomLayout(Context context, Preference preference, AttributeSet attributeSet) {
        boolean hasCustomLayout = false;

        // Try to find "layout" attributeSet
        if (attributeSet != null) {
            for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
                // The cast requires the attributes to come from an XML parser, as they do when the
                // preference is inflated from XML; only an attribute named "layout" in the android
                // namespace counts.
                String namespace = ((XmlResourceParser) attributeSet).getAttributeNamespace(i);
                if (namespace.equals("http://schemas.android.com/apk/res/android") && attributeSet.getAttributeName(i).equals("layout")) {
                    hasCustomLayout = true;
                    break;
                }
            }
        }

        if (attributeSet != null) {
            // Check the useStockLayout attribute
            final TypedArray styledAttrs = context.getTheme()
                    .obtainStyledAttributes(attributeSet, ResourceIds.StyleableIds.Preference, 0, 0);
            try {
                // A true useStockLayout also counts as a set layout, so the preference keeps the
                // layout it already has.
                if (styledAttrs.getBoolean(ResourceIds.StyleableIds.Preference_useStockLayout, false))
                    hasCustomLayout = true;
            } finally {
                // The TypedArray must be recycled; finally does it even if reading the attribute
                // throws.
                styledAttrs.recycle();
            }
        }

        if (!hasCustomLayout) {
            preference.setLayoutResource(ResourceIds.LayoutIds.md_preference_custom);
        }
    }

    public static void registerActivityDestroyListener(Preference pref, PreferenceManager.OnActivityDestroyListener listener) {
        try {
            PreferenceManager pm = pref.getPreferenceManager();
            // getDeclaredMethod sees only methods declared by the runtime class itself; any
            // failure from lookup to invocation is swallowed, and the listener then stays
            // unregistered.
            Method mtd = pm.getClass().getDeclaredMethod("registerOnActivityDestroyListener", PreferenceManager.OnActivityDestroyListener.class);
            mtd.setAccessible(true);
            mtd.invoke(pm, listener);
        } catch (Exception ignored) {
        }
    }

    public static void unregisterActivityDestroyListener(Preference pref, PreferenceManager.OnActivityDestroyListener listener) {
        try {
            PreferenceManager pm = pref.getPreferenceManager();
            // Same reflection path as registration, with errors ignored the same way.
            Method mtd = pm.getClass().getDeclaredMethod("unregisterOnActivityDestroyListener", PreferenceManager.OnActivityDestroyListener.class);
            mtd.setAccessible(true);
            mtd.invoke(pm, listener);
        } catch (Exception ignored) {
        }
    }
}
