/*
 * Holds sample pieces of the conversations list as composable lambda fields: a toolbar titled
 * "Acme" and a full-width button labelled "New conversation". lambda3 builds that button and
 * passes lambda2 as its content, so the label comes from lambda2. Every click handler is empty.
 */
package zendesk.ui.compose.android.conversations

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import zendesk.ui.compose.android.StringIds
import zendesk.ui.compose.android.conversation.NavigationToolbar

object ComposableSingletonsConversationsListKt {
    /**
     * Toolbar sample whose navigation icon click does nothing.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        NavigationToolbar(
            title = "Acme",
            titleColor = MaterialTheme.colorScheme.X(),
            dragHandleColor = MaterialTheme.colorScheme.h0(),
            onNavigationIconClick = {},
        )
    }

    /**
     * Has a RowScope receiver because Button expects its content as a RowScope lambda.
     */
    @JvmField
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(text = "New conversation", color = MaterialTheme.colorScheme.X())
    }

    /**
     * Padding comes before fillMaxWidth, so the button fills whatever width is left inside the
     * padding. For example, with a 16dp dimension in a 360dp parent, the button is 328dp wide.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        val modifier =
            Modifier
                .padding(
                    start = dimensionResource(StringIds.textU),
                    end = dimensionResource(StringIds.textU),
                )
                .fillMaxWidth()

        Button(
            onClick = { },
            modifier = modifier,
            colors =ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.k0()),
            content = lambda2,
        )
    }
}
