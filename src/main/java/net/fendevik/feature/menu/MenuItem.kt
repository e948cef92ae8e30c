/*
 * Plain holder pairing a menu item's identifier, name and price with its nutrition metadata.
 */
package net.fendevik.feature.menu

class MenuItem(
    val id: String,
    val metadataHolder: NutritionMetadata,
    val name: String,
    val price: Double
)
