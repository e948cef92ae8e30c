/*
 * Shows one reservation's details and hosts a modal bottom sheet over them. The content shows a
 * header, a card with a border in the status colour, policies, a tax invoice row, action buttons
 * and a cancel button. Two remembered values, showPaymentSheet and paymentUrl, decide what the
 * sheet shows. Each click handler sets them and then calls sheetState.show(), so the sheet either
 * loads a web page or asks to confirm the cancellation. Separately, a launched effect asks for the
 * calendar permissions and, once they are granted, inserts the reservation as an event into the
 * first calendar the app may write to.
 */
package net.fendevik.tablereservation.ui.screens

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.ReservationStatus
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.presentation.HomeReservationViewState
import net.fendevik.tablereservation.ui.shared.TRBottomSheet
import net.fendevik.tablereservation.ui.shared.closeButton
import net.fendevik.tablereservation.ui.shared.confirmationDialog
import net.fendevik.tablereservation.ui.shared.createQrBitmap
import net.fendevik.tablereservation.ui.shared.hideBottomSheet
import net.fendevik.tablereservation.ui.shared.iconTextButton
import net.fendevik.tablereservation.ui.shared.infoItem
import net.fendevik.tablereservation.ui.shared.paymentWebView
import net.fendevik.tablereservation.ui.shared.restaurantLogoElement
import net.fendevik.tablereservation.ui.shared.toPersonCount
import net.fendevik.tablereservation.ui.theme.TableReservationColors
import net.fendevik.tablereservation.utils.AppConfig

/**
 * The caller owns the reservation and view state and acts on the three callbacks. Across
 * recompositions the screen keeps only its own state through remember: sheet mode, URL, sheet
 * position and whether the event was inserted.
 */
