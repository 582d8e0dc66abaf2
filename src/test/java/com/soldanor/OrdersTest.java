/*
 * Robolectric tests of the order, quotation and stock screens that an employee opens from the side
 * menu. They also cover the orders and product catalogue that a signed-in customer reaches from
 * the dashboard. menu and customer set up the session and the downloaded lists, and the list
 * screen's controller is kept in shown so that backToList can pause and resume it into a reload
 * after a save. The list helpers read each row's visible texts from the adapter past the
 * pull-to-refresh header. The form helpers pick customers and products in search popups, feed
 * barcode results back, and set dates and discounts. Saved records and the last posted fields are
 * read from the test server and compared with what the screen showed.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.ColorUtils;
import com.markupartist.android.widget.PullToRefreshListView;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.teamconnector.AddNewOrderActivity;
import com.soldanor.teamconnector.AddNewQuotation;
import com.soldanor.teamconnector.DashboardActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.OrderActivity;
import com.soldanor.teamconnector.ProductListActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.ViewOrderActivity;
import com.soldanor.teamconnector.ViewQuotationActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders and quotations (list, view, create), stock, and the customer's own orders and catalogue. */
public class OrdersTest extends AppTest {

    /** The discount spinner re-selects its item in its own listener: Robolectric's fake selection would loop. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void fakeSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Controller of the list screen a test opened: MasterActivity from menu, or OrderActivity in
     * the customer's order test. backToList needs it set.
     */
    private ActivityController<? extends Activity> shown;

    /** Signs alex in (with the lists the log-in downloads) and opens a side-menu entry; the clock stays (its list's first load is due 100 ms on). */
    private MasterActivity menu(int bar) {
        signedIn();
        // The download runs in the test thread before the screen is built, so its lists are in
        // place when the screen reads them.
        Robolectric.buildIntentService(DownloadStaticDataService.class).handleIntent();
        shown = Robolectric.buildActivity(MasterActivity.class).setup();
        // Clicking the side-menu bar swaps in that entry's screen, and the idle below runs the
        // transaction's posted work.
        shown.get().findViewById(bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MasterActivity) shown.get();
    }

    /** Signs dana in the way LoginActivity's customer branch leaves the session, on her dashboard. */
    private DashboardActivity customer() {
        signedIn();
        String[][] keys = {{"CUSTOMER", "1"}, {"MainUserID", "1"}, {"UserID", "1"}, {"CustomerName", "Dana Whitfield"},
            {"CustomerCompanyName", "Whitfield Hardware"}, {"Email", "dana@whitfield-hardware.test"},
            {"EmailAddress", "dana@whitfield-hardware.test"}, {"Username", "dana@whitfield-hardware.test"}};
        for (String[] k : keys) session().setSession(k[0], k[1]);
        // The download runs only after every customer key has been written.
        Robolectric.buildIntentService(DownloadStaticDataService.class).handleIntent();
        return Screens.open(DashboardActivity.class);
    }

    /** The user comes back to the list screen, which reloads after a save. */
    private void backToList() {
        shown.pause().resume();
    }

    /** Each row of the list as its texts, top to bottom (the pull-to-refresh header left out). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // The pull-to-refresh list wraps its adapter to add a header. Unwrapping leaves only data
        // rows, so row 0 here is the first record while list position 0 is the header.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        // Each row view is built fresh with a null convertView, and its non-empty texts are joined
        // with single spaces. An order row, for example, starts with its number and contains an
        // amount such as "194.85 USD".
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(String.join(" ", texts(a.getView(i, null, list))));
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Empty text views are skipped so that blank fields add no stray spaces. EditTexts count
        // too, since they are TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static ListView waitForRows(Activity screen, int id, int n) {
        ListView list = screen.findViewById(id);
        // Waits for an exact count, so a list that holds more than n rows keeps waiting.
        Screens.waitFor(() -> rows(list).size() == n, n + " rows");
        return list;
    }

    /** Lets the list lay out (a list whose rows all show asks for its next page) and waits until no page is loading. */
    private static void settled(ListView list) {
        Screens.idleFor(200);
        Screens.waitFor(() -> list.getFooterViewsCount() == 0, "no page loading");
    }

