package net.fendevik.core.ui.domain.model.restaurant

/**
 * The open state of a branch, by the number the backend sends in its timing status.
 */
enum class BranchStatus(val value: Int) {
    OPEN(1),
    BUSY(2);

    companion object {
        fun fromValue(value: Int): BranchStatus? = entries.firstOrNull { it.value == value }

        /**
         * The status as the screens compare it ("OPEN", "BUSY"); null for an unknown number.
         */
        fun textOf(value: Int): String? = fromValue(value)?.name
    }
}
