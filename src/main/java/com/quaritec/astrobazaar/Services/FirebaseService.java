/*
 * Keeps one shared FirebaseService and builds every path from a single root reference. Reads go
 * through Firebase value listeners and are reported asynchronously through ISC_ReturnListener;
 * some results (wallet balance, consultant player id) are also mirrored into MySharedPreference
 * before the listener runs. Continuous listeners check on each change whether their Activity is
 * finishing and detach themselves then. A call moves a consultant's callStatus through Ringing,
 * then Accepted or Rejected, then Available, and addConsultantCallListener follows those changes.
 * The user's mobile number from preferences keys the wallet, the call-history filter and the
 * payment responses.
 */
package com.quaritec.astrobazaar.Services;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.CallHistoryModel;
import com.quaritec.astrobazaar.Model.ConsultantModel;
import com.quaritec.astrobazaar.Model.UserModel;

import java.util.ArrayList;

/**
 * The app's data on the Firebase Realtime Database: the users' wallets, the consultants with their
 * push ids, presence and call status, the call history and the payment responses.
 * Tree: Users/{mobile} (UserModel), Consultants/{key} (ConsultantModel), CallHistory/{id},
 * PaymentResponses/{mobile}/{id}.
 */
public class FirebaseService {

    /**
     * Created lazily on first getInstance; the method is synchronized so that concurrent first
     * calls cannot build two instances.
     */
    private static FirebaseService instance;
    /**
     * Resolved once when the singleton is built; every path in this class starts from here.
     */
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

    public static synchronized FirebaseService getInstance() {
        if (instance == null) {
            instance = new FirebaseService();
        }
        return instance;
    }

    private DatabaseReference users() {
        return root.child("Users");
    }

    private DatabaseReference consultant(String key) {
        return root.child("Consultants").child(key);
    }

