/*
 * Adapts a two-argument handler to a single click listener: each instance keeps a fixed index and
 * passes it with the clicked view, so one handler can tell many views apart.
 */
package net.fendevik.generated.callback;

import android.view.View;

public final class OnClickCallback implements android.view.View.OnClickListener {

    final ClickHandler listener;

    final int index;

    public OnClickCallback(ClickHandler listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onClick(android.view.View view) {
        this.listener.handleClick(this.index, view);
    }

    public interface ClickHandler {
        void handleClick(int index, android.view.View view);
    }

}
