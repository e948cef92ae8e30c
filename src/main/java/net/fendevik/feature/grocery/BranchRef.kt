/*
 * Immutable pair of a branch's numeric id and display name.
 */
package net.fendevik.feature.grocery

class BranchRef(val branchId: Int, val branchName: String)
