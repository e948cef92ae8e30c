package net.fendevik.prime.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.prime.domain.model.PrimePlan
import net.fendevik.prime.presentation.components.PrimeComponent

/**
 * Renders the Prime plan item when its feature flag is on and a plan is available or still loading.
 */
class PrimeItemLambda(
 private val viewModel: PrimeViewModel,
 private val currencyPrice: State<PrimePlan?>,
 private val scope: CoroutineScope,
 private val sheetState: ModalBottomSheetState
) {
 @Composable
 fun LazyItemScope.renderItem() {
  // Renders nothing, not even the spacer, unless the flag is on and a plan exists or is still
  // loading.
  if (FeatureFlags.isRemoteFeature37 && (viewModel.subscriptionStateHolder.value.availablePrimePlan != null || viewModel.subscriptionStateHolder.value.isLoading)) {
   Spacer(modifier = Modifier.height(32.dp))
   var isLoading = viewModel.subscriptionStateHolder.value.isLoading
   // Keyed on the loading flag, so the switch from shimmer to plan content is animated.
   AnimatedContent(targetState = isLoading, label = "") {
    it.let {
     if (it) {
      BaseShimmer(PrimeScreenComposables.primeShimmerBrush)
     } else {
      formatPriceWithCurrency(
       currencyPrice.value?.priceBasedOnCurrency ?: "",
       currencyPrice.value?.currency ?: "SAR"
      )
      val title = stringResource(id = StringResourceIds.primePlanTitle)
      val subTitle = stringResource(id = StringResourceIds.primePlanSubtitle)
      val buttonText = stringResource(id = StringResourceIds.primePlanButton)
      val painter = painterResource(id = DrawableIds.primePlanImage)
      // Every content string and the image come from resources; the plan's price does not reach
      // this component.
      PrimeComponent(
       title = title,
       massage = subTitle,
       buttonText = buttonText,
       componentImage = painter,
       imageModifier = Modifier.size(132.dp).padding(
        top = 4.dp,
        end = 16.dp
       ).clip(RoundedCornerShape(8.dp)),
       onClick = {
        dispatchEventAndLaunch(viewModel = viewModel, scope = scope, sheetState = sheetState)
       }
      )
     }
    }
   }
  }
 }

 /**
  * The gift-plans event is sent before the sheet opens; the sheet shows its spinner until the plans arrive.
  */
 private fun dispatchEventAndLaunch(viewModel: PrimeViewModel,
                                   scope: CoroutineScope,
                                   sheetState: ModalBottomSheetState) {
  viewModel.onEvent(PlanAction.GetGiftPlans)
  // The callback is not a suspend function, so showing runs in the given scope and the event
  // dispatch does not wait for the animation.
  scope.launch {
   sheetState.show()
  }
 }
}
