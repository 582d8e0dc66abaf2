/*
 * Robolectric tests of the lead screens, each driving the real activities against the test server
 * that AppTest provides (through the server field) and checking both the views and the records the
 * server ends up holding. main signs in, runs both download services synchronously and sets up the
 * main screen, so every later step starts with the lists already fetched. leads, openDetails and
 * leadsList each build on the screen the previous step returned, so a test walks list, details,
 * form or quick menu in that order. Activities a screen starts are not launched by Robolectric
 * itself; Screens.follow, TasksTest.follow and leadsList build them from the started intent.
 * ActivityController handles are kept wherever a test must later pause and resume a screen to make
 * it reload.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import com.soldanor.fragments.LeadFragment;
import com.soldanor.fragments.OpportunityFragment;
import com.soldanor.service.DownloadDynamicDataService;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.teamconnector.AddNewLeadsActivity;
import com.soldanor.teamconnector.AddNewOpportunityActivity;
import com.soldanor.teamconnector.AddNewTaskActivity;
import com.soldanor.teamconnector.LeadDetailsActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.OpportunityDetailsActivity;
import com.soldanor.teamconnector.QuickeditLeadActivity;
import com.soldanor.teamconnector.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Leads: list and search, details, add and edit, delete, quick lead. */
public class LeadsTest extends AppTest {

