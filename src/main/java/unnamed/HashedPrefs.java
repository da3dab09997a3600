/*
 * Wraps private SharedPreferences in which the file name and every key are stored as their MD5 hex
 * digest. Reads hash the key here, and writes go through PrefsEditor, which hashes keys the same
 * way, so both must keep using md5Hex or stored values will not be found.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class HashedPrefs {
    private SharedPreferences prefs;
    private Context context;

    private HashedPrefs(Context ctx, String preferenceName) {
        context = ctx;
        // The preferences file is named by the 32-character hex digest of the given name, not by
        // the name itself.
        prefs = ctx.getSharedPreferences(Md5Util.md5Hex(preferenceName), Context.MODE_PRIVATE);
    }

    public static HashedPrefs forPackage(Context context) {
        return new HashedPrefs(context, context.getPackageName());
    }

    public static HashedPrefs forName(Context context, String forName) {
        return new HashedPrefs(context, forName);
    }

    public final boolean contains(String key) {
        return prefs.contains(Md5Util.md5Hex(key));
    }

    public final long getLong(String key, long defValue) {
        return prefs.getLong(Md5Util.md5Hex(key), defValue);
    }

    public final PrefsEditor edit() {
        return new PrefsEditor(prefs.edit());
    }

    /**
     * Gives 0 when the key is absent.
     */
    public final int getInt(String key) {
        return prefs.getInt(Md5Util.md5Hex(key), 0);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(Md5Util.md5Hex(key), defValue);
    }

    /**
     * Gives null when the key is absent.
     */
    public final String getString(String key) {
        return prefs.getString(Md5Util.md5Hex(key), null);
    }
}
