/*
 * Binds the hotel list screen's views into the fields of a HotelListScreen activity by resource id
 * and clears them on unbind. Lookups use Butterknife's required-view helpers, so a missing id or a
 * mismatched view class throws when the binding is built.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HotelListScreen_ViewBinding implements Unbinder {
    private HotelListScreen target;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run first.
     */
    public HotelListScreen_ViewBinding(HotelListScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotelListScreen_ViewBinding(HotelListScreen target, View source) {
        this.target = target;

        target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotel_list, "field 'recyclerViewList'", RecyclerView.class);
        // Bound with findRequiredView rather than the typed variant, so any View class is accepted
        // for this id and no cast check is made.
        target.viewNotFound = Utils.findRequiredView(source, R.id.view_hotel_list_not_found, "field 'viewNotFound'");
        target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_hotel_list_destination, "field 'txtDestination'", TextView.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_list_subtitle, "field 'txtSubTitle'", TextView.class);
        target.viewHotelList = Utils.findRequiredViewAsType(source, R.id.view_hotel_list, "field 'viewHotelList'", NestedScrollView.class);
        target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
        // The currency control is checked only as a TextView, so a Button or any other TextView
        // subclass in the layout also passes.
        target.btnCurrencyTop = Utils.findRequiredViewAsType(source, R.id.btn_hotel_list_currency, "field 'btnCurrencyTop'", TextView.class);
    }

    @Override
    public void unbind() {
        HotelListScreen target = this.target;
        // Guards against a repeated unbind(): target is nulled on the first call, so a later call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases each view reference so the activity keeps no views after unbinding.
        target.recyclerViewList = null;
        target.viewNotFound = null;
        target.txtDestination = null;
        target.txtSubTitle = null;
        target.viewHotelList = null;
        target.progressBarHorizontal = null;
        target.btnCurrencyTop = null;
    }
}
