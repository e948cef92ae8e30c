package net.fendevik.loyalityprogram.data.remote.model.request

/** The body of offersForItems: one entry per cart item. */
data class LoyaltyOffersForItemsReq(val items: List<OfferItemId>)

/** A cart item's id as the loyalty service knows it. */
data class OfferItemId(val itemId: String)
