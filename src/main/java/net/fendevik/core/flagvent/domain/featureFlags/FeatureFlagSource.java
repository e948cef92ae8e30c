/*
 * Gives read access to feature flags: one EnabledNewFeatures value that holds the whole
 * configuration, a separate Boolean getter for each named flag, and one fetch call shaped for
 * Kotlin coroutines. The getters cover uppercase letters, lowercase letters and lowercase Variant
 * forms.
 */
package net.fendevik.core.flagvent.domain.featureFlags;

import kotlin.coroutines.Continuation;

import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures;

public interface FeatureFlagSource {
  /**
   * Returns the whole flag configuration as one EnabledNewFeatures value, rather than one flag at
   * a time.
   */
  EnabledNewFeatures getFeatureFlagConfig();
  /**
   * Each getter returns a boxed Boolean, so using a null result directly in a condition would
   * throw NullPointerException; Boolean.TRUE.equals(...) avoids that when null is possible.
   */
  Boolean isFeatureFlagE();
  Boolean isFeatureFlagF();
  Boolean isFeatureFlagG();
  Boolean isFeatureFlagH();
  Boolean isFeatureFlagI();
  Boolean isFeatureFlagJ();
  Boolean isFeatureFlagK();
  Boolean isFeatureFlagL();
  Boolean isFeatureFlagM();
  Boolean isFeatureFlagN();
  Boolean isFeatureFlagO();
  Boolean isFeatureFlagP();
  Boolean isFeatureFlagQ();
  Boolean isFeatureFlagR();
  Boolean isFeatureFlagS();
  Boolean isFeatureFlagT();
  Boolean isFeatureFlagU();
  Boolean isFeatureFlagV();
  Boolean isFeatureFlagW();
  Boolean isFeatureFlagX();
  Boolean isFeatureFlagY();
  Boolean isFeatureFlagZ();

  // Lowercase feature flags (a-i)
  Boolean isFeatureFlagLowerA();
  Boolean isFeatureFlagLowerB();
  Boolean isFeatureFlagLowerC();
  Boolean isFeatureFlagLowerD();
  Boolean isFeatureFlagLowerE();
  Boolean isFeatureFlagLowerF();
  Boolean isFeatureFlagLowerG();
  Boolean isFeatureFlagLowerH();
  Boolean isFeatureFlagLowerI();

  // Lowercase feature flags variants
  Boolean isFeatureFlagLowerAVariant();
  Boolean isFeatureFlagLowerCVariant();
  Boolean isFeatureFlagLowerDVariant();
  Boolean isFeatureFlagLowerEVariant();
  Boolean isFeatureFlagLowerFVariant();
  Boolean isFeatureFlagLowerGVariant();
  Boolean isFeatureFlagLowerHVariant();
  Boolean isFeatureFlagLowerIVariant();
  Boolean isFeatureFlagLowerJVariant();
  Boolean isFeatureFlagLowerKVariant();
  Boolean isFeatureFlagLowerLVariant();
  Boolean isFeatureFlagLowerMVariant();
  Boolean isFeatureFlagLowerNVariant();
  Boolean isFeatureFlagLowerOVariant();
  Boolean isFeatureFlagLowerPVariant();
  Boolean isFeatureFlagLowerQVariant();
  Boolean isFeatureFlagLowerRVariant();
  Boolean isFeatureFlagLowerSVariant();
  Boolean isFeatureFlagLowerTVariant();
  Boolean isFeatureFlagLowerUVariant();
  Boolean isFeatureFlagLowerVVariant();
  Boolean isFeatureFlagLowerWVariant();
  Boolean isFeatureFlagLowerXVariant();
  Boolean isFeatureFlagLowerYVariant();
  Boolean isFeatureFlagLowerZVariant();

  // Lowercase feature flags (j-z)
  Boolean isFeatureFlagLowerJ();
  Boolean isFeatureFlagLowerK();
  Boolean isFeatureFlagLowerL();
  Boolean isFeatureFlagLowerM();
  Boolean isFeatureFlagLowerN();
  Boolean isFeatureFlagLowerO();
  Boolean isFeatureFlagLowerP();
  Boolean isFeatureFlagLowerQ();
  Boolean isFeatureFlagLowerR();
  Boolean isFeatureFlagLowerS();
  Boolean isFeatureFlagLowerT();
  Boolean isFeatureFlagLowerU();
  Boolean isFeatureFlagLowerV();
  Boolean isFeatureFlagLowerW();
  Boolean isFeatureFlagLowerX();
  Boolean isFeatureFlagLowerY();
  Boolean isFeatureFlagLowerZ();
  Boolean isFeatureFlagA();
  Boolean isFeatureFlagB();
  Boolean isFeatureFlagC();
  
  /**
   * Takes a raw Kotlin Continuation and returns Object, the form a suspend function has when
   * called from Java: the result is either the final value or the COROUTINE_SUSPENDED marker,
   * which a Java caller must pass back up rather than treat as data.
   */
  Object fetchFeatureFlags(Continuation continuation);
}
