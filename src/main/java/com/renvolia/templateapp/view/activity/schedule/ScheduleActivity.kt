/*
 * Hosts the schedule screen. Once the redirect check passes, it registers itself as the view
 * model's view and asks the view model to open the schedule detail page. A single-stack fragment
 * navigator supplies a ScheduleFragment built from the launching intent's extras. The toolbar's
 * media-route button gets a remote indicator drawable and is attached to the cast helper.
 */
package com.renvolia.templateapp.view.activity.schedule

import android.os.Bundle
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.binding.ActivityScheduleBinding
import com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM
import com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM.ScheduleActivityHost
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM.PlayBarHost
import com.renvolia.templateapp.R
import schedules.FragmentHost
import schedules.ScheduleFragment
import indicator.RemoteIndicatorProvider
import cast.CastHelper
import navigation.ContentNavigator
import navigation.ScheduleNavigator

class ScheduleActivity : HiltScheduleActivity(), ScheduleActivityHost, FragmentHost, PlayBarHost {

    private val binding: ActivityScheduleBinding by ActivityViewBindingProperty(R.layout.activity_schedule)
    private val viewModel: ScheduleActivityVM by ActivityAIMViewModelLazy(this, ScheduleActivityVM::class, null) {
        defaultViewModelProviderFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When redirectIfNeeded returns true, the rest of setup is skipped, so the view model
        // never receives this view and the schedule is not opened.
        if (redirectIfNeeded())
            return

        viewModel.view = this

        viewModel.openSchedule(this, ContentNavigator.NavigationPage.SCHEDULE_DETAIL, this)
    }

    override fun setupToolbar() {
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(RemoteIndicatorProvider.drawable(this))
        CastHelper.attachButton(binding.toolbarActions.mediaRouterButton)
        CastHelper.refresh()
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    /**
     * If an extra is missing, getInt returns 0 rather than null. The fragment gets null only when
     * the intent carries no extras at all.
     */
    override val fragments: MultiStackNavigator by createMultiStackNavigator(1, R.id.schedule_frag) {
        ScheduleFragment.newInstance(
            intent.extras?.getInt("day_of_the_year"),
            intent.extras?.getInt("start_idx")
        )
    }

    override fun bindViewModel(vm: ScheduleActivityVM) {
        binding.viewModel = vm
    }

    override fun getNavigator(): ContentNavigator = ScheduleNavigator

    companion object

}