@ExperimentalMaterialApi
@ExperimentalPermissionsApi
@Composable
fun ReservationDetailsScreen(
    reservation: Reservation,
    viewState: HomeReservationViewState,
    onCloseClicked: () -> Unit,
    onCancelClicked: (String) -> Unit,
    onPaymentProcessed: () -> Unit
) {

    // true: the sheet shows the payment page, false: it asks to confirm the cancellation
    var showPaymentSheet by remember {
        // The sheet starts hidden, and every handler sets this flag before it shows the sheet. So
        // the initial true has no visible effect until a handler runs.
        mutableStateOf(true)
    }

    // The scope is tied to this composition. sheetState.show() and hide() are suspend functions,
    // so click lambdas must launch them here rather than call them directly.
    val scope = rememberCoroutineScope()
    // The sheet starts hidden, so the screen opens on the details content and the sheet appears
    // only after a handler calls show().
    val sheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // The web sheet loads this address. Each path that closes the web sheet resets it to empty, so
    // a later opening that sets no new URL cannot reload an old page.
    var paymentUrl by remember {
        mutableStateOf("")
    }

    val context = LocalContext.current
    // Both permissions are requested together, and allPermissionsGranted is true only when each of
    // them is granted.
    val permissionsState = rememberMultiplePermissionsState(
        permissions = listOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
    )
    // Remembered across recompositions but not kept after the screen leaves the composition. It is
    // set before the insert so that a rerun of the effect adds the event no more than once.
    var isAddToCalendarClicked by remember { mutableStateOf(false) }

    TRBottomSheet(
        sheetState = sheetState,
        content = {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // The surface is transparent, so the gradient brush painted by the background
                // modifier stays visible behind the content.
                Surface(
                    modifier = Modifier.fillMaxSize().background(TableReservationColors.gradientBrush),
                    color = Color.Transparent
                ) {
                    // Adds the reservation to the calendar once the calendar permissions are granted
                    LaunchedEffect(permissionsState.allPermissionsGranted) {
                        // Keyed on the grant result, the effect runs on first composition and
                        // again each time that result changes. Example: with no permissions, the
                        // first run requests them. If the user grants them, the key turns true,
                        // the effect reruns, the flag is still false, and the event is inserted.
                        // If the user denies them, the key stays false and nothing reruns.
                        if (!isAddToCalendarClicked) {
                            if (permissionsState.allPermissionsGranted) {
                                isAddToCalendarClicked = true
                                insertCalendarEvent(reservation, context)
                            } else {
                                // The outcome of the request is not returned here. It arrives only
                                // as a change of allPermissionsGranted, which restarts this
                                // effect.
                                permissionsState.launchMultiplePermissionRequest()
                            }
                        }
                    }
                    // The whole column scrolls, so a long policy text or a small screen still
                    // reaches the cancel button at the bottom.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Header(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            onCloseClicked = onCloseClicked
                        )
                        // The border colour follows the status through statusColor, for example a
                        // cancelled reservation gets the cancelled swatch.
                        StatusBorder(
                            statusColor = statusColor(reservation.reservationStatus),
                            modifier = Modifier.padding(horizontal = 24.dp)
                        ) {
                            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                                Logo(
                                    imagePath = reservation.venueLogoUrl,
                                    restaurantName = reservation.venue
                                )
                                DetailsRow(items = reservationDetails(reservation))
                                // The code is built from uuid, the same value the cancellation
                                // passes to onCancelClicked.
                                QRImage(qrValue = reservation.uuid)
                            }
                        }
                        Policies(
                            policies = reservation.guidelines,
                            modifier = Modifier.padding(horizontal = 24.dp)
                        )
                        // The invoice opens in the same web sheet by reusing paymentUrl, so the
                        // success and error checks below also apply to invoice pages.
                        TaxInvoiceRow(
                            taxInvoicePath = reservation.taxInvoiceUrl,
                            onClick = {
                                paymentUrl = reservation.taxInvoiceUrl
                                showPaymentSheet = true
                                scope.launch { sheetState.show() }
                            },
                            modifier = Modifier.padding(horizontal = 24.dp)
                        )
                        // The flag comes from whether paymentUrl is non-empty, and inside
                        // ActionButtons it only decides whether the pay bill row appears.
                        ActionButtons(
                            showGoogleWallet = reservation.paymentUrl.isNotEmpty(),
                            modifier = Modifier.padding(horizontal = 24.dp),
                            // The TR API's reservation carries no wallet pass link
                            // (ApiReservation has none), so both wallet sheets open empty.
                            onGoogleWalletClick = {
                                paymentUrl = ""
                                showPaymentSheet = true
                                scope.launch { sheetState.show() }
                            },
                            onAppleWalletClick = {
                                paymentUrl = ""
                                showPaymentSheet = true
                                scope.launch { sheetState.show() }
                            },
                            onBillClick = {
                                paymentUrl = reservation.paymentUrl
                                showPaymentSheet = true
                                scope.launch { sheetState.show() }
                            }
                        )
                        // Setting the flag to false makes the sheet show the confirmation dialog
                        // instead of the web view.
                        CancelButton(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            onRequestClicked = {
                                showPaymentSheet = false
                                scope.launch { sheetState.show() }
                            }
                        )
                    }
                }
            }

        },
        sheetContent = {
            if (showPaymentSheet) {
                // This branch is used for the invoice, both wallet buttons and the bill. Only the
                // paymentUrl set by the handler differs between them.
                paymentWebView(
                    title = reservation.venue,
                    url = paymentUrl,
                    onUrlChanged = { url ->
                        // The payment page ends on one of these pages
                        if (url.contains("PaymentSuccess") || url.contains("PaymentError")) {
                            // The URL is cleared first, then the sheet is hidden, then the caller
                            // is notified. A page address containing either marker leads to the
                            // same onPaymentProcessed call, so from this call the caller cannot
                            // tell success from error.
                            paymentUrl = ""
                            hideBottomSheet(scope, sheetState)
                            onPaymentProcessed()
                        }
                    },
                    onClose = {
                        paymentUrl = ""
                        hideBottomSheet(scope, sheetState)
                    }
                )
            } else {
                // The title swaps the literal NAME in the resource text for the venue. The first
                // lambda only hides the sheet, while the second passes the uuid to onCancelClicked
                // and then hides it.
                confirmationDialog(
                    stringResource(id = R.string.cancel_reservation_title).replace("NAME", reservation.venue),
                    stringResource(id = R.string.cancel_reservation_message),
                    stringResource(id = R.string.cancel_reservation_confirm),
                    {
                        scope.launch { sheetState.hide() }
                    },
                    {
                        // The caller is notified before the hide is launched. The hide then runs
                        // in the scope after this lambda returns.
                        onCancelClicked(reservation.uuid)
                        scope.launch { sheetState.hide() }
                    }
                )
            }
        })
}

