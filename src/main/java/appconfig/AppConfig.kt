/*
 * getInstance builds one config from string resources on its first call and keeps it, so later
 * calls ignore any change to AppManager's context. Each feed url is the base url with a fixed file
 * name appended as it is.
 */
package appconfig

import app.content.AppManager

import com.renvolia.templateapp.R

/**
 * Where the config server is and how to sign in to it, from the app's config_* settings. The
 * startup, languages and styles feeds are at fixed paths under its base url.
 */
class AppConfig(val baseUrl: String, val username: String, val password: String) {
    /**
     * No separator is added, so the base url must end with a slash; a base ending in "/" gives
     * ".../startup.json".
     */
    val startupUrl: String get() = baseUrl + STARTUP_PATH
    val languagesUrl: String get() = baseUrl + LANGUAGES_PATH
    val stylesUrl: String get() = baseUrl + STYLES_PATH

    companion object {
        const val STARTUP_PATH = "startup.json"
        const val LANGUAGES_PATH = "languages.json"
        const val STYLES_PATH = "styles.json"

        private var instance: AppConfig? = null

        /** The config of the app's settings; AppManager.setContext must have been called. */
        @JvmStatic
        fun getInstance(): AppConfig = instance ?: AppManager.context!!.let {
            AppConfig(
                it.getString(R.string.config_base_url),
                it.getString(R.string.config_username),
                it.getString(R.string.config_password)
            )
        }.also { instance = it }
    }
}
