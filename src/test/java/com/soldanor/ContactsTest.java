/*
 * Exercises the contact screens through Robolectric against the BackendServer that AppTest starts.
 * Most tests sign in, build MasterActivity with a controller kept in master, and open the contact
 * list; details then reaches a contact by replaying the intent that the list click started. Checks
 * read both what the screens show (rows, Screens.texts, toasts, started intents) and what the
 * server stored or was sent (records, posts). Forms that need country, state and city lists call
 * formLists first. backToList's pause and resume precedes each check that the list has changed
 * after another screen.
 */
package com.soldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.soldanor.customobjects.ContactObject;
import com.soldanor.fragments.LeadFragment;
import com.soldanor.service.DownloadDynamicDataService;
import com.soldanor.teamconnector.AddNewContactActivity;
import com.soldanor.teamconnector.ContactDetailsActivity;
import com.soldanor.teamconnector.GMapActivity;
import com.soldanor.teamconnector.LeadDetailsActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.QuickeditLeadActivity;
import com.soldanor.teamconnector.R;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Contacts: list, search, view, add, edit, delete, and a contact's related records. */
public class ContactsTest extends AppTest {
    /**
     * Set only by contacts(). backToList and details read it, so they work only in tests that
     * opened the list through contacts(), not through Screens.open.
     */
    private ActivityController<MasterActivity> master;

    /** Spinners report a selection as a device does: on layout, and only when it changes. */
    @Before
    public void realSpinners() {
        // Set before the test builds any activity, and cleared after it, so the setting does not
        // carry over to other test classes run in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void legacySpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Signed in, on the main screen, the contact list opened from the side menu. */
    private MasterActivity contacts() throws Exception {
        signedIn();
        // setup() takes MasterActivity through create, start and resume before the side-menu
        // click.
        master = Robolectric.buildActivity(MasterActivity.class).setup();
        click(master.get(), R.id.contactbar);
        return loaded(master.get());
    }

    private static MasterActivity loaded(MasterActivity m) {
        // Lets half a second pass first so delayed work on the list can run, then polls until at
        // least one contact row is there.
        Screens.idleFor(500);
        Screens.waitFor(() -> !rows(m).isEmpty(), "the contacts");
        return m;
    }

    private static List<String> rows(MasterActivity m) {
        ListView list = m.findViewById(R.id.contact_listview);
        List<String> out = new ArrayList<>();
        // Only ContactObject entries count, so any other entry, such as a header or footer view,
        // is skipped and index 0 is the first contact. A name is the first and last name joined by
        // one space.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof ContactObject) {
                ContactObject c = (ContactObject) list.getAdapter().getItem(i);
                out.add(c.getFirstName() + " " + c.getLastName());
            }
        return out;
    }

    /** Back on the list, as when the user leaves the screen it opened. */
    private void backToList() {
        master.pause().resume();
    }

    private ActivityController<ContactDetailsActivity> details(int row) {
        // The list's position 0 is not a contact row, so the click goes to row + 1: details(0)
        // clicks position 1 and opens the first contact, Dana Whitfield.
        shadowOf((ListView) master.get().findViewById(R.id.contact_listview)).performItemClick(row + 1);
        // getNextStartedActivity takes the intent the click recorded, and building the details
        // screen from it passes on the same extras the app sent.
        ActivityController<ContactDetailsActivity> details = Robolectric.buildActivity(ContactDetailsActivity.class,
                shadowOf(master.get()).getNextStartedActivity()).setup();
        // The fax_phone1 view exists only once the details layout has been filled in.
        Screens.waitFor(() -> details.get().findViewById(R.id.fax_phone1) != null, "the details");
        return details;
    }

