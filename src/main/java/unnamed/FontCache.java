/*
 * Loads typefaces from the app assets under the fonts folder and keeps one Typeface per file path
 * in a static map, using the map itself as the lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public final class FontCache {
    private static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String filePath) {
        synchronized (cache) {
            Typeface font;
            if (!cache.containsKey(filePath)) {
                try {
                    // A path such as "Title.ttf" becomes "fonts/Title.ttf"; failures are never
                    // cached, so a failing name returns null and is retried next call.
                    font = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", filePath));
                    cache.put(filePath, font);
                } catch (RuntimeException e) {
                    return null;
                }
            } else {
                font = cache.get(filePath);
            }
            return font;
        }
    }
}
