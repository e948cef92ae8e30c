/*
 * Request data for adding an item to a cart; itemTypeId defaults to 1.
 */
package com.zenrara.cart.domain.model

data class AddToCartRequest(val itemId: String,val variantId:String?,val branchId: Long,val quantity: Int, val itemTypeId:Int = 1)
