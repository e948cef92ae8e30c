/*
 * Concrete sheet binding. Each setter stores its value, sets one bit in dirtyFlags under the
 * instance lock, then calls b and v. i() later takes and clears the bits and touches only the
 * views they cover. The constructor pulls the views from an array and sets only bit 8, so the
 * first pass attaches the click listener, applies visibility and loads the URL. Back-button clicks
 * reach handleClick, which calls the current close handler.
 */
package net.fendevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f;
import androidx.databinding.k;

import net.fendevik.MiscIds;
import net.fendevik.generated.callback.OnClickCallback;
import net.fendevik.prime.WebPageSheet;

public class WebPageSheetBindingImpl extends WebPageSheetBinding implements OnClickCallback.ClickHandler {
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  private final ImageView backButton;

  private final View.OnClickListener clickListener;

  static {
    // Maps the progress bar's id to slot 3, the slot the private constructor casts to ProgressBar.
    viewsWithIds.put(MiscIds.progressBar, 3);
  }

  public WebPageSheetBindingImpl(f bindings, View view) {
    // The private constructor reads slots 0 to 3 of the array this returns.
    this(bindings, view, k.s(bindings, view, 4, null, viewsWithIds));
  }

  @Override
  public void setHandler(WebPageSheet.CloseHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      dirtyFlags |= 4;
       }
    b(1);
    super.v();
  }

  @Override
  public void setVisible(Boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      dirtyFlags |= 1;
       }
    b(2);
    super.v();
  }

  @Override
  public void setUrl(String Url) {
    this.mUrl = Url;
    synchronized(this) {
      dirtyFlags |= 2;
       }
    b(3);
    super.v();
  }
  /**
   * Assigns rather than ORs, dropping pending bits; 8 alone still runs all three updates in i(),
   * since 8 lies in 0x8, 0x9 and 0xa.
   */
  public void markDirty() {
	synchronized(this) {
                dirtyFlags = 8;
            }
		v();
        }
  @Override
  public final void handleClick(int sourceId , View callbackArg_0) {
    // Read once, so the null check and the call see the same handler.
    WebPageSheet.CloseHandler mHandler = this.mHandler;

    if (mHandler != null) {
      mHandler.close();
     }
  }
  @Override
  protected void i() {
    // dirty bits: 0x1 visible, 0x2 url, 0x4 handler, 0x8 initial binding
    long dirtyFlags = 0;
    // Copied and cleared under the lock, so a setter running during this pass keeps its bit for
    // the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean Visible = this.mVisible;
    int VisibletoVisible = 0;
    String Url = this.mUrl;

    if ((dirtyFlags & 0x9L) != 0) {



      boolean VisibletoVisibleBooleanFalse = k.x(Visible);
      if((dirtyFlags & 0x9L) != 0) {
        if(VisibletoVisibleBooleanFalse) {
                dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        VisibletoVisible = (VisibletoVisibleBooleanFalse) ? 0 : 8;
     }


    if ((dirtyFlags & 0x8L) != 0) {
      this.backButton.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x9L) != 0) {

      this.backButton.setVisibility(VisibletoVisible);
    }
    // Setting only the URL gives flags 2: 2 & 0x9 is 0, so visibility is untouched, and 2 & 0xa is
    // 2, so the page loads. No test covers 0x4, because the handler is read at click time.
    if ((dirtyFlags & 0xaL) != 0) {

      this.webView.loadUrl(Url);
    }
  }
  @Override
  public boolean o() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }
  private WebPageSheetBindingImpl(f bindings, View root, Object[] bindingObjectArr) {
    super(bindings, root, 0
      , (android.widget.ProgressBar) bindingObjectArr[3]
      , (android.webkit.WebView) bindingObjectArr[2]
      );

    this.rootLayout = (ConstraintLayout) bindingObjectArr[0];
    this.rootLayout.setTag(null);
    this.backButton = (ImageView) bindingObjectArr[1];
    this.backButton.setTag(null);
    this.webView.setTag(null);
    // clickListener is created before markDirty, so it exists when a pass handles bit 8.
    this.z(root); this.clickListener = new OnClickCallback(this, 1); this.markDirty();
  }

}
