/*
 * Exposes four string getters: base URL, auth URL, API key and client id.
 */
package net.fendevik.core.network.config;

public interface NetworkConfig {
  String getBaseUrl();
  String getAuthUrl();
  String getApiKey();
  String getClientId();
}
