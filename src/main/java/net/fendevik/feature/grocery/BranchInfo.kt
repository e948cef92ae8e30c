package net.fendevik.feature.grocery

/**
 * The currency and the status of a store branch.
 */
class BranchInfo(
    val currency: String,
    val branchStatus: String,
)
