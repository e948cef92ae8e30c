/*
 * Renders the screen where a guest picks party size, date and time slot at one venue, then moves
 * on to payment. CheckAvailabilityScreen holds two view models: the guest count, venue id and
 * chosen date go into CheckRestaurantAvailabilityViewModel as ReservationFormAction events, and
 * its view state returns the zones and slots that ChooseSlot and ZoneView list. A tapped slot is
 * kept in screen state and shows a checkout bar. That bar raises a sheet driven by the payment
 * view model, and once its state carries a redirect URL a web view takes over. A second sheet,
 * nested outside the first, shows the venue notes, while the date chips and the date picker both
 * yield yyyy-MM-dd values made by the local format helpers.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.pridarex.kmmcommons.utils.DateFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.ReservationType
import net.fendevik.tablereservation.domain.model.Table2
import net.fendevik.tablereservation.domain.model.TableType
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.presentation.CheckRestaurantAvailabilityViewModel
import net.fendevik.tablereservation.presentation.ReservationAction
import net.fendevik.tablereservation.presentation.ReservationFormAction
import net.fendevik.tablereservation.presentation.ReservationPaymentViewModel
import net.fendevik.tablereservation.presentation.ReservationPaymentViewState
import net.fendevik.tablereservation.presentation.RestaurantAvailabilityViewState
import net.fendevik.tablereservation.ui.shared.InfoSheetContent
import net.fendevik.tablereservation.ui.shared.alertDialog
import net.fendevik.tablereservation.ui.shared.TRBottomSheet
import net.fendevik.tablereservation.ui.shared.errorStatus
import net.fendevik.tablereservation.ui.shared.hideBottomSheet
import net.fendevik.tablereservation.ui.shared.loadingIndicator
import net.fendevik.tablereservation.ui.shared.paymentWebView
import net.fendevik.tablereservation.ui.shared.primaryButton
import net.fendevik.tablereservation.ui.shared.toPersonCount
import net.fendevik.tablereservation.ui.theme.TableReservationColors
import net.fendevik.tablereservation.utils.AppConfig
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Entry composable for one venue. The chosen slot and the guest count live here in remembered
 * state and feed the checkout bar and payment sheet. The form values the availability query needs
 * are pushed to the view model as events by the child composables.
 */
