/*
 * Shows shortform items as a vertical grid in a RecyclerView, loading pages through the inherited
 * viewModel and pushing the results into the inherited adapter. When the host context is a
 * LifecycleOwner, the init block subscribes to the viewModel's LiveData, so list updates, errors
 * and analytics events flow back into the view. A scroll listener works out which grid row counts
 * as visible or playable and publishes it through two LiveData values. A second listener requests
 * further pages near the end of the list. The column count and item spacing depend on spanCount,
 * realSpanCount and whether the device is a tablet.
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
import com.google.gson.Gson

/**
 * Vertical grid variant of the base type view, created with VERTICAL_TYPE1 as its initial view
 * type.
 */
@Keep
class IxmeRioShortformVerticalTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    IxmeRioShortformBaseTypeView(context, attrs, defStyleAttr, IxmeRioShortform.ViewType.VERTICAL_TYPE1) {
    /**
     * Holds the decoration currently attached, so it can be removed before a new one is added and
     * spacing is not applied twice.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Inflates the layout into this view on first access; every view lookup below goes through it.
     */
    private val view by lazy {
        inflate(context, R.layout.view_shortform_vertical, this)
    }

    private val recyclerView by lazy {
        view.findViewById<RecyclerView>(R.id.recyclerView)!!
    }
    private val emptyView by lazy {
        view.findViewById<View>(R.id.emptyView)!!
    }
    private val layoutManager by lazy{
        // Starts with 3 columns on tablets and 2 otherwise; the spanCount setter changes this
        // later.
        GridLayoutManager(context,  if(context.isTablet()) 3 else 2, GridLayoutManager.VERTICAL, false)
    }
    /**
     * The column count the caller asked for, without the extra tablet column; the item decoration
     * reads it to choose margins.
     */
    private var realSpanCount = 2

