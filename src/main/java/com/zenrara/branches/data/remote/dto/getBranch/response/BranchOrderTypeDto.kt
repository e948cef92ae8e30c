/*
 * Holds one order type of a branch, as a number and its labels; any missing field decodes to null.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.Serializable

@Serializable
data class BranchOrderTypeDto(
    val type:Int? = null,
    val typeString:String? = null,
    val arabicTypeString:String? = null,
    val englishTypeString:String? = null
)