    /** The forms' lists, as the log-in and the contact list leave them (Robolectric only records started services). */
    private static void formLists() throws Exception {
        // The download service is started here by hand. The loop then takes every recorded start
        // off the queue, including any the handlers make while it runs, and runs each to
        // completion on this thread. Each must be an IntentService subclass that declares
        // onHandleIntent itself, because getDeclaredMethod does not search superclasses; otherwise
        // the cast or the lookup throws.
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), DownloadDynamicDataService.class));
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends IntentService> c = Class.forName(i.getComponent().getClassName()).asSubclass(IntentService.class);
            Method run = c.getDeclaredMethod("onHandleIntent", Intent.class);
            run.setAccessible(true);
            run.invoke(Robolectric.buildService(c, i).create().get(), i);
        }
    }

    private static void clickText(Activity screen, String text) {
        // Clicks every touchable TextView whose text equals the given one exactly, not only the
        // first. contentEquals compares a CharSequence, such as styled text, by its characters.
        for (View v : screen.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        Screens.idle();
    }

    /**
     * Looks through the server's stored contacts for an exact LastName and returns the first
     * match. It returns null when none matches, as after a delete or a refused save.
     */
    private JSONObject contact(String lastName) throws Exception {
        for (int i = 0; i < server.records("contacts").length(); i++)
            if (server.records("contacts").getJSONObject(i).getString("LastName").equals(lastName))
                return server.records("contacts").getJSONObject(i);
        return null;
    }

    @Test
    public void listsPagesAndSearchesContacts() throws Exception {
        // eight more contacts on the server, so the list has a second page
        for (int i = 0; i < 8; i++) {
            // Posts straight to the server's service page, without going through the app, so the
            // contacts exist before sign-in.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + domain + "/crmappservice.aspx").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("op=ADDCONTACT&userid=1&firstname=Zoe&lastname=Extra" + i).getBytes());
            c.getInputStream().close();
        }
        signedIn();
        MasterActivity m = Screens.open(MasterActivity.class);
        m.getWindow().getDecorView().findViewWithTag("contacts").performClick();
        Screens.idle();
        loaded(m);
        // Twelve contacts now exist: the four already on the server plus the eight added. The
        // first page holds ten and puts the last one added, Zoe Extra7, first.
        assertEquals(10, rows(m).size());
        assertEquals("Zoe Extra7", rows(m).get(0));

        ListView list = m.findViewById(R.id.contact_listview);
        // Selecting the last position scrolls to the end, which asks for the next page. The two
        // remaining contacts bring the rows to 12, with Tom Becker last.
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> rows(m).size() == 12, "the second page");
        assertEquals("Tom Becker", rows(m).get(11));

        // The other filter replaces the list: its first page again has ten rows, with Dana
        // Whitfield first.
        click(m, R.id.openleads_bar);
        Screens.waitFor(() -> rows(m).size() == 10, "my contacts");
        assertEquals("Dana Whitfield", rows(m).get(0));

        server.hold(); // on a slow network, a search made while the next page loads shows only what it found
        list.setSelection(list.getCount() - 1);
        // The loading footer appears once the page request is out and held by the server, before
        // the search is made.
        Screens.waitFor(() -> list.getFooterViewsCount() == 1, "the next page asked for");
        EditText search = m.findViewById(R.id.commonsearch);
        search.setText("ruiz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.release();
        // After both held replies are answered the footer goes away. The list must then hold only
        // the one match, with no page appended to it.
        Screens.waitFor(() -> list.getFooterViewsCount() == 0, "the replies");
        Screens.waitFor(() -> rows(m).size() == 1, "the search");
        assertEquals("Marco Ruiz", rows(m).get(0));
    }

    @Test
    public void viewsCallsMailsAndMapsAContact() throws Exception {
        contacts();
        ContactDetailsActivity details = details(0).get();
        Screens.show(details, "contact");
        // The header joins the company and the name with a hyphen.
        assertTrue(Screens.texts(details).contains("Whitfield Hardware-Dana Whitfield"));
        assertTrue(Screens.texts(details).contains("1200 Congress Ave"));

        click(details, R.id.Call_ContactDetailsActivity);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:512-555-0141", call.getDataString());

        click(details, R.id.Email_ContactDetailsActivity);
        // The mail action starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"dana@whitfield-hardware.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        clickText(details, "Show on map");
        GMapActivity map = Screens.follow(details, GMapActivity.class);
        // A one-element array lets the map callback hand the map back, since a lambda cannot
        // assign a local variable.
        GoogleMap[] shown = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> shown[0] = g);
        Screens.waitFor(() -> shown[0] != null && !shown[0].getMarkers().isEmpty(), "the marker");
        assertEquals(30.2672, shown[0].getMarkers().get(0).getPosition().latitude, 1e-4);
    }

    /** On a phone the contact's details scroll down to "Show on map". */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showOnMapScrollsIntoAPhoneWindow() throws Exception {
        contacts();
        ContactDetailsActivity details = details(0).get();
        ArrayList<View> found = new ArrayList<>();
        details.getWindow().getDecorView().findViewsWithText(found, "Show on map", View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws if no view shows that text, so the check also requires the entry to
        // exist.
        assertTrue(Screens.scrolledIntoWindow(found.get(0)));
    }

    private AddNewContactActivity addForm() throws Exception {
        contacts();
        // formLists runs before the form opens, so its country, state and city lists are already
        // there when it loads them.
        formLists();
        click(master.get(), R.id.addNew);
        return Screens.follow(master.get(), AddNewContactActivity.class);
    }

    @Test
    public void addsAContactWithItsAddresses() throws Exception {
        AddNewContactActivity add = addForm();
        Spinner state = add.findViewById(R.id.State_BillingAddr_AddNewContactsActivity);
        Spinner city = add.findViewById(R.id.City_BillingAddr_AddNewContactsActivity_spinner);
        // There are two entries, so position 1 is the only state after the first entry,
        // California. Selecting it must load that state's cities, with Los Angeles at position 1.
        Screens.waitFor(() -> state.getCount() == 2, "the states of the United States");
        state.setSelection(1);
        Screens.waitFor(() -> "Los Angeles".equals(city.getItemAtPosition(1)), "the cities of California");
        city.setSelection(1);
        Spinner otherCity = add.findViewById(R.id.City_OptionalAddr_AddNewContactsActivity_spinner);
        // The optional address starts on a state with three city entries. Clearing its country
        // must cut that to a single entry.
        Screens.waitFor(() -> otherCity.getCount() == 3, "Texas's cities");
        ((Spinner) add.findViewById(R.id.Country_OptionalAddr_AddNewContactsActivity)).setSelection(0); // no country: no state, no city
        Screens.waitFor(() -> otherCity.getCount() == 1, "no cities");
        type(add, R.id.FName_AddNewContactsActivity, "Nina");
        type(add, R.id.LName_AddNewContactsActivity, "Ortega");
        type(add, R.id.Company_AddNewContactsActivity, "Ortega Paints");
        type(add, R.id.Phone1EditText_AddNewContactsActivity, "213-555-0100");
        type(add, R.id.Street1Billing_AddNewContactsActivity, "7 Main St");
        // same_as_billing copies the billing address into shipping. The saved ShippingInfo checks
        // this below: same street and CityID 5.
        click(add, R.id.same_as_billing);
        Screens.show(add, "add-contact");
        click(add, R.id.save);
        expectToast("Contact Information Saved");
        assertTrue(add.isFinishing());

        JSONObject saved = contact("Ortega");
        // Los Angeles is stored as CityID 5, and the cleared optional address is saved with CityID
        // 0.
        assertEquals("5", saved.getJSONArray("BillingInfo").getJSONObject(0).getString("CityID"));
        assertEquals("7 Main St", saved.getJSONArray("ShippingInfo").getJSONObject(0).getString("Street1"));
        assertEquals("5", saved.getJSONArray("ShippingInfo").getJSONObject(0).getString("CityID"));
        assertEquals("0", saved.getJSONArray("OtherInfo").getJSONObject(0).getString("CityID"));
        backToList();
        Screens.waitFor(() -> rows(master.get()).contains("Nina Ortega"), "the new contact in the list");
    }

    @Test
    public void refusesAContactWithoutLastNameOrWithABadEmail() throws Exception {
        AddNewContactActivity add = addForm();
        type(add, R.id.FName_AddNewContactsActivity, "Nina");
        type(add, R.id.Email_AddNewContactsActivity, "nina@ortega.test");
        click(add, R.id.save);
        // The missing last name is reported first. The email here is valid, so the second save
        // tests only the email rule. The toast is read at once because click has already let the
        // looper run.
        assertEquals("Please enter LastName", ShadowToast.getTextOfLatestToast());
        type(add, R.id.LName_AddNewContactsActivity, "Ortega");
        type(add, R.id.Email_AddNewContactsActivity, "nina-at-ortega");
        click(add, R.id.save);
        assertEquals("Please enter Valid Email-Id", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Neither refused save may reach the server.
        assertNull(contact("Ortega"));
    }

    @Test
    public void editsAContactKeepingItsAddressThenDeletesIt() throws Exception {
        contacts();
        formLists();
        // Row 2 is Priya Natarajan. The edit icon's dialog offers edit at item 0 and delete at
        // item 1.
        ActivityController<ContactDetailsActivity> details = details(2);
        click(details.get(), R.id.EditImage_AddContactDetails);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AddNewContactActivity edit = Screens.follow(details.get(), AddNewContactActivity.class);
        Spinner city = edit.findViewById(R.id.City_BillingAddr_AddNewContactsActivity_spinner);
        // the default country's lists come in before the contact, which the form loads after a second
        Screens.waitFor(() -> city.getCount() > 0, "the default lists");
        Screens.idleFor(1000);
        // The city must end up on the contact's San Francisco, not stay on the default list's
        // selection.
        Screens.waitFor(() -> "San Francisco".equals(city.getSelectedItem()), "the contact's city");
        type(edit, R.id.Phone1EditText_AddNewContactsActivity, "415-555-0199");
        click(edit, R.id.save);
        expectToast("Contact Information Saved");

        JSONObject saved = contact("Natarajan");
        assertEquals("415-555-0199", saved.getString("Phone"));
        // Changing only the phone must keep the billing city, CityID 4.
        assertEquals("4", saved.getJSONArray("BillingInfo").getJSONObject(0).getString("CityID"));
        // Pausing and resuming the details screen makes it show the saved phone.
        details.pause().resume();
        Screens.waitFor(() -> Screens.texts(details.get()).contains("415-555-0199"), "the changed details");
        click(details.get(), R.id.EditImage_AddContactDetails);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(details.get()::isFinishing, "the delete");
        backToList();
        server.hold(); // on a slow network the next list shows each lead once
        click(master.get(), R.id.leadBar);
        Screens.idleFor(500);
        server.release();
        LeadFragment leads = (LeadFragment) master.get().getSupportFragmentManager().findFragmentByTag("leads");
        ListView list = leads.getView().findViewById(R.id.contact_listview);
        Screens.waitFor(() -> list.getFooterViewsCount() == 0, "every lead");
        // There must be three leads, each listed once, even though the list was requested while
        // the server held its replies.
        assertEquals(3, leads.allleads.size());
        backToList(); // and asks for them once
        Screens.waitFor(() -> list.getFooterViewsCount() == 0, "no page loading");
        // Counts the LEADLIST posts for the first page (start_indx 1) in a copy of the posts.
        // Exactly one means resuming the main screen did not request the first page again.
        assertEquals(1, new ArrayList<>(server.posts).stream().filter(p -> "LEADLIST".equals(p.get("op")) && "1".equals(p.get("start_indx"))).count());
    }

    @Test
    public void deletesAContactFromItsDetails() throws Exception {
        contacts();
        // Row 1 is Marco Ruiz.
        ContactDetailsActivity details = details(1).get();
        click(details, R.id.EditImage_AddContactDetails);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(details::isFinishing, "the way back");
        assertNull(contact("Ruiz"));
        backToList();
        // The remaining three keep their earlier order.
        assertEquals(List.of("Dana Whitfield", "Priya Natarajan", "Tom Becker"), rows(master.get()));
    }

    @Test
    public void opensAContactsRelatedRecords() throws Exception {
        contacts();
        // Each row holds the tab's view id, the contact row to open, a record the related list
        // must show, and another contact's record it must not show, or null.
        Object[][] tabs = {{R.id.NoteTab_ContactDetailsActivity, 0, "Dana wants delivery before the 15th.", null},
            {R.id.TaskTab_ContactDetailsActivity, 0, "Send price list to Dana", "Call Ken about the quote"},
            {R.id.AppointmentTab_ContactDetailsActivity, 1, "Site visit at Ruiz Builders", null},
            {R.id.FilesTab_ContactDetailsActivity, 0, "Shop floor plan", null},
            {R.id.OpportunityTab_ContactDetailsActivity, 0, "Whitfield Spring Restock", "Grant Logistics Fleet Tools"},
            {R.id.FollowupTab_ContactDetailsActivity, 0, "Follow up on the spring order", null}};
        for (Object[] tab : tabs) {
            ContactDetailsActivity details = details((Integer) tab[1]).get();
            ((ViewPager) details.findViewById(R.id.Slidepager_ContactDetails)).setCurrentItem(1);
            click(details, (Integer) tab[0]);
            // Each tab opens the related records in a new MasterActivity.
            MasterActivity related = Screens.follow(details, MasterActivity.class);
            Screens.idleFor(1000);
            Screens.waitFor(() -> Screens.texts(related).contains(tab[2]), (String) tab[2]);
            assertFalse(Screens.texts(related).contains(tab[3]));
        }
    }

    @Test
    public void aLeadsQuickMenuListsTheLeadsTask() throws Exception {
        contacts();
        // Dana's details are opened before the leads list, yet Ken's quick menu must still list
        // only Ken's task, not Dana's.
        details(0);
        backToList();
        click(master.get(), R.id.leadBar);
        LeadDetailsActivity ken = LeadsTest.details(master.get(), LeadsTest.leads(master.get()), "Ken Oduya");
        click(ken, R.id.quickedit);
        QuickeditLeadActivity menu = Screens.follow(ken, QuickeditLeadActivity.class);
        LeadsTest.clickText(menu, "Tasks");
        MasterActivity tasks = Screens.follow(menu, MasterActivity.class);
        Screens.idleFor(1000);
        Screens.waitFor(() -> Screens.texts(tasks).contains("Call Ken about the quote"), "Ken's task");
        assertFalse(Screens.texts(tasks).contains("Send price list to Dana"));
    }
}
