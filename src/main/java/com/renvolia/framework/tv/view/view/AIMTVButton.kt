package com.renvolia.framework.tv.view.view

import android.content.Context
import android.util.AttributeSet
import com.renvolia.framework.mvvvm.view.AimButton

/** The TV layouts' button: focusable for the remote's D-pad. */
class AIMTVButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AimButton(context, attrs) {
    init {
        isFocusable = true
    }
}
