/*
 * Shows the empty-status view, passing resource ids for its image and for that image's description
 * rather than literal strings.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.runtime.Composable
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds

object TableIconContent {
    @Composable
    fun render() {
        emptyStatus(
            drawableId = DrawableIds.emptyStatusImage,
            drawableDescription = StringResourceIds.emptyStatusDescription
        )
    }

}
