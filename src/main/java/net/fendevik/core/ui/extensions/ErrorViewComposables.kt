/*
 * Shows a centered error block in which an image, a title, a subtitle and a retry button each
 * appear only when their argument is non-null, stacked in that order. Each element's spacer sits
 * inside its own null check, so a gap is added only before elements that are shown, even when
 * nothing precedes them.
 */
package net.fendevik.core.ui.extensions

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.R
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage

@Composable
fun ErrorView(
    @DrawableRes iconRes: Int? = null,
    title: String? = null,
    subtitle: String? = null,
    titleStyle: TextStyle = EvolvTheme.typography.heading.medium,
    subtitleStyle: TextStyle = EvolvTheme.typography.paragraph.small.regular,
    buttonAction: (() -> Unit)? = null,
) {
    // The column first takes the full size and then wraps its height to the content, centering
    // that content vertically within the available space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large)
            .wrapContentHeight(
                align = Alignment.CenterVertically,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        // A null resource skips the image completely, and no spacer is added for it.
        iconRes?.let {
            FendevikImage(
                resId = it,
            )
        }


        // With no icon, the 16dp gap still sits above the title, so the title does not start flush
        // at the top of the block.
        title?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = it,
                style = titleStyle,
                color = EvolvTheme.colors.content.primary.color,
                textAlign = TextAlign.Center,
            )
        }
        // The subtitle uses the smaller paragraph style and the secondary content color by
        // default, so it reads as weaker than the title.
        subtitle?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = it,
                style = subtitleStyle,
                color = EvolvTheme.colors.content.secondary.color,
                textAlign = TextAlign.Center,
            )
        }

        // The button is shown only when a callback is passed. Its label is always the retry string
        // and its loading flag is fixed to false.
        buttonAction?.let {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.xLarge))
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.retry),
                loading = false,
                onClick = it
            )
        }
    }
}
