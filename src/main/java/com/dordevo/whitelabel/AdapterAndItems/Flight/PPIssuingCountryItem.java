package com.dordevo.whitelabel.AdapterAndItems.Flight;

import java.util.ArrayList;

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

    /** The code of the country with this name in the list, or "" when none has it. */
    public static String getCodeForName(ArrayList<PPIssuingCountryItem> list, String name) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getName().equals(name)) {
                return list.get(k).getCode();
            }
        }
        return "";
    }
}
