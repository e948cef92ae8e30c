/*
 * An order address: an optional record id and name, a type in Arabic and English, postal parts,
 * free-text details and coordinates.
 */
package com.zenrara.orders.domain.model.customer

/**
 * Every field defaults to null, so callers must check latitude and longitude before using them.
 */
data class OrderAddress(
    val addressId: Long? = null,
    val name: String? = null,
    val typeId: Long? = null,
    val typeArabicName: String? = null,
    val typeEnglishName: String? = null,
    val street: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val province: String? = null,
    val country: String? = null,
    val details: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
