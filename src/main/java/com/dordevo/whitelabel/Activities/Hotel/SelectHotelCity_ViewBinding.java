/*
 * Connects the six @BindView fields of SelectHotelCity to views by resource id and later releases
 * them. The one-argument constructor searches the activity's window decor view, so it only finds
 * views after setContentView. findRequiredView throws if an id is absent, using the quoted field
 * name in its message, and findRequiredViewAsType also casts to the given class. unbind nulls each
 * field and the target.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class SelectHotelCity_ViewBinding implements Unbinder {
  private SelectHotelCity target;

  public SelectHotelCity_ViewBinding(SelectHotelCity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectHotelCity_ViewBinding(SelectHotelCity target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_select_hotelcity_bar, "field 'edtSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_hotelcity, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewPopular = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_popular_cities, "field 'recyclerViewPopular'", RecyclerView.class);
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_select_no_found, "field 'viewNotFound'");
    target.viewPopularCities = Utils.findRequiredView(source, R.id.view_select_hotelcity_popular_cities, "field 'viewPopularCities'");
  }

  @Override
  public void unbind() {
    SelectHotelCity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.recyclerViewPopular = null;
    target.viewNotFound = null;
    target.viewPopularCities = null;
  }
}
