/*
 * Builds the table-reservation home: renderHomeScreen remembers the pager, two modal sheet states
 * and the selected reservation, hands them to TRHomeScreenContent and nests one sheet layout
 * inside the other. State comes from HomeReservationViewModel as a flow collected into uiState,
 * and showHomeContent splits it into the restaurants page (areas, then loading, error, empty or
 * venues) and the reservations page. Selections live in MutableState or SnapshotStateList holders
 * that small getter, setter and toggle functions and the item classes read and write. The advanced
 * filter keeps its ticked zones, cuisines and city locally until apply or clear passes them to the
 * caller's callbacks.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.TabRow
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.Table
import net.fendevik.tablereservation.presentation.AdvancedFilterViewModel
import net.fendevik.tablereservation.presentation.FilterEvent
import net.fendevik.tablereservation.presentation.FilterViewState
import net.fendevik.tablereservation.presentation.HomeReservationViewModel
import net.fendevik.tablereservation.presentation.HomeReservationViewState
import net.fendevik.tablereservation.presentation.PresentationState
import net.fendevik.tablereservation.ui.shared.TRBottomSheet
import net.fendevik.tablereservation.ui.shared.closeButton
import net.fendevik.tablereservation.ui.shared.hideBottomSheet
import net.fendevik.tablereservation.ui.shared.toPersonCount
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.shared.errorStatus
import net.fendevik.tablereservation.ui.shared.restaurantLogoElement
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/*
 * The table-reservation home screen's own composables, written from their callers (HomeScreen.kt is
 * lost; its lambda pieces stand beside this file).
 */

/** The empty-status picture over its text, where a venue search finds nothing. */
@Composable
fun showEmptyRestaurants() {
    // errorStatus fills all the space it is given and centres the picture over the text.
    errorStatus(DrawableIds.emptyStatusImage, stringResource(StringResourceIds.emptyStatusDescription))
}

/** A venue's list card: logo, name, then its cuisine and its distance and address (the pieces beside this file). */
@Composable
fun showRestaurantCardElementNew(venue: Venue, modifier: Modifier = Modifier) {
    // The caller's modifier is extended with fillMaxWidth, so a click or padding it carries covers
    // the whole card.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        restaurantLogoElement(venue.logoUrl, Modifier.size(60.dp).clip(RoundedCornerShape(10.dp)))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = venue.name, color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.subtitle1)
            // AnimatedVisibility leaves out the cuisine line when the cuisine is an empty string,
            // and the next line does the same for the address, so an empty value leaves no blank
            // row.
            AnimatedVisibility(venue.cuisine.isNotEmpty()) { with(RestaurantNameTextNew(venue)) { renderRestaurantNameNew() } }
            AnimatedVisibility(venue.address.isNotEmpty()) { with(RestaurantAddressRow(venue)) { renderRestaurantAddressContent() } }
        }
    }
}

/** The table-reservation home: restaurants and reservations tabs, with the advanced filter and a reservation's details in sheets. */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun renderHomeScreen(latitude: Double, longitude: Double, showReservationsFirst: Boolean, navigator: DestinationsNavigator) {
    // The screen must be hosted by an AppCompatActivity; any other context makes this cast throw a
    // ClassCastException.
    val activity = LocalContext.current as AppCompatActivity
    val viewModel: HomeReservationViewModel = viewModel()
    // With Unit as key the effect runs once when the screen enters composition, so the location
    // filter is sent once; new latitude or longitude values passed in later do not resend it.
    LaunchedEffect(Unit) { viewModel.onEvent(FilterEvent.FilterByLocation(latitude, longitude)) }
    // The default HomeReservationViewState is shown until the view model's flow emits its first
    // value.
    val uiState = viewModel.stateHolder.collectAsState(initial = HomeReservationViewState())
    // The start page is the tab's ordinal, e.g. showReservationsFirst true opens on RESERVATIONS;
    // the pager state is remembered, so a later change to the flag does not move it.
    val pagerState = rememberPagerState(if (showReservationsFirst) TRHomeTabs.RESERVATIONS.ordinal else TRHomeTabs.RESTAURANTS.ordinal)
    val scope = rememberCoroutineScope()
    // skipHalfExpanded makes show() go straight from hidden to fully expanded; the filter sheet
    // below is set up the same way.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val filterSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Both holders are remembered here and shared with TRHomeScreenContent, so they keep their
    // values across recompositions.
    val advancedSheetIndex = remember { mutableStateOf<Int?>(null) }
    val selectedReservation = remember { mutableStateOf<Reservation?>(null) }
    val content = TRHomeScreenContent(activity, pagerState, viewModel, navigator, scope, sheetState, advancedSheetIndex, filterSheetState, uiState, selectedReservation)
    // The details sheet's layout wraps the filter sheet's layout, so the details sheet is drawn
    // over both the screen and the filter sheet.
    TRBottomSheet(sheetState, {
        TRBottomSheet(filterSheetState, { content.renderContent() }) {
            with(TRBottomSheetContent(viewModel, scope, filterSheetState)) { renderBottomSheet() }
        }
    }) {
        // The selected reservation as the list has it now (paid, cancelled...).
        val reservation = selectedReservation.value?.let { selected -> uiState.value.reservations.firstOrNull { it.uuid == selected.uuid } ?: selected }
        // With nothing selected the sheet shows only an empty Text; after a payment the screen
        // sends ClearFilters, and a cancel sends the reservation the details screen passes back.
        if (reservation == null) Text(text = "") else ReservationDetailsScreen(
            reservation = reservation,
            viewState = uiState.value,
            onCloseClicked = { hideBottomSheet(scope, sheetState) },
            onCancelClicked = { viewModel.onEvent(FilterEvent.CancelReservation(it)) },
            onPaymentProcessed = { viewModel.onEvent(FilterEvent.ClearFilters) },
        )
    }
}

