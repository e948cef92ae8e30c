/*
 * Holds a size option, as mapped by Gson, together with its packages and menu options.
 * getPackageList turns the raw packages into the list to offer, and it changes the stored list
 * while doing so. Parceling writes scalars with 0/1 presence ints. Each list is written as a count
 * followed by the items' own parcel layouts, and createFromParcel reads everything back in the
 * same order.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Size(
    @SerializedName("sizeId")
    val sizeid: Int? = 0,
    @SerializedName("sizeDesc")
    val sizedesc: String? = "",
    @SerializedName("packageMandatory")
    val packageMandatory: Boolean? = false,
    @SerializedName("packages")
    val packages: ArrayList<Package> = arrayListOf(),
    @SerializedName("menuOption")
    val menuOption: MenuOption? = null,
    @SerializedName("menuOptions")
    val menuOptions: ArrayList<MenuOption> = arrayListOf()
) : Parcelable {

    // Mandatory packages drop the "No Package" entries; otherwise several packages are sorted, a single one hidden.
    fun getPackageList(): ArrayList<Package> {
        // A null packageMandatory counts as not mandatory.
        return if (packageMandatory == true) {
            // Entries are removed through the iterator, so the packages field itself loses them,
            // and any later parcel of this Size no longer contains them.
            packages.iterator().apply {
                while (hasNext()) {
                    val pkg = next()
                    if (pkg.packageName?.contains("No Package") == true) {
                        remove()
                    }
                }
            }
            packages
        } else {
            // The NoPackageFirstComparator puts names containing "No Package" first and null names
            // last. For example, ["Large", "No Package"] becomes ["No Package", "Large"]. The
            // field is sorted in place. With zero or one package, a new empty list is returned and
            // the field is left as it is.
            if (packages.size > 1) {
                packages.apply { sortWith(NoPackageFirstComparator()) }
            } else {
                ArrayList()
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (sizeid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sizeid)
        }
        dest.writeString(sizedesc)
        if (packageMandatory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (packageMandatory) 1 else 0)
        }
        // The count precedes the items so that createFromParcel knows how many Package records to
        // read.
        dest.writeInt(packages.size)
        for (p in packages) {
            p.writeToParcel(dest, flags)
        }
        if (menuOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The flag ahead of this nested object tells the reader whether any of its bytes
            // follow.
            menuOption.writeToParcel(dest, flags)
        }
        dest.writeInt(menuOptions.size)
        for (mo in menuOptions) {
            mo.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size {
            return Size(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                ArrayList<Package>().apply {
                    // The count is read once, and then that many Package layouts are consumed in
                    // sequence.
                    repeat(parcel.readInt()) {
                        add(Package.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() != 0) {
                    MenuOption.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                ArrayList<MenuOption>().apply {
                    repeat(parcel.readInt()) {
                        add(MenuOption.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }
    }

}
