/*
 * Captures Map<String, Boolean> as a runtime type for Gson decoding.
 */
package net.fendevik.featureFlags.v2.usecase

import com.google.gson.reflect.TypeToken

class FeatureFlagsMapTypeToken : TypeToken<Map<String, Boolean>>()