    /**
     * An order or quotation list once it has opened: its customer dropdown is filled before its first load
     * is due (as on a phone, where that load waits 100 ms), and its first selection comes then; no page is
     * loading (a load shows a footer until its reply). Each record shows once.
     */
    private static ListView opened(Activity screen, int n) {
        ListView list = screen.findViewById(R.id.order_listview);
        Spinner customers = screen.findViewById(R.id.customer_dropdown);
        Screens.waitFor(() -> customers.getAdapter() != null, "the customers");
        settled(list);
        assertEquals(n, rows(list).size());
        return list;
    }

    private static void select(Spinner spinner, String item) {
        // More than one item is required, so a dropdown holding only its first entry is not taken
        // as filled.
        Screens.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1, "the spinner's items");
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (item.equals(spinner.getAdapter().getItem(i))) spinner.setSelection(i);
        // The 100 ms idle lets the selection listener's posted work run.
        Screens.idleFor(100);
    }

    /** Types into the search popup (customers or products) and taps the first result. */
    private static void pickInPopup(String query) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SearchView) d.findViewById(R.id.searchView)).setQuery(query, false);
        ListView l = d.findViewById(R.id.searchResult);
        // Waits until the filtered list holds a result before tapping the first one.
        Screens.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0, "the search results");
        shadowOf(l).performItemClick(0);
        Screens.idle();
    }

    /** The barcode scanner's result, handed back to the screen that started it. */
    private static void scan(Activity form, String code) {
        click(form, R.id.scan);
        // The scanner is started for a result, and the test hands a RESULT_OK intent back to that
        // same request with the code in SCAN_RESULT.
        Intent scanner = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    private static ViewGroup waitForLines(Activity form, int n) {
        ViewGroup lines = form.findViewById(R.id.orderListlayout);
        // Each product on the form is one child of orderListlayout, so the child count is the line
        // count.
        Screens.waitFor(() -> lines.getChildCount() == n, n + " product lines");
        return lines;
    }

    private static void pickDate(Activity form, int year, int month, int day) {
        click(form, R.id.order_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 2 comes out as month 03 in the stored
        // month/day/year text.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Chooses the order discount's type, types its value and applies it as the keyboard's Done does. */
    private static void discount(Activity form, String type, String value) {
        select(form.findViewById(R.id.spnr_amount_percent), type);
        type(form, R.id.enter_percent_amount, value);
        ((EditText) form.findViewById(R.id.enter_percent_amount)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The list's Add: a new order for Bayview Cafe, dated. */
    private static AddNewOrderActivity newOrder(Activity list) {
        click(list, R.id.addNew);
        AddNewOrderActivity form = Screens.follow(list, AddNewOrderActivity.class);
        click(form, R.id.select_related_values);
        pickInPopup("bay");
        pickDate(form, 2026, 2, 5);
        return form;
    }

    /** Signs and saves the order: the total it showed is the grand total posted and the one stored. */
    private void savedAsShown(Activity form) throws Exception {
        // The total is read before signing and saving, so a change made by either step shows up as
        // a mismatch.
        String total = ((TextView) form.findViewById(R.id.total_amount)).getText().toString();
        sign(form);
        click(form, R.id.save);
        expectToast("Order saved successfully");
        // The newest post is the save's request, and its GrandTotal field holds a plain number.
        String posted = server.posts.get(server.posts.size() - 1).get("GrandTotal");
        // The number is formatted with two decimals and a dot whatever the default locale, plus "
        // USD". A posted 310.19 must therefore match a shown "310.19 USD".
        assertEquals(total, String.format(Locale.ENGLISH, "%.2f USD", Double.parseDouble(posted)));
        assertEquals(total, String.format(Locale.ENGLISH, "%.2f USD", last("orders").getDouble("GrandTotal")));
    }

    /** Every value a screen shows is readable on its white (4.5:1 at least), not in the theme's disabled grey. */
    private static void readable(View v) {
        // Only EditTexts that are shown and non-empty are checked.
        if (v instanceof EditText && v.isShown() && ((EditText) v).length() > 0)
            assertTrue(((EditText) v).getText() + " in #" + Integer.toHexString(((EditText) v).getCurrentTextColor()),
                    ColorUtils.calculateContrast(((EditText) v).getCurrentTextColor(), Color.WHITE) >= 4.5);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) readable(((ViewGroup) v).getChildAt(i));
    }

    /** The word a screen shows directly above each value ("" where none). */
    private static List<String> words(Activity screen, int... values) {
        List<String> out = new ArrayList<>();
        for (int id : values) {
            View v = screen.findViewById(id);
            // The label is the sibling right before the value in the same parent. For a first
            // child the index is -1, getChildAt returns null, and the entry is "".
            View above = ((ViewGroup) v.getParent()).getChildAt(((ViewGroup) v.getParent()).indexOfChild(v) - 1);
            // A hidden label counts as none.
            out.add(above instanceof TextView && above.isShown() ? ((TextView) above).getText().toString() : "");
        }
        return out;
    }

    private JSONObject last(String table) throws Exception {
        JSONArray a = server.records(table);
        // The newest record is the table's last one, and an empty table makes getJSONObject throw.
        return a.getJSONObject(a.length() - 1);
    }

    @Test
    public void ordersListFiltersByCustomerAndShowsAnOrder() throws Exception {
        MasterActivity master = menu(R.id.orderbar);
        // There are two seeded orders, and the newer one comes first.
        ListView list = opened(master, 2);
        assertTrue(rows(list).get(0).startsWith("SO-00002"));
        for (String row : rows(list)) assertTrue(row, row.contains(" USD "));
        // A tap on the loading row of a refresh opens no order.
        ((PullToRefreshListView) list).refresh();
        shadowOf(list).performItemClick(1);
        assertNull(shadowOf(master).getNextStartedActivity());
        settled(list);
        // Filtering by a customer with no orders swaps the list for the no-records view.
        select(master.findViewById(R.id.customer_dropdown), "Bayview Cafe - Priya Natarajan");
        Screens.waitFor(() -> master.findViewById(R.id.no_records).isShown(), "no orders");
        assertTrue(Screens.texts(master).contains("No orders found"));
        select(master.findViewById(R.id.customer_dropdown), "Whitfield Hardware - Dana Whitfield");
        Screens.waitFor(() -> rows(list).size() == 1 && list.isShown(), "the customer's orders");
        // Filtering by the other customer leaves that customer's single order, with its total.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("SO-00001") && rows(list).get(0).contains("194.85 USD"));

        // List position 0 is the pull-to-refresh header, so position 1 opens the first order.
        shadowOf(list).performItemClick(1);
        ViewOrderActivity order = Screens.follow(master, ViewOrderActivity.class);
        Screens.waitFor(() -> Screens.texts(order).contains("Claw Hammer 16oz (HAM-16)"), "the order's lines");
        Screens.show(order, "order");
        assertTrue(Screens.texts(order).containsAll(Arrays.asList("Whitfield Hardware - Dana Whitfield", "194.85 USD", "Net 15", "Austin Main")));
        // Each value's label is read from just above it on the order view, in the order the ids
        // are listed.
        assertEquals(Arrays.asList("Order date", "Customer name", "Currency", "Sales consultant", "Subtotal", "Total discount", "Total tax",
                "Other discount", "Other discount amount", "Signature", "Payment terms", "Warehouse"), words(order, R.id.order_date, R.id.et_customer,
                R.id.et_currency, R.id.name_of_cons, R.id.sub_total, R.id.total_discount, R.id.total_tax, R.id.enter_percent_amount,
                R.id.getotheramount, R.id.signature, R.id.et_payment_terms, R.id.et_warehouse));
    }

    @Test
    public void employeeScansSearchesSignsAndSavesAnOrder() throws Exception {
        MasterActivity master = menu(R.id.orderbar);
        opened(master, 2);
        click(master, R.id.addNew);
        AddNewOrderActivity form = Screens.follow(master, AddNewOrderActivity.class);
        Spinner warehouses = form.findViewById(R.id.spinner_warehouse);
        // The form's warehouse list arrives after the form opens.
        Screens.waitFor(() -> warehouses.getAdapter() != null, "the warehouses");
        click(form, R.id.select_related_values);
        pickInPopup("whit");
        pickDate(form, 2026, 2, 5);
        // The scan adds one line, and the product picked by search next is inserted above it, so
        // the newest line is child 0.
        scan(form, "HAM-16");
        waitForLines(form, 1);
        click(form, R.id.entry);
        pickInPopup("drill");
        ViewGroup lines = waitForLines(form, 2);
        View drill = lines.getChildAt(0), hammer = lines.getChildAt(1);
        ((EditText) drill.findViewById(R.id.qty)).setText("2");
        ((EditText) drill.findViewById(R.id.discount)).setText("10");
        // An employee's form shows the terms, consultant, order discount and per-line tax, which
        // the customer test asserts are hidden.
        for (View v : new View[]{form.findViewById(R.id.termcondition), form.findViewById(R.id.name_of_cons),
                form.findViewById(R.id.enter_percent_amount), drill.findViewById(R.id.spnr_tax)})
            assertTrue(v.isShown());
        select(drill.findViewById(R.id.spnr_tax), "Reduced Tax");
        // The two lines sit with no gap between them once the tax is chosen.
        assertEquals(drill.getBottom(), hammer.getTop());
        // A line discount of a third decimal (15% of 92.50 is 13.875) and a 4% order discount.
        ((EditText) hammer.findViewById(R.id.qty)).setText("5");
        ((EditText) hammer.findViewById(R.id.discount)).setText("15");
        select(warehouses, "Dallas North");
        discount(form, "Percent", "4");
        type(form, R.id.note, "Leave at the back door");
        sign(form);
        Screens.show(form, "new-order");
        readable(form.getWindow().getDecorView());
        String total = ((TextView) form.findViewById(R.id.total_amount)).getText().toString();
        assertEquals("310.19 USD", total);
        click(form, R.id.save);
        expectToast("Order saved successfully");
        assertTrue(form.isFinishing());

        JSONObject saved = last("orders");
        assertEquals("03/05/2026", saved.getString("Date"));
        // The chosen warehouse is stored by its id, 2.
        assertEquals("2", saved.getString("WarehouseID"));
        assertEquals(2, saved.getJSONArray("Lines").length());
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.2f USD", saved.getDouble("GrandTotal")), total);
        // The signature is uploaded as an image whose URL ends in .png.
        assertTrue(saved.getString("ImgURL").endsWith(".png"));
        backToList();
        // Back on the list, the new order is a third row and comes first.
        ListView list = waitForRows(master, R.id.order_listview, 3);
        assertTrue(rows(list).get(0).startsWith(saved.getString("No")));
    }

    @Test
    public void contactsAddOrderLinkAndFieldJobStartTheOrderForTheirCustomer() throws Exception {
        MasterActivity master = menu(R.id.contactbar);
        Screens.idleFor(500);
        ListView contacts = master.findViewById(R.id.contact_listview);
        Screens.waitFor(() -> rows(contacts).size() > 1, "the contacts");
        // Contacts use the same header-wrapping list, so rows are taken from the wrapped adapter.
        ListAdapter a = ((HeaderViewListAdapter) contacts.getAdapter()).getWrappedAdapter();
        View row = null;
        // Builds rows until one holds the contact's name. The condition tests the row from the
        // previous step, so row ends as the matching one.
        for (int i = 0; i < a.getCount() && (row == null || !texts(row).contains("Marco Ruiz")); i++) row = a.getView(i, null, contacts);
        // The row's own new-order link opens the form for that contact's customer.
        row.findViewById(R.id.newOrder).performClick();
        AddNewOrderActivity form = Screens.follow(master, AddNewOrderActivity.class);
        Spinner terms = form.findViewById(R.id.spinner_payment_terms), warehouses = form.findViewById(R.id.spinner_warehouse);
        Screens.waitFor(() -> terms.getAdapter() != null && warehouses.getAdapter() != null, "the payment terms and warehouses");
        assertEquals("Ruiz Builders - Marco Ruiz", ((TextView) form.findViewById(R.id.select_related_values)).getText().toString());
        // Payment terms and warehouse are preselected with the values the customer has on record.
        assertEquals("Net 30", terms.getSelectedItem());
        assertEquals("Dallas North", warehouses.getSelectedItem());

        // These are the extras a field job passes when it starts an order: the customer id, the
        // job id and a reload flag.
        Bundle fromJob = new Bundle();
        fromJob.putString("Cust_Id", "1");
        fromJob.putInt("job_Id", 1);
        fromJob.putBoolean("reload_page", true);
        form = Screens.open(AddNewOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddNewOrderActivity.class).putExtras(fromJob));
        pickDate(form, 2026, 2, 5);
        scan(form, "TAPE-25");
        View tape = waitForLines(form, 1).getChildAt(0);
        // A quantity changed after a 5% order discount clears that discount from the fields and the total alike.
        discount(form, "Percent", "5");
        ((EditText) tape.findViewById(R.id.qty)).setText("3");
        // The other-discount amount field falls back to "0.0".
        assertEquals("0.0", ((TextView) form.findViewById(R.id.getotheramount)).getText().toString());
        String total = ((TextView) form.findViewById(R.id.total_amount)).getText().toString();
        sign(form);
        click(form, R.id.save);
        expectToast("Order saved successfully");
        Intent back = shadowOf(form).getNextStartedActivity();
        // After a save started from a job, the form opens the next screen with fragment
        // "salestracker".
        assertEquals("salestracker", back.getStringExtra("fragment"));
        // The job record takes the new order's number.
        assertEquals(last("orders").getString("No"), server.records("jobs").getJSONObject(0).getString("OrderNo"));
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.2f USD", last("orders").getDouble("GrandTotal")), total);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void orderDiscountGoesWithARemovedLineAndASwitchedType() throws Exception {
        MasterActivity master = menu(R.id.orderbar);
        opened(master, 2);
        // 6.00 off two lines, then one removed: the discount goes, as with any other line change.
        AddNewOrderActivity form = newOrder(master);
        scan(form, "CRD-50");
        scan(form, "PLR-8");
        ViewGroup lines = waitForLines(form, 2);
        discount(form, "Amount", "6");
        lines.getChildAt(0).findViewById(R.id.close).performClick();
        savedAsShown(form);
        // 8 percent, then Amount chosen: the totals are those without a discount.
        form = newOrder(master);
        scan(form, "GLV-L");
        scan(form, "TAPE-25");
        waitForLines(form, 2);
        discount(form, "Percent", "8");
        select(form.findViewById(R.id.spnr_amount_percent), "Amount");
        savedAsShown(form);

        backToList();
        // The two new orders make four rows, and position 1 opens the newest.
        shadowOf(waitForRows(master, R.id.order_listview, 4)).performItemClick(1);
        ViewOrderActivity order = Screens.follow(master, ViewOrderActivity.class);
        waitForLines(order, 2);
        Screens.show(order, "order-two-lines");
        readable(order.getWindow().getDecorView());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void quotationForTheFilteredCustomerWithPriceHistory() throws Exception {
        MasterActivity master = menu(R.id.quotationbar);
        // One quotation is seeded.
        ListView list = opened(master, 1);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("QT-00001") && rows(list).get(0).contains(" USD "));
        select(master.findViewById(R.id.customer_dropdown), "Whitfield Hardware - Dana Whitfield");
        Screens.waitFor(() -> master.findViewById(R.id.no_records).isShown(), "no quotations");
        assertTrue(Screens.texts(master).contains("No quotations found"));
        select(master.findViewById(R.id.customer_dropdown), "Ruiz Builders - Marco Ruiz");
        // The add button on a filtered list starts the form with that customer already chosen.
        click(master, R.id.addNew);
        AddNewQuotation form = Screens.follow(master, AddNewQuotation.class);
        TextView customer = form.findViewById(R.id.select_related_values);
        // The form writes the customer's first and last name with no space between them and the
        // company in brackets, and the wait is for that exact text.
        Screens.waitFor(() -> customer.getText().toString().equals("MarcoRuiz (Ruiz Builders)"), "the customer");
        scan(form, "DRL-20V");
        View drill = waitForLines(form, 1).getChildAt(0);
        // The line's price history dialog lists earlier prices of the product, here taken from the
        // seeded quotation.
        drill.findViewById(R.id.tv_price_history).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_price_history) != null, "the price history");
        ListView prices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_price_history);
        // Each history row includes the price with a dollar sign and the quotation's code.
        assertTrue(rows(prices).get(0), rows(prices).get(0).contains("Price: $ 125") && rows(prices).get(0).contains("Code: QT-00001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        scan(form, "TAPE-25");
        scan(form, "GLV-L");
        // There are now three lines, with the newest first.
        View gloves = waitForLines(form, 3).getChildAt(0);
        discount(form, "Percent", "5");
        ((EditText) drill.findViewById(R.id.qty)).setText("2");
        // A line removed after an order discount takes the discount with it; a switched type leaves no discount.
        discount(form, "Amount", "6");
        gloves.findViewById(R.id.close).performClick();
        // Removing a line takes the amount discount with it.
        assertEquals("0.0", ((TextView) form.findViewById(R.id.getotheramount)).getText().toString());
        discount(form, "Percent", "8");
        select(form.findViewById(R.id.spnr_amount_percent), "Amount");
        String total = ((TextView) form.findViewById(R.id.total_amount)).getText().toString();
        // Month index 3 shows as month 04 on the quotation view below.
        pickDate(form, 2026, 3, 20);
        sign(form);
        readable(form.getWindow().getDecorView());
        click(form, R.id.save);
        expectToast("Quotation saved successfully");
        JSONObject saved = last("quotations");
        // The quotation belongs to the customer chosen in the filter before Add, id 2.
        assertEquals("2", saved.getString("CustomerID"));
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.2f USD", saved.getDouble("GrandTotal")), total);

        backToList();
        // The list reloads to two quotations, and position 1 opens the newest.
        Screens.waitFor(() -> rows(list).size() == 2, "the new quotation");
        shadowOf(list).performItemClick(1);
        ViewQuotationActivity view = Screens.follow(master, ViewQuotationActivity.class);
        Screens.waitFor(() -> Screens.texts(view).contains("Cordless Drill 20V (DRL-20V)"), "the quotation's lines");
        assertTrue(Screens.texts(view).contains("04/20/2026"));
        // Quotations show the same labels as orders, minus payment terms and warehouse.
        assertEquals(Arrays.asList("Quotation date", "Customer name", "Currency", "Sales consultant", "Subtotal", "Total discount", "Total tax",
                "Other discount", "Other discount amount", "Signature"), words(view, R.id.order_date, R.id.et_customer, R.id.et_currency,
                R.id.name_of_cons, R.id.sub_total, R.id.total_discount, R.id.total_tax, R.id.enter_percent_amount, R.id.getotheramount, R.id.signature));
        waitForLines(view, 2);
        Screens.show(view, "quotation-two-lines");
        readable(view.getWindow().getDecorView());
    }

    @Test
    public void stockByProductCode() throws Exception {
        MasterActivity master = menu(R.id.stockbar);
        Screens.idleFor(500);
        ListView list = master.findViewById(R.id.stock_listview);
        Screens.waitFor(() -> rows(list).size() == 7, "the stock");
        settled(list);
        EditText search = master.findViewById(R.id.commonsearch);
        search.setText("SAW-7");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A product code search gives one row per warehouse stock record of that product, two
        // here.
        Screens.waitFor(() -> rows(list).size() == 2, "the saw's stock");
        settled(list);
        assertTrue(list.isShown());
        assertEquals(Arrays.asList("SAW-7 - Circular Saw 7-1/4in Power Tools Austin Main 7",
                "SAW-7 - Circular Saw 7-1/4in Power Tools Dallas North 12"), rows(list));
        search.setText("NO-SUCH");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> master.findViewById(R.id.no_records).isShown(), "no match");
        assertTrue(Screens.texts(master).contains("No records found"));
    }

    @Test
    public void customerSeesOwnOrdersAndPlacesOne() throws Exception {
        DashboardActivity dashboard = customer();
        click(dashboard, R.id.iv_order);
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        // The dashboard only starts OrderActivity. The test builds it from that intent and keeps
        // its controller for backToList.
        shown = Robolectric.buildActivity(OrderActivity.class, open).setup();
        Activity orders = shown.get();
        // The customer sees only their own order.
        ListView list = opened(orders, 1);
        assertTrue(rows(list).get(0).startsWith("SO-00001"));
        click(orders, R.id.addNew);
        AddNewOrderActivity form = Screens.follow(orders, AddNewOrderActivity.class);
        // The customer's own name fills the customer field without any popup.
        assertEquals("Dana Whitfield", ((TextView) form.findViewById(R.id.select_related_values)).getText().toString());
        // Before a line neither the order discount nor the footer's sums show.
        for (int id : new int[]{R.id.spnr_amount_percent, R.id.enter_percent_amount, R.id.sub_total, R.id.total_amount})
            assertFalse(form.findViewById(id).isShown());
        pickDate(form, 2026, 2, 5);
        scan(form, "GLV-L");
        View gloves = waitForLines(form, 1).getChildAt(0);
        for (View v : new View[]{form.findViewById(R.id.termcondition), form.findViewById(R.id.name_of_cons),
                form.findViewById(R.id.enter_percent_amount), gloves.findViewById(R.id.spnr_tax)})
            assertFalse(v.isShown());
        assertTrue(form.findViewById(R.id.total_amount).isShown());
        readable(form.getWindow().getDecorView());
        sign(form);
        click(form, R.id.save);
        expectToast("Order saved successfully");
        // The order is stored under the customer's own id.
        assertEquals("1", last("orders").getString("CustomerID"));

        backToList();
        // Back on the list, the customer's new order makes two rows.
        waitForRows(orders, R.id.order_listview, 2);
    }

    @Test
    public void customerBrowsesTheCatalogue() throws Exception {
        DashboardActivity dashboard = customer();
        click(dashboard, R.id.iv_product);
        ProductListActivity products = Screens.follow(dashboard, ProductListActivity.class);
        // The catalogue's first page has ten products.
        ListView list = waitForRows(products, R.id.listview, 10);
        assertEquals("Products", ((TextView) products.findViewById(R.id.topbar_text)).getText().toString());
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("SAW-7 Circular Saw 7-1/4in Power Tools"));
        // Scrolling to the last row loads the next page, for thirteen rows in all.
        list.setSelection(list.getCount() - 1);
        waitForRows(products, R.id.listview, 13);
        assertTrue(rows(list).get(12), rows(list).get(12).startsWith("GLV-L Work Gloves (L)"));
    }

    @Test
    public void saveWithoutCustomerAndUnknownBarcodeAreRefused() throws Exception {
        MasterActivity master = menu(R.id.orderbar);
        click(master, R.id.addNew);
        AddNewOrderActivity form = Screens.follow(master, AddNewOrderActivity.class);
        click(form, R.id.save);
        // Save checks for a customer first, before any line exists.
        expectToast("Please Select Customer");
        // Clears the first toast so the next expectToast sees the barcode's toast.
        ShadowToast.reset();
        scan(form, "NO-SUCH");
        expectToast("Invalid Product");
        assertEquals(0, ((ViewGroup) form.findViewById(R.id.orderListlayout)).getChildCount());
        // Neither refusal reaches the server, so only the two seeded orders remain.
        assertEquals(2, server.records("orders").length());
    }
}
