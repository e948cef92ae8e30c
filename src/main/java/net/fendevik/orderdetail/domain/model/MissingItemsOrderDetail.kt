/*
 * Carries an order's ids, currency, line items, combos, missing items, third-party details and
 * invoice figures through an Android Parcel. writeToParcel and CREATOR.createFromParcel go through
 * the fields in one fixed order, so the reader must consume exactly what the writer produced.
 * Lists go as a count followed by their elements, nullable parts go as a 0/1 flag followed by the
 * value, and nested models use their own writeToParcel and CREATOR. Moving a field on one side
 * only shifts every later read.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MissingItemsOrderDetail(
    val branchId: Int,
    val orderId: Int,
    val driverId: Int,
    val currency: String,
    val menuItemDetail: List<MenuItemDetail>,
    val comboList: List<ComboItem>,
    val missingItemDetail: MissingItemDetail?,
    val thirdPartyOrderDetails: List<ThirdPartyOrderDetails>,
    val invoiceBeforeDiscount: InvoiceBeforeDiscount,
    val offerInvoice: Offer?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(branchId)
        parcel.writeInt(orderId)
        parcel.writeInt(driverId)
        parcel.writeString(currency)
        parcel.writeInt(menuItemDetail.size)
        for (item in menuItemDetail) item.writeToParcel(parcel, flags)
        parcel.writeInt(comboList.size)
        for (item in comboList) item.writeToParcel(parcel, flags)
        // Flag 0 means null with nothing after it, and 1 means the detail's own bytes follow; the
        // reader checks this flag before calling MissingItemDetail.CREATOR.
        if (missingItemDetail == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            missingItemDetail.writeToParcel(parcel, flags)
        }
        parcel.writeInt(thirdPartyOrderDetails.size)
        for (item in thirdPartyOrderDetails) item.writeToParcel(parcel, flags)
        // There is no flag here because invoiceBeforeDiscount is non-null, so the reader always
        // expects its bytes at this point.
        invoiceBeforeDiscount.writeToParcel(parcel, flags)
        if (offerInvoice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            offerInvoice.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MissingItemsOrderDetail> {
            override fun createFromParcel(parcel: Parcel): MissingItemsOrderDetail {
                val branchId = parcel.readInt()
                val orderId = parcel.readInt()
                val driverId = parcel.readInt()
                // The writer always stores a non-null currency, so for parcels made by
                // writeToParcel the !! holds; a null would throw NullPointerException.
                val currency = parcel.readString()!!
                val mCount = parcel.readInt()
                val menuItems = List(mCount) { MenuItemDetail.CREATOR.createFromParcel(parcel) }
                val cCount = parcel.readInt()
                val comboItems = List(cCount) { ComboItem.CREATOR.createFromParcel(parcel) }
                val missingDetail = if (parcel.readInt() == 0) null else MissingItemDetail.CREATOR.createFromParcel(parcel)
                val tCount = parcel.readInt()
                val thirdParties = List(tCount) { ThirdPartyOrderDetails.CREATOR.createFromParcel(parcel) }
                val invoice = InvoiceBeforeDiscount.CREATOR.createFromParcel(parcel)
                val offer = if (parcel.readInt() == 0) null else Offer.CREATOR.createFromParcel(parcel)
                return MissingItemsOrderDetail(branchId, orderId, driverId, currency, menuItems, comboItems, missingDetail, thirdParties, invoice, offer)
            }

            override fun newArray(size: Int): Array<MissingItemsOrderDetail?> = arrayOfNulls(size)
        }
    }
}
