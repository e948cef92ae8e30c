/*
 * Builds the signed-out account screen as one scrollable Box padded for the safe drawing insets.
 * The Box holds a title, two bordered cards of optional menu rows, and a centred line with a
 * stored phone number, and it overlays a login button and a register link at the bottom. Each menu
 * row and the bottom block are shown only when the matching flag on the UiAccountItem is true, so
 * the caller decides what appears. Clicks are not handled here; each one is forwarded to its own
 * callback lambda. The phone number is not passed in but read from a SessionLocalStoreImpl that is
 * constructed on every composition of this function.
 */
package com.zenrara.account.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.account.presentation.data.UiAccountItem
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.profile.presentation.component.ProfileListItem
import com.zenrara.core.designSystem.DesignSystemDrawables
import com.zenrara.account.AccountResources

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LoginLayout(
    accountItem: UiAccountItem,
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onChangeLanguageClick: () -> Unit,
    onContactUsClick: () -> Unit,
    onAboutUsClick: () -> Unit,
) {
    // verticalScroll comes after fillMaxSize, so the Box fills the screen while its content
    // scrolls. safeDrawingPadding comes after the scroll, so the inset padding sits inside the
    // scrolled content and moves with it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .safeDrawingPadding()
    ) {

        // Holds everything except the bottom login block, which is a second child of the Box and
        // is drawn over this column where the two overlap.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                modifier = Modifier
                    .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
                text = stringResource(AccountResources.loginTitle),
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The same shape is used for both the border and the clip, so the rows' backgrounds
            // and click feedback are cut to the same rounded corners that the outline draws.
            val borderShape = RoundedCornerShape(8.dp)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .border(
                        width = 0.5.dp,
                        color = MaterialTheme.colorScheme.border,
                        shape = borderShape
                    )
                    .clip(borderShape)
            ) {

                // When this flag is false the first card has no rows, but its bordered Column is
                // still laid out.
                if (accountItem.showChangeLanguageButton)
                    ProfileListItem(
                        onClick = { onChangeLanguageClick() },
                        iconRes = DesignSystemDrawables.language,
                        title = stringResource(AccountResources.changeLanguage)
                    )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The second card groups the contact and about rows; either one, both or neither may
            // appear, depending on its own flag.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .border(
                        width = 0.5.dp,
                        color = MaterialTheme.colorScheme.border,
                        shape = borderShape
                    )
                    .clip(borderShape)
            ) {

                if (accountItem.showContactUsButton)
                    ProfileListItem(
                        onClick = { onContactUsClick() },
                        iconRes = DesignSystemDrawables.contactUs,
                        title = stringResource(AccountResources.contactUs)
                    )

                if (accountItem.showAboutUsButton)
                    ProfileListItem(
                        onClick = { onAboutUsClick() },
                        iconRes = DesignSystemDrawables.aboutUs,
                        title = stringResource(AccountResources.aboutUs)
                    )

            }
            // The phone number line follows the cards in this column; it is not part of the bottom
            // block.
            Spacer(modifier = Modifier.height(34.dp))

            // A null phoneNumber is replaced with an empty string, so the format argument is
            // always a string.
            Text(
                text = stringResource(
                    AccountResources.phoneNumberText,
                    SessionLocalStoreImpl().phoneNumber ?: ""
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.outline
            )
        }

        // Box children are stacked, so this block is aligned to the bottom centre of the Box,
        // independently of the Column above, and is drawn after it.
        if (accountItem.showLoginLayout)
            Column(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 56.dp)
            ) {
                // onClick is passed straight through, so each press calls onLoginClick with no
                // wrapping or state change.
                PikMainButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    padding = PaddingValues(16.dp),
                    onClick = onLoginClick,
                    text = stringResource(AccountResources.login)
                )

                Spacer(modifier = Modifier.height(28.dp))

                // Both Texts use alignByBaseline, so the prompt and the link share a text baseline
                // even though they use different text decorations.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = stringResource(AccountResources.registerPrompt),
                        modifier = Modifier.alignByBaseline(),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // The 4.dp gap separates the prompt and the link, since they are two Texts
                    // rather than one string.
                    Spacer(modifier = Modifier.width(4.dp))

                    Text(
                        // Clickable without ripple; long presses do nothing
                        modifier = Modifier.alignByBaseline().composed {
                            // Calling remember inside composed keeps one MutableInteractionSource
                            // per use of this modifier across recompositions instead of creating a
                            // new one on each pass.
                            combinedClickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onLongClick = {},
                                onClick = { onRegisterClick() }
                            )
                        },
                        text = stringResource(AccountResources.register),
                        style = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
    }
}
