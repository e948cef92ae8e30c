/*
 * An abstract ConstraintLayout base for shortform list views that keeps display settings and UI
 * signals in LiveData fields and exposes them to an IxmeRioShortformAdapter through an anonymous
 * ShortformViewHost. Public setters either write into those fields or pass filter values
 * (collection id, skus, tags, brands) straight to the adapter. Item callbacks run the other way:
 * host lambdas write into internal OneShotLiveData fields, and the init block observes several of
 * them and forwards them to the current handler. The lazily built view model holds the shorts
 * buffer and sends event traces. The context must be a LifecycleOwner for the view model, the
 * observers and getLifecycleOwner to work.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.utils.OneShotLiveData
import cloud.ixmerio.sdk.common.utils.IxmeRioDataSaver
import cloud.ixmerio.sdk.network.IxmeRioShortformServiceImpl
import cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
abstract class IxmeRioShortformBaseTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    type: IxmeRioShortform.ViewType
): ConstraintLayout(context,attrs,defStyleAttr), IxmeRioShortformSubmitListener,IxmeRioShortformPlayEnableListener,IxmeRioShortformScrollableListener,IxmeRioShortformScrollEnabledListener {
    protected
    /**
     * Created on first access, not at construction. Throws IxmeRioCommonError with
     * REQUIRED_COMPONENT_ACTIVITY, after logging it, when the view's context is not a
     * LifecycleOwner.
     */
    val viewModel by lazy {
        (context as? LifecycleOwner)?.lifecycle?.let {
            // Each view builds its own view model, giving it the context's lifecycle and a new
            // service instance.
            IxmeRioShortformViewModel(it, IxmeRioShortformServiceImpl())
        } ?: run {
            // The error is logged before it is thrown, so it appears in the log even if a caller
            // catches it.
            val err = IxmeRioCommonErrorData.REQUIRED_COMPONENT_ACTIVITY
            Log.e("IxmeRioShortform", err.toString())
            throw IxmeRioCommonError(err)
        }
    }

    /**
     * The adapter is created during construction, before the LiveData fields declared below. Each
     * host getter reads its field only when called, so those fields are reached when the adapter
     * asks for them, not when this object is built.
     */
    protected val adapter = IxmeRioShortformAdapter(object :
        ShortformViewHost {
        override val handler: IxmeRioShortformHandler
            get() = this@IxmeRioShortformBaseTypeView.handler

        // Reading this forces the lazy viewModel, so it throws IxmeRioCommonError when the context
        // is not a LifecycleOwner.
        override val firstShortsIdLiveData: LiveData<String>
            get() = this@IxmeRioShortformBaseTypeView.viewModel.firstShortsId
        override val radiusLiveData: LiveData<Float?>
            get() = this@IxmeRioShortformBaseTypeView.radiusLiveData

        override val visibleTitleLiveData: LiveData<Boolean>
            get() =  this@IxmeRioShortformBaseTypeView.visibleTitleLiveData
        override val visibleViewCountLiveData: LiveData<Boolean>
            get() =  this@IxmeRioShortformBaseTypeView.visibleViewCountLiveData
        override val visibleProductCountLiveData: LiveData<Boolean>
            get() =  this@IxmeRioShortformBaseTypeView.visibleProductCountLiveData
        override val visibleDescriptionLiveData: LiveData<Boolean>
            get() =  this@IxmeRioShortformBaseTypeView.visibleDescriptionLiveData
        override val visibleBrandLiveData: LiveData<Boolean>
            get() =  this@IxmeRioShortformBaseTypeView.visibleBrandLiveData
        override val visibleBackButtonLiveData: LiveData<Boolean>
            get() = this@IxmeRioShortformBaseTypeView.visibleBackButtonLiveData
        override val backgroundColorLiveData: LiveData<Int?>
            get() = this@IxmeRioShortformBaseTypeView.backgroundColorLiveData

        override fun getType(): IxmeRioShortform.ViewType {
            return type
        }

        override val shuffleLiveData: LiveData<Boolean>
            get() = this@IxmeRioShortformBaseTypeView.isShuffleLiveData
        override val commentLiveData: LiveData<String>
            get() = this@IxmeRioShortformBaseTypeView.commentLiveData
        // Each read of this property returns a new lambda that writes the flag into
        // focusCommentInputLiveData; the write listeners below work the same way.
        override val focusCommentInputListener: (Boolean) -> Unit
            get() = {
                focusCommentInputLiveData.value = it
            }
        override val writeCommentListener: (Boolean)->Unit
            get() = {
                writeCommentLiveData.value = it
            }

        override val shownCommentInputLiveData: LiveData<Boolean>
            get() = this@IxmeRioShortformBaseTypeView.shownCommentInputLiveData
        override val showCommentInputListener: (Boolean) -> Unit
            get() = {
                showCommentInputLiveData.value = it
            }
        override val onBackPressedLiveData: LiveData<Any?>
            get() = this@IxmeRioShortformBaseTypeView.onBackPressedLiveData

        override val keyboardHeightLiveData: LiveData<Int>
            get() = this@IxmeRioShortformBaseTypeView.keyboardHeightLiveData
        override val commentInputHeightLiveData: LiveData<Int>
            get() = this@IxmeRioShortformBaseTypeView.commentInputHeightLiveData


        override fun getConfigurationChangedLiveData(): LiveData<Boolean>
            = this@IxmeRioShortformBaseTypeView.configurationChangedLiveData

        override fun getAttachedToWindowLiveData(): LiveData<Boolean>
            = this@IxmeRioShortformBaseTypeView.attachedToWindowLiveData
        override fun getDetachedToWindowLiveData(): LiveData<Boolean>
            = this@IxmeRioShortformBaseTypeView.detachedToWindowLiveData

        override fun getReferrerLiveData(): LiveData<String?>
            = this@IxmeRioShortformBaseTypeView.referrerLiveData
        override fun getPlayablePositionLiveData(): LiveData<List<Int>>
            = this@IxmeRioShortformBaseTypeView.playablePositionLiveData
        override fun getVisiblePositionLiveData(): LiveData<List<Int>>
            = this@IxmeRioShortformBaseTypeView.visiblePositionLiveData

        // A null item does nothing. Otherwise the tap is reported twice: to the handler as
        // COLLECTION_CLICK_ITEM with a null web view, and as a trace tagged with the collection
        // srn and the item's srn as its only value. The collection srn is null if the view model
        // has no response yet.
        override val onClickListener: (shortsData: IxmeRioShortformData?, position: Int, ixmerioSessionId: String) -> Unit
            get() = {
                shortsData, position,ixmerioSessionId ->
                shortsData?.let {
                    handler.onEvent(context,null, "COLLECTION_CLICK_ITEM"
                        ,IxmeRioShortformMessageShortsInNative(it,position).toMap())
                    viewModel.sendEventTrace(viewModel.response.value?.srn,"COLLECTION_CLICK_ITEM","UI","COLLECTION",ixmerioSessionId = ixmerioSessionId,values = listOf(it.srn))
                }
                Unit
            }
        override val enableSwipeDownLiveDataListener: ((Boolean) -> Unit)
            get() = {
                enableSwipeDownLiveData.value = it
            }

        override fun getOnShortsAttachedListener(): (IxmeRioShortformData) -> Unit
            = {
                onShortsAttachedLiveData.value = it
            }
        override fun getOnShortsDetachedListener(): (IxmeRioShortformData) -> Unit
            = {
                onShortsDetachedLiveData.value = it
            }
        override fun getShortsCurrentListLiveData(): LiveData<List<IxmeRioShortformData>>
            = this@IxmeRioShortformBaseTypeView.shortsCurrentListLiveData

        override val volumeMuteLiveData: LiveData<Boolean>
            get() = this@IxmeRioShortformBaseTypeView.volumeMuteLiveData

        override fun getPlayOnlyWifiLiveData(): LiveData<Boolean>
            = this@IxmeRioShortformBaseTypeView.playOnlyWifiLiveData

        override fun getVideoInitializedListener(): (IxmeRioShortformData) -> Unit
            = {
                this@IxmeRioShortformBaseTypeView.videoInitializedListener?.invoke(it)
            }

        // Items that report removal go through the same remove path as outside callers.
        override fun getShortsRemovedListener(): (String) -> Unit
            = {
                remove(it)
            }

        override fun getBannerDataListener(): (IxmeRioShortformIdentifier, String) -> Unit = {
            shortsIdentifier,bannerId ->
            bannerDataLiveData.value = Pair(shortsIdentifier,bannerId)
        }
        override fun getProductDataListener(): (IxmeRioShortformIdentifier, IxmeRioShortformProductData) -> Unit = {
            shortsIdentifier,product ->
            productDataLiveData.value = Pair(shortsIdentifier,product)
        }
        override fun getShareDataListener(): (Context,IxmeRioShortformShareData) -> Unit = {
                context,shareData ->
            shareDataLiveData.value = Pair(context,shareData)
        }
        override fun getShareUrlListener(): (Context,String) -> Unit = {
                context,url ->
            shareUrlLiveData.value = Pair(context,url)
        }
        override fun getOnEventDataListener(): (IxmeRioShortformOnEventData) -> Unit = {
                data ->
            onEventLiveData.value = data
        }
        // This is an unchecked cast, so it throws ClassCastException if the context is not a
        // LifecycleOwner, unlike viewModel's IxmeRioCommonError.
        override fun getLifecycleOwner(): LifecycleOwner {
            return context as LifecycleOwner
        }

        // Glide.with(View) ties image loading to the lifecycle of the fragment or activity hosting
        // this view.
        override fun getRequestManager(): RequestManager
            = Glide.with(this@IxmeRioShortformBaseTypeView)

    })

    protected val shortsCurrentListLiveData = MutableLiveData<List<IxmeRioShortformData>>(listOf())

    private val radiusLiveData = MutableLiveData<Float?>(null)
    protected val playablePositionLiveData = MutableLiveData<List<Int>>(listOf())
    protected val visiblePositionLiveData = MutableLiveData<List<Int>>(listOf())
    private val visibleViewCountLiveData = MutableLiveData<Boolean>(true)
    private val visibleProductCountLiveData = MutableLiveData<Boolean>(true)
    private val visibleTitleLiveData = MutableLiveData<Boolean>(true)
    protected val visibleDescriptionLiveData = MutableLiveData<Boolean>(true)
    private val visibleBrandLiveData = MutableLiveData<Boolean>(true)
    protected val visibleBackButtonLiveData = MutableLiveData<Boolean>(false)
    /**
     * This is the card background until setCardBackgroundColor replaces it. The type is nullable,
     * but this class only ever sets non-null values.
     */
    private val backgroundColorLiveData = MutableLiveData<Int?>(Color.parseColor("#CBCBCB"))
    protected val isShuffleLiveData = MutableLiveData<Boolean>(false)
    protected val commentLiveData = MutableLiveData("")
    /**
     * The one-shot fields have no initial value, so observers get nothing until a setter or an
     * item writes one.
     */
    private val shownCommentInputLiveData = OneShotLiveData<Boolean>()
    protected val keyboardHeightLiveData = MutableLiveData<Int>(0)
    protected val commentInputHeightLiveData = MutableLiveData<Int>(0)
    private val playOnlyWifiLiveData = MutableLiveData(false)
    private val volumeMuteLiveData = OneShotLiveData<Boolean>()
    protected val onBackPressedLiveData = OneShotLiveData<Any?>()
    private val configurationChangedLiveData = OneShotLiveData<Boolean>()
    private val attachedToWindowLiveData = OneShotLiveData<Boolean>()
    private val detachedToWindowLiveData = OneShotLiveData<Boolean>()
    private val referrerLiveData = OneShotLiveData<String?>()

    /**
     * Host lambdas write into these internal fields. Only the event, share, attach, detach,
     * product and banner fields are observed in this class; the swipe and comment fields are left
     * for other code in the module.
     */
    internal val enableSwipeDownLiveData = OneShotLiveData<Boolean>()


    internal val onShortsAttachedLiveData = OneShotLiveData<IxmeRioShortformData>()
    internal val onShortsDetachedLiveData = OneShotLiveData<IxmeRioShortformData>()
    internal val showCommentInputLiveData = OneShotLiveData<Boolean>()
    internal val focusCommentInputLiveData = OneShotLiveData<Boolean>()
    internal val writeCommentLiveData = OneShotLiveData<Boolean>()
    internal val productDataLiveData = OneShotLiveData<Pair<IxmeRioShortformIdentifier, IxmeRioShortformProductData>>()
    internal val bannerDataLiveData = OneShotLiveData<Pair<IxmeRioShortformIdentifier, String>>()
    internal val onEventLiveData = OneShotLiveData<IxmeRioShortformOnEventData?>()
    internal val shareDataLiveData = OneShotLiveData<Pair<Context,IxmeRioShortformShareData>>()
    internal val shareUrlLiveData = OneShotLiveData<Pair<Context,String>>()

    /**
     * What the shortforms report reaches this view's handler: events, shares, taps on products
     * and banners, and shortforms coming into and out of view.
     */
    init {
        (context as? LifecycleOwner)?.let { owner ->
            onEventLiveData.observe(owner) { data ->
                data ?: return@observe
                // The handler is read on each event, so a handler set later with setHandler still
                // receives events.
                handler.onEvent(data.activity, data.webView, data.command, data.payload)
            }
            shareDataLiveData.observe(owner) { (context, data) -> handler.onShare(context, data) }
            shareUrlLiveData.observe(owner) { (context, url) -> handler.onShare(context, url) }
            onShortsAttachedLiveData.observe(owner) { handler.onShortsAttached(it) }
            onShortsDetachedLiveData.observe(owner) { handler.onShortsDetached(it) }
            // When the handler has no product listener, the tap is dropped; banner taps below are
            // handled the same way.
            productDataLiveData.observe(owner) { (identifier, product) ->
                handler.onClickProductListener?.onClick(context, identifier, product)
            }
            bannerDataLiveData.observe(owner) { (identifier, url) ->
                handler.onClickBannerListener?.onClick(context, identifier, url)
            }
        }
    }

    /**
     * Kept here only so getHashTags can return it; the adapter is told separately through setTags.
     */
    private var hashTags: List<String>? = null

    fun getHashTags(): List<String>? = hashTags

    /**
     * setMaxCount only stores this value; it is not passed to the adapter here. It is protected so
     * subclasses can read it.
     */
    protected var maxCount: Int? = null

    private var brandsList: List<String>? = null

    /**
     * The private setter means this changes only through setHashTags, which keeps it in step with
     * the adapter.
     */
    var tagSearchOperator: IxmeRioShortformTagSearchOperator? = null
        private set


    /**
     * The view starts with a default handler. Both the host and the init observers read this
     * property at call time rather than capturing it.
     */
    var handler : IxmeRioShortformHandler = IxmeRioShortformHandler()
        private set

    fun setHandler(handler: IxmeRioShortformHandler) {
        this.handler = handler
    }


    /**
     * When this is null, the host's video-initialized lambda does nothing.
     */
    private var videoInitializedListener: ((IxmeRioShortformData) -> Unit)? = null

    internal fun setVideoInitializedListener(videoInitializedListener: (IxmeRioShortformData) -> Unit) {
        this.videoInitializedListener = videoInitializedListener
    }



    /**
     * The count comes from the adapter and is not held by this view.
     */
    val count: Int
        get() = adapter.itemCount
    var shortsCollectionId: String? = null
        set(value) {
            field = value
            // Every assignment is forwarded to the adapter, including null.
            adapter.setShortsCollectionId(field)
        }
    var skus: List<String>? = null
        set(value) {
            field = value
            adapter.setSkus(field)
        }
    val viewType: IxmeRioShortform.ViewType?
        get() = adapter.getViewType()

    /**
     * Returns the part of the adapter's view type enum name after the last underscore. For
     * example, a name A_B gives B, and a name with no underscore is returned whole. Returns null
     * when the adapter has no view type, which may differ from the constructor's type.
     */
    fun getViewTypeToString(): String? {
        viewType?.let {
            val typeString = it.name
            val types = typeString.split("_")
            return types.last()
        } ?: run {
            return null
        }

    }

    fun getBrand(): List<String>? = brandsList

    /**
     * Java callers get a one-argument overload that uses OR. A Kotlin caller passing null
     * explicitly stores and forwards a null operator.
     */
    @JvmOverloads
    fun setHashTags(
        hashTags: List<String>?,
        tagSearchOperator: IxmeRioShortformTagSearchOperator? = IxmeRioShortformTagSearchOperator.OR
    ) {
        // Tags and operator are each stored first, then pushed to the adapter, so the getters and
        // the adapter agree after the call.
        this.hashTags = hashTags
        adapter.setTags(hashTags)
        this.tagSearchOperator = tagSearchOperator
        adapter.setTagSearchOperator(tagSearchOperator)
    }

    fun setBrands(brands: List<String>?){
        brandsList = brands
        adapter.setBrands(brands)
    }

    fun setCardBackgroundColor(colorInt:Int){
        backgroundColorLiveData.value = colorInt
    }

    fun setMaxCount(size: Int) {
        maxCount = size
    }
    
    /**
     * Only the visible and playable position lists are reset; the shorts buffer and adapter
     * filters stay as they are.
     */
    fun clear() {
        visiblePositionLiveData.value = listOf()
        playablePositionLiveData.value = listOf()
    }

    /**
     * The flag is written to both places: the LiveData items read through shuffleLiveData, and the
     * view model's own field. enableShuffle mirrors this.
     */
    fun disableShuffle() {
        isShuffleLiveData.value = false
        viewModel.shuffle = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Items learn of the change through getConfigurationChangedLiveData; the value written is
        // always true.
        configurationChangedLiveData.value = true
    }

    /**
     * This and onViewDetachedFromWindow are plain methods, not View callbacks, so the owner has to
     * call them.
     */
    fun onViewAttachedToWindow() {
        attachedToWindowLiveData.value = true
    }

    fun onViewDetachedFromWindow() {
        detachedToWindowLiveData.value = true
    }

    /**
     * An item is dropped if the id equals either its srn or its shortsId. For example, with a
     * buffer of items with srn s1 and s2, remove("s1") leaves only s2. A null id drops items whose
     * srn or shortsId is null. With no match, the buffer is still replaced with the same contents.
     */
    fun remove(shortsId: String?){
        // Reading viewModel here throws if the context is not a LifecycleOwner, so the
        // lifecycleScope cast below is reached only when it is one.
        val shortsBuffer = viewModel.shortsBuffer
        val filterRemoved = ArrayList<IxmeRioShortformData>()
        filterRemoved.addAll(
            shortsBuffer.map {
                if(shortsId == it.srn || shortsId == it.shortsId){
                    null
                }else{
                    it
                }
            }.filterNotNull()
        )

        viewModel.replaceShorts(filterRemoved)
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Playback is enabled again 300 ms after the buffer is replaced. The coroutine runs on
            // the context's lifecycleScope and is cancelled if that lifecycle is destroyed first.
            delay(300)
            enablePlayVideos()
        }
    }

    /**
     * This only calls the inherited default implementation.
     */
    override fun scrollToTop() {
        super.scrollToTop()
    }
    /**
     * createdAt defaults to the time of the call. env and osType default to fixed strings, which
     * are sent unchanged to the view model.
     */
    internal fun sendEventTrace(
        srn : String?,
        eventName : String,
        eventType : String,
        eventCategory: String,
        createdAt : Long = System.currentTimeMillis(),
        env: String = "SDK",
        osType: String = "a",
        ixmerioSessionId : String? = null,
        referrer: String? = null,
        values: List<String>? = null
    ){
        viewModel.sendEventTrace(srn, eventName, eventType, eventCategory,createdAt,env,osType,ixmerioSessionId,referrer,values)
    }

    fun setPlayOnlyWifi(isEnabled: Boolean) {
        playOnlyWifiLiveData.value = isEnabled
    }

    /**
     * The view's own state is saved first, then IxmeRioDataSaver writes into the same container.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchSaveInstanceState(container)
        IxmeRioDataSaver.dispatchSaveInstanceState(container)
    }
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Restoring follows the same order as saving: the view's own state first, then
        // IxmeRioDataSaver.
        super.dispatchRestoreInstanceState(container)
        IxmeRioDataSaver.dispatchRestoreInstanceState(container)
    }

    fun setMuted(isMuted: Boolean){
        volumeMuteLiveData.value = isMuted
    }

    fun enableShuffle() {
        isShuffleLiveData.value = true
        viewModel.shuffle = true
    }
    /**
     * This public method writes the private field of the same name. That field is what items
     * observe through shownCommentInputLiveData; it is separate from showCommentInputLiveData,
     * which items write.
     */
    fun shownCommentInputLiveData(isShow: Boolean) {
        shownCommentInputLiveData.value = isShow
    }

    /**
     * A null referrer is still written, so observers receive null as a value.
     */
    fun setReferrer(referrer: String?){
        referrerLiveData.value = referrer
    }

    /**
     * The radius LiveData starts as null; this setter only writes non-null values.
     */
    fun setRadius(radius: Float){
        radiusLiveData.value = radius
    }

    /**
     * These visibility setters each write one flag that items read through the host. All of them
     * start as true.
     */
    fun setVisibleTitle(visibleTitle: Boolean){
        visibleTitleLiveData.value = visibleTitle
    }

    fun setVisibleViewCount(visibleViewCount: Boolean){
        visibleViewCountLiveData.value = visibleViewCount
    }

    fun setVisibleProductCount(visibleProductCount: Boolean){
        visibleProductCountLiveData.value = visibleProductCount
    }

    fun setVisibleBrand(visibleBrand: Boolean){
        visibleBrandLiveData.value = visibleBrand
    }

}
