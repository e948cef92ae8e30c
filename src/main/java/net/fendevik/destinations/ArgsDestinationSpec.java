/*
 * Combines ComposeDestinationSpec with the library interface p. Its nested defaults class gives
 * static helpers that take the spec explicitly. initArgs forwards the spec and Bundle to p.a.a.
 * Nav arguments, deep links and destination style go through ComposeDestinationSpecDefaults, so
 * both interfaces share one set of lookups.
 */
package net.fendevik.destinations;

import android.os.Bundle;

import com.ramcosta.composedestinations.spec.c;
import com.ramcosta.composedestinations.spec.p;

import java.util.List;

public interface ArgsDestinationSpec extends ComposeDestinationSpec, p {
  abstract class ArgsDestinationSpecDefaults {
    public static void initArgs(ArgsDestinationSpec argsDestinationSpec, Bundle bundle) {
      p.a.a(argsDestinationSpec, bundle);
    }

    public static List getNavArgumentsFor(ArgsDestinationSpec argsDestinationSpec) {
      return ComposeDestinationSpec.ComposeDestinationSpecDefaults.getNavArguments(argsDestinationSpec);
    }

    public static List getDeepLinksFor(ArgsDestinationSpec argsDestinationSpec) {
      return ComposeDestinationSpec.ComposeDestinationSpecDefaults.getDeepLinks(argsDestinationSpec);
    }

    public static c getDestinationStyleFor(ArgsDestinationSpec argsDestinationSpec) {
      return ComposeDestinationSpec.ComposeDestinationSpecDefaults.getDestinationStyle(argsDestinationSpec);
    }
  }
}
