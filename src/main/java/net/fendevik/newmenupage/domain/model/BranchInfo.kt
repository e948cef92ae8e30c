package net.fendevik.newmenupage.domain.model

/**
 * The branch part of a menu response: the currency its prices are in and its open status.
 */
data class BranchInfo(
    val currency: String,
    val branchStatus: String,
)
