/*
 * An empty abstract class that carries no state and defines no behaviour.
 */
package zendesk.ui.compose.android.common.model;

public abstract class CommonModelMarker {
}
