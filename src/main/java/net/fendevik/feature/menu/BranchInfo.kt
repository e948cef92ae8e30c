/*
 * Holds a branch's numeric id together with its display name.
 */
package net.fendevik.feature.menu

class BranchInfo(
    val branchId: Int,
    val branchName: String,
)
