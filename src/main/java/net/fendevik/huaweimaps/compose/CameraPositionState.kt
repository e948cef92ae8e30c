package net.fendevik.huaweimaps.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.huawei.hms.maps.CameraUpdate
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng

/**
 * The camera of a Huawei map, as Compose state: where it looks and whether it is moving. Once a map
 * is set, moves go to the map and its listeners report back through updatePosition and isMoving.
 */
class CameraPositionState @JvmOverloads constructor(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {

    var isMoving by mutableStateOf(false)

    var rawPosition by mutableStateOf(position)

    private var map: HuaweiMap? = null

    var position: CameraPosition
        get() = rawPosition
        set(value) {
            rawPosition = value
        }

    fun setMap(map: HuaweiMap?) {
        this.map = map
        map?.moveCamera { rawPosition }
    }

    /**
     * Without a map yet, the update is applied to the stored position.
     */
    fun move(update: CameraUpdate) {
        val current = map
        if (current != null) current.moveCamera(update) else rawPosition = update.apply(rawPosition)
    }

    fun updatePosition(position: CameraPosition) {
        rawPosition = position
    }

    companion object {
        val Saver = listSaver<CameraPositionState, Any>(
            save = { listOf(it.position.target.latitude, it.position.target.longitude, it.position.zoom, it.position.tilt, it.position.bearing) },
            restore = {
                CameraPositionState(
                    CameraPosition(LatLng(it[0] as Double, it[1] as Double), it[2] as Float, it[3] as Float, it[4] as Float)
                )
            }
        )
    }
}

@Composable
fun rememberHuaweiCameraPositionState(
    init: (CameraPositionState) -> Unit = RememberHuaweiCameraPositionStateAcceptor,
): CameraPositionState = rememberSaveable(saver = CameraPositionState.Saver, init = RememberHuaweiCameraPositionStateFactory(init))