@Composable
fun CheckAvailabilityScreen(venue: Venue, navigator: DestinationsNavigator) {
    val viewModel: CheckRestaurantAvailabilityViewModel = viewModel()
    // Both view models come from viewModel(), so they are scoped to the nearest
    // ViewModelStoreOwner and outlive recomposition. The initial states given to collectAsState
    // are shown until the flows emit.
    val viewState by viewModel.uiState.collectAsState(initial = RestaurantAvailabilityViewState())
    val paymentModel: ReservationPaymentViewModel = viewModel()
    // Kept as a State object rather than a delegate, so the payment sheet reads paymentState.value
    // and the same State can be handed to ConfirmPaymentButton.
    val paymentState = paymentModel.state.collectAsState(initial = ReservationPaymentViewState())

    // Keyed on Unit, so the venue id is sent once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(ReservationFormAction.UpdateVenueId(venue.id))
    }

    var selectedSlot by remember { mutableStateOf<RestaurantSlot?>(null) }
    // Starts at the venue minimum, the same count TableCounter sends to the view model on entry,
    // so the checkout bar and the form agree before the counter is touched.
    var guestsCount by remember { mutableStateOf(venue.minGuests) }
    // This sheet cannot be dismissed by the user
    val sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false }
    )
    // Scope tied to this composition; both sheets are shown and hidden through it because show()
    // and hide() suspend.
    val scope: CoroutineScope = rememberCoroutineScope()
    // Unlike the payment sheet, this one keeps the default swipe behaviour.
    val infoSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    // Text for the notes sheet: it is set to venue.notes when details are opened and reset to
    // empty on dismiss.
    var infoMessage by remember { mutableStateOf("") }
    // The booking carries no note or occasion: this screen picks neither.
    val selectedNote = remember { mutableStateOf("") }
    val selectedPlan = remember { mutableStateOf<TableType?>(null) }

    // Whenever the availability state reports loading, the chosen slot is cleared. The checkout
    // bar then disappears, and a slot from the old list cannot be carried into checkout.
    if (viewState.isLoading) {
        selectedSlot = null
    }

    // The two sheets are nested. The outer sheet shows the venue notes, and its screen content is
    // the inner payment sheet wrapping the form, so the notes sheet opens above everything else.
    TRBottomSheet(
        infoSheetState,
        {
            TRBottomSheet(
                sheetState,
                {
                    // Fills the screen so ChooseSlot's weight can take whatever height the header,
                    // counter and date row leave.
                    Column(modifier = Modifier.fillMaxSize()) {
                        // Close leaves the screen via navigateUp without sending anything to
                        // either view model.
                        SectionHeader(title = venue.name) {
                            IconButton(onClick = { navigator.navigateUp() }) {
                                Icon(imageVector = Icons.Rounded.Close, contentDescription = null)
                            }
                        }
                        // count is both the starting value and the lowest value the counter
                        // allows. guestsCount only mirrors the counter for the checkout bar,
                        // because TableCounter itself sends each count to the view model. The
                        // details button copies venue.notes into infoMessage and opens the notes
                        // sheet.
                        TableCounter(
                            count = venue.minGuests,
                            maxCount = venue.maxGuests,
                            model = viewModel,
                            state = viewState,
                            type = venue.reservationType,
                            title = venue.notes,
                            onCountChange = { guestsCount = it },
                            onCancelClick = {
                                infoMessage = venue.notes
                                scope.launch { infoSheetState.show() }
                            }
                        )
                        // daysRange bounds only the date picker. The chip row always offers 31
                        // days from reservationStartDate, or from now when that string does not
                        // parse.
                        ChooseDate(
                            daysRange = venue.bookingWindow,
                            model = viewModel,
                            date = venue.reservationStartDate
                        )
                        // weight(1f) gives the slot list the remaining height, so the checkout bar
                        // stays below it.
                        ChooseSlot(
                            model = viewState,
                            modifier = Modifier.weight(1f)
                        ) { slot ->
                            selectedSlot = slot
                        }
                        // The checkout bar exists only while a slot is selected, and its button
                        // raises the payment sheet.
                        selectedSlot?.let { slot ->
                            ProceedToCheckout(
                                slot = slot,
                                guests = guestsCount,
                                onClick = { scope.launch { sheetState.show() } }
                            )
                        }
                    }
                }
            ) {
                // Confirming here books the slot; the booking's payment page then opens in the sheet.
                val redirectUrl = paymentState.value.confirmReservation?.redirectUrl.orEmpty()
                // An absent confirmation or redirect becomes an empty URL, so the confirm button
                // is shown instead of the web view.
                if (redirectUrl.isNotEmpty()) {
                    // Each URL change is checked by substring. Once the page reaches an address
                    // containing PaymentSuccess or PaymentError, the sheet hides and the screen is
                    // left, whichever result it was. Closing the web view does the same.
                    paymentWebView(
                        title = venue.name,
                        url = redirectUrl,
                        onUrlChanged = { url ->
                            if (url.contains("PaymentSuccess") || url.contains("PaymentError")) {
                                hideBottomSheet(scope, sheetState)
                                navigator.navigateUp()
                            }
                        },
                        onClose = {
                            hideBottomSheet(scope, sheetState)
                            navigator.navigateUp()
                        }
                    )
                } else {
                    SectionHeader(title = venue.name)
                    // The confirm button needs a slot; if the selection is cleared while the sheet
                    // is open, only the header is drawn.
                    selectedSlot?.let { slot ->
                        ConfirmPaymentButton(slot, guestsCount, paymentModel, paymentState, selectedNote, selectedPlan).renderItem()
                    }
                    // A refused booking (e.g. the slot was taken meanwhile) shows the server's message.
                    paymentState.value.error?.let { msg ->
                        val errorMessage = stringResource(id = StringResourceIds.dialogTitle)
                        // The button label comes from StringResourceIds.dialogTitle. Tapping it
                        // sends ConfirmDialog to the payment view model, and the dialog stays
                        // composed for as long as error is non-null.
                        alertDialog(message = msg, positiveBtnTitle = errorMessage) {
                            paymentModel.onEvent(ReservationAction.ConfirmDialog)
                        }
                    }
                }
            }
        }
    ) {
        // Dismissing clears the message before hiding, so the next opening shows only what
        // onCancelClick assigns.
        InfoSheetContent(
            venue.name,
            infoMessage,
            onDismiss = {
                infoMessage = ""
                hideBottomSheet(scope, infoSheetState)
            }
        )
    }
}

