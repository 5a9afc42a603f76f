/*
 * Holds one selectable entry with a hotel name, a sightseeing text and an active flag that starts
 * false; the adapters read the name and flip the flag on each tap.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

public class HolidayHotelsListItems {

    String hotels,sightSeen;

    boolean isActive = false;

    public String getHotels() {
        return hotels;
    }

    public void setHotels(String hotels) {
        this.hotels = hotels;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getSightSeen() {
        return sightSeen;
    }

    public void setSightSeen(String sightSeen) {
        this.sightSeen = sightSeen;
    }

}
