/*
 * Stores one hotel deal's city, image, travel date and lowest price; travelDate has a setter but
 * no getter.
 */
package com.dordevo.whitelabel.AdapterAndItems;

/**
 * One hotel top deal from Whitelabel/GetTopDeal ("hotels" array).
 */
public class HomeHotelTopDeal_Items {

    String city, image, travelDate;
    /**
     * Reads 0.0 until setLowestPrice runs, so an unset price and a zero price look the same.
     */
    double lowestPrice;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }
}
