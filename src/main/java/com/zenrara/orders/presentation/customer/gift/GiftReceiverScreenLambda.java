/*
 * Captures every argument of one call to the gift receiver screen, including two int flag words,
 * so that the call can be made again later. Each invoke hands all thirteen stored fields,
 * unchanged and in declaration order, to GiftReceiverScreenKt.restartGiftReceiverScreen. It adds
 * the Composer and changed value it receives and returns that call's result. The fields are final
 * and set only in the constructor, so every invoke replays the same values.
 */
package com.zenrara.orders.presentation.customer.gift;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zenrara.orders.presentation.customer.giftRecipient.data.GiftRecipientViewState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;

public final class GiftReceiverScreenLambda implements Function2 {
    public final Modifier modifier;
    public final GiftRecipientViewState recipient;
    public final l onBack;
    public final l onNext;
    public final Function2 content;
    public final a onDismiss;
    public final l onEdit;
    public final l onDelete;
    public final l onSave;
    public final a onCancel;
    public final a onRetry;
    /**
     * Both flag words are stored as given and passed back untouched; nothing here reads their
     * bits.
     */
    public final int changedFlags;
    public final int changedFlags1;

    public GiftReceiverScreenLambda(
            Modifier modifier,
            GiftRecipientViewState recipient,
            l onBack,
            l onNext,
            Function2 content,
            a onDismiss,
            l onEdit,
            l onDelete,
            l onSave,
            a onCancel,
            a onRetry,
            int changedFlags,
            int changedFlags1
    ) {
        this.modifier = modifier;
        this.recipient = recipient;
        this.onBack = onBack;
        this.onNext = onNext;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The composer must be a Composer and changed must be an Integer; for any other type the
        // casts throw ClassCastException before the screen is called.
        return GiftReceiverScreenKt.restartGiftReceiverScreen(
                this.modifier,
                this.recipient,
                this.onBack,
                this.onNext,
                this.content,
                this.onDismiss,
                this.onEdit,
                this.onDelete,
                this.onSave,
                this.onCancel,
                this.onRetry,
                this.changedFlags,
                this.changedFlags1,
                (Composer) composer,
                (Integer) changed
        );
    }
}
