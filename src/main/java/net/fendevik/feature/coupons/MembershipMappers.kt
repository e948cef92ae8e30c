/*
 * Maps the response DTO to DomainMembership, turning a missing success into false and a missing
 * message into an empty string.
 */
package net.fendevik.feature.coupons

import net.fendevik.feature.coupons.data.remote.dto.provider.response.MembershipResponseDto

fun MembershipResponseDto.toMembershipInfo() =
    DomainMembership(
        success = success ?:false,
        message = message ?: ""

    )
