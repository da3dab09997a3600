/*
 * Gathers the preference styleable, one of its attribute indexes and a custom layout id from the
 * generated R class, under nested holders.
 */
package unnamed;

import com.syvetec.android.bebound.R;

/** The resources of the preference screens. */
public final class ResourceIds {
    public static final class StyleableIds {
        public static final int[] Preference = R.styleable.Preference;
        /**
         * An index into the Preference array above, as with any styleable attribute.
         */
        public static final int Preference_useStockLayout = R.styleable.Preference_useStockLayout;
    }

    public static final class LayoutIds {
        public static final int md_preference_custom = R.layout.md_preference_custom;
    }
}