    /**
     * Not attached until enableSnap is called.
     */
    private val pagerSnapHelper = PagerSnapHelper()
    /**
     * Publishes a whole grid row of adapter positions. Both lists are built the same way and only
     * assigned when they change, so observers are not notified on every scroll pixel.
     */
    private val findPositionScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // First row at the top, last row at the end, otherwise the row in the middle of the visible range
            val visiblePosition = if(layoutManager.findFirstCompletelyVisibleItemPosition()==0){
                (0 until layoutManager.spanCount).toList()
            }else if((layoutManager.findLastCompletelyVisibleItemPosition() != adapter.itemCount-1)){
                (0 until layoutManager.spanCount).map { offset->
                    ((layoutManager.findFirstVisibleItemPosition()/layoutManager.spanCount+layoutManager.findLastVisibleItemPosition()/layoutManager.spanCount)/2)*layoutManager.spanCount + offset
                }
            }else{
                (((adapter.itemCount-1)/layoutManager.spanCount*layoutManager.spanCount until adapter.itemCount)).toList()
            }
            val playablePositions = if(layoutManager.findFirstCompletelyVisibleItemPosition()==0){
                (0 until layoutManager.spanCount).toList()
            }else if((layoutManager.findLastCompletelyVisibleItemPosition() != adapter.itemCount-1)){
                (0 until layoutManager.spanCount).map { offset->
                    ((layoutManager.findFirstVisibleItemPosition()/layoutManager.spanCount+layoutManager.findLastVisibleItemPosition()/layoutManager.spanCount)/2)*layoutManager.spanCount + offset
                }
            }else{
                (((adapter.itemCount-1)/layoutManager.spanCount*layoutManager.spanCount until adapter.itemCount)).toList()
            }
            if (playablePositionLiveData.value != playablePositions) {
                playablePositionLiveData.value = playablePositions
            }
            if (visiblePositionLiveData.value != visiblePosition) {
                visiblePositionLiveData.value = visiblePosition
            }

        }
    }

    /**
     * Read once when the view is built and reused for every event trace this view sends.
     */
    private val ixmerioSessionId = IxmeRioCommon.getIxmerioSessionId()
    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Without item animations, the payload-based range change after each submit does not
        // trigger change animations.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(findPositionScrollListener)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A null maxCount counts as Int.MAX_VALUE, so paging continues until the list
                // reaches maxCount.
                if((maxCount?:Int.MAX_VALUE) <= adapter.currentList.size){
                    return
                }
                // Load the next page when close to the end of the list
                if (adapter.currentList.size - layoutManager.findLastVisibleItemPosition() < 3) {
                    viewModel.loadMorePage(IxmeRioNetwork.getShortformConfig()?.sdk?.listApiPaginationCount?:10, true)

                }
            }
        })
        // itemDecoration() also stores the new decoration in the itemDecoration field.
        recyclerView.addItemDecoration(itemDecoration())

        // Observers are only registered when the context is a LifecycleOwner; otherwise the error
        // is logged and the view never receives data.
        if (context is LifecycleOwner){
            val b = context as? LifecycleOwner
            b?.let { activity ->
                viewModel.shorts.observe(activity) { shorts ->
                    val limitedShorts = maxCount?.toInt()?.let { shorts.take(it) } ?: shorts
                    adapter.submitList(limitedShorts) {
                        // Runs after the diff is applied and rebinds every item with a payload, so
                        // bound holders refresh even when the diff treats items as unchanged.
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "payload")
                        // Only jumps to the top while no load-more response has arrived, so
                        // appending a page keeps the current scroll position.
                        if (viewModel.moreResponse.value == null) layoutManager.scrollToPositionWithOffset(0,0)
                        // INVISIBLE rather than GONE keeps the empty view's space in the layout.
                        emptyView.visibility = if (adapter.currentList.isEmpty()) View.VISIBLE else View.INVISIBLE
                    }
                }
                viewModel.error.observe(activity) {
                    if (it is IxmeRioCommonError) {
                       handler.onError(context, it)
                    } else {
                        logInfo(it.toString())
                    }
                }
                viewModel.loading.observe(activity) { loading ->

                }
                // Each initial response reports a COLLECTION_SHOW event to the handler and sends a
                // trace with the shown short ids and the current query parameters serialized as
                // JSON.
                viewModel.response.observe(activity) {
                    handler.onEvent(
                        context,
                        null,
                        "COLLECTION_SHOW",
                        IxmeRioShortformMessageTemplateInNative("VERTICAL").toMap()
                    )

                    viewModel.sendEventTrace(
                        it.srn,
                        "COLLECTION_SHOW",
                        "VIEW",
                        "COLLECTION",
                        ixmerioSessionId = ixmerioSessionId,
                        values = listOf(
                            "VERTICAL",
                            getViewTypeToString(),
                            Gson().toJson(it.shortsList?.mapNotNull { it.shortsId }).toString(),
                            Gson().toJson(IxmeRioShortformCollectionData(
                                shortsCollectionId = shortsCollectionId,
                                tags = getHashTags(),
                                tagSearchOperator = tagSearchOperator,
                                brands = getBrand(),
                                skus = skus,
                                shuffle = viewModel.shuffle)
                            )
                        ),
                    )
                }
                // Load-more responses report the same COLLECTION_SHOW event and trace as the
                // initial response, using that page's short ids.
                viewModel.moreResponse.observe(activity) {
                    handler.onEvent(
                        context,
                        null,
                        "COLLECTION_SHOW",
                        IxmeRioShortformMessageTemplateInNative("VERTICAL").toMap()
                    )

                    viewModel.sendEventTrace(
                        it.srn,
                        "COLLECTION_SHOW",
                        "VIEW",
                        "COLLECTION",
                        ixmerioSessionId = ixmerioSessionId,
                        values = listOf(
                            "VERTICAL",
                            getViewTypeToString(),
                            Gson().toJson(it.shortsList?.mapNotNull { it.shortsId }).toString(),
                            Gson().toJson(IxmeRioShortformCollectionData(
                                shortsCollectionId = shortsCollectionId,
                                tags = getHashTags(),
                                tagSearchOperator = tagSearchOperator,
                                brands = getBrand(),
                                skus = skus,
                                shuffle = viewModel.shuffle)
                            )
                        ),
                    )
                }
            }
        } else {
            Log.e("IxmeRioShortform",IxmeRioCommonErrorData.REQUIRED_COMPONENT_ACTIVITY.toString())
        }
    }
    /**
     * Replaces the current decoration instead of stacking it on top of the previous one.
     */
    fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration = decor
        recyclerView.addItemDecoration(decor)
    }

    /**
     * Clears state and stops publishing visible and playable positions until enablePlayVideos is
     * called.
     */
    override fun disablePlayVideos() {
        clear()
        recyclerView.removeOnScrollListener(findPositionScrollListener)
        onViewDetachedFromWindow()
    }

    fun disableSnap() {
        pagerSnapHelper.attachToRecyclerView(null)
    }

    /**
     * Once the saved state has been restored, the content is requested again through submit.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchRestoreInstanceState(container)
        container ?: return
        submit()
    }

    /**
     * Calls onScrolled by hand so positions are published at once without waiting for a scroll.
     * Removing before adding keeps the listener registered only once.
     */
    override fun enablePlayVideos() {
        clear()
        onViewAttachedToWindow()
        findPositionScrollListener.onScrolled(recyclerView, recyclerView.scrollX, recyclerView.scrollY)
        recyclerView.removeOnScrollListener(findPositionScrollListener)
        recyclerView.addOnScrollListener(findPositionScrollListener)
    }

    fun enableSnap() {
        pagerSnapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Reads the actual column count. Writing it adds one column on tablets, so setting 2 gives 3
     * columns there, then rebuilds the decoration for the new count.
     */
    var spanCount: Int
        get() = layoutManager.spanCount
        set(value) {
            realSpanCount = value
            layoutManager.spanCount = if(context.isTablet()) value + 1 else value
            itemDecoration?.let { recyclerView.removeItemDecoration(it) }
            recyclerView.addItemDecoration(itemDecoration())
        }

    override fun scrollToTop(isSmooth: Boolean) {
        if (isSmooth) recyclerView.smoothScrollToPosition(0)
        else layoutManager.scrollToPositionWithOffset(0,0)
    }

    /**
     * suppressLayout(true) blocks scrolling and layout passes until it is enabled again.
     */
    override fun setScrollEnabled(isEnabled: Boolean) {
        recyclerView.suppressLayout(!isEnabled)
    }

    /**
     * Maps card types 0 to 2 onto vertical types 0 to 2; any other card type leaves the adapter
     * unchanged.
     */
    fun setViewType(type: IxmeRioShortform.CardViewType){
        val mappedType = when(type){
            IxmeRioShortform.CardViewType.CARD_TYPE0->IxmeRioShortform.ViewType.VERTICAL_TYPE0
            IxmeRioShortform.CardViewType.CARD_TYPE1->IxmeRioShortform.ViewType.VERTICAL_TYPE1
            IxmeRioShortform.CardViewType.CARD_TYPE2-> IxmeRioShortform.ViewType.VERTICAL_TYPE2
            else -> return
        }
        adapter.setViewType(mappedType)
    }

    /**
     * Does nothing while no access key is set. Otherwise it clears the view and loads the first
     * page with listApiInitializeCount items (10 if unset), shuffled and without a start
     * reference.
     */
    override fun submit() {
        if(IxmeRioCommon.getAccessKey() != null){
            clear()
            viewModel.loadShorts(
                collectionId = shortsCollectionId,
                count = IxmeRioNetwork.getShortformConfig()?.sdk?.listApiInitializeCount?:10,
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

    /**
     * Builds a spacing decoration from the column index (position % spanCount) and records it in
     * the itemDecoration field.
     */
    private fun itemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                when(realSpanCount){
                    1->{
                        // With realSpanCount 1, phones have one column and tablets two, because
                        // the setter adds the extra tablet column.
                        when(spanCount){
                            1->{
                                outRect.top = 8.dpToPx(view.context).toInt()
                                outRect.bottom = 8.dpToPx(view.context).toInt()
                                outRect.left = 16.dpToPx(view.context).toInt()
                                outRect.right = 16.dpToPx(view.context).toInt()
                            }
                            else->{
                                // With two columns, column 0 gets 16dp left and 6dp right, and
                                // column 1 matches the spanCount-1 branch with 11dp on both sides.
                                if(position%spanCount==0){
                                    outRect.top = 8.dpToPx(view.context).toInt()
                                    outRect.bottom = 8.dpToPx(view.context).toInt()
                                    outRect.left = 16.dpToPx(view.context).toInt()
                                    outRect.right = 6.dpToPx(view.context).toInt()
                                }else if(position%spanCount==spanCount-1){
                                    outRect.top = 8.dpToPx(view.context).toInt()
                                    outRect.bottom = 8.dpToPx(view.context).toInt()
                                    outRect.left = 11.dpToPx(view.context).toInt()
                                    outRect.right = 11.dpToPx(view.context).toInt()
                                }else{
                                    outRect.top = 8.dpToPx(view.context).toInt()
                                    outRect.bottom = 8.dpToPx(view.context).toInt()
                                    outRect.left = 5.dpToPx(view.context).toInt()
                                    outRect.right = 16.dpToPx(view.context).toInt()
                                }
                            }
                        }
                    }
                    else->{
                        // Example with 3 columns: column 0 gets 16/4dp, column 2 gets 4/16dp, and
                        // column 1 gets 10/10dp, with 8dp above and below every item.
                        if(position%spanCount==0){
                            outRect.top = 8.dpToPx(view.context).toInt()
                            outRect.bottom = 8.dpToPx(view.context).toInt()
                            outRect.left = 16.dpToPx(view.context).toInt()
                            outRect.right = 4.dpToPx(view.context).toInt()
                        }else if(position%spanCount==spanCount-1){
                            outRect.top = 8.dpToPx(view.context).toInt()
                            outRect.bottom = 8.dpToPx(view.context).toInt()
                            outRect.left = 4.dpToPx(view.context).toInt()
                            outRect.right = 16.dpToPx(view.context).toInt()
                        }else{
                            outRect.top = 8.dpToPx(view.context).toInt()
                            outRect.bottom = 8.dpToPx(view.context).toInt()
                            outRect.left = 10.dpToPx(view.context).toInt()
                            outRect.right = 10.dpToPx(view.context).toInt()
                        }
                    }
                }
            }
        }.also {
            itemDecoration = it
        }
    }
}
