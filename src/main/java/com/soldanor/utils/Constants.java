package com.soldanor.utils;

import android.os.Environment;

/**
 * App-wide constants and the few mutable globals the screens share. The cache files of the
 * download services live under CRM_FILE_PATH; attachments made on a visit under CRM_UPLOAD_PATH.
 */
public class Constants {

    /** Security token of the company the user works in; set at login or company choice. */
    public static String TOKEN = "";
    public static String SELECTEDCOMPANY = "";

    /** True while the screens are opened from inside one customer's section. */
    public static boolean isCustomerSection = false;
    /** Set by an edit screen after a save, so the details screen reloads on resume. */
    public static boolean isSaveClicked = false;

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TeamConnector/";
    /** Directories; callers append a file name and create them with mkdirs. */
    public static final String CRM_FILE_PATH = ROOT + "Files/";
    public static final String CRM_UPLOAD_PATH = ROOT + "Upload/";

    public static final String CountryListFilePath = CRM_FILE_PATH + "countrylist.json";
    public static final String LeadSourceFilePath = CRM_FILE_PATH + "leadsource.json";
    public static final String NotesListFilePath = CRM_FILE_PATH + "noteslist.json";
    public static final String OpportunityFilePath = CRM_FILE_PATH + "opportunity.json";
    public static final String ShareListFilePath = CRM_FILE_PATH + "sharelist.json";

    /** Opportunity stages; the server gets the name and the 1-based index. Index 9 is "Closed Loss". */
    public static final String[] STAGE_LIST = {"Prospecting", "Qualification", "Needs Analysis",
            "Value Proposition", "Id. Decision Makers", "Perception Analysis", "Proposal/Price Quote",
            "Negotiation/Review", "Closed Won", "Closed Loss"};
    /** Opportunity type, sent 1-based. */
    public static final String[] OPPORTUNITY_TYPE = {"New Business", "Existing Business"};
    /** Related-to type of a task: the position is the relation type, 0 = none, 1 = contact, 2 = lead. */
    public static final String[] RELATED_TYPE = {"Self", "Contact", "Lead", "Opportunity"};
    public static final String[] RELATED_TYPE_APPOINTMENT = {"None", "Contact", "Lead"};
    /** Task status, 1-based on the server: 1 open, 3 completed. */
    public static final String[] TASK_STATUS_TYPE = {"Open", "In Progress", "Completed"};

    public static final String[] TEXTLIST = {"None"};
    public static final String[] NUMLIST = {"5", "10", "15", "30", "60"};

    /** Reminder choices; position + 1 is the number of minutes sent to the server. */
    public static String[] getReminderMinutes() {
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = (i + 1) + (i == 0 ? " minute" : " minutes");
        }
        return minutes;
    }
}
