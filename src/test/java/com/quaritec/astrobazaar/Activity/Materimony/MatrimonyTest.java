/*
 * Runs the matrimony screens end to end against the API: the landing page, the add/edit form with
 * its date, time, height and photo pickers, the find-match list and the my-matches list. Most
 * tests first call login(), which registers a fresh account and copies its id, mobile, name and
 * role into MySharedPreference, so the activities act as that user. Screens are opened either
 * directly or through a dashboard menu entry. loaded() waits for the loading dialog to close, and
 * click() idles the main looper so posted work such as dialogs and started activities is processed
 * before any assertion. The two find-match tests register a profile as one user, then log in as a
 * second user who searches for it.
 */
package com.quaritec.astrobazaar.Activity.Materimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;
import com.quaritec.astrobazaar.Model.MatrimonyModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.Model.UserModel;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap.createBitmap and PNG compression produce a real image file for
 * the photo step of the form test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatrimonyTest {
    static {
        TestSupport.startApi();
    }

    /** Registers a user on the server and logs it in (role 2); returns its mobile number. */
    private static String login(String name) throws Exception {
        // Builds the mobile number from the clock: "7" followed by nanoTime mod 1e9, which has at
        // most nine digits. For example, nanoTime 12345678901234 gives "7678901234". Each call
        // therefore registers a new account.
        String mobile = "7" + (System.nanoTime() % 1000000000L);
        UserModel user = new UserModel(name, "", mobile, "pass1", "", "", 0);
        // The returned Id is a string that is parsed to an int. A null body or a non-numeric Id
        // throws here and fails the test.
        StatusModel reply = ApplicationClass.getClient().register(user).execute().body();
        MySharedPreference.setUserId(RuntimeEnvironment.getApplication(), Integer.parseInt(reply.Id));
        MySharedPreference.setMobileNo(RuntimeEnvironment.getApplication(), mobile);
        MySharedPreference.setName(RuntimeEnvironment.getApplication(), name);
        MySharedPreference.setRoleId(RuntimeEnvironment.getApplication(), 2);
        return mobile;
    }

    /**
     * Clicks every menu child whose text equals entry. Each child is cast to TextView, so a child
     * of any other type would throw. An entry that matches nothing clicks nothing, and the
     * caller's next-activity lookup then fails.
     */
    private static DashboardActivity fromDashboard(String entry) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ViewGroup menu = dashboard.findViewById(R.id.Dashboard_llMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (entry.equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        return dashboard;
    }

    private static MatrimonyActivity openMatrimony() {
        return loaded(Robolectric.buildActivity(MatrimonyActivity.class).setup().get());
    }

    private static MatrimonyActivity loaded(MatrimonyActivity activity) {
        // Treats the latest dialog closing as the end of loading. This assumes a dialog was shown,
        // because getLatestDialog returns null when none was.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void landingShowsSliderAndPassesTheChosenGender() throws Exception {
        login("Asha");
        MatrimonyActivity activity = loaded(TestSupport.next(fromDashboard("Matrimony"), MatrimonyActivity.class));
        // One dot view for each page of the slider, three in all.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.matrimony_ll_dotsLayout)).getChildCount());
        // A user with no saved profile sees "Add Profile". The form test checks that the same
        // button reads "Update Profile" once a profile has been saved.
        assertEquals("Add Profile", text(activity, R.id.gotoNext));
        click(activity, R.id.matrimony_llVisitUs);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Clicking the Female row checks its radio button, and that choice is sent to the form as
        // the gender_type extra.
        click(activity, R.id.matrimony_llBtnFemale);
        assertTrue(((RadioButton) activity.findViewById(R.id.matrimony_rbBtnFemale)).isChecked());
        click(activity, R.id.gotoNext);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterFormActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Female", intent.getStringExtra("gender_type"));
        // Without a matrimonyModel extra the form opens empty, as a new profile.
        assertNull(intent.getSerializableExtra("matrimonyModel"));
    }

    @Test
    public void formSavesTheProfileAndReopeningShowsIt() throws Exception {
        login("Ravi");
        MatrimonyActivity landing = openMatrimony();
        click(landing, R.id.gotoNext);
        RegisterFormActivity form = TestSupport.next(landing, RegisterFormActivity.class);

        ((EditText) form.findViewById(R.id.name)).setText("Ravi Kumar");
        ((EditText) form.findViewById(R.id.caste)).setText("Brahmin");
        ((EditText) form.findViewById(R.id.place_of_birth)).setText("Jaipur");
        ((EditText) form.findViewById(R.id.complexion)).setText("Wheatish");
        click(form, R.id.dob);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May. After saving and reopening, the date
        // reads 1990-05-14.
        date.updateDate(1990, 4, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The form shows 6:30 back as "06:30:00" once the profile is reloaded, with seconds added.
        time.updateTime(6, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.Select_Heigh_tv);
        // The height sheet is a DialogFragment and is the only fragment in the manager at this
        // point, so get(0) finds it.
        View sheet = ((DialogFragment) form.getSupportFragmentManager().getFragments().get(0)).requireView();
        ((NumberPicker) sheet.findViewById(R.id.numberPicker_ft)).setValue(5);
        ((NumberPicker) sheet.findViewById(R.id.numberPicker_inch)).setValue(10);
        // Five feet and ten inches come back as the text "5.10", with feet and inches joined by a
        // dot.
        sheet.findViewById(R.id.Submit_Height_Btn).performClick();
        click(form, R.id.Girl_Boy_Remarrying_RB);
        // Choosing remarrying reveals the layout that holds the living-with answer and the counts
        // of sons and daughters.
        assertEquals(View.VISIBLE, form.findViewById(R.id.remarrying_layout).getVisibility());
        click(form, R.id.Living_with_Boy_Yes_RB);
        ((EditText) form.findViewById(R.id.no_of_sons)).setText("1");
        ((EditText) form.findViewById(R.id.no_of_daughters)).setText("0");

        // The photo: picked through the crop stand-in, which hands back the cropped file.
        click(form, R.id.userImageIv);
        // The photo tap starts the crop activity for a result. Its intent is used to build a real
        // CropImageActivity, so the crop's own result handling runs.
        Intent cropIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        File picked = new File(form.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 800 by 600 bitmap is written as a PNG at quality 100 into the form's cache
            // directory. Its file URI becomes the picked image.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gives the crop activity the result of the request it started, with the picked file as
        // data. The next assert checks that the crop turns this into its own RESULT_OK.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop's result intent goes back to the form together with the original request
        // intent, the way the system would deliver it.
        shadowOf(form).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        click(form, R.id.submit_matrimony);
        // The save finishes off the main thread, so the test waits until the success toast
        // appears.
        TestSupport.waitUntil(() -> "Registration Successfully".equals(ShadowToast.getTextOfLatestToast()));

        MatrimonyActivity again = openMatrimony();
        assertEquals("Update Profile", text(again, R.id.gotoNext));
        click(again, R.id.gotoNext);
        // peekNextStartedActivity leaves the intent queued so TestSupport.next can still take it.
        // A non-empty profile picture name shows that the photo reached the stored profile.
        MatrimonyModel saved = (MatrimonyModel) shadowOf(again).peekNextStartedActivity().getSerializableExtra("matrimonyModel");
        assertFalse(saved.getProfilepic().isEmpty());
        RegisterFormActivity edit = TestSupport.next(again, RegisterFormActivity.class);
        assertEquals("Ravi Kumar", text(edit, R.id.name));
        assertEquals("1990-05-14", text(edit, R.id.dob));
        assertEquals("06:30:00", text(edit, R.id.time));
        // Reloading shows the values in the stored formats: the date in year-month-day order, the
        // time with seconds, and the height as feet, a dot and inches.
        assertEquals("5.10", text(edit, R.id.Select_Heigh_tv));
        assertTrue(((RadioButton) edit.findViewById(R.id.Girl_Boy_Remarrying_RB)).isChecked());
        assertEquals("Wheatish", text(edit, R.id.complexion));
        assertTrue(((RadioButton) edit.findViewById(R.id.Living_with_Boy_Yes_RB)).isChecked());
        assertEquals("Update Profile", ((Button) edit.findViewById(R.id.submit_matrimony)).getText().toString());
    }

    @Test
    public void formRefusesAnEmptyRequiredField() throws Exception {
        login("Meena");
        RegisterFormActivity form = Robolectric.buildActivity(RegisterFormActivity.class,
                new Intent().putExtra("gender_type", "Female")).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Meena");
        click(form, R.id.submit_matrimony);
        // The name is filled but the caste is left empty, so the form puts its error on the caste
        // field. Because no dialog is shown afterwards, no save was started.
        assertEquals("Please Enter Caste", ((EditText) form.findViewById(R.id.caste)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void heightSheetTakesZeroInches() {
        RegisterFormActivity form = Robolectric.buildActivity(RegisterFormActivity.class, new Intent()).setup().get();
        click(form, R.id.Select_Heigh_tv);
        pickHeight(form, 5, 0);
        // Zero inches gives "5.0", with the feet, a dot and then 0.
        assertEquals("5.0", text(form, R.id.Select_Heigh_tv));
    }

    @Test
    public void heightSheetRecreatedBySystemStillSetsTheHeight() {
        ActivityController<RegisterFormActivity> controller =
                Robolectric.buildActivity(RegisterFormActivity.class, new Intent()).setup();
        click(controller.get(), R.id.Select_Heigh_tv);
        // Recreating destroys and rebuilds the activity while the sheet is open. The fragment
        // manager restores the sheet, and the height it sets must still reach the new activity's
        // text view.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        pickHeight(controller.get(), 5, 4);
        assertEquals("5.4", text(controller.get(), R.id.Select_Heigh_tv));
    }

    private static void pickHeight(RegisterFormActivity form, int feet, int inch) {
        // Looks the sheet up by tag rather than by position, so the instance restored after
        // recreation is found too.
        View sheet = form.getSupportFragmentManager().findFragmentByTag("").requireView();
        ((NumberPicker) sheet.findViewById(R.id.numberPicker_ft)).setValue(feet);
        ((NumberPicker) sheet.findViewById(R.id.numberPicker_inch)).setValue(inch);
        sheet.findViewById(R.id.Submit_Height_Btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editingAProfileStoredWithoutRemarryingSaves() throws Exception {
        login("Sunil");
        MatrimonyModel stored = new MatrimonyModel();
        stored.setName("Sunil Rao");
        stored.setCaste("Jat");
        // The stored model sets no remarrying, height or time fields. The form must still submit
        // it and report an update, because a model was passed in.
        stored.setBirthDateTime("1991-01-01T05:00:00");
        stored.setPlaceOfBirth("Agra");
        stored.setProfilepic("sunil.png");
        RegisterFormActivity form = Robolectric.buildActivity(RegisterFormActivity.class, new Intent()
                .putExtra("gender_type", "Male").putExtra("matrimonyModel", stored)).setup().get();
        click(form, R.id.submit_matrimony);
        TestSupport.waitUntil(() -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void findMatchListsAProfileWithADateOnlyBirthDate() throws Exception {
        String otherMobile = login("Lata");
        MatrimonyModel profile = new MatrimonyModel();
        profile.setName("Lata Rani");
        profile.setGender("Female");
        // The birth date has no time part, and the list must still show the row.
        profile.setBirthDateTime("1995-02-01");
        ApplicationClass.getClient().registerform(profile, otherMobile).execute();

        login("Vijay");
        Matrimony_Find_Match_Activity find = Robolectric.buildActivity(Matrimony_Find_Match_Activity.class).setup().get();
        RecyclerView list = find.findViewById(R.id.Find_Match_RecyclerView);
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        // The test expects the age text to be "0" for this date-only birth date.
        assertEquals("0", text(rowNamed(list, "Lata Rani"), R.id.Find_Match_UserAge_TV));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void findMatchAddsToMyMatchesAndWishListShowsIt() throws Exception {
        String otherMobile = login("Kiran");
        // Read right after login(), this is the profile owner's id, which later becomes the only
        // stored match id.
        int otherId = MySharedPreference.getUserId(RuntimeEnvironment.getApplication());
        MatrimonyModel profile = new MatrimonyModel();
        profile.setName("Kiran Devi");
        profile.setGender("Female");
        profile.setBirthDateTime("1995-02-01T10:00:00");
        ApplicationClass.getClient().registerform(profile, otherMobile).execute();

        login("Mohan");
        MatrimonyActivity landing = openMatrimony();
        click(landing, R.id.matrimony_llSearchProfile);
        Matrimony_Find_Match_Activity find = TestSupport.next(landing, Matrimony_Find_Match_Activity.class);
        RecyclerView list = find.findViewById(R.id.Find_Match_RecyclerView);
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        View row = rowNamed(list, "Kiran Devi");
        // Tapping the heart saves the match. The stored match-id string must then equal that
        // single id written as a decimal.
        row.findViewById(R.id.Find_Match_UserFav_icon_IV).performClick();
        TestSupport.waitUntil(() -> String.valueOf(otherId).equals(
                MySharedPreference.getMyMatchIdsList(RuntimeEnvironment.getApplication())));

        // "My Matches" on the dashboard opens the wish list. Its adapter must hold exactly the one
        // profile added above.
        MyWishList_Actitivity wish = TestSupport.next(fromDashboard("My Matches"), MyWishList_Actitivity.class);
        RecyclerView matches = wish.findViewById(R.id.Mywishlist_RecyclerView);
        TestSupport.waitUntil(() -> matches.getVisibility() == View.VISIBLE && matches.getChildCount() > 0);
        assertEquals(1, matches.getAdapter().getItemCount());
        rowNamed(matches, "Kiran Devi");
    }

    /**
     * Searches only the attached child views, not the adapter, so the row must already be laid
     * out. This is why the tests use the tall screen qualifier. If no row has the name, it throws
     * AssertionError.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.Find_Match_UserName_TV)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
