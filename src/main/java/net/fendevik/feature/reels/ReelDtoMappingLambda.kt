/*
 * Exposes the reel DTO-to-UI mapping as a suspend function value.
 */
package net.fendevik.feature.reels

import net.fendevik.feature.reels.data.remote.dto.getReels.ReelResponseDto

internal val ReelDtoMappingLambda: suspend (ReelResponseDto) -> UIReel =
    { mapReelDtoToUIReel(it) }
