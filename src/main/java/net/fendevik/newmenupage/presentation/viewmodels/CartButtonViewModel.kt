/*
 * Holds Compose state for the cart button and for sharing with a group: the cart contents and item
 * count, share-group lookup results for a list of contacts, and whether contacts may be read. The
 * cart state is filled only when getCartItemsNum is called; until then it is an empty collection
 * with restaurant id 0 and a count of 0. Member lookups run in viewModelScope and replace the
 * whole GroupMembersState on each outcome, while the permission flag is set either by a system
 * check or by the caller.
 */
package net.fendevik.newmenupage.presentation.viewmodels

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.menudetails.domain.entities.CartMenuItemsCollection
import net.fendevik.newmenupage.domain.analytics.CartAnalytics
import net.fendevik.newmenupage.domain.usecases.CartButtonUseCase
import net.fendevik.sharegroup.domain.usecases.GetShareGroupMembersUseCase
import net.fendevik.sharegroup.presentation.state.GroupMembersState
import net.fendevik.trackdriver.domain.model.ContactModel

class CartButtonViewModel(
    private var cartButtonUseCase: CartButtonUseCase,
    private val mLogCartOpenedEvent: CartAnalytics,
    private val getShareGroupMembersUseCase: GetShareGroupMembersUseCase,
) : ViewModel() {

    private val _cartItemsCount = mutableIntStateOf(0)
    val cartItemsCount: State<Int> = _cartItemsCount
    private val _cartMenuItems = mutableStateOf(CartMenuItemsCollection(restaurantId = 0))
    val cartMenuItems: State<CartMenuItemsCollection> = _cartMenuItems

    // Waits for the cart to be read, then publishes the total item count
suspend fun getCartItemsNum() {
        var count = 0
        // count is written inside the launched coroutine and read only after join(), so the
        // published total comes from the last emitted cart. With no saved cart the flow is empty:
        // the count becomes 0 but the cart state keeps its previous value.
        viewModelScope.launch {
            cartButtonUseCase.getCartItems().collect { cartMenuItems ->
                count = 0
                for (item in cartMenuItems.cartMenuItemCatalogs) {
                    count += item.getOrderCount()
                }
                _cartMenuItems.value = cartMenuItems
            }
        }.join()
        _cartItemsCount.intValue = count
    }
    private val _hasMailList = mutableStateOf(GroupMembersState())
    val hasMailList: State<GroupMembersState> = _hasMailList
    private var _groupMembers: SnapshotStateList<ContactModel> = mutableStateListOf()
    val groupMembers: List<ContactModel>
        get() = _groupMembers
    private val _hasPermission = mutableStateOf(false)
    val hasPermission: State<Boolean> = _hasPermission
    /**
     * Appends without checking for duplicates, so adding the same contacts twice lists them twice.
     */
    fun addContacts(contactList:List<ContactModel>) {_groupMembers.addAll(contactList) }
    fun getGroupMembers(contactList: List<ContactModel>) {
        viewModelScope.launch {
            getShareGroupMembersUseCase(contactList).collect {
                // An Empty outcome leaves the previous state untouched.
                when(it){
                    is Outcome.Empty -> {}
                    is Outcome.Failure -> it.error.handleResult(onDomainError = {subErrorTypes->
                        _hasMailList.value=GroupMembersState(
                            error = subErrorTypes[DomainError.Validation]
                        )
                    }, onHttpError = {error->
                        _hasMailList.value=GroupMembersState(
                            error = error
                        )
                    })

                    is Outcome.Success -> {
                        _hasMailList.value=GroupMembersState(
                            members = it.data,
                        )
                    }
                }
            }
        }
    }

    fun logCartOpened(restaurantId: Int) {
        mLogCartOpenedEvent.trackCartOpened(restaurantId)
    }

    /**
     * Stores the result as well as returning it, so UI observing hasPermission updates.
     */
    fun checkContactsPermission(context:Context): Boolean {
         _hasPermission.value = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        return  _hasPermission.value
    }

    fun setPermissionGranted(boolean: Boolean){
        _hasPermission.value=boolean

    }
}
