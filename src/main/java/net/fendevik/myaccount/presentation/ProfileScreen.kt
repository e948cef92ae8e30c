/*
 * Composes the profile page: the top bar, a bold title, three disabled text fields filled from the
 * view model's profileState and, when the last refresh failed, an error line beneath them. The
 * state starts with the session's cached values and is replaced when loadProfile finishes, so the
 * fields can change after the screen first appears.
 */
package net.fendevik.myaccount.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.myaccount.presentation.components.CustomTextField

/**
 * The signed-in user's name, email and mobile number, shown read-only and refreshed from the
 * server each time the screen opens.
 */
@Composable
fun ProfileScreen(
    navigator: DestinationsNavigator,
    model: ProfileViewModel = hiltViewModel()
) {
    // Reading the state through by subscribes this composable to it, so each new ProfileState
    // recomposes the fields and the error line.
    val state by model.profileState
    val context = LocalContext.current

    // Because the key is Unit, the load runs once each time the screen enters the composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        model.loadProfile()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BaseTopAppBar(navigator)

        Text(
            text = stringResource(id = R.string.profile),
            modifier = Modifier.padding(start = 20.dp, top = 12.dp),
            color = ThemeColors.surfaceDark,
            fontSize = 24.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 32.sp
        )

        // enabled = false keeps all three fields read-only; this screen has no way to edit them.
        CustomTextField(
            placeholder = stringResource(id = R.string.full_name),
            text = state.name,
            enabled = false
        )
        CustomTextField(
            placeholder = stringResource(id = R.string.email_label),
            text = state.email,
            enabled = false
        )
        // isPhone is set only on the mobile number field, so it is the only one formatted as a
        // phone number.
        CustomTextField(
            placeholder = stringResource(id = R.string.mobile_number),
            text = state.phone,
            isPhone = true,
            enabled = false
        )

        // toErrorMessage turns the stored ApiError into text; when it returns null, no error line
        // is drawn and the column ends with the fields.
        toErrorMessage(context, state.error)?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 20.dp),
                color = ThemeColors.errorColor,
                fontSize = 12.sp,
                fontFamily = currentFontFamily
            )
        }
    }
}
