package net.fendevik.core.ui.presentation.data

/**
 * The kind of partner a branch belongs to, by the id the backend sends (0 means none).
 */
enum class PartnerType(val id: Int) {
    Restaurant(1),
    Grocery(2);

    companion object {
        /**
         * An unknown id gives Restaurant, as a missing one does in the mappers.
         */
        fun fromId(id: Int?): PartnerType = entries.firstOrNull { it.id == id } ?: Restaurant
    }
}
