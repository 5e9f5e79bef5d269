/*
 * Builds OkHttpDataSource instances for ExoPlayer's HTTP loading. Each one gets the shared OkHttp
 * call factory, user agent, cache control and per-request properties, and then has the default
 * request properties and the optional transfer listener applied.
 */
package app.media

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

class ContentDataSourceFactory(
        private val callFactory: okhttp3.Call.Factory,
        private val userAgent: String?,
        private val transferListener: TransferListener?,
        private val cacheControl: okhttp3.CacheControl?,
        private val defaultRequestProperties: Map<String, String>?) : HttpDataSource.BaseFactory() {

    /**
     * Shorter form with no transfer listener and no cache control.
     */
    constructor(callFactory: okhttp3.Call.Factory, userAgent: String?, defaultRequestProperties: Map<String, String>?)
            : this(callFactory, userAgent, null, null, defaultRequestProperties)

    override fun createDataSourceInternal(requestProperties: HttpDataSource.RequestProperties): OkHttpDataSource {
        val dataSource = OkHttpDataSource(callFactory, userAgent, cacheControl, requestProperties)
        applyRequestProperties(dataSource, defaultRequestProperties)

        transferListener?.let {
            dataSource.addTransferListener(it)
        }

        return dataSource
    }

    protected fun applyRequestProperties(dataSource: DataSource?, map: Map<String, String>?) {
        // A null source or map is ignored, and only HttpDataSource instances take the properties,
        // with each key and value set one by one.
        if (dataSource == null || map == null) return

        if (dataSource is HttpDataSource) {
            for ((key, value) in map) {
                dataSource.setRequestProperty(key, value)
            }
        }
    }
}
