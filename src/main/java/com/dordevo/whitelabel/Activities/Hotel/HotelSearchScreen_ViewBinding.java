/*
 * Assigns HotelSearchScreen's view fields from one root view and releases them. Most fields are
 * plain Views found with findRequiredView; the text views, the rooms RecyclerView and the
 * star-category LinearLayout are looked up with findRequiredViewAsType, which also checks the
 * class. Each lookup fails when the id is absent, and the quoted field name is used in that
 * failure. unbind nulls every field it set along with the stored target, and a second call throws
 * IllegalStateException.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HotelSearchScreen_ViewBinding implements Unbinder {
  private HotelSearchScreen target;

  /**
   * Searches the window's decor view, so setContentView must already have run on the activity.
   */
  public HotelSearchScreen_ViewBinding(HotelSearchScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id listed must be present under source; the first one missing stops the binding.
   */
  public HotelSearchScreen_ViewBinding(HotelSearchScreen target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root_search_hotel, "field 'viewRoot'");
    target.viewSub = Utils.findRequiredView(source, R.id.view_sub_search_hotel, "field 'viewSub'");
    target.btnDestination = Utils.findRequiredView(source, R.id.btn_search_hotel_destination, "field 'btnDestination'");
    target.btnCheckIn = Utils.findRequiredView(source, R.id.btn_search_hotel_checkin_date, "field 'btnCheckIn'");
    target.btnCheckOut = Utils.findRequiredView(source, R.id.btn_search_hotel_checkout_date, "field 'btnCheckOut'");
    target.btnTravellers = Utils.findRequiredView(source, R.id.btn_search_hotel_travellers, "field 'btnTravellers'");
    target.btnAddRoom = Utils.findRequiredView(source, R.id.btn_search_hotel_addroom, "field 'btnAddRoom'");
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_search_hotel_destination, "field 'txtDestination'", TextView.class);
    target.txtCheckIn = Utils.findRequiredViewAsType(source, R.id.txt_search_hotel_checkin_date, "field 'txtCheckIn'", TextView.class);
    target.txtCheckOut = Utils.findRequiredViewAsType(source, R.id.txt_search_hotel_checkout_date, "field 'txtCheckOut'", TextView.class);
    target.viewBtnSearch = Utils.findRequiredView(source, R.id.btn_search_hotel_search, "field 'viewBtnSearch'");
    target.recyclerViewRooms = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_hotel_rooms, "field 'recyclerViewRooms'", RecyclerView.class);
    // The star-category button is typed as a LinearLayout, so a view of another class under that
    // id fails the lookup.
    target.btnHotelStarCategory = Utils.findRequiredViewAsType(source, R.id.btn_search_hotel_star_category, "field 'btnHotelStarCategory'", LinearLayout.class);
    target.txtHotelStarCategory = Utils.findRequiredViewAsType(source, R.id.txt_search_hotel_star_category, "field 'txtHotelStarCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelSearchScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.viewRoot = null;
    target.viewSub = null;
    target.btnDestination = null;
    target.btnCheckIn = null;
    target.btnCheckOut = null;
    target.btnTravellers = null;
    target.btnAddRoom = null;
    target.txtDestination = null;
    target.txtCheckIn = null;
    target.txtCheckOut = null;
    target.viewBtnSearch = null;
    target.recyclerViewRooms = null;
    target.btnHotelStarCategory = null;
    target.txtHotelStarCategory = null;
  }
}
