/*
 * Connects every bound field of an ItineraryActivity to its view and later releases them. The
 * constructor looks up each id under a source view and casts it to the field's type. It fails at
 * once if any view is missing or of another type, so the activity's listeners can rely on non-null
 * fields. unbind drops the link to the activity, nulls all eighteen fields, and may run only once.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class ItineraryActivity_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind; null afterwards marks the binding as cleared.
   */
  private ItineraryActivity target;

  public ItineraryActivity_ViewBinding(ItineraryActivity target) {
    // The window's decor view is the root of the whole window, so the ids from the layout set in
    // onCreate can be found under it; setContentView must therefore come first.
    this(target, target.getWindow().getDecorView());
  }

  public ItineraryActivity_ViewBinding(ItineraryActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is absent or the view is not
    // a LinearLayout.
    target.viewMainLinLayout = Utils.findRequiredViewAsType(source, R.id.view_main_linlayout, "field 'viewMainLinLayout'", LinearLayout.class);
    target.viewSubLinLayout = Utils.findRequiredViewAsType(source, R.id.view_sub_linlayout, "field 'viewSubLinLayout'", LinearLayout.class);
    // ImageView fields are checked against ImageView in the same way.
    target.imageArrow = Utils.findRequiredViewAsType(source, R.id.imageArrow, "field 'imageArrow'", ImageView.class);
    target.viewMainLinLayout1 = Utils.findRequiredViewAsType(source, R.id.view_main_linlayout1, "field 'viewMainLinLayout1'", LinearLayout.class);
    target.viewSubLinLayout1 = Utils.findRequiredViewAsType(source, R.id.view_sub_linlayout1, "field 'viewSubLinLayout1'", LinearLayout.class);
    target.imageArrow1 = Utils.findRequiredViewAsType(source, R.id.imageArrow1, "field 'imageArrow1'", ImageView.class);
    target.viewMainLinLayout2 = Utils.findRequiredViewAsType(source, R.id.view_main_linlayout2, "field 'viewMainLinLayout2'", LinearLayout.class);
    target.viewSubLinLayout2 = Utils.findRequiredViewAsType(source, R.id.view_sub_linlayout2, "field 'viewSubLinLayout2'", LinearLayout.class);
    target.imageArrow2 = Utils.findRequiredViewAsType(source, R.id.imageArrow2, "field 'imageArrow2'", ImageView.class);
    target.viewMainLinLayout3 = Utils.findRequiredViewAsType(source, R.id.view_main_linlayout3, "field 'viewMainLinLayout3'", LinearLayout.class);
    target.viewSubLinLayout3 = Utils.findRequiredViewAsType(source, R.id.view_sub_linlayout3, "field 'viewSubLinLayout3'", LinearLayout.class);
    target.imageArrow3 = Utils.findRequiredViewAsType(source, R.id.imageArrow3, "field 'imageArrow3'", ImageView.class);
    target.viewMainLinLayout4 = Utils.findRequiredViewAsType(source, R.id.view_main_linlayout4, "field 'viewMainLinLayout4'", LinearLayout.class);
    target.viewSubLinLayout4 = Utils.findRequiredViewAsType(source, R.id.view_sub_linlayout4, "field 'viewSubLinLayout4'", LinearLayout.class);
    target.imageArrow4 = Utils.findRequiredViewAsType(source, R.id.imageArrow4, "field 'imageArrow4'", ImageView.class);
    target.viewMainLinLayout5 = Utils.findRequiredViewAsType(source, R.id.view_main_linlayout5, "field 'viewMainLinLayout5'", LinearLayout.class);
    target.viewSubLinLayout5 = Utils.findRequiredViewAsType(source, R.id.view_sub_linlayout5, "field 'viewSubLinLayout5'", LinearLayout.class);
    target.imageArrow5 = Utils.findRequiredViewAsType(source, R.id.imageArrow5, "field 'imageArrow5'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItineraryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so code that reads them
    // after unbind sees null.
    target.viewMainLinLayout = null;
    target.viewSubLinLayout = null;
    target.imageArrow = null;
    target.viewMainLinLayout1 = null;
    target.viewSubLinLayout1 = null;
    target.imageArrow1 = null;
    target.viewMainLinLayout2 = null;
    target.viewSubLinLayout2 = null;
    target.imageArrow2 = null;
    target.viewMainLinLayout3 = null;
    target.viewSubLinLayout3 = null;
    target.imageArrow3 = null;
    target.viewMainLinLayout4 = null;
    target.viewSubLinLayout4 = null;
    target.imageArrow4 = null;
    target.viewMainLinLayout5 = null;
    target.viewSubLinLayout5 = null;
    target.imageArrow5 = null;
  }
}
