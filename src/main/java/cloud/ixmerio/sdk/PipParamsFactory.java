/*
 * Returns a new, unconfigured PictureInPictureParams.Builder on each call; that builder exists
 * only from API level 26.
 */
package cloud.ixmerio.sdk;

import android.app.PictureInPictureParams;

/**
 * Factory for creating PictureInPictureParams.Builder instances.
 */
public abstract class PipParamsFactory {

    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
