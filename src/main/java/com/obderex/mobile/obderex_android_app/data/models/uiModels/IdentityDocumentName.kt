/*
 * Carries the three name parts of an identity document and flattens them to a Parcel as three
 * strings, which is how IdentityDocument embeds it after its presence flag.
 */
package com.obderex.mobile.obderex_android_app.data.models.uiModels

import android.os.Parcel
import android.os.Parcelable

data class IdentityDocumentName(
    var givenNames: String? = null,
    var surname: String? = null,
    var fullName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(givenNames)
        parcel.writeString(surname)
        parcel.writeString(fullName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentityDocumentName> {
        /**
         * Reads givenNames, surname and fullName in the order writeToParcel wrote them; a null
         * string that was written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): IdentityDocumentName {
            return IdentityDocumentName(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IdentityDocumentName?> {
            return arrayOfNulls(size)
        }
    }
}