/**
 * Shows a row of 31 day chips plus a header button that opens a Material date picker. Both report
 * a yyyy-MM-dd value to the view model and store the chosen item's text in selectedDateText. A
 * chip counts as selected only when its text equals that string exactly, so a picker choice
 * highlights a chip only if the two formatted texts match.
 */
@Composable
private fun ChooseDate(
    daysRange: Int,
    model: CheckRestaurantAvailabilityViewModel,
    date: String,
    modifier: Modifier = Modifier
) {
    // The cast requires the host to be an AppCompatActivity, since the picker is shown through its
    // supportFragmentManager; any other context throws ClassCastException.
    val activity: AppCompatActivity = LocalContext.current as AppCompatActivity
    // reservationStartDate must be ISO yyyy-MM-dd. It becomes local midnight in the device zone,
    // expressed in epoch millis, and an unparsable value falls back to the current time.
    val parsedDate: LocalDate? = parseDate(date)
    val initialSelectionMilli: Long? = parsedDate
        ?.atStartOfDay(ZoneId.systemDefault())
        ?.toInstant()
        ?.toEpochMilli()
    val selectionMilli = initialSelectionMilli ?: System.currentTimeMillis()
    // Text of the first chip. The leading space in the pattern separates todayLabel from the day
    // number, and the Arabic locale is used when AppConfig.isAnalyticsEnabled is set.
    val todayDay = formatDate(selectionMilli, " dd", if (AppConfig.isAnalyticsEnabled) "ar" else "en")
    val todayLabel = stringResource(R.string.today)
    // remember has no key, so later recompositions keep whichever chip text was last chosen rather
    // than resetting to the first chip.
    var selectedDateText by remember { mutableStateOf(todayLabel + todayDay) }

    val language = if (AppConfig.isAnalyticsEnabled) "ar" else "en"

    LaunchedEffect(Unit) {
        // Sends the start day once on entry so the view model has a date before any tap. It uses
        // formatDate's English default, so the value keeps Latin digits whatever the UI language.
        val formattedDate = formatDate(selectionMilli, "yyyy-MM-dd")
        model.onEvent(ReservationFormAction.UpdateSelectedDate(formattedDate))
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        SectionHeader(title = stringResource(R.string.choose_date)) {
            // Date picker button
            TextButton(
                onClick = {
                    showDatePickerDialog(daysRange, activity) { dateItem ->
                        selectedDateText = dateItem.text
                        // showDatePickerDialog formats its result in UTC, so this value is the
                        // calendar day the user picked.
                        model.onEvent(ReservationFormAction.UpdateSelectedDate(dateItem.value))
                    }
                }
            ) {
                // The label shows the month and year of the start day; picking another date does
                // not change it.
                Text(text = formatDate(selectionMilli, "MMMM yyyy", language))
            }
        }

        // Date items list
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The list is rebuilt on recomposition from the same inputs, so chip texts stay stable
            // and the equality check against selectedDateText keeps working.
            items(buildDateList(todayLabel, initialSelectionMilli, language)) { dateItem ->
                DateTimeElement(
                    text = dateItem.text,
                    isSelected = dateItem.text == selectedDateText,
                    modifier = Modifier.clickable {
                        // Text and value are set together: the text drives highlighting, the value
                        // goes to the view model.
                        selectedDateText = dateItem.text
                        model.onEvent(ReservationFormAction.UpdateSelectedDate(dateItem.value))
                    }
                )
            }
        }
    }
}

