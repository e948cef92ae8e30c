/*
 * Holds one image entry: its URL string, media kind, clickability and destination.
 */
package net.fendevik.explore.domain.model

data class ContentTypeImageItem(
    val destination: ExploreDestination,
    val destinationValue: DestinationValue,
    val image: String,
    val isClickable: Boolean,
    val mediaType: Image
)
