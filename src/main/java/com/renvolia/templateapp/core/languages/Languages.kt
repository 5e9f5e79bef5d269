/*
 * Holds the languages feed's parsed content: a list of languages, each a code with its set of UI
 * strings. Gson fills the fields by name, so a renamed field reads a different key, and a key
 * missing from a language leaves its field null.
 */
package com.renvolia.templateapp.core.languages

/**
 * The app's UI strings per language, parsed with Gson from the config server's languages feed.
 * Each JSON key is the member's name.
 */
class Languages {
    /**
     * Null when the feed has no languages key; getStrings treats that as an empty list.
     */
    var languages: List<Language>? = null

    class Language {
        /**
         * Matched against the startup config's language code by LanguagesFeedRepo.getStrings.
         */
        var code: String? = null
        /**
         * Null when the language has no strings. getStrings then gives an empty Strings rather
         * than another language's strings.
         */
        var strings: Strings? = null

        /**
         * Every field is nullable and starts null, so a view reading one must allow for a missing
         * string.
         */
        class Strings {
            /**
             * Field order has no effect on parsing, since Gson matches by name.
             */
            var access_home_pause_button: String? = null
            var access_home_play_button: String? = null
            var access_home_stop_button: String? = null
            var account_delete_alert_text: String? = null
            var account_delete_alert_title: String? = null
            var account_deleted: String? = null
            var advert: String? = null
            var aim_unavailable: String? = null
            var alarm_notification_text: String? = null
            var android_permissions_confirmation: String? = null
            var android_permissions_retry: String? = null
            var cancel: String? = null
            var day_fri: String? = null
            var day_mon: String? = null
            var day_sat: String? = null
            var day_sun: String? = null
            var day_thu: String? = null
            var day_today: String? = null
            var day_tomorrow: String? = null
            var day_tue: String? = null
            var day_wed: String? = null
            var day_yesterday: String? = null
            var error_deleting_account: String? = null
            var notification_permission_rationale_text: String? = null
            var ok: String? = null
            var options_menu_call_studio: String? = null
            var options_menu_email: String? = null
            var options_menu_record_message: String? = null
            var options_menu_share: String? = null
            var options_menu_sms: String? = null
            var options_menu_whatsapp: String? = null
            var podcast_search_placeholder: String? = null
            var podcasts_downloads: String? = null
            var podcasts_menu_option_download_cancel: String? = null
            var podcasts_menu_option_download_delete: String? = null
            var podcasts_menu_option_download_start: String? = null
            var podcasts_menu_option_play: String? = null
            var podcasts_menu_option_share: String? = null
            var privacy_consent_accept: String? = null
            var privacy_consent_close_app: String? = null
            var privacy_consent_decline: String? = null
            /**
             * There are two forms of the declined message. shouldDisplayTosConsentAgreement in the
             * declined fragment's view model tells whether the app has terms of service.
             */
            var privacy_consent_declined_message: String? = null
            var privacy_consent_declined_message_no_tos: String? = null
            var privacy_consent_declined_title: String? = null
            var rss_search_result_suffix: String? = null
            var rss_search_results_suffix: String? = null
            var schedule_programme_nowplaying: String? = null
            var schedule_programme_onair: String? = null
            var set_default_station: String? = null
            var settings_menu_change_default_station: String? = null
            var settings_menu_option_privacy: String? = null
            var settings_menu_option_terms: String? = null
            var share: String? = null
            var share_podcast_text: String? = null
            var time_abbrev_day: String? = null
            var time_abbrev_hour: String? = null
            var time_abbrev_minute: String? = null
            var time_abbrev_second: String? = null
        }
    }
}
