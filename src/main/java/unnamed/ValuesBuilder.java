package unnamed;

import android.content.ContentValues;

/** Builds the ContentValues of one row of a content provider. */
public abstract class ValuesBuilder {
    protected final ContentValues values = new ContentValues();

    public ContentValues getValues() {
        return values;
    }
}
