/*
 * Holds string resource ids in public, non-final static ints, set once by the static block when
 * the class loads. passwordLoginHeader is set afterwards from R.string, because field initializers
 * and static blocks run in textual order. Screens resolve these ids to text; for example,
 * OtpLoginLambda, ResetPasswordLambda and VerifyPhoneNumberLambda all read resetPasswordHint.
 */
package net.fendevik.feature.auth;

/**
 * String resource ids used by the auth feature.
 */
public abstract class AuthStrings {

    /**
     * These fields are not final, so any code can reassign an id after class load; the values set
     * below are only the starting values.
     */
    public static int loginTitle;
    public static int loginSubtitle;
    public static int signupTitle;
    public static int forgotPasswordTitle;
    public static int otpHint;
    public static int otpSubtitle;
    public static int privacyText;
    public static int verifyPhoneText;
    public static int resetPasswordTitle;
    public static int resetPasswordHint;
    public static int emailLabel;
    public static int phoneLabel;
    public static int passwordLabel;
    public static int confirmPasswordLabel;
    public static int termsText;
    public static int continueButton;
    public static int errorMessage;
    public static int resendButton;
    public static int skipButton;
    public static int doneButton;

    static {
        // The assignments run in rising numeric order, so resetPasswordHint is set between
        // phoneLabel and passwordLabel rather than beside resetPasswordTitle. No two fields get
        // the same id.
        AuthStrings.loginTitle = 2132017513;
        AuthStrings.loginSubtitle = 2132017514;
        AuthStrings.signupTitle = 2132017798;
        AuthStrings.forgotPasswordTitle = 2132017844;
        AuthStrings.otpHint = 2132017994;
        AuthStrings.otpSubtitle = 2132017995;
        AuthStrings.privacyText = 2132018155;
        AuthStrings.verifyPhoneText = 2132018261;
        AuthStrings.resetPasswordTitle = 2132019092;
        AuthStrings.emailLabel = 2132019474;
        AuthStrings.phoneLabel = 2132019475;
        AuthStrings.resetPasswordHint = 2132019666;
        AuthStrings.passwordLabel = 2132019667;
        AuthStrings.confirmPasswordLabel = 2132019668;
        AuthStrings.termsText = 2132019865;
        AuthStrings.continueButton = 2132019879;
        AuthStrings.errorMessage = 2132020183;
        AuthStrings.resendButton = 2132020361;
        AuthStrings.skipButton = 2132020362;
        AuthStrings.doneButton = 2132020414;
    }

    // Members that callers read by name, each pointing at the resource of that name.
    public static int passwordLoginHeader = R.string.password_login_header;
}
