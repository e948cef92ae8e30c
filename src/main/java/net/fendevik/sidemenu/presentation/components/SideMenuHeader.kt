/*
 * Draws the top of a side menu: the user's name on one line, optionally followed by a badge image
 * and a small edit icon, all placed below the status bar. The caller decides whether the badge and
 * edit icon appear, and a remote feature flag decides which badge drawable is shown. No state is
 * kept here, so every recomposition rebuilds the header from the arguments alone.
 */
package net.fendevik.sidemenu.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.featureFlags.FeatureFlags

/**
 * The Boolean parameters act in opposite senses: the badge is drawn when hideFeatureIcon is false,
 * and the edit icon is drawn when showEditIcon is true.
 */
@Composable
fun SideMenuHeader(name: String, showEditIcon: Boolean, hideFeatureIcon: Boolean, onEditProfileClicked: () -> Unit) {
    // statusBarsPadding comes first, so the 14dp sides and 11dp top are added below the system
    // status bar rather than overlapping it.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(
                start = 14.dp,
                top = 11.dp,
                end = 14.dp,
                bottom = 0.dp
            ),
    ) {
        // This padding adds to the Column's padding, so the name starts 24dp (14 + 10) from each
        // side and 23dp (11 + 12) below the status bar.
        Row(
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 12.dp,
                    end = 10.dp,
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The name takes its natural width, so a long name pushes the badge and edit icon
            // toward the row's end.
            Text(
                text = name,
                color = ThemeColors.surfaceDark,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = currentFontFamily,
                lineHeight = 28.sp
            )

            // The badge keeps a fixed 68 by 22dp size whichever drawable is chosen.
            if (!hideFeatureIcon) {
                // The flag is read during composition, so the drawable can change only when this
                // header recomposes.
                Image(
                    painter = painterResource(
                        id =
                            if (FeatureFlags.isRemoteFeature09)
                                DrawableIds.headerBadgeFlagged
                            else DrawableIds.headerBadge
                    ),
                    contentDescription = stringResource(StringResourceIds.headerBadgeDescription),
                    modifier = Modifier
                        .padding(
                            start = 8.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .width(68.dp)
                        .height(22.dp)
                )
            }
            // The edit icon is display only, since no click handling is attached to it here.
            if (showEditIcon) Image(
                painter = painterResource(id = DrawableIds.editIcon),
                contentDescription = stringResource(StringResourceIds.editIconDescription),
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .size(14.dp)
            )
        }
    }
}
