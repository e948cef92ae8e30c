package net.fendevik.feature.grocery

/**
 * The parameters have no val, so neither value is kept as a property.
 */
class BranchInfo(
    currency: String,
    branchStatus: String,
)