@Composable
private fun DateTimeElement(
    text: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // A fixed 79 by 32 dp chip shared by the date and time rows. Only the 0.5 dp border colour
    // follows selection, and the caller supplies clicks through modifier.
    Surface(
        modifier = modifier.width(79.dp).height(32.dp),
        shape = MaterialTheme.shapes.small,
        border = BorderStroke(
            0.5.dp,
            if (isSelected) {
                TableReservationColors.colorSwatch13
            } else {
                TableReservationColors.colorSwatch21
            }
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize(),
            content = {
                Text(
                    text = text,
                    color = TableReservationColors.colorSwatch01,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
        )
    }
}

/**
 * Formats in the device's default time zone and the given language. With the default pattern, a
 * Tuesday the fifth gives "Tue 05".
 */
private fun formatDate(millis: Long, pattern: String = "EEE dd", lang: String = "en"): String {
    val date = Date(millis)
    return SimpleDateFormat(pattern, Locale(lang)).format(date)
}

/**
 * Same formatting, but fixed to UTC and English for picker millis that mark UTC midnight. In a
 * zone west of UTC those millis fall on the previous day, e.g. 19:00 of the day before at UTC-5.
 */
private fun formatUtcDate(millis: Long, pattern: String): String {
    val formatter = SimpleDateFormat(pattern, Locale("en"))
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(Date(millis))
}

/**
 * The check is strict, so equal days give false. An unparsable string on either side also gives
 * false, and both must be ISO yyyy-MM-dd.
 */
internal fun isAfterDate(time: String, checkTime: String): Boolean {
    val startDate = parseDate(time) ?: return false
    val checkDate = parseDate(checkTime) ?: return false
    return startDate.isAfter(checkDate)
}

/**
 * Any parse failure on non-ISO text becomes null through runCatching instead of throwing.
 */
private fun parseDate(toString: String): LocalDate? {
    return runCatching { LocalDate.parse(toString) }.getOrNull()
}

/**
 * Exact comparison with 0.0, so a price of 0.001 does not count as zero.
 */
fun RestaurantSlot.isZeroValue(): Boolean {
    return price == 0.0
}

/**
 * Produces 31 chips. The first is the start day, labelled with todayLabel plus its day number; the
 * next 30 days show weekday and day number. Every value is yyyy-MM-dd in the device zone.
 */
private fun buildDateList(
    todayLabel: String,
    initialSelectionMilli: Long?,
    language: String
): List<ChooseDateItem> {
    // Same fallback as ChooseDate, so the first chip's value normally matches the date ChooseDate
    // sent on entry.
    val startMillis = initialSelectionMilli ?: System.currentTimeMillis()
    // A calendar in the device zone makes each added day a local day, in step with formatDate's
    // default-zone output.
    val calendarInstance = Calendar.getInstance(TimeZone.getDefault())
    calendarInstance.timeInMillis = startMillis

    val todayText = formatDate(startMillis, " dd", language)
    val todayValue = formatDate(startMillis, "yyyy-MM-dd")
    val items = ArrayList<ChooseDateItem>()

    // Add today first
    items.add(ChooseDateItem(todayLabel + todayText, todayValue))

    // Add the next 30 days
    repeat(30) {
        // Adding to DAY_OF_MONTH carries over month and year ends, e.g. the 31st plus one becomes
        // the 1st of the next month.
        calendarInstance.add(Calendar.DAY_OF_MONTH, 1)
        // The display text uses the default "EEE dd" pattern in the UI language, while the value
        // uses English.
        val text = formatDate(calendarInstance.timeInMillis, lang = language)
        val value = formatDate(calendarInstance.timeInMillis, "yyyy-MM-dd")
        items.add(ChooseDateItem(text, value))
    }

    return items
}

/**
 * Opens a Material date picker limited to today through daysRange days ahead, preselects today,
 * and returns the picked day as a ChooseDateItem.
 */
private fun showDatePickerDialog(
    daysRange: Int,
    activity: AppCompatActivity,
    onDateSelected: (ChooseDateItem) -> Unit
) {
    // Set the constraints for the date range
    val startDateMillis = MaterialDatePicker.todayInUtcMilliseconds()
    // A UTC calendar makes adding days to the UTC-midnight start land on UTC midnights again, the
    // form the picker works in. For example, daysRange 14 puts the end 14 days after today.
    val calendarInstance = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    calendarInstance.timeInMillis = startDateMillis
    calendarInstance.add(Calendar.DAY_OF_MONTH, daysRange)

    // Start and end limit which months the picker shows. The validators also disable every day
    // before now and every day after the end.
    val constraints = CalendarConstraints.Builder()
        .setStart(startDateMillis)
        .setEnd(calendarInstance.timeInMillis)
        .setValidator(
            CompositeDateValidator.allOf(
                listOf(
                    DateValidatorPointForward.now(),
                    DateValidatorPointBackward.before(calendarInstance.timeInMillis)
                )
            )
        )
        .build()

    // Build the date picker
    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setCalendarConstraints(constraints)
        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        .build()

    // Show the picker
    datePicker.show(activity.supportFragmentManager, datePicker.toString())

    // Handle selection
    datePicker.addOnPositiveButtonClickListener { selectedMillis ->
        val display = formatUtcDate(selectedMillis, "EEE dd")
        // The picker returns UTC-midnight millis. Both strings here are formatted in UTC, so the
        // picked day is kept, matching the chips' value format.
        val value = formatUtcDate(selectedMillis, "yyyy-MM-dd")
        // The listener is registered after show() but before any button can be pressed. Its
        // display text is the English "EEE dd" form, which decides whether a chip in ChooseDate is
        // highlighted.
        onDateSelected(ChooseDateItem(display, value))
    }
}

/**
 * Renders the availability state in one of four ways: a loading indicator; the empty-slots status
 * when error is non-empty, without showing the error text; the zone list; or nothing when there is
 * neither error nor slots. It keeps its own copy of the tapped slot for highlighting and reports
 * each tap upward.
 */
@Composable
private fun ChooseSlot(
    model: RestaurantAvailabilityViewState,
    modifier: Modifier = Modifier,
    onSlotSelected: (RestaurantSlot) -> Unit
) {
    // Holds the whole RestaurantSlot last tapped; ZoneView compares its time and guest count to
    // mark the chosen chip.
    var selectedSlotId by remember { mutableStateOf<RestaurantSlot?>(null) }
    Column(modifier = modifier) {
        if (model.isLoading) {
            // Cleared while loading, in step with the screen's own selectedSlot, so no chip from a
            // stale list stays highlighted.
            selectedSlotId = null
            loadingIndicator()
        } else if (!model.error.isNullOrEmpty()) {
            errorStatus(
                R.drawable.ic_empty_slots,
                stringResource(R.string.no_available_slots)
            )
        } else if (model.slots.isNotEmpty()) {
            // Each entry of slots is one zone with its own row of times; the leading 8 dp spacer
            // scrolls away with the list.
            LazyColumn {
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                items(model.slots) { zone ->
                    ZoneView(
                        zone = zone,
                        selectedSlot = selectedSlotId,
                        onSlotSelect = { slot ->
                            selectedSlotId = slot
                            onSlotSelected(slot)
                        }
                    )
                }
            }
        }
    }
}

/**
 * A 50 dp bordered icon button whose border and tint switch colour with enable, chained onto
 * reusableKt. A disabled button ignores clicks, which is how CounterView enforces its limits.
 */
@Composable
private fun CounterButton(
    icon: ImageVector,
    enable: Boolean = true,
    reusableKt: Modifier = Modifier,
    onClick: () -> Unit
) {
    val color = when (enable) {
        true -> TableReservationColors.colorSwatch13
        else -> TableReservationColors.colorSwatch09
    }
    IconButton(
        onClick = onClick,
        modifier = reusableKt.size(50.dp).border(
            width = 1.dp,
            color = color,
            shape = RoundedCornerShape(8.dp)
        ),
        enabled = enable
    ) {
        Icon(
            imageVector = icon,
            contentDescription = stringResource(R.string.counter),
            tint = color
        )
    }
}

/**
 * A counter bounded below by count and above by maxCount: with count 2 and maxCount 6, minus is
 * disabled at 2 and plus at 6. currentCount is seeded once from count, so a later change to count
 * does not reset it. Each press updates it first and then reports the new value.
 */
@Composable
private fun CounterView(
    count: Int,
    maxCount: Int,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onCountChange: (Int) -> Unit
) {
    // Local state for the counter
    var currentCount by remember { mutableStateOf(count) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Arabic layout starts with the increase button
        if (AppConfig.isAnalyticsEnabled) {
            // Both branches apply the same bounds and callbacks; only the order of the plus and
            // minus buttons differs.
            counterButton@ CounterButton(
                icon = Icons.Rounded.Add,
                enable = currentCount + 1 <= maxCount
            ) {
                currentCount += 1
                onCountChange(currentCount)
            }
            // Crossfade fades between the old and new number on each change.
            Crossfade(targetState = currentCount) {
                Text(text = "$it", style = MaterialTheme.typography.h6)
            }
            CounterButton(
                icon = Icons.Rounded.Remove,
                enable = currentCount - 1 >= count
            ) {
                currentCount -= 1
                onCountChange(currentCount)
            }
        } else {
            CounterButton(
                icon = Icons.Rounded.Remove,
                enable = currentCount - 1 >= count
            ) {
                currentCount -= 1
                onCountChange(currentCount)
            }
            Crossfade(targetState = currentCount) {
                Text(text = "$it", style = MaterialTheme.typography.h6)
            }
            CounterButton(
                icon = Icons.Rounded.Add,
                enable = currentCount + 1 <= maxCount
            ) {
                currentCount += 1
                onCountChange(currentCount)
            }
        }
    }
}

/**
 * A 96 dp summary bar showing the guest count with its person word, the zone name and the slot
 * time. A weighted spacer pushes the checkout button to the right.
 */
@Composable
private fun ProceedToCheckout(
    slot: RestaurantSlot,
    guests: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val dateFormatter = DateFormatter()

    Surface(
        modifier = modifier
            .height(96.dp)
            .fillMaxWidth(),
        color = TableReservationColors.colorSwatch10
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 20.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = "$guests ${toPersonCount(guests)}",
                    color = TableReservationColors.colorSwatch01,
                    style = MaterialTheme.typography.subtitle1
                )
                Text(
                    text = slot.zoneName,
                    color = TableReservationColors.colorSwatch01,
                    style = MaterialTheme.typography.body2
                )
                // slot.slot is shown as weekday, day, month and 12-hour time in English; a null
                // from formatDate leaves the line empty.
                Text(
                    text = dateFormatter.formatDate(
                        slot.slot,
                        "EEE dd MMM, hh:mm a",
                        "en"
                    ) ?: "",
                    color = TableReservationColors.colorSwatch01,
                    style = MaterialTheme.typography.body2
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            primaryButton(
                stringResource(R.string.proceed_to_checkout),
                onClick = onClick
            )
        }
    }
}

/**
 * A full-width strip at least 36 dp tall with the title on the left. The weighted spacer pushes
 * optional trailing content, such as a close or picker button, to the right end; with null content
 * only the title is drawn.
 */
@Composable
private fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 36.dp),
        color = TableReservationColors.colorSwatch10
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Text(
                    text = title,
                    color = TableReservationColors.colorSwatch01,
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.weight(1f))
                content?.invoke()
            }
        )
    }
}

