/*
 * Assigns SplashScreen's three view fields from the views with matching ids, and clears them again
 * in unbind. The one-argument constructor searches the activity's decor view. Each lookup throws
 * if its id is absent or the view has another type.
 */
package com.dordevo.whitelabel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_splash_background, "field 'imgBackground'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_splash_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    // A second unbind call throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarHorizontal = null;
    target.imgBackground = null;
    target.imgLogo = null;
  }
}
