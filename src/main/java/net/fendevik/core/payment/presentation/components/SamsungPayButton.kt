/*
 * Shows a full-width black Samsung Pay button that blocks repeat taps for a fixed time. A tap sets
 * isProcessing, which disables the button and shows LazyLoading below it. A coroutine from the
 * composition's scope then calls onClick and clears the flag three seconds later.
 */
package net.fendevik.core.payment.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fendevik.core.basecomponents.LazyLoading

@Composable
fun SamsungPayButton(
    onClick: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the disabled state survives the recomposition that setting it triggers.
    val isProcessing = remember { mutableStateOf(false) }

    Button(
        onClick = {
            isProcessing.value = true
            coroutineScope.launch {
                // onClick is a plain, non-suspending function, so it finishes before the delay
                // starts. The button therefore stays disabled for however long onClick runs, plus
                // 3000 ms.
                onClick()
                delay(3000)
                // If the composable leaves composition first, its scope is cancelled during the
                // delay and this line never runs.
                isProcessing.value = false // Reset the processing state
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp)) // Apply rounded corners
            .border(2.dp, Color.Black, RoundedCornerShape(12.dp)),
        enabled = !isProcessing.value,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Black,
            contentColor = Color.White
        )
    ) {
        Text(text = "Samsung Pay")
    }

    if (isProcessing.value) {
        LazyLoading()
    }
}
