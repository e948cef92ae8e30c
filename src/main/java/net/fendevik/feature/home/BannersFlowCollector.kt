/*
 * A flow that reads the stored user location and fetches banners near it on the remote source's IO
 * dispatcher. It emits one list of DomainBanner and then completes.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class BannersFlowCollector(private val dataSource: BannersRepository) : Flow<List<DomainBanner>> {
    override suspend fun collect(collector: FlowCollector<List<DomainBanner>>) {

        // Fallback coordinates are used when no user location is stored
        val latitude =   dataSource.localUserSource.observeLocation().first()?.latitude ?: 24.74362543820987
        // Each coordinate makes its own observeLocation().first() read.
        val longitude =  dataSource.localUserSource.observeLocation().first()?.longitude ?: 46.703746033902846

        val remoteBannersSource = dataSource.remoteBannersSource
        // The fetch runs on the dispatcher the remote source provides, not on the collector's
        // context.
        val banners = withContext(remoteBannersSource.ioDispatcher) {
            BannersFetchLambda(remoteBannersSource, latitude, longitude)()
        }

        // Null entries are dropped, missing strings become empty, and a missing id becomes
        // Int.MIN_VALUE.
        collector.emit(banners.filterNotNull().map { apiBanner ->
            DomainBanner(
              bannerLink = apiBanner.bannerLink.orEmpty(),
              bannerText = apiBanner.bannerText.orEmpty(),
              bannerType = apiBanner.bannerType.orEmpty(),
              bannerUrl = apiBanner.bannerUrl.orEmpty(),
              id = apiBanner.id ?: Int.MIN_VALUE
            )
        })
    }
}
