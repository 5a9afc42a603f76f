/*
 * Stores one flight deal's route, airline, image, travel date and lowest price; only from, to,
 * image and lowestPrice have getters, while airline, fromID, toID and travelDate are set here and
 * reached only as package-private fields.
 */
package com.dordevo.whitelabel.AdapterAndItems;

/**
 * One flight top deal from Whitelabel/GetTopDeal ("flights" array).
 */
public class HomeFlightTopDeal_Items {

    String airline, from, fromID, image, to, toID, travelDate;
    /**
     * The only numeric field; it reads 0.0 until set, while the string fields read null.
     */
    double lowestPrice;

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToID(String toID) {
        this.toID = toID;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }
}
