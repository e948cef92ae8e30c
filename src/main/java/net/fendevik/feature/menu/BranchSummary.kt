/*
 * Holds a branch's currency and status as two read-only strings.
 */
package net.fendevik.feature.menu

class BranchSummary(
    val currency: String,
    val branchStatus: String
)
