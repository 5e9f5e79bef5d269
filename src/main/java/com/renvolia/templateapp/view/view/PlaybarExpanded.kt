/*
 * Inflates playbar_expanded into itself on the first bind and keeps the binding. Every later bind
 * reuses it and only hands over the new view model, strings and toolbar model.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.binding.BasePlayBarBinding
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import playbar.MiniPlayerView

/**
 * The open play bar: layout playbar_expanded (the phone or the tablet binding), inflated on the
 * first bind and handed the play bar's view model, strings and toolbar.
 */
class PlaybarExpanded(context: Context, attrs: AttributeSet?) : MiniPlayerView<PhoneAndTabletPlayBarVM>(context, attrs) {

    private var binding: BasePlayBarBinding? = null

    fun bind(vm: PhoneAndTabletPlayBarVM, strings: Languages.Language.Strings, toolbarVm: ToolbarViewVM) {
        val binding = binding ?: DataBindingUtil.inflate<BasePlayBarBinding>(
            LayoutInflater.from(context), R.layout.playbar_expanded, this, true
        ).also { binding = it }
        // This is set on each bind because the owner exists only once the view is in a tree. With
        // an owner, the layout's LiveData expressions update on their own; before attachment it is
        // null.
        binding.lifecycleOwner = findViewTreeLifecycleOwner()
        binding.setViewModel(vm)
        binding.setStrings(strings)
        binding.setToolbarViewModel(toolbarVm)
    }
}
