/*
 * Binds the fifty view fields HolidayDetailsScreen needs to views in its layout, and clears them
 * in unbind. Construction alone does the work. The one-argument form takes the window decor view
 * as root and delegates to the two-argument form, which sets target and then fills each field in
 * turn. Every lookup is required, so a layout lacking any id, or holding a view of a different
 * class there, makes construction throw. unbind nulls the same fifty fields and can run only once.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HolidayDetailsScreen_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null afterwards marks the binding as
   * spent.
   */
  private HolidayDetailsScreen target;

  @UiThread
  public HolidayDetailsScreen_ViewBinding(HolidayDetailsScreen target) {
    // The activity's content must already be set, or the decor view holds none of the ids looked
    // up below and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolidayDetailsScreen_ViewBinding(HolidayDetailsScreen target, View source) {
    this.target = target;

    // Fields filled with findRequiredView stay typed as View, while findRequiredViewAsType also
    // casts to the given class and names the field in its error if the cast fails.
    target.viewHighlights = Utils.findRequiredView(source, R.id.view_holiday_highlights, "field 'viewHighlights'");
    target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
    target.rvhighlights = Utils.findRequiredViewAsType(source, R.id.rv_highlights, "field 'rvhighlights'", RecyclerView.class);
    // The six icons from imgHotel to imgVisa are bound as ImageView one after another; each lookup
    // is independent, so their order carries no meaning.
    target.imgHotel = Utils.findRequiredViewAsType(source, R.id.imgHotel, "field 'imgHotel'", ImageView.class);
    target.imgFlight = Utils.findRequiredViewAsType(source, R.id.imgFlight, "field 'imgFlight'", ImageView.class);
    target.imgMeal = Utils.findRequiredViewAsType(source, R.id.imgMeal, "field 'imgMeal'", ImageView.class);
    target.imgSightSeeing = Utils.findRequiredViewAsType(source, R.id.imgSightSeeing, "field 'imgSightSeeing'", ImageView.class);
    target.imgTransfer = Utils.findRequiredViewAsType(source, R.id.imgTransfer, "field 'imgTransfer'", ImageView.class);
    target.imgVisa = Utils.findRequiredViewAsType(source, R.id.imgVisa, "field 'imgVisa'", ImageView.class);
    target.viewInformation = Utils.findRequiredView(source, R.id.view_holiday_inclusion_exclusion, "field 'viewInformation'");
    // From here to rvDeparture the lookups come in pairs: a container bound as plain View followed
    // by the RecyclerView for the same section, for example view_holiday_hotel with
    // rv_holiday_hotel.
    target.viewitinerary = Utils.findRequiredView(source, R.id.view_holiday_itinerary, "field 'viewitinerary'");
    target.rvitinerary = Utils.findRequiredViewAsType(source, R.id.rv_holiday_itinerary, "field 'rvitinerary'", RecyclerView.class);
    target.viewhotel = Utils.findRequiredView(source, R.id.view_holiday_hotel, "field 'viewhotel'");
    target.rvhotel = Utils.findRequiredViewAsType(source, R.id.rv_holiday_hotel, "field 'rvhotel'", RecyclerView.class);
    target.viewsightseeing = Utils.findRequiredView(source, R.id.view_holiday_sightseeing, "field 'viewsightseeing'");
    target.rvsightseeing = Utils.findRequiredViewAsType(source, R.id.rv_holiday_sightseeing, "field 'rvsightseeing'", RecyclerView.class);
    target.viewtransfer = Utils.findRequiredView(source, R.id.view_holiday_transfer, "field 'viewtransfer'");
    target.rvtransfer = Utils.findRequiredViewAsType(source, R.id.rv_holiday_transfer, "field 'rvtransfer'", RecyclerView.class);
    target.viewmeal = Utils.findRequiredView(source, R.id.view_holiday_meal, "field 'viewmeal'");
    target.rvmeal = Utils.findRequiredViewAsType(source, R.id.rv_holiday_meal, "field 'rvmeal'", RecyclerView.class);
    target.viewflight = Utils.findRequiredView(source, R.id.view_holiday_flight, "field 'viewflight'");
    target.rvflight = Utils.findRequiredViewAsType(source, R.id.rv_holiday_flight, "field 'rvflight'", RecyclerView.class);
    target.viewvisa = Utils.findRequiredView(source, R.id.view_holiday_visa, "field 'viewvisa'");
    target.rvvisa = Utils.findRequiredViewAsType(source, R.id.rv_holiday_visa, "field 'rvvisa'", RecyclerView.class);
    target.viewextra = Utils.findRequiredView(source, R.id.view_holiday_extra, "field 'viewextra'");
    target.rvextra = Utils.findRequiredViewAsType(source, R.id.rv_holiday_extra, "field 'rvextra'", RecyclerView.class);
    target.viewexclusions = Utils.findRequiredView(source, R.id.view_holiday_exclusions, "field 'viewexclusions'");
    target.rvexclusions = Utils.findRequiredViewAsType(source, R.id.rv_holiday_exclusions, "field 'rvexclusions'", RecyclerView.class);
    target.viewInclusionTermCond = Utils.findRequiredView(source, R.id.view_holiday_inclusion_termcond, "field 'viewInclusionTermCond'");
    target.rvInclusionTermCond = Utils.findRequiredViewAsType(source, R.id.rv_holiday_inclusion_termcond, "field 'rvInclusionTermCond'", RecyclerView.class);
    target.viewDeparture = Utils.findRequiredView(source, R.id.view_holiday_departureDate, "field 'viewDeparture'");
    target.rvDeparture = Utils.findRequiredViewAsType(source, R.id.rv_holiday_departureDate, "field 'rvDeparture'", RecyclerView.class);
    // CollapsingToolbarLayout comes from the Material components library, so that dependency must
    // stay available for this binding to compile.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_hotel_detail_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_hotel_productName, "field 'txtProductName'", TextView.class);
    target.txtProductDesc = Utils.findRequiredViewAsType(source, R.id.txt_productDesc, "field 'txtProductDesc'", TextView.class);
    target.viewInfoNotFound = Utils.findRequiredView(source, R.id.view_holiday_detail_info_not_found, "field 'viewInfoNotFound'");
    // Lookup by id returns the first matching view under the root, so this id must resolve to a
    // ProgressBar wherever it first occurs in the layout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.viewHolidayMainName = Utils.findRequiredView(source, R.id.view_holiday_main_name, "field 'viewHolidayMainName'");
    target.txtProductCode = Utils.findRequiredViewAsType(source, R.id.txt_product_code, "field 'txtProductCode'", TextView.class);
    // viewDetailMoreImage is cast to TextView, so the layout must hold a TextView or subclass at
    // view_holiday_detail_more_image.
    target.viewDetailMoreImage = Utils.findRequiredViewAsType(source, R.id.view_holiday_detail_more_image, "field 'viewDetailMoreImage'", TextView.class);
    target.txtDetailBottomPrice = Utils.findRequiredViewAsType(source, R.id.txt_hotel_detail_bottom_price, "field 'txtDetailBottomPrice'", TextView.class);
    target.txtTotalDayNight = Utils.findRequiredViewAsType(source, R.id.txt_total_daynight, "field 'txtTotalDayNight'", TextView.class);
    target.txtProductType = Utils.findRequiredViewAsType(source, R.id.txt_ProductType, "field 'txtProductType'", TextView.class);
    // btnNext is requested as Button, so any Button subclass placed at this id also passes the
    // cast.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.txtDestinations = Utils.findRequiredViewAsType(source, R.id.txt_destinations, "field 'txtDestinations'", TextView.class);
    // viewItineraryClick and viewInclusionClick are plain View, each followed by an ImageView
    // arrow bound from its own id.
    target.viewItineraryClick = Utils.findRequiredView(source, R.id.view_itinerary_click, "field 'viewItineraryClick'");
    target.imageArrow = Utils.findRequiredViewAsType(source, R.id.imageArrow, "field 'imageArrow'", ImageView.class);
    target.viewInclusionClick = Utils.findRequiredView(source, R.id.view_inclusion_exclusion_click, "field 'viewInclusionClick'");
    target.imageArrowInclusion = Utils.findRequiredViewAsType(source, R.id.imageArrow_inclusion, "field 'imageArrowInclusion'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the field be cleared before the views are nulled.
    HolidayDetailsScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target null first means any later unbind throws at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; activity code that
    // reads them after unbind gets null.
    target.viewHighlights = null;
    target.rvTheme = null;
    target.rvhighlights = null;
    target.imgHotel = null;
    target.imgFlight = null;
    target.imgMeal = null;
    target.imgSightSeeing = null;
    target.imgTransfer = null;
    target.imgVisa = null;
    target.viewInformation = null;
    target.viewitinerary = null;
    target.rvitinerary = null;
    target.viewhotel = null;
    target.rvhotel = null;
    target.viewsightseeing = null;
    target.rvsightseeing = null;
    target.viewtransfer = null;
    target.rvtransfer = null;
    target.viewmeal = null;
    target.rvmeal = null;
    target.viewflight = null;
    target.rvflight = null;
    target.viewvisa = null;
    target.rvvisa = null;
    target.viewextra = null;
    target.rvextra = null;
    target.viewexclusions = null;
    target.rvexclusions = null;
    target.viewInclusionTermCond = null;
    target.rvInclusionTermCond = null;
    target.viewDeparture = null;
    target.rvDeparture = null;
    target.collapsingToolbarLayout = null;
    target.imgThumbnail = null;
    target.txtProductName = null;
    target.txtProductDesc = null;
    target.viewInfoNotFound = null;
    target.progressBar = null;
    target.viewHolidayMainName = null;
    target.txtProductCode = null;
    target.viewDetailMoreImage = null;
    target.txtDetailBottomPrice = null;
    target.txtTotalDayNight = null;
    target.txtProductType = null;
    target.btnNext = null;
    target.txtDestinations = null;
    target.viewItineraryClick = null;
    target.imageArrow = null;
    target.viewInclusionClick = null;
    target.imageArrowInclusion = null;
  }
}
