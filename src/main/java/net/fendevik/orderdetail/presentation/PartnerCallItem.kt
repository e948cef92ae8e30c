/*
 * Renders a partner-contact card in the order-detail list whenever the order is a partner order,
 * whatever its status. The number is read from the order's partner contact info. Tapping call
 * dials it through ContactsHelper inside a coroutine of the supplied scope.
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

internal class PartnerCallItem(
    private val details: OrderDetails,
    private val columnScope: ColumnScope,
    private val scope: CoroutineScope,
    private val context: Context,
) {
    @Composable
    fun LazyItemScope.partnerCallItem() {
        // Uses the stored ColumnScope so that the column-scoped AnimatedVisibility overload
        // applies.
        with(columnScope) {
            AnimatedVisibility(
                modifier = Modifier.fillMaxWidth(), visible = details.isPartnerOrder
            ) {
                ContactSupportComponents.ContactSupportComponent(
                    description = stringResource(id = StringResourceIds.partnerContactDescription),
                    icon = DrawableIds.phoneIcon,
                    phone = details.partnerContactInfo.partnerPhone,
                    callToActionText = stringResource(id = StringResourceIds.callAction),
                    onCall = remember(scope, context, details) {
                        {
                            // The callback is remembered against scope, context and the whole
                            // details object, so a new details instance rebuilds it. The number is
                            // read again from details when the coroutine runs.
                            scope.launch {
                                ContactsHelper.instance.dialPhoneNumber(
                                    context, details.partnerContactInfo.partnerPhone
                                )
                            }
                        }
                    })
            }
        }
    }
}
