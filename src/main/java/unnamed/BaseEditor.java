/*
 * Wraps one SharedPreferences.Editor, opened by the constructor, behind calls that return the
 * subclass type T, so a chain keeps the subclass's own methods. Every change collects in that one
 * editor, including those made through the BooleanField and LongField handles. Changes reach the
 * file only when apply() is called.
 */
package unnamed;

import android.content.SharedPreferences;

/** A chained editor of a preferences file; apply() writes the changes. */
public abstract class BaseEditor<T extends BaseEditor<T>> {
    private final SharedPreferences.Editor editor;

    protected BaseEditor(SharedPreferences preferences) {
        this.editor = preferences.edit();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public final T remove(String key) {
        editor.remove(key);
        return self();
    }

    public final T apply() {
        // Android writes the file asynchronously here; changes chained after apply need another
        // apply.
        editor.apply();
        return self();
    }

    public final BooleanField field(String key) {
        return new BooleanField(key);
    }

    public final LongField longField(String key) {
        return new LongField(key);
    }

    public final class BooleanField {
        private final String key;

        BooleanField(String key) {
            this.key = key;
        }

        public T setTrue() {
            editor.putBoolean(key, true);
            return self();
        }
    }

    public final class LongField {
        private final String key;

        LongField(String key) {
            this.key = key;
        }

        public T put(long value) {
            editor.putLong(key, value);
            return self();
        }
    }
}
