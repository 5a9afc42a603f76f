/*
 * Binds HotelPhotosScreen's ViewPager and counter TextView by layout id, and nulls them again in
 * unbind. Either lookup throws if its id is missing or the view has the wrong class. A second
 * unbind call throws because the target is cleared first.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HotelPhotosScreen_ViewBinding implements Unbinder {
  private HotelPhotosScreen target;

  /**
   * Searches the activity's whole window, so it must run after the content view is set.
   */
  public HotelPhotosScreen_ViewBinding(HotelPhotosScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelPhotosScreen_ViewBinding(HotelPhotosScreen target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_hotel_photos, "field 'viewPager'", ViewPager.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_hotel_photos_count, "field 'txtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelPhotosScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtCount = null;
  }
}
