/*
 * Renders a support-contact card inside an order-detail lazy list, shown only for partner orders
 * whose status is "D". The phone number comes from the view model. Tapping call dials it through
 * ContactsHelper in a coroutine of the supplied scope. The constructor captures everything the
 * composable reads, so the class holds no state of its own.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.ContactSupportComponents
import net.fendevik.core.util.ContactsHelper
import net.fendevik.orderdetail.domain.model.OrderDetails

internal class OrderStatusItem(
    private val details: OrderDetails,
    private val columnScope: ColumnScope,
    private val model: OrderDetailsViewModel,
    private val scope: CoroutineScope,
    private val context: Context,
) {
    @Composable
    fun LazyItemScope.orderStatusItem() {
        // AnimatedVisibility is called through the stored ColumnScope so that the column-scoped
        // overload, with its default vertical enter and exit animations, is used.
        with(columnScope) {
            AnimatedVisibility(
                modifier = Modifier.fillMaxWidth(),
                visible = details.isPartnerOrder && details.orderStatus == "D"
            ) {
                // The number is read on each recomposition of the visible content. It is also a
                // key of the remembered callback below, so a changed number produces a new onCall.
                val contact = model.supportPhoneNumber()
                ContactSupportComponents.ContactSupportComponent(
                    description = stringResource(
                        StringResourceIds.supportContactDescription
                    ),
                    icon = DrawableIds.phoneIcon,
                    phone = contact,
                    callToActionText = stringResource(
                        StringResourceIds.callAction
                    ),
                    onCall = remember(scope, context, contact) {
                        {
                            // Launch the dialPhoneNumber function inside the coroutine
                            scope.launch {
                                ContactsHelper.instance.dialPhoneNumber(
                                    context,
                                    contact
                                )
                            }
                        }
                    })
            }
        }
    }
}