    /** Spinners tell their listener of a new selection after layout, as on a device. */
    @Before
    public void realSpinners() {
        // Set before each test so every spinner built in it reports selections the way the
        // cascading country, state and city spinners rely on.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clears the property after each test so classes run later see Robolectric's default spinner
     * behaviour again.
     */
    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The signed-in employee's main screen, with the lists the log-in downloads, kept to pause and resume it. */
    static ActivityController<MasterActivity> main(AppTest test) {
        // The order matters: the session must exist before the services download, and both
        // downloads must finish before setup, since handleIntent runs each service's work directly
        // on the test thread.
        test.signedIn();
        Robolectric.buildIntentService(DownloadStaticDataService.class).handleIntent();
        Robolectric.buildIntentService(DownloadDynamicDataService.class).handleIntent();
        // setup takes the activity through create, start and resume, so its views and fragments
        // exist on return.
        return Robolectric.buildActivity(MasterActivity.class).setup();
    }

    /**
     * For tests that never pause the main screen, only the activity is needed.
     */
    static MasterActivity master(AppTest test) {
        return main(test).get();
    }

    /**
     * Opens the leads tab and returns its fragment once its list holds at least one lead.
     */
    static LeadFragment leads(MasterActivity master) {
        click(master, R.id.leadBar);
        // Fragment transactions run later on the main looper, so the tab's fragment may not be
        // findable by its tag until this idle has let the transaction run.
        Screens.idleFor(500);
        LeadFragment f = (LeadFragment) master.getSupportFragmentManager().findFragmentByTag("leads");
        Screens.waitFor(() -> !f.allleads.isEmpty(), "the leads");
        return f;
    }

    /**
     * Lead names as "first last", one for each row the adapter reports, read from the fragment's
     * list in the same order.
     */
    private static List<String> names(LeadFragment f) {
        List<String> out = new ArrayList<>();
        // The loop is bounded by the adapter's count but reads allleads, so the adapter must never
        // report more rows than allleads holds.
        for (int i = 0; i < f.adapter.getCount(); i++)
            out.add(f.allleads.get(i).getFirstName() + " " + f.allleads.get(i).getLastName());
        return out;
    }

    /** Clicks the view showing this text (the views bound by android:onClick). */
    static void clickText(Activity screen, String text) {
        // findViewsWithText matches the text ignoring case and fills the list in traversal order,
        // so the first match is clicked; with no match, get(0) throws and the test fails there.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Screens.idle();
    }

    /**
     * Checks the lists against the seeded data: all three leads show first, the open filter leaves
     * two, and the surname search leaves one.
     */
    @Test
    public void listsRecentAndOpenLeadsAndSearches() {
        MasterActivity master = master(this);
        LeadFragment f = leads(master);
        assertEquals(3, f.allleads.size());
        click(master, R.id.openleads_bar);
        Screens.waitFor(() -> f.allleads.size() == 2, "the open leads");
        assertFalse(names(f).contains("Lisa Park"));
        EditText search = master.findViewById(R.id.commonsearch);
        search.setText("oduya");
        // The search runs from the keyboard's search action, not from each typed letter, so the
        // text alone changes nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> f.allleads.size() == 1, "the search");
        assertEquals("Ken Oduya", names(f).get(0));
    }

    /** Taps the lead's row in the list and opens its details, kept to pause and resume them. */
    private static ActivityController<LeadDetailsActivity> openDetails(MasterActivity master, LeadFragment f, String name) {
        // Item clicks go to ListView positions that run one past the lead's index in allleads, so
        // the lead at index 2 is clicked at position 3.
        ListView list = f.getView().findViewById(R.id.contact_listview);
        shadowOf(list).performItemClick(names(f).indexOf(name) + 1);
        // TasksTest.follow hands back a controller rather than the activity, so callers can pause
        // and resume the details later.
        ActivityController<LeadDetailsActivity> d = TasksTest.follow(master, LeadDetailsActivity.class);
        // Waits on the screen's texts because the details arrive from the server after the
        // activity is built.
        Screens.waitFor(() -> Screens.texts(d.get()).contains(name), "the lead details");
        return d;
    }

    static LeadDetailsActivity details(MasterActivity master, LeadFragment f, String name) {
        return openDetails(master, f, name).get();
    }

    /**
     * The second item of the details' edit menu deletes: the server's three leads drop to two and
     * the details close.
     */
    @Test
    public void detailsCallMailAndDelete() throws Exception {
        MasterActivity master = master(this);
        LeadDetailsActivity d = details(master, leads(master), "Olivia Grant");
        Screens.show(d, "lead-details");
        assertTrue(Screens.texts(d).contains("Grant Logistics"));
        clickText(d, "Call Now");
        assertEquals("tel:213-555-0175", shadowOf(d).getNextStartedActivity().getData().toString());
        // The mail button's started intent carries the mail intent inside EXTRA_INTENT, so the
        // address is read from that inner intent.
        click(d, R.id.Email_LeadDetailsActivity);
        Intent mail = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("olivia@grantlogistics.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(d, R.id.EditImage_LeadDetailsActivity);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        expectToast("Lead deleted successfully");
        assertTrue(d.isFinishing());
        assertEquals(2, server.records("leads").length());
    }

    /** The phone's address book, as the contact picker's result points into it. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returning true tells the system the provider is ready to answer queries.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Serves one contact by URI path: phones gives two numbers (mobile first, then work),
         * emails gives one address, and any other path gives the contact row with its display name
         * and has_phone_number set to "1". Every row carries id 7, the same id as the contact URI
         * the picker returns. data1 holds the number or address, data2 its type, and unused
         * columns stay empty.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number", "data1", "data2"});
            if (uri.getPath().endsWith("phones")) {
                c.addRow(new Object[]{7, "", "", "512-555-0100", Phone.TYPE_MOBILE});
                c.addRow(new Object[]{7, "", "", "512-555-0199", Phone.TYPE_WORK});
            } else if (uri.getPath().endsWith("emails")) c.addRow(new Object[]{7, "", "", "rosa@vega.test", 0});
            else c.addRow(new Object[]{7, "Rosa Maria Vega", "1", "", 0});
            return c;
        }

        /**
         * The provider only answers queries: no type is given, and inserts, deletes and updates
         * change nothing.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Opens the add form from the leads tab's add button, which first makes the tab the one shown.
     */
    private AddNewLeadsActivity addNew(MasterActivity master) {
        leads(master).getView().findViewById(R.id.addNew).performClick();
        return Screens.follow(master, AddNewLeadsActivity.class);
    }

    @Test
    public void addsALeadPrefilledFromAPhoneContact() throws Exception {
        // Registering under the contacts authority makes the form's content resolver queries reach
        // PhoneContacts.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        AddNewLeadsActivity add = addNew(master(this));
        click(add, R.id.iv_search_contact);
        // The picker is never shown; the test only checks the intent and then delivers the contact
        // URI as the result by hand.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        type(add, R.id.CompanyName_AddNewLead, "Vega Roofing");
        Spinner city = add.findViewById(R.id.CitySpinner_AddNewLeadActivity);
        // Three cities mean the form has already filled its country, state and city spinners with
        // its defaults.
        Screens.waitFor(() -> city.getCount() == 3, "Texas's cities");
        ((Spinner) add.findViewById(R.id.CountrySpinner_AddNewLeadActivity)).setSelection(0); // no country: no state, no city
        Screens.waitFor(() -> city.getCount() == 1, "no cities");
        Screens.show(add, "lead-add");
        click(add, R.id.save);
        expectToast("Lead Information Saved");
        assertTrue(add.isFinishing());
        // Index 3 is the new record, after the three seeded leads. The three-word display name is
        // split at its first space: first word to FirstName, the other two to LastName. The mobile
        // number goes to Phone, the work number to Phone2. Website and owner 1 are the values the
        // form saves on its own, and no country leaves state and city at 0.
        JSONObject lead = server.records("leads").getJSONObject(3);
        assertEquals("Rosa|Maria Vega|512-555-0100|512-555-0199|rosa@vega.test|Vega Roofing|Website|1|0|0", String.join("|",
                lead.getString("FirstName"), lead.getString("LastName"), lead.getString("Phone"), lead.getString("Phone2"),
                lead.getString("Email"), lead.getString("Company"), lead.getString("LeadSourceName"), lead.getString("OwnerID"),
                lead.getString("StateID"), lead.getString("CityID")));
    }

    @Test
    public void editsALeadFromItsDetails() throws Exception {
        ActivityController<MasterActivity> main = main(this);
        LeadFragment f = leads(main.get());
        ActivityController<LeadDetailsActivity> shown = openDetails(main.get(), f, "Olivia Grant");
        LeadDetailsActivity d = shown.get();
        click(d, R.id.EditImage_LeadDetailsActivity);
        // The edit menu's first item opens the form with this lead loaded.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AddNewLeadsActivity edit = Screens.follow(d, AddNewLeadsActivity.class);
        EditText job = edit.findViewById(R.id.DesignationName_AddNewLead);
        Screens.waitFor(() -> job.getText().toString().equals("Fleet Manager"), "the lead in the form");
        Spinner state = edit.findViewById(R.id.StateSpinner_AddNewLeadActivity), city = edit.findViewById(R.id.CitySpinner_AddNewLeadActivity);
        // The save must wait until the lead's state is selected and its cities are loaded;
        // otherwise the saved state and city would not be the lead's own.
        Screens.waitFor(() -> "California".equals(state.getSelectedItem()) && city.getCount() > 0, "the lead's state and cities");
        job.setText("Operations Director");
        type(edit, R.id.CompanyName_AddNewLead, "Grant Freight");
        click(edit, R.id.save);
        expectToast("Lead Information Saved");
        // An edit changes the lead in place, so its record stays at index 0 and only the typed
        // fields change; the other fields keep the lead's stored values.
        JSONObject lead = server.records("leads").getJSONObject(0);
        assertEquals("Operations Director|Miss|Acquired|Trade Show|2|2|5", String.join("|", lead.getString("JobTitle"),
                lead.getString("Title"), lead.getString("Rank"), lead.getString("LeadSourceName"), lead.getString("LeadCategoryID"),
                lead.getString("StateID"), lead.getString("CityID")));
        shown.pause().resume(); // the form closes: the details show the edit
        Screens.waitFor(() -> Screens.texts(d).contains("Grant Freight"), "the edited details");
        click(d, R.id.quickedit);
        // Paused by hand because the quick menu now covers the details.
        shown.pause();
        server.hold(); // on a slow network her opportunities show once
        MasterActivity list = leadsList(Screens.follow(d, QuickeditLeadActivity.class), "Opportunities").get();
        // Lets the held requests queue up while the list is shown, so that the release below
        // answers them all at once.
        Screens.idleFor(200);
        server.release();
        // The list's loading footer is gone once its downloads are done; exactly one opportunity
        // then shows, not one for each answered request.
        Screens.waitFor(() -> ((ListView) list.findViewById(R.id.opportunity_listview)).getFooterViewsCount() == 0, "her opportunities");
        assertEquals(1, ((OpportunityFragment) list.getSupportFragmentManager().findFragmentByTag("opportunity")).allopportunities.size());
        shown.resume();
        click(d, R.id.goback);
        main.pause().resume(); // and Back shows it in the list
        Screens.waitFor(() -> f.allleads.stream().anyMatch(l -> l.getCompany().equals("Grant Freight")), "the edited lead");
    }

    /** On a slow network the default country's states come before the lead: the form still shows its state and city. */
    @Test
    public void editFormWhenTheStatesComeBeforeTheLead() {
        // server.hold with a request name, as used here, keeps back the lead's details while other
        // requests are still answered.
        MasterActivity master = master(this);
        LeadDetailsActivity d = openDetails(master, leads(master), "Olivia Grant").get();
        click(d, R.id.EditImage_LeadDetailsActivity);
        server.hold("LEADDETAILS");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AddNewLeadsActivity edit = Screens.follow(d, AddNewLeadsActivity.class);
        Spinner state = edit.findViewById(R.id.StateSpinner_AddNewLeadActivity), city = edit.findViewById(R.id.CitySpinner_AddNewLeadActivity);
        // Three cities show the form's default country and state loaded before the lead has
        // arrived.
        Screens.waitFor(() -> city.getCount() == 3, "Texas's cities");
        server.release();
        // Once released, the lead's details must move both spinners from the defaults to its own
        // state and city.
        Screens.waitFor(() -> "California".equals(state.getSelectedItem()) && "Los Angeles".equals(city.getSelectedItem()), "the lead's state and city");
    }

    /**
     * The quick menu's Opportunities list stays open under the details and the form, then must
     * show the renamed opportunity after Back.
     */
    @Test
    public void anOpportunityEditedFromALeadsListShowsThere() throws Exception {
        MasterActivity master = master(this);
        LeadDetailsActivity olivia = details(master, leads(master), "Olivia Grant");
        click(olivia, R.id.quickedit);
        ActivityController<MasterActivity> list = leadsList(Screens.follow(olivia, QuickeditLeadActivity.class), "Opportunities");
        OpportunityFragment f = (OpportunityFragment) list.get().getSupportFragmentManager().findFragmentByTag("opportunity");
        Screens.idleFor(200); // the list loads shortly after it is shown
        Screens.waitFor(() -> f.allopportunities.size() == 1, "the lead's opportunities");
        // Position 1 is the first opportunity, by the same one-past offset as in the leads list.
        shadowOf((ListView) f.getView().findViewById(R.id.opportunity_listview)).performItemClick(1);
        ActivityController<OpportunityDetailsActivity> shown = TasksTest.follow(list.get(), OpportunityDetailsActivity.class);
        OpportunityDetailsActivity d = shown.get();
        Screens.waitFor(() -> Screens.texts(d).contains("Grant Logistics fleet tools"), "the opportunity details");
        click(d, R.id.EditImage_OppurDetailsActivity);
        // Item 0 of the opportunity's edit menu opens its form, as with leads.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AddNewOpportunityActivity edit = Screens.follow(d, AddNewOpportunityActivity.class);
        EditText name = edit.findViewById(R.id.OpportunityName_AddNewOpportunityActivity);
        Screens.waitFor(() -> name.getText().toString().equals("Grant Logistics fleet tools"), "the opportunity in the form");
        name.setText("Grant Logistics fleet vans");
        click(edit, R.id.save);
        expectToast("Opportunity Information Saved");
        shown.pause().resume(); // the form closes: the details show the edit
        Screens.waitFor(() -> Screens.texts(d).contains("Grant Logistics fleet vans"), "the edited details");
        click(d, R.id.goback);
        list.pause().resume(); // and Back shows it in the lead's list
        Screens.waitFor(() -> f.allopportunities.stream().anyMatch(o -> o.getName().equals("Grant Logistics fleet vans")), "the edited opportunity");
    }

    @Test
    public void quickAddsALeadFromTheSideMenu() {
        MasterActivity master = master(this);
        // The quick lead form opens inside the main screen, so its fields and save button are
        // looked up there.
        click(master, R.id.quick_leadBar);
        type(master, R.id.FirstName_AddNewLead, "Sam");
        type(master, R.id.LastName_AddNewLead, "Hill");
        type(master, R.id.Phone1EditText_AddNewLead, "512-555-0123");
        click(master, R.id.fragment_save_text);
        expectToast("Lead Information Saved");
        // The leads list is looked up by the same tag the leads tab uses.
        LeadFragment f = (LeadFragment) master.getSupportFragmentManager().findFragmentByTag("leads");
        Screens.idleFor(500);
        Screens.waitFor(() -> names(f).contains("Sam Hill"), "the lead list");
    }

    /**
     * LastName is required: the form stays open, shows the message and sends nothing, so the
     * server still has three leads.
     */
    @Test
    public void aLeadWithoutLastNameIsRefused() throws Exception {
        AddNewLeadsActivity add = addNew(master(this));
        type(add, R.id.FirstName_AddNewLead, "Sam");
        type(add, R.id.Phone1EditText_AddNewLead, "512-555-0123");
        click(add, R.id.save);
        expectToast("Please enter LastName");
        assertFalse(add.isFinishing());
        assertEquals(3, server.records("leads").length());
    }

    /** The lead quick menu's list (Tasks, Notes...), left open under the screens it starts. */
    private static ActivityController<MasterActivity> leadsList(QuickeditLeadActivity menu, String entry) {
        // Opens a quick menu entry by its text; the same menu can open several entries one after
        // another.
        clickText(menu, entry);
        // The list is built from the intent the menu started, and set up only now, as Robolectric
        // does not launch it by itself.
        return Robolectric.buildActivity(MasterActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    @Test
    public void aTaskAndANoteAddedFromALeadsListsShowThere() throws Exception {
        MasterActivity master = master(this);
        LeadDetailsActivity olivia = details(master, leads(master), "Olivia Grant");
        click(olivia, R.id.quickedit);
        QuickeditLeadActivity menu = Screens.follow(olivia, QuickeditLeadActivity.class);
        // The Tasks list comes from the lead's quick menu, and the task and note added in it must
        // show in those lists.
        ActivityController<MasterActivity> tasks = leadsList(menu, "Tasks");
        click(tasks.get(), R.id.addNew);
        AddNewTaskActivity task = Screens.follow(tasks.get(), AddNewTaskActivity.class);
        type(task, R.id.task_title, "Send the fleet catalogue");
        TasksTest.pick(task, R.id.DueDate_AddNewAppointment, 0, 0);
        TasksTest.pick(task, R.id.DueDateTime_AddNewAppointment, 9, 30);
        TasksTest.pick(task, R.id.CompletionDate_AddNewAppointment, 0, 0);
        type(task, R.id.task_notes, "Trucks and vans");
        // Saves only after the assignee spinner has been filled from the server.
        Screens.waitFor(() -> ((Spinner) task.findViewById(R.id.AssignTo_AddNewAppointment)).getCount() > 0, "the assignees");
        click(task, R.id.save);
        expectToast("New Task Added !");
        // Pausing and resuming the list makes it reload, as it would when the task form closes.
        tasks.pause().resume();
        TasksTest.row(tasks.get(), R.id.contact_listview, "Send the fleet catalogue");

        // Opened from the same quick menu, still open under the Tasks list.
        ActivityController<MasterActivity> notes = leadsList(menu, "Notes");
        NotesTest.addNote(notes.get(), "Fleet size", "Olivia runs forty trucks.");
        notes.pause().resume();
        NotesTest.notes(notes.get(), "Olivia runs forty trucks.");
    }
}
