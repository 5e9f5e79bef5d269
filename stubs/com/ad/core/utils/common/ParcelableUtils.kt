package com.ad.core.utils.common

import android.os.Parcel
import android.os.Parcelable

/** Stands for the AdsWizz core SDK's parcel helpers: a Parcelable to bytes and back (watch messages). */
object ParcelableUtils {
    fun marshall(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        parcelable.writeToParcel(parcel, 0)
        return parcel.marshall().also { parcel.recycle() }
    }

    fun <T> unmarshall(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
