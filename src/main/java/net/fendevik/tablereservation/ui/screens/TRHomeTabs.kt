/*
 * Two fixed tabs, each carrying the string resource id used as its label.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.annotation.StringRes
import net.fendevik.StringResourceIds

enum class TRHomeTabs(@StringRes val label: Int) {
    RESTAURANTS(label = StringResourceIds.restaurants),
    RESERVATIONS(label = StringResourceIds.reservations),
}
