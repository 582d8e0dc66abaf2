/*
 * Holds one note's text, the assigned person's name, a numeric note ID and an assigned employee
 * ID, with plain setters and getters and no validation.
 */
package com.soldanor.customobjects;

public class NotesObject {
    private String Note;
    private String AssignedName;
    /**
     * Both IDs are ints and default to 0 until set.
     */
    private int NOTEID;
    private int ASSIGNEMPLOYEEID;

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getAssignedName() {
        return AssignedName;
    }

    public void setAssignedName(String AssignedName) {
        this.AssignedName = AssignedName;
    }

    public int getNOTEID() {
        return NOTEID;
    }

    public void setNOTEID(int NOTEID) {
        this.NOTEID = NOTEID;
    }

    public void setASSIGNEMPLOYEEID(int ASSIGNEMPLOYEEID) {
        this.ASSIGNEMPLOYEEID = ASSIGNEMPLOYEEID;
    }
}
