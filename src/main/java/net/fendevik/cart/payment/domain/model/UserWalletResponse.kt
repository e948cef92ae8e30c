/*
 * Holds wallet balances plus lists of transactions and restaurant balances. It flattens them into
 * a Parcel as three doubles, then a transaction count and each transaction, then a restaurant
 * count and each restaurant. Nested items use their own writeToParcel and CREATOR, so each one
 * must read back exactly what it wrote for the next count to land correctly.
 */
package net.fendevik.cart.payment.domain.model

import android.os.Parcelable

data class UserWalletResponse(
    val balance: Double = 0.0,
    val transferableBalance: Double = 0.0,
    val restrictedBalance: Double = 0.0,
    val transactions: List<Transaction> = emptyList(),
    val restaurants: List<RestaurantBalance> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeDouble(balance)
        dest.writeDouble(transferableBalance)
        dest.writeDouble(restrictedBalance)
        // Entries are written inline with no separators, so the counts mark the boundaries. With
        // two transactions and one restaurant, the layout is the doubles, 2, both transactions, 1,
        // then the restaurant.
        dest.writeInt(transactions.size)
        transactions.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(restaurants.size)
        restaurants.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<UserWalletResponse> {
        override fun createFromParcel(parcel: android.os.Parcel): UserWalletResponse {
            val balance = parcel.readDouble()
            val transferableBalance = parcel.readDouble()
            val restrictedBalance = parcel.readDouble()
            val txCount = parcel.readInt()
            val transactions = ArrayList<Transaction>(txCount)
            // If Transaction read more or less than it wrote, restaurantsCount would be read from
            // the wrong position.
            repeat(txCount) { transactions += Transaction.CREATOR.createFromParcel(parcel) }
            val restaurantsCount = parcel.readInt()
            val restaurants = ArrayList<RestaurantBalance>(restaurantsCount)
            repeat(restaurantsCount) {
                restaurants += RestaurantBalance.CREATOR.createFromParcel(parcel)
            }
            return UserWalletResponse(
                balance = balance,
                transferableBalance = transferableBalance,
                restrictedBalance = restrictedBalance,
                transactions = transactions,
                restaurants = restaurants
            )
        }

        override fun newArray(size: Int): Array<UserWalletResponse?> = Array(size) { null }
    }
}
