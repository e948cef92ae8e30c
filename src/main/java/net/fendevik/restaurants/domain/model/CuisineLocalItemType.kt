/*
 * Ties each local cuisine item kind to a drawable resource id.
 */
package net.fendevik.restaurants.domain.model

import net.fendevik.DrawableIds

enum class CuisineLocalItemType(val imageRes: Int) {
    PIK(DrawableIds.drawableSmallS3)
}
