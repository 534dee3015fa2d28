/*
 * Holds identity document fields for Gson mapping and Android Parcel transport, with every
 * property defaulting to null. writeToParcel and CREATOR.createFromParcel must stay in lockstep:
 * the same nine values in the same order, with the nested IdentityDocumentName framed by an int
 * flag.
 */
package com.obderex.mobile.obderex_android_app.data.models.uiModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IdentityDocument(
    @SerializedName("id") val id: String? = null,
    @SerializedName("processingStatus") var processingStatus: String? = null,
    @SerializedName("dateOfBirth") var dateOfBirth: String? = null,
    @SerializedName("dateOfExpiry") var dateOfExpiry: String? = null,
    @SerializedName("name") var name: IdentityDocumentName? = null,
    @SerializedName("sex") var sex: String? = null,
    @SerializedName("nationality") var nationality: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("documentNumber") var documentNumber: String? = null
) : Parcelable {

    /**
     * Field order here is the wire format; reordering or inserting a write without mirroring it in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(processingStatus)
        parcel.writeString(dateOfBirth)
        parcel.writeString(dateOfExpiry)
        // Presence marker followed by the nested name, if any
        val name = this.name
        if (name != null) {
            parcel.writeInt(1)
            name.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sex)
        parcel.writeString(nationality)
        parcel.writeString(type)
        parcel.writeString(documentNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentityDocument> {
        override fun createFromParcel(parcel: Parcel): IdentityDocument {
            // Positional arguments follow the write order; a flag of 0 yields a null name, while
            // any other value parses the nested name's three strings from the same parcel.
            return IdentityDocument(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) IdentityDocumentName.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IdentityDocument?> {
            return arrayOfNulls(size)
        }
    }
}
