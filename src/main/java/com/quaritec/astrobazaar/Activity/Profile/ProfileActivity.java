/*
 * Shows the signed-in user's profile from values kept in MySharedPreference. It lets the user edit
 * the name, date of birth, state, city and six family-member slots, then sends the whole profile
 * through UserService. Edit icons swap read-only text for input controls and reveal the update
 * button; member cards open a dialog whose result is stored in the shared profileModel as
 * "name#phone#relation". The update button validates the form, fills unedited member slots from
 * preferences and submits; on success preferences are rewritten and the activity restarts itself
 * to redisplay. Contact picking for the member dialog goes through a runtime permission request
 * and onActivityResult.
 */
package com.quaritec.astrobazaar.Activity.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CommonClasses.ValidationCheck;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.ProfileModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.UserService;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Activity reference reused for dialogs, preference access and the casts to Activity in the
     * dialog and permission code.
     */
    private Context context = this;

    /**
     * One request code serves both the READ_CONTACTS permission request and the contact-pick
     * intent, so both callbacks match on it.
     */
    private int contactRead_phone = 23434;
    /**
     * Point at the fields of the member dialog currently being built; onActivityResult fills them
     * from a picked contact and checks them for null first.
     */
    private EditText etName, etPhoneNo;

    private ImageView ivBack, ivUserIcon, ivBtnNameEdit, ivBtnDOBEdit, ivBtnStateEdit, ivBtnCityEdit;

    private TextView tvHeaderName , tvHeaderMobNo, tvHeaderStateCity, tvUserMobile, tvMemberShip, tvDOB, tvStates, tvCity;
    private TextView tvBtnMem1, tvBtnMem2, tvBtnMem3, tvBtnMem4, tvBtnMem5, tvBtnMem6;

    private Button btnUpdate;

    private EditText etUserName;

    private Spinner spStateList, spCityList;

    private CardView cvBtnMem1, cvBtnMem2, cvBtnMem3, cvBtnMem4, cvBtnMem5, cvBtnMem6;

    /**
     * Collects edits across clicks for the activity's lifetime; member fields stay null until
     * their slot is edited, which updateUser uses to tell edited slots from untouched ones.
     */
    private ProfileModel profileModel = new ProfileModel();
    /**
     * Non-cancelable, shown for the duration of the update request and dismissed by either
     * callback.
     */
    private ProgressDialog progressDialog ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must follow setContentView, since init looks up every view in that layout.
        init();



    }


    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        // Recolours the included app bar and sets its back icon and title for this screen.
        findViewById(R.id.appbar_1_rootLayout).setBackgroundColor(Color.parseColor("#FF5500"));
        ivBack = findViewById(R.id.appbar_1_iv_backBtn);
        ivBack.setImageResource(R.drawable.ic_left_arrow_white);
        ((TextView) findViewById(R.id.appbar_1_tv_title)).setText("Profile");
        ((TextView) findViewById(R.id.appbar_1_tv_title)).setTextColor(getResources().getColor(R.color.colorWhite));

        tvHeaderName = findViewById(R.id.profile_tv_headerUsername);
        tvHeaderMobNo = findViewById(R.id.profile_tv_headerMobileNo);
        tvHeaderStateCity = findViewById(R.id.profile_tv_headerCityState);

        etUserName = findViewById(R.id.profile_et_name);
        ivBtnNameEdit = findViewById(R.id.profile_iv_nameEdit);

        tvUserMobile = findViewById(R.id.profile_tv_mobileNO);

        ivBtnDOBEdit = findViewById(R.id.profile_iv_DObEdit);
        tvDOB = findViewById(R.id.profile_tv_DOB);

        ivBtnStateEdit = findViewById(R.id.profile_iv_stateEdit);
        tvStates = findViewById(R.id.profile_tv_state);
        spStateList = findViewById(R.id.profile_sp_state);

        // Each of state and city starts as plain text; its edit icon later hides the text and
        // shows the spinner in its place.
        tvStates.setVisibility(View.VISIBLE);
        spStateList.setVisibility(View.GONE);

        ivBtnCityEdit = findViewById(R.id.profile_iv_CityEdit);
        tvCity = findViewById(R.id.profile_tv_city);
        spCityList = findViewById(R.id.profile_sp_city);

        tvCity.setVisibility(View.VISIBLE);
        spCityList.setVisibility(View.GONE);

        btnUpdate = findViewById(R.id.profile_btn_update);
        // Hidden until an edit icon or member dialog reveals it, so nothing can be submitted
        // without an edit action.
        btnUpdate.setVisibility(View.GONE);


        cvBtnMem1 = findViewById(R.id.profile_cv_member_1);
        tvBtnMem1 = findViewById(R.id.profile_tv_member_1);

        cvBtnMem2 = findViewById(R.id.profile_cv_member_2);
        tvBtnMem2 = findViewById(R.id.profile_tv_member_2);

        cvBtnMem3 = findViewById(R.id.profile_cv_member_3);
        tvBtnMem3 = findViewById(R.id.profile_tv_member_3);

        cvBtnMem4 = findViewById(R.id.profile_cv_member_4);
        tvBtnMem4 = findViewById(R.id.profile_tv_member_4);

        cvBtnMem5 = findViewById(R.id.profile_cv_member_5);
        tvBtnMem5 = findViewById(R.id.profile_tv_member_5);

        cvBtnMem6 = findViewById(R.id.profile_cv_member_6);
        tvBtnMem6 = findViewById(R.id.profile_tv_member_6);






        // Runs after every view lookup above, because it attaches listeners to each of these
        // fields.
        clickListenerInitialize();




        // The city list depends on the chosen state: position 1 loads sp_city_haryana, position 2
        // loads sp_city_delhi, and any other position, including the 0 placeholder, leaves the
        // city adapter as it was.
        spStateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                            R.array.sp_city_haryana, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCityList.setAdapter(adapter);
                } else if (i == 2) {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                            R.array.sp_city_delhi, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCityList.setAdapter(adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        tvHeaderName.setText(MySharedPreference.getName(context));
        etUserName.setText(MySharedPreference.getName(context));

        tvUserMobile.setText(MySharedPreference.getMobileNo(context));
        tvHeaderMobNo.setText(MySharedPreference.getMobileNo(context));

        // Preferences hold the date as yyyy-MM-dd'T'HH:mm:ss, while the screen shows dd-MM-yyyy;
        // for example "1990-05-14T00:00:00" shows as "14-05-1990". The update path converts back.
        tvDOB.setText(StaticClass.formatDate(MySharedPreference.getDOB(context), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));

        tvStates.setText(MySharedPreference.getState(context));
        tvCity.setText(MySharedPreference.getCity(context));
        // Header reads city first, then state, for example "CityName - StateName".
        tvHeaderStateCity.setText(tvCity.getText().toString()+" - "+tvStates.getText().toString());

        setMemData(tvBtnMem1, MySharedPreference.getMem1(context));
        setMemData(tvBtnMem2, MySharedPreference.getMem2(context));
        setMemData(tvBtnMem3, MySharedPreference.getMem3(context));
        setMemData(tvBtnMem4, MySharedPreference.getMem4(context));
        setMemData(tvBtnMem5, MySharedPreference.getMem5(context));
        setMemData(tvBtnMem6, MySharedPreference.getMem6(context));

    }

    // Stored member data has the form "name#phone#relation"
    private void setMemData(TextView view, String memStr) {
        // Splits "Name#9876543210#Brother" into three parts and shows "Name". Trailing empty parts
        // are dropped by split, so "Name#9876543210#" gives two parts; with any count other than
        // three, the card keeps its layout text.
        String[] values = memStr.split("#");
        if (values.length == 3){
            view.setText(values[0]);
        }
    }

    /**
     * Every control shares this activity as its listener; onClick tells them apart by comparing
     * view references.
     */
    private void clickListenerInitialize() {
        cvBtnMem1.setOnClickListener(this);
        cvBtnMem2.setOnClickListener(this);
        cvBtnMem3.setOnClickListener(this);
        cvBtnMem4.setOnClickListener(this);
        cvBtnMem5.setOnClickListener(this);
        cvBtnMem6.setOnClickListener(this);

        ivBack.setOnClickListener(this);

        ivBtnNameEdit.setOnClickListener(this);
        ivBtnDOBEdit.setOnClickListener(this);
        ivBtnStateEdit.setOnClickListener(this);
        ivBtnCityEdit.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        }else if (v == cvBtnMem1){
            dialogClickFun(cvBtnMem1, tvBtnMem1);
        }else if (v == cvBtnMem2){
            dialogClickFun(cvBtnMem2, tvBtnMem2);
        }else if (v == cvBtnMem3){
            dialogClickFun(cvBtnMem3, tvBtnMem3);
        }else if (v == cvBtnMem4){
            dialogClickFun(cvBtnMem4, tvBtnMem4);
        }else if (v == cvBtnMem5){
            dialogClickFun(cvBtnMem5, tvBtnMem5);
        }else if (v == cvBtnMem6){
            dialogClickFun(cvBtnMem6, tvBtnMem6);
        }else if (v == ivBtnNameEdit){
            // Enables the name field and focuses it so typing can start at once.
            etUserName.setEnabled(true);
            etUserName.requestFocus();
            btnUpdate.setVisibility(View.VISIBLE);
        }else if (v == ivBtnDOBEdit){
            // The picker returns dd-MM-yyyy, the same pattern the update path parses when
            // converting the date back for the server.
            StaticClass.showDatePickerDialogDOB(context, "dd-MM-yyyy", dateStr -> tvDOB.setText(dateStr));
            btnUpdate.setVisibility(View.VISIBLE);
        }else if (v == ivBtnStateEdit){
            spStateList.setVisibility(View.VISIBLE);
            tvStates.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
        }else if (v == ivBtnCityEdit){
            spCityList.setVisibility(View.VISIBLE);
            tvCity.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
        }else if (v == btnUpdate){



            String updatedName = etUserName.getText().toString();
            // The mobile number has no edit control on this screen; it is re-sent as displayed.
            String updatedMobNo = tvUserMobile.getText().toString();
            String updatedDOB = tvDOB.getText().toString() ;

            // A true result from ValidationCheck.Check stops the update before any other check
            // runs.
            if(ValidationCheck.Check(etUserName, 1)){
                return;
            }else if(StaticClass.nullChecker(updatedDOB).isEmpty()){
                showSnackBar("Please update D.O.B.");
                return;
            } else if(spStateList.getSelectedItemPosition() == 0){
                showSnackBar("Please update State");
                return;
            } else if(spCityList.getSelectedItemPosition() == 0){
                showSnackBar("Please update City");
                return;
            }

            profileModel.City = (String)spCityList.getSelectedItem();
            profileModel.State = (String)spStateList.getSelectedItem();
            profileModel.Id = MySharedPreference.getUserId(context);
            profileModel.PhoneNumber = updatedMobNo;
            profileModel.name = updatedName;
            // Converts the shown date back to the stored pattern, for example "14-05-1990" to
            // "1990-05-14T00:00:00".
            profileModel.dob = StaticClass.formatDate(updatedDOB, "dd-MM-yyyy", "yyyy-MM-dd'T'HH:mm:ss");
            // Membership status is always sent as "Free" from this screen.
            profileModel.membershipstatus = "Free";

            updateUser();





        }
    }

    private void updateUser() {
        // Blocks the screen until one of the service callbacks dismisses the dialog.
        progressDialog.show();

        // A slot not edited in this session goes out as the stored member, "" when there is none.
        profileModel.memberdetailfirst = StaticClass.nullChecker(profileModel.memberdetailfirst).isEmpty() ? MySharedPreference.getMem1(context) : profileModel.memberdetailfirst;
        profileModel.memberdetailsecond = StaticClass.nullChecker(profileModel.memberdetailsecond).isEmpty() ? MySharedPreference.getMem2(context) : profileModel.memberdetailsecond;
        profileModel.memberdetailthird = StaticClass.nullChecker(profileModel.memberdetailthird).isEmpty() ? MySharedPreference.getMem3(context) : profileModel.memberdetailthird;
        profileModel.memberdetailfourth = StaticClass.nullChecker(profileModel.memberdetailfourth).isEmpty() ? MySharedPreference.getMem4(context) : profileModel.memberdetailfourth;
        profileModel.memberdetailfifth = StaticClass.nullChecker(profileModel.memberdetailfifth).isEmpty() ? MySharedPreference.getMem5(context) : profileModel.memberdetailfifth;
        profileModel.memberdetailsixth = StaticClass.nullChecker(profileModel.memberdetailsixth).isEmpty() ? MySharedPreference.getMem6(context) : profileModel.memberdetailsixth;
        // Sends the full profileModel, including member slots, and reports back through exactly
        // one of the two callbacks below.
        new UserService(context).updateUser(profileModel, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                // Preferences change only after the service reports success, so a failed request
                // leaves the stored profile untouched.
                MySharedPreference.setName(context, profileModel.name);
                MySharedPreference.setMobileNo(context, profileModel.PhoneNumber);
                MySharedPreference.setDOB(context, profileModel.dob);
                MySharedPreference.setState(context, profileModel.State);
                MySharedPreference.setCity(context, profileModel.City);

                MySharedPreference.setMem1(context, profileModel.memberdetailfirst);
                MySharedPreference.setMem2(context, profileModel.memberdetailsecond);
                MySharedPreference.setMem3(context, profileModel.memberdetailthird);
                MySharedPreference.setMem4(context, profileModel.memberdetailfourth);
                MySharedPreference.setMem5(context, profileModel.memberdetailfifth);
                MySharedPreference.setMem6(context, profileModel.memberdetailsixth);

                progressDialog.dismiss();
                // Finishing and restarting gives a fresh instance whose init re-reads the
                // just-saved preferences and whose profileModel starts empty again.
                finish();
                startActivity(new Intent(context, ProfileActivity.class));
            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                // On failure the screen keeps the user's edits and only shows the message, so the
                // user can retry.
                showSnackBar(errorMessage);

            }
        });
    }






    /**
     * Builds a new dialog on each card click and points etName and etPhoneNo at its fields, so a
     * contact picked later can fill them.
     */
    private void showDialogForAddRelation(Context context, onDataSet onDataSet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View myView = LayoutInflater.from(context).inflate(R.layout.custom_add_schedual_view, null, false);
        etName = myView.findViewById(R.id.custom_add_schedual_view_etName);
        etPhoneNo = myView.findViewById(R.id.custom_add_schedual_view_etPhone);
        myView.findViewById(R.id.custom_add_schedual_view_llRelation).setVisibility(View.VISIBLE);
        ((TextView) myView.findViewById(R.id.custom_add_schedual_view_tvTitle)).setText("Add Family Member");
        Spinner spRelation = myView.findViewById(R.id.custom_add_schedual_view_spRelation);
        TextView tvDismiss = myView.findViewById(R.id.custom_add_schedual_view_tvEdit);
        tvDismiss.setText("Dismiss");
        TextView tvProceed = myView.findViewById(R.id.custom_add_schedual_view_tvProceed);
        tvProceed.setText("Add Member");
        ImageView ivPhone = myView.findViewById(R.id.custom_add_schedual_view_ivPhone);
        ImageView ivClose = myView.findViewById(R.id.custom_add_schedual_view_ivClose);

        builder.setView(myView);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show through.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoominZoomOutAnimation;
        alertDialog.show();
        Rect rect = new Rect();
        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Dialog width is 75 percent of the activity's visible frame, for example 1080 px wide
        // gives 810; the height wraps its content.
        int width = (int) (rect.width() * 0.75f);
        alertDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The phone icon hands control back to the activity, which starts the contact-pick flow.
        ivPhone.setOnClickListener(view -> onDataSet.onphoneNoClicked());
        tvProceed.setOnClickListener(view -> {
            // Checks run in order: name not blank, phone exactly 10 characters after trimming,
            // relation not at position 0. Only the first failure is reported, and the dialog stays
            // open.
            if (etName.getText().toString().trim().isEmpty()) {
                etName.setError("Please enter a valid name.!");
            } else if (etPhoneNo.getText().toString().trim().length() != 10) {
                etPhoneNo.setError("Please enter a valid phone number.!");
            } else if (spRelation.getSelectedItemPosition() == 0) {
                Toast.makeText(context, "Please Select Relation", Toast.LENGTH_SHORT).show();
            } else {
                // Name and phone are passed as typed, without trimming; relation is the spinner's
                // selected item.
                onDataSet.onDataSet(etName.getText().toString(), etPhoneNo.getText().toString(), (String) spRelation.getSelectedItem());
                // Clearing these fields makes a later contact-pick result skip the fields of this
                // closed dialog.
                etName = null;
                etPhoneNo = null;
                alertDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(view -> alertDialog.dismiss());
        tvDismiss.setOnClickListener(view -> alertDialog.dismiss());
    }




    /**
     * The card tells which member slot to fill, and the text view receives the new member's name.
     */
    private void dialogClickFun(CardView cvBtnMem, TextView tvBtnMem) {
        showDialogForAddRelation(context, new onDataSet() {
            @Override
            public void onDataSet(String name, String mob, String relation) {
                tvBtnMem.setText(name);
                // Adding a member reveals the update button; the slot is only saved once the whole
                // profile is submitted.
                btnUpdate.setVisibility(View.VISIBLE);

                if (cvBtnMem == cvBtnMem1){
                    // Uses the same '#' joining that setMemData splits on; a '#' inside the name
                    // gives more than three parts when read back, and setMemData then leaves that
                    // card's text unchanged.
                    profileModel.memberdetailfirst = name+"#"+mob+"#"+relation;
                }else if (cvBtnMem == cvBtnMem2){
                    profileModel.memberdetailsecond = name+"#"+mob+"#"+relation;
                }else if (cvBtnMem == cvBtnMem3){
                    profileModel.memberdetailthird = name+"#"+mob+"#"+relation;
                }else if (cvBtnMem == cvBtnMem4){
                    profileModel.memberdetailfourth = name+"#"+mob+"#"+relation;
                }else if (cvBtnMem == cvBtnMem5){
                    profileModel.memberdetailfifth = name+"#"+mob+"#"+relation;
                }else if (cvBtnMem == cvBtnMem6){
                    profileModel.memberdetailsixth = name+"#"+mob+"#"+relation;
                }

            }

            @Override
            public void onphoneNoClicked() {
                readContact();
            }
        });
    }


    /**
     * Lets the member dialog hand its result, or a phone-icon click, back to the card that opened
     * it.
     */
    private interface onDataSet {
        void onDataSet(String name, String mob, String relation);
        void onphoneNoClicked();
    }


    private void showSnackBar(String message) {
        // Anchors the snackbar to the activity's content root, so it works from any screen state.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }


    public void readContact() {
        // With permission, the picker opens at once; otherwise permission is requested with the
        // same code, and onRequestPermissionsResult opens the picker once it is granted.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, contactRead_phone);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, contactRead_phone);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == contactRead_phone) {
            CustomAlertDialog.pickPhoneNoFromContact(context, data.getData(), new CustomAlertDialog.ContactSelectedListner2() {
                @Override
                public void onSelected(String phoneNo, String name) {
                    // Removes every "+91" in the number, for example "+919876543210" becomes
                    // "9876543210". Any result not exactly 10 characters long gets the toast,
                    // whether shorter, longer or containing spaces.
                    String phnNo = phoneNo.replace("+91", "");
                    if (StaticClass.nullChecker(phnNo).length() == 10) {
                        // The fields may already be null after a member was added, in which case
                        // the picked values are dropped.
                        if (etName != null)
                            etName.setText(name);
                        if (etPhoneNo != null)
                            etPhoneNo.setText(phnNo);

                    } else {
                        Toast.makeText(context, "Number greater then 10 digits", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String message) {
                    showSnackBar(message);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Case 0 does nothing, and every other code goes to default, where only the contact code
        // is handled.
        switch (requestCode) {
            case 0:
                break;

            default:
                if (requestCode == contactRead_phone) {
                    // Re-checks the permission instead of reading grantResults; if it was denied,
                    // nothing further happens.
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, contactRead_phone);

                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Background music from ApplicationClass stops while this screen is not in the foreground.
        ApplicationClass.getInstance().stopMusic(); }

    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts each time the screen returns to the foreground, including the first
        // launch and the restart after an update.
        ApplicationClass.getInstance().startMusic();
    }
}
