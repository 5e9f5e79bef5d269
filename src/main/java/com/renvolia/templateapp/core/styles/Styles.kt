/*
 * A plain Gson target: every property is nullable and starts null, so a key missing from the feed
 * leaves it null instead of failing the parse. StylesFeedRepo picks a style out of the list either
 * by name or by position.
 */
package com.renvolia.templateapp.core.styles

/**
 * The app's named styles (colours as hex strings, font sizes in sp), parsed with Gson from the
 * config server's styles feed. Each JSON key is the member's name.
 */
class Styles {
    var styles: List<Style>? = null

    enum class StyleType { LIGHT, DARK }

    class Style {
        var name: String? = null
        /**
         * A type string other than LIGHT or DARK parses to null.
         */
        var type: StyleType? = null
        var primaryBackgroundColor: String? = null
        var secondaryBackgroundColor: String? = null
        var menuIconColor: String? = null
        /**
         * Nullable Float, so an absent value is null rather than 0.
         */
        var nowPlayingOverlayOpacity: Float? = null
        var blockLabelFontSize: Float? = null
        var scheduleDayOfWeekTextColor: String? = null
        var scheduleDayOfWeekFontSize: Float? = null
        var scheduleDayOfMonthTextColor: String? = null
        var scheduleDayOfMonthFontSize: Float? = null
        var privacyPrimaryBackground: String? = null
        var privacySecondaryBackground: String? = null
        var privacyHeaderTextColor: String? = null
        var privacyHeaderFontSize: Float? = null
        var privacyBodyTextColor: String? = null
        var privacyBodyFontSize: Float? = null
        var privacyButtonTextColor: String? = null
        var privacyButtonFontSize: Float? = null
    }
}
