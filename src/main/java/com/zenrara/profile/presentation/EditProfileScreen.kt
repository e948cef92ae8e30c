/*
 * A form for editing the profile. It reads the view model's edit state and sends one event per
 * field change. The gender comes back from a sheet through the callback the caller hands in, and
 * the date of birth comes from a dialog this screen owns. Every value shown is read from the
 * state's request and never kept locally, so a field only changes once the view model emits a new
 * request. Only the dialog's open flag and its picker state live here.
 */
package com.zenrara.profile.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikDatePickerDialog
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.PikTextField
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.presentation.data.ProfileAction
import com.zenrara.profile.presentation.data.UpdateProfileState
import java.time.Instant
import java.time.ZoneOffset
import net.fendevik.R

/**
 * The edit-profile form over the view model's edit state: the profile is loaded into it, each field sends its setter,
 * the gender comes back from the gender sheet and the date of birth from the date picker; save sends the update, and
 * the result shows at the top (error) or bottom (success).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(
    profileNavigator: ProfileActions,
    model: ProfileViewModel,
    onGenderSelected: ((String) -> Unit) -> Unit
) {
    // The empty UpdateProfileState is the first value, so the form draws with blank fields before
    // the flow emits.
    val state by model.editStateFlow.collectAsState(UpdateProfileState())
    val request = state.updateProfileRequest
    // Kept with remember, so an open dialog survives recomposition but is not restored after the
    // activity is recreated.
    var showDatePicker by remember { mutableStateOf(false) }
    // Created with no initial selection, so the picker does not start on the stored date of birth.
    val datePickerState = rememberDatePickerState()

    // This runs on every recomposition and registers the callback again each time. Gender.valueOf
    // throws for any string that is not a Gender name, which the click handler below relies on by
    // sending one.
    onGenderSelected { model.onEvent(ProfileAction.EditProfileAction.SetGender(Gender.valueOf(it))) }
    // Keyed on Unit, so the profile is requested once each time the screen enters composition.
    LaunchedEffect(Unit) { model.onEvent(ProfileAction.GetProfile) }
    // Re-runs only when the exception changes; a null exception does nothing.
    LaunchedEffect(state.authException) { state.authException?.let { profileNavigator.onAuthenticationError(it) } }
    // Re-runs whenever the flag changes, but navigates only when it has turned true.
    LaunchedEffect(state.navigateBack) { if (state.navigateBack) profileNavigator.onBack() }

    // Scroll comes before padding, so the padding sits inside the scrolled content and moves with
    // it.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        AnimatedVisibility(visible = state.showErrorView, content = EditProfileComposables.topContentLambda)
        Text(text = stringResource(R.string.edit_profile), style = MaterialTheme.typography.titleLarge)
        // A null field shows as empty text, and error marking comes from the state rather than
        // being checked here.
        PikTextField(
            modifier = Modifier.fillMaxWidth(),
            value = request.fullName.orEmpty(),
            title = stringResource(R.string.full_name),
            isError = state.fullNameErrorVisible,
            onValueChange = { model.onEvent(ProfileAction.EditProfileAction.SetFullName(it)) }
        )
        PikTextField(
            modifier = Modifier.fillMaxWidth(),
            value = request.email.orEmpty(),
            isError = state.emailErrorVisible,
            onValueChange = { model.onEvent(ProfileAction.EditProfileAction.SetEmail(it)) }
        )
        // MALE and FEMALE show their names. Null and UNSPECIFIED both fall to the selection title.
        PikSelector(
            modifier = Modifier.fillMaxWidth(),
            text = when (request.gender) {
                Gender.MALE -> stringResource(ProfileResourceIds.genderMale)
                Gender.FEMALE -> stringResource(ProfileResourceIds.genderFemale)
                else -> stringResource(ProfileResourceIds.genderSelectionTitle)
            },
            selected = request.gender != null,
            onClick = { profileNavigator.onOpenGenderSelection((request.gender ?: Gender.UNSPECIFIED).name) }
        )
        PikSelector(
            modifier = Modifier.fillMaxWidth(),
            text = request.dateOfBirthString,
            selected = request.dateOfBirthDay != null,
            onClick = { showDatePicker = true }
        )
        PikMainButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.save),
            enabled = state.saveButtonEnabled,
            isLoading = state.isLoading,
            onClick = { model.onEvent(ProfileAction.EditProfileAction.UpdateProfile) }
        )
        AnimatedVisibility(visible = state.showSuccessView, content = EditProfileComposables.bottomContentLambda)
    }
    // Confirming with no date picked closes the dialog and sends nothing.
    if (showDatePicker) {
        PikDatePickerDialog(
            state = datePickerState,
            onDismiss = { showDatePicker = false },
            onConfirm = {
                showDatePicker = false
                datePickerState.selectedDateMillis?.let {
                    // The picker gives the chosen day as midnight UTC in milliseconds. Reading it
                    // in UTC keeps that day; in a zone behind UTC, the same milliseconds would
                    // land on the previous day.
                    val date = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                    // The date is sent as three ints, with the month numbered 1 to 12.
                    model.onEvent(ProfileAction.EditProfileAction.SetDateOfBirth(date.dayOfMonth, date.monthValue, date.year))
                }
            }
        )
    }
}