/**
 * Reading value inside a composable subscribes that composable to later changes of the state.
 */
fun getHomeUiState(uiState: State<HomeReservationViewState>): HomeReservationViewState = uiState.value

/**
 * The reservation is stored before show() is called, so the sheet already holds it as it slides
 * up; show() suspends until the animation ends and must be called from a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun handleReservationSelected(reservation: Reservation, sheetState: ModalBottomSheetState, selectedReservationIndex: MutableState<Reservation?>) {
    selectedReservationIndex.value = reservation
    sheetState.show()
}

/** The spacers shown above and below the tabs on the reservations tab. */
internal object HomeContent {
    /**
     * Each call returns the same shared lambda rather than building a new one.
     */
    fun spacer8dp() = HomeScreenComposables.spacer8dpAnimatedLambda
    fun spacer16dp() = HomeScreenComposables.spacer16dpAnimatedLambda
}

/** The restaurants tab's search bar (a keyword search) and the button that opens the advanced filter sheet. */
@OptIn(ExperimentalMaterialApi::class)
fun SearchContent(
    advancedSheetIndex: MutableState<Int?>,
    viewModel: HomeReservationViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val query = remember { mutableStateOf("") }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the search field all the width the icon button leaves; the query is
        // remembered inside the lambda, so it survives recompositions of this content.
        Box(modifier = Modifier.weight(1f)) { with(HomeSearchSheetContent(query, viewModel, scope, sheetState)) { renderContent() } }
        // The button only shows the sheet state it was given; it does not touch the query.
        SearchIconButtonContent { scope.launch { sheetState.show() } }.render()
    }
}

fun getSearchQuery(query: MutableState<String>): String = query.value

/**
 * Writing the value recomposes every reader of the query.
 */
fun setSearchQuery(query: MutableState<String>, keyword: String) {
    query.value = keyword
}

/** The keyword field: each change searches; its close button empties it. */
@Composable
fun showSearchBar(modifier: Modifier, onValueChange: (String) -> Unit, onClose: () -> Unit, value: String) {
    // The close icon appears only while the field has text; it calls onValueChange with an empty
    // string before onClose, so the caller sees the cleared query first.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = HomeScreenComposables.titleTextLambda,
        leadingIcon = HomeScreenComposables.leadingIconLambda,
        trailingIcon = if (value.isEmpty()) null else ({ closeButton { onValueChange(""); onClose() } }),
        singleLine = true,
    )
}

