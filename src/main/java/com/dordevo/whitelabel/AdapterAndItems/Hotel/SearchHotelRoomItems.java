package com.dordevo.whitelabel.AdapterAndItems.Hotel;

import java.util.ArrayList;
import java.util.List;

/**
 * One room of the hotel search form: guest counts and one age per child.
 */
public class SearchHotelRoomItems {

    int adult, child, infant;
    /**
     * Starts as an empty list, since SearchHotelRoomAdapter compares its size with the child
     * count of a fresh room.
     */
    List<String> childAges = new ArrayList<>();
    String roomNo;

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public List<String> getChildAges() {
        return childAges;
    }

    public void setChildAges(List<String> childAges) {
        this.childAges = childAges;
    }

    public int getInfant() {
        return infant;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
