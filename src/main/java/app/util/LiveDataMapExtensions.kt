/*
 * Adds or removes one entry in a LiveData-held map, creating a synchronized map when the value is
 * null.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import java.util.Collections

fun <K, V> MutableLiveData<MutableMap<K, V>>.removeEntry(key: K) {
    val map = value ?: Collections.synchronizedMap(mutableMapOf())
    map.remove(key)
    // Reassigning the same instance still notifies observers, because setValue always dispatches.
    value = map
}

fun <K, V> MutableLiveData<MutableMap<K, V>>.putEntry(key: K, entryValue: V) {
    val map = value ?: Collections.synchronizedMap(mutableMapOf())
    map[key] = entryValue
    value = map
}
