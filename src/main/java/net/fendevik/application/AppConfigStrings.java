/*
 * Reads a set of string resources once, in the constructor, and joins them into the host, API and
 * image URLs the app calls. Only the host and API-root resources pass through BackendSetting.url,
 * and the rest are stored as read. Every getter builds its result by plain concatenation with no
 * separator added, so each resource must already carry any slash it needs.
 */
package net.fendevik.application;

import android.content.Context;

import net.fendevik.R;

public class AppConfigStrings {

  private String hostName;
  private String apiRoot;
  private String imagesRoot;
  private String siteName;
  private String apiSuffix;
  private String brandName;
  private ExtraStrings extras;
  private String helpUrl;
  private String comboSuffix;
  private String webHost;
  private String appName;
  private String menuSuffix;

  public AppConfigStrings(Context context) {
    // Only this value and apiRoot go through BackendSetting.url; the other resources are kept as
    // read.
    this.webHost = BackendSetting.url(context.getResources().getString(R.string.host));
    this.apiRoot = BackendSetting.url(context.getResources().getString(R.string.api_root));
    this.imagesRoot = context.getResources().getString(R.string.images_root);
    this.apiSuffix = context.getResources().getString(R.string.api_suffix);
    this.hostName = context.getResources().getString(R.string.host_name);
    this.siteName = context.getResources().getString(R.string.site_name);
    this.appName = context.getResources().getString(R.string.app_name);
    this.menuSuffix = context.getResources().getString(R.string.menu_suffix);
    this.brandName = context.getResources().getString(R.string.brand_name);
    this.extras = new ExtraStrings();
    this.extras.primary = context.getResources().getString(R.string.extras_primary);
    this.extras.secondary = context.getResources().getString(R.string.extras_secondary);
    this.helpUrl = context.getResources().getString(R.string.help_url);
    this.comboSuffix = context.getResources().getString(R.string.combo_suffix);
  }

  public String getHostName() {
    // Returns webHost, the processed R.string.host value; the hostName field is read only by
    // getApiRootWithSuffix.
    return webHost;
  }

  public String getApiRootWithSuffix() {
    return this.webHost + this.hostName;
  }

  /**
   * The gateway's v2 API root, to which the wallet's recharge and OTP calls append their paths.
   */
  public String getApiUrl_v2() {
    // Ignores every resource: the v2 root is a fixed literal passed through BackendSetting.url on
    // each call.
    return BackendSetting.url("https://portal-gateway.example/v2/");
  }

  public String getApiRootPath() {
    return this.apiRoot + this.apiSuffix;
  }

  public String getImagesEndpoint() {
    return this.webHost + this.imagesRoot;
  }

  public String getComboImageUrlFormat() {
    // A String.format template: one integer combo id fills %d, and the image size is fixed at 980
    // by 450.
    return this.getImagesEndpoint() + "ShowComboImage?comboId=%d&width=980&height=450";
  }

  public String getMenuLogosUrlFormat() {
    return this.getImagesEndpoint() + "m_getMenuLogos?menuId=%s&width=980&height=450";
  }

  public String getApiEndpoint() {
    // Resolves to apiRoot + apiSuffix + brandName.
    return this.getApiRootPath() + this.brandName;
  }

  public String getBrandName() {
    // Joins appName and menuSuffix; the brandName field feeds getApiEndpoint instead.
    return this.appName + this.menuSuffix;
  }

  public String getFullBaseUrl() {
    return this.getHostName() + this.getComboSuffix() + this.apiSuffix;
  }

  public String getBaseUrl() {
    return this.webHost + this.extras.primary;
  }

  public String getSecondaryBaseUrl() {
    return this.webHost + this.extras.secondary;
  }

  public String getSiteName() {
    return siteName;
  }

  public String getComboSuffix() {
    return comboSuffix;
  }

  public String getHelpUrl() {
    return helpUrl;
  }

  public static class ExtraStrings {
    public String primary;
    public String secondary;
  }
}
