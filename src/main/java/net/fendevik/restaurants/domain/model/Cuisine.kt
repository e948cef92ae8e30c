/*
 * Describes one cuisine with its image, web page address, restaurant count and active flag.
 */
package net.fendevik.restaurants.domain.model

data class Cuisine (
    val active : Boolean ,
    val id : Int ,
    val imageUrl : String ,
    val name : String ,
    val numberOfRestaurants : Int ,
    val webViewUrl : String
) {
    /**
     * Labels the output CuisineItem rather than Cuisine, so logs show that name.
     */
    override fun toString(): String =
        "CuisineItem(active=$active, id=$id, imageUrl=$imageUrl, name=$name, numberOfRestaurants=$numberOfRestaurants, webViewUrl=$webViewUrl)"
}
