/*
 * Holds a string resource ID for the main button text and an edit-label visibility flag, both with
 * defaults.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.manipulator

import net.fendevik.feature.coupons.StringRes

data class EditState(
    val mainButtonTextID: Int = StringRes.couponTextUpper2,
    val showEditeLabel: Boolean = true,
)
