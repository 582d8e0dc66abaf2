/*
 * Signs an employee in, opens the tasks, appointments or a contact's follow-ups from the main
 * screen, and drives list rows, detail screens and the add and edit forms. Each outcome is checked
 * in the records the test server stores. A screen started by another is built from the intent that
 * screen queued, and some are kept as controllers. Pausing and resuming a kept controller is how a
 * screen left underneath a closed one reloads its list. The static helpers here are also called
 * from other tests.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import com.soldanor.fragments.ContactsFragment;
import com.soldanor.fragments.FollowupFragment;
import com.soldanor.teamconnector.AddNewFollowupActivity;
import com.soldanor.teamconnector.AddNewTaskActivity;
import com.soldanor.teamconnector.FollowupDetailsActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.NotifyListActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.TaskDetailsActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tasks, appointments and follow-ups: lists, ticking done, details, adding, editing, deleting. */
public class TasksTest extends AppTest {
    /** The main screen, left open under the screens it starts, and a contact's follow-up list. */
    private ActivityController<MasterActivity> main, followups;

    /** The signed-in employee opens a list from the side menu. */
    private MasterActivity openList(int menuEntry) {
        // Clears the services started so far, so the wait below sees only a service started by
        // this main screen.
        signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // setup runs the screen through create, start and resume, and the controller is kept so
        // later steps can pause and resume the list under the screens it starts.
        main = Robolectric.buildActivity(MasterActivity.class).setup();
        MasterActivity master = main.get();
        // The dashboard's company check ends by starting the list download.
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, "the dashboard");
        // The chosen side-menu entry switches the main screen to that list, which loads from the
        // server.
        click(master, menuEntry);
        return master;
    }

    /** The list row showing the title, once the reply is in. */
    static View row(Activity screen, int listId, String title) {
        // Polls the list until a laid-out row shows the title. The one-element array carries the
        // match out of the lambda, which may only change the contents of an effectively final
        // variable.
        ListView list = screen.findViewById(listId);
        View[] found = new View[1];
        Screens.waitFor(() -> (found[0] = find(list, title)) != null, "the row " + title);
        return found[0];
    }

    /**
     * Looks only at the rows the ListView has laid out as children, not at the whole adapter, so a
     * row outside the visible area is not found. Rows without a contact_name view are skipped, and
     * null means no row matches.
     */
    private static View find(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.contact_name);
            if (name != null && name.getText().toString().equals(title)) return list.getChildAt(i);
        }
        return null;
    }

    /** The screen that {@code from} started last, kept to pause and resume it as its user leaves and returns. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once. The new screen is run through create, start and resume.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    /**
     * Returns the first row whose key, compared as text, equals the id, so task(1) matches an
     * AppointmentTaskID stored as 1 or as "1". Returns null when no row matches. Any failure
     * reading the server table becomes an AssertionError, so callers need not declare checked
     * exceptions.
     */
    static JSONObject record(AppTest test, String table, String key, Object id) {
        try {
            JSONArray all = test.server.records(table);
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).get(key).toString().equals(id.toString())) return all.getJSONObject(i);
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Tasks, appointments and follow-ups are all looked up in the tasks table by
     * AppointmentTaskID.
     */
    private JSONObject task(Object id) {
        return record(this, "tasks", "AppointmentTaskID", id);
    }

    /** Taps a field that opens a date or time picker and confirms it, with the given time. */
    static void pick(Activity screen, int field, int hour, int minute) {
        // A date picker is confirmed on the date it opened with, so hour and minute only count for
        // a time picker. Callers pass 0, 0 for date fields. Both picker dialogs are AlertDialogs,
        // so the positive-button cast holds for either.
        click(screen, field);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof TimePickerDialog) ((TimePickerDialog) d).updateTime(hour, minute);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Picks an entry of the latest list dialog (edit/delete menus). */
    static void choose(int item) {
        // In the details' menus the tests use entry 0 to edit and entry 1 to delete.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(item);
        Screens.idle();
    }

    /**
     * Presses the positive button of the newest dialog, which is the delete confirmation wherever
     * this is called, then lets the resulting work run.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void todaysTaskIsTickedDone() throws Exception {
        // Waits first for a row that is not due today, so the filter change below can be seen to
        // remove it.
        MasterActivity master = openList(R.id.taskBar);
        ListView list = master.findViewById(R.id.contact_listview);
        row(master, R.id.contact_listview, "Call Ken about the quote");
        ((Spinner) master.findViewById(R.id.task_dropdown)).setSelection(2);
        Screens.waitFor(() -> find(list, "Call Ken about the quote") == null, "today's tasks");
        row(master, R.id.contact_listview, "Send price list to Dana").findViewById(R.id.task_done).performClick();
        // The server stores TaskStatus 3 for a done task; the details' "Marked as completed" gives
        // the same value in the next test.
        Screens.waitFor(() -> task(1).optString("TaskStatus").equals("3"), "the task to be done");
    }

    /** Taps the row, edits its title through the details' Edit and returns to the details, which show the edit. */
    private static TaskDetailsActivity editTitle(MasterActivity master, String title, String edited, String saved) {
        // The details screen is kept as a controller so it can be paused and resumed when the edit
        // form closes over it.
        row(master, R.id.contact_listview, title).findViewById(R.id.ParentRelativeLayout_ItemTask).performClick();
        ActivityController<TaskDetailsActivity> shown = follow(master, TaskDetailsActivity.class);
        TaskDetailsActivity details = shown.get();
        click(details, R.id.taskedit);
        choose(0);
        AddNewTaskActivity edit = Screens.follow(details, AddNewTaskActivity.class);
        TextView field = edit.findViewById(R.id.task_title);
        // Types only after the form shows the stored title; the extra idle time lets any remaining
        // load finish before the new text goes in.
        Screens.waitFor(() -> field.getText().length() > 0, "the form");
        Screens.idleFor(600);
        type(edit, R.id.task_title, edited);
        click(edit, R.id.save);
        expectToast(saved);
        shown.pause().resume(); // the form closes: the details show the edit
        Screens.waitFor(() -> Screens.texts(details).contains(edited), "the edited details");
        return details;
    }

    @Test
    public void taskIsEditedCompletedThenDeleted() throws Exception {
        MasterActivity master = openList(R.id.taskBar);
        TaskDetailsActivity details = editTitle(master, "Send price list to Dana", "Send the new price list to Dana", "Task Updated !");
        // The server already holds status 3 when the toast appears, so the assertion below can
        // read it at once.
        click(details, R.id.task_done);
        expectToast("Marked as completed");
        assertEquals("3", task(1).getString("TaskStatus"));
        click(details, R.id.goback);
        main.pause().resume(); // Back: the list shows the edit, done
        View row = row(master, R.id.contact_listview, "Send the new price list to Dana");
        // The done box on the list row reflects the completion made on the details screen.
        assertTrue(((CheckBox) row.findViewById(R.id.task_done)).isChecked());
        row.findViewById(R.id.ParentRelativeLayout_ItemTask).performClick();
        TaskDetailsActivity again = Screens.follow(master, TaskDetailsActivity.class);
        click(again, R.id.taskedit);
        choose(1);
        // Forgets the earlier toasts, so only a toast shown after the confirm can match "Deleted".
        ShadowToast.reset();
        confirm();
        expectToast("Deleted");
        // The record is gone from the server's table, not just from the screen.
        assertNull(task(1));
    }

    @Test
    public void taskIsAddedRelatedToAContact() throws Exception {
        MasterActivity master = openList(R.id.taskBar);
        click(master, R.id.addNew);
        AddNewTaskActivity add = Screens.follow(master, AddNewTaskActivity.class);
        type(add, R.id.task_title, "Bring the catalogue");
        ((Spinner) add.findViewById(R.id.RelatedTo_AddNewAppointment)).setSelection(1);
        Screens.idle();
        SearchView search = ShadowDialog.getLatestDialog().findViewById(R.id.searchView);
        search.setQuery("dana", false);
        ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.searchResult);
        Screens.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, "the related search");
        shadowOf(found).performItemClick(0);
        // Date fields are confirmed as they open. The times 12:30 and 13:30 are stored as 12:30 PM
        // and 01:30 PM.
        pick(add, R.id.DueDate_AddNewAppointment, 0, 0);
        pick(add, R.id.DueDateTime_AddNewAppointment, 12, 30);
        pick(add, R.id.CompletionDate_AddNewAppointment, 0, 0);
        pick(add, R.id.CompletionDateTime_AddNewAppointment, 13, 30); // the same day, an hour after
        ((Spinner) add.findViewById(R.id.PopUpReminder_AddNewAppointment)).setSelection(14);
        click(add, R.id.select_notify);
        // peek leaves the intent queued, so the follow below can still take it; receiveResult
        // needs this same intent to route the picker's result back to the form.
        Intent asked = shadowOf(add).peekNextStartedActivity();
        NotifyListActivity notify = Screens.follow(add, NotifyListActivity.class);
        ListView people = notify.findViewById(R.id.listview_share);
        // Waits for more than two people before picking the second row.
        Screens.waitFor(() -> people.getAdapter().getCount() > 2, "the notify list");
        shadowOf(people).performItemClick(1);
        click(notify, R.id.select_notifybtn);
        // Delivers the notify screen's result to the form as if that screen had finished; the
        // chosen person then appears in NotifyTo.
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, shadowOf(notify).getResultIntent());
        type(add, R.id.task_notes, "The spring one");
        click(add, R.id.save);
        expectToast("New Task Added !");
        // The server holds four tasks beforehand, as the refused-title test counts, so the new
        // task is number 5.
        JSONObject t = task(5);
        assertEquals("Bring the catalogue", t.getString("Title"));
        assertEquals("1", t.getString("RefID"));
        assertEquals("12:30 PM", t.getString("DueTime"));
        assertEquals("01:30 PM", t.getString("CompletionTime"));
        assertEquals("15", t.getString("PopupReminder"));
        assertEquals("Jamie Lee", t.getJSONArray("NotifyTo").getJSONObject(0).getString("Name"));
    }

    @Test
    public void taskWithoutCompletionTimeEndsThatDay() throws Exception {
        MasterActivity master = openList(R.id.taskBar);
        click(master, R.id.addNew);
        AddNewTaskActivity add = Screens.follow(master, AddNewTaskActivity.class);
        type(add, R.id.task_title, "Count the stock");
        pick(add, R.id.DueDate_AddNewAppointment, 0, 0);
        pick(add, R.id.DueDateTime_AddNewAppointment, 15, 0);
        // No completion time is picked, so the saved completion time is the last minute of that
        // day, 11:59 PM.
        pick(add, R.id.CompletionDate_AddNewAppointment, 0, 0);
        type(add, R.id.task_notes, "Before closing");
        click(add, R.id.save);
        expectToast("New Task Added !");
        assertEquals("11:59 PM", task(5).getString("CompletionTime"));
    }

    @Test
    public void appointmentIsEditedThenDeleted() throws Exception {
        MasterActivity master = openList(R.id.appointmentBar);
        TaskDetailsActivity details = editTitle(master, "Site visit at Ruiz Builders", "Site visit, second round", "Appointment Updated !");
        JSONObject t = task(3);
        assertEquals("Site visit, second round", t.getString("Title"));
        // The edit keeps the appointment's reference, RefID 2.
        assertEquals("2", t.getString("RefID"));
        click(details, R.id.task_done);
        expectToast("Marked as completed");
        click(details, R.id.goback);
        main.pause().resume(); // and Back shows it in the list
        row(master, R.id.contact_listview, "Site visit, second round").findViewById(R.id.ParentRelativeLayout_ItemTask).performClick();
        TaskDetailsActivity again = Screens.follow(master, TaskDetailsActivity.class);
        click(again, R.id.taskedit);
        choose(1);
        confirm();
        // The details close themselves after the delete. Resuming the list then shows the
        // empty-state view, as no appointment is left.
        Screens.waitFor(again::isFinishing, "the delete");
        main.pause().resume();
        assertTrue(master.findViewById(R.id.no_records).isShown());
    }

    @Test
    public void taskWithoutTitleIsRefused() throws Exception {
        MasterActivity master = openList(R.id.taskBar);
        click(master, R.id.addNew);
        AddNewTaskActivity add = Screens.follow(master, AddNewTaskActivity.class);
        click(add, R.id.save);
        assertEquals("Title cannot be blank !", ShadowToast.getTextOfLatestToast());
        // Still four records: the refused form posted nothing.
        assertEquals(4, server.records("tasks").length());
    }

    /** A contact's follow-ups, as its details page's follow-up tab opens them over the contact list. */
    private MasterActivity contactFollowups() {
        // Waits for all four contacts, so the contact list under the follow-up screen is fully
        // loaded.
        openList(R.id.contactbar);
        ContactsFragment contacts = (ContactsFragment) main.get().getSupportFragmentManager().findFragmentByTag("contacts");
        Screens.waitFor(() -> contacts.allcontacts.size() == 4, "the contacts");
        // These session values select the contact whose follow-ups the second main screen, started
        // with the followup fragment extra, opens.
        session().setSession("CUSTOMER_ID", "1");
        session().setSession("UserID", "1");
        session().setSession("RELTYPE", "1");
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).putExtra("fragment", "followup");
        // Kept in its own field so the follow-up list can be resumed apart from the contact list
        // beneath it.
        followups = Robolectric.buildActivity(MasterActivity.class, tab).setup();
        return followups.get();
    }

    @Test
    public void followupIsAddedForAContact() throws Exception {
        MasterActivity master = contactFollowups();
        row(master, R.id.contact_listview, "Follow up on the spring order");
        click(master, R.id.addNew);
        AddNewFollowupActivity add = Screens.follow(master, AddNewFollowupActivity.class);
        type(add, R.id.next_step_title, "Ask about the invoice");
        pick(add, R.id.DueDate_AddNewAppointment, 0, 0);
        pick(add, R.id.DueDateTime_AddNewAppointment, 15, 0);
        type(add, R.id.task_notes, "Call after lunch");
        click(add, R.id.save);
        expectToast("New Followup Added !");
        JSONObject f = task(5);
        // The new follow-up is stored in the tasks table with TaskType 3, related to contact 1,
        // and its 15:00 pick is saved as 03:00 PM.
        assertEquals("3", f.getString("TaskType"));
        assertEquals("1", f.getString("RefID"));
        assertEquals("03:00 PM", f.getString("DueTime"));
    }

    /** Taps the follow-up's row and opens its details. */
    private static ActivityController<FollowupDetailsActivity> followupDetails(MasterActivity master, String title) {
        row(master, R.id.contact_listview, title).findViewById(R.id.ParentRelativeLayout_ItemTask).performClick();
        ActivityController<FollowupDetailsActivity> details = follow(master, FollowupDetailsActivity.class);
        // Waits for a text that only the loaded details carry, so the screen is ready before it is
        // used.
        Screens.waitFor(() -> Screens.texts(details.get()).contains("Check delivery date"), "the details");
        return details;
    }

    @Test
    public void followupIsEditedThenDeleted() throws Exception {
        MasterActivity master = contactFollowups();
        ActivityController<FollowupDetailsActivity> shown = followupDetails(master, "Follow up on the spring order");
        FollowupDetailsActivity details = shown.get();
        click(details, R.id.followedit);
        choose(0);
        AddNewFollowupActivity edit = Screens.follow(details, AddNewFollowupActivity.class);
        TextView title = edit.findViewById(R.id.next_step_title);
        Screens.waitFor(() -> title.getText().length() > 0, "the follow-up");
        type(edit, R.id.next_step_title, "Follow up on the summer order");
        click(edit, R.id.save);
        expectToast("Followup Updated !");
        // The server has the new title as soon as the toast is shown.
        assertEquals("Follow up on the summer order", task(4).getString("Title"));
        shown.pause().resume(); // the form closes, then Back: the list shows the edit
        click(details, R.id.goback);
        // Resuming the follow-up list reloads it, so the row with the edited title can be found.
        followups.pause().resume();
        details = followupDetails(master, "Follow up on the summer order").get();
        click(details, R.id.followedit);
        choose(1);
        ShadowToast.reset();
        confirm();
        expectToast("Deleted");
        assertNull(task(4));
        // After the delete the reloaded follow-up list is empty, while the contact list under it
        // still holds its four contacts.
        followups.pause().resume();
        assertTrue(((FollowupFragment) master.getSupportFragmentManager().findFragmentByTag("followup")).alltasks.isEmpty());
        main.pause().resume();
        assertEquals(4, ((ContactsFragment) main.get().getSupportFragmentManager().findFragmentByTag("contacts")).allcontacts.size());
    }
}
