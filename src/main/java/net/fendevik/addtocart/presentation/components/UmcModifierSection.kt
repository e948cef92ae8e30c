/*
 * Renders one modifier group as a full-width column: a header from the modifier's fields and
 * view-model state, a 10 dp gap, then a rounded block of option rows with dividers between them.
 * Nullable flags become false and missing quantities become 0 before they reach SectionName. Every
 * option row gets the same view model and parent modifier.
 */
package net.fendevik.addtocart.presentation.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.addtocart.domain.entities.UmcOptions
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.AppColors

/**
 * Umc Modifier section, handles showing a section name followed by the modifier's options
 * @see UmcOptions model
 * @see UmcOptionsItem
 * */
@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
fun UmcModifierSection(umcModifier: UmcModifiers, viewModel: MenuDetailsViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The == true checks turn a null flag into false, and a null quantity becomes 0, so a
        // modifier with no range passes 0 and 0.
        SectionName(
            umcModifier.name(),
            umcModifier.isMultiOption() == true,
            umcModifier.fromQuantity() ?: 0,
            umcModifier.toQuantity() ?: 0,
            umcModifier.isOptional() == true,
            viewModel.sectionNameColor(),
            viewModel.modifierState(umcModifier),
            viewModel.sectionState()
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The Int in RoundedCornerShape is a percent of the shorter side, and clip rounds the
        // whole option block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(5))
        ) {
            // With three options, indexes 0 and 1 are followed by a divider and index 2 is not.
            umcModifier.options().forEachIndexed { index, umcOptions ->
                UmcOptionsItem(umcOptions, viewModel, umcModifier)
                // no divider after the last option
                if (index != umcModifier.options().size - 1)
                // The divider is inset 10 dp from each side of the block.
                Divider(color = AppColors.divider(), thickness = 1.dp, modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp))
            }
        }
    }
}
