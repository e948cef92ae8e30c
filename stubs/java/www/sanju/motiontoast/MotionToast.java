package www.sanju.motiontoast;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Toast;

/**
 * Stand-in for MotionToast (com.github.Spikeysanju:MotionToast, served only by JitPack): the
 * app's titled toast. Shows a plain Toast with the title over the message at the given gravity,
 * long when the duration is over two seconds. Style and font only change the look there.
 */
public final class MotionToast {
    private MotionToast() {
    }

    public static void createToast(Activity activity, String title, String message, MotionToastStyle style,
            int position, long duration, Typeface font) {
        String text = title == null || title.isEmpty() ? message : title + "\n" + message;
        Toast toast = Toast.makeText(activity, text, duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(position, 0, 0);
        toast.show();
    }
}
