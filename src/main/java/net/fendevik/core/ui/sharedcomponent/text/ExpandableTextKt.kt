/*
 * Shows text limited to a number of lines. Once the text overflows, the end of the last visible
 * line is replaced with a styled show-more label, and tapping the box switches between the full
 * and the shortened text. Layout feeds back into state: onTextLayout records the overflow and the
 * last visible character, which recomposes the text with the label. All three state values are
 * keyed on text, so new text starts collapsed and is measured again.
 */
package net.fendevik.core.ui.sharedcomponent.text

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.fendevik.evolv.foundation.type.LocalTextStyle

@Composable
fun ExpandableText(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    fontStyle: FontStyle? = null,
    text: String,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = 2,
    showMoreText: String,
    showMoreStyle: SpanStyle = SpanStyle(fontWeight = FontWeight.Normal),
    textAlign: TextAlign? = null
) {
    var isExpanded by remember(text) { mutableStateOf(false) }
    var isShowingMore by remember(text) { mutableStateOf(false) }
    var lastCharIndex by remember(text) { mutableIntStateOf(0) }

    Box(
        modifier = modifier
            .clickable(enabled = isShowingMore) {
                isExpanded = !isExpanded
            }
    ) {
        val currentText = buildAnnotatedString {
            if (isShowingMore && !isExpanded) {
                // Cuts the text at the end of the last allowed line, then drops as many characters
                // as the label is long. For example, a line end of 80 with a 9-character label
                // keeps 71 characters, and trailing spaces and dots are then removed.
                val substring = text.substring(0, lastCharIndex).dropLast(showMoreText.length)
                append(substring.trimEnd { it.isWhitespace() || it == '.' })

                withStyle(showMoreStyle){
                    append(showMoreText)
                }
            } else {
                append(text)
            }
        }
        Text(
            modifier = textModifier
                .fillMaxWidth()
                .animateContentSize(),
            fontStyle = fontStyle,
            text = currentText,
            maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
            textAlign = textAlign,
            style = style,
            onTextLayout = { result ->
                if (!isExpanded && result.hasVisualOverflow) {
                    // This is only reset when text changes, so once text overflows the toggle stays.
                    isShowingMore = true
                    // getLineEnd takes a zero-based line index, so maxLines - 1 is the last
                    // visible line.
                    lastCharIndex = result.getLineEnd(maxLines - 1)
                }
            }
        )
    }
}
