/*
 * Shows a video from a URL with an ExoPlayer drawn through a PlayerView, under a Compose overlay
 * that has a centred play/pause button and a corner sound toggle. LoadVideo owns the player and
 * four boolean states. A Player.Listener writes loading, playing, ended and sound flags into those
 * states, and each recomposition passes their current values down to CmsVideoPlayer.
 * CmsVideoPlayer keeps only the controls-visible state and reports taps through onPlay, onPause
 * and onMute, which LoadVideo turns into player calls. The player is built once and released when
 * LoadVideo leaves composition.
 */
package com.zenrara.core.designSystem.components

import android.content.Context
import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.zenrara.core.designSystem.DrawableResources
import kotlinx.coroutines.delay

/**
 * These accessors read or write MutableState.value. A read inside a composable subscribes the
 * caller, so the overlay recomposes after each write.
 */
private fun setControlsShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isControlsShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun readPlaying(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun isEnded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun readLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun isSoundOn(state: MutableState<Boolean>): Boolean {
    return state.value
}

@Composable
fun CmsVideoPlayer(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    isEnded: Boolean,
    isSoundOn: Boolean,
    isLoading: Boolean,
    thumbnailUrl: String? = null,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onMute: () -> Unit
) {
    // The thumbnail shows only until playback first starts or the ended flag is set. After that
    // the PlayerView surface stays uncovered.
    val showPlayerView = isPlaying || isEnded
    // Starts true so the play button is visible before anything plays. remember keeps the value
    // across recompositions.
    val controlsVisible = remember { mutableStateOf(true) }
    // Animates between 0 and 1. The same value drives both scale and alpha below, so the centre
    // button shrinks and fades together.
    val overlayAlpha by animateFloatAsState(
        targetValue = if (isControlsShown(controlsVisible)) 1f else 0f,
        label = ""
    )

    // Hide the controls three seconds after they were shown while the video is active
    LaunchedEffect(showPlayerView, isControlsShown(controlsVisible)) {
        // The visible flag is an effect key, so each show restarts the effect and its 3000 ms
        // timer. While only the thumbnail shows, the timer ends without hiding anything.
        delay(3000)
        if (showPlayerView) setControlsShown(controlsVisible, false)
    }
    val playPauseIcon: Int =
        if (isPlaying) DrawableResources.iconWhilePlaying else DrawableResources.iconWhileStopped
    val muteIcon: Int =
        if (isSoundOn) DrawableResources.iconSoundOn else DrawableResources.iconSoundOff

    // A tap anywhere on the area toggles playback and reveals the controls. The inner clickables
    // take their own taps before this one.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                onPlayPauseClick(isPlaying, onPause, onPlay, controlsVisible)
            }
    ) {
        if (!showPlayerView && thumbnailUrl != null) {
            LoadImage(
                imageUrl = thumbnailUrl.toString(),
                modifier = Modifier.fillMaxSize()
            )
        }
        IconButton(
            onClick = { onPlayPauseClick(isPlaying, onPause, onPlay, controlsVisible) },
            modifier = Modifier
                .scale(overlayAlpha)
                .alpha(overlayAlpha)
                .align(Alignment.Center)
                .background(Color.Black.copy(alpha = 0.4f), CircleShape)
                .padding(10.dp)
        ) {
            // While the player reports loading, a spinner takes the icon's place inside the same
            // fading button.
            if (isLoading) {
                CircularProgressIndicator(
                    color = Color.White
                )
            } else {
                Icon(
                    painter = painterResource(id = playPauseIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .scale(1.4f)
                        .clickable { onPlayPauseClick(isPlaying, onPause, onPlay, controlsVisible) },
                    tint = Color.White
                )
            }
        }

        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(8.dp)
                .size(28.dp)
                .background(Color.Black.copy(alpha = 0.4f), CircleShape)
                .padding(4.dp)
                .clickable { onMute() }
        ) {
            Icon(
                painter = painterResource(id = muteIcon),
                contentDescription = "",
                modifier = Modifier
                    .scale(0.6f)
                    .align(Alignment.Center)
                    .clickable { onMute() },
                tint = Color.White
            )
        }
    }
}