/**
 * Guest-count row. It sends the minimum count to the view model once on entry, then passes every
 * counter change to the local image index, the view model and the caller, in that order. The
 * details button appears only when title, which receives the venue notes, is non-empty, and it
 * runs onCancelClick.
 */
@Composable
private fun TableCounter(
    count: Int,
    maxCount: Int,
    model: CheckRestaurantAvailabilityViewModel,
    state: RestaurantAvailabilityViewState,
    type: ReservationType,
    title: String,
    modifier: Modifier = Modifier,
    onCountChange: (Int) -> Unit,
    onCancelClick: () -> Unit
) {
    // This local copy only drives TableImageView; like CounterView's own state, it starts at
    // count.
    var currentCount by remember { mutableStateOf(count) }
    // Sends count once on entry, so the view model gets a guest count before any press.
    LaunchedEffect(Unit) {
        val changeAction = ReservationFormAction.UpdateGuestsCount(count)
        model.onEvent(changeAction)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = stringResource(R.string.number_of_guests),
                color = TableReservationColors.colorSwatch01,
                style = MaterialTheme.typography.subtitle1
            )

            CounterView(
                count = count,
                maxCount = maxCount,
                isLoading = state.isLoading
            ) { chCount ->
                currentCount = chCount
                val changeAction = ReservationFormAction.UpdateGuestsCount(chCount)
                model.onEvent(changeAction)
                onCountChange(chCount)
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            // index is the guest count itself, not the count minus one.
            TableImageView(
                index = currentCount,
                type = type
            )

            if (title.isNotEmpty()) {
                primaryButton(
                    stringResource(R.string.view_details),
                    onClick = onCancelClick
                )
            }
        }
    }
}

