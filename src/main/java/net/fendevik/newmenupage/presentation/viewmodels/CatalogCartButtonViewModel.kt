/*
 * Holds Compose state for a cart button and the share-group sheet it opens. Cart catalogs
 * collected from the use case fill both the catalog and a summed item count. Group-member lookups
 * arrive as Outcome values and are turned into a GroupMembersState. Picked contacts build up in a
 * separate list. hasContactsPermission and setPermissionGranted write the same flag, so whichever
 * runs last decides the value. Analytics calls pass straight to the cart analytics object.
 */
package net.fendevik.newmenupage.presentation.viewmodels

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.newmenupage.domain.analytics.CartAnalytics
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase
import net.fendevik.sharegroup.domain.usecases.GetShareGroupMembersUseCase
import net.fendevik.sharegroup.presentation.state.GroupMembersState
import net.fendevik.trackdriver.domain.model.ContactModel

class CatalogCartButtonViewModel(
    private var cartCatalogButtonUseCase: CartCatalogButtonUseCase,
    private val mLogCartOpenedEvent: CartAnalytics,
    private val getShareGroupMembersUseCase: GetShareGroupMembersUseCase,
) : ViewModel() {
    //Cart items number
    private val _cartItemsCount = mutableIntStateOf(0)
    /**
     * Read-only view of the count; only this class writes it.
     */
    val cartItemsCount: State<Int> = _cartItemsCount

    // Cart items list
    private val _cartCatalog = mutableStateOf(CartMenuItemsCatalog())
    val cartCatalog: State<CartMenuItemsCatalog> = _cartCatalog


    private val _shareGroupFlow = mutableStateOf(GroupMembersState())
    val shareGroupFlow: State<GroupMembersState> = _shareGroupFlow

    /**
     * Contacts build up here. addGroupMembers only appends and never skips duplicates, and nothing
     * in this class clears the list.
     */
    private var _groupMembers = mutableStateListOf<ContactModel>()
    val groupMembers: List<ContactModel>
        get() = _groupMembers

    /** On demand permission*/
    private val _permissionGranted = mutableStateOf<Boolean>(false)
    val permissionGrantedFlow: State<Boolean> = _permissionGranted

    /**
     * Adds up quantity over the items of each collected cart, e.g. quantities 2 and 3 give 5. The
     * count is written on every emission and again after the collection finishes.
     */
    suspend fun getCartItemsNum() {
        // sum is declared outside the coroutine so the write after join sees the last emission's
        // total, or 0 if the stream emitted nothing.
        var sum = 0
        viewModelScope.launch {
            cartCatalogButtonUseCase.getCartItems().collect {
                // Reset on each emission, so every catalog is summed by itself and not added to
                // earlier totals.
                sum = 0
                it.selectedCartMenuList.forEach { selectedCartItem -> sum += selectedCartItem.quantity }
                _cartCatalog.value = it
                _cartItemsCount.intValue = sum
            }
        }.join()
        _cartItemsCount.intValue = sum
    }

    /**
     * Each call starts a new collection in viewModelScope, and earlier ones keep running, so
     * several collections may write _shareGroupFlow.
     */
    fun getGroupMembers(contactList: List<ContactModel>) {
        viewModelScope.launch {
            getShareGroupMembersUseCase.invoke(contactList)
                .collect { membersResponse ->
                    when (membersResponse) {
                        is Outcome.Empty -> {}
                        is Outcome.Success -> {
                            // A success replaces the whole state, which drops any earlier error;
                            // an Empty outcome leaves the previous state untouched.
                            _shareGroupFlow.value = GroupMembersState(
                                members = membersResponse.data
                            )
                        }

                        is Outcome.Failure -> {
                            // A domain error is reported as the NotFound entry of its error map,
                            // which may be null.
                            membersResponse.error.handleResult(onHttpError = { error ->
                                _shareGroupFlow.value =
                                    GroupMembersState(error = error)
                            }, onDomainError = { subErrorTypes ->
                                _shareGroupFlow.value =
                                    GroupMembersState(error = subErrorTypes[DomainError.NotFound])
                            })
                        }
                    }
                }
        }
    }

    fun hasContactsPermission(context: Context): Boolean {
        // The permission is checked when this is called, and the result is stored so Compose
        // observers of permissionGrantedFlow see it too.
        _permissionGranted.value = ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        return _permissionGranted.value
    }


    fun logCartOpened(restaurantId: Int) {
        mLogCartOpenedEvent.trackCartOpened(restaurantId)
    }

    fun addGroupMembers(contactList: List<ContactModel>) {
        _groupMembers.addAll(contactList)
    }

    /**
     * Lets a permission-request result update the flag without needing a Context.
     */
    fun setPermissionGranted(isGranted: Boolean) {
        _permissionGranted.value = isGranted
    }
}
