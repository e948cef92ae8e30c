/*
 * Models the branch details returned by a remote call as one kotlinx.serialization data class,
 * with nested store, order-type, schedule and available-branch objects.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a response that omits any key still decodes
 * and leaves that field null.
 */
@Serializable
data class BranchDetailsResponseDto(
    val id: Long?= null,
    val name: String?= null,
    val arabicName: String?= null,
    val englishName: String?= null,
    val store: StoreDetailsResponseDto? = null,
    val orderTypes: List<BranchOrderTypeDto>? = null,
    val schedules: List<BranchScheduleDto>? = null,
    val availableBranches: List<AvailableBranchDto>? = null,
    val deliveryFee: Double? = null,
    val isOpen: Boolean? = null,
    val isExpress: Boolean? = null,
    val latitude: Double? = null,
    val longitude: Double?= null,
    val distance: Double?= null,
    val acceptsBuyNowPayLater: Boolean? = null,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null

)
