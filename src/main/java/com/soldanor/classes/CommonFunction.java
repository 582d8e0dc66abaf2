package com.soldanor.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.soldanor.teamconnector.R;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Context-bound helpers: session prefs, toasts, starting screens, date and time formatting.
 */
public class CommonFunction {

    public static final int TOAST_LENGTH_LONG = Toast.LENGTH_LONG;

    private final Context context;
    private final Pref pref;

    public CommonFunction(Context context) {
        this.context = context;
        this.pref = new Pref(context);
    }

    public Pref getPrefInstance() {
        return pref;
    }

    public void showToastMessageShort(String message) {
        showToastMessage(message, Toast.LENGTH_SHORT);
    }

    public void showToastMessageLong(String message) {
        showToastMessage(message, Toast.LENGTH_LONG);
    }

    public void showToastMessage(String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public void showIntent(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    // The text is not read by any screen.
    public void showIntent(Class<?> cls, String text) {
        startActivity(new Intent(context, cls));
    }

    /**
     * Each pair becomes an extra. A value that is a whole number is put as an int, since the
     * screens read such keys (taskid, note_id, JobId, DOCUMENT_ID...) with getIntExtra; any other
     * value is put as a String.
     */
    public void showIntent(Class<?> cls, List<BasicNameValuePair> pairs, boolean withTransition) {
        Intent intent = new Intent(context, cls);
        for (BasicNameValuePair pair : pairs) {
            try {
                intent.putExtra(pair.getName(), Integer.parseInt(pair.getValue()));
            } catch (NumberFormatException e) {
                intent.putExtra(pair.getName(), pair.getValue());
            }
        }
        context.startActivity(withNewTaskIfNeeded(intent));
        if (withTransition) {
            overrideActivityTransition();
        }
    }

    private void startActivity(Intent intent) {
        context.startActivity(withNewTaskIfNeeded(intent));
        overrideActivityTransition();
    }

    private Intent withNewTaskIfNeeded(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void overrideActivityTransition() {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_righttoleft, R.anim.activity_lefttoright);
        }
    }

    public boolean isEmailValid(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches();
    }

    /**
     * True for a task that is not completed (status 3) and whose due time has passed.
     */
    public boolean isTaskRealPending(int taskStatus, long dueMillis) {
        return taskStatus != 3 && dueMillis < System.currentTimeMillis();
    }

    // Task list StartDate "yyyy/MM/dd" -> "Mar 05".
    public String getDateFormatted(String date) {
        return convert(date, "yyyy/MM/dd", "MMM dd");
    }

    // File ModifiedDate's date part "MM/dd/yyyy" -> "Mar 05, 2024".
    public String getDateFormattedwithYear(String date) {
        return convert(date, "MM/dd/yyyy", "MMM dd, yyyy");
    }

    // DueDate "MM/dd/yyyy", shown in the session's DateFormat as TaskDetailsActivity shows it.
    public String getSpecialDateFormat(String date) {
        String format = pref.getSession("DateFormat").equals("DD/MM/YYYY") ? "dd/MM/yyyy" : "MM/dd/yyyy";
        return convert(date, "MM/dd/yyyy", format);
    }

    // "14:5" or "14:05:00" -> "02:05 PM", the form AddNewTaskActivity reads back.
    public String getTimeFormatted(String time) {
        return convert(time, "H:m", "hh:mm a");
    }

    // Job AssignmentDate "yyyy-MM-dd[ time]" -> "dd/MM/yyyy", the form CustomerdetailActivity parses.
    public String parseDateToddMMyyyy(String date) {
        return convert(date, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    // A value that does not parse is returned unchanged.
    private static String convert(String value, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (Exception e) {
            return value;
        }
    }

    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
