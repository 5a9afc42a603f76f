package com.dordevo.whitelabel.AdapterAndItems;

/**
 * One sub-user of the agent, from the GetMultipleList "agentUser" array {id, fname, mname, lname}.
 */
public class AgentUserItems {

    String fName, id, lName, mName;

    public void setfName(String fName) {
        this.fName = fName;
    }

    /**
     * First, middle and last name joined by single spaces; an empty or missing middle name is
     * left out, so "Ravi", "", "Kumar" gives "Ravi Kumar".
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        for (String part : new String[]{fName, mName, lName}) {
            if (part != null && !part.trim().isEmpty()) {
                if (fullName.length() > 0)
                    fullName.append(" ");
                fullName.append(part.trim());
            }
        }
        return fullName.toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
