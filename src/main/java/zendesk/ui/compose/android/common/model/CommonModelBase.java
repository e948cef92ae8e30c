/*
 * Declares an empty abstract base type with no fields or methods.
 */
package zendesk.ui.compose.android.common.model;

public abstract class CommonModelBase {
}
