package com.adswizz.interactivead.helper.messages

import android.os.Parcel
import android.os.Parcelable

/**
 * Stands for the AdsWizz interactive-ad SDK's watch messages: to the watch, the detector to start, pause,
 * resume or stop; from the watch, the detector that detected or failed (with its error).
 */
open class WearableMessage(val detectorName: String, val errorMessage: String? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(detectorName)
        dest.writeString(errorMessage)
    }

    override fun describeContents() = 0
}

private fun <T> creator(make: (String, String?) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = make(source.readString() ?: "", source.readString())
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any>(size) as Array<T?>
}

class WearableMessageTapTapToWatch(detectorName: String) : WearableMessage(detectorName)

class WearableMessageShakeToWatch(detectorName: String) : WearableMessage(detectorName)

class WearableMessageTapTapFromWatch(detectorName: String, errorMessage: String? = null) : WearableMessage(detectorName, errorMessage) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WearableMessageTapTapFromWatch> = creator(::WearableMessageTapTapFromWatch)
    }
}

class WearableMessageShakeFromWatch(detectorName: String, errorMessage: String? = null) : WearableMessage(detectorName, errorMessage) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WearableMessageShakeFromWatch> = creator(::WearableMessageShakeFromWatch)
    }
}
