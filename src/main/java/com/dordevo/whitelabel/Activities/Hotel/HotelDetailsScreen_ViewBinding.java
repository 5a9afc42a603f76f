/*
 * Connects each view field of HotelDetailsScreen to its view in the layout and releases them
 * later. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor looks up every id and assigns it to the matching field. unbind
 * clears the stored target first and then nulls every field, so the activity keeps no view
 * references afterwards.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HotelDetailsScreen_ViewBinding implements Unbinder {
  private HotelDetailsScreen target;

  public HotelDetailsScreen_ViewBinding(HotelDetailsScreen target) {
    // Searching from the decor view means the layout must already be set by setContentView before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public HotelDetailsScreen_ViewBinding(HotelDetailsScreen target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, using the quoted field description in
    // its message, when the id is missing from the layout or the view is not the expected type.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_hotel_detail_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_name, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_address, "field 'txtAddress'", TextView.class);
    target.viewStarRating = Utils.findRequiredViewAsType(source, R.id.view_hotel_detail_star_rating, "field 'viewStarRating'", LinearLayout.class);
    // Fields declared as plain View are looked up without a cast, so only a missing id can make
    // this lookup fail.
    target.viewInfoNotFound = Utils.findRequiredView(source, R.id.view_hotel_detail_info_not_found, "field 'viewInfoNotFound'");
    target.viewInformation = Utils.findRequiredView(source, R.id.view_hotel_detail_content, "field 'viewInformation'");
    target.recyclerViewHotelFacility = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotel_detail_facilities, "field 'recyclerViewHotelFacility'", RecyclerView.class);
    target.recyclerViewRooomFacility = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotel_detail_room_facilities, "field 'recyclerViewRooomFacility'", RecyclerView.class);
    target.txtSortDescription = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_sort_description, "field 'txtSortDescription'", TextView.class);
    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_full_address, "field 'txtFullAddress'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_contact_no, "field 'txtContactNo'", TextView.class);
    target.txtFax = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_fax, "field 'txtFax'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_email, "field 'txtEmail'", TextView.class);
    target.txtWebsite = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_website, "field 'txtWebsite'", TextView.class);
    target.txtAreaDetails = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_area_details, "field 'txtAreaDetails'", TextView.class);
    target.txtOtherInfo = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_other_info, "field 'txtOtherInfo'", TextView.class);
    target.txtBottomAmount = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_bottom_price, "field 'txtBottomAmount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.viewMoreImage = Utils.findRequiredView(source, R.id.view_hotel_detail_more_image, "field 'viewMoreImage'");
    target.viewMainFacility = Utils.findRequiredView(source, R.id.view_hotel_detail_main_facility, "field 'viewMainFacility'");
    target.viewHotelFacility = Utils.findRequiredView(source, R.id.view_hotel_detail_hotel_facility, "field 'viewHotelFacility'");
    target.viewRoomFacility = Utils.findRequiredView(source, R.id.view_hotel_detail_room_facility, "field 'viewRoomFacility'");
  }

  @Override
  public void unbind() {
    HotelDetailsScreen target = this.target;
    // Clearing target before the fields lets a second unbind call detect the earlier one and throw
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must cover every @BindView field in HotelDetailsScreen, or the activity would keep
    // a reference to that view after unbinding.
    target.collapsingToolbarLayout = null;
    target.imgThumbnail = null;
    target.txtName = null;
    target.txtAddress = null;
    target.viewStarRating = null;
    target.viewInfoNotFound = null;
    target.viewInformation = null;
    target.recyclerViewHotelFacility = null;
    target.recyclerViewRooomFacility = null;
    target.txtSortDescription = null;
    target.txtFullAddress = null;
    target.txtContactNo = null;
    target.txtFax = null;
    target.txtEmail = null;
    target.txtWebsite = null;
    target.txtAreaDetails = null;
    target.txtOtherInfo = null;
    target.txtBottomAmount = null;
    target.progressBar = null;
    target.viewMoreImage = null;
    target.viewMainFacility = null;
    target.viewHotelFacility = null;
    target.viewRoomFacility = null;
  }
}
