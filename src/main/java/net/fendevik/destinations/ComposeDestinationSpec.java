/*
 * Extends the library spec b and adds static helpers, each taking the spec explicitly. Nav
 * arguments and deep links come back as raw Lists from b.a.a and b.a.b, and the destination style
 * c comes from b.a.c. ArgsDestinationSpec's helpers forward to these.
 */
package net.fendevik.destinations;

import com.ramcosta.composedestinations.spec.c;

import java.util.List;

public interface ComposeDestinationSpec extends com.ramcosta.composedestinations.spec.b {
  abstract class ComposeDestinationSpecDefaults {
    public static List getNavArguments(ComposeDestinationSpec composeDestinationSpec) {
      return com.ramcosta.composedestinations.spec.b.a.a(composeDestinationSpec);
    }

    public static List getDeepLinks(ComposeDestinationSpec composeDestinationSpec) {
      return com.ramcosta.composedestinations.spec.b.a.b(composeDestinationSpec);
    }

    public static c getDestinationStyle(ComposeDestinationSpec composeDestinationSpec) {
      return com.ramcosta.composedestinations.spec.b.a.c(composeDestinationSpec);
    }
  }
}
