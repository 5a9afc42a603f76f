package com.dordevo.whitelabel.AdapterAndItems.Hotel;

/**
 * One guest row of the hotel booking: the first adult row of a room also carries the room
 * (showRoomTitle), child rows ask for an age; groupId is the room's index.
 */
public class HotelRoomPaxItems {

    int adult, age, child, groupId, infant, maxAge, minAge;
    boolean isAskForAge, isRefundable, isSharingBed, isShowRoomTitle;
    String fName, freeCancellationCondition, lName, mealCode, mealInfo, otherCancellationCondition, planCode, roomId, roomName, title;
    double purchasePrice, roomPrice;

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isAskForAge() {
        return isAskForAge;
    }

    public void setAskForAge(boolean askForAge) {
        isAskForAge = askForAge;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getFreeCancellationCondition() {
        return freeCancellationCondition;
    }

    public void setFreeCancellationCondition(String freeCancellationCondition) {
        this.freeCancellationCondition = freeCancellationCondition;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getInfant() {
        return infant;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public String getMealCode() {
        return mealCode;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public String getMealInfo() {
        return mealInfo;
    }

    public void setMealInfo(String mealInfo) {
        this.mealInfo = mealInfo;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public String getOtherCancellationCondition() {
        return otherCancellationCondition;
    }

    public void setOtherCancellationCondition(String otherCancellationCondition) {
        this.otherCancellationCondition = otherCancellationCondition;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public boolean isRefundable() {
        return isRefundable;
    }

    public void setRefundable(boolean refundable) {
        isRefundable = refundable;
    }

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

    public double getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(double roomPrice) {
        this.roomPrice = roomPrice;
    }

    public boolean isSharingBed() {
        return isSharingBed;
    }

    public void setSharingBed(boolean sharingBed) {
        isSharingBed = sharingBed;
    }

    public boolean isShowRoomTitle() {
        return isShowRoomTitle;
    }

    public void setShowRoomTitle(boolean showRoomTitle) {
        isShowRoomTitle = showRoomTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
