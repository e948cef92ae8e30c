/*
 * Builds the navigation path that opens the restaurant details screen for one restaurant.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

public class RestaurantDetailsScreenRoute(
  restaurantId: Int,
  distance: String,
) : Direction {
  /**
   * The path is fixed when the object is built: the base route, then the id, then the distance,
   * each joined by a slash.
   */
  public override val route: String =
      RestaurantDetailsScreenDestination.baseRoute + "/" + DestinationsIntNavType.serializeValue(restaurantId) + "/" + DestinationsStringNavType.serializeValue("distance", distance)
}
