/*
 * Wraps a restaurant list as a Parcelable, with @Parcelize generating the parcel code.
 */
package net.fendevik.explore.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.fendevik.restaurants.domain.model.HomeRestaurant

@Parcelize
data class ExploreRestaurantInfo(val homeRestaurant: List<HomeRestaurant>) : Parcelable
