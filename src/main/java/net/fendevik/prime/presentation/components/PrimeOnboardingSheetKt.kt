/*
 * Renders a modal bottom sheet that welcomes the user with a looping Lottie animation, a title, a
 * description and a button, laid over empty background content. The caller owns the
 * ModalBottomSheetState, so opening, closing and dragging are driven by that shared state, and
 * this function only draws. The button forwards to onClick and does not hide the sheet itself.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily as AppFontFamily
import net.fendevik.core.theme.DragHandleColor
import net.fendevik.core.theme.ThemeColors.titleColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrimeOnboardingSheet(modalBottomSheetState: ModalBottomSheetState, onClick: () -> Unit) {
    // The composition loads from the raw resource asynchronously and stays null until it resolves.
    // While it is null, LottieAnimation draws no frames, but its 173.dp box still takes its space
    // and background.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.prime_onboardings))
    // Int.MAX_VALUE iterations keep the animation replaying for as long as the sheet stays in
    // composition.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
    // Only the top corners are rounded, since the sheet's bottom edge meets the bottom of the
    // screen.
    val shape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)
    // Visibility and swipe-to-dismiss come from the caller's state, so a hide or show call
    // elsewhere moves this sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed spacers set the vertical rhythm: 12.dp above the handle, 28.dp below
                // it, then 30.dp, 8.dp, 61.dp and 80.dp around the later items.
                Spacer(modifier = Modifier.height(12.dp))
                // Drag handle
                Spacer(
                    modifier = Modifier
                        .height(3.dp)
                        .width(37.dp)
                        .background(DragHandleColor)
                )
                Spacer(modifier = Modifier.height(28.dp))
                // Passing progress as a lambda defers the state read to drawing, so each animation
                // frame redraws only this element and does not recompose the column.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .size(173.dp)
                        .background(Color.Blue)
                )
                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    text = "Welcome to prime!",
                    style = TextStyle(
                        color = titleColor,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontFamily
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The description is centred because it wraps over several lines. The single-line
                // title above needs no alignment, since the column already centres it.
                Text(
                    text = "Your experience with a quick free delivery has begun! Enjoy unlimited free delivery for over 1000 partners",
                    style = TextStyle(
                        color = Color(0xFF697077),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center
                    )
                )
                // The 61.dp and 80.dp gaps form most of the sheet's height below the text, because
                // the sheet is only as tall as the column measures.
                Spacer(modifier = Modifier.height(61.dp))
                // The click only runs the caller's handler. The sheet stays open unless that
                // handler changes modalBottomSheetState.
                PrimaryButton("Discover restaurants") { onClick() }
                Spacer(modifier = Modifier.height(80.dp))
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = shape,
        content = ComposableSingletonsPrimeOnboardingSheetKt.lambda1
    )
}
