/*
 * Pairs a String ID with a String NAME in a mutable holder whose fields start as null.
 */
package com.soldanor.customobjects;

public class ShareListObject {
    String ID;
    String NAME;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
