/*
 * Holds the display data of one booked multi-city leg or layover row as plain mutable fields
 * filled through setters, with getViewType the only read accessor, which lets a list pick a row
 * layout. Nothing is validated or derived, so each value is exactly what the caller last set.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One leg of a booked multi-city route (viewType 1 = flight, other = layover).
 */
public class FlightBookMultiCitySubModel {

    /**
     * These package-private strings start null and nothing here checks them. A row that is never
     * given a layover, for example, keeps null there, and classes in the same package can read the
     * fields directly.
     */
    String arrivalTime, carrier, carrierCode, carrierLogo, departureTime, destination, destinationName, flightNumber, layover, origin, originName, travelTime;
    /**
     * Ints default to 0, so a row built without setViewType has viewType 0 and falls into the
     * layover case; availableSeats and numberOfStop likewise read 0 until set.
     */
    int availableSeats, numberOfStop, viewType;
    boolean isRefundable;

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setAvailableSeats(int availableSeats) {
        this.availableSeats = availableSeats;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public void setCarrierLogo(String carrierLogo) {
        this.carrierLogo = carrierLogo;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setLayover(String layover) {
        this.layover = layover;
    }

    public void setNumberOfStop(int numberOfStop) {
        this.numberOfStop = numberOfStop;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    /**
     * The setter drops the "is" prefix while the field keeps it; the flag stays false unless this
     * is called with true.
     */
    public void setRefundable(boolean refundable) {
        isRefundable = refundable;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
