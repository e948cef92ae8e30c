package net.fendevik.core.ui.presentation.data

/**
 * Who delivers a branch's orders, by the id the backend sends.
 */
enum class DeliveryType(val id: Int) {
    Fendevik(1);

    companion object {
        /**
         * An unknown id gives Fendevik, as a missing one does in the mappers.
         */
        fun fromId(id: Int?): DeliveryType = entries.firstOrNull { it.id == id } ?: Fendevik
    }
}
