/*
 * Draws the success banner shown after a profile edit. It is a full-width PikResult inset 12 dp on
 * each side, with the success icon, the edit-profile success string and the theme's positive
 * content colour.
 */
package com.zenrara.profile.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikResult
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.profile.ProfileResourceIds

internal object EditProfileBottomContent {
    /**
     * This is a member extension, so it resolves only with this object in scope through with and
     * an AnimatedVisibilityScope receiver. The body never reads that receiver.
     */
    @Composable
    fun AnimatedVisibilityScope.renderBottomContent() {
        PikResult(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            icon = DrawableResources.icSuccess,
            text = stringResource(ProfileResourceIds.editProfileSuccess),
            color = MaterialTheme.colorScheme.positiveContent
        )
    }

}
