/*
 * Shows a customer's order-tracking screen by asking the view model for one order's details and
 * rendering whatever its state flow emits. While loading, a spinner shows. On error, the message
 * goes to the navigator. When the order is trackable, a bottom sheet of delivery details sits over
 * a map of store, customer and driver markers. Sheet button clicks only send actions to the view
 * model; clipboard and WhatsApp effects run later, when the state comes back with a click flag
 * set, and each is followed by another action.
 */
package com.zenrara.orders.presentation.customer.trackOrder

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.captionSmall
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.ui.common.components.map.MapMarker
import com.zenrara.core.utilities.copyToClipboard
import com.zenrara.core.utilities.openWhatsApp
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.trackOrder.data.TrackOrderAction
import com.zenrara.orders.presentation.customer.trackOrder.data.TrackOrderState
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrackOrderScreen(
    navigator: CustomerOrdersView,
    viewModel: TrackOrderViewModel,
    orderId: Long
) {
    // The unchecked cast throws ClassCastException unless the local context is an Activity; that
    // activity is what the clipboard and WhatsApp helpers at the bottom receive.
    val context = LocalContext.current as Activity
    // The default TrackOrderState is used for the first frames until the flow emits, and the
    // current value is read again on every recomposition.
    val state = viewModel.state.collectAsState(
        initial = TrackOrderState()
    ).value
    // The sheet starts partially expanded and is shown fully once loading ends.
    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.PartiallyExpanded,
        )
    )
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the details request is sent once per entry into composition; a later
    // change of orderId does not send a new request.
    LaunchedEffect(Unit) {
        viewModel.onEvent(TrackOrderAction.GetOrderDetails(orderId))
    }

    // Re-runs every time isLoading flips and shows the sheet when it becomes false; launching in
    // the remembered scope means a later flip does not cancel a show animation already running.
    LaunchedEffect(state.isLoading) {
        if (!state.isLoading) coroutineScope.launch { sheetState.bottomSheetState.show() }
    }

    Column {
        pikAppBar(
            showBackButton = true,
            title = stringResource(OrdersResourceIds.trackOrderTitle),
            onBackClick = { navigator.navigateBack() },
        )
        // Branch order matters: loading hides any error, and an error hides the end of tracking.
        // An order that can no longer be tracked leaves the screen.
        when {
            state.isLoading -> ShowLoadingIndicator()
            // showError is called from composition, so it runs again on every recomposition while
            // error stays set.
            state.error != null -> navigator.showError(state.error.message)
            // Missing data fields become empty strings, so the sheet still renders with blank rows
            // before or without details.
            state.canTrackOrder -> BottomSheetScaffold(
                sheetContent = {
                    DeliverInfoBottomSheetContent(
                        storeName = state.data?.storeName ?: "",
                        customerPhone = state.data?.customerPhone ?: "",
                        branchName = state.data?.branchName ?: "",
                        deliverTo = state.data?.deliverTo ?: "",
                        driverName = state.data?.driverName ?: "",
                        driverPhone = state.data?.driverPhone ?: "",
                        onWhatsAppClicked = { viewModel.onEvent(TrackOrderAction.Cancel) },
                        onCallDriverClicked = { viewModel.onEvent(TrackOrderAction.Retry) },
                    )
                },
                scaffoldState = sheetState,
                sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                sheetContainerColor = MaterialTheme.colorScheme.background,
                sheetShadowElevation = 8.dp,
                sheetDragHandle = { BottomSheetDefaults.DragHandle() },
                sheetSwipeEnabled = false,
            ) {
                // The map is drawn only once the driver's position is known
                if (state.driverLocation != null) {
                    // Every LatLng is always built, with 0.0 standing in for a missing coordinate,
                    // so TrackOrderMap's null checks never see null from here; the camera target
                    // and zoom come from mapPosition and mapZoomLevel in the state.
                    TrackOrderMap(
                        LatLng(
                            state.data?.storeLocation?.latitude ?: 0.0,
                            state.data?.storeLocation?.longitude ?: 0.0
                        ),
                        LatLng(
                            state.data?.customerLocation?.latitude ?: 0.0,
                            state.data?.customerLocation?.longitude ?: 0.0
                        ),
                        LatLng(
                            state.driverLocation?.latitude ?: 0.0,
                            state.driverLocation?.longitude ?: 0.0
                        ),
                        LatLng(state.mapPosition.latitude, state.mapPosition.longitude),
                        state.mapZoomLevel,
                    )
                }
            }

            else -> navigator.navigateBack()
        }
    }
    // Runs during composition after the layout, not in an effect, so every recomposition with a
    // flag still set repeats the side effect and the action. The call flag is checked first; if
    // both flags are true, only the clipboard copy and Refresh happen.
    if (state.data != null) {
        if (state.isCallDriverClicked) {
            // The driver's phone, not the customer's, is copied using the activity context.
            state.data!!.driverPhone.copyToClipboard(context)
            viewModel.onEvent(TrackOrderAction.Refresh)
        } else if (state.isWhatsAppClicked) {
            state.data!!.driverPhone.openWhatsApp(context)
            viewModel.onEvent(TrackOrderAction.Dismiss)
        }
    }
}

/**
 * Draws a 50dp round button with a 1dp themed border. Because clip comes before clickable, both
 * the touch area and the ripple are circular. The padding argument insets the image from the box,
 * so a larger value draws a smaller-looking icon (WhatsApp uses 10dp, call uses 15dp). The image
 * has an empty content description.
 */
