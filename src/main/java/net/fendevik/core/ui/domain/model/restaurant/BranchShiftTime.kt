/*
 * Holds one shift window: start and end day-of-week numbers, with the times kept as strings.
 */
package net.fendevik.core.ui.domain.model.restaurant

data class BranchShiftTime(
    val dayOfWeekEndAt: Int,
    val dayOfWeekStartAt: Int,
    val endTime: String,
    val startTime: String
) {
    /**
     * The output is prefixed DomainBranchShiftTime, not the class name.
     */
    override fun toString(): String {
        return "DomainBranchShiftTime(dayOfWeekEndAt=$dayOfWeekEndAt, dayOfWeekStartAt=$dayOfWeekStartAt, endTime=$endTime, startTime=$startTime)"
    }
}
