package net.fendevik.core.ui.sharedcomponent.phonenumber

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.core.ui.R

/** The hint shown in the empty phone number field. */
@Composable
internal fun PhoneNumberPlaceholder() {
    Text(text = stringResource(id = R.string.phone_number_hint))
}
