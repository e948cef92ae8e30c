/*
 * Loads short-form items from a search service and publishes them through LiveData to observers
 * tied to a lifecycle. There are two ways to feed it. Query loading sends a collection, tags,
 * brands, skus or related data, and pages on the server through `reference` and `hasMore`. Id-list
 * loading shows up to five ids on each side of a start id, keeps the remaining ids in previous and
 * next buffers, and pulls them in five at a time. Every successful fetch rewrites `_shorts` and
 * copies it into `shortsBuffer`. The fetching methods share one `_loading` flag, so a call made
 * while a fetch runs is dropped, not queued.
 */
package cloud.ixmerio.sdk.shorts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.utils.LifecycleScopeHolder
import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.ShortformApi
import cloud.ixmerio.sdk.network.request.IxmeRioShortformCollectionRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Coroutines are launched in the scope that `LifecycleScopeHolder` provides for the given
 * lifecycle.
 */
class IxmeRioShortformViewModel(lifeCycle : Lifecycle, private val searchService : ShortformApi) : LifecycleScopeHolder(lifeCycle) {
    /**
     * The query filters below are stored by `applyCollection` or `loadShorts`, then reused by
     * `loadMorePage` so later pages use the same query.
     */
    private var collectionId : String? = null
    /**
     * Only `loadShorts` sets this. It is sent only on related requests, never on collection
     * requests.
     */
    private var shuffleOverride : Boolean? = null
    private var tags: List<String>? = null
    private var tagSearchOperator: IxmeRioShortformTagSearchOperator? = null
    private var brands: List<String>? = null
    private var skus: List<String>? = null
    /**
     * Sent as `shuffleMode` on every query request. Only `applyCollection` or a caller sets it,
     * not `loadShorts`.
     */
    var shuffle : Boolean = false
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading
    private val _error = MutableLiveData<Exception>()
    val error: LiveData<Exception>
        get() = _error
    private val _response = MutableLiveData<IxmeRioShortformCollectionResponse>()
    val response: LiveData<IxmeRioShortformCollectionResponse>
        get() = _response
    /**
     * Holds the first id of the latest initial load. Appending or prepending pages does not change
     * it.
     */
    private val _firstShortsId = MutableLiveData<String>()
    val firstShortsId: LiveData<String>
        get() = _firstShortsId
    /**
     * Set by `loadMorePage` and `loadMore`, but not by `moreInternal` or `previousInternal`.
     */
    private val _moreResponse = MutableLiveData<IxmeRioShortformCollectionResponse>()
    val moreResponse: LiveData<IxmeRioShortformCollectionResponse>
        get() = _moreResponse
    /**
     * Set to true only when `loadShorts` or `loadShortsByIds` fails. Nothing here sets it back to
     * false.
     */
    private val _failed = MutableLiveData<Boolean>()
    val failed: LiveData<Boolean>
        get() = _failed
    private val _shorts = MutableLiveData<List<IxmeRioShortformData>>()
    val shorts: LiveData<List<IxmeRioShortformData>>
        get() = _shorts

    /**
     * When non-null, `loadShorts` and `loadMorePage` call `getRelated` built from this object
     * instead of `getCollection`.
     */
    var relatedData: IxmeRioShortformRelatedData? = null
    /**
     * A copy of the current `_shorts` list that callers can read directly. It is cleared and
     * refilled after every change to `_shorts`.
     */
    val shortsBuffer: MutableList<IxmeRioShortformData> = ArrayList()
    /**
     * The pagination cursor for query loads. `loadMorePage` stops when `hasMore` is false and
     * sends `reference` to get the next page.
     */
    var hasMore = false
    var reference : String? = null
    /**
     * Ids that come before the shown window, in their original order. `previousInternal` takes
     * from the end, which is nearest the window.
     */
    private val previousBuffer: MutableList<IxmeRioShortformIdData> = ArrayList()
    /**
     * Ids that come after the shown window. `moreInternal` and `loadMore` take from the front.
     */
    private val nextBuffer: MutableList<IxmeRioShortformIdData> = ArrayList()

