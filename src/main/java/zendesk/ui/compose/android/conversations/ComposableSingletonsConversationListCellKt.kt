/*
 * Holds sample conversation cells as composable lambda fields. lambda1 and lambda3 each build one
 * ConversationListCell: lambda1 with short text, lambda3 with a long name and message. lambda2 and
 * lambda4 wrap those two in a Surface. All four share the same colors, init value, time and no-op
 * click handler.
 */
package zendesk.ui.compose.android.conversations

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import zendesk.ui.compose.android.StringIds
import zendesk.ui.compose.android.utils.loadFloatResource

object ComposableSingletonsConversationListCellKt {
    /**
     * Uses short sample text. The container takes the same scheme color as both avatar colors,
     * with its alpha replaced by the float loaded from StringIds.textLowerQ.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        ConversationListCell(
            avatarImageUrl = "",
            userFullName = "Alex",
            contentText = "What can I help you with",
            time = "Just now",
            init = 100,
            avatarBackgroundColor = MaterialTheme.colorScheme.U(),
            avatarTextColor = MaterialTheme.colorScheme.U(),
            containerColor = MaterialTheme.colorScheme.U().copy(alpha=StringIds.textLowerQ.loadFloatResource()),
            titleTextColor = Color.White,
            contentTextColor = Color.f(),
            onConversationClick = {},
        )
    }

    /**
     * lambda1 is read only when this lambda runs, so the cell always draws inside the Surface.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Surface(content = lambda1)
    }

    /**
     * Same arguments as lambda1 except userFullName and contentText, which are far longer.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        ConversationListCell(
            avatarImageUrl = "",
            userFullName = "Alex has this super long name that never will be shown",
            contentText = "What can I help you with long long long long long long long longlong long long long long long long",
            time = "Just now",
            init = 100,
            avatarBackgroundColor = MaterialTheme.colorScheme.U(),
            avatarTextColor = MaterialTheme.colorScheme.U(),
            containerColor = MaterialTheme.colorScheme.U().copy(alpha=StringIds.textLowerQ.loadFloatResource()),
            titleTextColor = Color.White,
            contentTextColor = Color.f(),
            onConversationClick = {},
        )
    }

    /**
     * Gives lambda3's long-text cell the same Surface wrapping that lambda2 gives lambda1.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        Surface(content = lambda3)
    }
}
