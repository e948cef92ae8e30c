/*
 * Holds one order's details and lets Android pass them between components through a Parcel. It
 * also counts items, checks the status code, and merges missing-item reports that were already
 * submitted back into the nested item objects. The merge changes the MenuItemDetail, ComboItem and
 * ThirdPartyOrderDetails objects inside the lists. updateMissingItemsPricesWithCurrency reads
 * missingItemPrice from those same menu items, so run the merge first if the formatted prices
 * should include submitted values. writeToParcel and CREATOR must handle the fields in exactly the
 * same order and with the same encodings.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.extensions.formatCurrencyPrice

/**
 * Parcelable is written by hand, so adding, removing or reordering a constructor property means
 * updating both writeToParcel and createFromParcel in the same position.
 */
data class OrderDetails(
    val branchId: Int,
    val orderId: Int,
    val driverId: Int,
    val delivered: Boolean,
    val orderStatus: String,
    val paymentMethod: String,
    val paymentMode: String,
    val restaurantName: String,
    val restaurantId: Int,
    val sendToSaned: Boolean,
    val checkoutUrl: String,
    val vatPercent: Double,
    val currency: String,
    val scheduleDateTime: Long,
    val showCreateMissingItem: Boolean,
    val useCustomerWallet: Boolean,
    val walletAmountToDeduct: Double,
    val deliveryLocationY: String,
    val deliveryLocationX: String,
    val orderCreatedDateTime: Long,
    val rejectionReason: String,
    val menuItemDetail: List<MenuItemDetail>,
    val comboList: List<ComboItem>,
    val missingItemDetail: MissingItemDetail?,
    val thirdPartyOrderDetails: List<ThirdPartyOrderDetails>,
    val invoiceBeforeDiscount: InvoiceBeforeDiscount,
    val offerInvoice: Offer?,
    val tips: List<DriverTip>,
    val loyaltyAmount: Double,
    val couponAmount: Double,
    val hideInvoice: Boolean,
    val pickupLocationX: String,
    val pickupLocationY: String,
    val isLeap: Boolean,
    val newPaymentEnabled: Boolean,
    val userLocationCountryCode: String,
    val isPartnerOrder: Boolean,
    val partnerContactInfo: PartnerContactInfo,
    val partnerOrderReceived: Boolean,
    val userAddress: String
) : Parcelable {

    /**
     * Passes the formatter, amount and currency code straight to the shared formatCurrencyPrice
     * helper, so all missing-item prices are formatted one way.
     */
    private fun getItemPrice(currencyPrice: CurrencyFormatter, price: Double, currency: String) =
        formatCurrencyPrice(currencyPrice, price, currency)

    /**
     * Computed on each access and not stored, so it follows quantity changes in the nested items.
     * Tips are not counted, and empty lists give 0.
     */
    val orderCount: Int
        get() {
            // Example: menu items with quantities 1 and 3 plus one combo with quantity 2 and no
            // third-party lines give 6.
            var count = 0
            menuItemDetail.forEach {
                count += it.quantity
            }
            comboList.forEach {
                count += it.quantity
            }
            thirdPartyOrderDetails.forEach {
                count += it.quantity
            }
            return count
        }

    /**
     * Returns true only for a non-blank status that is none of the five listed codes. A blank
     * status gives false, "C" gives false, and any other code such as "X" gives true.
     */
    fun orderIsCancelled() =
        orderStatus.isNotBlank() && orderStatus != "C" && orderStatus != "T" && orderStatus != "D"
                && orderStatus != "J" && orderStatus != "N"

    /**
     * Does nothing when missingItemDetail or its response list is null. Each response entry is
     * matched against menu items first, then combos, then third-party lines.
     */
    fun setMissingItemsDataIfAlreadySubmitted() {
        missingItemDetail?.missingItemListResponse?.forEach { missingItemsListResponse ->
            for (localItem in menuItemDetail) {
                // Either the line-item id or the exact item name is enough for a match, so two
                // menu items with the same name can both be candidates for one entry.
                if (localItem.orderLineItemMivId == missingItemsListResponse.orderLineItemMivId || localItem.menuItemName == missingItemsListResponse.missingItemName) {
                    // True when the local item has no missing-item data yet, meaning zero
                    // quantity, an empty comment and a price of exactly 0.0.
                    val itemNotAlreadyDoneToggle = localItem.missingItemQuantity == 0 &&
                            localItem.missingItemComment.isEmpty() && localItem.missingItemPrice == 0.0
                    // Used only when the item already holds data. The stored options, choices and
                    // amount must all equal the response's values before the item is overwritten.
                    val itemsInfoMatchedForMIV =
                        localItem.menuOptionsList == missingItemsListResponse.menuOptionList &&
                                localItem.choicesList == missingItemsListResponse.choiceList &&
                                localItem.amount == missingItemsListResponse.missingItemPrice

                    // A matched menu item skips the combo and third-party matching for this entry
                    when {
                        // This branch is tested first, so an untouched item takes the entry even
                        // if its options or price differ. When neither branch holds, the loop
                        // tries the next menu item.
                        itemNotAlreadyDoneToggle -> {
                            localItem.missingItemQuantity = missingItemsListResponse.missingQuantity
                            localItem.missingItemComment = missingItemsListResponse.comments
                            localItem.missingItemPrice = missingItemsListResponse.missingItemPrice
                            return@forEach
                        }

                        itemsInfoMatchedForMIV -> {
                            localItem.missingItemQuantity = missingItemsListResponse.missingQuantity
                            localItem.missingItemComment = missingItemsListResponse.comments
                            localItem.missingItemPrice = missingItemsListResponse.missingItemPrice
                            return@forEach
                        }
                    }
                }
            }
            // Reached only when no menu item took the entry. It looks for an exact combo-name
            // match and overwrites the first match even if that combo already has data.
            for (comboItem in comboList) {
                // Only the name is compared here. The id and option checks used for menu items do
                // not apply to combos.
                if (comboItem.comboName == missingItemsListResponse.missingItemName) {
                    comboItem.missingItemCount = missingItemsListResponse.missingQuantity
                    comboItem.missingComment = missingItemsListResponse.comments
                    comboItem.missingItemPrice = missingItemsListResponse.missingItemPrice
                    break
                }
            }
            // Runs after the combo loop whether or not a combo matched, so one entry can update
            // both a combo and a third-party line.
            for (tpoDetail in thirdPartyOrderDetails) {
                // The entry name only has to appear inside "nameEn - nameAr". For example, "Fries"
                // matches a line whose English name is "Large Fries". The first such line wins.
                if ("${tpoDetail.nameEn} - ${tpoDetail.nameAr}".contains(missingItemsListResponse.missingItemName)) {
                    tpoDetail.missingItemQuantity = missingItemsListResponse.missingQuantity
                    tpoDetail.missingItemComment = missingItemsListResponse.comments
                    tpoDetail.missingItemPrice = missingItemsListResponse.missingItemPrice
                    break
                }
            }
        }
    }

    /**
     * Builds the smaller object the missing-items flow needs. The lists and nested objects are
     * passed as they are, so any merged missing-item values go with them.
     */
    fun toMissingItemsOrderDetail() = MissingItemsOrderDetail(
        branchId = branchId,
        orderId = orderId,
        driverId = driverId,
        missingItemDetail = missingItemDetail,
        menuItemDetail = menuItemDetail,
        thirdPartyOrderDetails = thirdPartyOrderDetails,
        comboList = comboList,
        currency = currency,
        invoiceBeforeDiscount = invoiceBeforeDiscount,
        offerInvoice = offerInvoice
    )

    /**
     * Only menu items get a formatted price. Combo and third-party missing prices are left
     * unformatted. Every line uses the order's own currency code.
     */
    fun updateMissingItemsPricesWithCurrency(currencyPrice: CurrencyFormatter) {
        menuItemDetail.forEach {
            it.missingItemPriceWithCurrency = getItemPrice(currencyPrice, it.missingItemPrice, currency)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * The order of writes below is the wire format. createFromParcel must read each value back at
     * the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(branchId)
            writeInt(orderId)
            writeInt(driverId)
            // Booleans are written as 1 or 0 and read back as true for any non-zero int.
            writeInt(if (delivered) 1 else 0)
            // The string properties are non-null, so the readString()!! calls in CREATOR never get
            // a null from this writer.
            writeString(orderStatus)
            writeString(paymentMethod)
            writeString(paymentMode)
            writeString(restaurantName)
            writeInt(restaurantId)
            writeInt(if (sendToSaned) 1 else 0)
            writeString(checkoutUrl)
            writeDouble(vatPercent)
            writeString(currency)
            writeLong(scheduleDateTime)
            writeInt(if (showCreateMissingItem) 1 else 0)
            writeInt(if (useCustomerWallet) 1 else 0)
            writeDouble(walletAmountToDeduct)
            writeString(deliveryLocationY)
            writeString(deliveryLocationX)
            writeLong(orderCreatedDateTime)
            writeString(rejectionReason)
            // Each list is written as its size followed by that many elements, so the reader knows
            // how many elements to read.
            writeInt(menuItemDetail.size)
            menuItemDetail.forEach { it.writeToParcel(this, flags) }
            writeInt(comboList.size)
            comboList.forEach { it.writeToParcel(this, flags) }
            // A 0 or 1 presence flag comes before a nullable object. 0 means null and nothing else
            // is written for that field.
            if (missingItemDetail == null) {
                writeInt(0)
            } else {
                writeInt(1)
                missingItemDetail.writeToParcel(this, flags)
            }
            writeInt(thirdPartyOrderDetails.size)
            thirdPartyOrderDetails.forEach { it.writeToParcel(this, flags) }
            // Non-null nested objects are written with no flag, so the reader always reads them.
            invoiceBeforeDiscount.writeToParcel(this, flags)
            if (offerInvoice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                offerInvoice.writeToParcel(this, flags)
            }
            // Tips use the same size-then-elements layout as the item lists.
            writeInt(tips.size)
            tips.forEach { it.writeToParcel(this, flags) }
            writeDouble(loyaltyAmount)
            writeDouble(couponAmount)
            writeInt(if (hideInvoice) 1 else 0)
            writeString(pickupLocationX)
            writeString(pickupLocationY)
            writeInt(if (isLeap) 1 else 0)
            writeInt(if (newPaymentEnabled) 1 else 0)
            writeString(userLocationCountryCode)
            writeInt(if (isPartnerOrder) 1 else 0)
            // partnerContactInfo is non-null and is written directly, as invoiceBeforeDiscount is.
            partnerContactInfo.writeToParcel(this, flags)
            writeInt(if (partnerOrderReceived) 1 else 0)
            writeString(userAddress)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDetails> {
            // Kotlin evaluates the named arguments below in the order they are written, so the
            // text order of these arguments is the read order and must match writeToParcel.
            override fun createFromParcel(source: Parcel): OrderDetails {
                return with(source) {
                    OrderDetails(
                        branchId = readInt(),
                        orderId = readInt(),
                        driverId = readInt(),
                        delivered = readInt() != 0,
                        orderStatus = readString()!!,
                        paymentMethod = readString()!!,
                        paymentMode = readString()!!,
                        restaurantName = readString()!!,
                        restaurantId = readInt(),
                        sendToSaned = readInt() != 0,
                        checkoutUrl = readString()!!,
                        vatPercent = readDouble(),
                        currency = readString()!!,
                        scheduleDateTime = readLong(),
                        showCreateMissingItem = readInt() != 0,
                        useCustomerWallet = readInt() != 0,
                        walletAmountToDeduct = readDouble(),
                        deliveryLocationY = readString()!!,
                        deliveryLocationX = readString()!!,
                        orderCreatedDateTime = readLong(),
                        rejectionReason = readString()!!,
                        menuItemDetail = mutableListOf<MenuItemDetail>().apply {
                            // The count is read first, then that many MenuItemDetail objects are
                            // read from the same parcel. A count of 0 gives an empty list.
                            repeat(readInt()) {
                                this.add(MenuItemDetail.CREATOR.createFromParcel(source))
                            }
                        },
                        comboList = mutableListOf<ComboItem>().apply {
                            repeat(readInt()) {
                                this.add(ComboItem.CREATOR.createFromParcel(source))
                            }
                        },
                        missingItemDetail = if (readInt() == 0) null else MissingItemDetail.CREATOR.createFromParcel(
                            source
                        ),
                        thirdPartyOrderDetails = mutableListOf<ThirdPartyOrderDetails>().apply {
                            repeat(readInt()) {
                                this.add(ThirdPartyOrderDetails.CREATOR.createFromParcel(source))
                            }
                        },
                        invoiceBeforeDiscount = InvoiceBeforeDiscount.CREATOR.createFromParcel(source),
                        offerInvoice = if (readInt() == 0) null else Offer.CREATOR.createFromParcel(
                            source
                        ),
                        tips = mutableListOf<DriverTip>().apply {
                            repeat(readInt()) {
                                this.add(DriverTip.CREATOR.createFromParcel(source))
                            }
                        },
                        loyaltyAmount = readDouble(),
                        couponAmount = readDouble(),
                        hideInvoice = readInt() != 0,
                        pickupLocationX = readString()!!,
                        pickupLocationY = readString()!!,
                        isLeap = readInt() != 0,
                        newPaymentEnabled = readInt() != 0,
                        userLocationCountryCode = readString()!!,
                        isPartnerOrder = readInt() != 0,
                        partnerContactInfo = PartnerContactInfo.CREATOR.createFromParcel(source),
                        partnerOrderReceived = readInt() != 0,
                        userAddress = readString()!!
                    )
                }
            }

            // Returns an array of nulls of the given size for Android to fill when it unparcels
            // arrays of this type.
            override fun newArray(size: Int): Array<OrderDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
