/*
 * Holds what the user entered for one multi-city search leg: origin and destination spread over
 * several string fields, a departure date, and a separate tempDepartureDate. The fields are
 * independent and set one at a time, so a leg may be only partly filled at any moment. No field is
 * checked or derived from another.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One leg of the multi-city search form. Every field starts null; the search screen checks
 * getOrigin(), getDestination() and getDepartureDate() against null to find an unfilled leg.
 */
public class MulticityItems {

    /**
     * There are twelve strings, all null at the start. Because the unfilled check tests against
     * null, a field set to "" counts as filled.
     */
    String departureDate, destination, destinationCity, destinationCode, fromCity, fromDestination, origin, originCity, originCode, tempDepartureDate, toCity, toDestination;

    public String getDepartureDate() {
        return departureDate;
    }

    /**
     * Stored as a string with no format check, so a date in any format, or any text, counts as
     * filled.
     */
    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromDestination() {
        return fromDestination;
    }

    public void setFromDestination(String fromDestination) {
        this.fromDestination = fromDestination;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    /**
     * tempDepartureDate is separate from departureDate; setting one leaves the other unchanged, so
     * the two can hold different values.
     */
    public String getTempDepartureDate() {
        return tempDepartureDate;
    }

    public void setTempDepartureDate(String tempDepartureDate) {
        this.tempDepartureDate = tempDepartureDate;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToDestination() {
        return toDestination;
    }

    public void setToDestination(String toDestination) {
        this.toDestination = toDestination;
    }
}
