/*
 * Chooses which status block sits at the top of the order detail list. A partner order that the
 * partner has not yet received, and whose status is anything other than the literal "D", gets a
 * bordered, rounded info box naming the partner; any other partner order shows nothing here. A
 * non-partner order shows the step header, but only when both isOrderActive and isOrderDelivered
 * return true.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.presentation.components.StatusHeader

internal class PartnerStatusContent(
    private val details: OrderDetails,
    private val model: OrderDetailsViewModel,
    private val status: Int,
    private val list: List<StepStatusEnum>,
    private val state: MutableState<OrderDetailsUiState>,
)
{
    @Composable
    fun LazyItemScope.renderPartnerStatus() {

        if (details.isPartnerOrder) {
            if (!details.partnerOrderReceived && details.orderStatus != "D") {
                // The border and the clip use the same 16 dp corner radius, so the info background
                // is cut to the outline drawn around it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 0.5.dp,
                            color = ThemeColors.borderColor,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            color = EvolvTheme.colors.background.info.primary
                        )
                ) {
                    Text(
                        text = stringResource(
                            StringResourceIds.partnerOrderPendingMessage,
                            details.partnerContactInfo.partnerName
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(horizontal = 24.dp, vertical = 16.dp),
                        color = EvolvTheme.colors.content.info.primary,
                        fontSize = 14.sp,
                        fontFamily = currentFontFamily,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
        } else {
            if (model.isOrderActive(details.orderStatus) && model.isOrderDelivered()) {
                // The second argument is the last index of the step list; for example, four steps
                // pass 3. The leap flag is read from the shared screen state rather than from
                // details, and falls back to false while that state holds no order details.
                StatusHeader(status, list.size - 1, state.value.orderDetails?.isLeap ?: false)
            }
        }
    }
}
