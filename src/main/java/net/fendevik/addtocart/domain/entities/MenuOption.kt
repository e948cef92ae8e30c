/*
 * Holds one menu option parsed from JSON by Gson, with selection limits, option values and names
 * in several languages, and flattens it into an Android Parcel. writeToParcel writes fields in
 * constructor order, and MenuOptionParcelCreator, exposed as CREATOR, reads them back in that same
 * order, so adding, removing or reordering a field means changing both sides together. Nullable
 * numbers and booleans are written as a presence flag followed by the value. Strings rely on the
 * Parcel's own null handling.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class MenuOption(

    @SerializedName("id")
    val id : Int? = 0,

    @SerializedName("name")
    var name : String? = null,

    @SerializedName("multiSelection")
    val multiSelection : Boolean? = false,

    @SerializedName("minSelection")
    val minSelection : Int? = 0,

    @SerializedName("maxSelection")
    val maxSelection : Int? = 0,

    @SerializedName("optionValues")
    val optionValues : ArrayList<OptionValue>? = arrayListOf(),

    @SerializedName("createdBy")
    val createdBy : Int? = 0,

    @SerializedName("modifiedBy")
    val modifiedBy : String? = "",

    @SerializedName("createdAt")
    val createdAt : String? = "",

    @SerializedName("modifiedAt")
    val modifiedAt : String? = "",

    @SerializedName("isActive")
    val isActive : Boolean? = false,

    @SerializedName("active")
    var active : Boolean?= false,

    @SerializedName("nameAr")
    var nameAr: String? = null,

    @SerializedName("nameEn")
    var nameEn: String? = null,

):Parcelable {
    companion object {
        @JvmField
        val CREATOR = MenuOptionParcelCreator()
    }

    /**
     * Prefers name when it is non-empty; otherwise it uses nameAr when the default locale language
     * is "ar" and nameEn for any other language, and since toString is called on a nullable
     * String, a missing fallback comes out as the text "null".
     */
    val menuOptionName: String
        get() = if (!name.isNullOrEmpty()) {
            name.toString()
        } else if (Locale.getDefault().language == "ar") {
            nameAr.toString()
        } else {
            nameEn.toString()
        }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag scheme: an id of 5 writes 1 then 5, while a null id writes only 0, so the reader
        // knows whether a value follows.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        if (multiSelection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (multiSelection) 1 else 0)
        }
        if (minSelection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minSelection)
        }
        if (maxSelection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxSelection)
        }
        if (optionValues == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(optionValues.size)
            optionValues.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (createdBy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(createdBy)
        }
        dest.writeString(modifiedBy)
        dest.writeString(createdAt)
        dest.writeString(modifiedAt)
        if (isActive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isActive) 1 else 0)
        }
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because active is a var, which Kotlin will not smart-cast after the
            // null check.
            dest.writeInt(if (active!!) 1 else 0)
        }
        dest.writeString(nameAr)
        dest.writeString(nameEn)
    }

}
