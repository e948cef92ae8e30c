/*
 * Reduces the nullable prime flags to plain booleans: only an explicit true counts, so null and
 * false both give false.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.isPrime.IsPrimeResponseDto
import com.zenrara.profile.domain.model.PrimeStatus

class PrimeStatusMapper {

    fun map(apiDTO: IsPrimeResponseDto): PrimeStatus {
        return PrimeStatus(
            primeEnabled = apiDTO.primeEnabled == true,
            isPrime = apiDTO.activeSubscription == true
        )
    }
}
