/*
 * Draws a month header as one horizontal row: the month and year text for millis in timeZone,
 * followed by a rounded icon, both tinted colorSwatch01. drawHeader builds the layout node itself.
 * It gets a row measure policy, creates or reuses a ComposeUiNode, and sets the node's measure
 * policy, composition locals, key hash and modifier. It then emits Text and Icon between
 * startReusableNode and endNode, so both become children of that node.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.d
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal class MonthHeaderContent(
    private val millis: Long,
    private val timeZone: String,
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        scoopNum: RowScope,
        composer: Composer,
        changedNum: Int
    ) = drawHeader(scoopNum,composer,changedNum)

    private fun drawHeader(
        scoopNum: RowScope,
       composer: Composer,
        changedNum: Int
    ) {

        // Skips when bit 16 is set and bit 1 is clear while the composer is skipping. changedNum
        // 16 skips; 17 or 0 draws again.
        if (changedNum and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1576100207,
                    changedNum,
                    -1,
                    "net.fendevik.tablereservation.ui.screens.ChooseDate.<anonymous>.<anonymous>.<anonymous> (CheckAvailabilityScreen.kt:498)"
                )
            }
            // row holding the month label followed by an icon
            val verticalAlignment = Alignment.CenterVertically
            val modifier = Modifier
            val horizontalArrangement = Arrangement.Start
            // Start arrangement with vertical centering packs the text and icon from the left on
            // one centered line.
            val measurePolicy = rowMeasurePolicy(
                horizontalArrangement,
                verticalAlignment,
               composer,
                48
            )
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val composedModifier = composer.materialize(modifier)


            val factory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()



            // A new node is created only on first insertion. On recomposition the existing node is
            // reused, and the updater calls below refresh its properties.
            if (composer.inserting) {
                composer
                    .createNode(factory)
            } else {
                composer.useNode()
            }



            val updater = Updater<ComposeUiNode>(composer)
            updater.set(
                measurePolicy,
                ComposeUiNode.SetMeasurePolicy
            )
            updater.set(
                localMap,
                ComposeUiNode.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on insertion or when it differs from the remembered
            // one, so unchanged recompositions skip that write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            updater.set(
                composedModifier,
                ComposeUiNode.SetModifier
            )

            // The text comes from formatDateMillis with the MMM yyyy pattern and the header's time
            // zone.
            Text(
                text = formatDateMillis(millis,"MMM yyyy",timeZone),
                style = MaterialTheme.typography.h6,
                color = TableReservationColors.colorSwatch01,
            )



           Icon(
                d.a(
                    Icons.Rounded
                ),
                contentDescription = null,
                tint = TableReservationColors.colorSwatch01,
            )

            // Closes the node opened by startReusableNode. It must come after the children so that
            // Text and Icon stay inside the row.
            composer.endNode()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
