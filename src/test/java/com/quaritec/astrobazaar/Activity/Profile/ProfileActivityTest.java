/*
 * Tests profile editing from the dashboard against the API. It registers an account over raw HTTP,
 * seeds the login preferences, then edits the name, date of birth, state, city and family members.
 * Each change is checked both on the reopened screen and in the user record the server returns.
 * Contacts is installed under the contacts authority, so the member dialog's phone picker reads
 * one known contact. post() sends a JSON body and parses the JSON reply for the server-side
 * checks.
 */
package com.quaritec.astrobazaar.Activity.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    static {
        TestSupport.startApi();
    }

    /** Contacts as the picker's result sees them: one contact with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Each row is built against the caller's projection p, so a phone query must ask for
            // one column and any other query for two. A URI containing "phones" gets the formatted
            // number; any other URI gets an id and a name.
            c.addRow(uri.toString().contains("phones") ? new Object[]{"+91 98123-45678"} : new Object[]{"7", "Sita Devi"});
            return c;
        }
        /**
         * The remaining operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static JsonObject post(String path, String body) throws Exception {
        // The path is added directly to the astrobazaar.api property, so that value must end with
        // a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("astrobazaar.api") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        // The \A delimiter makes the Scanner return the whole body as one token. For an error
        // status, getInputStream throws, which fails the test.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) { return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject(); }
    }

    @Test
    public void editAndSaveProfile() throws Exception {
        // "9" plus the first nine digits of nanoTime makes ten digits. For example, nanoTime
        // 12345678901234 gives 9123456789.
        String mobile = "9" + String.valueOf(System.nanoTime()).substring(0, 9);
        // The JSON is left without its closing brace so each use can add fields before closing it.
        String creds = "{\"PhoneNumber\":\"" + mobile + "\",\"Password\":\"pw1234\"";
        int id = post("api/user/register", creds + ",\"Name\":\"Ravi Kumar\"}").get("Id").getAsInt();
        android.app.Application app = RuntimeEnvironment.getApplication();
        MySharedPreference.setLoginStatus(app, true);
        MySharedPreference.setUserId(app, id);
        MySharedPreference.setName(app, "Ravi Kumar");
        MySharedPreference.setMobileNo(app, mobile);
        MySharedPreference.setRoleId(app, 2);
        // Installs Contacts under the contacts authority and grants READ_CONTACTS, so the picker
        // result can be read.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LinearLayout menu = dashboard.findViewById(R.id.Dashboard_llMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Profile")) menu.getChildAt(i).performClick();
        }
        ProfileActivity a = TestSupport.next(dashboard, ProfileActivity.class);
        // Role 2 is not treated as an admin.
        assertFalse(MySharedPreference.isAdmin(a));
        assertEquals("Ravi Kumar", ((TextView) a.findViewById(R.id.profile_tv_headerUsername)).getText().toString());

        a.findViewById(R.id.profile_iv_nameEdit).performClick();
        ((EditText) a.findViewById(R.id.profile_et_name)).setText("Ravi Sharma");
        a.findViewById(R.id.profile_iv_DObEdit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 2 is March. The screen shows 05-03-1990 and the server stores
        // 1990-03-05T00:00:00.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chooseStateAndCity(a);

        a.findViewById(R.id.profile_cv_member_1).performClick();
        AlertDialog member = (AlertDialog) ShadowDialog.getLatestDialog();
        member.findViewById(R.id.custom_add_schedual_view_ivPhone).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result names contact 7. Its phone "+91 98123-45678" is reduced to 9812345678, losing
        // the country code, the space and the dash.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("9812345678", ((EditText) member.findViewById(R.id.custom_add_schedual_view_etPhone)).getText().toString());
        ((Spinner) member.findViewById(R.id.custom_add_schedual_view_spRelation)).setSelection(2);
        member.findViewById(R.id.custom_add_schedual_view_tvProceed).performClick();
        // Update saves the profile and opens a fresh profile screen, which TestSupport.next picks
        // up.
        a.findViewById(R.id.profile_btn_update).performClick();

        ProfileActivity reopened = TestSupport.next(a, ProfileActivity.class);
        assertEquals("Ravi Sharma", ((TextView) reopened.findViewById(R.id.profile_tv_headerUsername)).getText().toString());
        // State position 1 and city position 2, set in chooseStateAndCity, show in the header as
        // "Faridabad - Haryana".
        assertEquals("Faridabad - Haryana", ((TextView) reopened.findViewById(R.id.profile_tv_headerCityState)).getText().toString());
        assertEquals("05-03-1990", ((TextView) reopened.findViewById(R.id.profile_tv_DOB)).getText().toString());
        assertEquals("Sita Devi", ((TextView) reopened.findViewById(R.id.profile_tv_member_1)).getText().toString());

        JsonObject user = post("api/user/authenticatev1", creds + "}").getAsJsonObject("UserData");
        assertEquals("Ravi Sharma", user.get("Name").getAsString());
        assertEquals("Haryana", user.get("State").getAsString());
        // Member fields are stored joined as name#phone#relation.
        assertEquals("Sita Devi#9812345678#Mother", user.get("memberdetailfirst").getAsString());

        // a second save adds a member and keeps the earlier one and the date of birth
        reopened.findViewById(R.id.profile_cv_member_2).performClick();
        member = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) member.findViewById(R.id.custom_add_schedual_view_etName)).setText("Mohan");
        ((EditText) member.findViewById(R.id.custom_add_schedual_view_etPhone)).setText("9812300000");
        ((Spinner) member.findViewById(R.id.custom_add_schedual_view_spRelation)).setSelection(1);
        member.findViewById(R.id.custom_add_schedual_view_tvProceed).performClick();
        chooseStateAndCity(reopened);
        reopened.findViewById(R.id.profile_btn_update).performClick();
        reopened = TestSupport.next(reopened, ProfileActivity.class);
        assertEquals("05-03-1990", ((TextView) reopened.findViewById(R.id.profile_tv_DOB)).getText().toString());
        assertEquals("Sita Devi", ((TextView) reopened.findViewById(R.id.profile_tv_member_1)).getText().toString());
        user = post("api/user/authenticatev1", creds + "}").getAsJsonObject("UserData");
        // The date of birth set before the first save is still stored after the second save.
        assertEquals("1990-03-05T00:00:00", user.get("dob").getAsString());
        assertEquals("Sita Devi#9812345678#Mother", user.get("memberdetailfirst").getAsString());
        // For the second member, only the name, the first #-separated part, is checked.
        assertEquals("Mohan", user.get("memberdetailsecond").getAsString().split("#")[0]);

        // an empty name is refused before anything is sent
        reopened.findViewById(R.id.profile_iv_nameEdit).performClick();
        EditText etName = reopened.findViewById(R.id.profile_et_name);
        etName.setText("");
        // An empty name sets an error on the field, starts no activity and keeps the screen open.
        reopened.findViewById(R.id.profile_btn_update).performClick();
        assertNotNull(etName.getError());
        assertNull(shadowOf(reopened).getNextStartedActivity());
        assertFalse(reopened.isFinishing());
    }

    private static void chooseStateAndCity(ProfileActivity a) {
        a.findViewById(R.id.profile_iv_stateEdit).performClick();
        a.findViewById(R.id.profile_iv_CityEdit).performClick();
        Spinner spCity = a.findViewById(R.id.profile_sp_city);
        ((Spinner) a.findViewById(R.id.profile_sp_state)).setSelection(1);
        // The city spinner has no adapter until a state is selected, so the test waits for one
        // before choosing city position 2.
        TestSupport.waitUntil(() -> spCity.getAdapter() != null);
        spCity.setSelection(2);
    }
}
