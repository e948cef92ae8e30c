/*
 * Wraps a UI banner collector, mapping each emitted domain banner list before passing it on.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector

class PartnerMappingCollector(
    private val upstream: FlowCollector<List<UiBanner>>
) : FlowCollector<List<DomainBanner>> {
    override suspend fun emit(value: List<DomainBanner>) {
        // BannerType.valueOf throws IllegalArgumentException when bannerType matches no constant
        // name exactly, so one bad banner fails the whole emit.
        upstream.emit(
            value.map { domain ->
                UiBanner(
                    id = domain.id,
                    imageUrl = domain.bannerUrl,
                    title = domain.bannerText,
                    bannerType = BannerType.valueOf(domain.bannerType),
                    bannerLink = domain.bannerLink,
                )
            }
        )
    }
}
