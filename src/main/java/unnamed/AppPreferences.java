/*
 * Reads the private "AppPreferences" SharedPreferences file through BasePreferences. Its edit()
 * hands out a fresh editor whose BaseEditor parent is parameterised on the editor itself.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences class.
 */
public final class AppPreferences extends BasePreferences {

    public AppPreferences(final Context context) {
        super(context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
    }

    public PreferencesEditor edit() {
        return new PreferencesEditor(getPreferences());
    }

    public final static class PreferencesEditor
            extends BaseEditor<PreferencesEditor> {
        PreferencesEditor(final SharedPreferences parent) {
            super(parent);
        }
    }
}
