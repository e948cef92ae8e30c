/*
 * Abstract binding that exposes the sheet layout's progress bar and web view, and declares setters
 * for a close handler, a URL and a visibility flag. The values go into the protected fields for a
 * subclass to apply. Both inflate overloads end in k.p with RawIds.webPageSheetLayout.
 */
package net.fendevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.g;
import androidx.databinding.k;

import net.fendevik.RawIds;
import net.fendevik.prime.WebPageSheet;

public abstract class WebPageSheetBinding extends k {
  public final ProgressBar progressBar;

  public final WebView webView;

  protected WebPageSheet.CloseHandler mHandler;

  protected String mUrl;

  protected Boolean mVisible;

  protected WebPageSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public abstract void setHandler(WebPageSheet.CloseHandler handler);

  public abstract void setUrl(String url);

  public static WebPageSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    g.d();
    return inflate(inflater, parent, attachToParent, null);
  }

  public abstract void setVisible(Boolean visible);

  public static WebPageSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The three-argument overload calls g.d() and then this one with a null component. The cast
    // throws ClassCastException if k.p returns another type.
    return (WebPageSheetBinding) k.p(inflater, RawIds.webPageSheetLayout, parent, attachToParent, component);
  }
}
