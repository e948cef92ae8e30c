/*
 * Plain record of an id and two names; not Parcelable.
 */
package net.fendevik.myfavorites.domain.model

data class OrderOption(
    val id: Int,
    val nameAr: String,
    val nameEn: String,
)
