/*
 * Binds the three views UniversalWebview uses. The constructor looks each one up by id in the
 * given root view, or in the window's decor view, and stores it in the activity's field; unbind
 * clears those fields again.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class UniversalWebview_ViewBinding implements Unbinder {
  private UniversalWebview target;

  public UniversalWebview_ViewBinding(UniversalWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public UniversalWebview_ViewBinding(UniversalWebview target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_universal, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_universal_webview, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UniversalWebview target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.txtTitle = null;
  }
}
