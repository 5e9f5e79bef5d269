/*
 * Radio button that sets its typeface from the custom font attribute or, when that attribute is
 * absent, from the android:tag value in the XML.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.renvolia.templateapp.R
import ui.text.TypefaceCache

class AIMRadioButton(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AIMRadioButton, 0, 0).run {
            val font = getString(R.styleable.AIMRadioButton_font)
            recycle()
            font
        }?.also {
            applyTextStyle(
                context,
                it
            )
        } ?: applyTextStyle(
            context,
            attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag")
        )
    }

    private fun applyTextStyle(context: Context, font: String?) {
        try {
            // Every '@' is removed and the name is tried as a string resource. If found, the
            // resource text is the typeface name; otherwise the stripped name is used. A null font
            // changes nothing, and a missing resource is caught and printed.
            font?.run {
                replace("@", "")
            }?.also {
                val field = context.resources.getIdentifier(it, "string", context.packageName)
                if (field == 0) {
                    typeface = TypefaceCache.getTypeface(it, context.assets)
                } else {
                    val name = context.getString(field)
                    typeface = TypefaceCache.getTypeface(name, context.assets)
                }
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }
}
