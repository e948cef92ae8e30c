/*
 * Renders a bottom sheet for entering either a membership number or a phone number, shown only
 * while the caller's visibility flag is set. AddNumberSheet picks one of two private content
 * composables from isShowMemberShip and passes its inputs and callbacks down unchanged. It keeps
 * no state of its own, so the caller owns the entered values, the error flags and the visibility.
 * Both content composables share one layout: a heading, an input, a validation message and a
 * button that runs the caller's add action.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.fendevik.evolv.components.foundation.Text
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberView
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField
import net.fendevik.feature.coupons.R
import net.fendevik.feature.coupons.presentation.ui.fendevikTextFieldColors
import net.fendevik.feature.coupons.presentation.ui.ValidationMassage

/**
 * Each input value and error flag comes from the caller, and each edit or click goes back through
 * a callback, so showing, hiding and validating all happen outside. When onAddNumberSheetDismiss
 * is left out, the sheet gets a null dismiss handler.
 */
@Composable
fun AddNumberSheet(
    state: State<PhoneNumberState>,
    isInvalidNumber: Boolean,
    isInvalidMemberShip: Boolean,
    isShowMemberShip: Boolean,
    memberShipNumber: String,
    phoneNumber: (PhoneNumberInfo) -> Unit,
    onMemberShipValueChange: (String) -> Unit,
    onPhoneNumberValueChange: (String) -> Unit,
    isShowAddNumberSheet: Boolean,
    onAddNumberSheetDismiss: (() -> Unit)? = null,
    onAddPhoneNumberClick: () -> Unit,
    onAddNumberClick: () -> Unit,
    notAddedSuccessfulMes: String,
) {
    // When the flag is false nothing is emitted, so the sheet leaves composition until the caller
    // sets the flag to true again.
    if (isShowAddNumberSheet) {
        // The last two arguments are passed by position, so they bind by their order in
        // FendevikBottomSheet's parameter list rather than by name.
        FendevikBottomSheet(
            containerColor = EvolvTheme.colors.bg.primary.color,
            onDismissRequest = onAddNumberSheetDismiss,
            shouldDismissOnBackPress = true,
            skipPartiallyExpanded = true,
            contentPadding = PaddingValues(
                top = EvolvTheme.spacing.large,
                bottom = EvolvTheme.spacing.xxLarge
            ),
            Arrangement.Center,
            null
        ) {
            /**
             * This condition is to handle adding the member ship number
             */
            if (isShowMemberShip) {
                // This branch sends its click to onAddNumberClick, while the phone branch below
                // uses onAddPhoneNumberClick. Both branches show the same notAddedSuccessfulMes
                // when it is non-empty, and the membership field is given a maxLength of 10.
                MemberShipContent(
                    label = R.string.member_ship_number,
                    maxLength = 10,
                    isError = isInvalidMemberShip,
                    memberShipNumber = memberShipNumber,
                    onMemberShipValueChange = onMemberShipValueChange,
                    onAddMemberShipClick = onAddNumberClick,
                    notAddedSuccessfulMes = notAddedSuccessfulMes
                )
            } else {
                /**
                 * This for display adding phone number
                 */
                PhoneNumberContent(
                    label = R.string.fendevik_provider_please_enter_the_phone_number,
                    isError = isInvalidNumber,
                    isoCountryCode = state,
                    onIsoCountryCodeChange = phoneNumber,
                    onPhoneNumberChange = onPhoneNumberValueChange,
                    onAddPhoneNumberClick = onAddPhoneNumberClick,
                    notAddedSuccessfulMes = notAddedSuccessfulMes,
                )
            }
        }
    }
}

/**
 * The label is a string resource id that is resolved here rather than by the caller.
 */
@Composable
private fun MemberShipContent(
    label: Int,
    maxLength: Int,
    isError: Boolean,
    memberShipNumber: String,
    onMemberShipValueChange: (String) -> Unit,
    onAddMemberShipClick: () -> Unit,
    notAddedSuccessfulMes: String
) {
    Column(
        modifier = Modifier.padding(EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium)
    ) {
        Text(
            text = stringResource(label, ""),
            style = EvolvTheme.typography.heading.small,
        )
        Column {
            // Shows memberShipNumber as passed in and forwards each edit to
            // onMemberShipValueChange, so the caller must store the new value for it to appear.
            // The keyboard is set to the number type.
            FendevikOutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = EvolvTheme.spacing.none),
                text = memberShipNumber,
                onTextChange = { onMemberShipValueChange(it) },
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                maxLength = maxLength,
                placeholder = {},
                singleLine = true,
                shape = EvolvTheme.shapes.venus,
                colors = fendevikTextFieldColors(),
            )
            // Falls back to the default error text when no message was given
            ValidationMassage(
                isError,
                notAddedSuccessfulMes.takeIf { it.isNotEmpty() }
                    ?: stringResource(R.string.invalid_member_ship_number)
            )
        }

        // Clicking runs onAddMemberShipClick, which AddNumberSheet binds to its onAddNumberClick.
        MainButton(
            title = stringResource(R.string.fendevik_back_to_home),
            onClick = { onAddMemberShipClick() },
        )
    }
}

/**
 * Has the same layout as MemberShipContent, but uses PhoneNumberView as the input and a different
 * default error text.
 */
@Composable
private fun PhoneNumberContent(
    label: Int,
    isError: Boolean,
    isoCountryCode: State<PhoneNumberState>,
    onIsoCountryCodeChange: (PhoneNumberInfo) -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onAddPhoneNumberClick: () -> Unit,
    notAddedSuccessfulMes: String,
) {
    Column(
        modifier = Modifier.padding(EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium)
    ) {
        Text(
            text = stringResource(label, ""),
            style = EvolvTheme.typography.heading.small,
        )
        Column {
            // Reads the shared PhoneNumberState and reports two things separately: text edits go
            // to onPhoneNumberChange, and PhoneNumberInfo values go to onIsoCountryCodeChange,
            // which is the caller's phoneNumber callback.
            PhoneNumberView(
                state = isoCountryCode,
                colors = fendevikTextFieldColors(),
                onValueChange = onPhoneNumberChange,
                phoneNumber = onIsoCountryCodeChange,
            )
            // Falls back to the default error text when no message was given
            ValidationMassage(
                isError,
                notAddedSuccessfulMes.takeIf { it.isNotEmpty() }
                    ?: stringResource(R.string.invalid_phone_number)
            )
        }
        // Clicking runs onAddPhoneNumberClick. The caller decides whether the number is valid and
        // then sets isError and the message shown above.
        MainButton(
            title = stringResource(R.string.fendevik_back_to_home),
            onClick = { onAddPhoneNumberClick() },
        )
    }

}