/**
 * One HomeTabItem is drawn per TRHomeTabs value and marked selected when its index equals the
 * pager's current page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun showHomeTabs(pagerState: PagerState, onAction: () -> Unit, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    // Tab order follows the enum order, matching the pager pages, which are picked by ordinal.
    val tabs = TRHomeTabs.values()
    TabRow(selectedTabIndex = pagerState.currentPage, modifier = modifier, backgroundColor = Color.White) {
        tabs.indices.forEach { index -> HomeTabItem(pagerState, index, scope, onAction, tabs, pagerState.currentPage == index)() }
    }
}

/** The two tabs' pages: areas and venues, then the reservations (active first, then the previous ones). */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun showHomeContent(
    uiState: HomeReservationViewState,
    pagerState: PagerState,
    viewModel: HomeReservationViewModel,
    navigator: DestinationsNavigator,
    onReservationSelected: (Reservation) -> Unit,
) {
    // User swiping is off, so pages change only through the pager state, as the tabs drive it; the
    // page count equals the number of tabs.
    HorizontalPager(count = TRHomeTabs.values().size, state = pagerState, userScrollEnabled = false) { page ->
        if (page == TRHomeTabs.RESTAURANTS.ordinal) {
            LazyColumn(contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
                // The area row is the first item and only appears when there are areas.
                if (uiState.areas.isNotEmpty()) item { AreaListContent(uiState, navigator)(this) }
                when {
                    // The first matching case wins: loading beats an error and an error beats
                    // empty, e.g. isLoading true with venuesError set shows only the loading item.
                    uiState.isLoading -> item(content = HomeScreenComposables.reusableItemLambda)
                    // isNullOrEmpty treats an empty error string as no error.
                    !uiState.venuesError.isNullOrEmpty() -> item { errorStatus(DrawableIds.ic_error, uiState.venuesError.orEmpty()) }
                    uiState.isEmpty -> item(content = HomeScreenComposables.homeSectionLambda)
                    else -> items(uiState.restaurants.size) { RestaurantListItem(uiState.restaurants, navigator)(this, it) }
                }
            }
        } else {
            // partition keeps the list order in both halves; active holds the reservations for
            // which isActiveAndNotCancelled is true.
            val (active, previous) = uiState.reservations.partition { it.isActiveAndNotCancelled() }
            LazyColumn(contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The error item goes above the lists, but both lists are still drawn under it.
                if (!uiState.reservationError.isNullOrEmpty()) item { errorStatus(DrawableIds.ic_error, uiState.reservationError.orEmpty()) }
                items(active.size) { ReservationListItem(active, onReservationSelected)(this, it) }
                // The divider with its label is added only when there are previous reservations.
                if (previous.isNotEmpty()) item(content = HomeScreenComposables.dividedTextColumnLambda)
                items(previous.size) { ReservationListItem(previous, onReservationSelected)(this, it) }
            }
        }
    }
}

/** The areas near the user, in a row; picking one opens its venues. */
@Composable
fun showAreaRow(list: List<Table>, onSelectionChanged: (Table?) -> Unit) {
    // The selection starts as null and is remembered per row; showAreaElement compares it with
    // table.id, so it stores an id, not a list position.
    val selectedIndex = remember { mutableStateOf<Int?>(null) }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        items(list.size) { AreaRowItem(list, selectedIndex, onSelectionChanged)(this, it) }
    }
}

fun getSelectedIndex(selectedIndex: MutableState<Int?>): Int? = selectedIndex.value

/**
 * The index comes first and the holder second, the reverse of getSelectedIndex.
 */
fun setSelectedIndex(index: Int?, selectedVenueIndex: MutableState<Int?>) {
    selectedVenueIndex.value = index
}

@Composable
fun showAreaElement(table: Table, selectedIndex: Int?, onClick: SelectionChangeListener) {
    // A click only reports the table to the listener; this function does not change the selection
    // itself.
    Column(
        modifier = Modifier.clickable { onClick.onSelectionChanged(table) },
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo is clipped to a circle at 64 dp.
        restaurantLogoElement(table.picUrl, Modifier.size(64.dp).clip(CircleShape))
        Text(
            text = table.name,
            color = if (selectedIndex == table.id) TableReservationColors.colorSwatch01 else TableReservationColors.colorSwatch11,
            style = MaterialTheme.typography.body1,
        )
    }
}

/** A reservation's card: the venue's logo and name, its day and time, guests and status. */
@Composable
fun showReservationElement(reservation: Reservation, modifier: Modifier) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        restaurantLogoElement(reservation.venueLogoUrl, Modifier.size(60.dp).clip(RoundedCornerShape(10.dp)))
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = reservation.venue, color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.subtitle1)
            // The day and time are joined with a comma, as in shortDate then time.
            Text(text = "${reservation.shortDate}, ${reservation.time}", color = TableReservationColors.colorSwatch12, style = MaterialTheme.typography.body1)
            // The count is followed by its word, e.g. 1 gives "1 Guest" and 3 gives "3 Guests".
            Text(text = "${reservation.personCount} ${toPersonCount(reservation.personCount)}", color = TableReservationColors.colorSwatch12, style = MaterialTheme.typography.body1)
        }
        // The status string is shown as it is, at the right end of the row.
        Text(text = reservation.status, color = TableReservationColors.colorSwatch11, style = MaterialTheme.typography.body1)
    }
}

