/*
 * Binds HolidayPhotosScreen's pager and counter text to the views with matching ids, throwing if
 * either is missing or of the wrong type. The one-argument constructor searches the window's decor
 * view. unbind nulls both fields and the held target, so a second call throws.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HolidayPhotosScreen_ViewBinding implements Unbinder {
  private HolidayPhotosScreen target;

  public HolidayPhotosScreen_ViewBinding(HolidayPhotosScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public HolidayPhotosScreen_ViewBinding(HolidayPhotosScreen target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_hotel_photos, "field 'viewPager'", ViewPager.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_hotel_photos_count, "field 'txtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    HolidayPhotosScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtCount = null;
  }
}
