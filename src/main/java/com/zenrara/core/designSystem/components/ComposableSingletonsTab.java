/*
 * Holds one shared Function2, built at class initialization by passing TabContentRenderer.instance
 * to b.c with key 1247423257, the same number TabContentRenderer passes to k.Q. getLambda1 returns
 * that static field, which is not final.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsTab {
    public static final ComposableSingletonsTab INSTANCE = new ComposableSingletonsTab();
    public static Function2 lambda1 = b.c(1247423257, false, TabContentRenderer.instance);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
