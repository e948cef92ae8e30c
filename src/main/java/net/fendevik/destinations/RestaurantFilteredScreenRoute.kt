/*
 * Builds the navigation path for the filtered restaurant screen from an area's id, name and
 * coordinates.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.SerializableNavTypeProvider

public class RestaurantFilteredScreenRoute(
  areaId: Int,
  areaName: String,
  areaLatitude: Double,
  areaLongitude: Double,
) : Direction {
  /**
   * Segments run id, name, latitude, longitude, so each value has a fixed position in the path.
   * Both Double coordinates use the nav type from SerializableNavTypeProvider, and the name is
   * serialized with the key areaName.
   */
  public override val route: String =
      RestaurantFilteredScreenDestination.baseRoute + "/" + DestinationsIntNavType.serializeValue(areaId) + "/" + DestinationsStringNavType.serializeValue("areaName", areaName) + "/" + SerializableNavTypeProvider.getNavType().serializeValue(areaLatitude) + "/" + SerializableNavTypeProvider.getNavType().serializeValue(areaLongitude)
}
