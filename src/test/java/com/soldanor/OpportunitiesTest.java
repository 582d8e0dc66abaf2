/*
 * Robolectric tests of the opportunities tab and of its add, edit and delete screens, checked
 * against the records the test server stores. The tab is reached from the master screen's
 * opportunity bar. opportunities(MasterActivity) waits for the fragment tagged "opportunity" to
 * fill its allopportunities list, which the tests read directly together with the fragment's
 * adapter. Forms that need lists from DownloadDynamicDataService get them because the test runs,
 * by hand, the service that the add button starts. Each test uses Robolectric's real spinner
 * selection, and the property is cleared afterwards.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.appcompat.widget.SearchView;
import com.soldanor.fragments.OpportunityFragment;
import com.soldanor.service.DownloadDynamicDataService;
import com.soldanor.teamconnector.AddNewFileActivity;
import com.soldanor.teamconnector.AddNewOpportunityActivity;
import com.soldanor.teamconnector.ContactDetailsActivity;
import com.soldanor.teamconnector.LeadDetailsActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.OpportunityDetailsActivity;
import com.soldanor.teamconnector.QuickeditForContactActivity;
import com.soldanor.teamconnector.QuickeditLeadActivity;
import com.soldanor.teamconnector.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opportunities: list and search, details, add and edit, delete; the quick-edit menus of leads and contacts. */
public class OpportunitiesTest extends AppTest {

    @Before
    public void realSpinners() {
        // Switches Robolectric to real spinner selection. The After method clears the property so
        // that later test classes in the same JVM get the default back.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static OpportunityFragment opportunities(MasterActivity master) {
        // Runs the main looper's tasks due in the next 200 ms, which lets the fragment transaction
        // commit before the lookup by tag.
        Screens.idleFor(200);
        OpportunityFragment f = (OpportunityFragment) master.getSupportFragmentManager().findFragmentByTag("opportunity");
        // The fragment can exist before its data arrives, so the wait is on its list holding at
        // least one opportunity.
        Screens.waitFor(() -> !f.allopportunities.isEmpty(), "the opportunities");
        return f;
    }

    private OpportunityFragment opportunities() {
        MasterActivity master = LeadsTest.master(this);
        click(master, R.id.opportunityBar);
        return opportunities(master);
    }

    private static List<String> names(OpportunityFragment f) {
        List<String> out = new ArrayList<>();
        // Reads names from allopportunities by position up to the adapter's count, so the adapter
        // and that list must hold the same items in the same order.
        for (int i = 0; i < f.adapter.getCount(); i++) out.add(f.allopportunities.get(i).getName());
        return out;
    }

    private static OpportunityDetailsActivity details(OpportunityFragment f, String name) {
        ListView list = f.getView().findViewById(R.id.opportunity_listview);
        // The list has one row ahead of the first opportunity, so a data index is clicked one
        // further on. For example, the second opportunity, at index 1, is clicked at position 2.
        shadowOf(list).performItemClick(names(f).indexOf(name) + 1);
        OpportunityDetailsActivity d = Screens.follow(f.getActivity(), OpportunityDetailsActivity.class);
        Screens.waitFor(() -> Screens.texts(d).contains(name), "the opportunity details");
        return d;
    }

