/*
 * Converts the wallet balance DTO into WalletBalance; a missing balance defaults to 0.0, while the
 * currency and country fields are passed on as received.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.getWalletBalance.GetWalletBalanceResponseDto
import com.zenrara.profile.domain.model.WalletBalance

class WalletBalanceMapper {
    fun map(apiDTO: GetWalletBalanceResponseDto): WalletBalance {
        return WalletBalance(
            balance = apiDTO.balance ?: 0.0,
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId,
        )
    }
}
