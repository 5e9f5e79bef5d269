/*
 * Shows a web page or a news article from intent extras (url, title, type) in a one-stack
 * navigator. onCreate may redirect and stop there; otherwise the view model gets this activity as
 * both view and host.
 */
package com.renvolia.templateapp.view.activity.webview

import android.os.Bundle
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.activity.webview.WebViewActivityVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import app.binding.ActivityWebViewBinding
import backstack.BackHandler

/** The in-app browser: a web page or a news article under the web toolbar, with the play bar. */
class WebViewActivity : HiltWebViewActivity(), WebViewActivityVM.WebViewActivityHost,
    PhoneAndTabletPlayBarVM.PlayBarHost {

    /** What the page is; sent as its ordinal under "type", and a missing type is a web page. */
    enum class Type {
        WEB_PAGE, NEWS_ARTICLE;

        companion object {
            /**
             * Example: type 1 gives NEWS_ARTICLE, while 7 or -1 fall outside values() and give
             * WEB_PAGE.
             */
            fun of(extras: Bundle?): Type = values().getOrNull(extras?.getInt("type") ?: 0) ?: WEB_PAGE
        }
    }

    /**
     * The view model is built with this activity's default factory.
     */
    private val viewModel: WebViewActivityVM by ActivityAIMViewModelLazy(
        this, WebViewActivityVM::class, null
    ) { defaultViewModelProviderFactory }

    private val binding: ActivityWebViewBinding by ActivityViewBindingProperty(R.layout.activity_web_view)

    private val fragmentHost: MultiStackNavigator by createMultiStackNavigator(
        numberOfStacks = 1, hostContainerId = R.id.fragmentContainer
    ) {
        // The url is passed as given, possibly null, and only NEWS_ARTICLE sets the article flag.
        WebViewFragment.create(intent.extras?.getString("url"), Type.of(intent.extras) == Type.NEWS_ARTICLE)
    }

    override val fragments: MultiStackNavigator
        get() = fragmentHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A true result skips the view-model setup entirely.
        if (redirectIfNeeded()) return
        viewModel.setView(this)
        // The title extra may be null.
        viewModel.start(this, intent.extras?.getString("title"), this)
    }

    override fun bindViewModel(vm: WebViewActivityVM) {
        binding.viewModel = vm
    }

    override fun onClose() = finish()

    // Back steps through the page's history first, then leaves the screen.
    override val navigatorBack: BackHandler
        get() = object : BackHandler {
            // Example: if the top fragment can go back, the result is true and the screen stays;
            // otherwise, or when the top is not a WebViewFragment (null is not true), the
            // navigator decides.
            override fun consumeBack() =
                (fragments.currentStack().topFragment() as? WebViewFragment)?.goBack() == true || fragments.consumeBack()
        }

    /**
     * Sends the back key through the dispatcher's callbacks instead of the default back action.
     */
    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()
}
