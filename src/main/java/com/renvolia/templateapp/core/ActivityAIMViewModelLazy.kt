package com.renvolia.templateapp.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Lazily provides an activity's view model from the activity's own store, made by the factory
 * the activity hands over (its injecting factory).
 */
class ActivityAIMViewModelLazy<VM : ViewModel>(
    activity: ComponentActivity,
    viewModelClass: KClass<VM>,
    extrasProducer: (() -> CreationExtras)?,
    factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> by ViewModelLazy(
    viewModelClass,
    { activity.viewModelStore },
    factoryProducer,
    { extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras }
)
