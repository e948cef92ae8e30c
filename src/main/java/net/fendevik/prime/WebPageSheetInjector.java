/*
 * Lets a component field-inject the WebPageSheet passed to injectWebPageSheet.
 */
package net.fendevik.prime;

public interface WebPageSheetInjector {
  void injectWebPageSheet(WebPageSheet webPageSheet);
}
