/*
 * Stores one multi-city route, or one leg within it, as plain mutable fields with getters and
 * setters; a parent FlightMultiCityModel keeps a list of these in its segment field. The viewtype
 * field picks the row layout. No field links to another, so numberOfStop, for example, is not
 * derived from the legs, and each value is whatever the caller set. Getters return null for
 * strings that were never set.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One route of a multi-city result (list) or one leg of a route (detail; viewtype 1 = flight,
 * other = layover).
 */
public class FlightMultiCitySubModel {

    /**
     * Origin and destination each have separate code, name, airport and terminal fields, so
     * filling originCode does not fill originName, and each must be set on its own.
     */
    String arriavelTime, baggage, cabin, carrier, carrierCode, carrierLogo, departureTime, destinationAirport, destinationCode, destinationName, destinationTerminal, fareClass, flightNo, layover, originAirport, originCode, originName, originTerminal, travelTime;
    /**
     * All four default to 0. A leg never given setViewtype has viewtype 0 and is drawn as a
     * layover, and unset seat or stop counts read the same as real zeros.
     */
    int availableSeats, numberOfSeats, numberOfStop, viewtype;

    public String getArriavelTime() {
        return arriavelTime;
    }

    public void setArriavelTime(String arriavelTime) {
        this.arriavelTime = arriavelTime;
    }

    /**
     * Writes availableSeats only and leaves numberOfSeats untouched, so the two counts can
     * disagree.
     */
    public void setAvailableSeats(int availableSeats) {
        this.availableSeats = availableSeats;
    }

    public String getBaggage() {
        return baggage;
    }

    public void setBaggage(String baggage) {
        this.baggage = baggage;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarrierLogo() {
        return carrierLogo;
    }

    public void setCarrierLogo(String carrierLogo) {
        this.carrierLogo = carrierLogo;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getDestinationAirport() {
        return destinationAirport;
    }

    public void setDestinationAirport(String destinationAirport) {
        this.destinationAirport = destinationAirport;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationTerminal() {
        return destinationTerminal;
    }

    public void setDestinationTerminal(String destinationTerminal) {
        this.destinationTerminal = destinationTerminal;
    }

    public String getFareClass() {
        return fareClass;
    }

    public void setFareClass(String fareClass) {
        this.fareClass = fareClass;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * Returns null until setLayover is called, so rows filled only with flight details yield null
     * here.
     */
    public String getLayover() {
        return layover;
    }

    public void setLayover(String layover) {
        this.layover = layover;
    }

    public void setNumberOfSeats(int numberOfSeats) {
        this.numberOfSeats = numberOfSeats;
    }

    /**
     * A count that was never set and a real 0 return the same value.
     */
    public int getNumberOfStop() {
        return numberOfStop;
    }

    public void setNumberOfStop(int numberOfStop) {
        this.numberOfStop = numberOfStop;
    }

    public String getOriginAirport() {
        return originAirport;
    }

    public void setOriginAirport(String originAirport) {
        this.originAirport = originAirport;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginTerminal() {
        return originTerminal;
    }

    public void setOriginTerminal(String originTerminal) {
        this.originTerminal = originTerminal;
    }

    /**
     * travelTime is a string stored as given; it is not computed from departureTime or
     * arriavelTime here, so it can disagree with them.
     */
    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * The lowercase-t name differs from the getViewType used by the sibling row classes, so shared
     * code cannot treat these models alike by method name.
     */
    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }
}
