/*
 * Assigns HotelRoomListScreen's six view fields by looking up their ids, and clears them again.
 * The one-argument constructor searches the activity's window decor view, and the other searches
 * any given root view. findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind nulls the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.tabs.TabLayout;

public class HotelRoomListScreen_ViewBinding implements Unbinder {
  private HotelRoomListScreen target;

  /**
   * Works only once the activity's content view is set; otherwise the ids are not found.
   */
  public HotelRoomListScreen_ViewBinding(HotelRoomListScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelRoomListScreen_ViewBinding(HotelRoomListScreen target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_roomlist_title, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_roomlist_subtitle, "field 'txtSubTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_hotel_roomlist, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_hotel_roomlist, "field 'tabLayout'", TabLayout.class);
    target.txtBottomTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_roomlist_bottom_title, "field 'txtBottomTitle'", TextView.class);
    target.txtBottomPrice = Utils.findRequiredViewAsType(source, R.id.txt_hotel_roomlist_bottom_price, "field 'txtBottomPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelRoomListScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.txtTitle = null;
    target.txtSubTitle = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.txtBottomTitle = null;
    target.txtBottomPrice = null;
  }
}
