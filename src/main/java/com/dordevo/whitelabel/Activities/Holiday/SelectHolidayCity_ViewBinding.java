/*
 * Binds the four view fields of a SelectHolidayCity from a source view, by default the window's
 * decor view. unbind nulls the fields once and throws if it is called again.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class SelectHolidayCity_ViewBinding implements Unbinder {
  private SelectHolidayCity target;

  public SelectHolidayCity_ViewBinding(SelectHolidayCity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectHolidayCity_ViewBinding(SelectHolidayCity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_select_holidaycity_bar, "field 'edtSearch'", EditText.class);
    target.recyclerViewPopular = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_popular_cities, "field 'recyclerViewPopular'", RecyclerView.class);
    // These two fields are plain View, so only their presence is checked, not their type.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_select_no_found, "field 'viewNotFound'");
    target.viewPopularCities = Utils.findRequiredView(source, R.id.view_select_holidaycity_popular_cities, "field 'viewPopularCities'");
  }

  @Override
  public void unbind() {
    SelectHolidayCity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recyclerViewPopular = null;
    target.viewNotFound = null;
    target.viewPopularCities = null;
  }
}
