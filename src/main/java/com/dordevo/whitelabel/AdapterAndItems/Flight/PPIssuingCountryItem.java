package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One country of the GetMultipleList "passportIssueCounty" array {countryCode, countryName}.
 */
public class PPIssuingCountryItem {

    String code, name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
