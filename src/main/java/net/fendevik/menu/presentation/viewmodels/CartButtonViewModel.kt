/*
 * Exposes cart and share-group data to Compose as read-only State. One method collects the cart
 * flow and sums item quantities, and another collects group members and maps each outcome into a
 * GroupMembersState. Each private mutable holder has a State view returned by a getter, so only
 * this class writes them. A separate list holds contacts added directly, apart from the fetched
 * members. Contacts permission is tracked as State, set either by a runtime check or by the
 * caller.
 */
package net.fendevik.menu.presentation.viewmodels

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.menu.domain.usecases.CartButtonUseCase
import net.fendevik.menu.domain.usecases.analytics.CartOpenedTracker
import net.fendevik.sharegroup.domain.usecases.GetShareGroupMembersUseCase
import net.fendevik.sharegroup.presentation.state.GroupMembersState
import net.fendevik.trackdriver.domain.model.ContactModel

class CartButtonViewModel(
    private var cartButtonUseCase: CartButtonUseCase,
    private val mLogCartOpenedEvent: CartOpenedTracker,
    private val getShareGroupMembersUseCase: GetShareGroupMembersUseCase
) : ViewModel() {

    private val _cartItemsNum = mutableStateOf(0)
    private val cartItemsNum: State<Int> = _cartItemsNum
    /**
     * Starts with restaurantId = 0 and is replaced by the first cart emission.
     */
    private val _cartMenuItems =
        mutableStateOf(MergedCartMenuItems(restaurantId = 0))
    private val cartMenuItems: State<MergedCartMenuItems> = _cartMenuItems

    private val _shareGroupState = mutableStateOf(GroupMembersState())
    private val shareGroupState: State<GroupMembersState> = _shareGroupState
    /**
     * Filled only by addGroupMembers and handed out as the same list by getGroupMembers(); nothing
     * here clears it, so repeated adds accumulate, duplicates included.
     */
    private var groupMembers = mutableStateListOf<ContactModel>()

    /**
     * False until checkContactsPermission or setContactsPermissionGranted writes it.
     */
    private val _contactsPermission: MutableState<Boolean> = mutableStateOf(false)
    private val contactsPermission: State<Boolean> = _contactsPermission

    fun getCartMenuItems() = cartMenuItems
    /**
     * The collection runs in viewModelScope, not the caller's scope, so cancelling the caller ends
     * its wait in join() but the collection keeps going.
     */
    suspend fun getCartItemsNum() {
        // Running total shared by the collector and the write after join().
        var cartItems = 0
        // join() suspends the caller until the cart flow completes. Cart contents and the total
        // update on every emission.
        viewModelScope.launch {
            cartButtonUseCase.getCartItems().collect {
                // Reset on each emission so the count reflects only the latest cart; e.g. menu
                // quantities 2 and 1 plus one combo of 3 give 6.
                cartItems = 0
                it.cartMenuItems.forEach { cartMenuItem ->
                    cartItems += cartMenuItem.quantity
                }
                it.cartComboItems.forEach { cartComboItems ->
                    cartItems += cartComboItems.quantity
                }
                // These items are counted by itemQuantity rather than quantity.
                it.cartUmcMenuItems.forEach { cartUmcItems ->
                    cartItems += cartUmcItems.itemQuantity
                }
                _cartMenuItems.value = it
                _cartItemsNum.value = cartItems
            }
        }.join()
        // Repeats the total from the last emission, or sets 0 if the flow emitted nothing.
        _cartItemsNum.value = cartItems
    }

    /**
     * Returns the locally added contacts, not the members fetched into shareGroupState.
     */
    fun getGroupMembers(): List<ContactModel> {
        return groupMembers
    }

    /**
     * Shares the getter's name but returns nothing: it launches a fetch whose result appears
     * through getShareGroupState().
     */
    fun getGroupMembers(contactList: List<ContactModel>) {
        viewModelScope.launch {
            getShareGroupMembersUseCase.invoke(contactList)
                .collect { result ->
                    when (result) {
                        is Outcome.Empty -> {
                        }

                        is Outcome.Success -> {
                            // Every outcome except Empty replaces the whole state: a success keeps
                            // only the members, and a domain failure keeps only the NotFound entry
                            // of the errors map, which is null when absent.
                            _shareGroupState.value =
                                GroupMembersState(members = result.data)
                        }

                        is Outcome.Failure ->
                            result.error.handleResult(
                                onDomainError = { errorsMap ->
                                    _shareGroupState.value =
                                        GroupMembersState(
                                            error = errorsMap[DomainError.NotFound]
                                        )
                                },
                                onHttpError = { e ->
                                    _shareGroupState.value =
                                        GroupMembersState(error = e)
                                }
                            )
                    }
                }
        }
    }

    fun getCartItemsNumState() = cartItemsNum
    fun getShareGroupState(): State<GroupMembersState> {
        return shareGroupState
    }

    fun getContactsPermission(): State<Boolean> {
        return contactsPermission
    }

    /**
     * Writes the check into state as well as returning it, so observers of getContactsPermission()
     * see the result.
     */
    fun checkContactsPermission(context: Context): Boolean {
        _contactsPermission.value = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        return _contactsPermission.value
    }

    /**
     * Only forwards to the tracker; no state changes.
     */
    fun logCartOpened(restaurantId: Int) {
        mLogCartOpenedEvent.trackCartOpened(restaurantId)
    }

    fun addGroupMembers(contactList: List<ContactModel>) {
        groupMembers.addAll(contactList)
    }

    /**
     * Lets the caller record a permission-request result without needing a Context.
     */
    fun setContactsPermissionGranted(isGranted: Boolean) {
        _contactsPermission.value = isGranted
    }
}
