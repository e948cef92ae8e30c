package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rive.runtime.kotlin.core.Fit
import net.fendevik.RawIds
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.rive.RiveAnimation

@Composable
fun EOYAnimationButton(onClick: () -> Unit) {
    // artboardName and stateMachineName must match names inside the eoyAnimation file. Fit.FILL
    // stretches the artboard to 97×107 dp without keeping its aspect ratio. A tap reaches onClick
    // as the state machine's general event.
    RiveAnimation(
        modifier = Modifier
            .padding(bottom = ThemeSizes.appBarHeight)
            .width(97.dp)
            .height(107.dp),
        index = RawIds.eoyAnimation,
        artboardName = "EOY Animation",
        fit = Fit.FILL,
        stateMachineName = "StateMachine",
        onInit = { onClick() },
    )
}
