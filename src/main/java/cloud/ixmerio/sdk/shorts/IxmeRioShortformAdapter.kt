/*
 * Binds shortform items to one of two holder kinds, chosen by one adapter-wide view type: a card
 * with a muted preview player, or a full-screen detail page that stacks a player, a poster and a
 * web page. The host's LiveData is observed once the adapter joins a list, and it supplies the
 * playable positions, the mute state and the comment input. updatePlayback then plays the attached
 * holders at those positions and pauses the rest. Each holder owns its player, prepares it once
 * per srn, and releases it on a rebind to another item or on recycling. Detail holders relay page
 * requests through the bridge and report play state back.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioResizeMode
import cloud.ixmerio.sdk.common.extension.clipToRoundedCorners
import cloud.ixmerio.sdk.common.extension.dpToPx
import cloud.ixmerio.sdk.common.utils.IxmeRioNetworkChecker
import cloud.ixmerio.sdk.exoplayer.IxmeRioExoPlayer
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCardNormalData
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shows shortforms as cards (card, vertical and horizontal lists) or as full-screen pages (detail
 * feed). Each item plays its videos while its position is in the host's playable positions; a
 * detail page also hosts the shortform page, which draws the texts, products and buttons over the
 * video and talks to the player through the bridge.
 */
class IxmeRioShortformAdapter(internal val listener: ShortformViewHost) :
    ListAdapter<IxmeRioShortformData, IxmeRioShortformAdapter.BasePlayerViewHolder>(DIFF) {

    /**
     * Set by setViewType; when it is null, getViewType falls back to the host's type.
     */
    private var viewType: IxmeRioShortform.ViewType? = null
    /**
     * This filter and the next four are only read by openDetail, which hands them on to the detail
     * feed opened from a card.
     */
    private var shortsCollectionId: String? = null
    private var skus: List<String>? = null
    private var tags: List<String>? = null
    private var tagSearchOperator: cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator? = null
    private var brands: List<String>? = null
    /**
     * Holders now on screen, in attach order. Playback, volume and page messages go only to these.
     */
    private val attachedHolders = LinkedHashSet<BasePlayerViewHolder>()
    /**
     * Last value from the host's playable-position LiveData. A holder plays only while its adapter
     * position is in this list.
     */
    private var playablePositions: List<Int> = emptyList()
    /**
     * Shared by every holder. Both the host's mute LiveData and the page's mute request write it.
     */
    private var isMuted = false
    /**
     * Consumed by the first detail play that finds it above zero, then reset to 0 so later items
     * start from the beginning.
     */
    private var startPositionMs = 0L

    /**
     * Keeps the observers below from being registered twice when the adapter is attached to a list
     * again. It is not cleared on detach, so registration happens once per adapter.
     */
    private var observing = false

    /**
     * The host is still being built when the adapter is made, so its state is observed from the
     * moment a list takes the adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (observing) return
        observing = true
        val owner = listener.getLifecycleOwner()
        // Each new list of playable positions re-runs the play/pause pass over the attached
        // holders.
        listener.getPlayablePositionLiveData().observe(owner) {
            playablePositions = it
            updatePlayback()
        }
        // A null value is ignored and the previous mute state stays. A real value is applied to
        // every attached holder at once.
        listener.volumeMuteLiveData.observe(owner) { muted ->
            isMuted = muted ?: return@observe
            attachedHolders.forEach { it.applyVolume() }
        }
        // When the host's view leaves the window, every attached holder is paused, whatever value
        // was emitted.
        listener.getDetachedToWindowLiveData().observe(owner) {
            attachedHolders.forEach { it.pause() }
        }
        // The comment, keyboard and back-button messages below go only to the active detail page.
        // With no detail holder at a playable position, they are dropped.
        listener.commentLiveData.observe(owner) { comment ->
            if (!comment.isNullOrEmpty()) activeDetailHolder()?.webView?.sendCommentInput(comment)
        }
        // Null heights, here and in the input-height observer, are sent as 0.
        listener.keyboardHeightLiveData.observe(owner) { height ->
            activeDetailHolder()?.webView?.setCommentListMarginBottom(height ?: 0)
        }
        listener.commentInputHeightLiveData.observe(owner) { height ->
            activeDetailHolder()?.webView?.setCommentInputHeight(height ?: 0)
        }
        listener.shownCommentInputLiveData.observe(owner) { shown ->
            activeDetailHolder()?.webView?.notifyCommentNativeInputShown(shown ?: return@observe)
        }
        listener.onBackPressedLiveData.observe(owner) {
            activeDetailHolder()?.webView?.notifySystemBackButtonClicked()
        }
    }

    /**
     * The adapter's own type wins over the host's. The result is null only when neither is set.
     */
    fun getViewType(): IxmeRioShortform.ViewType? = viewType ?: listener.getType()

    fun setViewType(type: IxmeRioShortform.ViewType) {
        viewType = type
        // All holders are rebuilt, since the view type decides which holder class
        // onCreateViewHolder makes.
        notifyDataSetChanged()
    }

    fun setShortsCollectionId(shortsCollectionId: String?) {
        this.shortsCollectionId = shortsCollectionId
    }

    fun setSkus(skus: List<String>?) {
        this.skus = skus
    }

    fun setTags(tags: List<String>?) {
        this.tags = tags
    }

    fun setTagSearchOperator(tagSearchOperator: cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator?) {
        this.tagSearchOperator = tagSearchOperator
    }

    fun setBrands(brands: List<String>?) {
        this.brands = brands
    }

    /** The first video of the detail feed starts at this position. */
    fun setStartPosition(positionMs: Long) {
        startPositionMs = positionMs
    }

    private fun isDetail() = getViewType() == IxmeRioShortform.ViewType.DETAIL_TYPE

    /**
     * Only DetailViewHolder has a web view, so this picks a detail page. If several are at
     * playable positions, the earliest attached wins, because the set keeps insertion order.
     */
    private fun activeDetailHolder(): BasePlayerViewHolder? =
        attachedHolders.firstOrNull { it.webView != null && it.bindingAdapterPosition in playablePositions }

    /**
     * Every item shares one view type: the ordinal of the current ViewType, or 0 when none is set.
     * onCreateViewHolder turns it back into the enum.
     */
    override fun getItemViewType(position: Int): Int = getViewType()?.ordinal ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePlayerViewHolder {
        val type = IxmeRioShortform.ViewType.entries[viewType]
        // Only DETAIL_TYPE gets a detail page. Every other type, the horizontal ones included,
        // gets a card.
        return if (type == IxmeRioShortform.ViewType.DETAIL_TYPE) DetailViewHolder(parent.context) else CardViewHolder(parent.context, type)
    }

    override fun onBindViewHolder(holder: BasePlayerViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onBindViewHolder(holder: BasePlayerViewHolder, position: Int, payloads: MutableList<Any>) {
        // A payload rebind keeps the item's player and page and only refreshes what is shown.
        if (payloads.isNotEmpty() && holder.data?.srn == getItem(position).srn) {
            holder.data = getItem(position)
            holder.applyStyle()
        } else {
            // Without payloads, or when the holder shows another srn, this is a full bind. A full
            // bind releases the player when the srn differs.
            onBindViewHolder(holder, position)
        }
    }

    override fun onViewAttachedToWindow(holder: BasePlayerViewHolder) {
        // Adding the holder before updatePlayback lets it start at once if its position is already
        // playable.
        attachedHolders.add(holder)
        holder.data?.let { listener.getOnShortsAttachedListener().invoke(it) }
        updatePlayback()
    }

    override fun onViewDetachedFromWindow(holder: BasePlayerViewHolder) {
        // The holder is removed first so later play passes skip it, then paused, which also ends
        // its active state.
        attachedHolders.remove(holder)
        holder.pause()
        holder.data?.let { listener.getOnShortsDetachedListener().invoke(it) }
    }

    override fun onViewRecycled(holder: BasePlayerViewHolder) {
        // Frees the player; a detail holder also blanks its page.
        holder.recycle()
    }

    /** Plays the attached items at playable positions and pauses the rest. */
    private fun updatePlayback() {
        // A null wifi-only value counts as false, so playback is allowed on any network.
        val wifiOnly = listener.getPlayOnlyWifiLiveData().value == true
        attachedHolders.forEach { holder ->
            val playable = holder.bindingAdapterPosition in playablePositions &&
                (!wifiOnly || IxmeRioNetworkChecker.isWifiConnected(holder.itemView.context))
            // With wifi-only set and no Wi-Fi connection, every holder pauses, even at playable
            // positions.
            if (playable) holder.play() else holder.pause()
        }
    }

    /**
     * One item's player, poster and optional page. The player is created with the holder and
     * reused across binds.
     */
    abstract inner class BasePlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val player = IxmeRioExoPlayer(itemView.context)
        val posterView = ImageView(itemView.context)
        /**
         * Null here. Only the detail holder supplies a page, which is how activeDetailHolder and
         * startTicker tell the two kinds apart.
         */
        internal open val webView: IxmeRioShortformWebView? = null
        var data: IxmeRioShortformData? = null
        /**
         * The srn the player was last prepared for. play() prepares again only when this differs;
         * otherwise it just resumes.
         */
        private var preparedSrn: String? = null
        /**
         * True between play() and pause(), so onActive and onInactive run once per change rather
         * than on every pass.
         */
        private var active = false
        private var tickerJob: Job? = null

        /** The NORMAL cards of the item: the videos that the player plays in turn. */
        val normalCards: List<IxmeRioShortformCardNormalData>
            get() = data?.cards?.mapNotNull { it.toNormal() }.orEmpty()

        /**
         * The URLs the player queues, in card order. An empty list makes play() do nothing.
         */
        abstract fun videoUrls(): List<String>

        open fun bind(data: IxmeRioShortformData, position: Int) {
            // Rebinding to another srn drops the old player state. Rebinding the same srn keeps
            // it, so playback can resume.
            if (this.data?.srn != data.srn) releaseVideo()
            this.data = data
            // The poster is shown again and any running fade is stopped, so the poster covers the
            // player until the new first frame fades it out.
            posterView.clearAnimation()
            posterView.visibility = View.VISIBLE
            // The poster comes from the first NORMAL card. Failing that, it comes from the first
            // card's YouTube thumbnail when that card is a YouTube card.
            listener.getRequestManager().load(normalCards.firstOrNull()?.poster
                ?: data.cards?.firstOrNull()?.toYoutube()?.externalVideoThumbnail).into(posterView)
            applyStyle()
        }

        open fun applyStyle() {}

        /**
         * Returns early with no item or no URLs, which leaves the holder inactive.
         */
        open fun play() {
            val data = data ?: return
            val urls = videoUrls()
            if (urls.isEmpty()) return
            // Preparation happens once per srn: the player is set up with caching, a fresh
            // listener is bound to this item, and all URLs are queued.
            if (preparedSrn != data.srn) {
                player.initializePlayer(isCached = true)
                player.addListener(PlayerListener(this, data))
                player.prepareVideos(urls)
                // Example: after setStartPosition(4200), the first detail play seeks the first
                // video to 4.2 s. The value is then cleared, so other pages start at 0. Cards
                // never consume it.
                if (startPositionMs > 0 && isDetail()) {
                    player.seekTo(0, startPositionMs)
                    startPositionMs = 0L
                }
                preparedSrn = data.srn
            }
            // Volume is applied on every play, since the mute state may have changed while the
            // holder was paused.
            applyVolume()
            player.playVideo()
            if (!active) {
                active = true
                onActive()
            }
        }

        /**
         * The pause is always sent to the player; onInactive runs only if the holder was active.
         */
        open fun pause() {
            player.pauseVideo()
            if (active) {
                active = false
                onInactive()
            }
        }

        open fun onActive() {}

        open fun onInactive() {}

        fun applyVolume() {
            // Cards always play silently; the detail feed follows the mute setting.
            player.setVolume(if (!isDetail() || isMuted) 0f else 1f)
        }

        /**
         * Clearing preparedSrn makes the next play() prepare from scratch. active is reset without
         * calling onInactive.
         */
        fun releaseVideo() {
            tickerJob?.cancel()
            player.clearListener()
            player.releasePlayer()
            preparedSrn = null
            active = false
        }

        open fun recycle() {
            releaseVideo()
            // data is cleared, so a later attach or detach of this holder reports no item.
            data = null
        }

        /** Reports the playing time to the page every half second while the video plays. */
        internal fun startTicker() {
            // Any earlier ticker is cancelled first, so repeated onActive calls leave only one
            // loop running.
            tickerJob?.cancel()
            val webView = webView ?: return
            // Runs in the host's lifecycle scope, so it also stops when that lifecycle ends;
            // releaseVideo cancels it sooner.
            tickerJob = listener.getLifecycleOwner().lifecycleScope.launch {
                while (isActive) {
                    delay(500)
                    // While the player is paused, the loop keeps waking but sends nothing.
                    if (player.isPlaying) {
                        // The position is sent in seconds, so 12,345 ms becomes 12.345. The URL is
                        // that of the card at the player's current item index.
                        webView.notifyVideoTimeUpdated(
                            IxmeRioShortformMessageOnVideoTimeUpdated(
                                data?.srn,
                                normalCards.getOrNull(player.getCurrentMediaItemIndex())?.videoUrl,
                                player.getCurrentPosition() / 1000.0
                            )
                        )
                    }
                }
            }
        }
    }

    /** Follows one item's player: hides the poster on the first frame and loops the videos. */
    private inner class PlayerListener(
        private val holder: BasePlayerViewHolder,
        private val data: IxmeRioShortformData
    ) : IxmeRioExoPlayer.Listener() {
        /**
         * Makes the host's video-initialized listener fire only on the first rendered frame of
         * this preparation. Each prepare adds a new listener, and so a new first report.
         */
        private var initialized = false

        override fun onRenderedFirstFrame() {
            if (!initialized) {
                initialized = true
                listener.getVideoInitializedListener().invoke(data)
            }
            // Each first frame fades the poster out over 300 ms, and PosterHideAnimationListener
            // receives the animation's callbacks.
            holder.posterView.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 300
                setAnimationListener(PosterHideAnimationListener(this@IxmeRioShortformAdapter, holder))
            })
        }

        override fun onPlaybackStateChanged(state: IxmeRioExoPlayer.State) {
            when (state) {
                // When the player is ready, the page gets the current card's duration in seconds,
                // for example 30,000 ms as 30.0.
                IxmeRioExoPlayer.State.STATE_READY -> holder.webView?.notifyVideoDurationChanged(
                    IxmeRioShortformMessageOnVideoDurationChanged(
                        data.srn,
                        holder.normalCards.getOrNull(holder.player.getCurrentMediaItemIndex())?.videoUrl,
                        holder.player.getDuration() / 1000.0
                    )
                )
                // When the queued videos end, restartPlaybackLoop runs in the host's lifecycle
                // scope with the cards as they are at that moment.
                IxmeRioExoPlayer.State.STATE_ENDED -> listener.getLifecycleOwner().lifecycleScope.launch {
                    restartPlaybackLoop(holder, data, holder.normalCards)
                }
                else -> {}
            }
        }

        override fun onPlayerError(error: IxmeRioExoPlayer.PlayerException) {
            // Errors go to a VideoErrorListener that is given the holder's context and the host.
            VideoErrorListener().also {
                it.context = holder.itemView.context
                it.adapter = listener
            }.invoke(error)
        }
    }

    /** A card of the card, vertical and horizontal lists: poster, muted video and title. */
    inner class CardViewHolder(context: Context, private val type: IxmeRioShortform.ViewType) :
        BasePlayerViewHolder(RatioFrameLayout(context)) {
        private val titleView = TextView(context).apply {
            setTextColor(Color.WHITE)
            maxLines = 2
            val padding = 8.dpToPx(context).toInt()
            setPadding(padding, padding, padding, padding)
        }
        private val descriptionView = TextView(context).apply {
            setTextColor(Color.WHITE)
            maxLines = 1
        }

        init {
            val root = itemView as FrameLayout
            // Horizontal list types get a fixed 140 dp width, and the others fill the list's
            // width. RatioFrameLayout then sets the height from that width.
            val width = if (type.name.startsWith("HORIZONTAL")) 140.dpToPx(context).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
            root.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            posterView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The order of addView is the stacking order: the player, the poster over it, then the
            // title at the bottom and the description at the top.
            root.addView(player, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.addView(posterView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            root.addView(descriptionView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
            root.setOnClickListener { openDetail() }
        }

        /**
         * Cards play the short preview once transcoding is COMPLETE, and the full video before
         * that. Cards whose chosen URL is null are skipped.
         */
        override fun videoUrls(): List<String> =
            normalCards.mapNotNull { if (it.isComplete()) it.previewVideoUrl else it.videoUrl }

        override fun applyStyle() {
            val data = data ?: return
            titleView.text = data.shortsDetail?.title
            // Title and description show unless the host's LiveData holds exactly false; null
            // counts as visible.
            titleView.visibility = if (listener.visibleTitleLiveData.value != false) View.VISIBLE else View.GONE
            descriptionView.text = data.shortsDetail?.description
            descriptionView.visibility = if (listener.visibleDescriptionLiveData.value != false) View.VISIBLE else View.GONE
            // Background and corner radius are set only when the host has a value. Otherwise the
            // holder keeps what it had.
            listener.backgroundColorLiveData.value?.let { itemView.setBackgroundColor(it) }
            listener.radiusLiveData.value?.let { itemView.clipToRoundedCorners(it) }
        }

        /** A tap reports the click and opens the detail feed at this shortform. */
        private fun openDetail() {
            val data = data ?: return
            val position = bindingAdapterPosition
            // The click is reported, with the current session id, before the detail feed opens.
            listener.onClickListener(data, position, IxmeRioCommon.getIxmerioSessionId())
            // The card's own shortsId plus the adapter's filters describe the feed. shuffle
            // defaults to false.
            val collectionData = IxmeRioShortformCollectionData(
                shortsId = data.shortsId,
                shortsCollectionId = shortsCollectionId,
                tags = tags,
                tagSearchOperator = tagSearchOperator,
                brands = brands,
                skus = skus,
                shuffle = listener.shuffleLiveData.value ?: false,
                referrer = listener.getReferrerLiveData().value
            ).apply { handler = listener.handler }
            // The card's position carries over only when the card plays the same file the detail
            // page will: the first card, not yet COMPLETE, so the full video rather than the
            // preview. Example: 3,200 ms into that video opens the feed at 3,200 ms, while a
            // COMPLETE first card opens it at 0. Negative positions are raised to 0.
            val startMs = if (player.getCurrentMediaItemIndex() == 0 && normalCards.firstOrNull()?.isComplete() != true) player.getCurrentPosition().coerceAtLeast(0L) else 0L
            IxmeRioShortform.playCollection(itemView.context, collectionData, position = startMs)
        }
    }

    /** A page of the detail feed: the video full screen with the shortform page over it. */
    inner class DetailViewHolder(context: Context) : BasePlayerViewHolder(FrameLayout(context)) {
        /**
         * Always present here, so activeDetailHolder and startTicker treat every detail holder as
         * a page holder.
         */
        override val webView: IxmeRioShortformWebView = IxmeRioShortformWebView(context)
        /**
         * The srn of the page now loaded, so rebinding the same item does not reload the page.
         */
        private var pageSrn: String? = null

        init {
            val root = itemView as FrameLayout
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            root.setBackgroundColor(Color.BLACK)
            // FIT shows the whole frame, while any other mode zooms to fill. The poster uses the
            // matching scale type.
            val fit = IxmeRioShortform.getResizeMode() == IxmeRioResizeMode.FIT
            player.setResizeMode(if (fit) IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT else IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
            posterView.scaleType = if (fit) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
            root.addView(player, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.addView(posterView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The page is added last, above the player and the poster. It is made transparent so
            // the video shows beneath it.
            root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            webView.webView.setBackgroundColor(Color.TRANSPARENT)
            // Bridge observers are set once per holder, in init, and stay across binds for the
            // lifetime of the host's lifecycle owner.
            observeBridge()
        }

        /**
         * The detail page always plays the full videos, never the previews. Null URLs are skipped.
         */
        override fun videoUrls(): List<String> = normalCards.mapNotNull { it.videoUrl }

        override fun bind(data: IxmeRioShortformData, position: Int) {
            super.bind(data, position)
            if (pageSrn != data.srn) {
                pageSrn = data.srn
                loadPage(data)
            }
        }

        /** Opens the detail page of the shortform, from the settings' detail URL. */
        private fun loadPage(data: IxmeRioShortformData) {
            // Without a detail URL in the loaded settings, no page is loaded, though the video
            // still plays.
            val detailUrl = IxmeRioNetwork.getShortformConfig()?.sdk?.detailUrl ?: return
            // The URL gains ak, srn and eSlSid query parameters. When the host has a referrer, it
            // is added too, cut to its first 1,024 characters.
            val url = Uri.parse(detailUrl).buildUpon()
                .appendQueryParameter("ak", IxmeRioCommon.getAccessKey())
                .appendQueryParameter("srn", data.srn)
                .appendQueryParameter("eSlSid", IxmeRioCommon.getIxmerioSessionId())
                .apply { listener.getReferrerLiveData().value?.let { appendQueryParameter("referrer", it.take(1024)) } }
                .build().toString()
            webView.observeBridgeInterface()
            webView.loadUrl2(url)
        }

        override fun onActive() {
            webView.isActive = true
            // The page gets the whole current list, each item turned into a plain map by a Gson
            // round trip. It also gets this srn, the DETAIL kind and the position.
            webView.notifyShortformDetailPageActive(
                currentList.map { Gson().fromJson(Gson().toJson(it), Map::class.java) },
                data?.srn,
                "DETAIL",
                bindingAdapterPosition
            )
            startTicker()
        }

        override fun onInactive() {
            webView.isActive = false
            // The inactive notice names the shortform by shortsId, while the active notice uses
            // srn.
            webView.notifyShortformDetailPageInactive(data?.shortsId, bindingAdapterPosition)
        }

        override fun recycle() {
            super.recycle()
            pageSrn = null
            // Recycling clears pageSrn and blanks the page, so the next bind loads the new item's
            // page from scratch.
            webView.removeBridgeObserver()
            webView.loadBlankPage()
        }

        /** Carries what the page asks for to the player and to the host's listeners. */
        private fun observeBridge() {
            val owner = listener.getLifecycleOwner()
            val bridge = webView.bridgeInterface
            // On the page's init message, the flag is set and the back-button visibility is sent
            // (false when unset). onActive is repeated if this page is already active, since its
            // earlier active notice may have come before the page had initialized.
            bridge.getShortsInitializedLiveData().observe(owner) {
                webView.isInitialized = true
                webView.setCustomShortform(mapOf("visibleBackButton" to (listener.visibleBackButtonLiveData.value ?: false)))
                if (webView.isActive) onActive()
                webView.setShortsSingleDetailView(JSONObject(Gson().toJson(IxmeRioShortform.getVisibleDetailTypeData())))
            }
            // A message of an unexpected type is ignored, here and in each observer below.
            bridge.getShortsPauseLiveData().observe(owner) {
                val paused = (it as? IxmeRioShortformReceiveSetVideoPause)?.isPaused ?: return@observe
                // Pause and play from the page act on the player directly and leave active and the
                // ticker as they are. The new state is echoed back to the page.
                if (paused) player.pauseVideo() else player.playVideo()
                webView.notifyVideoPaused(IxmeRioShortformMessageOnVideoPaused(data?.srn, paused))
            }
            bridge.getShortsMuteLiveData().observe(owner) {
                val muted = (it as? IxmeRioShortformReceiveSetVideoMute)?.isMuted ?: return@observe
                // A mute from one page sets the adapter-wide state, so every attached holder is
                // updated, cards included, though cards stay silent anyway.
                isMuted = muted
                attachedHolders.forEach { holder -> holder.applyVolume() }
                webView.notifyVideoMuted(IxmeRioShortformMessageOnVideoMuted(data?.srn, muted))
            }
            bridge.getShortsSeekToLiveData().observe(owner) {
                val seconds = (it as? IxmeRioShortformReceiveSetVideoSeekTime)?.time ?: return@observe
                // Seconds from the page become milliseconds, so 2.5 s seeks to 2,500 ms.
                player.seekTo((seconds * 1000).toLong())
            }
            bridge.getShortsRemovedLiveData().observe(owner) {
                val shorts = (it as? IxmeRioShortformMetaData)?.shorts ?: return@observe
                // The host gets the srn, or else the shortsId. With neither, nothing is reported.
                listener.getShortsRemovedListener().invoke(shorts.srn ?: shorts.shortsId ?: return@observe)
            }
            bridge.getEnableSwipeDownLiveData().observe(owner) {
                listener.enableSwipeDownLiveDataListener((it as? Boolean) ?: return@observe)
            }
            bridge.getShowCommentInputLiveData().observe(owner) {
                // The three comment requests below pass only true; the values the page sent are
                // not read.
                listener.showCommentInputListener(true)
            }
            bridge.getFocusCommentInputLiveData().observe(owner) {
                listener.focusCommentInputListener(true)
            }
            bridge.getWriteCommentLiveData().observe(owner) {
                listener.writeCommentListener(true)
            }
            bridge.getProductDataLiveData().observe(owner) {
                @Suppress("UNCHECKED_CAST")
                val pair = it as? Pair<IxmeRioShortformIdentifier?, cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData?> ?: return@observe
                // Both halves of the pair must be non-null, or the tap is dropped. The banner
                // observer works the same way.
                listener.getProductDataListener().invoke(pair.first ?: return@observe, pair.second ?: return@observe)
            }
            bridge.getBannerDataLiveData().observe(owner) {
                @Suppress("UNCHECKED_CAST")
                val pair = it as? Pair<IxmeRioShortformIdentifier?, String?> ?: return@observe
                listener.getBannerDataListener().invoke(pair.first ?: return@observe, pair.second ?: return@observe)
            }
            bridge.getShareDataLiveData().observe(owner) {
                @Suppress("UNCHECKED_CAST")
                val pair = it as? Pair<Context, IxmeRioShortformShareData> ?: return@observe
                listener.getShareDataListener().invoke(pair.first, pair.second)
            }
            bridge.getShareUrlLiveData().observe(owner) {
                @Suppress("UNCHECKED_CAST")
                val pair = it as? Pair<Context, String> ?: return@observe
                listener.getShareUrlListener().invoke(pair.first, pair.second)
            }
            bridge.getOnEventLiveData().observe(owner) {
                listener.getOnEventDataListener().invoke(it as? IxmeRioShortformOnEventData ?: return@observe)
            }
        }
    }

    /** Keeps a card at the 9:16 shape of the videos. */
    private class RatioFrameLayout(context: Context) : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Height is forced to 16/9 of the given width, whatever the parent asked, using
            // integer division: 360 px wide gives 640 px high.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 16 / 9, MeasureSpec.EXACTLY))
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<IxmeRioShortformData>() {
            // Items match only when both srn and shortsId are equal, so an item with a new
            // shortsId is treated as a replacement.
            override fun areItemsTheSame(oldItem: IxmeRioShortformData, newItem: IxmeRioShortformData) =
                oldItem.srn == newItem.srn && oldItem.shortsId == newItem.shortsId

            // Contents compare by data class equality, which covers the cards, the details and the
            // payload.
            override fun areContentsTheSame(oldItem: IxmeRioShortformData, newItem: IxmeRioShortformData) = oldItem == newItem
        }
    }
}
