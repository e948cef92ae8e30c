/*
 * Renders the national day game screen: a cropped header, a progress card showing
 * model.getCardCount() against 12 steps, an info row, and a three-column grid of cards. It also
 * hosts two popups and two modal bottom sheets. Two effects react to the view model's state. One
 * watches eligibilityState and either opens the start-game sheet or loads the cards. The other
 * watches startGameState and either goes home on a successful start or shows a failure toast.
 * Control runs in this order: eligibility result, start sheet, model.startGame(), the start
 * response, then navigation. Remembered local state decides which popup is open.
 */
package net.fendevik.nationalday.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.theme.currentFontFamily as AppFontFamily
import net.fendevik.core.theme.ThemeColors.iconTint
import net.fendevik.core.theme.ThemeColors.primaryTextColor
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeColors.secondaryTextColor
import net.fendevik.core.util.homeRoute
import net.fendevik.extensions.navigateBack
import net.fendevik.extensions.navigateToRoute
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.components.FindMePopup
import net.fendevik.nationalday.presentation.components.GameCardDetailsPopup
import net.fendevik.nationalday.presentation.components.StartGameBottomSheet
import net.fendevik.nationalday.presentation.components.StepsProgressBar

@OptIn(
    ExperimentalFoundationApi::class, ExperimentalMaterialApi::class
)
@Composable
fun NationalDayGameScreen(
    navigator: DestinationsNavigator,
    model: NationalDayGameViewModel = hiltViewModel()
) {
    // The screen must be hosted where LocalHomeActivity provides a HomeActivity, because the
    // unchecked cast throws otherwise; the activity supplies awaitReady and showMotionToast below.
    val activity = LocalHomeActivity.current as HomeActivity
    // Controls the instructions sheet, opened only from the info row; skipHalfExpanded makes
    // show() expand it fully instead of stopping half open.
    val infoSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Controls the start-game sheet, which only the eligibility effect opens.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Holds the find-me popup as (visible, image URL). The popup is drawn only while first is
    // true, and dismissing resets it to (false, "").
    var showDialog by remember { mutableStateOf(Pair(false, "")) }
    // Holds the details popup as (image URL, title, description). A null first means hidden, which
    // is why the popup is gated on first != null rather than on a separate flag.
    var userCardDetailsDialog by remember { mutableStateOf(Triple<String?, String, String>(null, "", "")) }

    // The view model's state holders are captured once. The effects key on their .value, so a new
    // value posted by the model restarts the matching effect.
    val eligibilityState = remember { model.eligibilityState }
    val startGameState = remember { model.startGameState }
    // Scope for launching the suspend show() and hide() sheet calls from effects and click
    // handlers.
    val coroutinesScope = rememberCoroutineScope()

    // Eligible users get the start-game sheet, the others go on with the game
    LaunchedEffect(key1 = eligibilityState.value) {
        // A null isUserEligible means no eligibility result yet, so the let block is skipped and
        // nothing happens until a result arrives.
        val eligIbility = eligibilityState.value.isUserEligible
        eligIbility?.let {
            if (it.isEligible) {
                // show() is launched separately so the effect does not suspend while the sheet
                // animates.
                coroutinesScope.launch {
                    sheetState.show()
                }
            } else {
                // Users who are not eligible skip the start sheet, and their cards are requested
                // directly.
                model.getGameCards()
            }
        }
    }

    // Reacts to the response of model.startGame(), which the start sheet's confirm button
    // triggers.
    LaunchedEffect(key1 = startGameState.value) {
        // A null response means no start has been attempted, or a failure was already handled, so
        // nothing runs.
        val startGame = startGameState.value.userCardsResponse
        startGame?.let { event ->
            if (event.status) {
                // awaitReady fetches the new game's cards and marks the activity's game setup done
                // before the block runs.
                activity.awaitReady {
                    // The flag is set before the navigation to home, so it runs with the game
                    // already marked active.
                    GameState.active = true
                    navigator.navigateToRoute(homeRoute(), false)
                }
            } else {
                // A failed start shows the response message as an error toast, and the user stays
                // on this screen.
                activity.showMotionToast(message = event.message, isSuccess = false)
                // Clears the handled response on the current state value so the same failure is
                // not treated as new again.
                startGameState.value.userCardsResponse = null
            }
        }
    }

    // The Box stacks its children, so the Column below draws over the 200dp header image.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.screenBackground)
    ) {
        Image(
            painter = painterResource(id = R.drawable.national_day_header),
            contentDescription = "Fendevik logo",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentScale = ContentScale.Crop
        )
        // The 70dp top padding places the back button and logo row on top of the header image.
        Column(modifier = Modifier.padding(start = 20.dp, top = 70.dp, end = 20.dp)) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Back control; the unbounded 25dp ripple spreads beyond the 22dp icon so the
                // touch feedback is visible.
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "Fendevik logo",
                    modifier = Modifier
                        .size(22.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 25.dp),
                            onClick = { navigator.navigateBack() }
                        ),
                    colorFilter = ColorFilter.tint(iconTint)
                )

                // Centred logo; the back icon stays at the start edge of the same Box.
                Image(
                    painter = painterResource(id = R.drawable.national_day_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(68.dp)
                        .height(22.dp)
                        .align(Alignment.Center)
                )
            }

            Column(modifier = Modifier.padding(top = 10.dp)) {
                // White rounded card holding the title, subtitle and step progress.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(15.dp)
                ) {
                    // Counts of 6 and 12 pick the milestone title, and any other count picks the
                    // normal one. The count is passed as the format argument in both cases. For
                    // example, 6 gives the milestone title with "6", and 5 gives the normal title
                    // with "5".
                    Text(
                        text = stringResource(
                            when (model.getCardCount()) {
                                6, 12 -> R.string.national_day_title_milestone
                                else -> R.string.national_day_title
                            },
                            model.getCardCount().toString()
                        ),
                        color = primaryTextColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    // Same milestone rule as the title. At 12, the count equals totalSteps below.
                    Text(
                        text = stringResource(
                            when (model.getCardCount()) {
                                6, 12 -> R.string.national_day_subtitle_milestone
                                else -> R.string.national_day_subtitle
                            },
                            model.getCardCount().toString()
                        ),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily
                    )
                    Spacer(modifier = Modifier.height(10.dp))

                    // One step per card out of a fixed 12. step_normal and step_final are passed
                    // as the two step logos.
                    StepsProgressBar(
                        completedSteps = model.getCardCount(),
                        totalSteps = 12,
                        width = 10.dp,
                        firstLogoRes = R.drawable.step_normal,
                        secondLogoRes = R.drawable.step_final,
                    )
                }

                // The whole row is clickable, not just the arrow, and a tap opens the instructions
                // sheet.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            coroutinesScope.launch {
                                infoSheetState.show()
                            }
                        }
                ) {
                    Text(
                        text = stringResource(R.string.national_day_game_info),
                        modifier = Modifier.weight(1f),
                        color = primaryTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .height(18.dp)
                            .width(18.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))

                // An empty card list shows a centred message instead of the grid. It is read again
                // at 266 when the list is not empty.
                if (model.getCardList().isEmpty()) {
                    Spacer(modifier = Modifier.height(40.dp))
                    Text(
                        text = stringResource(R.string.national_day_no_cards),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        color = secondaryTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )
                } else {
                    // Three fixed columns of 90dp cards. The horizontal spacing is aligned to End,
                    // so a short row sits on the right edge.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)
                    ) {
                        // Lazy grid keys must be unique, so the key is built from the card id
                        // together with its index.
                        itemsIndexed(items = model.getCardList(), key = { index, item ->
                            item.cardId + index
                        }) { index, item ->

                            GameCard(
                                modifier = Modifier.size(90.dp),
                                itemData = item,
                                onItemClick = {
                                    if (item.foundDateTime != null) {
                                        userCardDetailsDialog = Triple(item.imageURL, item.title, item.description)
                                        // Found cards open only the details popup; returning here
                                        // keeps the find-me popup from opening as well.
                                        return@GameCard
                                    }
                                    showDialog = Pair(true, item.imageURL)
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
    // The popups are declared after the Box, so they compose over the screen content. Only one
    // opens per tap, because a found card returns before the find-me popup is set.
    if (showDialog.first) {
        FindMePopup(
            imageUrl = showDialog.second,
            onDismiss = { showDialog = Pair(false, "") },
        )
    }
    // The non-null check at this line is what makes the !! below hold.
    if (userCardDetailsDialog.first != null) {
        GameCardDetailsPopup(
            imageUrl = userCardDetailsDialog.first!!,
            title = userCardDetailsDialog.second,
            desc = userCardDetailsDialog.third,
            onDismiss = { userCardDetailsDialog = Triple(null, "", "") },
        )
    }

    // Controlled by infoSheetState, which the info row opens; the sheet shows the game's
    // instructions.
    ModalBottomSheetLayout(
        sheetContent = GameScreenComposables.bottomSheetLambda,
        sheetState = infoSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        content = {}
    )
    // The start-game sheet. Its state is shown only by the eligibility effect, and it is hidden by
    // either of its two buttons.
    ModalBottomSheetLayout(
        sheetContent = {
            StartGameBottomSheet(
                sheetState.isVisible,
                R.raw.national_day_animation,
                stringResource(R.string.national_day_start_title),
                buildAnnotatedString {
                    // The message is built from three styled spans: the message in secondary
                    // colour, the highlight in highlight colour after a space, then " !" in
                    // secondary colour.
                    withStyle(SpanStyle(color = secondaryTextColor)) {
                        append(stringResource(R.string.national_day_start_message))
                    }
                    withStyle(SpanStyle(color = ThemeColors.highlight)) {
                        append(" " + stringResource(R.string.national_day_start_highlight))
                    }
                    withStyle(SpanStyle(color = secondaryTextColor)) {
                        append(" !")
                    }
                },
                stringResource(R.string.national_day_start_button),
                {
                    // Dismiss action: hides the sheet without starting the game, leaving the
                    // screen as it is.
                    coroutinesScope.launch {
                        sheetState.hide()
                    }
                },
                {
                    // Confirm action: the sheet hide is launched, then model.startGame() is called
                    // without waiting for the animation. Its response arrives through
                    // startGameState and is handled by the effect at 113.
                    coroutinesScope.launch {
                        sheetState.hide()
                    }
                    model.startGame()
                }
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        content = {}
    )
}
