/*
 * Holds one bookable room's data as mutable fields with plain getters and setters, none of which
 * check or convert values. HotelRoomAdapter reads the name, meal type, net total, original price,
 * essential information, free-cancellation text and cancellation condition for display. It also
 * writes isSelected to keep a single chosen room across the list it shares.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

public class HotelRoomItems {
    /**
     * isSelected starts false and is the only flag HotelRoomAdapter writes; isDiscountApply
     * decides whether the original price is shown.
     */
    boolean  isBedSharing, isSelected = false, isDiscountApply;
    /**
     * Strings stay null until set. freeCancellationText and FreeCancellationCondition are separate
     * fields with separate accessors, and the adapter's policy dialog reads freeCancellationText
     * and cancellationCondition.
     */
    String roomId, roomName, essentialInformation, mealType, freeCancellationText, cancellationCondition, planCode, otherCancellationCondition, FreeCancellationCondition;
    /**
     * Amounts are stored as given, with no currency or rate attached; the adapter formats
     * nettTotal and originalPrice directly.
     */
    double nettTotal, agentPurchasePrice, agentMarkup, agentMarkupTax, originalPrice;

    /**
     * Controls the free-cancellation badge in the room row, whether or not any free-cancellation
     * text is present.
     */
    boolean isFreeCancellation;
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isBedSharing() {
        return isBedSharing;
    }

    public void setBedSharing(boolean bedSharing) {
        isBedSharing = bedSharing;
    }

    public boolean isDiscountApply() {
        return isDiscountApply;
    }

    public void setDiscountApply(boolean discountApply) {
        isDiscountApply = discountApply;
    }

    public double getAgentPurchasePrice() {
        return agentPurchasePrice;
    }

    public void setAgentPurchasePrice(double agentPurchasePrice) {
        this.agentPurchasePrice = agentPurchasePrice;
    }

    public double getAgentMarkup() {
        return agentMarkup;
    }

    public void setAgentMarkup(double agentMarkup) {
        this.agentMarkup = agentMarkup;
    }

    public double getAgentMarkupTax() {
        return agentMarkupTax;
    }

    public void setAgentMarkupTax(double agentMarkupTax) {
        this.agentMarkupTax = agentMarkupTax;
    }

    public double getNettTotal() {
        return nettTotal;
    }

    public void setNettTotal(double nettTotal) {
        this.nettTotal = nettTotal;
    }


    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getEssentialInformation() {
        return essentialInformation;
    }

    public void setEssentialInformation(String essentialInformation) {
        this.essentialInformation = essentialInformation;
    }

    public String getFreeCancellationText() {
        return freeCancellationText;
    }

    public void setFreeCancellationText(String freeCancellationText) {
        this.freeCancellationText = freeCancellationText;
    }

    public String getCancellationCondition() {
        return cancellationCondition;
    }

    public void setCancellationCondition(String cancellationCondition) {
        this.cancellationCondition = cancellationCondition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writing true on one item does not clear the others; the adapter clears every item before
     * selecting one.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isFreeCancellation() {
        return isFreeCancellation;
    }

    public void setFreeCancellation(boolean freeCancellation) {
        isFreeCancellation = freeCancellation;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getOtherCancellationCondition() {
        return otherCancellationCondition;
    }

    public void setOtherCancellationCondition(String otherCancellationCondition) {
        this.otherCancellationCondition = otherCancellationCondition;
    }

    public String getFreeCancellationCondition() {
        return FreeCancellationCondition;
    }

    /**
     * Sets the capitalised field, not freeCancellationText.
     */
    public void setFreeCancellationCondition(String freeCancellationCondition) {
        FreeCancellationCondition = freeCancellationCondition;
    }
}
