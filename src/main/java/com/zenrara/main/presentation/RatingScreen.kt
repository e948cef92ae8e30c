package com.zenrara.main.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zenrara.main.MainLifecycleListener
import com.zenrara.main.presentation.RatingScreen as RatingScreenKt2
import com.zenrara.rating.presentation.RatingViewState

@Composable
fun RatingScreen(
    navigator: MainLifecycleListener,
    viewModel: MainViewModel
) {

    // Until uiStateFlow emits, a fresh RatingViewState() is rendered, and the effect below sees this
    // initial value too.
    val viewState by viewModel.uiStateFlow.collectAsState(RatingViewState())

    // Notify the navigator once neither rating dialog is shown any more
    LaunchedEffect(
        viewState.showPikRatingDialog,
        viewState.showRatingSuccessDialog
    ) {
        // The effect also runs on first composition, so onStart fires at once if both flags start
        // false, and again whenever a flag change leaves both false.
        if (
            !viewState.showPikRatingDialog &&
            !viewState.showRatingSuccessDialog
        ) {
            navigator.onStart()
        }
    }

    // The alias resolves to the overload taking state and callbacks, not to this function.
    RatingScreenKt2(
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
