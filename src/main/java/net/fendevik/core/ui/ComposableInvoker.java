package net.fendevik.core.ui;

public abstract class ComposableInvoker {

    /**
     * Stores the hash as remembered value and applies the content with the given index.
     */
    public static void invokeComposable(kotlin.jvm.functions.Function2 content, int composerHash, androidx.compose.runtime.Composer composer, int slotTableIndex) {
        // The hash is remembered before the content is applied, and this order is kept.
        composer.updateRememberedValue(composerHash);
        composer.apply(slotTableIndex, content);
    }
}