    val hasNext: Boolean
        get() = nextBuffer.isNotEmpty()
    val hasPrevious: Boolean
        get() = previousBuffer.isNotEmpty()

    /**
     * Seeds state from a response that was already fetched, with no network call and no loading
     * check. A null `data` clears the filters and sets `shuffle` to false. `shuffleOverride`,
     * `relatedData` and the id buffers are left as they were.
     */
    fun applyCollection(data: IxmeRioShortformCollectionData?, response: IxmeRioShortformCollectionResponse) {
        collectionId = data?.shortsCollectionId
        tags = data?.tags
        tagSearchOperator = data?.tagSearchOperator
        brands = data?.brands
        skus = data?.skus
        shuffle = data?.shuffle ?: false
        _response.value = response
        _firstShortsId.value = response.shortsList?.firstOrNull()?.shortsId
        _shorts.value = response.shortsList ?: listOf()
        shortsBuffer.clear()
        shortsBuffer.addAll(_shorts.value ?: listOf())
        hasMore = response.hasMore
        reference = response.reference
    }

    /**
     * When no count is given, the initial count comes from the shortform config, or 3 if the
     * config has none.
     */
    fun loadShorts(startReference : String? = null,
                   collectionId : String? = null,
                   count : Int = IxmeRioNetwork.getShortformConfig()?.sdk?.detailApiInitializeCount ?: 3,
                   shuffleOverride: Boolean?,
                   shuffle: Boolean?,
                   tags: List<String>?,
                   tagSearchOperator: IxmeRioShortformTagSearchOperator?,
                   brands: List<String>?,
                   skus: List<String>?) {
        // A second call while any fetch is running returns without effect.
        if (_loading.value == true) return
        _loading.value = true
        // The filters are stored before the launch so a later `loadMorePage` repeats this query
        // even while this one is still running.
        this@IxmeRioShortformViewModel.collectionId = collectionId
        this@IxmeRioShortformViewModel.tags = tags
        this@IxmeRioShortformViewModel.tagSearchOperator = tagSearchOperator
        this@IxmeRioShortformViewModel.brands = brands
        this@IxmeRioShortformViewModel.skus = skus
        this@IxmeRioShortformViewModel.shuffleOverride = shuffleOverride

        getLifecycleScope().launch {
            // `hasMore` stays false if the request fails, so `loadMorePage` will not page past a
            // failed first load.
            hasMore = false
            try {
                // The `shuffle` parameter goes out as `paginationShuffle`, and the `shuffle` field
                // goes out as `shuffleMode`.
                val response = relatedData?.let {
                    searchService.getRelated(IxmeRioCommon.getAccessKey(), it.toRequest().copy(
                        startReference = startReference,
                        shuffleOverride = shuffleOverride,
                        paginationShuffle = shuffle,
                        shuffleMode = this@IxmeRioShortformViewModel.shuffle,
                        paginationCount = count
                    ))
                } ?: searchService.getCollection(IxmeRioCommon.getAccessKey(),
                    IxmeRioShortformCollectionRequest(startReference = startReference,
                        shortsCollectionId = collectionId,
                        tags = tags,
                        tagSearchOperator = tagSearchOperator,
                        brands = brands,
                        skus = skus,
                        paginationShuffle = shuffle,
                        shuffleMode = this@IxmeRioShortformViewModel.shuffle,
                        paginationCount = count
                    ))
                _response.value = response
                _firstShortsId.value = response.shortsList?.firstOrNull()?.shortsId
                // If `shortsList` is null, `_shorts` gets null here, unlike `applyCollection`, and
                // the buffer ends up empty.
                _shorts.value = response.shortsList
                shortsBuffer.clear()
                shortsBuffer.addAll(_shorts.value ?: listOf())
                hasMore = response.hasMore
                reference = response.reference
            } catch (e: Exception) {
                _error.value = e
                _failed.value = true
            } finally {
                // The flag is cleared on success and on failure, so the next call is not blocked.
                _loading.value = false
            }
        }
    }

