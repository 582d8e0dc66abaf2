/*
 * Holds one lead's company, first and last name, numeric lead ID and email, each stored and
 * returned exactly as given, with no checks or conversion.
 */
package com.soldanor.customobjects;

public class LeadObject {
    private String Company;
    private String FirstName;
    private String LastName;
    /**
     * An int, so it reads 0 until setLeadID is called, while the String fields start as null.
     */
    private int LeadID;
    private String Email;

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public int getLeadID() {
        return LeadID;
    }

    public void setLeadID(int LeadID) {
        this.LeadID = LeadID;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }
}