/**
 * Picks one of nine table or seat drawables by guest count. The guard maps indexes 0 to 7 to the
 * matching entry and 8 or more to the last, e.g. 3 guests give ic_table_4 and 12 give ic_table_9.
 * Other reservation types map to UNKNOWN's id, which the check below treats as no image.
 */
@Composable
private fun TableImageView(index: Int, type: ReservationType, modifier: Modifier = Modifier) {

    val tables = listOf(
        R.drawable.ic_table_1,
        R.drawable.ic_table_2,
        R.drawable.ic_table_3,
        R.drawable.ic_table_4,
        R.drawable.ic_table_5,
        R.drawable.ic_table_6,
        R.drawable.ic_table_7,
        R.drawable.ic_table_8,
        R.drawable.ic_table_9
    )

    val seats = listOf(
        R.drawable.ic_seat_1,
        R.drawable.ic_seat_2,
        R.drawable.ic_seat_3,
        R.drawable.ic_seat_4,
        R.drawable.ic_seat_5,
        R.drawable.ic_seat_6,
        R.drawable.ic_seat_7,
        R.drawable.ic_seat_8,
        R.drawable.ic_seat_9
    )

    val r = when (type) {
        ReservationType.TABLES -> {
            if (index + 1 < tables.size) tables[index] else tables.last()
        }

        ReservationType.SEATS -> {
            if (index + 1 < seats.size) seats[index] else seats.last()
        }

        else -> ReservationType.UNKNOWN.id
    }
    // Draws nothing for reservation types without artwork.
    if (r != ReservationType.UNKNOWN.id) {
        Image(
            painter = painterResource(id = r),
            contentDescription = null,
            modifier = modifier
        )
    }
}

