/*
 * Shows a two-stage modal bottom sheet that asks the user to rate the restaurant of an unrated
 * order and then the driver, and sends the result to RatingViewModel.submitRating.
 * RatingBottomSheet owns all the remembered state and passes the same MutableState objects into
 * SkipAndNextSection. The buttons there flip the flags that pick the stage on screen and record
 * whether a submission has already been made. When the sheet is closed some other way,
 * RatingBottomSheet reads those flags on the next recomposition and sends whatever has not been
 * sent yet, with 0 standing for an unrated part.
 */
package net.fendevik.rating.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.RatingBar
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.rating.data.model.response.OrderNotRatedResponse

/**
 * Takes its sheet state from the caller, who shows the sheet; this function only reacts to it
 * becoming hidden. Each rating is an Int where 0 means not rated, and 0 is also the value sent
 * when a stage is skipped or closed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun RatingBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    orderNotRatedResponse: OrderNotRatedResponse,
    ratingViewModel: RatingViewModel
) {
    // state for Rating bottom sheet
    val isBottomSheetVisible = remember { mutableStateOf(false) }
    // Despite its name, Next also sets this flag, so it stays true through the whole driver stage.
    // Both the Skip button and the dismissal check rely on that to tell the stages apart.
    val isSkipRestaurantClicked = remember { mutableStateOf(false) }
    // The one switch between the restaurant stage (false) and the driver stage (true). It drives
    // the title, image, subtitle, rating bar, progress bar and button label.
    val isNextClicked = remember { mutableStateOf(false) }
    val isSkipDriverClicked = remember { mutableStateOf(false) }
    // Guards against a second submission. Skip sets it in the restaurant stage and Submit sets it
    // too; the dismissal branch and Submit itself both check it.
    val isSubmitClicked = remember { mutableStateOf(false) }
    // The state objects themselves go to RatingBar and SkipAndNextSection rather than their
    // values, so all of them read and change the same current rating.
    val restaurantRating = remember { mutableStateOf(0) }
    val driverRating = remember { mutableStateOf(0) }

    val title: String = if (!isNextClicked.value) {
        stringResource(R.string.rate_restaurant_title)
    } else {
        stringResource(R.string.rate_driver_title)
    }
    // Typed Any? because Coil's AsyncImage takes either the order's image URL or a drawable
    // resource id as its model.
    val imageUrl: Any? = if (!isNextClicked.value) {
        orderNotRatedResponse.image
    } else {
        R.drawable.ic_driver
    }

    // The sheet was shown and has been dismissed without a submit: send what is left
    if (isBottomSheetVisible.value && !modalBottomSheetState.isVisible) {
        // Neither flag set means the sheet was closed in the restaurant stage without pressing
        // anything. Any stars already chosen are dropped, and 0 for the driver and 0 for the
        // restaurant are sent.
        if (isSkipDriverClicked.value.not() && isSkipRestaurantClicked.value.not()) {
            driverRating.value = 0
            restaurantRating.value = 0
            ratingViewModel.submitRating(
                orderNotRatedResponse,
                driverRating.value,
                restaurantRating.value
            )
        } else if (isSkipDriverClicked.value.not() && isSkipRestaurantClicked.value && !isSubmitClicked.value) {
            // Reached after Next but before Submit. For example, the user rates the restaurant 4,
            // taps Next and swipes the sheet down; the restaurant flag is true and submit is
            // false, so the call sends driver 0 and restaurant 4. After Skip in either stage, or
            // after Submit, neither branch matches and nothing is sent a second time.
            driverRating.value = 0
            ratingViewModel.submitRating(
                orderNotRatedResponse,
                driverRating.value,
                restaurantRating.value
            )
        }
        // Reset so the check above fires only once per showing; sheetContent sets it to true again
        // the next time the sheet is visible.
        isBottomSheetVisible.value = false
    }

    // The layout's own content lambda is empty, so only the sheet is drawn.
    ModalBottomSheetLayout(
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                // Records that the sheet has really been on screen, which keeps the dismissal
                // check from firing while the sheet is still hidden before its first show.
                isBottomSheetVisible.value = true
            }

            Box {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeColors.surfaceLight)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(15.dp, 14.dp, 15.dp, 8.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // A short, thick divider 37 dp wide with rounded ends, drawn as the drag
                        // handle at the top of the sheet.
                        Divider(
                            modifier = Modifier
                                .width(37.dp)
                                .clip(RoundedCornerShape(50))
                                .align(Alignment.CenterHorizontally),
                            color = ThemeColors.infoColor,
                            thickness = 3.dp
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        // Shows the placeholder drawable while the model loads; no content
                        // description is given.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .width(76.dp)
                                .height(76.dp)
                                .align(Alignment.CenterHorizontally),
                            placeholder = painterResource(id = R.drawable.image_placeholder)
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Title Text
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            text = title,
                            color = ThemeColors.surfaceDark,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = getCurrentFontFamily(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // Subtitle Text
                        if (!isNextClicked.value) {
                            // The restaurant name is shown only in the restaurant stage; a null
                            // name is shown as an empty string.
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.CenterHorizontally),
                                text = orderNotRatedResponse.name ?: "",
                                color = ThemeColors.red,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = getCurrentFontFamily(),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }

                        Spacer(modifier = Modifier.height(10.dp))

                        // Call the RatingBar composable function
                        RatingBar(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally),
                            rating = if (!isNextClicked.value) restaurantRating else driverRating,
                            enabled = true,
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        // Receives the same state objects, so a button click here changes what
                        // this composable draws on the next recomposition.
                        SkipAndNextSection(
                            modalBottomSheetState = modalBottomSheetState,
                            restaurantRating = restaurantRating,
                            driverRating = driverRating,
                            isSkipRestaurantClicked = isSkipRestaurantClicked,
                            isNextClicked = isNextClicked,
                            isSkipDriverClicked = isSkipDriverClicked,
                            isSubmitClicked = isSubmitClicked,
                            orderNotRatedResponse = orderNotRatedResponse,
                            ratingViewModel = ratingViewModel
                        )
                    }
                }
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetElevation = 20.dp
    ) {

    }
}

/**
 * Draws the progress bar and the Skip and Next/Submit buttons. On the Skip and Submit paths the
 * sheet is hidden in a coroutine and submitRating is called at once, without waiting for the hide
 * to finish.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SkipAndNextSection(
    modalBottomSheetState: ModalBottomSheetState,
    restaurantRating: MutableState<Int>,
    driverRating: MutableState<Int>,
    isSkipRestaurantClicked: MutableState<Boolean>,
    isNextClicked: MutableState<Boolean>,
    isSkipDriverClicked: MutableState<Boolean>,
    isSubmitClicked: MutableState<Boolean>,
    orderNotRatedResponse: OrderNotRatedResponse,
    ratingViewModel: RatingViewModel,
) {
    // A scope tied to this composable, needed because ModalBottomSheetState.hide is a suspend
    // function that animates the sheet away.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // Half filled in the restaurant stage and full in the driver stage.
        LinearProgressIndicator(
            progress = if (!isNextClicked.value) 0.5f else 1f,
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.red,
            backgroundColor = ThemeColors.surfaceLight,
        )

        Spacer(modifier = Modifier.height(15.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Skip Button
            Button(
                onClick = {
                    if (!isSkipRestaurantClicked.value) {
                        // In the restaurant stage Skip ends the whole flow: the restaurant rating
                        // is set to 0 and the sheet closes without moving on to the driver stage.
                        isSkipRestaurantClicked.value = true
                        restaurantRating.value = 0

                        coroutineScope.launch {
                            modalBottomSheetState.hide()
                        }
                        // The driver rating is still 0 here, because Next sets the restaurant flag
                        // and so the driver stage cannot have been reached; the call sends 0 and
                        // 0.
                        ratingViewModel.submitRating(
                            orderNotRatedResponse,
                            driverRating.value,
                            restaurantRating.value
                        )

                        // Marking submit here stops the dismissal check from sending a second
                        // rating once the hide finishes.
                        isSubmitClicked.value = true
                    } else if (!isSkipDriverClicked.value) {
                        // The driver stage lands here because Next also set the restaurant flag.
                        // Skip sends the restaurant rating chosen earlier with driver 0.
                        isSkipDriverClicked.value = true
                        driverRating.value = 0

                        coroutineScope.launch {
                            modalBottomSheetState.hide()
                        }

                        // With the skip-driver flag set, the dismissal check matches neither
                        // branch, so this is the only submission on this path.
                        ratingViewModel.submitRating(
                            orderNotRatedResponse,
                            driverRating.value,
                            restaurantRating.value
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(0.5f)
            ) {
                // The label stays the same in both stages.
                Text(text = stringResource(R.string.skip))
            }

            // Next / Submit Button
            PrimaryButton(
                title = if (isNextClicked.value) stringResource(R.string.submit) else stringResource(R.string.next),
                modifier = Modifier.fillMaxWidth(),
                padding = PaddingValues(start = 5.dp, end = 5.dp),
                enabled = (if (!isNextClicked.value) restaurantRating else driverRating).value != 0,
                fontSize = 14.sp,
                onClick = {
                    if (!isNextClicked.value) {
                        // The button is enabled only when the current stage's rating is not 0, so
                        // Next always carries a chosen restaurant rating. Next only moves to the
                        // driver stage; setting the restaurant flag sends later Skip taps and
                        // dismissals down the driver branches.
                        isNextClicked.value = true
                        isSkipRestaurantClicked.value = true
                    } else if (!isSubmitClicked.value) {
                        // Setting the flag before hiding keeps a double tap from submitting twice
                        // and leaves the dismissal check nothing to send.
                        isSubmitClicked.value = true
                        coroutineScope.launch {
                            modalBottomSheetState.hide()
                        }
                        // Sends both chosen ratings, for example restaurant 4 and driver 5.
                        ratingViewModel.submitRating(
                            orderNotRatedResponse,
                            driverRating.value,
                            restaurantRating.value
                        )
                    }
                }
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}
