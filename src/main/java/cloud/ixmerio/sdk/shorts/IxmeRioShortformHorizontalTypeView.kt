package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.C
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.extension.logInfo
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.shorts.IxmeRioShortform.CardViewType
import cloud.ixmerio.sdk.shorts.IxmeRioShortform.PlayableType
import cloud.ixmerio.sdk.shorts.IxmeRioShortform.ViewType
import com.google.gson.Gson

/**
 * Horizontal shortform list with HORIZONTAL_TYPE1 as its default view type. Observers are only
 * registered when the context is a LifecycleOwner. Otherwise init only logs an error.
 */
@Keep
class IxmeRioShortformHorizontalTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IxmeRioShortformBaseTypeView(
    context,
    attrs,
    defStyleAttr,
    ViewType.HORIZONTAL_TYPE1
) {
    /**
     * The first access, which happens in init, inflates the layout and attaches it to this view.
     */
    private val view by lazy {
        inflate(context, CardViewHolder.horizontalTypeViewLayout, this)
    }

    private val recyclerView by lazy {
        view.findViewById<RecyclerView>(IxmeRioShortformIdRes.recyclerViewId)
    }

    private val emptyView by lazy {
        view.findViewById<View>(IxmeRioShortformIdRes.emptyViewId)
    }

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


    /**
     * Re-submits only when a saved state is being restored. A null container keeps the current
     * list.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchRestoreInstanceState(container)

        if (container == null)return

        submit()
    }

    /**
     * Card types other than 0 to 2 leave the adapter's view type as it was.
     */
    fun setViewType(cardViewType: CardViewType) {
        when(cardViewType) {
            CardViewType.CARD_TYPE0 -> getAdapter().setViewType(ViewType.HORIZONTAL_TYPE0)
            CardViewType.CARD_TYPE1 -> getAdapter().setViewType(ViewType.HORIZONTAL_TYPE1)
            CardViewType.CARD_TYPE2 -> getAdapter().setViewType(ViewType.HORIZONTAL_TYPE2)
            else -> {}
        }
    }

    /**
     * Without a client from IxmeRioCommon, nothing is cleared or requested. The limit falls back
     * to 10, and a null cursor starts from the first page.
     */
    override fun submit() {
        val ixmeRioClient = IxmeRioCommon.getClient()
        if (ixmeRioClient != null) {
            clear()
            getViewModel().submit(
                shortsCollectionId = shortsCollectionId,
                limit = IxmeRioNetwork.getShortformConfig()?.sdk?.listApiInitializeCount ?: 10,
                cursor = null,
                isInitialized = true,
                hashTags = hashTags,
                tagSearchOperator = tagSearchOperator,
                brand = brand,
                skus = skus,
            )
        }

    }

    /**
     * Read once at construction. Every COLLECTION_SHOW log from this view carries this same value.
     */
    private val ixmerioSessionId = IxmeRioCommon.getSessionId()

    private val pagerSnapHelper = HorizontalPagerSnapHelper(context)


    /**
     * Besides snapping, this flag decides which position CENTER mode reports as playable.
     */
    private var isSnap = false
    fun enableSnap(){
        isSnap = true
        pagerSnapHelper.attachToRecyclerView(recyclerView)
    }

    fun disableSnap(){
        isSnap = false
        pagerSnapHelper.attachToRecyclerView(null)
    }

    private fun itemDecoration() = SpacingItemDecoration().also{
        itemDecoration = it
    }

    /**
     * Must stay declared above init. Init stores the default decoration here, and an initializer
     * placed later would reset it to null.
     */
    private var itemDecoration : RecyclerView.ItemDecoration?= null

    /**
     * 외부에서 ItemDecoration 을 추가할 때 사용합니다. 기존에 추가된 ItemDecoration 은 제거됩니다.
     * @param decor RecyclerView.ItemDecoration
     */
    fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        itemDecoration?.let{
            recyclerView.i1(it)
        }
        itemDecoration = decor
        recyclerView.j(decor)
    }


    /**
     * The key is C.a of the owner as text followed by data as text. onBindViewHolder must build
     * the same key. Throws ClassCastException if the context is not a LifecycleOwner.
     */
    fun onViewRecycled(data: Any) {
        IxmeRioShortform.getRestoredHolderMap()[C.a(context as LifecycleOwner).toString() + data.toString()] = layoutManager.onSaveInstanceState()
    }

    fun onBindViewHolder(data: Any) {
        layoutManager.onRestoreInstanceState(IxmeRioShortform.getRestoredHolderMap()[C.a(context as LifecycleOwner).toString() + data.toString()] as Parcelable?)
    }

    private val findPositionScrollListener = object : RecyclerView.OnScrollListener() {

        // Inside this method, view is the RecyclerView parameter, not the inflated layout.
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)

            // When no earlier branch matches, this takes the midpoint of e2 and h2 with integer
            // division. For example, 3 and 6 give 4.
            val visiblePostionRange = when {
                layoutManager.a2() == 0 -> layoutManager.a2()
                playableType == PlayableType.FIRST -> layoutManager.a2()
                playableType == PlayableType.CENTER && isSnap -> layoutManager.a2()
                layoutManager.f2() == getAdapter().itemCount - 1 -> layoutManager.f2()
                else -> {
                    (layoutManager.e2() + layoutManager.h2()) / 2
                }
            }

            // ALL reports every position from start to end, inclusive. Other modes report a single
            // position.
            val visiblePositionRangeList : List<Int> = when(playableType) {
                PlayableType.ALL -> {
                    val start = when {
                        else -> {
                            val firstView = layoutManager.I(layoutManager.e2())

                            if (firstView == null) {
                                layoutManager.e2()
                            } else {
                                // Uses a2 once more than two thirds of the first view is past the
                                // left edge. For example, a width of 300 at x -210 gives 200 - 210
                                // = -10.
                                if(firstView.width * 2 / 3 + firstView.x < 0) {
                                    layoutManager.a2()
                                } else {
                                    layoutManager.e2()
                                }
                            }
                        }
                    }
                    val end = when{
                        else -> {
                            val lastView = layoutManager.I(layoutManager.h2())
                            if (lastView == null) {
                                layoutManager.h2()
                            } else {
                                // Uses f2 when less than a third of the last view lies inside the
                                // list. For example, a width of 300 at x 910 in a 1000px list
                                // gives 100 + 910 - 1000 = 10.
                                if(lastView.width / 3 + lastView.x - view.width > 0) {
                                    layoutManager.f2()
                                } else {
                                    layoutManager.h2()
                                }
                            }
                        }
                    }
                    (start..end).toList()
                }
                else -> {
                    listOf(visiblePostionRange)
                }
            }


            // Compares list contents, so observers only hear about actual changes.
            if (getPlayablePositionLiveData().value != visiblePositionRangeList) {
                getPlayablePositionLiveData().value = visiblePositionRangeList
            }

            if (getVisiblePositionLiveData().value != visiblePositionRangeList) {
                getVisiblePositionLiveData().value = visiblePositionRangeList
            }

        }
    }

    init {
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(getAdapter())
        recyclerView.setItemAnimator(null)
        recyclerView.n(findPositionScrollListener)
        recyclerView.n(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Returns only once the list is larger than maxCount. A null maxCount means no
                // cap.
                if ((maxCount ?: Int.MAX_VALUE) < getAdapter().currentList.size) return
                // Requests more when currentList.size minus h2 is below 3. The page size falls
                // back to 10.
                if (getAdapter().currentList.size - layoutManager.h2() < 3) {
                    getViewModel().loadMorePage(IxmeRioNetwork.getShortformConfig()?.sdk?.listApiPaginationCount ?: 10, isCurrentVisibleType = true)
                }
            }
        })
        recyclerView.j(itemDecoration())
        if (context is LifecycleOwner) {
            val lifecycle = context as LifecycleOwner
            getViewModel().getShorts().observe(lifecycle) { shorts ->
                val shorts = if (maxCount != null) {
                    shorts.take(maxCount!!)
                } else {
                    shorts
                }
                // Runs after the diff is applied. The full-range payload refresh rebinds unchanged
                // items. F2(0, 0) runs only while there is no load-more response yet. The empty
                // view follows the final list.
                getAdapter().submitList(shorts) {
                    getAdapter().notifyItemRangeChanged(0, getAdapter().itemCount, "payload")
                    if (getViewModel().getMoreResponse().value == null) layoutManager.F2(0, 0)
                    emptyView.visibility = if (getAdapter().currentList.isEmpty()) VISIBLE else INVISIBLE
                }
            }

            getViewModel().getError().observe(lifecycle) {
                (it as? IxmeRioCommonError)?.let { error ->
                    getHandler().onError(
                        context, error
                    )
                } ?: logInfo(it.toString())
            }

            getViewModel().getLoading().observe(lifecycle) {

            }

            // The area order is "HORIZONTAL", the view type string, a JSON array of shortsIds with
            // nulls dropped, then the collection data as JSON. The more-response observer uses the
            // same order.
            getViewModel().getResponse().observe(lifecycle) { response ->
                getHandler().onEvent(context, null, "COLLECTION_SHOW", IxmeRioShortformMessageTemplateInNative(
                    "HORIZONTAL").toMap())

                getViewModel().send(
                    logId = response.srn, eventName = "COLLECTION_SHOW", action = "VIEW", targetType = "COLLECTION"
                    , sessionId = ixmerioSessionId
                    , area = listOf(
                        "HORIZONTAL",
                    viewTypeToString,
                        Gson().toJson(response.shortsList?.mapNotNull{ it.shortsId}),
                        Gson().toJson(IxmeRioShortformCollectionData(
                        shortsCollectionId = shortsCollectionId,
                        hashTags = hashTags,
                        tagSearchOperator = tagSearchOperator,
                        brand = brand,
                        skus = skus,
                        shuffle= getViewModel().getShuffle(),
                    ))
                    ))
            }

            getViewModel().getMoreResponse().observe(lifecycle) { response ->
                getHandler().onEvent(context, null, "COLLECTION_SHOW", IxmeRioShortformMessageTemplateInNative(
                    "HORIZONTAL").toMap())

                getViewModel().send(
                    logId = response.srn, eventName = "COLLECTION_SHOW", action = "VIEW", targetType = "COLLECTION"
                    , sessionId = ixmerioSessionId
                    , area = listOf(
                        "HORIZONTAL",
                        viewTypeToString,
                        Gson().toJson(response.shortsList?.mapNotNull{ it.shortsId}),
                        Gson().toJson(
                            IxmeRioShortformCollectionData(
                                shortsCollectionId = shortsCollectionId,
                                hashTags = hashTags,
                                tagSearchOperator = tagSearchOperator,
                                brand = brand,
                                skus = skus,
                                shuffle= getViewModel().getShuffle(),
                            )
                        )
                    ))
            }


            // Clears the shared restored-holder map when this owner is destroyed.
            lifecycle.lifecycle.a(DestroyLifecycleObserver())
        } else {
            Log.e(
                "IxmeRioShortform", IxmeRioCommonErrorData.REQUIRED_COMPONENT_ACTIVITY.toString()
            )
        }
    }

    /**
     * Declared after init. Init never reads it, and the scroll listener reads it only on later
     * scrolls.
     */
    private var playableType = PlayableType.FIRST

    fun setPlayableType(playableType: PlayableType) {
        this.playableType = playableType
    }



    override fun disablePlayVideos() {
        clear()
        recyclerView.l1(findPositionScrollListener)
        this.onViewDetachedFromWindow()
    }

    /**
     * Calls onScrolled directly so positions are published without waiting for a scroll.
     */
    override fun enablePlayVideos() {
        clear()
        this.onViewAttachedToWindow()
        findPositionScrollListener.onScrolled(recyclerView, recyclerView.scrollX, recyclerView.scrollY)
        recyclerView.l1(findPositionScrollListener)
        recyclerView.n(findPositionScrollListener)
    }

    override fun scrollToTop(isSmooth: Boolean) {
        if (!isSmooth) {
            layoutManager.F2(0, 0)
        } else {
            recyclerView.D1(0)
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        super.setNestedScrollingEnabled(enabled)
        recyclerView.isNestedScrollingEnabled = enabled
    }

    override fun setScrollEnabled(isEnabled: Boolean) {
        // Suppressing layout while disabled blocks scrolling as well.
        recyclerView.suppressLayout(!isEnabled)
    }

    /**
     * IxmeRioShortformCollectionData을 전달하면서 IxmeRioShortformView를 갱신합니다.
     * @param shortsCollectionData IxmeRioShortformCollectionData
     * @param response IxmeRioShortformCollectionResponse
     */
    fun submit(shortsCollectionData: IxmeRioShortformCollectionData?, response: IxmeRioShortformCollectionResponse) {
        getViewModel().submit(shortsCollectionData, response)
    }
}
