/*
 * Lets an admin view, add, edit, complete and delete notes kept through ProductService, with the
 * list shown in a RecyclerView. One EditText and one save button serve both adding and editing:
 * isUpdate and editNote switch the button between add mode and update mode. The adapter's edit,
 * complete and delete callbacks each open a confirmation dialog before acting. Every request shows
 * the blocking progress dialog and dismisses it in both its success and error callbacks, and each
 * successful change reloads the whole list from the service.
 */
package com.quaritec.astrobazaar.Activity.AdminModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Adapter.AdminNotesAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_NoteItemList;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.Model.DailyNoteModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.ProductService;

import java.util.ArrayList;

public class AdminNotesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set at construction, before onCreate, and used for dialogs, toasts, the layout manager and
     * each ProductService instance.
     */
    private Context context = this;

    private ImageView ivBackBtn;
    private TextView tvActionBarTitle;
    private RecyclerView rvNotesList;
    private EditText etNote;
    private CardView cvBtnAddNote;
    private TextView tvBtnAddNote;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshNotes;
    /**
     * Holds the note picked through the edit confirmation; onClick reads it only while isUpdate is
     * true, so this initial empty model is never sent.
     */
    private DailyNoteModel editNote = new DailyNoteModel();
    /**
     * Becomes true only after an edit is confirmed, and returns to false after a successful save
     * or a pull-to-refresh; a failed save keeps it true so the user can retry.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_notes);
        // init must run first, because ClickListners sets listeners on views that init looks up;
        // in the reverse order those fields would still be null.
        init();
        ClickListners();
    }

    private void ClickListners() {
        ivBackBtn.setOnClickListener(this);
        cvBtnAddNote.setOnClickListener(this);
    }

    private void init() {
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a request is running; the request
        // callbacks are what close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");

        ivBackBtn = findViewById(R.id.appbar_1_iv_backBtn);
        tvActionBarTitle = findViewById(R.id.appbar_1_tv_title);
        tvActionBarTitle.setText("Manage Notes");
        etNote = findViewById(R.id.Notes_etNote);
        tvBtnAddNote = findViewById(R.id.Notes_tvBtnAddNote);
        tvBtnAddNote.setText("Save");
        cvBtnAddNote = findViewById(R.id.Notes_cvBtnAddNote);
        swipeRefreshNotes = findViewById(R.id.Notes_swipeRefreshNotes);
        swipeRefreshNotes.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once because the progress dialog shows loading
                // instead; any edit in progress is discarded by resetting to add mode and clearing
                // the text.
                swipeRefreshNotes.setRefreshing(false);
                isUpdate = false;
                etNote.setText("");
                tvBtnAddNote.setText("Save");
                getAllNotesList();
            }
        });
        rvNotesList = findViewById(R.id.AdminNotes_rvNotesList);
        rvNotesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        getAllNotesList();
    }

    /**
     * Builds a new adapter on each load, replacing the previous one; its callbacks read and write
     * this activity's fields directly.
     */
    private void setNotesAdapter(ArrayList<DailyNoteModel> itemList) {
        AdminNotesAdapter adapter = new AdminNotesAdapter(context, itemList, new AdminNotesAdapter.onItemClickListener() {
            @Override
            public void onClickEdit(DailyNoteModel note) {
                CustomAlertDialog.showMsgConfirmDialog(context, "Are you want to edit", new CustomAlertDialog.ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        editNote = note;
                        etNote.setText(note.getDescription());
                        // Switches the save button to update mode; the next save sends editNote
                        // with the text from the field.
                        isUpdate = true;
                        tvBtnAddNote.setText("Update");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onClickCheckCompleted(DailyNoteModel note) {
                CustomAlertDialog.showMsgConfirmDialog(context, "Mark it complete ?", new CustomAlertDialog.ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        // Marks the note complete, then sends it as an existing note; "Completed"
                        // only shapes the toast, giving " Note Completed Successfully".
                        note.setIsCompleted(true);
                        addAdminNote(true, "Completed", note);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling reloads the list, so the rows are rebuilt from the service's
                        // data rather than left as they were when tapped.
                        getAllNotesList();
                    }
                });
            }

            @Override
            public void onDelete(DailyNoteModel dailyNoteModel) {
                CustomAlertDialog.showMsgConfirmDialog(context, "Are you want to delete", new CustomAlertDialog.ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        deleteNotesObject(dailyNoteModel);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        rvNotesList.setAdapter(adapter);
    }

    /**
     * Deletes one note. A status of "ok" (any letter case) shows a toast and reloads; any other
     * status shows the server's Message; a request error shows its message.
     */
    private void deleteNotesObject(DailyNoteModel note) {
        progressDialog.show();
        ProductService productService = new ProductService(context);
        productService.deleteAdminNote(note, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel data) {
                progressDialog.dismiss();
                if (data.Status.equalsIgnoreCase("ok")) {
                    Toast.makeText(context, " Note Deleted Successfully", Toast.LENGTH_SHORT).show();
                    getAllNotesList();
                } else {
                    showSnackBar(data.Message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                showSnackBar(errorMsg);
            }
        });
    }

    /**
     * Fetches all notes; a non-empty result gets a fresh adapter, while an empty result only hides
     * the RecyclerView and shows "Notes Not Available", leaving the old adapter attached but out
     * of view.
     */
    private void getAllNotesList() {
        progressDialog.show();
        ProductService productService = new ProductService(context);
        productService.getAllNotesList(new ISC_NoteItemList() {
            @Override
            public void onSuccess(ArrayList<DailyNoteModel> data) {
                progressDialog.dismiss();
                if (data.size() > 0) {
                    setNotesAdapter(data);
                    rvNotesList.setVisibility(View.VISIBLE);
                } else {
                    rvNotesList.setVisibility(View.GONE);
                    showSnackBar("Notes Not Available");
                }
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                showSnackBar(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, since both clickable views were stored in fields in
        // init.
        if (v == ivBackBtn) {
            onBackPressed();
        } else if (v == cvBtnAddNote) {
            // The text is trimmed first, so whitespace-only input such as "   " counts as empty
            // and shows the field error instead of sending a request.
            if (TextUtils.isEmpty(etNote.getText().toString().trim())) {
                etNote.setError("Please enter note");
                etNote.requestFocus();
            } else {
                if (isUpdate) {
                    editNote.setDescription(etNote.getText().toString().trim());
                    // Saving an edit always clears the completed flag, so editing a completed note
                    // marks it as not completed again.
                    editNote.setIsCompleted(false);
                    addAdminNote(true, "Updated", editNote);
                } else {
                    DailyNoteModel newNote = new DailyNoteModel();
                    newNote.setDescription(etNote.getText().toString().trim());
                    newNote.setIsCompleted(false);
                    addAdminNote(false, "Added", newNote);
                }
            }
        }
    }

    /**
     * isExisting is passed to the service to choose between updating and adding; status only fills
     * the toast, e.g. "Updated" gives " Note Updated Successfully". A success resets the form to
     * add mode and reloads the list; a failure keeps the text and the mode.
     */
    private void addAdminNote(boolean isExisting, String status, DailyNoteModel note) {
        progressDialog.show();
        ProductService productService = new ProductService(context);
        productService.addAdminNote(isExisting, note, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel data) {
                progressDialog.dismiss();
                if (data.Status.equalsIgnoreCase("ok")) {
                    etNote.setText("");
                    tvBtnAddNote.setText("Save");
                    Toast.makeText(context, " Note " + status + " Successfully", Toast.LENGTH_SHORT).show();
                    isUpdate = false;
                    getAllNotesList();
                } else {
                    showSnackBar(data.Message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                showSnackBar(errorMsg);
            }
        });
    }

    private void showSnackBar(String msg) {
        // Messages go through StaticClass.nullChecker before Snackbar.make, attached to the
        // activity's content root view.
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(msg), Snackbar.LENGTH_LONG).show();
    }
}
