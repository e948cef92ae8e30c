/*
 * Shows shortform items as cards in a vertical RecyclerView grid and connects that grid to the
 * inherited adapter, view model and handler. The view model's lists, errors and responses are
 * observed with the hosting context as the LifecycleOwner. Incoming lists are trimmed to maxCount
 * before they go to the adapter. While the user scrolls, one listener publishes the positions of
 * the middle row as playable and visible, and a second listener asks the view model for another
 * page near the end of the list. submit() starts a fresh load, and setSpanCount rebuilds the
 * spacing decoration whenever the number of columns changes.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.extension.dpToPx
import cloud.ixmerio.sdk.common.extension.isTablet
import cloud.ixmerio.sdk.common.extension.logInfo
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

import com.google.gson.Gson

@Keep
class IxmeRioShortformCardTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IxmeRioShortformBaseTypeView(context, attrs, defStyleAttr, IxmeRioShortform.ViewType.CARD_TYPE1) {

    /**
     * Inflates card_type_view into this view on first access, which happens in init. The recycler
     * view and the empty view are looked up inside it.
     */
    private val view: View by lazy {
        inflate(context, R.layout.card_type_view, this)
    }
    private val recyclerView: RecyclerView by lazy {
        view.findViewById<RecyclerView>(R.id.recycler_view)!!
    }
    private val emptyView: View by lazy {
        view.findViewById<View>(R.id.empty_view)!!
    }
    private val layoutManager by lazy {
        // Starts with two columns on a tablet and one on a phone, until setSpanCount replaces
        // this.
        GridLayoutManager(context, context.isTablet().let { if (it) 2 else 1 }, RecyclerView.VERTICAL, false)
    }

    /**
     * Holds the decoration that is currently added, so setSpanCount and addItemDecoration can
     * remove it before adding another and offsets do not stack.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Span count as the caller asked for it, before the tablet adds a column. The decoration uses
     * it to choose between the wide-margin and narrow-margin schemes.
     */
    private var realSpanCount = 1
    private val pagerSnapHelper = PagerSnapHelper()

    // Publishes the row in the middle of the viewport (or the first/last row at the edges) as playable and visible positions.
    private val findPositionScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // At the top this yields the first row, and at the end it yields the last, possibly
            // partial, row. Otherwise it takes the row halfway between the first and last visible
            // rows. With span 2, first visible 4 and last visible 9, the rows are 2 and 4, so the
            // middle row is 3 and the result is [6, 7]. With 7 items at the end, the result is
            // [6].
            val playablePositions = if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) (0 until layoutManager.getSpanCount()).toList()
            else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount -1) ((adapter.itemCount -1)/layoutManager.getSpanCount()*layoutManager.getSpanCount() until adapter.itemCount).toList()
            else (0 until layoutManager.getSpanCount()).map {
                (layoutManager.findFirstVisibleItemPosition() / layoutManager.getSpanCount() + layoutManager.findLastVisibleItemPosition() / layoutManager.getSpanCount()) / 2 * layoutManager.getSpanCount() + it
            }
            // Computed exactly like playablePositions, so both LiveData values always carry the
            // same list.
            val visiblePositions = if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) (0 until layoutManager.getSpanCount()).toList()
            else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount -1) ((adapter.itemCount -1)/layoutManager.getSpanCount()*layoutManager.getSpanCount() until adapter.itemCount).toList()
            else (0 until layoutManager.getSpanCount()).map {
                (layoutManager.findFirstVisibleItemPosition() / layoutManager.getSpanCount() + layoutManager.findLastVisibleItemPosition() / layoutManager.getSpanCount()) / 2 * layoutManager.getSpanCount() + it
            }
            // Assigning only on change keeps observers from firing on every scrolled pixel when
            // the middle row stays the same.
            if (playablePositionLiveData.value != playablePositions) playablePositionLiveData.value =
                playablePositions
            if (visiblePositionLiveData.value != visiblePositions) visiblePositionLiveData.value =
                visiblePositions
        }
    }
    /**
     * Read once at construction, so every trace this view sends carries the same session id.
     */
    private val ixmerioSessionId = IxmeRioCommon.getIxmerioSessionId()

    init {
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        // With no item animator, submitList and the payload refresh in onItems apply without
        // animation.
        recyclerView.setItemAnimator(null)
        recyclerView.addOnScrollListener(findPositionScrollListener)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val max = maxCount
                // Paging stops once the list already holds maxCount items.
                if (max != null && max <= adapter.currentList.size) return
                // Requests the next page once fewer than three items remain after the last visible one.
                if (adapter.currentList.size - layoutManager.findLastVisibleItemPosition() < 3) viewModel.loadMorePage(
                    IxmeRioNetwork.getShortformConfig()?.sdk?.listApiPaginationCount ?: 10,
                    true
                )
            }
        })
        // itemDecoration() also stores the decoration in the field, so setSpanCount can remove it
        // later.
        recyclerView.addItemDecoration(itemDecoration())
        // If the context is not a LifecycleOwner, no observers are registered, so loaded shorts
        // never reach the adapter.
        if (context !is LifecycleOwner) Log.e("IxmeRioShortform", IxmeRioCommonErrorData.REQUIRED_COMPONENT_ACTIVITY.toString())
        else {
            viewModel.shorts.observe(context, ::onItems)
            viewModel.error.observe(context) { throwable ->
                (throwable as? IxmeRioCommonError)?.let {
                    handler.onError(context, it)
                } ?: logInfo(throwable.toString())
            }
            viewModel.loading.observe(context) { }
            // Each first-page response sends COLLECTION_SHOW to the handler and a trace. The trace
            // holds this response's shorts ids and the current filter (collection, tags, operator,
            // brands, skus, shuffle) as JSON.
            viewModel.response.observe(context) { response ->
                handler.onEvent(
                    context = context,
                    callback = null,
                    command = "COLLECTION_SHOW",
                    payload = IxmeRioShortformMessageTemplateInNative("CARD").toMap()
                )
                viewModel.sendEventTrace(
                    srn = response.srn,
                    eventName = "COLLECTION_SHOW",
                    eventType = "VIEW",
                    eventCategory = "COLLECTION",
                    ixmerioSessionId = ixmerioSessionId,
                    values = listOf(
                        "CARD",
                        getViewTypeToString(),
                        Gson().toJson(response.shortsList?.mapNotNull { it.shortsId }),
                        Gson().toJson(
                            IxmeRioShortformCollectionData(
                                shortsCollectionId = shortsCollectionId,
                                tags = getHashTags(),
                                tagSearchOperator = tagSearchOperator,
                                brands = getBrand(),
                                skus = skus,
                                shuffle = viewModel.shuffle
                            )
                        )
                    )
                )
            }
            // Same as the first-page case, but the ids in the trace come only from the newly
            // loaded page.
            viewModel.moreResponse.observe(context) { response ->
                handler.onEvent(
                    context = context,
                    callback = null,
                    command = "COLLECTION_SHOW",
                    payload = IxmeRioShortformMessageTemplateInNative("CARD").toMap()
                )
                viewModel.sendEventTrace(
                    srn = response.srn,
                    eventName = "COLLECTION_SHOW",
                    eventType = "VIEW",
                    eventCategory = "COLLECTION",
                    ixmerioSessionId = ixmerioSessionId,
                    values = listOf(
                        "CARD",
                        getViewTypeToString(),
                        Gson().toJson(response.shortsList?.mapNotNull { it.shortsId }),
                        Gson().toJson(
                            IxmeRioShortformCollectionData(
                                shortsCollectionId = shortsCollectionId,
                                tags = getHashTags(),
                                tagSearchOperator = tagSearchOperator,
                                brands = getBrand(),
                                skus = skus,
                                shuffle = viewModel.shuffle
                            )
                        )
                    )
                )
            }
        }
    }

    private fun onItems(list: List<IxmeRioShortformData>) {
        // A null maxCount keeps the whole list. With maxCount 5 and 8 items, only the first 5 are
        // shown.
        val newList =  maxCount?.let { list.take(it) } ?: list
        adapter.submitList(newList) {
            // Runs after the diff is committed and rebinds every item with a payload, so cards
            // already on screen refresh too.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "payload")
            // A null moreResponse means no extra page has loaded yet, so this is a first page and
            // the list jumps to the top. After paging, the scroll position is kept.
            if (viewModel.moreResponse.value == null) layoutManager.scrollToPositionWithOffset(0, 0)
            // INVISIBLE rather than GONE keeps the empty view's layout space.
            emptyView.visibility = if (adapter.currentList.isEmpty()) View.VISIBLE else View.INVISIBLE
        }
    }

    // Spacing depends on the requested span count and on the item's column.
    private fun itemDecoration() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val px: (Int) -> Int = { it.dpToPx(view.context).toInt() }
            // Uses the layout's span count, which includes the tablet's extra column. With
            // realSpanCount 1 on a tablet the span is 2, so position 3 is column 1 and gets 16dp
            // on the left and 32dp on the right.
            val column = parent.getChildAdapterPosition(view) % spanCount
            // A requested single column gets 32dp outer margins; other counts use 16dp outer
            // margins and narrower inner gaps.
            if (realSpanCount == 1) {
                when {
                    spanCount == 1 -> {
                        outRect.top = px(16)
                        outRect.bottom = px(16)
                        outRect.left = px(32)
                        outRect.right = px(32)
                    }

                    column == 0 -> {
                        outRect.top = px(16)
                        outRect.bottom = px(16)
                        outRect.left = px(32)
                        outRect.right = px(16)
                    }

                    column == spanCount - 1 -> {
                        outRect.top = px(16)
                        outRect.bottom = px(16)
                        outRect.left = px(16)
                        outRect.right = px(32)
                    }

                    else -> {
                        outRect.top =px(16)
                        outRect.bottom = px(16)
                        outRect.left = px(24)
                        outRect.right = px(24)
                    }
                }
            } else {
                when {
                    // The column != 0 check sends a single-column layout to the else branch. With
                    // span 2, column 0 gets 16/4 and column 1 gets 4/16, which leaves an 8dp gap
                    // between cards.
                    column != 0 && column == spanCount - 1 -> {
                        outRect.top = px(16)
                        outRect.bottom = px(16)
                        outRect.left = px(4)
                        outRect.right = px(16)
                    }

                    // Middle columns appear only when the span is at least 3, for example
                    // realSpanCount 2 on a tablet.
                    column != 0 -> {
                        outRect.top = px(16)
                        outRect.bottom = px(16)
                        outRect.left = px(10)
                        outRect.right = px(10)
                    }

                    else -> {
                        outRect.top = px(16)
                        outRect.bottom = px(16)
                        outRect.left = px(16)
                        outRect.right = px(4)
                    }
                }
            }
        }
    }.also { itemDecoration = it }

    /**
     * Calling the listener once publishes positions right away, without waiting for a scroll; it
     * ignores the dx and dy it receives. Removing the listener before adding it keeps it from
     * being registered twice.
     */
    override fun enablePlayVideos() {
        clear()
        onViewAttachedToWindow()
        findPositionScrollListener.onScrolled(recyclerView, recyclerView.scrollX, recyclerView.scrollY)
        recyclerView.removeOnScrollListener(findPositionScrollListener)
        recyclerView.addOnScrollListener(findPositionScrollListener)
    }

    /**
     * Once the listener is removed, scrolling no longer updates the playable or visible positions.
     */
    override fun disablePlayVideos() {
        clear()
        recyclerView.removeOnScrollListener(findPositionScrollListener)
        onViewDetachedFromWindow()
    }

    /**
     * Reloads the list after the view hierarchy restores saved state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchRestoreInstanceState(container)
        if (container == null) return
        submit()
    }

    /**
     * Does nothing without an access key. Otherwise it clears the list and requests the first
     * page, using listApiInitializeCount (default 10), shuffle set to true, and the current
     * filters.
     */
    override fun submit() {
        IxmeRioCommon.getAccessKey().let {
            if (it != null) {
                clear()
                viewModel.loadShorts(
                    collectionId = shortsCollectionId,
                    count = (IxmeRioNetwork.getShortformConfig()?.sdk?.listApiInitializeCount ?: 10),
                    startReference = null,
                    shuffleOverride = null,
                    shuffle = true,
                    tags = getHashTags(),
                    tagSearchOperator = tagSearchOperator,
                    brands = getBrand(),
                    skus = skus
                )
            }
        }
    }

    /**
     * The smooth path animates; the other path jumps straight to the first item.
     */
    override fun scrollToTop(isSmooth: Boolean) {
        if (isSmooth) recyclerView.smoothScrollToPosition(0)
        else layoutManager.scrollToPositionWithOffset(0, 0)
    }

    override fun setScrollEnabled(isEnabled: Boolean) {
        // suppressLayout blocks layout passes and scrolling while scrolling is disabled.
        recyclerView.suppressLayout(!isEnabled)
    }

    /**
     * The effective column count, including the tablet's extra column.
     */
    val spanCount: Int get() = layoutManager.getSpanCount()

    fun setViewType(type: IxmeRioShortform.CardViewType) {
        // Any other CardViewType leaves the adapter's type unchanged.
        val resolvedType = when (type) {
            IxmeRioShortform.CardViewType.CARD_TYPE0 -> IxmeRioShortform.ViewType.CARD_TYPE0
            IxmeRioShortform.CardViewType.CARD_TYPE1 -> IxmeRioShortform.ViewType.CARD_TYPE1
            IxmeRioShortform.CardViewType.CARD_TYPE2 -> IxmeRioShortform.ViewType.CARD_TYPE2
            else -> return
        }
        adapter.setViewType(resolvedType)
    }

    fun setSpanCount(spanCount: Int) {
        realSpanCount = spanCount
        // A tablet adds one column, so setSpanCount(1) gives two columns on a tablet.
        layoutManager.setSpanCount(if (context.isTablet()) (spanCount + 1) else spanCount)
        // The old decoration is removed first; otherwise its offsets would add to the new ones.
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        recyclerView.addItemDecoration(itemDecoration())
    }

    fun setVisibleDescription(visible: Boolean) {
        visibleDescriptionLiveData.value = visible
    }

    /**
     * Replaces the current decoration. A later setSpanCount removes this one and puts the built-in
     * decoration back.
     */
    fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration = decor
        recyclerView.addItemDecoration(decor)
    }

    /**
     * PagerSnapHelper snaps the list to one item at a time.
     */
    fun enableSnap() {
        pagerSnapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Attaching to null detaches the snap helper from the recycler view.
     */
    fun disableSnap() {
        pagerSnapHelper.attachToRecyclerView(null)
    }

}
