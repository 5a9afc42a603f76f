/*
 * Carries one row of a flight's segment list, either a flight leg with its airports, terminals,
 * times, baggage and fare data, or a layover row. Callers fill it through setters and read it back
 * through getters, and viewType decides how the row is drawn. Setters store the given value
 * unchanged with no validation, so null and empty strings pass through as given.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One row of a flight's segment list ("oneWaySegment"/"returnWaySegment"; viewType 1 = flight,
 * other = layover, whose text is kept in duration).
 */
public class FlightDetailsItems {

    /**
     * All fields are package-private and start null, so a getter for a field that was never set
     * returns null; callers formatting dates, terminals or baggage text must allow for that.
     */
    String arrivalDate, cabinBaggage, carrierCode, carrierName, carrierUrl, checkinBaggage, departureDate, destination, destinationAirport, destinationName, destinationTerminal, duration, fareClass, fareRule, flightNumber, origin, originAirport, originName, originTerminal;
    /**
     * Both default to 0, so a row never given setViewType reads as a layover.
     */
    int availableSeat, viewType;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    /**
     * availableSeat is a primitive int, so a row whose seat count was never set and one set to 0
     * both return 0 and cannot be told apart.
     */
    public int getAvailableSeat() {
        return availableSeat;
    }

    public void setAvailableSeat(int availableSeat) {
        this.availableSeat = availableSeat;
    }

    public String getCabinBaggage() {
        return cabinBaggage;
    }

    public void setCabinBaggage(String cabinBaggage) {
        this.cabinBaggage = cabinBaggage;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCarrierUrl(String carrierUrl) {
        this.carrierUrl = carrierUrl;
    }

    public String getCheckinBaggage() {
        return checkinBaggage;
    }

    public void setCheckinBaggage(String checkinBaggage) {
        this.checkinBaggage = checkinBaggage;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationAirport() {
        return destinationAirport;
    }

    public void setDestinationAirport(String destinationAirport) {
        this.destinationAirport = destinationAirport;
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

    /**
     * The same getter serves both row kinds, so callers must check getViewType before treating the
     * value as a flight duration rather than layover text.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFareClass() {
        return fareClass;
    }

    public void setFareClass(String fareClass) {
        this.fareClass = fareClass;
    }

    public void setFareRule(String fareRule) {
        this.fareRule = fareRule;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginAirport() {
        return originAirport;
    }

    public void setOriginAirport(String originAirport) {
        this.originAirport = originAirport;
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
     * A row built with setViewType(2), or never given a view type at all, returns a value other
     * than 1 and is drawn as a layover.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