    @Test
    public void listsAndSearchesOpportunities() {
        OpportunityFragment f = opportunities();
        assertEquals(2, f.allopportunities.size());
        EditText search = f.getActivity().findViewById(R.id.commonsearch);
        search.setText("fleet");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> f.allopportunities.size() == 1, "the search");
        // The search leaves one opportunity, and its lead is shown as a name followed by the
        // company in brackets.
        assertEquals("Grant Logistics fleet tools", names(f).get(0));
        assertEquals("Olivia Grant (Grant Logistics)", f.allopportunities.get(0).getLead());
    }

    @Test
    public void showsAndDeletesAnOpportunity() throws Exception {
        OpportunityDetailsActivity d = details(opportunities(), "Whitfield spring restock");
        Screens.show(d, "opportunity-details");
        // The details show the amount with its currency code, the probability as a percentage with
        // two decimals, the linked contact and the rating.
        assertTrue(Screens.texts(d).containsAll(List.of("USD 4200", "40.00 %", "Dana Whitfield (Whitfield Hardware)", "Hot")));
        click(d, R.id.EditImage_OppurDetailsActivity);
        // Item 1 of the edit menu is delete, which asks for a confirmation that the positive
        // button answers.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("Opportunity deleted successfully");
        assertTrue(d.isFinishing());
        // One of the two seeded opportunities is left.
        assertEquals(1, server.records("opportunities").length());
    }

    /** The add button waits for the lists that the download service broadcasts. */
    private AddNewOpportunityActivity addNew() {
        OpportunityFragment f = opportunities();
        f.getView().findViewById(R.id.addNew).performClick();
        // Robolectric records a started service without running it, so the test takes the intent
        // and runs the service's work itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadDynamicDataService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadDynamicDataService.class, started).handleIntent();
        // Gives the service's broadcast a second to reach the tab, which only then opens the form.
        Screens.idleFor(1000);
        return Screens.follow(f.getActivity(), AddNewOpportunityActivity.class);
    }

    private static void select(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idles after the click so that any work the dialog's listener posted has run before the
        // next step.
        Screens.idle();
    }

    @Test
    public void addsAClosedLostOpportunityForAContact() throws Exception {
        AddNewOpportunityActivity add = addNew();
        type(add, R.id.OpportunityName_AddNewOpportunityActivity, "Whitfield garden tools");
        click(add, R.id.select_lead_name);
        Dialog search = ShadowDialog.getLatestDialog();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("whit", false);
        ListView found = search.findViewById(R.id.searchResult);
        // The wait needs the result adapter in place before its count can be read, and the query
        // must match exactly one lead or contact.
        Screens.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, "the lead/contact search");
        shadowOf(found).performItemClick(0);
        ((Spinner) add.findViewById(R.id.LeadSource_AddNewOppurActivity)).setSelection(1);
        click(add, R.id.CloseDate_AddNewOppurActivity);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 4 is stored as month 05 in
        // month/day/year order.
        date.updateDate(2031, 4, 9);
        select(date, DialogInterface.BUTTON_POSITIVE);
        ((Spinner) add.findViewById(R.id.Stage_AddNewOppurActivity)).setSelection(9);
        Screens.idleFor(100);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.stagenote)).setText("Chose a cheaper supplier");
        // The neutral button keeps the typed reason, which is stored as StageNote.
        select(reason, DialogInterface.BUTTON_NEUTRAL);
        ((Spinner) add.findViewById(R.id.currency)).setSelection(1);
        type(add, R.id.Amount_AddNewOpportunityActivity, "900");
        Screens.show(add, "opportunity-add");
        click(add, R.id.save);
        expectToast("Opportunity Information Saved");
        // The new opportunity is the third record, after the two seeded ones.
        JSONObject o = server.records("opportunities").getJSONObject(2);
        // The picked contact is stored as LeadContact "1-C". TagID and OwnerID come out as 1
        // without being set on the form.
        assertEquals("Whitfield garden tools|1-C|Website|05/09/2031|Closed Loss|10|Chose a cheaper supplier|2|900|1|1", String.join("|",
                o.getString("OppName"), o.getString("LeadContact"), o.getString("LeadSource"), o.getString("CloseDate"),
                o.getString("Stage"), o.getString("StageID"), o.getString("StageNote"), o.getString("CurrencyID"),
                o.getString("Amount"), o.getString("TagID"), o.getString("OwnerID")));
    }

    @Test
    public void editsAnOpportunityFromItsDetails() throws Exception {
        OpportunityDetailsActivity d = details(opportunities(), "Whitfield spring restock");
        click(d, R.id.EditImage_OppurDetailsActivity);
        // Item 0 of the same menu opens the form in edit mode.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AddNewOpportunityActivity edit = Screens.follow(d, AddNewOpportunityActivity.class);
        EditText amount = edit.findViewById(R.id.Amount_AddNewOpportunityActivity);
        // Waits for the stored amount to reach the form, so the new amount replaces the loaded
        // one.
        Screens.waitFor(() -> amount.getText().toString().equals("4200"), "the opportunity in the form");
        amount.setText("4800");
        click(edit, R.id.save);
        expectToast("Opportunity Information Saved");
        JSONObject o = server.records("opportunities").getJSONObject(0);
        // Only Amount changed, and every other field keeps its stored value.
        assertEquals("4800|1-C|Referral|Prospecting|1|1", String.join("|", o.getString("Amount"), o.getString("LeadContact"),
                o.getString("LeadSource"), o.getString("Stage"), o.getString("CurrencyID"), o.getString("TagID")));
    }

    @Test
    public void anOpportunityWithoutSourceIsRefused() throws Exception {
        AddNewOpportunityActivity add = addNew();
        type(add, R.id.OpportunityName_AddNewOpportunityActivity, "Whitfield garden tools");
        click(add, R.id.save);
        expectToast("Please select Opportunity Source!");
        // The refused form stays open, and the server still holds just the two seeded
        // opportunities.
        assertFalse(add.isFinishing());
        assertEquals(2, server.records("opportunities").length());
    }

    @Test
    public void quickEditMenusOpenTheContactsOpportunitiesAndALeadsNewFile() {
        LeadsTest.master(this);
        // Contact 1 is put in the session before its details screen opens, as LEAD_ID is for the
        // lead screen below.
        session().setSession("CUSTOMER_ID", "1");
        ContactDetailsActivity contact = Screens.open(ContactDetailsActivity.class);
        click(contact, R.id.quickedit);
        QuickeditForContactActivity menu = Screens.follow(contact, QuickeditForContactActivity.class);
        LeadsTest.clickText(menu, "Opportunities");
        OpportunityFragment f = opportunities(Screens.follow(menu, MasterActivity.class));
        // Opened from the contact's menu, the tab lists only that contact's single opportunity.
        assertEquals(List.of("Whitfield spring restock"), names(f));

        session().setSession("LEAD_ID", "1");
        LeadDetailsActivity lead = Screens.open(LeadDetailsActivity.class);
        click(lead, R.id.quickedit);
        QuickeditLeadActivity leadMenu = Screens.follow(lead, QuickeditLeadActivity.class);
        LeadsTest.clickText(leadMenu, "Add file");
        // The lead menu's Add file opens the file screen with a "quickedit" extra of true.
        assertTrue(Screens.follow(leadMenu, AddNewFileActivity.class).getIntent().getBooleanExtra("quickedit", false));
    }
}
