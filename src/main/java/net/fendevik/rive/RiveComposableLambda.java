/*
 * Holds a snapshot of Rive animation settings and, when called with a composer and an integer,
 * passes every stored field plus those two arguments to RiveAnimationKt.RiveAnimation, returning
 * its result. The constructor's parameter order differs from the field declaration order: index
 * comes second, and width, height and flags come last. Call sites must therefore follow the
 * constructor, not the field list. Fields are final and set once, so repeated invocations render
 * with identical settings.
 */
package net.fendevik.rive;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RiveComposableLambda implements Function2 {
    public final Modifier modifier;
    public final int width;
    public final int height;
    public final boolean autoplay;
    public final String artboardName;
    public final String stateMachineName;
    public final String animationName;
    public final Fit fit;
    public final Alignment alignment;
    public final Loop loop;
    public final int flags;
    public final String resourcePath;
    public final Function0 onInit;
    public final int index;

    /**
     * Every argument is stored as given, with no null checks or defaults applied here.
     */
    public RiveComposableLambda(Modifier modifier, int index,
                              boolean autoplay, String artboardName, String stateMachineName, String animationName,
                              Fit fit, Alignment alignment, Loop loop, String resourcePath,
                              Function0 onInit, int width, int height, int flags) {
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.autoplay = autoplay;
        this.artboardName = artboardName;
        this.stateMachineName = stateMachineName;
        this.animationName = animationName;
        this.fit = fit;
        this.alignment = alignment;
        this.loop = loop;
        this.resourcePath = resourcePath;
        this.onInit = onInit;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // The forwarded order is modifier, index, the playback settings, resource path, onInit,
        // width, height and flags, then the two invocation arguments; object1 must be a Composer
        // and object2 an Integer, or the casts throw ClassCastException.
        return RiveAnimationKt.RiveAnimation(
                modifier,
                index,
                autoplay,
                artboardName,
                stateMachineName,
                animationName,
                fit,
                alignment,
                loop,
                resourcePath,
                onInit,
                width,
                height,
                flags,
                (Composer) object1,
                (Integer) object2
        );

    }
}
