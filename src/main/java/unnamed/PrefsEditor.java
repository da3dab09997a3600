/*
 * Wraps a SharedPreferences editor so that every put and remove hashes its key with md5Hex, the
 * key form HashedPrefs reads. Puts chain by returning this, and nothing is stored until commit or
 * apply is called.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsEditor {
    private SharedPreferences.Editor editor;

    PrefsEditor(SharedPreferences.Editor _editor) {
        editor = _editor;
    }

    public final PrefsEditor remove(String key) {
        editor.remove(Md5Util.md5Hex(key));
        return this;
    }

    public final boolean commit() {
        // Writes synchronously and returns whether it succeeded, while apply writes in the
        // background and returns nothing.
        return editor.commit();
    }

    public final PrefsEditor putString(String key, String value) {
        editor.putString(Md5Util.md5Hex(key), value);
        return this;
    }

    public final PrefsEditor putBoolean(String key, boolean value) {
        editor.putBoolean(Md5Util.md5Hex(key), value);
        return this;
    }

    public final void apply() {
        editor.apply();
    }

    public final PrefsEditor putInt(String key, int value) {
        editor.putInt(Md5Util.md5Hex(key), value);
        return this;
    }

    public final PrefsEditor putLong(String key, long value) {
        editor.putLong(Md5Util.md5Hex(key), value);
        return this;
    }
}
