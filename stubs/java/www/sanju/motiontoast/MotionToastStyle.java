package www.sanju.motiontoast;

/** Stand-in for MotionToast's toast styles (see MotionToast): the two the app shows. */
public enum MotionToastStyle {
    SUCCESS,
    ERROR
}
