package cloud.ixmerio.sdk.common.extension;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import kotlin.text.s;

public abstract class MediaFrameUtilsKt {

    /**
     * Extracts a video frame at the given time.
     * On API 27+ the frame is scaled with getScaledFrameAtTime so that its shorter side is sizePx;
     * below that, or when the video size is unknown, it falls back to getFrameAtTime.
     *
     * @param timeMs Frame time in milliseconds
     * @param sizePx Target size of the shorter side in pixels
     * @return Bitmap of the frame
     */
public static final Bitmap extractFrame(
        MediaMetadataRetriever retriever,
        long timeMs,
        int sizePx
) {
    return extractScaledFrame(retriever, timeMs, sizePx);
}

private static final Bitmap extractScaledFrame(
        MediaMetadataRetriever retriever,
        long timeMs,
        int sizePx
) {
    Bitmap bitmap;
    // getScaledFrameAtTime exists only from API 27, so older devices get the unscaled frame.
    if (Build.VERSION.SDK_INT >= 27) {
        // 18: video width, 19: video height
        String widthText = retriever.extractMetadata(18);
        Double parsedWidth = widthText != null ? s.o(widthText) : null;
        // A null metadata string leaves that side at 0.0.
        double width = parsedWidth != null ? parsedWidth : 0.0;

        String heightText = retriever.extractMetadata(19);
        Double parsedHeight = heightText != null ? s.o(heightText) : null;
        double height = parsedHeight != null ? parsedHeight : 0.0;

        if (!(width > 0) || !(height > 0)) {
            bitmap = retriever.getFrameAtTime(timeMs * 1000, 2);
        } else if (width > height) {
            // Example: 1920x1080 with sizePx 360 requests (1920/1080)*360 = 640 by 360.
            // timeMs*1000 converts the time to microseconds.
            bitmap = retriever.getScaledFrameAtTime(timeMs * 1000, 2, (int) ((width / height) * sizePx), sizePx);
        } else {
            bitmap = retriever.getScaledFrameAtTime(timeMs * 1000, 2, sizePx, (int) ((height / width) * sizePx));
        }
    } else {
        bitmap = retriever.getFrameAtTime(timeMs * 1000, 2);
    }
    return bitmap;
}
}
