/*
 * Bundles several TicketSegmentItems under one list entry. getItemType always returns the
 * multiple-segment constant, so TicketSegmentAdapterNew renders it as a nested list.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.ITicketSegment;

import java.util.ArrayList;

public class TicketSegmentMultiple implements ITicketSegment {


    public ArrayList<TicketSegmentItems> items=new ArrayList<>();
    int index,viewType;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getItemType() {
        return SharePref.TICKET_SEGMENET_MULTIPLE;
    }
}
