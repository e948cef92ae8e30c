/*
 * Composable text that reports the character index of a tap and, separately, reports long presses.
 * The Text's layout callback keeps the latest layout in remembered state. The tap handler reads
 * that layout to turn the pointer position into a character offset.
 */
package zendesk.ui.compose.android.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun LongClickableText(
    text: AnnotatedString,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onLongClick: () -> Unit,
) {
    // Stays null until the first layout pass, so a tap before then is ignored.
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    // Keying on both callbacks restarts gesture detection when either changes, so older lambdas
    // stop being called. The caller's modifier comes before the pointer handler in the chain.
    val pressIndicator = modifier.pointerInput(onClick, onLongClick) {
        detectTapGestures(
            onLongPress = {
                onLongClick()
            },
            onTap = { pos ->
                layoutResult?.let {
                    // The offset is the index of the character at, or nearest to, the tap position
                    // in the laid-out text.
                    onClick(it.getOffsetForPosition(pos))
                }
            }
        )
    }

    Text(
        modifier = pressIndicator,
        text = text,
        onTextLayout = { layoutResult = it },
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
    )
}
