/*
 * Bundles a branch's raw integer status code with soon and new flags and optional current and next
 * shift windows.
 */
package net.fendevik.core.ui.domain.model.restaurant

data class BranchTimingStatus(
    val branchStatus: Int,
    val currentShiftTime: BranchShiftTime?,
    val isClosedSoon: Boolean,
    val isComingSoon: Boolean,
    val isNew: Boolean,
    val nextShiftTime: BranchShiftTime?,
) {
    /**
     * Shift windows print through BranchShiftTime's own override and show null when absent.
     */
    override fun toString(): String {
        return "DomainBranchTimingStatus(branchStatus=$branchStatus, currentShiftTime=$currentShiftTime, isClosedSoon=$isClosedSoon, isComingSoon=$isComingSoon, isNew=$isNew, nextShiftTime=$nextShiftTime)"
    }
}
