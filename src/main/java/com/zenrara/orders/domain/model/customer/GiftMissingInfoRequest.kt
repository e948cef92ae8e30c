/*
 * Groups a recipient phone and name, a scheduled day and time, and an address into one request
 * value.
 */
package com.zenrara.orders.domain.model.customer

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Only orderAddress is non-null; every other field may be null.
 */
data class GiftMissingInfoRequest(
    val phoneNumberPrefix: String?,
    val phoneNumber: String?,
    val recipientName: String?,
    val orderScheduleDay: LocalDate?,
    val orderScheduleTime: LocalTime?,
    val orderAddress: OrderAddress
)
