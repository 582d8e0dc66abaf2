/*
 * Holds one opportunity's name, lead, numeric ID and owner name, stored as given through plain
 * setters and getters.
 */
package com.soldanor.customobjects;

public class OpportunityObject {
    private String Name;
    /**
     * A plain String, not a LeadObject, so no lead fields are reachable from here.
     */
    private String Lead;
    private int OpportunityID;
    private String Owner_name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLead() {
        return Lead;
    }

    public void setLead(String Lead) {
        this.Lead = Lead;
    }

    public int getOpportunityID() {
        return OpportunityID;
    }

    public void setOpportunityID(int OpportunityID) {
        this.OpportunityID = OpportunityID;
    }

    public void setOwner_name(String Owner_name) {
        this.Owner_name = Owner_name;
    }
}
