/*
 * Shows a centred empty-state block for when a search returns nothing: an icon with a text label
 * below it. Both read the same string resource. It takes no parameters and holds no state.
 */
package net.fendevik.newmenupage.presentation.components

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

@Composable
fun NoResultsFoundScreen() {
    // The column fills the width but wraps its height, so Arrangement.Center has no spare space to
    // centre in. The 100.dp bottom padding is what lifts the block inside whatever parent places
    // it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 100.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = net.fendevik.R.drawable.ic_searchempty),
            contentDescription = stringResource(id = R.string.lbl_no_result)
        )
        // The 26.dp top padding sets the gap between the icon and the label.
        Text(
            text = stringResource(id = R.string.lbl_no_result),
            modifier = Modifier.padding(top = 26.dp),
            color = AppColors.secondaryText,
            fontSize = 14.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )
    }

}
