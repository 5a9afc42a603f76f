package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

/**
 * Binds the room list of HotelRoomListFragment and clears it on unbind.
 */
public class HotelRoomListFragment_ViewBinding implements Unbinder {
    private HotelRoomListFragment target;

    public HotelRoomListFragment_ViewBinding(HotelRoomListFragment target, View source) {
        this.target = target;

        // Required lookup, so the fragment layout must contain this id as a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotel_room_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HotelRoomListFragment target = this.target;
        // Unbinding twice throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
