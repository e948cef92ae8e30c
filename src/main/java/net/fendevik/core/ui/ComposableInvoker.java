package net.fendevik.core.ui;

public abstract class ComposableInvoker {

    /**
     * Stores the hash as remembered value and applies the content with the given index.
     */
    public static void invokeComposable(kotlin.jvm.functions.p content, int composerHash, androidx.compose.runtime.i composer, int slotTableIndex) {
        // The hash is passed to v before the content is passed to p, and this order is kept.
        composer.v(composerHash);
        composer.p(slotTableIndex, content);
    }
}
