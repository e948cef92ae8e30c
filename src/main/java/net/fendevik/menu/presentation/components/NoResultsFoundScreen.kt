/*
 * Shows an empty-search placeholder: an illustration centered above a caption, with both taking
 * the no-result string resource, which the image uses as its accessibility description. The
 * composable takes no parameters and holds no state, so the caller decides when to show it.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * The column fills the width but sets no height, so Arrangement.Center only has effect if the
 * parent imposes a minimum height. The 100dp bottom padding lifts the content upward, and
 * TextAlign.Center keeps a wrapped caption centered under the image.
 */
@Composable
fun NoResultsFoundScreen() {
    // Create a Modifier chain to adjust dimensions
    val modifier = Modifier
        .fillMaxWidth()
        .padding(
            bottom = 100.dp
        )

    // Main Column arrangement
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Image centered
        Image(
            painter = painterResource(id = R.drawable.ic_searchempty),
            contentDescription = stringResource(R.string.lbl_no_result),
        )

        // Text with adjusted padding
        Text(
            text = stringResource(R.string.lbl_no_result),
            modifier = Modifier
                .padding(top = 26.dp),
            color = AppColors.secondaryTextColor(),
            fontSize = 14.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.ExtraLight,
            textAlign = TextAlign.Center // Center-align the text
        )
    }
}