/**
 * Shows a 40 dp logo followed by the restaurant name. The trailing weighted spacer takes the
 * remaining width, which keeps both items at the start of the row.
 */
@Composable
private fun Logo(
    imagePath: String,
    restaurantName: String,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {

        restaurantLogoElement(
            imagePath,
            Modifier.size(40.dp)
        )

        Text(
            text = restaurantName,
            color = TableReservationColors.colorSwatch10,
            style = MaterialTheme.typography.subtitle1
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Shows a heading from a string resource above the reservation's guideline text, as one
 * left-aligned block with 4 dp between them.
 */
@Composable
private fun Policies(policies: String, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.helloTransparent),
            color = TableReservationColors.colorSwatch10,
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = policies,
            color = TableReservationColors.colorSwatch12,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
private fun QRImage(
    qrValue: String,
    modifier: Modifier = Modifier
) {
    // When createQrBitmap returns null, nothing is drawn, not even an empty row. Otherwise the
    // bitmap is stretched to fill exactly 200 by 200 dp.
    createQrBitmap(qrValue)?.let {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Image(bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.size(200.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * The outer surface draws a 1 dp border in the status colour with the theme's medium shape. The
 * inner surface adds 16 dp of padding inside that border. Both are transparent, so the gradient
 * shows through.
 */
@Composable
private fun StatusBorder(
    statusColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = Color.Transparent,
        border = BorderStroke(1.dp, statusColor),
        content = {
            Surface(modifier = Modifier.padding(16.dp), color = Color.Transparent) {
                content()
            }
        }

    )

}

@Composable
private fun TaxInvoiceRow(
    taxInvoicePath: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isDebug = AppConfig.isDebug
    // This is a minimum height, not a fixed one, so a long invoice path that wraps can make the
    // row taller.
    Surface(
        modifier = modifier
            .heightIn(min = 45.dp),
        color = Color.White,
        shape = MaterialTheme.shapes.medium
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically

        ) {
            Text(
                text = stringResource(id = R.string.tax_invoice),
                color = TableReservationColors.colorSwatch10,
                style = MaterialTheme.typography.subtitle2

            )
            Text(
                text = taxInvoicePath,
                color = TableReservationColors.colorSwatch10,
                style = MaterialTheme.typography.subtitle2
            )

            // The weighted spacer pushes the icon button to the far end of the row, whatever the
            // length of the texts.
            Spacer(modifier = Modifier.weight(1f))

            IconButton(onClick = {
                onClick()
            }) {
                // The icon is one character built from a fixed code point, so how it looks depends
                // on the font in use.
                Text(text = 0xe88d.toChar().toString())
            }

        }
    }
}

/**
 * Converts the reservation's start and end strings to epoch milliseconds and writes one event with
 * the venue as its title and description. Each step that yields null ends the function with no
 * event and no message: a null parse result, or no writable calendar found.
 */
private fun insertCalendarEvent(
    reservation: Reservation,
    context: Context
) {

    // The pattern has no zone or milliseconds, so both times are read as local time in the
    // event's Asia/Riyadh zone.
    val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    formatter.timeZone = TimeZone.getTimeZone("Asia/Riyadh")
    // Example: a start time of 19:30:00 is read as 19:30 in the Riyadh zone, then stored as the
    // matching instant in milliseconds.
    val formattedDateStart = formatter.parse(reservation.startAt)?.time ?: return
    val formattedDateEnd = formatter.parse(reservation.endAt)?.time ?: return
    // The calendar is looked up only after both times have been read.
    val calendarId = firstWritableCalendarId(context) ?: return

    val values = ContentValues().apply {
        put(CalendarContract.Events.DTSTART, formattedDateStart)
        put(CalendarContract.Events.DTEND, formattedDateEnd)
        put(CalendarContract.Events.TITLE, reservation.venue)
        put(CalendarContract.Events.DESCRIPTION, reservation.venue)
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        // The event zone is always Asia/Riyadh, the same zone used for parsing.
        put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Riyadh")
    }


    // insert returns the new row's URI, or null when no row was written. The success toast is
    // shown only in the first case, and nothing is shown on failure.
    val newUrl = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
    if(newUrl != null)
    Toast.makeText(context, "Event added successfully!", Toast.LENGTH_LONG).show()
}

/**
 * Asks for the ids of calendars whose access level is contributor or higher and returns the first
 * row's id. It returns null when the query gives no cursor or no rows. use closes the cursor on
 * both paths. No sort order is passed, so the provider decides which calendar comes first.
 */
private fun firstWritableCalendarId(context: Context): Long? =
    context.contentResolver.query(
        CalendarContract.Calendars.CONTENT_URI,
        arrayOf(CalendarContract.Calendars._ID),
        "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
        arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
        null
    )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null }

/**
 * The two wallet buttons are always shown, side by side at equal weight. The second row, with the
 * bill button, appears only when showGoogleWallet is true.
 */
@Composable
private fun ActionButtons(
    showGoogleWallet: Boolean,
    modifier: Modifier = Modifier,
    onGoogleWalletClick: () -> Unit,
    onAppleWalletClick: () -> Unit,
    onBillClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            iconTextButton(
                stringResource(id = R.string.google_wallet),
                R.drawable.ic_google_wallet,
                Modifier
                    .weight(1f)
                    .clickable {
                        onGoogleWalletClick()
                    }
            )

            iconTextButton(
                stringResource(id = R.string.apple_wallet),
                R.drawable.ic_apple_wallet,
                Modifier
                    .weight(1f)
                    .clickable {
                        onAppleWalletClick()
                    }
            )
        }


        // When the flag is false, the column holds only the wallet row, and the bill action cannot
        // be reached from this screen.
        if (showGoogleWallet) {

            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                iconTextButton(
                    stringResource(id = R.string.pay_bill),
                    R.drawable.ic_wallet,
                    Modifier
                        .weight(1f)
                        .clickable {
                            onBillClick()
                        }
                )

                // Invisible placeholder that keeps the button above at half width
                iconTextButton(
                    "Add to wallet",
                    R.drawable.ic_wallet,
                    Modifier
                        .weight(1f)
                        .alpha(0f)
                )
            }
        }
    }
}

/**
 * The button fills the width it is given. It only forwards the tap, and the sheet mode is chosen
 * by the caller's lambda.
 */
@Composable
private fun CancelButton(
    modifier: Modifier = Modifier,
    onRequestClicked: () -> Unit
) {
    return Button(
        onClick = onRequestClicked,
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.cancel_reservation)
        )
    }
}


