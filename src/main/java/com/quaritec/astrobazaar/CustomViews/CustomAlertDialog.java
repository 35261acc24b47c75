package com.quaritec.astrobazaar.CustomViews;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quaritec.astrobazaar.Adapter.CancelMsgAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_String;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.CancelMsgObject;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The app's dialogs, each a static method that reports the user's choice through a listener.
 */
public class CustomAlertDialog {

    public interface ConfirmationListener {
        void onConfirm();

        void onCancel();
    }

    public interface AddMoneyToWalletListener {
        void onAmountSelected(int amount);

        void onCancel();
    }

    public interface AddMoneyToWalletListener2 {
        void onAmountSelected(double amount);

        void onCancel();
    }

    public interface CallingListenerUserVIew {
        void onCallCancel();
    }

    public interface ContactSelectedListner2 {
        void onSelected(String phoneNo, String name);

        void onError(String message);
    }

    public interface StatusListener {
        void onStatus(boolean status);
    }

    private static final int[] WALLET_AMOUNTS = {100, 200, 500, 1000, 2000};

    public static void showMsgConfirmDialog(Context context, String msg, ConfirmationListener listener) {
        showDialogForConfirmation(context, context.getString(R.string.app_name), msg, true, listener);
    }

    public static void showDialogForConfirmation(Context context, String title, String msg, ConfirmationListener listener) {
        showDialogForConfirmation(context, title, msg, true, listener);
    }

    public static void showDialogForConfirmation(Context context, String title, String msg, boolean isCancelable, ConfirmationListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(isCancelable)
                .setPositiveButton("Yes", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("No", (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /**
     * A message with a single OK button.
     */
    public static void showDialogForConfirmation(Context context, String title, String msg) {
        showDialogForSlotDetails(context, title, msg);
    }

    public static void showDialogForSlotDetails(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The bank details for an offline payment. Done reports true, Cancel false.
     */
    public static void showDialogBankDetailsForAstroApp(Context context, StatusListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Bank Details")
                .setMessage(R.string.bank_details)
                .setCancelable(false)
                .setPositiveButton("Done", (dialog, which) -> listener.onStatus(true))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onStatus(false))
                .show();
    }

    public static void showContactUsDialog(Activity activity) {
        showContactUsDialog(activity, false);
    }

    /**
     * The office's phone and mail. With isForProfile the text asks the user to call for the
     * profile's details.
     */
    public static void showContactUsDialog(Activity activity, boolean isForProfile) {
        String msg = (isForProfile ? activity.getString(R.string.contact_us_profile) + "\n\n" : "")
                + "Phone : " + activity.getString(R.string.comp_phone)
                + "\nEmail : " + activity.getString(R.string.comp_email);
        new AlertDialog.Builder(activity)
                .setTitle("Contact Us")
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * A choice of top-up amounts for the user's own wallet.
     */
    public static void showDialogToAddWalletAmount(Activity activity, AddMoneyToWalletListener listener) {
        String[] labels = new String[WALLET_AMOUNTS.length];
        for (int i = 0; i < WALLET_AMOUNTS.length; i++) {
            labels[i] = "₹ " + WALLET_AMOUNTS[i];
        }
        new AlertDialog.Builder(activity)
                .setTitle("Add Money to Wallet")
                .setItems(labels, (dialog, which) -> listener.onAmountSelected(WALLET_AMOUNTS[which]))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /**
     * The admin types the amount to credit to the user's wallet. onCancel reports the dialog
     * closed, whichever way.
     */
    public static void showDialogToAddWalletAmountAdmin(Activity activity, UserModel userModel, AddMoneyToWalletListener2 listener) {
        EditText etAmount = new EditText(activity);
        etAmount.setId(R.id.dialog_etAmount);
        etAmount.setHint("Amount");
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Add Money : " + userModel.getPhoneNumber())
                .setView(etAmount)
                .setPositiveButton("Add", null)
                .setNegativeButton("Cancel", null)
                .setOnDismissListener(d -> listener.onCancel())
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            double amount;
            try {
                amount = Double.parseDouble(etAmount.getText().toString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                etAmount.setError("Please enter an amount");
                return;
            }
            dialog.dismiss();
            listener.onAmountSelected(amount);
        }));
        dialog.show();
    }

    /**
     * Shown to the user while the consultant's phone rings; Cancel ends the ringing.
     */
    public static AlertDialog showDialogForCallingUserView(Activity activity, String callType, String consultantKey, CallingListenerUserVIew listener) {
        TextView tvMsg = new TextView(activity);
        tvMsg.setText(callType.equalsIgnoreCase("callVideo") ? "Video calling Pandit ji…" : "Audio calling Pandit ji…");
        tvMsg.setPadding(48, 48, 48, 48);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Ringing")
                .setView(tvMsg)
                .setCancelable(false)
                .setNegativeButton("Cancel", (d, which) -> listener.onCallCancel())
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * The admin picks one of the server's messages, or types one, and sends it.
     */
    public static void SendBroadcast(ArrayList<CancelMsgObject> msgList, Context context, ISC_String listener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText etMessage = new EditText(context);
        etMessage.setId(R.id.dialog_etMessage);
        etMessage.setHint("Type a message");
        ListView lvMessages = new ListView(context);
        lvMessages.setAdapter(new CancelMsgAdapter(context, msgList, etMessage::setText));
        root.addView(etMessage);
        root.addView(lvMessages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Send Broadcast")
                .setView(root)
                .setPositiveButton("Send", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String message = etMessage.getText().toString().trim();
            if (message.isEmpty()) {
                etMessage.setError("Please select or type a message");
                return;
            }
            dialog.dismiss();
            listener.onClicked(message);
        }));
        dialog.show();
    }

    /**
     * A date from today to the end of next month, returned as "dd-MM-yyyy".
     */
    public static void CalenderDialog(Context context, ISC_String listener) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            listener.onClicked(StaticClass.formatDate(chosen.getTime(), "dd-MM-yyyy"));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(today.getTimeInMillis() - 1000);
        dialog.getDatePicker().setMaxDate(StaticClass.getNextMonthTime().getTime());
        dialog.show();
    }

    /**
     * Reads the name and the first phone number of a contact picked from Contacts.
     */
    public static void pickPhoneNoFromContact(Context context, Uri contactUri, ContactSelectedListner2 listener) {
        if (contactUri == null) {
            listener.onError("No contact selected");
            return;
        }
        String id = null;
        String name = "";
        try (Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
                name = StaticClass.nullChecker(cursor.getString(1));
            }
        }
        if (id == null) {
            listener.onError("Contact not found");
            return;
        }
        try (Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
            if (phones != null && phones.moveToFirst()) {
                listener.onSelected(StaticClass.nullChecker(phones.getString(0)).replaceAll("[\\s-]", ""), name);
            } else {
                listener.onError("This contact has no phone number");
            }
        }
    }
}
