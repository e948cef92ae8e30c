/*
 * Wraps one optional contact string parsed from JSON.
 */
package net.fendevik.trackdriver.domain.model

import com.google.gson.annotations.SerializedName

data class OrderContactResponse(
    @SerializedName("contact")
    private val contact: String? = null,
)
