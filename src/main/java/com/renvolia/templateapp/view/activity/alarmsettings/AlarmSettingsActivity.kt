/*
 * Hosts the alarm editor and acts as its view model's View. onCreate ties the view model to this
 * activity before placing the fragment, because the fragment reads viewModel.manager from this
 * activity.
 */
package com.renvolia.templateapp.view.activity.alarmsettings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityAlarmSettingsBinding
import com.renvolia.templateapp.R
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM
import viewmodel.ViewModelFactories

/**
 * The wake-up alarm's settings (the drawer's alarm entry): AlarmSettingsFragment edits the alarm;
 * confirming stores and schedules it and closes the screen, back closes it unchanged.
 */
class AlarmSettingsActivity : AppCompatActivity(), AlarmSettingsActivityVM.View {

    /**
     * Lazy, so the view model is fetched on first use through the factory below.
     */
    val viewModel: AlarmSettingsActivityVM by lazy { ViewModelProvider(this)[AlarmSettingsActivityVM::class.java] }

    private val binding: ActivityAlarmSettingsBinding by ActivityViewBindingProperty(R.layout.activity_alarm_settings)

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setView(this)
        viewModel.attachView()
        // Only on first creation; after recreation the fragment manager restores the fragment by
        // itself.
        if (savedInstanceState == null) {
            // commitNow runs the transaction at once rather than queuing it.
            supportFragmentManager.beginTransaction().replace(R.id.alarmSettingsContainer, AlarmSettingsFragment()).commitNow()
        }
    }

    override fun bindViewModel(vm: AlarmSettingsActivityVM) {
        binding.viewModel = vm
    }

    override fun onConfirm() {
        // RESULT_OK marks a confirmed alarm; back finishes without setting a result, so the caller
        // sees RESULT_CANCELED.
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        finish()
    }
}
