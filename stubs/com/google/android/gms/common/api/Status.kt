// Stand-in for Play services' Status and Scope (served only as an AAR), as the parcel files build and read them.
package com.google.android.gms.common.api

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import unnamed.ConnectionOutcome
import unnamed.ResolutionInfo
import unnamed.SafeParcelReader
import unnamed.SafeParcelWriter

/**
 * This stub's Status does not implement Parcelable, unlike Play services' Status, which can be
 * written to and read from a Parcel.
 */
class Status(@JvmField val statusCode: Int, @JvmField val statusMessage: String?, @JvmField val pendingIntent: PendingIntent?, connectionResult: ResolutionInfo?) {
    @JvmField val connectionResult: ConnectionOutcome? = connectionResult
}

class Scope(@JvmField val scopeUri: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginHeader(20293, p)
        SafeParcelWriter.writeString(p, 2, scopeUri)
        SafeParcelWriter.finishHeader(start, p)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Scope> {
            override fun createFromParcel(p: Parcel) = Scope(SafeParcelReader.fields(p) { id, h -> if (id == 2) SafeParcelReader.f(h, p) else SafeParcelReader.w(h, p) }[2] as String?)
            override fun newArray(size: Int) = arrayOfNulls<Scope>(size)
        }
    }
}