    /**
     * Reads the consultant's push player id and keeps it for notifications.
     */
    public void getPlayerIdConsultant(Context context, String key, ISC_ReturnListener<String> listener) {
        // Single-value read: the listener fires once and is then detached.
        consultant(key).child("playerId").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node yields an empty string, which is still written to preferences and
                // replaces any earlier id.
                String playerId = snapshot.exists() ? snapshot.getValue(String.class) : "";
                MySharedPreference.setPanditJiPlayerId(context, playerId);
                if (listener != null) {
                    listener.onSuccess(playerId);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
            }
        });
    }

    /**
     * Fire-and-forget write; nothing reports whether it succeeded.
     */
    public void updatePlayerIdConsultant(String key, String playerId) {
        consultant(key).child("playerId").setValue(playerId);
    }

    /**
     * Reads the user's wallet into preferences once, or on every change when isListening.
     */
    public void getWalletAmount(Context context, boolean isListening, ISC_ReturnListener<Double> listener) {
        // The wallet path is keyed by the mobile number stored in preferences, so a user must be
        // logged in first.
        DatabaseReference balance = users().child(MySharedPreference.getMobileNo(context)).child("walletBalance");
        ValueEventListener valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing balance reads as 0. Preferences are updated before the listener runs,
                // so code that reads them afterwards sees the same value.
                double amount = snapshot.exists() ? snapshot.getValue(Double.class) : 0;
                MySharedPreference.setWalletAmount(context, amount);
                if (listener != null) {
                    listener.onSuccess(amount);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
            }
        };
        // With isListening the listener keeps firing on every later change; otherwise it reads the
        // balance once.
        if (isListening) {
            balance.addValueEventListener(valueListener);
        } else {
            balance.addListenerForSingleValueEvent(valueListener);
        }
    }

    /**
     * Makes sure the logged-in user has a wallet record (a new one starts at 0), with the current
     * name, and brings its balance into preferences.
     */
    public void setWalletAmount(Context context) {
        String mobile = MySharedPreference.getMobileNo(context);
        DatabaseReference user = users().child(mobile);
        // Only PhoneNumber and Name are written, so an existing walletBalance survives, and a new
        // record has none, which the read below turns into 0.
        user.child("PhoneNumber").setValue(mobile);
        user.child("Name").setValue(MySharedPreference.getName(context));
        getWalletAmount(context, false, null);
    }

    /**
     * Adds a top-up to the logged-in user's wallet.
     */
    public void addWalletAmount(Context context, int amount, ISC_ReturnListener<Boolean> listener) {
        // The int top-up is widened to double for the overload below.
        addWalletAmount(context, MySharedPreference.getMobileNo(context), amount, listener);
    }

    /**
     * Adds an amount to the wallet of the user with that mobile (the admin's credit).
     */
    public void addWalletAmount(Context context, String phoneNumber, double amount, ISC_ReturnListener<Boolean> listener) {
        DatabaseReference user = users().child(phoneNumber);
        user.child("walletBalance").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // New balance comes from a one-off read plus the amount, e.g. a stored 150.0 plus
                // 100 gives 250.0; a user with no balance yet starts from 0.
                double balance = (snapshot.exists() ? snapshot.getValue(Double.class) : 0) + amount;
                user.child("PhoneNumber").setValue(phoneNumber);
                user.child("walletBalance").setValue(balance).addOnCompleteListener(task -> {
                    // Preferences change only when the credited number is the logged-in user's, so
                    // an admin crediting someone else keeps the admin's own stored balance.
                    if (phoneNumber.equals(MySharedPreference.getMobileNo(context))) {
                        MySharedPreference.setWalletAmount(context, balance);
                    }
                    // Here the listener is called without a null check, so callers must pass one.
                    listener.onSuccess(task.isSuccessful());
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    /**
     * Every user's wallet, for the admin, again on every change until the screen closes.
     */
    public void getUserWalletListAdmin(Context context, ISC_ReturnListener<ArrayList<UserModel>> listener) {
        users().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Checked before any work, so a finishing screen gets no further updates and the
                // listener is removed.
                if (isDropped(context, users(), this)) {
                    return;
                }
                ArrayList<UserModel> list = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Every child under Users becomes one UserModel, in the order the database
                    // returns the children.
                    list.add(child.getValue(UserModel.class));
                }
                listener.onSuccess(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    /**
     * The user's own calls (without the ones the user deleted), or every call for the admin, in
     * the order they were made, again on every change until the screen closes.
     */
    public void getCallHistory(Context context, ISC_ReturnListener<ArrayList<CallHistoryModel>> listener) {
        root.child("CallHistory").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (isDropped(context, root.child("CallHistory"), this)) {
                    return;
                }
                ArrayList<CallHistoryModel> list = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    CallHistoryModel model = child.getValue(CallHistoryModel.class);
                    // Admins receive every record. Other users receive only records whose caller
                    // mobile matches theirs and whose isUserCallDeleted is not the string "true",
                    // the value deleteCallLog writes.
                    if (MySharedPreference.isAdmin(context) || (model.getCallerMobileNo().equals(MySharedPreference.getMobileNo(context))
                            && !model.getIsUserCallDeleted().equals("true"))) {
                        list.add(model);
                    }
                }
                listener.onSuccess(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    public void addCallHistory(CallHistoryModel model) {
        // push() makes a unique key on the client. It is stored in the model before the write, so
        // the record carries its own id for deleteCallLog.
        DatabaseReference entry = root.child("CallHistory").push();
        model.setCallHistoryId(entry.getKey());
        entry.setValue(model);
    }

    /**
     * Hides the call from the user's history; the admin still sees it.
     */
    public void deleteCallLog(CallHistoryModel model, ISC_ReturnListener<Boolean> listener) {
        // Sets a flag instead of removing the node, so the admin's unfiltered query still returns
        // the call.
        root.child("CallHistory").child(model.getCallHistoryId()).child("isUserCallDeleted").setValue("true")
                .addOnCompleteListener(task -> listener.onSuccess(task.isSuccessful()));
    }

    /**
     * The consultants, again on every change until the screen closes.
     */
    public void getConsultantList(Activity activity, ISC_ReturnListener<ArrayList<ConsultantModel>> listener) {
        DatabaseReference consultants = root.child("Consultants");
        consultants.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Same lifecycle rule as isDropped, but checked directly on the Activity.
                if (activity.isFinishing()) {
                    consultants.removeEventListener(this);
                    return;
                }
                ArrayList<ConsultantModel> list = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    list.add(child.getValue(ConsultantModel.class));
                }
                // An empty Consultants node is reported as an error message rather than as an
                // empty list.
                if (list.isEmpty()) {
                    listener.onError("Pandit ji is offline.");
                } else {
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    public void setConsultantOnline(String key, String token) {
        // The model built with "Online" supplies the name, price and status; the token comes from
        // the caller.
        ConsultantModel model = new ConsultantModel("Online");
        DatabaseReference consultant = consultant(key);
        // Each field is written on its own rather than replacing the whole node, so other children
        // such as playerId and callStatus are kept.
        consultant.child("consultantName").setValue(model.getConsultantName());
        consultant.child("consultantPrice").setValue(model.getConsultantPrice());
        consultant.child("consultantToken").setValue(token);
        consultant.child("consultantStatus").setValue(model.getConsultantStatus());
    }

    public void setConsultantOffline(String key) {
        // Only the status changes; the consultant's other fields stay as they were.
        consultant(key).child("consultantStatus").setValue("Offline");
    }

    /**
     * A new call channel for the consultant.
     */
    public String getToken(String key) {
        // push().getKey() only generates a unique key and writes nothing; the consultant key is
        // prepended to it.
        return key + consultant(key).push().getKey();
    }

    public void setCallStatusRinging(Activity activity, String callType, String key) {
        DatabaseReference consultant = consultant(key);
        // The caller fields are written before callStatus, so when Ringing appears,
        // addConsultantCallListener's full read already finds this caller.
        consultant.child("callType").setValue(callType);
        consultant.child("callingPersonName").setValue(MySharedPreference.getName(activity));
        consultant.child("callingPersonMobileNo").setValue(MySharedPreference.getMobileNo(activity));
        consultant.child("callStatus").setValue("Ringing");
    }

    public void setCallStatusAccepted(String key) {
        consultant(key).child("callStatus").setValue("Accepted");
    }

    public void setCallStatusRejected(String key) {
        consultant(key).child("callStatus").setValue("Rejected");
    }

    /**
     * Makes the consultant available again, but leaves a ringing call alone until it is answered.
     */
    public void setCallStatusAvailableAdmin(String key) {
        DatabaseReference callStatus = consultant(key).child("callStatus");
        callStatus.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing status reads as null and so also becomes Available; only a Ringing
                // status is left unchanged.
                if (!"Ringing".equals(snapshot.getValue(String.class))) {
                    callStatus.setValue("Available");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Reports the consultant each time the call status changes, until the screen closes. A
     * listener whose first report is the user's own call ringing is for that call only: it stops
     * once the call is answered (Accepted or Rejected).
     */
    public void addConsultantCallListener(Context context, String key, ISC_ReturnListener<ConsultantModel> listener) {
        DatabaseReference callStatus = consultant(key).child("callStatus");
        callStatus.addValueEventListener(new ValueEventListener() {
            // Null until the first report; set once, then fixed for the life of this listener.
            private Boolean isForCall;

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (isDropped(context, callStatus, this)) {
                    return;
                }
                // Captured here because inside the inner anonymous listener, this refers to that
                // inner listener.
                ValueEventListener statusListener = this;
                // Each status change triggers a one-off read of the whole consultant node, so the
                // caller receives the full model and not just the status.
                consultant(key).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot consultant) {
                        ConsultantModel model = consultant.getValue(ConsultantModel.class);
                        boolean isRinging = model.getCallStatus().equals("Ringing");
                        if (isForCall == null) {
                            // Example: a user with mobile M places a call, so the first report is
                            // Ringing with calling mobile M and isForCall becomes true. A first
                            // report of Available or Accepted makes it false, and this rule never
                            // removes that listener.
                            isForCall = isRinging && model.getCallingPersonMobileNo().equals(MySharedPreference.getMobileNo(context));
                        }
                        if (isForCall && !isRinging) {
                            // In the example, the next report, Accepted or Rejected, removes the
                            // status listener.
                            callStatus.removeEventListener(statusListener);
                        }
                        // The report that ends the call is still delivered before the listener
                        // goes quiet.
                        listener.onSuccess(model);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        listener.onError(error.getMessage());
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                listener.onError(error.getMessage());
            }
        });
    }

    /**
     * Drops the listener from the reference once its screen finishes; true when it did.
     */
    private static boolean isDropped(Context context, DatabaseReference reference, ValueEventListener listener) {
        // Contexts that are not Activities are never dropped, so their listeners stay attached.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            reference.removeEventListener(listener);
            return true;
        }
        return false;
    }

    /**
     * Keeps a payment gateway response under the user's mobile.
     */
    public void addResponseToDB(Context context, String response) {
        // push() stores each response under a new key, so earlier responses for the same mobile
        // are kept.
        root.child("PaymentResponses").child(MySharedPreference.getMobileNo(context)).push().setValue(response);
    }
}
