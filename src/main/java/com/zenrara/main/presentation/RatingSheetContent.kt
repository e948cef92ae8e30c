/*
 * Draws the rating bottom sheet from a RatingViewState alone and hands each user action back
 * through its callbacks. Apart from the scroll position it keeps no state, so the caller must pass
 * a new state, and a new suggestion list, for any change to show.
 */
package com.zenrara.main.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.rating.domain.model.RatingSuggestion
import com.zenrara.rating.presentation.RatingViewState
import com.zenrara.rating.presentation.components.RatingSuccessLayout
import com.zenrara.rating.presentation.components.RatingView
import net.fendevik.R

/**
 * The rating sheet drawn from its state: the stars, then the suggestions and the comment as the rating opens them, and
 * submit; after a submit, the success message. Later dismisses whichever is shown.
 */
@Composable
fun RatingScreen(
    state: RatingViewState,
    onRatingChanged: (Double) -> Unit,
    onSuggestionSelected: (RatingSuggestion) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
    suggestionProvider: List<RatingSuggestion>,
    onDismissClicked: () -> Unit,
    onLaterClicked: () -> Unit
) {
    // The success branch returns early, so the stars, suggestions and submit button are never
    // drawn together with the success message. Its Later button calls onLaterClicked, while the
    // form's Later calls onDismissClicked.
    if (state.showRatingSuccessDialog) {
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            RatingSuccessLayout(modifier = Modifier.fillMaxWidth().height(240.dp), message = state.successMessage)
            PikTextButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.later), onClick = onLaterClicked)
        }
        return
    }
    // Padding comes after verticalScroll, so it scrolls with the content. The navigation bar inset
    // keeps the last button clear of the system bar.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp).navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The state holds a Double but the view takes an Int. toInt truncates, so 3.7 shows as 3
        // stars, and a tap on 4 goes back as 4.0.
        RatingView(rating = state.rating.toInt(), onClick = { onRatingChanged(it.toDouble()) })
        if (state.showSuggestionsLayout) {
            // The list comes from suggestionProvider, not from the state. Each chip's selected
            // mark is read from the suggestion itself, so a toggle shows only once the caller
            // passes an updated list.
            suggestionProvider.forEach { suggestion ->
                PikSelector(
                    modifier = Modifier.fillMaxWidth(),
                    text = suggestion.name,
                    selected = suggestion.isSelected,
                    onClick = { onSuggestionSelected(suggestion) }
                )
            }
        }
        if (state.showCommentLayout) {
            PikTextField(modifier = Modifier.fillMaxWidth(), value = state.comment, onValueChange = onCommentChanged)
        }
        // Both enabled and loading come from the state. The click is passed straight through, and
        // this code guards nothing itself.
        PikMainButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.submit),
            enabled = state.isSubmitRatingButtonEnabled,
            isLoading = state.isSubmitRatingButtonLoading,
            onClick = onSubmitClicked
        )
        PikTextButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.later), onClick = onDismissClicked)
    }
}