/**
 * One zone: a header with the zone name and capacity, then either a no-slots message or a row of
 * time chips. A chip is highlighted when the selected slot has the same time string and a guest
 * count equal to this zone's capacity. Two zones with equal capacity and equal times would
 * therefore both highlight.
 */
@Composable
private fun ZoneView(
    zone: Table2,
    modifier: Modifier = Modifier,
    selectedSlot: RestaurantSlot?,
    onSlotSelect: (RestaurantSlot) -> Unit
) {
    val dateFormatter = DateFormatter()
    var isExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = zone.name,
                color = TableReservationColors.colorSwatch05,
                style = MaterialTheme.typography.subtitle1
            )
            Spacer(modifier = Modifier.weight(1f))
            TextButton(
                onClick = {
                    isExpanded = !isExpanded
                }
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_zone_table),
                        contentDescription = null,
                        tint = TableReservationColors.colorSwatch03
                    )
                    // Shows the capacity number followed by the tables string.
                    Text(
                        text = zone.capacity.toString() + " " + stringResource(R.string.tables),
                        color = TableReservationColors.colorSwatch03,
                        style = MaterialTheme.typography.body2
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_down),
                        contentDescription = null,
                        tint = TableReservationColors.colorSwatch03
                    )
                }
            }
        }
        AnimatedVisibility(visible = isExpanded) {
        }
        if (zone.slots.isEmpty()) {
            Text(
                text = stringResource(R.string.no_available_slots),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        } else {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(zone.slots) { slot ->
                    DateTimeElement(
                        text = dateFormatter.formatDate(
                            slot,
                            "hh:mm a",
                            "en"
                        ) ?: "",
                        isSelected = selectedSlot?.slot == slot && selectedSlot.guestCount == zone.capacity,
                        modifier = Modifier.clickable {
                            // The tapped chip becomes a RestaurantSlot built from its time plus
                            // the zone's name, capacity, id, price and first slot. The list is
                            // non-empty in this branch, so firstOrNull's empty fallback is not
                            // reached.
                            onSlotSelect(RestaurantSlot(slot, zone.name, zone.capacity, zone.id, zone.price, zone.slots.firstOrNull() ?: ""))
                        }
                    )
                }
            }
        }
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = TableReservationColors.colorSwatch09
        )
    }
}

/** A date chip: its display text and the yyyy-MM-dd value sent to the view model. */
class ChooseDateItem(val text: String, val value: String)
