/*
 * Subclasses AppCompatImageView with only two constructors, which pass the attributes, and
 * optionally a default style attribute, straight to the superclass.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

open class AIMImageView : AppCompatImageView {

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

}
