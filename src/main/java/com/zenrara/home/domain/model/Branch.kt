/*
 * Holds one branch of a store: its names in three forms, logo, distance, open and express flags,
 * and its parent store's id and names.
 */
package com.zenrara.home.domain.model

/**
 * The toString override prints all twelve fields in declaration order, matching the generated
 * data-class text.
 */
data class Branch(
    val id: Long,
    val name: String,
    val englishName: String,
    val arabicName: String,
    val logoURL: String,
    val distance: Double,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val storeId: Long,
    val storeName: String,
    val storeEnglishName: String,
    val storeArabicName: String
) {
    // Reported under the name "Branch", as the data class itself would be.
    override fun toString(): String =
        "Branch(id=$id, name=$name, englishName=$englishName, arabicName=$arabicName, logoURL=$logoURL" +
            ", distance=$distance, isOpen=$isOpen, isExpress=$isExpress, storeId=$storeId, storeName=$storeName" +
            ", storeEnglishName=$storeEnglishName, storeArabicName=$storeArabicName)"
}
