/*
 * Shows a scrollable list of feature-flag checkboxes bound to the side-menu view model, followed
 * by a save button. Each toggle is passed straight to setFeatureFlag. Save calls saveFlags, then
 * asks hasChanges whether to recreate the host activity, and then dismisses the sheet.
 */
package net.fendevik.sidemenu.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import net.fendevik.R
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CheckableComponent
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.sidemenu.presentation.SideMenuViewModel

@Composable
fun FeatureFlagsBottomSheet(
    flags: List<String>,
    model: SideMenuViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // The activity is read here in composable scope because a CompositionLocal cannot be read
    // inside the non-composable onClick lambda below.
    val activity = LocalHomeActivity.current

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 85.dp),
        contentPadding = PaddingValues(vertical = 5.dp)
    ) {
        // Each row shows the value isFeatureEnabled returns during composition.
        items(flags) { flag ->
            CheckableComponent(
                label = flag,
                checkBoxValue = model.isFeatureEnabled(flag),
                showDivider = false,
                onCheckBoxValueChanged = { isChecked ->
                    model.setFeatureFlag(flag, isChecked)
                }
            )
            // A full-width divider follows every row, including the last one before the button.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.divider()
            )
        }

        item {
            Spacer(modifier = Modifier.height(15.dp))
            PrimaryButton(
                text = stringResource(R.string.save),
                onClick = {
                    model.saveFlags()
                    if (model.hasChanges()) {
                        // onDismiss runs after this whether or not the activity is recreated.
                        activity.recreateActivity()
                    }
                    onDismiss()
                }
            )
        }
    }
}
