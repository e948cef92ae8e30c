package cloud.ixmerio.sdk

import androidx.annotation.Keep

/**
 * The player's window state (PIP or not) and lifecycle, as IxmeRio.getPlayerStatusLiveData gives it.
 */
@Keep
data class IxmeRioPlayerStatus(
    val isPIP: Boolean,
    val playerLifecycle: IxmeRio.PlayerLifecycle?
)
