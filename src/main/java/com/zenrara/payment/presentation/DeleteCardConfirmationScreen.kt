/*
 * Shows a sheet that asks the user to confirm deleting a saved card, and connects it to the view
 * model and the navigator. The stateful overload collects deleteStateFlow and passes callbacks to
 * the stateless overload, which only renders the state it is given. Tapping confirm sends a
 * DeleteCard event carrying cardId. The view model's answer comes back through the same flow as
 * loading, error, auth-exception or navigate-back state, and navigateBack closes the sheet through
 * navigator.onCancel.
 */
package com.zenrara.payment.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSheetDivider
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.R
import com.zenrara.payment.presentation.data.CardsEvent
import com.zenrara.payment.presentation.data.DeleteCardState

@Composable
fun DeleteCardConfirmationScreen(
    navigator: PaymentMethodListener,
    viewModel: PaymentViewModel,
    cardId: String
) {
    // Until the flow emits, a default DeleteCardState() is rendered, so the first frame uses its
    // default flags.
    val viewState by viewModel.deleteStateFlow.collectAsState(initial = DeleteCardState())
    val navigateBack = viewState.navigateBack
    // Keyed on the flag, so the effect reruns only when navigateBack changes; a value that stays
    // true does not call onCancel again on later recompositions.
    LaunchedEffect(navigateBack) {
        // The effect also runs on first composition, when the flag may still be false, so this
        // check keeps the sheet from closing then.
        if (viewState.navigateBack) navigator.onCancel()
    }
    // Binds deleteCard, onCancel and the auth handler here, so the stateless overload depends only
    // on its arguments.
    DeleteCardConfirmationScreen(
        viewState = viewState,
        onDelete = { deleteCard(viewModel, cardId) },
        onDismissSheet = navigator::onCancel,
        onAuthException = { navigator.onAuthenticationError(viewState.authException) }
    )
}

@Composable
fun DeleteCardConfirmationScreen(
    viewState: DeleteCardState,
    onDelete: () -> Unit,
    onDismissSheet: () -> Unit,
    onAuthException: @Composable () -> Unit
) {
    val authException = viewState.authException
    val error = viewState.error
    // onAuthException is composable and runs during composition, so it is invoked on every
    // recomposition while authException stays non-null.
    if (authException != null) onAuthException()
    // Destructuring follows the component order title, description, creator, but ErrorBanner takes
    // creator before description.
    error?.let { (title, description, creator) ->
        ErrorBanner(title, creator, description)
    }
    // navigationBarsPadding keeps the buttons clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.horizontal, vertical = 12.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        PikSheetDivider(modifier = Modifier.align(Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.delete_card_title),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.delete_card_description),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // isLoading mirrors the view model's pending-delete state.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.delete_card_confirm),
                iconRes = DesignSystemR.drawable.ic_delete,
                containerColor = MaterialTheme.colorScheme.negativeContainer,
                contentColor = MaterialTheme.colorScheme.negativeContent,
                isLoading = viewState.isLoading,
                onClick = onDelete
            )
            // Cancel uses the same dismiss path as closing the sheet, navigator.onCancel.
            PikTextButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.delete_card_cancel),
                textStyle = MaterialTheme.typography.bodyLarge,
                contentColor = MaterialTheme.colorScheme.primary,
                onClick = onDismissSheet
            )
        }
    }
}

/**
 * Returns nothing; the outcome arrives later through deleteStateFlow.
 */
private fun deleteCard(viewModel: PaymentViewModel, cardId: String) {
    viewModel.onEvent(CardsEvent.DeleteCard(cardId))
}
