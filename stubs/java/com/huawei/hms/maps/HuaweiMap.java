/* Stand-in for the Huawei Map Kit, which is not served: only the members the app calls. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * A map with no tiles: it keeps its camera, its markers and its settings, and tells the camera
 * listeners about each move, as a moved map does.
 */
public final class HuaweiMap {
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(int reason); }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 0f, 0f, 0f);
    private boolean myLocationEnabled;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveCanceledListener canceledListener;
    private OnCameraMoveListener moveListener;
    private OnCameraMoveStartedListener startedListener;

    public UiSettings getUiSettings() { return uiSettings; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public CameraPosition getCameraPosition() { return cameraPosition; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) { canceledListener = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { moveListener = listener; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { startedListener = listener; }

    /**
     * Listeners run synchronously here, started then move then idle; Map Kit, like Google Maps,
     * delivers camera events later on the main thread.
     */
    public void moveCamera(CameraUpdate update) {
        if (startedListener != null) startedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        cameraPosition = update.apply(cameraPosition);
        if (moveListener != null) moveListener.onCameraMove();
        if (idleListener != null) idleListener.onCameraIdle();
    }

    /**
     * The icon in the options is dropped; only the position is kept.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options.getPosition());
        markers.add(marker);
        return marker;
    }
}
