package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/** The framework's app bar, a base for app bars that bring their own behaviour. */
open class AIMAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs)
