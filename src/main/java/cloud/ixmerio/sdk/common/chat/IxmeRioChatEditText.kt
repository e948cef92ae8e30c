/*
 * A chat text field that blocks the text selection action menu, turns off suggestions and shows at
 * most three lines of text.
 */
package cloud.ixmerio.sdk.common.chat

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import cloud.ixmerio.sdk.common.view.IxmeRioCommonEditText

class IxmeRioChatEditText : IxmeRioCommonEditText {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Suppress the text selection action menu
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = false
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }

        maxLines = 3
        // Turning off horizontal scrolling lets long text wrap onto those lines instead of running
        // sideways.
        setHorizontallyScrolling(false)
    }


    override fun isSuggestionsEnabled() = false
}
