/*
 * Stand-in for the consent SDK's (Didomi) internals that its TV screens, factories and member
 * injectors in app.di use: the pieces of its dependency graph (each module provides a fresh
 * instance), the injection targets, and the view models of the disclosure and vendor screens.
 * Members are only those the app.di files call.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Locale

class Api
class Options
class Cache
class SessionToken
class Config
class ServiceClient
class EventHandler
class Connector
class TimeProvider
class Clock
class Store
class Timer
class ContextHelper
class RemoteFilesHelper
class Client
class Report
class ContextCache(val context: Context)
class PreferencesStore(val preferences: SharedPreferences)
class Database(source: DisclosuresLoader, token: PreferencesStore, parser: ContextHelper, clock: Clock, config: ServiceClient)
class Repository(source: DisclosuresLoader, token: Clock, store: EventHandler)
class Service(source: DisclosuresLoader, token: PreferencesStore, config: Config, store: Store, client: ServiceClient, parser: ContextHelper, timer: Timer)
class Session(source: DisclosuresLoader, token: SessionToken, clock: Clock)

class ApiModule { fun provideApi() = Api() }
class ClientModule {
    fun provideClient(source: DisclosuresLoader, options: Options, token: PreferencesStore, cache: Cache, session: SessionToken,
                      config: Config, context: runtime.ExecutionContext) = Client()
}
class ContextModule {
    fun provideCache(context: Context) = ContextCache(context)
    fun provideReport(context: Context, data: ContextCache, options: Options, config: runtime.ExecutionContext) = Report()
}
class HandlerModule { fun provideHandler(source: DisclosuresLoader, store: Clock, client: Connector) = EventHandler() }
class PreferencesModule {
    fun providePreferences(prefs: SharedPreferences, store: EventHandler, source: DisclosuresLoader, clock: TimeProvider, config: Clock) =
        PreferencesStore(prefs)
}
class PrefsModule(private val context: Context) {
    fun provideSharedPreferences(): SharedPreferences = context.getSharedPreferences("didomi", Context.MODE_PRIVATE)
}

/** The SDK's vendor and disclosure files, read once loaded. */
class DisclosuresLoader(remoteFilesHelper: RemoteFilesHelper, contextHelper: ContextHelper, parameters: DidomiInitializeParameters) {
    var loaded = false
        private set

    fun load(context: Context) {
        loaded = true
    }
}

class AccountCallback
class DisplayConfig
class Indicator
class ScreenHelper
class MemberModel
class ResponseData
class AccountView { @JvmField var accountCallback: AccountCallback? = null; @JvmField var displayConfig: DisplayConfig? = null }
class CallbackView { @JvmField var callback: AccountCallback? = null }
class MemberView { @JvmField var indicator: Indicator? = null; @JvmField var screenHelper: ScreenHelper? = null; @JvmField var memberModel: MemberModel? = null }
class Response { @JvmField var indicator: Indicator? = null; @JvmField var responseData: ResponseData? = null }
class StateView { @JvmField var indicator: Indicator? = null; @JvmField var screenHelper: ScreenHelper? = null; @JvmField var repository: Repository? = null }

/** The consent query string's id lists. */
data class EnabledDisabledIds(val enabled: com.google.gson.JsonArray, val disabled: com.google.gson.JsonArray)
data class ConsentIds(val consent: EnabledDisabledIds, val legitimateInterest: EnabledDisabledIds)
data class QueryParameter(val domain: String, val id: String?)

/** One kind of data a vendor processes: its name and what it means. */
class Disclosure(val title: String, val description: String)

/** The disclosures pager's state: the list and the one shown. */
class DisclosuresViewModel(private val disclosures: List<Disclosure>?, private val headerTitle: String) {
    private var selectedIndex = 0

    fun getDisclosures(): List<Disclosure>? = disclosures
    fun getSelectedIndex(): Int = selectedIndex
    fun selectPrevious() { selectedIndex-- }
    fun selectNext() { selectedIndex++ }
    fun getSelectedDisclosure(): Disclosure? = disclosures?.getOrNull(selectedIndex)
    fun getSelectedTitle(): String? = getSelectedDisclosure()?.title
    fun getDescription(disclosure: Disclosure): String = disclosure.description
    fun getHeaderTitle(): String = headerTitle
}

class LanguagesHelper(private val headerText: String, private val locale: Locale) {
    fun getHeaderText(): String = headerText
    fun getLocale(): Locale = locale
}

/** One vendor's detail: its legitimate-interest texts and state, and the disclosure being shown. */
class VendorDetailViewModel(
    private val legIntTitle: String,
    private val legIntDescription: String,
    private val languagesHelper: LanguagesHelper
) {
    private var selectedItemIndex = 0
    private val legIntState = MutableLiveData(DidomiToggle.State.ENABLED)

    fun getSelectedItemIndex(): Int = selectedItemIndex
    fun setSelectedItemIndex(index: Int) { selectedItemIndex = index }
    fun getLegIntTitle(): String = legIntTitle
    fun getLegIntDescription(): String = legIntDescription
    fun getLanguagesHelper(): LanguagesHelper = languagesHelper
    fun getLegIntState(): MutableLiveData<DidomiToggle.State> = legIntState
    fun getCheckedStatusText(): String = "Not objected"
    fun getUncheckedStatusText(): String = "Objected"

    /** A checked box allows the vendor's legitimate interest; an unchecked one objects to it. */
    fun setLegIntChecked(checked: Boolean) {
        legIntState.value = if (checked) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED
    }
}

/** A vendor's page on TV: title, header, and a row with a toggle, its status and description. */
abstract class BaseVendorFragment : Fragment() {
    lateinit var model: VendorDetailViewModel
    protected var titleTextView: TextView? = null
    protected var headerTextView: TextView? = null
    protected var sectionView: View? = null
    protected var checkBox: CheckBox? = null
    protected var statusTextView: TextView? = null
    protected var descriptionTextView: TextView? = null
    protected var rowView: View? = null

    abstract fun getVendorLegalType(): TVVendorLegalType
    abstract fun setupTitle()
    abstract fun setupHeader()
    abstract fun setupToggle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        headerTextView = TextView(context)
        titleTextView = TextView(context)
        sectionView = TextView(context)
        checkBox = CheckBox(context)
        statusTextView = TextView(context)
        descriptionTextView = TextView(context)
        val row = LinearLayout(context).apply { addView(checkBox); addView(statusTextView) }
        rowView = row
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(headerTextView, titleTextView, sectionView, row, descriptionTextView).forEach { addView(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupTitle()
        setupToggle()
    }
}
