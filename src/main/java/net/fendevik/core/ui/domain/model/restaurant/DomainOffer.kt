/*
 * Describes one offer on a restaurant by id, tag label, type code and exclusivity flag.
 */
package net.fendevik.core.ui.domain.model.restaurant

data class DomainOffer(
    val offerId: Int,
    val tagLabel: String,
    val offerTypeCode: String,
    val exclusive: Boolean
) {
    /**
     * Labels offerId as id in the output.
     */
    override fun toString(): String {
        return "DomainOffer(id=$offerId, tagLabel=$tagLabel, offerTypeCode=$offerTypeCode, exclusive=$exclusive)"
    }
}
