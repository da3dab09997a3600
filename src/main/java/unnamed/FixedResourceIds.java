/*
 * Fixed integer resource identifiers in two nested groups. They are compile-time constants, so
 * code that uses them inlines the numbers and must be recompiled if they change.
 */
package unnamed;

public final class FixedResourceIds {
    public static final class AnalyticsIds {
        public static final int gtm_analytics = 2131099648;
        public static final int inapp = 2131099649;
    }

    public static final class StoreIds {
        public static final int bestore_18_api_3 = 2131034112;
        public static final int billing_19_api_3 = 2131034113;

        public static final int profile_5_api_1 = 2131034114;
        public static final int profile_5_api_2 = 2131034115;
        public static final int profile_5_api_3_client = 2131034116;
        public static final int profile_5_api_4_client = 2131034117;
        public static final int provider_list_1 = 2131034118;
        public static final int subscribe_0_api_3 = 2131034119;
    }
}
