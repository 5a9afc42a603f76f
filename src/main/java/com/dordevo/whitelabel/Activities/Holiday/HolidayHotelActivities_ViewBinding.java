/*
 * Fills and clears HolidayHotelActivities' five view fields: the NestedScrollView list wrapper,
 * the RecyclerView, the apply CardView and two views bound as plain View. The decor-view
 * constructor delegates to the two-argument one, and any missing id or wrong class makes
 * construction throw.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HolidayHotelActivities_ViewBinding implements Unbinder {
  private HolidayHotelActivities target;

  @UiThread
  public HolidayHotelActivities_ViewBinding(HolidayHotelActivities target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolidayHotelActivities_ViewBinding(HolidayHotelActivities target, View source) {
    this.target = target;

    target.viewHolidayList = Utils.findRequiredViewAsType(source, R.id.view_holiday_list, "field 'viewHolidayList'", NestedScrollView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_holiday_activities_list, "field 'recyclerViewList'", RecyclerView.class);
    target.btnActivitiesApply = Utils.findRequiredViewAsType(source, R.id.btnActivitiesApply, "field 'btnActivitiesApply'", CardView.class);
    // viewHolidayNotFound and viewApply need no cast, so any view type at these ids is accepted.
    target.viewHolidayNotFound = Utils.findRequiredView(source, R.id.view_holiday_list_not_found, "field 'viewHolidayNotFound'");
    target.viewApply = Utils.findRequiredView(source, R.id.view_hotels_apply, "field 'viewApply'");
  }

  @Override
  public void unbind() {
    HolidayHotelActivities target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields turns a second unbind into an IllegalStateException at the
    // check above.
    this.target = null;

    target.viewHolidayList = null;
    target.recyclerViewList = null;
    target.btnActivitiesApply = null;
    target.viewHolidayNotFound = null;
    target.viewApply = null;
  }
}