/** The advanced filter sheet: seating zones and cuisines to tick, one city to pick; apply sends them, clear drops them. */
@Composable
fun showAdvancedFilter(
    onApplyClicked: (List<Int>, List<Int>, Int?) -> Unit,
    onCloseClicked: () -> Unit,
    onClearPressed: (List<Int>, List<Int>, Int?) -> Unit,
) {
    // This view model is separate from HomeReservationViewModel and is scoped to the current
    // ViewModelStoreOwner.
    val model: AdvancedFilterViewModel = viewModel()
    // The event is sent once when the sheet's content enters composition.
    LaunchedEffect(Unit) { model.onEvent(PresentationState.Empty) }
    val state by model.state.collectAsState(initial = FilterViewState())
    // These lists are remembered here and reset whenever this composable leaves composition; the
    // item classes store FeatureOption.number in zones, Section.id in cuisines and Zone.id in
    // city.
    val zones = remember { mutableStateListOf<Int>() }
    val cuisines = remember { mutableStateListOf<Int>() }
    val city = remember { mutableStateOf<Int?>(null) }
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            closeButton(onCloseClicked)
            Spacer(modifier = Modifier.weight(1f))
            // Clear empties the local selections first and then reports empty values, i.e.
            // onClearPressed(emptyList(), emptyList(), null).
            TextButton(onClick = {
                zones.clear(); cuisines.clear(); city.value = null
                onClearPressed(emptyList(), emptyList(), null)
            }, content = HomeScreenComposables.textButtonLabelLambda)
        }
        // weight with fill false lets the list shrink to its content while keeping room for the
        // apply row below it.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            // The loading item is added on top, but the three sections are still drawn from
            // whatever state holds.
            if (state.isLoading) item(content = HomeScreenComposables.reusableItemLambda)
            item(content = HomeScreenComposables.resourceIconItem10Lambda)
            // Each item class casts its entry, so a value of another type in state.zones,
            // state.cuisines or state.cities throws.
            items(state.zones.size) { ZoneFilterItemContent(state.zones, zones, Modifier).itemContent(this, it) }
            item(content = HomeScreenComposables.resourceIconItem11Lambda)
            items(state.cuisines.size) { CuisineFilterItemContent(state.cuisines, cuisines, Modifier).itemContent(this, it) }
            item(content = HomeScreenComposables.resourceIconItem12Lambda)
            items(state.cities.size) { CityFilterItemContent(state.cities, Modifier, city).itemContent(this, it) }
        }
        // The apply row gets the live selection holders, so it reads the selections as they are at
        // the moment of the click.
        FilterApplyContent(onApplyClicked, zones, cuisines, city).content()
    }
}

@Composable
fun showAdvancedFilterSectionTitle(title: String) {
    Text(text = title, modifier = Modifier.padding(vertical = 8.dp), color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.subtitle1)
}

@Composable
fun showCheckBoxOption(text: String, checked: Boolean, modifier: Modifier) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // With onCheckedChange null the box only shows the state; the click that toggles it is on
        // the row's modifier.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(text = text, color = TableReservationColors.colorSwatch11, style = MaterialTheme.typography.body1)
    }
}

@Composable
fun showRadioBoxOption(text: String, isSelected: Boolean, modifier: Modifier) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // With onClick null the radio button only shows the state; the row's clickable modifier
        // picks the option.
        RadioButton(selected = isSelected, onClick = null)
        Text(text = text, color = TableReservationColors.colorSwatch11, style = MaterialTheme.typography.body1)
    }
}

/**
 * remove returns false when the id is absent, and only then is it added, e.g. [3, 5] toggled with
 * 5 gives [3], and toggled with 7 gives [3, 5, 7].
 */
fun toggleSelectedItem(list: SnapshotStateList<Int>, id: Int) {
    if (!list.remove(id)) list.add(id)
}

/**
 * CityFilterItemContent compares this value with a zone's id to mark the picked radio button.
 */
fun getAdvancedSelectedIndex(state: MutableState<Int?>): Int? = state.value

fun setAdvancedSelectedIndex(state: MutableState<Int?>, value: Int?) {
    state.value = value
}
