package com.zenrara.main.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zenrara.main.MainLifecycleListener
import com.zenrara.main.presentation.RatingScreen as RatingSheetContent
import com.zenrara.rating.presentation.RatingViewState

@Composable
fun RatingScreen(
    navigator: MainLifecycleListener,
    viewModel: MainViewModel
) {

    // The sheet is opened only while the rating dialog is to be shown, so that is the state drawn until
    // uiStateFlow emits; the effect below then closes the sheet only once the dialogs are gone.
    val viewState by viewModel.uiStateFlow.collectAsState(RatingViewState(showPikRatingDialog = true))

    // Notify the navigator once neither rating dialog is shown any more
    LaunchedEffect(
        viewState.showPikRatingDialog,
        viewState.showRatingSuccessDialog
    ) {
        // Runs whenever a flag change leaves both false.
        if (
            !viewState.showPikRatingDialog &&
            !viewState.showRatingSuccessDialog
        ) {
            navigator.onStart()
        }
    }

    // The alias resolves to the overload taking state and callbacks, not to this function.
    RatingSheetContent(
        state = viewState,

        onRatingChanged = { star ->
            viewModel.onEvent(RatingEvent.StarRatingSelected(star))
        },

        onSuggestionSelected = { sug ->
            viewModel.onEvent(RatingEvent.SuggestionSelected(sug))
        },

        onCommentChanged = { comment ->
            viewModel.onEvent(RatingEvent.CommentChanged(comment))
        },

        onSubmitClicked = {
            viewModel.onEvent(RatingEvent.SubmitRating)
        },

        suggestionProvider = viewState.suggestions,

        onDismissClicked = {
            viewModel.onEvent(RatingEvent.DismissPikRatingDialog)
        },

        onLaterClicked = {
            viewModel.onEvent(RatingEvent.DismissRatingSuccessDialog)
        }
    )
}
