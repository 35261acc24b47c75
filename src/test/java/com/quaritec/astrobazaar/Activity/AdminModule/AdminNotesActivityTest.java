/*
 * Robolectric tests for the admin notes screen. The first test goes through the dashboard menu as
 * role 3 against the test API and takes one note through add, edit, mark completed and delete.
 * Each step needs a confirmation dialog and then waits for the asynchronous list refresh. The
 * second test binds one adapter ViewHolder twice, the way a recycled row is reused, and checks
 * that the completed note's row does not start editing. The helpers row and confirm find a shown
 * row by its text and accept the latest dialog.
 */
package com.quaritec.astrobazaar.Activity.AdminModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Adapter.AdminNotesAdapter;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.DailyNoteModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminNotesActivityTest {
    static {
        // Runs once when the class loads, before any test builds an activity.
        TestSupport.startApi();
    }

    /**
     * Looks only at the RecyclerView's current children and compares the note text exactly. It
     * returns null for a row that is not attached or a note that does not exist.
     */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (((TextView) child.findViewById(R.id.AdminNotes_tvNote)).getText().toString().equals(text)) return child;
        }
        return null;
    }

    /**
     * button1 is the positive button. Idling the main looper afterwards lets the work posted by
     * the click run before the test goes on.
     */
    private static void confirm() {
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditCompleteDelete() {
        // Set before the dashboard is built, so its menu is created for this role.
        MySharedPreference.setRoleId(RuntimeEnvironment.getApplication(), 3);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LinearLayout menu = dashboard.findViewById(R.id.Dashboard_llMenu);
        // Clicks every entry whose label matches exactly, not just the first one.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Admin Notes")) menu.getChildAt(i).performClick();
        }
        AdminNotesActivity a = TestSupport.next(dashboard, AdminNotesActivity.class);
        EditText etNote = a.findViewById(R.id.Notes_etNote);
        TextView tvButton = a.findViewById(R.id.Notes_tvBtnAddNote);
        View save = a.findViewById(R.id.Notes_cvBtnAddNote);
        RecyclerView rv = a.findViewById(R.id.AdminNotes_rvNotesList);

        // Saving an empty note must set an error on the field rather than send a request.
        save.performClick();
        assertNotNull(etNote.getError());

        // The nanoTime suffix keeps the text unique against a shared server, so row() finds this
        // note and not one left by an earlier run.
        String text = "Call Sharma ji " + System.nanoTime();
        etNote.setText(text);
        save.performClick();
        TestSupport.waitUntil(() -> row(rv, text) != null);

        // Tapping a row asks for confirmation first. Only after confirm() does the form fill with
        // the note and the button read Update.
        row(rv, text).performClick();
        confirm();
        assertEquals(text, etNote.getText().toString());
        assertEquals("Update", tvButton.getText().toString());
        etNote.setText(text + " at 5");
        save.performClick();
        TestSupport.waitUntil(() -> row(rv, text + " at 5") != null);
        // After the update is saved, the button goes back from Update to Save.
        assertEquals("Save", tvButton.getText().toString());

        // Checking completed also asks for confirmation. The delete icon is expected to become
        // shown only once the refreshed row arrives.
        row(rv, text + " at 5").findViewById(R.id.AdminNotes_cbCompleted).performClick();
        confirm();
        TestSupport.waitUntil(() -> row(rv, text + " at 5").findViewById(R.id.AdminNotes_ivBtnDelete).isShown());

        row(rv, text + " at 5").findViewById(R.id.AdminNotes_ivBtnDelete).performClick();
        confirm();
        // with no note left the list is hidden, as the screen does for an empty result
        TestSupport.waitUntil(() -> rv.getVisibility() == View.GONE || row(rv, text + " at 5") == null);
    }

    @Test
    public void recycledRowOfACompletedNoteDoesNotOpenEditing() {
        DailyNoteModel open = new DailyNoteModel();
        open.setDescription("Buy flowers");
        DailyNoteModel done = new DailyNoteModel();
        done.setDescription("Call Gupta ji");
        done.setIsCompleted(true);
        List<DailyNoteModel> edited = new ArrayList<>();
        // The activity serves only as a context for the adapter.
        AdminNotesActivity a = Robolectric.buildActivity(AdminNotesActivity.class).setup().get();
        AdminNotesAdapter adapter = new AdminNotesAdapter(a, new ArrayList<>(Arrays.asList(open, done)),
                new AdminNotesAdapter.onItemClickListener() {
                    public void onClickEdit(DailyNoteModel note) { edited.add(note); }
                    public void onClickCheckCompleted(DailyNoteModel note) { }
                    public void onDelete(DailyNoteModel note) { }
                });
        // A plain FrameLayout parent and view type 0 are enough to inflate a row outside any
        // RecyclerView.
        AdminNotesAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(a), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertTrue(edited.isEmpty());
    }
}
