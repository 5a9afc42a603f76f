/*
 * Carries one airport's name, city code, city name, country and id as five independent strings,
 * set and read through paired accessors with no checks and no derived values, so any field never
 * set reads as null.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One airport from Flight/SearchCity ("city" array, cityId kept as id) or the popular list.
 */
public class AirportItems {

    String airport, cityCode, cityName, country, id;

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
