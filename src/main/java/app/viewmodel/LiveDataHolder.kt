package app.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Class holds instance of [MutableLiveData]
 */
class LiveDataHolder<T>(
    var value: MutableLiveData<T>? = null
)
