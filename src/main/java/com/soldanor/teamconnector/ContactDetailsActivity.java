/*
 * Shows one contact, whose id is read from the session key "CUSTOMER_ID", in a swipe pager, and
 * offers call, email, edit and delete actions on it. onCreate finds the views and runs LoadSlides,
 * which raises the shared Constants.isSaveClicked flag. The onResume that follows sees the flag
 * and posts a "CONTACTDETAILS" request, and contactListener fills the header and builds a
 * SlideContactAdapter from the response. callNow and sendEmail read the phone numbers and the
 * email address from static fields of SlideContactAdapter, not from this activity. Deleting posts
 * "DELETECONTACT" and closes the screen when the server reports success.
 */
package com.soldanor.teamconnector;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.SlideContactAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HeightWrappingViewPager;
import com.soldanor.customviews.StickyScrollView;
import com.soldanor.utils.Constants;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetailsActivity extends BaseActivity {

    @InjectView(R.id.parentScrollView)
    StickyScrollView parentScrollView;

    String address = "";
    /**
     * Stays null until the first successful contact response. sendEmail checks it to decide
     * between an empty recipient and the adapter's email.
     */
    SlideContactAdapter adapter;
    CirclePageIndicator pageIndicator;
    /**
     * This pager reports the heights of its first and second children, and those heights are used
     * to size viewPagerParentLinear.
     */
    HeightWrappingViewPager slidepager;
    LinearLayout viewPagerParentLinear;
    private ImageButton quickedit;
    /**
     * False until the first load, whose flag LoadSlides raised.
     */
    boolean loaded;

    /**
     * LoadSlides must run after slidepager and quickedit are assigned, because it sets the pager's
     * touch listener and quickedit's visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactdetail);
        setTopBarText("Contact");
        setupBack();
        prepareKnives();

        setupQuickEditForContact();

        slidepager = findViewById(R.id.Slidepager_ContactDetails);
        viewPagerParentLinear = findViewById(R.id.ViewPagerParentLinear_ContactDetails);
        quickedit = findViewById(R.id.quickedit);

        LoadSlides();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so whatever another screen left in "UserID" is replaced by
        // "MainUserID" before deleteContact reads it.
        _commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("MainUserID"));
        // Reload only when the shared static flag is set. The first load clears it, so a later
        // resume without a new save does not refetch; one after a save leaves it set for the list.
        if (Constants.isSaveClicked) {
            LoadIndividualContact();
            Constants.isSaveClicked = loaded;
            loaded = true;
        }
    }

    /**
     * Configures pager interaction from the "isShowSalesTrackerMenuOnly" session value and resizes
     * the pager's container on page changes. It loads no data itself; it only raises the flag that
     * makes onResume fetch the contact.
     */
    private void LoadSlides() {
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator_ContactDetails);
        // Only the exact value "0" enables swiping, the indicator and quick edit. Any other value
        // hides both controls and locks the pager on the page it shows.
        if (_commonFunction.getPrefInstance().getSession("isShowSalesTrackerMenuOnly").equals("0")) {
            // Removing the touch listener lets the pager handle swipes itself again.
            slidepager.setOnTouchListener(null);
            pageIndicator.setVisibility(View.VISIBLE);
            quickedit.setVisibility(View.VISIBLE);
        }else {
            // swallow touches so the pager cannot be swiped
            slidepager.setOnTouchListener((view, event) -> true);
            pageIndicator.setVisibility(View.GONE);
            quickedit.setVisibility(View.GONE);
        }
        // Raised here so that the first onResume after onCreate loads the contact.
        Constants.isSaveClicked = true;
        // The listener is set on the indicator, which passes on the pager's page changes once
        // contactListener links the two with setViewPager.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.e("pos", "" + position);
                // The container height follows the selected page: page 0 takes the first child's
                // height and page 1 the second's. Any other position keeps the last height that
                // was set.
                if (position == 0) {
                    viewPagerParentLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, slidepager.getFirstCHildHeight()));
                    adapter.notifyDataSetChanged();
                } else if (position == 1) {
                    viewPagerParentLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, slidepager.getSecondChildHeight()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.mystickybar)
    public void movetoTop() {
        parentScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Offers Edit and Delete as a list. which is the item index: 0 opens the editor, and 1 asks
     * for confirmation before deleteContact posts anything.
     */
    @OnClick(R.id.EditImage_AddContactDetails)
    public void editOrDeleteContact() {
        String str_arr[] = {"Edit Contact", "Delete Contact"};
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle("Teamconnector:Contacts");
        // Not cancelable, so the dialog closes only when the user picks an item or presses Cancel.
        build.setCancelable(false);
        build.setItems(str_arr, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        editContact();
                        break;
                    case 1:
                        AlertDialog.Builder deleteAlert = new AlertDialog.Builder(ContactDetailsActivity.this);
                        deleteAlert.setTitle("TeamConnector:Delete");
                        deleteAlert.setMessage("Are you sure you want to delete this contact?");
                        deleteAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteContact();
                            }
                        });
                        // A null listener makes No just close the confirmation.
                        deleteAlert.setNegativeButton("No", null);
                        deleteAlert.show();
                        break;

                }
            }
        });
        build.setNeutralButton("Cancel", null);
        build.show();
    }

    /**
     * Offers the same choices as editOrDeleteContact, but as three buttons. Here Delete calls
     * deleteContact directly, without a second confirmation.
     */
    public void showAlert() {
        new AlertDialog.Builder(this)
                .setTitle("Please Select An Option")
                .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editContact();
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteContact();
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //Do Nothing
                    }
                }).show();
    }

    /**
     * Posts op, contactid from "CUSTOMER_ID" and userid, which onResume reset to the main user.
     * DeleteContactListener handles the reply.
     */
    public void deleteContact() {
        String METHOD_NAME = "DELETECONTACT";
        HashMap<String, PostObject> map = new HashMap<String, PostObject>();
        PostObject op = getPostObject(METHOD_NAME, false);
        PostObject contactid = getPostObject(_commonFunction.getPrefInstance().getSession("CUSTOMER_ID"), false);
        PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        map.put("op", op);
        map.put("contactid", contactid);
        map.put("userid", userid);
        postTowebservice(DeleteContactListener, map);
    }

    /**
     * Opens AddNewContactActivity with "contact_id" taken from the session. When the user comes
     * back, onResume reloads only if the shared flag has been raised again.
     */
    public void editContact() {
        Intent edit = new Intent(ContactDetailsActivity.this, AddNewContactActivity.class);
        edit.putExtra("contact_id", _commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
        startActivity(edit);
    }

    /**
     * On Status 1 it shows the server message, sets "DELETE_CLICKED" to "true" and leaves the
     * screen. Any other status leaves the screen as it is with no message; an unparsable response
     * leaves the screen as it is and shows an error message.
     */
    AsyncTaskListener DeleteContactListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Deleting...");
        }

        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();
            try {
                JSONObject contactObj = new JSONObject(response);
                if (contactObj.getInt("Status") == 1) {
                    _commonFunction.showToastMessageShort(contactObj.getString("Message"));
                    _commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "true");
                    onBackPressed();
                }
            } catch (Exception e) {
                _commonFunction.showToastMessageShort("Unable to delete contact. Please try again.");
            }

        }
    };

    /**
     * Chooses by count. No numbers shows a toast, one number dials it directly, and more numbers
     * are listed. For example, three numbers give a three-item list, and tapping item 2 dials
     * phone_numbers.get(2).
     */
    @OnClick(R.id.Call_ContactDetailsActivity)
    public void callNow() {
        String[] str_arr;
        int c;
        if (SlideContactAdapter.phone_numbers.size() > 0) {
            if (SlideContactAdapter.phone_numbers.size() > 1) {
                // Copies the list into an array, because setItems takes an array of items.
                str_arr = new String[SlideContactAdapter.phone_numbers.size()];
                c = 0;
                while (c < str_arr.length) {
                    str_arr[c] = SlideContactAdapter.phone_numbers.get(c);
                    c++;
                }
                AlertDialog.Builder build = new AlertDialog.Builder(ContactDetailsActivity.this);
                build.setTitle("Call Now");
                build.setItems(str_arr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes phone_numbers directly. This matches the tapped item only
                        // because the array was filled in list order.
                        openCallIntent(SlideContactAdapter.phone_numbers.get(which));
                    }
                });
                build.setNeutralButton("Cancel", null);
                // Not cancelable, so the list closes only when the user picks a number or presses
                // Cancel.
                build.setCancelable(false);
                build.show();
            } else {
                openCallIntent(SlideContactAdapter.phone_numbers.get(0));
            }
        } else {
            _commonFunction.showToastMessageShort("No phone number found!");
        }
    }

    /**
     * Has the signature of a layout onClick handler. The view argument is ignored.
     */
    public void pointToMap(View v) {
        _commonFunction.showIntent(GMapActivity.class);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
     * user still places the call.
     */
    public void openCallIntent(String phone) {
        Intent iCall = new Intent(Intent.ACTION_DIAL);
        iCall.setData(Uri.parse("tel:" + phone));
        startActivity(iCall);

    }

    /**
     * Posts op and contactid from "CUSTOMER_ID". Unlike deleteContact, it sends no userid.
     */
    private void LoadIndividualContact() {

        String METHOD_NAME = "CONTACTDETAILS";
        HashMap<String, PostObject> map = new HashMap<String, PostObject>();
        PostObject op = getPostObject(METHOD_NAME, false);
        PostObject contactid = getPostObject(_commonFunction.getPrefInstance().getSession("CUSTOMER_ID"), false);
        map.put("op", op);
        map.put("contactid", contactid);
        postTowebservice(contactListener, map);

    }

    /**
     * On Status 1 the header reads "CompanyName-FirstName LastName", and a new adapter is built
     * from the whole response. Other statuses change nothing; JSON errors are printed and
     * reported to the user.
     */
    AsyncTaskListener contactListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {

            showProgressMessage("TeamConnector", "Just a moment...");
        }

        @Override
        public void onTaskCompleted(String response) {

            hideProgressDialog();
            try {
                JSONObject contactObj = new JSONObject(response);
                Log.e("contactDetails", contactObj + "");
                if (contactObj.getInt("Status") == 1) {
                    TextView company_name = findViewById(R.id.fullname_ContactDetails);
                    TextView designation = findViewById(R.id.designation);
                    // With company C, first name F and last name L, the header reads "C-F L". What
                    // filterJsonValue returns for an absent key decides the text in that case.
                    company_name.setText(filterJsonValue(contactObj, "CompanyName") + "-" + filterJsonValue(contactObj, "FirstName") + " " + filterJsonValue(contactObj, "LastName"));
                    designation.setText(filterJsonValue(contactObj, "Designation"));



                    // Each successful load replaces the adapter, so the pager pages are rebuilt
                    // from the latest response.
                    adapter = new SlideContactAdapter(ContactDetailsActivity.this, contactObj);
                    slidepager.setAdapter(adapter);
                    // The pager returns to page 0 so that the delayed resize below, which uses the
                    // first child's height, matches the page on screen.
                    slidepager.setCurrentItem(0);
                    pageIndicator.setViewPager(slidepager);


                    // resize the pager container once the first page has been laid out
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            viewPagerParentLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, slidepager.getFirstCHildHeight()));
                        }
                    }, 300);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                _commonFunction.showToastMessageShort("Unable to load contact details.");
            }
        }
    };

    /**
     * The recipient comes from the static SlideContactAdapter.emailContactDetails, and stays empty
     * until this screen's contact has loaded.
     */
    @OnClick(R.id.Email_ContactDetailsActivity)
    public void sendEmail() {
        String[] recipients = {adapter == null ? "" : SlideContactAdapter.emailContactDetails};
        Intent email = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("mailto:"));
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT, "MyTeamConnector App");
        email.putExtra(Intent.EXTRA_TEXT, "");
        try {
            // the user can choose the email client
            startActivity(Intent.createChooser(email, "Send email via..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "No email client installed.", Toast.LENGTH_SHORT).show();
        }

    }

}
