/*
 * Maps available-slot entries into Table2 values, one per venue entry in order, and each keeps
 * only its bookable slot values.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiRestaurantsAvailableSlotsResponse
import net.fendevik.tablereservation.domain.model.Table2
import net.fendevik.tablereservation.utils.AppConfig

/**
 * A slot is kept only when isAvailable is exactly true, and then null slot values are dropped. For
 * example, [(A,true),(B,null),(null,true)] gives [A], and a null slots list gives an empty list.
 */
class SlotMapper {
    /**
     * Null data yields an empty list; an entry missing venueId, fendevikId, pricePerPerson or venueZoneId
     * throws MappingException.
     */
    fun mapSlots(apiDTO: ApiRestaurantsAvailableSlotsResponse): List<Table2> =
        apiDTO.data?.map {
            // capacity is filled from venueZoneId. The name is Arabic when AppConfig.isDebug is
            // true and English otherwise, or "" if missing.
            Table2(
                id = it.venueId ?: throw MappingException("ApiRestaurantSlot id cannot be null."),
                fendevikId = it.fendevikId ?: throw MappingException("ApiRestaurantSlot fendevikId cannot be null."),
                price = it.pricePerPerson ?: throw MappingException("ApiRestaurantSlot pricePerPerson cannot be null."),
                capacity = it.venueZoneId ?: throw MappingException("ApiRestaurantSlot venueZoneId cannot be null."),
                name = if (AppConfig.isDebug) it.nameAr ?: "" else it.nameEn ?: "",
                slots =
                    it.slots
                        ?.filter { slot -> slot.isAvailable == true }
                        ?.mapNotNull { slot -> slot.slot }
                        ?: emptyList(),
            )
        } ?: emptyList()
}
