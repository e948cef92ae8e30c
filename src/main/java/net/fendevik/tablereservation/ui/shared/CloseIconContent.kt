/*
 * Draws the close icon from a drawable resource id, tinted with one colour from the app's swatches
 * and described as "Close Button" for accessibility.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import net.fendevik.DrawableIds
import net.fendevik.tablereservation.ui.theme.TableReservationColors

object CloseIconContent {

    @Composable
    fun render() {
        // painterResource loads the image by id during composition, so DrawableIds.closeIcon must
        // point to a drawable that painterResource can load.
        Icon(
            painter = painterResource(id = DrawableIds.closeIcon),
            contentDescription = "Close Button",
            tint = TableReservationColors.colorSwatch08
        )
    }
}
