package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One airline of the multi-city airline filter ("AirlineList" {code, name}); active marks it chosen.
 */
public class FlightMultiCityListItem {

    boolean isActive;
    String code, name;

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