@Composable
fun CircleIcon(
    @DrawableRes icon: Int,
    padding: Dp,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .clickable { onClick() }
            .border(1.dp, MaterialTheme.colorScheme.border, CircleShape)
            .size(50.dp),
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .padding(padding)
        )
    }
}

/**
 * Stacks the store, delivery and customer phone rows and then the driver card, 16dp apart and
 * centred. safeDrawingPadding keeps the sheet content clear of system bars and cutouts. Both click
 * callbacks are passed through unchanged to DriverInfo.
 */
@Composable
fun DeliverInfoBottomSheetContent(
    storeName: String,
    customerPhone: String,
    branchName: String,
    deliverTo: String,
    driverName: String,
    driverPhone: String,
    onWhatsAppClicked: () -> Unit,
    onCallDriverClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(16.dp)
            .safeDrawingPadding()
    ) {
        DeliverInfoSheetItem(
            title = stringResource(OrdersResourceIds.storeTitle),
            icon = DrawableResources.icStore,
            detail = storeName,
            subDetail = branchName,
        )
        DeliverInfoSheetItem(
            title = stringResource(OrdersResourceIds.deliverToTitle),
            icon = DrawableResources.icLocation,
            detail = deliverTo,
        )
        DeliverInfoSheetItem(
            title = stringResource(OrdersResourceIds.customerPhoneTitle),
            icon = DrawableResources.icPhone,
            detail = customerPhone,
        )
        DriverInfo(
            driverName = driverName,
            driverPhone = driverPhone,
            onWhatsAppClicked = { onWhatsAppClicked() },
            onCallDriverClicked = { onCallDriverClicked() }
        )
    }
}

/**
 * Puts the title at the start of the row; the weighted spacer pushes the icon, detail and optional
 * sub-detail to the end. The sub-detail is drawn only when it is neither null nor empty, so the
 * empty-string branch fallback used above shows no branch text at all.
 */
@Composable
fun DeliverInfoSheetItem(
    title: String,
    @DrawableRes icon: Int,
    detail: String,
    subDetail: String? = null,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(painter = painterResource(icon), contentDescription = null)
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = detail,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        if (!subDetail.isNullOrEmpty()) {
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = subDetail,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.captionSmall
            )
        }
    }
}

/**
 * Shows the driver's name, formatted into a string resource, above the phone number inside a
 * bordered card with 8dp rounded corners. The 11dp spacers top and bottom, plus the 4dp column
 * spacing, give the text its vertical margin. The weighted spacer pushes the WhatsApp and call
 * buttons to the right edge, 14dp apart.
 */
@Composable
fun DriverInfo(
    driverName: String,
    driverPhone: String,
    onWhatsAppClicked: () -> Unit,
    onCallDriverClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .border(0.5.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Spacer(modifier = Modifier.height(11.dp))
            Text(
                text = stringResource(OrdersResourceIds.driverName, driverName),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = driverPhone,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(11.dp))
        }
        Spacer(modifier = Modifier.weight(1f))
        CircleIcon(DrawableResources.icWhatsApp, 10.dp) { onWhatsAppClicked() }
        Spacer(modifier = Modifier.width(14.dp))
        CircleIcon(DrawableResources.icCall, 15.dp) { onCallDriverClicked() }
        Spacer(modifier = Modifier.width(8.dp))
    }
}

/**
 * Renders a map with up to three markers and moves the camera to center at the given zoom, which
 * defaults to 13. Any location left null simply gets no marker.
 */
@Composable
fun TrackOrderMap(
    shopLocation: LatLng? = null,
    customerLocation: LatLng? = null,
    driverLocation: LatLng? = null,
    center: LatLng? = null,
    zoom: Float = 13f
) {
    val context = LocalContext.current
    val markerState = rememberMarkerState()
    // On each recomposition with a center, the remembered marker state is moved there; this marker
    // state is used only to place the camera, not drawn as a marker.
    markerState.apply {
        center?.let {
            markerState.position = it
        }
    }
    // This initializer runs only on first composition; the block below keeps the camera in step
    // afterwards.
    val cameraState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(markerState.position, zoom)
    }
    // Whenever center is non-null, the camera is reassigned on every recomposition, so any pan or
    // zoom by the user is replaced by center and zoom the next time the screen recomposes.
    if (center != null) {
        cameraState.position = CameraPosition.fromLatLngZoom(markerState.position, zoom)
    }
    // Remembered once and read through a val delegate, so these map properties never change for
    // the life of this composable.
    val mapProperties by remember {
        mutableStateOf(
            MapProperties(
                isBuildingEnabled = true,
                isIndoorEnabled = true,
                isMyLocationEnabled = false,
                mapType = MapType.NORMAL
            )
        )
    }
    val mapUiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                scrollGesturesEnabled = true,
                zoomControlsEnabled = true,
                zoomGesturesEnabled = true,
            )
        )
    }
    Box(modifier = Modifier.fillMaxSize()) {
        GoogleMap(
            cameraPositionState = cameraState,
            properties = mapProperties,
            uiSettings = mapUiSettings,
        ) {
            // Each marker gets a fresh MarkerState at its own position rather than the remembered
            // one, so marker positions always follow the latest arguments.
            if (shopLocation != null) MapMarker(
                context = context,
                state = MarkerState(position = shopLocation),
                iconResId = DrawableResources.icStoreMarker,
            )
            if (driverLocation != null) MapMarker(
                context = context,
                state = MarkerState(position = driverLocation),
                iconResId = DrawableResources.icDriverMarker,
            )
            if (customerLocation != null) MapMarker(
                context = context,
                state = MarkerState(position = customerLocation),
                iconResId = DrawableResources.icCustomerMarker,
            )
        }
    }
}
