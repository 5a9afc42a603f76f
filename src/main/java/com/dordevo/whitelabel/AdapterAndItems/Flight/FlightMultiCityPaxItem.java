package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One passenger of a multi-city booking, filled from FlightMultiCityPaxFormScreen. fName stays
 * null until the form is saved, which is how the booking screen finds missing passengers.
 */
public class FlightMultiCityPaxItem {

    /**
     * title is package-private because FlightMultiCityPaxAdapter reads it directly.
     */
    String age, dob, fName, lName, paxType, ppExprDate, ppIssuingCountry, ppIssuingCountryName, ppIssuingNationality, ppIssuingNationalityName, ppNumber, ssrDetail, title;
    int type;

    public void setAge(String age) {
        this.age = age;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getPaxType() {
        return paxType;
    }

    public void setPaxType(String paxType) {
        this.paxType = paxType;
    }

    public String getPpExprDate() {
        return ppExprDate;
    }

    public void setPpExprDate(String ppExprDate) {
        this.ppExprDate = ppExprDate;
    }

    public String getPpIssuingCountry() {
        return ppIssuingCountry;
    }

    public void setPpIssuingCountry(String ppIssuingCountry) {
        this.ppIssuingCountry = ppIssuingCountry;
    }

    public String getPpIssuingCountryName() {
        return ppIssuingCountryName;
    }

    public void setPpIssuingCountryName(String ppIssuingCountryName) {
        this.ppIssuingCountryName = ppIssuingCountryName;
    }

    public String getPpIssuingNationality() {
        return ppIssuingNationality;
    }

    public void setPpIssuingNationality(String ppIssuingNationality) {
        this.ppIssuingNationality = ppIssuingNationality;
    }

    public String getPpIssuingNationalityName() {
        return ppIssuingNationalityName;
    }

    public void setPpIssuingNationalityName(String ppIssuingNationalityName) {
        this.ppIssuingNationalityName = ppIssuingNationalityName;
    }

    public String getPpNumber() {
        return ppNumber;
    }

    public void setPpNumber(String ppNumber) {
        this.ppNumber = ppNumber;
    }

    public String getSsrDetail() {
        return ssrDetail;
    }

    public void setSsrDetail(String ssrDetail) {
        this.ssrDetail = ssrDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts the passenger with no meal or baggage chosen (empty ssrDetail); the pax form then
     * preselects the first option of each offer.
     */
    public void setAllMealBaggage() {
        this.ssrDetail = "";
    }
}
