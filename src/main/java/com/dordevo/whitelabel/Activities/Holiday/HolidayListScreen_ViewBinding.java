/*
 * Binds eleven view fields of a HolidayListScreen to views looked up by resource id, and clears
 * them again in unbind. The constructors hold the target and fill each field from a root view, so
 * the layout must already be inflated under that root. unbind works once: it drops the held target
 * first, so a later call finds null and throws.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HolidayListScreen_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HolidayListScreen target;

  /**
   * Uses the activity window's decor view as the search root, so setContentView must have run
   * before this.
   */
  public HolidayListScreen_ViewBinding(HolidayListScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, quoting the field description, if the id is missing
   * under source or the view has the wrong type.
   */
  public HolidayListScreen_ViewBinding(HolidayListScreen target, View source) {
    this.target = target;

    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_holiday_list, "field 'recyclerViewList'", RecyclerView.class);
    // Found without a type check, so any View kind fits this field.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_holiday_list_not_found, "field 'viewNotFound'");
    target.viewHolidayList = Utils.findRequiredViewAsType(source, R.id.view_holiday_list, "field 'viewHolidayList'", NestedScrollView.class);
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_holiday_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_holiday_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.btnCurrencyTop = Utils.findRequiredViewAsType(source, R.id.btn_holiday_list_currency, "field 'btnCurrencyTop'", TextView.class);
    target.viewBottomView = Utils.findRequiredView(source, R.id.view_bottomView, "field 'viewBottomView'");
    target.cvClearFilter = Utils.findRequiredViewAsType(source, R.id.cardview_clearfilter, "field 'cvClearFilter'", CardView.class);
    target.viewTryAgain = Utils.findRequiredView(source, R.id.view_holiday_try_again, "field 'viewTryAgain'");
    // Typed as TextView, so the view with this id must be a TextView or a subclass of it.
    target.txtActivities = Utils.findRequiredViewAsType(source, R.id.btn_holiday_list_bottom_activities, "field 'txtActivities'", TextView.class);
  }

  @Override
  public void unbind() {
    HolidayListScreen target = this.target;
    // Guards against a second unbind, because the target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbind.
    target.recyclerViewList = null;
    target.viewNotFound = null;
    target.viewHolidayList = null;
    target.progressBarHorizontal = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.btnCurrencyTop = null;
    target.viewBottomView = null;
    target.cvClearFilter = null;
    target.viewTryAgain = null;
    target.txtActivities = null;
  }
}
