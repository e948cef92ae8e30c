/*
 * Lays out a restaurant's offers as a vertical stack of tags, packed to the top with 4 dp between
 * them, with one tag call per offer chosen by its type code.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import net.fendevik.restaurants.domain.model.Offer

@Composable
fun RestaurantItemSideOffers(offers: List<Offer>) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
    ) {

        // A null description becomes an empty string before it reaches any tag.
        offers.forEach { offer ->

            val defaultContentDescription = offer.description ?: ""
            // Any type other than P, D or S, including unknown ones, gets the A tag.
            when (offer.type) {
                "P" -> {
                    tagForP(defaultContentDescription)
                }

                "D" -> {
                    tagForD(defaultContentDescription)
                }

                "S" -> {
                    tagForS(defaultContentDescription)
                }

                "A" -> {
                    tagForA(defaultContentDescription)
                }

                else -> tagForA(defaultContentDescription)
            }
        }
    }
}
