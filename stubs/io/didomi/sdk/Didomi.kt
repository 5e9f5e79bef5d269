/*
 * Stand-in for the Didomi consent SDK's entry point as its TV screens use it: the component that
 * injects their view models. What they show is this stand-in's setting: the vendor and the
 * disclosures a test (or the app) gives it.
 */
package io.didomi.sdk

import app.di.DataProcessingDetailFragment
import app.di.Disclosure
import app.di.DisclosuresViewModel
import app.di.LanguagesHelper
import app.di.LegIntVendorFragment
import app.di.VendorDetailViewModel
import java.util.Locale

/**
 * The Didomi SDK must be initialized and report ready before use; this stub has no initialize
 * method and is usable as soon as the class loads.
 */
class Didomi private constructor() {
    var disclosures: List<Disclosure> = emptyList()
    var vendor = VendorDetailViewModel("Legitimate interest", "", LanguagesHelper("Vendor", Locale.getDefault()))
    internal val component = DidomiComponent(this)

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}

internal class DidomiComponent(private val didomi: Didomi) {
    fun inject(fragment: DataProcessingDetailFragment) {
        fragment.model = didomi.vendor
        fragment.disclosuresModel = DisclosuresViewModel(didomi.disclosures, didomi.vendor.getLanguagesHelper().getHeaderText())
    }

    fun inject(fragment: LegIntVendorFragment) {
        fragment.model = didomi.vendor
    }
}

/** The parameters the SDK is started with. */
class DidomiInitializeParameters(val apiKey: String)
