package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One airline of the air-block airline filter ("flightList" {code, name}); active marks it chosen.
 */
public class FlightAirBlockListItems {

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
