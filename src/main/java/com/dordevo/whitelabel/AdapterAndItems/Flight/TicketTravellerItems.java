/*
 * Carries one traveller's ticket data as nine strings set one at a time; only name and
 * ticketNumber have getters, and the other fields are reached only as package-private fields.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One traveller of a ticket ("passengers" array).
 */
public class TicketTravellerItems {

    /**
     * Baggage and meal allowances are kept as text, not numbers, and each field is null until its
     * setter runs.
     */
    String cabinBaggage, checkInBaggage, extraBaggage, extraBaggageR, extraMeal, extraMealR, name, ticketNumber, type;

    public void setCabinBaggage(String cabinBaggage) {
        this.cabinBaggage = cabinBaggage;
    }

    public void setCheckInBaggage(String checkInBaggage) {
        this.checkInBaggage = checkInBaggage;
    }

    public void setExtraBaggage(String extraBaggage) {
        this.extraBaggage = extraBaggage;
    }

    public void setExtraBaggageR(String extraBaggageR) {
        this.extraBaggageR = extraBaggageR;
    }

    public void setExtraMeal(String extraMeal) {
        this.extraMeal = extraMeal;
    }

    public void setExtraMealR(String extraMealR) {
        this.extraMealR = extraMealR;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
