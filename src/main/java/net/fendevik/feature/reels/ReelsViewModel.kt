/*
 * Drives a reels feed: it loads paged reels into a state flow, owns one looping ExoPlayer built
 * from the playback manager's parts, and turns user actions into interaction events, analytics
 * calls and UI state. Likes and dislikes are applied to the paging data in place and, like action
 * clicks, are flushed at once through an events collector. Player errors, retries, screen pause or
 * resume and share-link creation all write to the single ReelState flow. The player is built
 * lazily on first use of player, and the manager is released when the view model is cleared.
 */
package net.fendevik.feature.reels

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.PlayerMessage
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.feature.reels.presentation.data.ReelSpot

class ReelsViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    internal val reelsRepository: ReelsPagerRepository,
    fendevikFeatureFlags: FeatureFlagSource,
    private val dataSourceFactory: DataSource.Factory,
    private val fendevikAnalytics: AnalyticsTracker,
    private val playerManager: ReelsPlaybackListener
) : ViewModel() {

    /**
     * These are navigation arguments, and any of the three ids may be null; whether reelId or
     * restaurantId is set decides which pager init uses.
     */
    private val reelId = savedStateHandle.get<String>("prioritizedVideoId")
    private val restaurantId = savedStateHandle.get<String>("restaurantId")
    private val branchId = savedStateHandle.get<String>("branchId")
    /**
     * A missing or unknown spot name falls back to Home; for example, a null argument matches no
     * entry and yields ReelSpot.Home.
     */
    private val spot: ReelSpot = savedStateHandle.get<String>("spot").let { spotName ->
        ReelSpot.entries.firstOrNull { it.name == spotName }
    } ?: ReelSpot.Home

    private val eventBuffer = mutableListOf<ReelEvent>()
    /**
     * Pending interaction events; flushEvents passes a copy to the collector and does not clear
     * this list itself.
     */
    @JvmField
    internal val interactionEvents = mutableListOf<ReelEvent>()
    private var selectedLink: String? = null

    /**
     * Last known playback position per reel id, overwritten each time that reel is disposed.
     */
    private val watchPositions = mutableMapOf<String, Long>()

    /**
     * The single watched-threshold message scheduled on the player, kept so that a new schedule
     * can cancel it.
     */
    private var pendingMessage: PlayerMessage? = null

    private val reelsPagingData = MutableStateFlow(PagingData.empty<UIReel>())
    val reelsPagingFlow = reelsPagingData.asStateFlow()

    /**
     * Flags that return null count as disabled.
     */
    private val _uiState: MutableStateFlow<ReelState> = MutableStateFlow(
        ReelState(
            error = null,
            link = null,
            isWaterMarkEnabled = fendevikFeatureFlags.isBitesWatermarkEnabled() ?: false,
            isLikeFeatureEnabled = fendevikFeatureFlags.isBitesLikeButtonEnabled() ?: false
        )
    )
    val uiStateFlow = _uiState.asStateFlow()
    val player by lazy {
        // The cast throws unless playerManager is an ExoPlayerManager, and the preload manager is
        // invalidated before a new player is built.
        val manager = playerManager as ExoPlayerManager
        manager.preloadManager.invalidate()
        // Playback runs on the manager's playback thread and reuses its load control, renderers
        // and bandwidth meter; the built player is then stored on the manager as its player.
        ExoPlayer.Builder(manager.context)
            .setPlaybackLooper(manager.playbackThread.looper)
            .setLoadControl(manager.loadControl)
            .setRenderersFactory(manager.renderersFactory)
            .setBandwidthMeter(manager.bandwidthMeter)
            .build().also { exoPlayer ->
                exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
                exoPlayer.playWhenReady = true
                manager.player = exoPlayer

                exoPlayer.addListener(
                    object : Player.Listener {

                        override fun onPlayerError(error: PlaybackException) {
                            // IO and network failure codes become an InternetConnection error with
                            // a non-null message; every other code, including decoder and audio
                            // track init failures, becomes a General error.
                            _uiState.update { state ->
                                state.copy(
                                    error = when (error.errorCode) {
                                        PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                                        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW,
                                        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                                        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
                                        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
                                        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
                                        PlaybackException.ERROR_CODE_IO_NO_PERMISSION,
                                        PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED,
                                        PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> FendevikError.InternetConnection(error.message.orEmpty())

                                        PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
                                        PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
                                        -> FendevikError.General(error.message)

                                        else -> FendevikError.General(error.message)
                                    }
                                )
                            }
                        }

                        override fun onPlaybackStateChanged(state: Int) {
                            // Restarting from zero here keeps the reel looping even after the
                            // ended state, alongside repeat-one mode.
                            if (state == Player.STATE_ENDED) {
                                exoPlayer.seekTo(0)
                                exoPlayer.playWhenReady = true
                            }
                        }
                    }
                )
            }
    }

    init {
        viewModelScope.launch {
            // A chosen reel or a restaurant's reels go through the selected-reel pager (the reel first,
            // then the restaurant's); otherwise the pager for the spot is used. The paging cache
            // lives as long as this coroutine.
            if (reelId != null || restaurantId != null) {
                reelsRepository.getSelectedReel(restaurantId, branchId, reelId)
                    .cachedIn(scope = this)
                    .collect { reelsPagingData.value = it }
            } else {
                reelsRepository.getReelsPager(spot).cachedIn(scope = this)
                    .collect { reelsPagingData.value = it }
            }
        }
    }

    fun flushEvents() {
        // The list is copied so that events added while the coroutine runs are not part of this
        // batch, and nothing is launched when it is empty.
        val events = interactionEvents.toList()
        if (events.isEmpty()) return
        viewModelScope.launch {
            ReelEventsCollector(this@ReelsViewModel, events).collectEvents()
        }
    }

    /**
     * Reading player.currentPosition here builds the player if it does not exist yet; the recorded
     * duration is the current position, not a total watch time.
     */
    private fun buildEvent(reel: UIReel, type: ReelInteractionType): ReelEvent {
        return ReelEvent(
            reelId = reel.reelId,
            eventType = type,
            viewDurationMillis = player.currentPosition,
            categoryType = reel.categoryType?.code,
            categoryTextEn = reel.categoryTextEn,
            categoryTextAr = reel.categoryTextAr,
            restaurantId = reel.categoryData?.restaurantId,
            itemId = reel.categoryData?.itemId,
            deepLink = reel.categoryData?.deepLink,
            externalLink = reel.categoryData?.externalLink,
            spot = spot
        )
    }

    private fun scheduleWatchedMessage(reel: UIReel) {
        // Only one message is kept pending, so the earlier one is cancelled before a WATCHED event
        // is scheduled for this reel.
        pendingMessage?.cancel()
        // The message fires on the main looper once playback reaches watchedTriggerMillis and is
        // deleted after delivery, so it records WATCHED once per scheduling.
        pendingMessage = player.createMessage { _, _ ->
            interactionEvents.add(buildEvent(reel, ReelInteractionType.WATCHED))
        }
            .setLooper(Looper.getMainLooper())
            .setPosition(reel.watchedTriggerMillis)
            .setDeleteAfterDelivery(true)
        pendingMessage?.send()
    }

    private fun updateWatchTime(reel: UIReel, watchTime: Long) {
        // Only the latest WATCHED event for the reel is raised, and only upward: with 3000 stored,
        // 5000 replaces it and 2000 leaves it; if there is no such event, nothing changes.
        interactionEvents.lastOrNull {
            it.reelId == reel.reelId && it.eventType == ReelInteractionType.WATCHED
        }?.let { existing ->
            if (watchTime > existing.viewDurationMillis) {
                existing.viewDurationMillis = watchTime
            }
        }
    }

    fun handleEvent(event: ReelsBase) {
        when (event) {
            is ReelsBase.ReelClicked -> {}

            is ReelsBase.LikeClicked -> {
                // isLiked acts as a toggle: a liked reel is disliked and an unliked reel is liked.
                if (event.reel.isLiked) {
                    onDislike(event.reel)
                } else {
                    onLike(event.reel)
                }
            }

            is ReelsBase.ReelActionClicked -> {
                val clickEvent = buildEvent(event.reel, ReelInteractionType.CLICK)
                interactionEvents.add(clickEvent)
                // The click is flushed immediately rather than waiting for a later flush.
                flushEvents()

                // Analytics params always carry id, while action-type and action-value are added
                // only when present; for example, a reel with no category value sends just id
                // plus, if set, the type code as text.
                val action = mutableMapOf("id" to event.reel.reelId)
                event.reel.categoryType?.code?.let { action["action-type"] = it.toString() }
                event.reel.categoryValue?.let { action["action-value"] = it }

                fendevikAnalytics.trackEvent(
                    AnalyticsEvent(
                        name = EventKey.BITE_ACTION_BUTTON_PRESSED,
                        params = action as Map<String, Any?>
                    )
                )
            }

            is ReelsBase.ShareClicked -> {
                shareReel(event.reel)
                fendevikAnalytics.trackEvent(
                    AnalyticsEvent(
                        name = EventKey.SHARE_BITE_PRESSED,
                        params = mapOf("id" to event.reel.reelId)
                    )
                )
            }

            is ReelsBase.ScreenPauseEvent -> {
                // Pausing the screen drops any playback error being shown.
                _uiState.update { it.copy(error = null) }

            }

            is ReelsBase.ScreenResumeEvent -> {
                // Resuming resets the share link set by shareReel to null.
                _uiState.update { it.copy(link = null) }
            }

            is ReelsBase.ReelDisposed -> {
                val reel = event.reel

                // The position is saved on the reel object itself, then used to extend its WATCHED
                // duration and stored under its id in watchPositions.
                reel.playbackPositionMillis = player.currentPosition
                updateWatchTime(reel, reel.playbackPositionMillis)

                watchPositions[reel.reelId] = reel.playbackPositionMillis

                _uiState.update { it.copy(error = null) }
            }
            is ReelsBase.PlaybackRetryEvent -> {
                _uiState.update { it.copy(error = null) }
                // prepare is called only when the player is not ready, for example while idle
                // after an error.
                if (player.playbackState != Player.STATE_READY) {
                    player.prepare()
                }
            }
        }
    }

    override fun onCleared() {
        // The manager is released after the base cleanup, which also casts it to ExoPlayerManager.
        super.onCleared()
        (playerManager as ExoPlayerManager).release()
    }

    private fun onLike(reel: UIReel) {
        // The Like event records the current player position, and the paging data is then rebuilt
        // with the updated reel.
        interactionEvents.add(buildEvent(reel, ReelInteractionType.Like))
        reelsPagingData.update {
            // The new reel is built from the clicked reel, so 10 likes become 11, and it replaces
            // every loaded item with the same reelId.
            val newReel = reel.copy(isLiked = true, likes = reel.likes + 1)
            it.map { item ->
                if (isSameReelForLike(reel, item)) {
                    newReel
                } else {
                    item
                }
            }
        }

        flushEvents()
    }

    private fun isSameReelForLike(
        reel: UIReel,
        item: UIReel
    ): Boolean = item.reelId == reel.reelId

    private fun onDislike(reel: UIReel) {
        interactionEvents.add(buildEvent(reel, ReelInteractionType.DisLike))
        reelsPagingData.update {
            // This mirrors onLike: 10 likes become 9, and isLiked turns false for every loaded
            // item with this reelId.
            val newReel = reel.copy(likes = reel.likes - 1, isLiked = false)
            it.map { item ->
                if (isSameReelForDislike(reel, item)) newReel
                else item
            }
        }
        flushEvents()
    }

    private fun isSameReelForDislike(
        reel: UIReel,
        item: UIReel
    ): Boolean = item.reelId == reel.reelId

    private fun shareReel(reel: UIReel) {
        val branchUniversalObject = BranchUniversalObject()
        // Only a default locale equal to Locale.ENGLISH prefers the English description; otherwise
        // Arabic is preferred. Either way the other language is the fallback, and an empty title
        // is the last resort.
        val isEnLocale = Locale.getDefault() == Locale.ENGLISH
        val title = if (isEnLocale) {
            reel.descriptionEn ?: reel.descriptionAr
        } else {
            reel.descriptionAr ?: reel.descriptionEn
        }.orEmpty()

        // The deep link path points the shared link at this reel's id.
        val linkProperties =


            LinkProperties()
                .addControlParameter("\$deeplink_path", "reels/${reel.reelId}")

        // The short link is built on the IO dispatcher and published as the state's link.
        viewModelScope.launch(Dispatchers.IO) {
            val link = branchUniversalObject
                .setTitle(title)
                .setContentDescription("Example Eats")
                .setContentImageUrl("https://play-lh.googleusercontent.com/vo3LYx5f9xGcGD_23tnXYLtbShsTveRpKslOiB14QOu95I9A2OkB2wTB_ORd2-RB1E4")
                .getShortUrl(
                    context,
                    linkProperties
                )

            _uiState.update { it.copy(link = link) }
        }
    }
}
