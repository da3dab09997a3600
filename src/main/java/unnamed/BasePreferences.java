package unnamed;

import android.content.SharedPreferences;

/** Typed access to one preferences file: each key is a Preference that reads and writes it. */
public abstract class BasePreferences {
    private final SharedPreferences preferences;

    protected BasePreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final SharedPreferences getPreferences() {
        return preferences;
    }

    public final Preference getPreference(String key) {
        return new Preference(key);
    }

    /** One stored flag. */
    public final class Preference {
        private final String key;

        Preference(String key) {
            this.key = key;
        }

        /** The stored value, or false when the key was never written. */
        public Object getValue() {
            Object value = preferences.getAll().get(key);
            return value != null ? value : Boolean.FALSE;
        }

        public void setValue(boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
