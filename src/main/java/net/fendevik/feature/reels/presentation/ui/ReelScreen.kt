/*
 * Shows the reels feed in a full-screen pull-to-refresh box over black. The view model's paged
 * reels feed a vertical video pager, and a spinner, a load error or the host's empty view takes
 * the pager's place when there are no items. A lifecycle observer ties the shared player and the
 * view model's pause and resume events to the screen. A launched effect opens the system share
 * sheet whenever the state carries a link. A playback error view and the top bar are layered above
 * the feed. The view model gets its spot through creation extras built from screenName.
 */
package net.fendevik.feature.reels.presentation.ui

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.reels.FendevikReelsVerticalVideoPager
import net.fendevik.feature.reels.LifecycleObserverDisposable
import net.fendevik.feature.reels.PullToRefreshComposables
import net.fendevik.feature.reels.ReelErrorView
import net.fendevik.feature.reels.ReelsBase
import net.fendevik.feature.reels.ReelsViewModel
import net.fendevik.feature.reels.presentation.data.reels.ReelAction
import org.koin.androidx.compose.koinViewModel

/**
 * The reels feed: a vertical pager of the spot's reels (screenName names the ReelSpot, e.g. "Home"),
 * pulled down to reload, with the host's empty view when no reel comes back. An action button's
 * tap goes to the host (onHandleViewReelClickAction) after the view model records it.
 */
@Composable
fun ReelScreen(
    title: String?,
    subtitle: String?,
    imageUrl: String?,
    screenName: String,
    noContentComposable: @Composable () -> Unit,
    onHandleViewReelClickAction: (ReelAction) -> Unit,
    onBackPress: () -> Unit,
    viewModel: ReelsViewModel = koinViewModel(extras = reelSpotExtras(screenName)),
) {
    // The paging flow becomes items that the pager reads by index, and their loadState drives the
    // branches below.
    val reels = viewModel.reelsPagingFlow.collectAsLazyPagingItems()
    val state by viewModel.uiStateFlow.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The player pauses with the screen; leaving the screen for good sends the events still held.
    DisposableEffect(lifecycleOwner) {
        // On resume the view model is told before playback restarts. On pause the player stops
        // first and the event follows.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.handleEvent(ReelsBase.ScreenResumeEvent)
                    viewModel.player.play()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.player.pause()
                    viewModel.handleEvent(ReelsBase.ScreenPauseEvent)
                }

                // Only destroy flushes events. Create, start and stop fall through to the else
                // branch and do nothing.
                Lifecycle.Event.ON_DESTROY -> viewModel.flushEvents()
                else -> Unit
            }
        }
        // A newly added observer is brought up to the lifecycle's current state, so on a resumed
        // screen it receives ON_RESUME at once. The effect is keyed on lifecycleOwner, so a new
        // owner re-registers the observer.
        lifecycleOwner.lifecycle.addObserver(observer)
        // This is the effect's DisposableEffectResult, so it is disposed when the effect leaves
        // composition or lifecycleOwner changes.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // A share link is offered once; the view model clears it when the screen resumes.
    LaunchedEffect(state.link) {
        // The effect restarts only when state.link changes. A null link does nothing.
        state.link?.let { link ->
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            // The chooser has a null title, so the system shows its default chooser for the
            // plain-text send.
            context.startActivity(Intent.createChooser(send, null))
        }
    }

    // Only the refresh load state is read here, covering the first load and each pull-to-refresh.
    // Append states are not shown by this screen.
    val refresh = reels.loadState.refresh
    // The pull indicator spins only while items are already on screen. The first load, with zero
    // items, gets the centred CircularProgressIndicator instead.
    PullToRefreshComposables.FendevikPullToRefresh(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        refreshing = refresh is LoadState.Loading && reels.itemCount > 0,
        onRefresh = { reels.refresh() },
    ) {
        // Branch order matters: any item on screen wins over the refresh state, so a failed
        // refresh keeps the old reels. The empty view appears only with zero items and a refresh
        // that is neither loading nor failed.
        when {
            // autoPlay follows isWaterMarkEnabled and showControls follows isLikeFeatureEnabled.
            // The pager's own events go straight to handleEvent.
            reels.itemCount > 0 -> FendevikReelsVerticalVideoPager(
                player = viewModel.player,
                state = reels,
                autoPlay = state.isWaterMarkEnabled,
                showControls = state.isLikeFeatureEnabled,
                onEvent = viewModel::handleEvent,
                reelAction = { action, reel ->
                    viewModel.handleEvent(ReelsBase.ReelActionClicked(reel))
                    onHandleViewReelClickAction(action)
                },
            )

            refresh is LoadState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

            // The load failure is wrapped as a general error that carries only the exception's
            // message. Its retry re-runs the failed paging load.
            refresh is LoadState.Error -> Column(modifier = Modifier.align(Alignment.Center)) {
                ReelErrorView(FendevikError.General(refresh.error.message)) { reels.retry() }.ErrorContent(this)
            }

            else -> noContentComposable()
        }

        // A playback error stays over the reel until the retry prepares the player again.
        state.error?.let { error ->
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // This retry sends PlaybackRetryEvent to the view model and does not reload the
                // paging items.
                ReelErrorView(error) { viewModel.handleEvent(ReelsBase.PlaybackRetryEvent) }.ErrorContent(this)
            }
        }

        // The top bar is composed last, so it is drawn over the pager and both error views.
        ReelsTopBar(title = title, subtitle = subtitle, imageUrl = imageUrl, onBackPress = onBackPress)
    }
}

/**
 * Lays out a back button, an optional 36dp logo cropped to 8dp rounded corners, and then the title
 * above the subtitle. Each null value leaves its element out, and the text and icon use the
 * onColor content tint.
 */
@Composable
private fun ReelsTopBar(
    title: String?,
    subtitle: String?,
    imageUrl: String?,
    onBackPress: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackPress) {
            Icon(
                painter = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack),
                contentDescription = null,
                tint = EvolvTheme.colors.content.primary.onColor,
            )
        }
        imageUrl?.let {
            FendevikRemoteImage(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(8.dp)),
                imageUrl = it,
                contentScale = ContentScale.Crop,
            )
        }
        Column {
            title?.let {
                Text(text = it, color = EvolvTheme.colors.content.primary.onColor, style = EvolvTheme.typography.heading.small)
            }
            subtitle?.let {
                Text(text = it, color = EvolvTheme.colors.content.primary.onColor, style = EvolvTheme.typography.paragraph.small.regular)
            }
        }
    }
}

/**
 * The owner's creation extras with "spot" added to its arguments, so that the view model's
 * SavedStateHandle reads the screen's spot.
 */
@Composable
private fun reelSpotExtras(screenName: String): CreationExtras {
    // checkNotNull throws IllegalStateException when the composition provides no
    // ViewModelStoreOwner.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    // An owner without default creation extras starts from CreationExtras.Empty, so its arguments
    // hold only the spot.
    val defaults = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    // The owner's arguments are copied into a new Bundle, not changed in place. Any "spot" already
    // in them is replaced by screenName.
    val arguments = Bundle(defaults[DEFAULT_ARGS_KEY] ?: Bundle()).apply { putString("spot", screenName) }
    // The copy of defaults keeps the owner's other extras, and only DEFAULT_ARGS_KEY is replaced.
    return MutableCreationExtras(defaults).apply { set(DEFAULT_ARGS_KEY, arguments) }
}