/**
 * Showing the controls first changes an effect key, which restarts the hide timer. isPlaying is
 * the value from the last recomposition, so a tap acts on what the overlay last displayed.
 */
private fun onPlayPauseClick(
    isPlaying: Boolean,
    onPause: () -> Unit,
    onPlay: () -> Unit,
    controlsVisible: MutableState<Boolean>
) {
    setControlsShown(controlsVisible, true)
    if (isPlaying) {
        onPause()
    } else {
        onPlay()
    }
}

@Composable
fun LoadVideo(
    modifier: Modifier = Modifier,
    thumbnailUrl: String? = null,
    videoUrl: String
) {
    val isPlaying = remember { mutableStateOf(false) }
    val isEnded = remember { mutableStateOf(false) }
    val isSoundOn = remember { mutableStateOf(true) }
    val isLoading = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // remember has no keys, so a later videoUrl does not rebuild the player. prepare is never
    // called here, so the player stays idle until the first onPlay.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            val defaultDataSourceFactory = DefaultDataSource.Factory(context)
            val dataSourceFactory: DefaultDataSource.Factory = DefaultDataSource.Factory(context, defaultDataSourceFactory)
            val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.encode(videoUrl)))
            setMediaSource(source)
            // The listener callbacks copy player events into the remembered states, which
            // recomposes the overlay.
            addListener(object : Player.Listener {
                override fun onIsLoadingChanged(isLoadingP: Boolean) {
                    setLoading(isLoading, isLoadingP)
                }

                override fun onVolumeChanged(volume: Float) {
                    // The flag becomes true exactly when the volume is zero. The initial volume of
                    // 0 and each onMute call below both pass through this path.
                    updateSoundOn(isSoundOn, volume == 0f)
                }

                override fun onIsPlayingChanged(isPlayingNow: Boolean) {
                    setPlaying(isPlaying, isPlayingNow)
                    val duration = this@apply.duration
                    // This is true whenever isPlaying turns false while duration is non-zero. A
                    // stop from onPause sets it as well as reaching the end.
                    updateEnded(isEnded, (duration != 0L && !readPlaying(isPlaying)))
                }
            })
            setMediaItem(MediaItem.fromUri(videoUrl))
            volume = 0f
            // Because playWhenReady is true, the prepare call in onPlay starts playback once the
            // player is ready, with no separate play call.
            playWhenReady = true
        }
    }

    Box(modifier = modifier) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                PlayerView(context).apply {
                    // Turns off PlayerView's built-in controls, so only the Compose overlay
                    // handles input.
                    this.useController = false
                    this.player = exoPlayer
                }
            }
        )
        // onMute sets the volume to 1 when the flag is true and to 0 when it is false. The volume
        // listener then writes the opposite flag, so each tap alternates between the two states.
        CmsVideoPlayer(
            modifier = Modifier.fillMaxSize(),
            isPlaying = readPlaying(isPlaying),
            isEnded = isEnded(isEnded),
            isSoundOn = isSoundOn(isSoundOn),
            isLoading = readLoading(isLoading),
            thumbnailUrl = thumbnailUrl,
            onPlay = {
                if (exoPlayer.playbackState == Player.STATE_IDLE) {
                    // Idle covers the first tap and every tap after onPause's stop. prepare alone
                    // resumes here because playWhenReady stays true.
                    exoPlayer.prepare()
                } else {
                    // Once playback has ended, seek back to the start before playing again.
                    if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(0)
                    exoPlayer.play()
                }
            },
            onPause = {
                exoPlayer.stop()
            },
            onMute = {
                exoPlayer.volume = if (isSoundOn(isSoundOn)) 1f else 0f
            }
        )
    }

    // Keyed on Unit, so dispose runs once, when LoadVideo leaves composition, and releases the
    // player.
    DisposableEffect(Unit) {
        PlayerReleaseEffect(exoPlayer)
    }
}

/**
 * These setters are called from the listener callbacks above.
 */
private fun setLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setPlaying(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun updateEnded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun updateSoundOn(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
