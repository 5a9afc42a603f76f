/*
 * Holds a city as six string fields, each with a getter and a setter, so every value set can also
 * be read back.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

/**
 * One city from UserUtility/SearchHotelCity or UserUtility/SearchCity ("city"/"cityList"), or the
 * popular hotel cities.
 */
public class HotelCityItems {

    /**
     * Names and codes are kept apart: city beside cityCode, and country beside countryCode. Each
     * of the six stays null until set, so a partly filled item returns null for the fields left
     * unset.
     */
    String city, cityCode, country, countryCode, id, state;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