@Composable
private fun DetailsRow(
    items: List<Pair<String, String>>,
    modifier: Modifier = Modifier
) {
    // SpaceBetween spreads the items over the full width. With the four pairs from
    // reservationDetails, the first sits at the start, the last at the end, and the two middle
    // ones in the gaps between.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.fillMaxWidth()
    ) {
        items.forEach {
            infoItem(primaryText = it.first, secondaryText = it.second)
        }
    }

}

/**
 * Two equal-weight spacers surround the title, so it is centred in the width left of the close
 * button, not in the whole row.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(id = R.string.reservation_details),
            color = TableReservationColors.colorSwatch10,
            style = MaterialTheme.typography.h6
            )
        Spacer(modifier = Modifier.weight(1f))

        closeButton(
            onClickEvent = onCloseClicked
        )
    }
}

/** The status border's colour: cancelled and new have their own, every other status the confirmed one. */
private fun statusColor(status: ReservationStatus): Color = when (status) {
    // Only these two statuses get their own colour. Every other value falls through to the else
    // branch.
    ReservationStatus.CANCELLED -> TableReservationColors.colorSwatch01
    ReservationStatus.NEW -> TableReservationColors.colorSwatch03
    else -> TableReservationColors.colorSwatch16
}

/** Label and value of each detail in the row: guests, date, time and zone. */
@Composable
private fun reservationDetails(reservation: Reservation): List<Pair<String, String>> = listOf(
    stringResource(StringResourceIds.personCountLabel) to "${reservation.personCount} ${toPersonCount(reservation.personCount)}",
    stringResource(StringResourceIds.dateLabel) to reservation.shortDate,
    stringResource(StringResourceIds.timeLabel) to reservation.time,
    stringResource(StringResourceIds.zoneLabel) to reservation.zone
)
