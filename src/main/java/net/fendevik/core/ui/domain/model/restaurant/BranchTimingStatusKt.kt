/*
 * Reads the raw branchStatus code through BranchStatus, and the text falls back to empty when
 * textOf gives null.
 */
package net.fendevik.core.ui.domain.model.restaurant

fun BranchTimingStatus.branchStatusText(): String =
    BranchStatus.textOf(branchStatus) ?: ""

fun BranchTimingStatus.isBusy(): Boolean =
    BranchStatus.fromValue(branchStatus) == BranchStatus.BUSY

fun BranchTimingStatus.isOpen(): Boolean =
    BranchStatus.fromValue(branchStatus) == BranchStatus.OPEN
