/*
 * Gathers application resource ids into constant fields, grouped by resource kind in nested
 * classes, so callers can use these names instead of reaching into the generated R class. Each
 * field is initialised from the R entry of the same name. Removing or renaming a resource
 * therefore breaks compilation of this class rather than failing later at run time.
 */
package unnamed;

/**
 * An internal structure to store the ID's of the used application resources
 * like strings, assets, drawables, etc.
 */
public final class AppResourceIds
{
    /**
     * Predefined profile resource identifiers for shared messages.
     */
    public static final class ProfileIds
    {
        /**
         * Each profile constant holds the id of an XML resource, not its parsed content. Callers
         * still have to open the file through Resources, for example with getXml, to read it.
         */
        public static final int profile_5_api_1 = R.xml.profile_5_api_1;
        public static final int profile_5_api_2 = R.xml.profile_5_api_2;
        /**
         * The _client variants are separate XML files with their own ids. They do not share values
         * with the two entries above them.
         */
        public static final int profile_5_api_3_client = R.xml.profile_5_api_3_client;
        public static final int profile_5_api_4_client = R.xml.profile_5_api_4_client;

        /**
         * subscribe_0_api_3 is another XML resource id and is read the same way as the profile
         * entries. The blank line only separates it from the profile_5_api group.
         */
        public static final int subscribe_0_api_3 = R.xml.subscribe_0_api_3;
    }

    /**
     * Predefined string resource identifiers.
     */
    public static final class StringIds
    {
        /**
         * The abc_ entries below follow the string names used by the AppCompat support library.
         * They resolve only while that library's resources are merged into the app, because
         * otherwise the R entries do not exist.
         */
        public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        public static final int abc_action_bar_home_description_format = R.string.abc_action_bar_home_description_format;
        public static final int abc_action_bar_home_subtitle_description_format = R.string.abc_action_bar_home_subtitle_description_format;
        public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
        public static final int abc_action_mode_done = R.string.abc_action_mode_done;
        public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
        /**
         * Like every id here, these hold a resource id rather than text. Context.getString or
         * Resources.getString must be called to get the actual label.
         */
        public static final int abc_capital_off = R.string.abc_capital_off;
        public static final int abc_capital_on = R.string.abc_capital_on;
        /**
         * One id per Material text style, from body_1 through title. Each value is the id of a
         * string that names a font family, not a Typeface object.
         */
        public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
        public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
        public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
        public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
        public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
        public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
        public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
        public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
        public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
        public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
        public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
        public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
        /**
         * Search view hint and descriptions, one id for each action: clear, query, search, submit
         * and voice.
         */
        public static final int abc_search_hint = R.string.abc_search_hint;
        public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
        public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
        public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
        public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
        public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
        public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
        public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
        public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
        /**
         * app_name is the usual resource name for the application label.
         */
        public static final int app_name = R.string.app_name;
        /**
         * bebound_services_version is a plain string resource; only its id is stored, and the text
         * has to be read through a Context.
         */
        public static final int bebound_services_version = R.string.bebound_services_version;
        /**
         * The common_google_play_services_ group follows the string names shipped with the Google
         * Play services library for its enable, install, update and notification messages.
         */
        public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
        public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
        public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
        public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
        public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
        public static final int common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;
        public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
        public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
        public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
        public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;
        public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
        public static final int common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;
        public static final int common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;
        public static final int common_open_on_phone = R.string.common_open_on_phone;
        public static final int common_signin_button_text = R.string.common_signin_button_text;
        public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;
        /**
         * gcm_sender_id is kept as a string resource id, so its text has to be read at run time
         * through Resources before it can be used.
         */
        public static final int gcm_sender_id = R.string.gcm_sender_id;
        public static final int search_menu_title = R.string.search_menu_title;
        /**
         * This is the last entry of the block taken from library string names; the entries after
         * the blank line belong to the application's own request descriptions.
         */
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

        /**
         * The description_request_ ids give one string per name suffix: deliver, gcm, mapping and
         * subscribe. Each one is resolved through a Context like the other string ids.
         */
        public static final int description_request_deliver = R.string.description_request_deliver;
        public static final int description_request_gcm = R.string.description_request_gcm;
        public static final int description_request_mapping = R.string.description_request_mapping;
        public static final int description_request_subscribe = R.string.description_request_subscribe;
    }
}
