/*
 * Turns remote home-screen data into domain results wrapped in NetworkResult flows. Both
 * remote-backed methods collect an upstream flow from the remote source and map every item through
 * a mapper. Each mapped batch is emitted again as a success. An exception thrown upstream is
 * caught and emitted once as an error through ErrorMapper, and that flow then ends. The CMS path
 * also drops sections of unknown type and adds paging info. Live videos are built in place without
 * the remote source.
 */
package com.zenrara.home.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.home.data.remote.source.HomeRemoteImpl
import com.zenrara.home.domain.mapper.CmsSectionItemMapper
import com.zenrara.home.domain.mapper.NearbyBranchMapper
import com.zenrara.home.domain.model.LiveVideo
import com.zenrara.home.domain.model.NearbyBranchesRequest
import com.zenrara.home.domain.model.SectionsRequest
import com.zenrara.home.domain.model.SectionsResponseItem
import com.zenrara.home.presentation.data.CmsSectionTypeEnums
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal class HomeRepositoryImpl {
    /**
     * The remote source and both mappers are created on first use and then reused for the life of
     * this instance.
     */
    private val remoteSource by lazy { HomeRemoteImpl() }
    private val branchMapper by lazy {
        NearbyBranchMapper()
    }
    private val cmsMapper by lazy { CmsSectionItemMapper() }

    suspend fun getCmsSections(
        request: SectionsRequest,
        forceRefresh: Boolean
    ): Flow<NetworkResult<PaginationResponse<SectionsResponseItem>>> = flow {
        // catch only sees exceptions from the remote flow. An exception thrown while mapping
        // inside collect reaches whoever collects this flow instead.
        remoteSource.getCmsSections(request, forceRefresh).catch { error ->
            emit(NetworkResult.error(ErrorMapper.map(error)))
        }.collect {
            // Each raw item is mapped first. A section is then kept only if its sectionsType
            // equals the value of some CmsSectionTypeEnums entry. The list of enum values is
            // rebuilt for every section.
            val result = it.map { response ->
                cmsMapper.map(response)
            }.filter { section ->
                section.sectionsType in CmsSectionTypeEnums.entries.map { it.value }
            }.toList()
            // canLoadMore counts the raw page before filtering, so a page of 10 with 3 unknown types
            // yields 7 items and still reports more.
            emit(
                NetworkResult.success(
                    PaginationResponse(
                        data = result,
                        // a full page of 10 means more may follow
                        canLoadMore = it.size >= 10,
                    )
                )
            )
        }
    }

    /**
     * Emits a single success and completes; each dateTime is read at collection time in the
     * device's time zone.
     */
    suspend fun getLiveVideos(location: Location) = flow<NetworkResult<List<LiveVideo>>> {
        // Each dateTime is computed separately, so the four times can differ by a few moments.
        emit(
            NetworkResult.success(
                listOf(
                    LiveVideo(
                        videoId = "2eca011f8148",
                        title = "Video 1",
                        dateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                        imageUrl = ""
                    ),
                    LiveVideo(
                        videoId = "2eca011f8148",
                        title = "Video 2",
                        dateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                        imageUrl = ""
                    ),
                    LiveVideo(
                        videoId = "2eca011f8148",
                        title = "Video 3",
                        dateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                        imageUrl = ""
                    ),
                    LiveVideo(
                        videoId = "2eca011f8148",
                        title = "Video 4",
                        dateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                        imageUrl = ""
                    )
                )
            )
        )
    }

    /**
     * No filtering or paging is done here. Every upstream batch is mapped item by item and emitted
     * as one success.
     */
    suspend fun getNearbyBranches(request: NearbyBranchesRequest, forceRefresh: Boolean) = flow {
        remoteSource.getNearbyBranches(request, forceRefresh).catch { error ->
            emit(NetworkResult.error(ErrorMapper.map(error)))
        }.collect { result ->
            emit(
                NetworkResult.success(
                    result.map { item ->
                        branchMapper.map(item)
                    }
                )
            )
        }
    }

}
