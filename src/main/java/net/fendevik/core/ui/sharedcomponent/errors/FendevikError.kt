/*
 * Turns a FendevikError into a bottom sheet. UnAuthorized gets a sheet with no dismiss handler and
 * back press disabled, which runs a single action. Every other error gets a dismissible sheet
 * whose dismissal runs primaryAction and whose button runs secondaryAction. The icon, message and
 * title extensions pick drawable and string resources per error kind, falling back to defaults.
 */
package net.fendevik.core.ui.sharedcomponent.errors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.DrawableResources
import net.fendevik.core.ui.FendevikDefaultErrorContent
import net.fendevik.core.ui.ThemeResourceIds
import net.fendevik.core.ui.UnauthorizedErrorContent
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet

@Composable
fun FendevikError(
    error: FendevikError,
    buttonText: String? = null,
    primaryAction: () -> Unit = ::emptyPrimaryAction,
    secondaryAction: () -> Unit = ::emptySecondaryAction,
    retryAction: (() -> Unit)? = null,
) {
    return if (error == FendevikError.UnAuthorized) {
        // retryAction wins over primaryAction here; buttonText and secondaryAction are unused for
        // this case, and retryAction is ignored for every other error.
        FendevikUnAuthorizedError(retryAction ?: primaryAction)
    } else {
        FendevikDefaultError(error, buttonText, primaryAction, secondaryAction)
    }
}

internal fun emptyDefaultAction() {}

@Composable
internal fun FendevikUnAuthorizedError(
    onClick: () -> Unit
) {
    // onDismissRequest is null and back-press dismissal is off; onClick is handed only to the
    // content.
    FendevikBottomSheet(
        onDismissRequest = null,
        shouldDismissOnBackPress = false,
        content = {
            with(UnauthorizedErrorContent(onClick = onClick)) { invoke() }
        }
    )
}

@Composable
internal fun FendevikDefaultError(
    error: FendevikError,
    buttonText: String?,
    primaryAction: () -> Unit = ::emptyDefaultAction,
    secondaryAction: () -> Unit = ::emptyRetryAction
) {
    // Dismissing the sheet runs primaryAction while the content button runs secondaryAction, so
    // the two names map to dismiss and button.
    FendevikBottomSheet(
        onDismissRequest = primaryAction,
        shouldDismissOnBackPress = true,
        content = {
            with(FendevikDefaultErrorContent(
                error = error,
                buttonText = buttonText,
                onButtonClick = secondaryAction
            )) { invoke() }
        }
    )
}

internal fun emptyRetryAction() {}

internal fun emptyPrimaryAction() {}

internal fun emptySecondaryAction() {}

@Composable
internal fun FendevikError.icon(): Painter {
    // Matches with is checks: InternetConnection and Network get their own icons, and
    // UnAuthorized, Timeout and anything else share the default icon.
    return when (this) {
        is FendevikError.InternetConnection -> {
            painterResource(
                DrawableResources.internetConnectionErrorIcon
            )
        }

        is FendevikError.Network -> {
            painterResource(
                DrawableResources.networkErrorIcon
            )
        }

        else -> {
            painterResource(
                DrawableResources.defaultErrorIcon
            )
        }
    }
}

@Composable
internal fun FendevikError.message(): String {
    // UnAuthorized and Timeout are matched by equality and always use fixed strings. Any other
    // error shows its own message when it is non-null and the default text otherwise.
    return when {
        this == FendevikError.UnAuthorized -> stringResource(
            ThemeResourceIds.unauthorizedErrorMessage
        )

        this == FendevikError.Timeout -> stringResource(
            ThemeResourceIds.timeoutErrorMessage
        )

        else -> message ?: stringResource(
            ThemeResourceIds.defaultErrorMessage
        )
    }
}

@Composable
internal fun FendevikError.title(): String {
    // Each listed kind has its own title resource, and any other kind falls back to the default
    // title.
    return when (this) {
        is FendevikError.InternetConnection -> stringResource(
            ThemeResourceIds.internetConnectionErrorTitle
        )

        is FendevikError.Network -> stringResource(
            ThemeResourceIds.networkErrorTitle
        )

        is FendevikError.UnAuthorized -> stringResource(
            ThemeResourceIds.unauthorizedErrorTitle
        )

        is FendevikError.Timeout -> stringResource(
            ThemeResourceIds.timeoutErrorTitle
        )

        else -> stringResource(
            ThemeResourceIds.defaultErrorTitle
        )
    }
}
