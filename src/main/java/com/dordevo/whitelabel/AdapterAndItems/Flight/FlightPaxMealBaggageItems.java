/*
 * Holds one meal or baggage offer for a segment: route codes, journey type, offer type and title,
 * the list of options, and the chosen option as key and value. Setters store references, so the
 * options list passed to setArrayList is shared with the caller rather than copied.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import java.util.ArrayList;

/**
 * One meal/baggage offer of a segment ("ssrDetail" entry): arrayList holds its "SSRList"
 * options, key and value the chosen one.
 */
public class FlightPaxMealBaggageItems {

    /**
     * Null until setArrayList is called. getArrayList returns the same list object, so adding or
     * removing options through it changes this offer.
     */
    ArrayList<String> arrayList;
    String fromAirportCode, journey_type, key, title, toAirportCode, type, value;

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    public String getFromAirportCode() {
        return fromAirportCode;
    }

    public void setFromAirportCode(String fromAirportCode) {
        this.fromAirportCode = fromAirportCode;
    }

    public String getJourney_type() {
        return journey_type;
    }

    public void setJourney_type(String journey_type) {
        this.journey_type = journey_type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToAirportCode() {
        return toAirportCode;
    }

    public void setToAirportCode(String toAirportCode) {
        this.toAirportCode = toAirportCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    /**
     * key and value are set separately, so nothing ensures the pair stays consistent or that value
     * is one of the options in arrayList.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
