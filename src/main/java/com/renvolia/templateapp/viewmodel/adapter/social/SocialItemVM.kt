/*
 * Holds display values for one social post: bind copies the image URL and text from a SocialItem
 * and turns its publish time into relative text using strings, so style and strings must be
 * assigned first.
 */
package com.renvolia.templateapp.viewmodel.adapter.social

import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.styles.Styles
import theme.ContentDescriptionSource

class SocialItemVM : BaseViewModel<Any>() {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ContentDescriptionSource

    private var item: SocialItem? = null
    var imageUrl: String? = null
        private set
    var timeText: String? = null
        private set
    var text: String? = null
        private set

    fun bind(item: SocialItem) {

        // Self-assignment fails fast if style or strings were never set
        style = style
        strings = strings

        this.item = item
        imageUrl = item.imageUrl
        // Stays null when the post has no publish time; otherwise the item formats its own age
        // using the bound strings.
        timeText = item.publishTime?.let { item.getTimeFromNow(it, strings) }
        text = item.text

    }

    override fun onCleared() {
        super.onCleared()
    }


}
