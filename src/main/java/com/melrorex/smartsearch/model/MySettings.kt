/*
 * Holds three search option flags, all true by default, and makes them Parcelable by storing each
 * flag as an int.
 */
package com.melrorex.smartsearch.model

import android.os.Parcel
import android.os.Parcelable

data class MySettings(var multiSearch:Boolean = true, var saveSearch:Boolean = true, var safeSearch:Boolean = true): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 1 or 0 for each flag in a fixed order; createFromParcel must read them back in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (multiSearch) 1 else 0)
        parcel.writeInt(if (saveSearch) 1 else 0)
        parcel.writeInt(if (safeSearch) 1 else 0)
    }

    class Creator : Parcelable.Creator<MySettings> {
        override fun createFromParcel(parcel: Parcel): MySettings {
            // Kotlin evaluates arguments left to right, so the reads match the write order; any
            // nonzero int reads as true.
            return MySettings(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MySettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MySettings> = Creator()
    }

}
