/*
 * Shows a sheet-style screen where the user picks a gender. The first overload turns the gender
 * name it receives into a Gender with valueOf, and wires selection and dismissal to the
 * ProfileActions navigator. The second draws a divider, a centred title with a close icon at the
 * end, and one PikSelector for each Gender entry other than UNSPECIFIED. The screen keeps no state
 * of its own. Which selector shows as selected comes only from the selectedGender passed in, so a
 * new choice appears only once the caller supplies it again.
 */
package com.zenrara.profile.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.PikSheetDivider
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.presentation.component.label

@Composable
fun GenderSelectionScreen(navigator: ProfileActions, selectedGender: String) {
    // valueOf throws IllegalArgumentException when selectedGender is not exactly one of the enum's
    // names, for example a lower-case version of a name.
    val gender = Gender.valueOf(selectedGender)
    // The choice goes back through onGenderSelected as the enum name, so valueOf above can read it on
    // the next open.
    GenderSelectionScreen(
        selectedGender = gender, onGenderSelection = {
            navigator.onGenderSelected(it.name)
        }, onDismiss = navigator::onBack
    )
}

@Composable
fun GenderSelectionScreen(
    selectedGender: Gender,
    onGenderSelection: (gender: Gender) -> Unit,
    onDismiss: () -> Unit,
) {
    // Scroll comes before padding in the chain, so the 12.dp padding and safe-drawing insets are
    // applied inside the scrolling content.
    Column(
        Modifier.fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(12.dp)
            .safeDrawingPadding()
    ) {
        PikSheetDivider(Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(18.dp))
        // A Box rather than a Row keeps the title centred across the full width while the close
        // icon sits at the end.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                stringResource(ProfileResourceIds.genderSelectionTitle),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
            Icon(painterResource(DrawableResources.icClose),
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable {
                        onDismiss()
                    },
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        Spacer(Modifier.height(18.dp))
        // Each selector takes weight(1f), so the offered genders share the row's width equally
        // after the 18.dp gaps.
        Row(
            Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // UNSPECIFIED is not offered as a choice
            Gender.entries.filterNot { it == Gender.UNSPECIFIED }.forEach {
                val text = it.label()
                // Clicking the entry that is already selected still calls onGenderSelection,
                // because nothing here filters out repeat choices.
                PikSelector(
                    text = text,
                    selected = it == selectedGender,
                    modifier = Modifier.weight(1f),
                    onClick = { onGenderSelection(it) })
            }
        }
        Spacer(Modifier.height(18.dp))
    }
}
