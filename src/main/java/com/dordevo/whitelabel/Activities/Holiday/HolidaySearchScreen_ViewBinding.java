/*
 * Fills HolidaySearchScreen's view fields by looking up each id inside a source view and clears
 * them again on unbind. Each required lookup fails with an error naming the field if its view is
 * absent, and the typed lookups also cast to TextView or RecyclerView. The fields must be bound
 * before onCreate uses them.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HolidaySearchScreen_ViewBinding implements Unbinder {
    private HolidaySearchScreen target;

    /**
     * Uses the window's decor view as the source, so lookups search the whole activity layout.
     */
    public HolidaySearchScreen_ViewBinding(HolidaySearchScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps the target so unbind can clear the same fields later.
     */
    public HolidaySearchScreen_ViewBinding(HolidaySearchScreen target, View source) {
        this.target = target;

        target.viewRoot = Utils.findRequiredView(source, R.id.view_root_search_holiday, "field 'viewRoot'");
        target.viewSub = Utils.findRequiredView(source, R.id.view_sub_search_holiday, "field 'viewSub'");
        target.btnDestination = Utils.findRequiredView(source, R.id.btn_search_holiday_destination, "field 'btnDestination'");
        target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_search_holiday_destination, "field 'txtDestination'", TextView.class);
        target.viewBtnSearch = Utils.findRequiredView(source, R.id.btn_search_holiday_search, "field 'viewBtnSearch'");
        target.btnHolidayDateSection = Utils.findRequiredView(source, R.id.btn_search_holiday_depart_date, "field 'btnHolidayDateSection'");
        target.txtHoliday_DepartDate = Utils.findRequiredViewAsType(source, R.id.txt_search_holiday_depart_date, "field 'txtHoliday_DepartDate'", TextView.class);
        target.rvPopularProductList = Utils.findRequiredViewAsType(source, R.id.recyclerview_popularProduct_list, "field 'rvPopularProductList'", RecyclerView.class);
        target.txtProductListTitle = Utils.findRequiredViewAsType(source, R.id.txt_popularProduct_title, "field 'txtProductListTitle'", TextView.class);
        target.btnHolidayCategory = Utils.findRequiredView(source, R.id.btn_search_holiday_category, "field 'btnHolidayCategory'");
        target.txtHolidayCategory = Utils.findRequiredViewAsType(source, R.id.txt_search_holiday_hotel_category, "field 'txtHolidayCategory'", TextView.class);
        target.btnHolidayNight = Utils.findRequiredView(source, R.id.btn_search_holiday_night, "field 'btnHolidayNight'");
        target.txtHolidayNight = Utils.findRequiredViewAsType(source, R.id.txt_search_holiday_night, "field 'txtHolidayNight'", TextView.class);
    }

    /**
     * Works only once: the stored target is nulled before the fields, so a second call throws.
     */
    @Override
    public void unbind() {
        HolidaySearchScreen target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity no longer points at its views.
        target.viewRoot = null;
        target.viewSub = null;
        target.btnDestination = null;
        target.txtDestination = null;
        target.viewBtnSearch = null;
        target.btnHolidayDateSection = null;
        target.txtHoliday_DepartDate = null;
        target.rvPopularProductList = null;
        target.txtProductListTitle = null;
        target.btnHolidayCategory = null;
        target.txtHolidayCategory = null;
        target.btnHolidayNight = null;
        target.txtHolidayNight = null;
    }
}
