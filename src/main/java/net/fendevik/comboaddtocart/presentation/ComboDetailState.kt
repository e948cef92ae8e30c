/*
 * Groups the loaded combo response, an error text and a loading flag into one screen state value.
 */
package net.fendevik.comboaddtocart.presentation

import net.fendevik.comboaddtocart.data.model.response.ComboDetailsResponse

data class ComboDetailState(
    var comboDetailsResponse: ComboDetailsResponse = ComboDetailsResponse(),
    var error: String? = null,
    var isLoading: Boolean = false,
)