    /**
     * Shows the id list in a window around `startId`: up to five ids before it and five from it
     * onward. The rest go into the previous and next buffers.
     */
    fun loadShortsByIds(list : List<IxmeRioShortformIdData>?, startId : String?) {
        val ids = list
        // An empty or null list clears the shown items and both id buffers right away, without
        // checking the loading flag.
        if (ids.isNullOrEmpty()){
            _shorts.value = listOf() // List 를 먼저 지워줌
            shortsBuffer.clear()
            previousBuffer.clear()
            nextBuffer.clear()
        }
        else {
            if (_loading.value == true) return
            _loading.value = true
            getLifecycleScope().launch {
                try {
                    // `indexOfFirst` returns -1 when `startId` is null or not in the list, so
                    // loading starts from the first id.
                    val startIndex = max(ids.indexOfFirst { it.shortsId == startId }, 0)
                    val front =  ArrayList<IxmeRioShortformIdData>()
                    val back =  ArrayList<IxmeRioShortformIdData>()
                    previousBuffer.clear()
                    nextBuffer.clear()
                    // Example with 12 ids and start index 7. The front ids 0–6 are seven items, so
                    // ids 0–1 go to `previousBuffer` and 2–6 are shown. The back ids 7–11 are
                    // exactly five, so `nextBuffer` stays empty. With start index 0, ids 0–4 are
                    // shown and ids 5–11 are buffered.
                    val purgedList : List<IxmeRioShortformIdData> = if (startIndex > 0){
                        var tempFront : List<IxmeRioShortformIdData> = ids.subList(0, startIndex)
                        if (tempFront.size >= 5) {
                            previousBuffer.addAll(
                                tempFront.subList(
                                    0,
                                    tempFront.size - 5
                                )
                            )
                            tempFront = tempFront.subList(tempFront.size - 5, tempFront.size)
                        }
                        front.addAll(tempFront)

                        var tempBack : List<IxmeRioShortformIdData> = ids.subList(startIndex,
                            ids.size)
                        // With exactly five back ids, `subList(5, 5)` is empty, so `nextBuffer`
                        // gets nothing.
                        if (tempBack.size >= 5) {
                            nextBuffer.addAll(tempBack.subList(5, tempBack.size))
                            tempBack = tempBack.subList(0, 5)
                        }
                        tempBack
                    } else {
                        if (ids.size < 5) {
                            ids
                        } else {
                            nextBuffer.addAll(ids.subList(5, ids.size))
                            ids.subList(0, 5)
                        }
                    }
                    back.addAll(purgedList)
                    //front 가 있으면 일단 뒤부터 가져와서 뿌려줘야함

                    if (back.isNotEmpty()) {
                        // The start id and those after it are fetched first. This sets `_response`
                        // and `firstShortsId` and shows them before the earlier items arrive. Each
                        // payload is matched back by `shortsId`, and if ids repeat, the first
                        // match wins.
                        val response = searchService.getByIds(IxmeRioCommon.getAccessKey(), back.map { it.shortsId })
                        _response.value = response
                        _firstShortsId.value = response.shortsList?.firstOrNull()?.shortsId
                        _shorts.value = response.shortsList?.map {
                            it.copy(payload = back.firstOrNull { id -> id.shortsId == it.shortsId }?.payload)
                        }
                        shortsBuffer.clear()
                        shortsBuffer.addAll(_shorts.value ?: listOf())
                    }
                    // The earlier ids are fetched second and put in front of the list shown, so
                    // the original order is restored.
                    if (front.isNotEmpty()){
                        val response = searchService.getByIds(IxmeRioCommon.getAccessKey(), front.map { it.shortsId })
                        _shorts.value = (response.shortsList?.map {
                            it.copy(payload = front.firstOrNull { id -> id.shortsId == it.shortsId }?.payload)
                        } ?: listOf()) + (_shorts.value?: listOf())
                        shortsBuffer.clear()
                        shortsBuffer.addAll(_shorts.value ?: listOf())
                    }


                    if (back.isEmpty() && front.isEmpty()) {
                        _shorts.value = listOf()
                        shortsBuffer.clear()
                    }
                } catch (e: Exception) {
                    // Both id buffers were refilled before the requests, so they keep the new
                    // split even if a fetch fails.
                    _error.value = e
                    _failed.value = true
                } finally {
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Sets the shown list directly, without a network call. The loading flag and id buffers are
     * not touched.
     */
    fun replaceShorts(value: List<IxmeRioShortformData>) {
        _shorts.value = value
        shortsBuffer.clear()
        shortsBuffer.addAll(value)
    }

    /**
     * Passes the values in the constructor's order to `IxmeRioEvent`. `createdAt` defaults to the
     * current time, and `env` and `osType` default to fixed strings.
     */
    fun sendEventTrace(
        srn: String?,
        eventName: String?,
        eventType: String?,
        eventCategory: String?,
        createdAt: Long = System.currentTimeMillis(),
        env: String? = "SDK",
        osType : String? = "a",
        ixmerioSessionId: String? = null,
        referrer: String? = null,
        values: List<String?>? = null,
    ) {
        IxmeRioEvent.sendShortformEventTrace(
            IxmeRioShortformEventTraceRequest(
                srn,
                eventName,
                eventType,
                eventCategory,
                createdAt,
                env,
                osType,
                ixmerioSessionId,
                referrer,
                values
            )
        )
    }

    /**
     * The page size comes from the shortform config, or 10 if it has none. The call does nothing
     * once the server has said there are no more pages.
     */
    fun loadMorePage(paginationCount : Int = IxmeRioNetwork.getShortformConfig()?.sdk?.detailApiPaginationCount ?: 10, paginationShuffle : Boolean = false) {
        if (!hasMore) return
        if (_loading.value == true) return
        _loading.value = true
        getLifecycleScope().launch {
            try {
                // Sends the stored `reference` cursor and the filters saved by the last initial
                // load. `shuffleOverride` is sent only on the related path.
                val response = relatedData?.let {
                    searchService.getRelated(IxmeRioCommon.getAccessKey(), it.toRequest().copy(
                        shuffleOverride = shuffleOverride,
                        paginationShuffle = paginationShuffle,
                        paginationCount = paginationCount,
                        shuffleMode = shuffle,
                        reference = reference))
                } ?: searchService.getCollection(IxmeRioCommon.getAccessKey(),
                    IxmeRioShortformCollectionRequest(shortsCollectionId = collectionId,
                        reference = reference,
                        paginationCount = paginationCount,
                        tags = tags,
                        tagSearchOperator = tagSearchOperator,
                        brands = brands,
                        skus = skus, 
                        paginationShuffle = paginationShuffle,
                        shuffleMode = shuffle))
                _moreResponse.value = response
                // The new page is added after the items already shown.
                _shorts.value = (_shorts.value ?: listOf()) + (response.shortsList ?: listOf())
                shortsBuffer.clear()
                shortsBuffer.addAll(_shorts.value ?: listOf())
                hasMore = response.hasMore
                reference = response.reference
            } catch (e: Exception) {
                // Failure sets only `error`, not `failed`. `hasMore` and `reference` stay as they
                // were, so a retry asks for the same page.
                _error.value = e
            } finally {
                _loading.value = false
            }
        }
    }
    /**
     * Fetches the first five of the ids the caller gives and appends them. All the later ids
     * replace `nextBuffer`. The `hasMore` parameter hides the field of the same name. If it
     * returns early, `finallyCallback` is not called.
     */
    fun loadMore(shortformIds: List<IxmeRioShortformIdData>, hasMore: Boolean, finallyCallback: () -> Unit) {
        if (!hasMore) return
        if (_loading.value == true) return
        _loading.value = true
        getLifecycleScope().launch {
            try {
                val tempShortformIds = shortformIds.toMutableList()
                val targetList = ArrayList<IxmeRioShortformIdData>()
                if (tempShortformIds.size >= 5)  targetList.addAll(tempShortformIds.subList(0, 5)) else targetList.addAll(tempShortformIds)
                val response = searchService.getByIds(IxmeRioCommon.getAccessKey(), targetList.map { it.shortsId })
                _moreResponse.value = response
                _shorts.value = (_shorts.value ?: listOf()) + (response.shortsList?.map {
                    it.copy(payload = targetList.firstOrNull { id -> id.shortsId == it.shortsId }?.payload)
                } ?: listOf())
                shortsBuffer.clear()
                shortsBuffer.addAll(_shorts.value ?: listOf())
                // With five ids or fewer, `nextBuffer` ends empty and `hasNext` becomes false.
                nextBuffer.clear()
                if (tempShortformIds.size >= 5) {
                    nextBuffer.addAll(tempShortformIds.subList(5, tempShortformIds.size))
                }

            } catch (e: Exception) {
                _error.value = e
            } finally {
                // The flag stays set for 300 ms more, so rapid repeated triggers are dropped. The
                // callback runs after the flag is cleared, on success and on failure.
                delay(300)
                _loading.value = false
                finallyCallback()
            }
        }
    }

    /**
     * Appends the next five ids from `nextBuffer` and keeps the rest for later calls. It does not
     * update `moreResponse`.
     */
    fun moreInternal(){
        if (_loading.value == true) return
        _loading.value = true
        getLifecycleScope().launch {
            try {
                // The copy is made because `subList` returns views, and those must outlive the
                // later `nextBuffer.clear()`.
                val tempShortformIds = nextBuffer.toMutableList()
                val targetList = ArrayList<IxmeRioShortformIdData>()
                if (tempShortformIds.size >= 5)  targetList.addAll(tempShortformIds.subList(0, 5)) else targetList.addAll(tempShortformIds)
                val response = searchService.getByIds(IxmeRioCommon.getAccessKey(), targetList.map { it.shortsId })
                _shorts.value = (_shorts.value ?: listOf())  + (response.shortsList?.map {
                    it.copy(payload = targetList.firstOrNull { id -> id.shortsId == it.shortsId }?.payload)
                } ?: listOf())
                shortsBuffer.clear()
                shortsBuffer.addAll(_shorts.value ?: listOf())
                // `nextBuffer` is changed only after a successful fetch, so after a failure the
                // same ids are asked for again.
                nextBuffer.clear()
                if (tempShortformIds.size >= 5) {
                    nextBuffer.addAll(tempShortformIds.subList(5, tempShortformIds.size))
                }

            } catch (e: Exception) {
                _error.value = e
            } finally {
                delay(300)
                _loading.value = false

            }
        }
    }

    /**
     * Puts the five ids nearest the window in front of the shown list. Example: if
     * `previousBuffer` holds p0–p6, then p2–p6 are fetched and shown first, and p0–p1 stay
     * buffered.
     */
    fun previousInternal(){
        if (_loading.value == true) return
        _loading.value = true
        getLifecycleScope().launch {
            try {
                val tempShortformIds = previousBuffer.toMutableList()
                //previous 버퍼에서 최대한 5개까지 잘라서 보여주고 이를 쇼츠 버퍼 앞쪽에다가 두고 previousbuffer에서 잘 지웠다가 나중에 필요하면 더 땡길수 있도록 하게 구현
                val targetList = ArrayList<IxmeRioShortformIdData>()
                if (tempShortformIds.size >= 5)  targetList.addAll(tempShortformIds.subList(tempShortformIds.size-5, tempShortformIds.size)) else targetList.addAll(tempShortformIds)
                val response = searchService.getByIds(IxmeRioCommon.getAccessKey(), targetList.map { it.shortsId })
                _shorts.value = (response.shortsList?.map {
                    it.copy(payload = targetList.firstOrNull { id -> id.shortsId == it.shortsId }?.payload)
                } ?: listOf()) + (_shorts.value ?: listOf())
                shortsBuffer.clear()
                shortsBuffer.addAll(_shorts.value ?: listOf())
                // As in `moreInternal`, the buffer is trimmed only after the fetch succeeds, so a
                // failed call can be retried.
                previousBuffer.clear()
                if (tempShortformIds.size >= 5) {
                    previousBuffer.addAll(tempShortformIds.subList(0, tempShortformIds.size - 5))
                }

            } catch (e: Exception) {
                _error.value = e
            } finally {
                delay(300)
                _loading.value = false

            }
        }
    }

    companion object
}
