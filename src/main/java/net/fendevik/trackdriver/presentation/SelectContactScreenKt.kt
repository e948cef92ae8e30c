/*
 * Shows a searchable list built from the view model's contact cache and fills that cache from the
 * phone once the contacts permission is granted. The picked contact lives in a remembered state
 * object, and ContactList shows its confirm action only while that state is set. On confirm,
 * submitSelectionHandler either returns the contact at once or launches a coroutine that awaits
 * changeContact first and then returns it. Contacts are read from the phone only while the view
 * model's cache is empty, so a second visit with the same view model keeps the list it already
 * has.
 */
package net.fendevik.trackdriver.presentation

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.util.ContactsHelper.loadContacts
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.presentation.components.ContactList
import net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel
import net.fendevik.core.theme.AppColors

/**
 * Picks one phone contact and sends it back to the caller. With an orderId (the track-driver
 * screen) the order's contact is changed first; the wallet and Prime gift screens only take the
 * contact. "Enter manually" sends back an empty ContactModel, which the callers read as no pick.
 */
@Composable
fun SelectContactScreen(
    orderId: String?,
    fromWallet: Boolean,
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<ContactModel>,
    viewModel: SelectedContactViewModel = hiltViewModel()
) {
    // The context serves both the permission check and the loadContacts call.
    val context = LocalContext.current
    // This scope belongs to the composition, so a coroutine launched on confirm is cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Kept as a MutableState object, not a delegated var, so that the same object can be handed to
    // submitSelectionHandler; null means nothing is picked.
    val selectedContact = remember { mutableStateOf<ContactModel?>(null) }
    // Each change to the query recomposes, and the list lambda below filters again with the new
    // text.
    var query by remember { mutableStateOf("") }
    // The launched effect and the permission callback both call this. A non-empty cache skips the
    // read, but a phone with no contacts leaves the cache empty, so every call reads it again.
    val loadPhoneContacts = { if (viewModel.getContacts().isEmpty()) viewModel.addContacts(context.loadContacts()) }
    // If the permission is denied nothing loads, the list stays empty, and only the manual-entry
    // button leads on.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) loadPhoneContacts()
    }
    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadPhoneContacts()
        } else {
            // The answer to this request comes back through the launcher callback above.
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        BaseTopAppBar(navigator, title = stringResource(StringResourceIds.selectContact))
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            placeholder = { Text(stringResource(StringResourceIds.searchHint)) },
            singleLine = true
        )
        // This path returns at once and never calls changeContact, even when an orderId is given.
        TextButton(onClick = { resultNavigator.navigateBack(ContactModel()) }, modifier = Modifier.padding(horizontal = 12.dp)) {
            Text(stringResource(R.string.lbl_enter_manually), color = AppColors.textButton())
        }
        // The list is passed as a lambda, so filtering runs whenever ContactList calls it and
        // always reads the current query.
        ContactList(
            contactList = { viewModel.filterContacts(query, viewModel.getContacts()) },
            selected = { it == selectedContact.value },
            onClick = { selectedContact.value = it },
            showConfirm = selectedContact.value != null,
            onConfirm = { submitSelectionHandler(scope, resultNavigator, fromWallet, orderId, viewModel, selectedContact) }
        )
    }
}

/**
 * Confirm: without an order (or from the wallet) the picked contact goes straight back; with an
 * order its number becomes the order's contact number first.
 */
fun submitSelectionHandler(
    scope: CoroutineScope,
    resultNavigator: ResultBackNavigator<ContactModel>,
    fromWallet: Boolean,
    orderId: String?,
    viewModel: SelectedContactViewModel,
    selectedContact: MutableState<ContactModel?>
) {
    // A confirm with no contact picked returns without navigating.
    val contact = selectedContact.value ?: return
    // fromWallet wins over orderId: from the wallet, changeContact is never called, even when an
    // order id is present.
    if (fromWallet || orderId == null) {
        resultNavigator.navigateBack(contact)
        return
    }
    // navigateBack runs only after changeContact returns; if that call throws, the coroutine ends
    // without navigating.
    scope.launch {
        // The number sent is phoneNumber, else originalPhoneNumber when phoneNumber is null, else
        // empty text.
        viewModel.changeContact(orderId, contact.phoneNumber ?: contact.originalPhoneNumber ?: "")
        resultNavigator.navigateBack(contact)
    }
}
