/*
 * Wraps the view-model factory of activities and fragments so that each view model receives the
 * app's shared objects. InjectingFactory first tries to build the model itself through a
 * constructor whose parameters are all supplied by type. If that fails it falls back to the
 * delegate, and either way it runs injectMembers on the result. provide is the one table of
 * supplied types, and it is used for both constructor parameters and fields.
 */
package viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.content.AppManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.styles.Styles

/**
 * The view-model factories of the Hilt-style activity and fragment bases: the default factory
 * creates each view model, then its members are injected, so a view model's strings and style are
 * set before anything binds it.
 */
object ViewModelFactories {
    @JvmStatic
    fun create(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        InjectingFactory(delegate)

    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        InjectingFactory(delegate)

    /** Sets each injectable field of the view model (its class and superclasses) that is still unset. */
    @JvmStatic
    fun <T : Any> injectMembers(vm: T): T {
        var type: Class<*>? = vm.javaClass
        // Walks from the concrete class up to ViewModel without entering it, so fields declared in
        // intermediate base classes are filled too.
        while (type != null && type != ViewModel::class.java) {
            for (field in type.declaredFields) {
                val value = provide(field.type) ?: continue
                field.isAccessible = true
                // Only null fields are written, so a value already set by the constructor or by an
                // earlier injection is kept.
                if (field.get(vm) == null) field.set(vm, value)
            }
            type = type.superclass
        }
        return vm
    }

    /** What the app's component provides, by type. */
    private fun provide(type: Class<*>): Any? = when (type) {
        // An unlisted type gives null. That both skips a field of that type and rules out any
        // constructor that needs it.
        Languages.Language.Strings::class.java -> LanguagesFeedRepo.getStrings()
        Styles.Style::class.java -> AppManager.style
        media.playback.Player::class.java -> player.PlaybackController
        downloads.DownloadManager::class.java -> downloads.DownloadManager
        theme.ContentDescriptionSource::class.java -> theme.ContentDescriptionSource()
        theme.HeroIconColor::class.java -> theme.HeroIconColor()
        else -> null
    }

    /** A view model whose constructor takes only what the component provides (TrackItemVM, hero VMs) is built with them. */
    private fun <T : ViewModel> construct(modelClass: Class<T>): T? = modelClass.constructors
        .firstOrNull { c -> c.parameterCount > 0 && c.parameterTypes.all { provide(it) != null } }
        ?.let { c -> modelClass.cast(c.newInstance(*c.parameterTypes.map { provide(it) }.toTypedArray())) }

    private class InjectingFactory(private val delegate: ViewModelProvider.Factory) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            injectMembers(construct(modelClass) ?: delegate.create(modelClass))

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            injectMembers(construct(modelClass) ?: delegate.create(modelClass, extras))
    }
}
