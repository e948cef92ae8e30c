/*
 * Gives callers named handles for string resources, so code outside the resource package passes an
 * int such as toastTitle to a string lookup instead of naming R.string directly.
 */
package net.fendevik;

/** Texts of the missing-item screen, each member pointing at the string resource of its name. */
public abstract class Strings {
	/**
	 * These fields hold resource ids, not texts, and are static but not final; a caller still
	 * needs a Context or stringResource to turn an id into the words shown.
	 */
	public static int confirmDialogConfirm = R.string.confirm_dialog_confirm;
	public static int confirmDialogDismiss = R.string.confirm_dialog_dismiss;
	public static int confirmDialogMessage = R.string.confirm_dialog_message;
	public static int doneDialogConfirm = R.string.done_dialog_confirm;
	public static int missingCommentsMessage = R.string.missing_comments_message;
	public static int missingItemDetailsTitle = R.string.missing_item_details_title;
	public static int missingItemTitle = R.string.missing_item_title;
	public static int missingQuantitiesMessage = R.string.missing_quantities_message;
	public static int noMissingItemsMessage = R.string.no_missing_items_message;
	public static int reasonOneMessage = R.string.reason_one_message;
	public static int reasonTwoMessage = R.string.reason_two_message;
	public static int reasonTwoToastTitle = R.string.reason_two_toast_title;
	public static int submitButton = R.string.submit_button;
	public static int toastTitle = R.string.toast_title;
}
