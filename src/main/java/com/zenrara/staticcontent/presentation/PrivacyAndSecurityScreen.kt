/*
 * Builds the privacy and security screen. PrivacyAndSecurityScreen connects the navigator to the
 * stateless PrivacyAndSecurityContent: the app bar's back button calls goBack, and the
 * delete-account button calls navigateToDeleteAccount. The content fills the screen with the theme
 * background and shows a centred app bar with a back button above one underlined text button drawn
 * in the negativeContent colour.
 */
package com.zenrara.staticcontent.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.staticContent.StaticContentResources
import com.zenrara.staticcontent.StaticContentNavigator

@Composable
fun PrivacyAndSecurityScreen(
    navigator: StaticContentNavigator
) {
    PrivacyAndSecurityContent(
        onBackClick = navigator::goBack,
        onDeleteAccountClick = { navigator.navigateToDeleteAccount() }
    )
}

@Composable
fun PrivacyAndSecurityContent(
    onBackClick: () -> Unit,
    onDeleteAccountClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        pikCenterAlignedAppBar(
            showBackButton = true,
            title = stringResource(StaticContentResources.privacyTitle),
            onBackClick = onBackClick
        )
        Spacer(Modifier.height(24.dp))
        PikTextButton(
            modifier = Modifier
                .padding(start = 8.dp),
            text = stringResource(StaticContentResources.deleteAccount),
            contentColor = MaterialTheme.colorScheme.negativeContent,
            textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
            onClick = onDeleteAccountClick
        )
    }
}
