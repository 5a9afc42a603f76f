/*
 * Pairs a holiday destination's id with its city name; both are plain strings that stay null until
 * set.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

/**
 * One holiday destination {id, city}.
 */
public class HolidayCityItems {

    String city, id;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
