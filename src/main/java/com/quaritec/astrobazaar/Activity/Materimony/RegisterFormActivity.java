/*
 * Shows a matrimony registration form and, when launched with an existing profile, the same form
 * for editing it. onCreate binds the views, wires every click to onClick and applies default
 * answers, in that order, because the later steps touch views that init looks up. If the intent
 * carries a MatrimonyModel, populateIntentData then overwrites those defaults. Each yes/no radio
 * pair writes a "true"/"false" string into a field through clickRadio, and the house pair writes
 * "Rent"/"Own". Submitting runs validations, then registerMatrimonystart, which builds a fresh
 * model from the widgets and those strings and sends it through MatrimonyService. A cropped photo
 * is turned into Base64 in onActivityResult.
 */
package com.quaritec.astrobazaar.Activity.Materimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Activity.Materimony.Fragment.HeightPicker_Fragment;
import com.quaritec.astrobazaar.Callbacks.ISC_StringMsg;
import com.quaritec.astrobazaar.Callbacks.SetHeightListner;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.CustomDTimeSelection;
import com.quaritec.astrobazaar.CommonClasses.Custom_Toast;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.MatrimonyModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.MatrimonyService;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;

/**
 * Acts as its own click listener for every interactive view and as the height picker's callback,
 * which it receives through onMessage.
 */
public class RegisterFormActivity extends AppCompatActivity implements View.OnClickListener, SetHeightListner {
    /**
     * Points at this activity; it is used for the service, dialogs, pickers, preferences and
     * starting the dashboard.
     */
    Context context=this;
    TextView actionbar_Title,profession,select_height_tv;
    ImageView BackBtn_IV;
    Button submit_matrimony;
    EditText name,caste,sub_caste,dob,time,place_of_birth,complextion,weight,no_of_sons,no_of_daughters,education_qualtification,professional_qualtification,income,incenstive;
    RadioButton Vegitarian_Rb,Non_Vegitarian_Rb,Smoking_Rb,Non_Smoking_Rb,Remarrying_Rb,Not_Remarrying,LivingWith_Boy_Girl_Rb,Not_LivingWith_Boy_Girl_Rb,Employed_Rb,Unemployed_Rb,manglik_Rb,not_manglik,rented_house_Rb,own_house_Rb;
    LinearLayout remarrying_layout,living_layout;
    /**
     * Holds the model most recently built by updateMatrimonyModel, so each submit replaces it.
     */
    MatrimonyModel matrimonyModel;
    ProgressDialog progressDialog;

    // Image
    private ImageView ivUserImage;
    private TextView tvUserImage;


    /**
     * Answer flags read by updateMatrimonyModel; clickRadio writes them, setDefaultValues seeds
     * them and populateIntentData loads them from an existing profile.
     */
    String vegetarian="",smoking="",remarrying="",living="",employed="",manglik="",house="";
    /**
     * Taken unchanged from the "gender_type" extra and sent as the gender; it is null if the extra
     * is absent.
     */
    String gender_type="";
    /**
     * Non-null means edit mode; its id is reused on submit, and it picks the success message and
     * the button text.
     */
    private MatrimonyModel _matrimonyModel;
    /**
     * Sent as the profile picture and required to be non-empty by validations. It holds the
     * cropped image's Base64, or in edit mode the stored value that is also appended to the image
     * base URL for display.
     */
    private String userImageBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_form);
        init();
        clicklistner();
        setDefaultValues();

        Intent intent = getIntent();
        // getStringExtra returns null when the launching intent has no such extra.
        gender_type = intent.getStringExtra("gender_type");
        // getSerializableExtra returns null when no profile was passed, which keeps the screen in
        // registration mode.
        _matrimonyModel = (MatrimonyModel) intent.getSerializableExtra("matrimonyModel");
        if (_matrimonyModel!=null){
            populateIntentData();
        }

    }

    /**
     * Copies an existing profile into the widgets and flag fields; it runs after setDefaultValues,
     * so anything set here wins over the defaults.
     */
    private void populateIntentData() {
        name.setText(_matrimonyModel.getName());
        caste.setText(_matrimonyModel.getCaste());
        sub_caste.setText(_matrimonyModel.getSubCaste());
        // Date and time are both cut from the single birth value with different output patterns;
        // updateMatrimonyModel joins them back with a literal "T", so a date of 1995-06-14 and a
        // time of 08:30:00 are sent as 1995-06-14T08:30:00.
        dob.setText(StaticClass.formatDate(_matrimonyModel.getBirthDateTime(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd"));
        time.setText(StaticClass.formatDate(_matrimonyModel.getBirthDateTime(),"yyyy-MM-dd'T'HH:mm:ss","HH:mm:ss"));
        place_of_birth.setText(_matrimonyModel.getPlaceOfBirth());
        select_height_tv.setText(_matrimonyModel.getHeight());
        weight.setText(_matrimonyModel.getWeight());
        complextion.setText(_matrimonyModel.getComplexion());
        no_of_sons.setText(_matrimonyModel.getNoOfSon());
        no_of_daughters.setText(_matrimonyModel.getNoOfDaughter());
        education_qualtification.setText(_matrimonyModel.getEducationalQualification());
        professional_qualtification.setText(_matrimonyModel.getProfesionalQualification());
        profession.setText(_matrimonyModel.getProfession());
        income.setText(_matrimonyModel.getIncome());
        incenstive.setText(_matrimonyModel.getAllowance());

        //Set Image
        userImageBase64 = _matrimonyModel.getProfilepic();
        // These may be null if the stored profile lacks them, and they would then be sent back as
        // null unless the user taps the matching radio button.
        vegetarian=_matrimonyModel.getIsVeg();
        smoking=_matrimonyModel.getIsAsmoker();
        remarrying=_matrimonyModel.getIsRemarrying();
        living=_matrimonyModel.getIsLivingWithBoy();
        employed=_matrimonyModel.getIsEmployed();
        manglik=_matrimonyModel.getIsManglik();
        house=_matrimonyModel.getHouseType();

        // The picture is loaded only when the stored value is non-empty; otherwise the image view
        // keeps its layout default.
        if(!StaticClass.nullChecker(_matrimonyModel.getProfilepic()).isEmpty()){
            Picasso.get().invalidate("");
            tvUserImage.setText("Click here to upload image");
            // The full address is the configured image base URL followed directly by the stored
            // picture value.
            Picasso.get().load(ConstantClass.getImageBaseUrl(context) + _matrimonyModel.getProfilepic()).into(ivUserImage);
        }

        // Boolean.parseBoolean is true only for "true" in any case, so a null or any other stored
        // value shows the "no" button of the pair checked.
        Vegitarian_Rb.setChecked(Boolean.parseBoolean(vegetarian));
        Non_Vegitarian_Rb.setChecked(!Boolean.parseBoolean(vegetarian));

        Smoking_Rb.setChecked(Boolean.parseBoolean(smoking));
        Non_Smoking_Rb.setChecked(!Boolean.parseBoolean(smoking));

        Remarrying_Rb.setChecked(Boolean.parseBoolean(remarrying));
        Not_Remarrying.setChecked(!Boolean.parseBoolean(remarrying));

        LivingWith_Boy_Girl_Rb.setChecked(Boolean.parseBoolean(living));
        Not_LivingWith_Boy_Girl_Rb.setChecked(!Boolean.parseBoolean(living));

        Employed_Rb.setChecked(Boolean.parseBoolean(employed));
        Unemployed_Rb.setChecked(!Boolean.parseBoolean(employed));

        manglik_Rb.setChecked(Boolean.parseBoolean(manglik));
        not_manglik.setChecked(!Boolean.parseBoolean(manglik));

        // Matching ignores case, so "own" and "OWN" both select Own; a value that is neither
        // unchecks both buttons, replacing the default choice.
        rented_house_Rb.setChecked(StaticClass.nullChecker(house).equalsIgnoreCase("Rent"));
        own_house_Rb.setChecked(StaticClass.nullChecker(house).equalsIgnoreCase("Own"));

        // Both sections follow the remarrying answer, the same rule clickRadio applies when that
        // pair is tapped.
        remarrying_layout.setVisibility(Remarrying_Rb.isChecked()?View.VISIBLE:View.GONE);
        living_layout.setVisibility(Remarrying_Rb.isChecked()?View.VISIBLE:View.GONE);

        // Only the button label changes; the same submit path serves both modes, and the model id
        // tells the server which one it is.
        submit_matrimony.setText("Update Profile");

    }

    /**
     * Looks up every view used elsewhere, so it must run before clicklistner, setDefaultValues or
     * populateIntentData.
     */
    private void init() {
        LinearLayout ll_rootLayout = findViewById(R.id.appbar_1_rootLayout);
        ll_rootLayout.setBackgroundColor(Color.parseColor("#FF5500"));
        submit_matrimony=findViewById(R.id.submit_matrimony);
        actionbar_Title=findViewById(R.id.appbar_1_tv_title);
        actionbar_Title.setText("Registration Form");
        actionbar_Title.setTextColor(getResources().getColor(R.color.colorWhite));
        remarrying_layout=findViewById(R.id.remarrying_layout);
        living_layout=findViewById(R.id.living_layout);
        name=findViewById(R.id.name);
        caste=findViewById(R.id.caste);
        sub_caste=findViewById(R.id.sub_caste);
        dob=findViewById(R.id.dob);
        time=findViewById(R.id.time);
        place_of_birth=findViewById(R.id.place_of_birth);
        ivUserImage=findViewById(R.id.userImageIv);
        tvUserImage=findViewById(R.id.userImageTv);
        complextion=findViewById(R.id.complexion);
        weight=findViewById(R.id.weight);
        no_of_sons=findViewById(R.id.no_of_sons);
        no_of_daughters=findViewById(R.id.no_of_daughters);
        education_qualtification=findViewById(R.id.edu_qualification);
        professional_qualtification=findViewById(R.id.pro_qualification);
        profession=findViewById(R.id.profession);
        income=findViewById(R.id.income);
        incenstive=findViewById(R.id.incentive);
        Vegitarian_Rb=findViewById(R.id.Veg_Yes_RB);
        Non_Vegitarian_Rb=findViewById(R.id.Veg_Not_RB);
        Smoking_Rb=findViewById(R.id.Smoker_RB);
        Non_Smoking_Rb=findViewById(R.id.Not_smoker_RB);
        Remarrying_Rb=findViewById(R.id.Girl_Boy_Remarrying_RB);
        Not_Remarrying=findViewById(R.id.Girl_Boy_Not_Remarrying_RB);
        LivingWith_Boy_Girl_Rb=findViewById(R.id.Living_with_Boy_Yes_RB);
        Not_LivingWith_Boy_Girl_Rb=findViewById(R.id.Living_with_Boy_Not_RB);
        Employed_Rb=findViewById(R.id.Girl_Boy_Employed_RB);
        Unemployed_Rb=findViewById(R.id.Girl_Boy_UnEmployed_RB);
        manglik_Rb=findViewById(R.id.manglic);
        not_manglik=findViewById(R.id.non_manglic);
        rented_house_Rb=findViewById(R.id.rented);
        own_house_Rb=findViewById(R.id.own);
        select_height_tv=findViewById(R.id.Select_Heigh_tv);
        BackBtn_IV=findViewById(R.id.appbar_1_iv_backBtn);
        BackBtn_IV.setImageResource(R.drawable.ic_left_arrow_white);


    }
    /**
     * Keeps each flag string in step with its checked button. Remarrying starts as "false", so
     * both dependent sections start hidden.
     */
    private void setDefaultValues(){
        vegetarian="true";
        smoking="false";
        remarrying="false";
        living="false";
        employed="true";
        manglik="false";
        house="own";


        Vegitarian_Rb.setChecked(true);
        Non_Vegitarian_Rb.setChecked(false);
        Smoking_Rb.setChecked(false);
        Non_Smoking_Rb.setChecked(true);
        Remarrying_Rb.setChecked(false);
        Not_Remarrying.setChecked(true);
        LivingWith_Boy_Girl_Rb.setChecked(false);
        Not_LivingWith_Boy_Girl_Rb.setChecked(true);
        Employed_Rb.setChecked(true);
        Unemployed_Rb.setChecked(false);
        manglik_Rb.setChecked(false);
        not_manglik.setChecked(true);
        rented_house_Rb.setChecked(false);
        own_house_Rb.setChecked(true);

        remarrying_layout.setVisibility(View.GONE);
        living_layout.setVisibility(View.GONE);

    }

    /**
     * Radio buttons are routed to onClick and unchecked by hand in clickRadio, rather than left to
     * a group, so each tap also updates its flag string.
     */
    private void clicklistner() {
        Vegitarian_Rb.setOnClickListener(this);
        Non_Vegitarian_Rb.setOnClickListener(this);
        Smoking_Rb.setOnClickListener(this);
        Non_Smoking_Rb.setOnClickListener(this);
        Remarrying_Rb.setOnClickListener(this);
        Not_Remarrying.setOnClickListener(this);
        LivingWith_Boy_Girl_Rb.setOnClickListener(this);
        Not_LivingWith_Boy_Girl_Rb.setOnClickListener(this);
        Employed_Rb.setOnClickListener(this);
        Unemployed_Rb.setOnClickListener(this);
        manglik_Rb.setOnClickListener(this);
        not_manglik.setOnClickListener(this);
        rented_house_Rb.setOnClickListener(this);
        own_house_Rb.setOnClickListener(this);
        no_of_sons.setOnClickListener(this);
        no_of_daughters.setOnClickListener(this);
        submit_matrimony.setOnClickListener(this);
        dob.setOnClickListener(this);
        time.setOnClickListener(this);
        ivUserImage.setOnClickListener(this);
        tvUserImage.setOnClickListener(this);

        // Making dob and time non-focusable means a tap opens the date or time picker instead of
        // the keyboard.
        dob.setClickable(true);
        dob.setFocusable(false);
        time.setClickable(true);
        time.setFocusable(false);
        select_height_tv.setOnClickListener(this);
        BackBtn_IV.setOnClickListener(this);

    }

    /**
     * Builds a new model on every call, never editing the loaded one. Id 0 marks a new
     * registration, while edit mode reuses the loaded id. Text fields are trimmed, and the flags
     * are copied as their strings.
     */
    private MatrimonyModel updateMatrimonyModel(){
        matrimonyModel = new MatrimonyModel();
        matrimonyModel.setId(_matrimonyModel==null?0:_matrimonyModel.getId());
        // The user id comes from stored preferences and is sent as a string.
        matrimonyModel.setUserId(String.valueOf(MySharedPreference.getUserId(context)));
        matrimonyModel.setName(name.getText().toString().trim());
        matrimonyModel.setGender(gender_type);
        matrimonyModel.setCaste(caste.getText().toString().trim());
        matrimonyModel.setSubCaste(sub_caste.getText().toString().trim());
        matrimonyModel.setBirthDateTime(dob.getText().toString().trim()+"T"+time.getText().toString().trim());
        matrimonyModel.setPlaceOfBirth(place_of_birth.getText().toString().trim());
        matrimonyModel.setHeight(select_height_tv.getText().toString().trim());
        matrimonyModel.setWeight(weight.getText().toString().trim());
        matrimonyModel.setComplexion(complextion.getText().toString().trim());
        matrimonyModel.setIsVeg(vegetarian);
        matrimonyModel.setIsAsmoker(smoking);
        matrimonyModel.setIsRemarrying(remarrying);
        matrimonyModel.setIsLivingWithBoy(living);
        matrimonyModel.setIsManglik(manglik);
        matrimonyModel.setHouseType(house);
        matrimonyModel.setNoOfSon(no_of_sons.getText().toString().trim());
        matrimonyModel.setNoOfDaughter(no_of_daughters.getText().toString().trim());
        matrimonyModel.setEducationalQualification(education_qualtification.getText().toString().trim());
        matrimonyModel.setProfesionalQualification(professional_qualtification.getText().toString().trim());
        matrimonyModel.setIsEmployed(employed);
        matrimonyModel.setProfession(profession.getText().toString().trim());
        matrimonyModel.setIncome(income.getText().toString().trim());
        matrimonyModel.setAllowance(incenstive.getText().toString().trim());
        matrimonyModel.setProfilepic(userImageBase64);
        return matrimonyModel;
    }

    /**
     * Shows a non-cancelable progress dialog before the request and dismisses it in both
     * callbacks, so the user cannot submit twice while waiting.
     */
    private void registerMatrimonystart() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        new MatrimonyService(context).registerForm(updateMatrimonyModel(), MySharedPreference.getMobileNo(context), new ISC_StringMsg() {
            @Override
            public void onSuccess(String msg) {
                // The message is chosen before _matrimonyModel is cleared below, because clearing
                // it first would always report a registration.
                Custom_Toast.show(RegisterFormActivity.this,_matrimonyModel!=null?"Profile Updated Successfully":"Registration Successfully");
                progressDialog.dismiss();
                _matrimonyModel = null;
                // After 1000 ms this screen finishes and the dashboard is started through the
                // stored context.
                new Handler().postDelayed(() -> {
                    finish();
                    context.startActivity(new Intent(context,DashboardActivity.class));
                },1000);
            }

            @Override
            public void onError(String msg) {
                // The server's message is ignored and a fixed text is shown; the form keeps its
                // entries so it can be submitted again.
                Custom_Toast.show(RegisterFormActivity.this,"Something went wrong");
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Compares the clicked view by identity and runs the first matching branch. Each radio branch
     * passes its flag, the tapped button and that button's partner.
     */
    @Override
    public void onClick(View v) {
        if (v==Vegitarian_Rb){
            clickRadio("Veg",Vegitarian_Rb,Non_Vegitarian_Rb);
        }else if(v==Non_Vegitarian_Rb){
            clickRadio("Non-veg",Non_Vegitarian_Rb,Vegitarian_Rb);
        }else if(v==Smoking_Rb){
            clickRadio("smoke",Smoking_Rb,Non_Smoking_Rb);
        }else if(v==Non_Smoking_Rb){
            clickRadio("Non-smoke",Non_Smoking_Rb,Smoking_Rb);
        }else if(v==Remarrying_Rb){
            clickRadio("Remarrying",Remarrying_Rb,Not_Remarrying);
        }else if(v==Not_Remarrying){
            clickRadio("Non-Remarrying",Not_Remarrying,Remarrying_Rb);
        }else if(v==LivingWith_Boy_Girl_Rb){
            clickRadio("Living",LivingWith_Boy_Girl_Rb,Not_LivingWith_Boy_Girl_Rb);
        }else if(v==Not_LivingWith_Boy_Girl_Rb){
            clickRadio("Non-Living",Not_LivingWith_Boy_Girl_Rb,LivingWith_Boy_Girl_Rb);
        }else if(v==Employed_Rb){
            clickRadio("Emp",Employed_Rb,Unemployed_Rb);
        }else if(v==Unemployed_Rb){
            clickRadio("Non-Emp",Unemployed_Rb,Employed_Rb);
        }else if(v==manglik_Rb){
            clickRadio("Mang",manglik_Rb,not_manglik);
        } else if(v==not_manglik){
            clickRadio("Non-mang",not_manglik,manglik_Rb);
        }else if(v==rented_house_Rb){
            clickRadio("Rent",rented_house_Rb,own_house_Rb);
        }else if(v==own_house_Rb){
            clickRadio("Own",own_house_Rb,rented_house_Rb);
        }
        else if(v==select_height_tv){
            customPicker();
        }else if (v==BackBtn_IV){
            onBackPressed();
        }else if (v==submit_matrimony){
            validations();
        }else if (v==dob){
            CustomDTimeSelection.selectDate(dob,context);
        }else if (v==time){
            CustomDTimeSelection.selectTime(time,context);
        }else if (v==ivUserImage||v==tvUserImage){
            // The cropper enforces the configured minimum result size, and its result comes back
            // through onActivityResult with the cropper's request code.
            CropImage.activity()
                    .setMinCropResultSize(ConstantClass.cropImageSizeX,ConstantClass.cropImageSizeY)
                    .start(this);
        }


    }

    /**
     * The fragment gets this activity both as context and as the SetHeightListner, so the chosen
     * height arrives in onMessage.
     */
    private void customPicker() {
        HeightPicker_Fragment fragment=new HeightPicker_Fragment();
        fragment.instance(this,this);
        fragment.show(  getSupportFragmentManager(),"");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one error shows at a
     * time. The photo check uses a snackbar because there is no text field to flag.
     */
    private void validations() {
        if(TextUtils.isEmpty(name.getText().toString())){
            setErrors(name,"Please Enter Name");
        }else if(TextUtils.isEmpty(caste.getText().toString())){
            setErrors(caste,"Please Enter Caste");
        }else if(TextUtils.isEmpty(dob.getText().toString())){
            setErrors(dob,"Please Enter Date of Birth");
        }else if (TextUtils.isEmpty(time.getText().toString())){
            setErrors(time,"Please Enter Time of Birth");
        }else if (TextUtils.isEmpty(place_of_birth.getText().toString())){
            setErrors(place_of_birth,"Please Enter Place of Birth");
        }else if(StaticClass.nullChecker(userImageBase64).isEmpty()){
            showSnackBar("Please select image firs.");
        }else {
            // Sons and daughters are required only when remarrying is "true", compared without
            // regard to case; a profile stored without the value counts as not remarrying.
            if ("true".equalsIgnoreCase(remarrying)){
                if(TextUtils.isEmpty(no_of_sons.getText().toString())){
                    setErrors(no_of_sons,"Please choose no of sons");
                }else if(TextUtils.isEmpty(no_of_daughters.getText().toString())){
                    setErrors(no_of_daughters,"Please choose no of daughters");
                }else {
                    registerMatrimonystart();
                }
            }else {
                registerMatrimonystart();
            }
        }
    }

    /**
     * Anchors the snackbar to the window's content root and keeps it up for the long duration.
     */
    private void showSnackBar(String s) {
        Snackbar.make(findViewById(android.R.id.content),s,Snackbar.LENGTH_LONG).show();
    }

    /**
     * EditText fields resolve to this overload and TextView fields to the next one. requestFocus
     * has no effect on dob and time, which clicklistner made non-focusable.
     */
    private void setErrors(EditText field, String message) {
        field.setError(message);
        field.requestFocus();
    }
    private void setErrors(TextView field, String message) {
        field.setError(message);
        field.requestFocus();
    }
    /**
     * Checks the tapped button and unchecks its partner, then maps the flag to its field, ignoring
     * case. Tapping Rent, for example, sets house to "Rent", checks rented and unchecks own.
     * Remarrying also shows or hides both dependent sections, and an unmatched flag only changes
     * the buttons.
     */
    private void clickRadio(String flag,RadioButton select,RadioButton deselect){
        select.setChecked(true);
        deselect.setChecked(false);
        if (flag.equalsIgnoreCase("Veg")){
            vegetarian="true";
        }else if (flag.equalsIgnoreCase("Non-veg")){
            vegetarian="false";
        }else if (flag.equalsIgnoreCase("smoke")){
            smoking="true";
        }else if (flag.equalsIgnoreCase("Non-smoke")){
            smoking="false";
        }else if (flag.equalsIgnoreCase("Remarrying")){
            remarrying="true";
            remarrying_layout.setVisibility(View.VISIBLE);
            living_layout.setVisibility(View.VISIBLE);
        }else if (flag.equalsIgnoreCase("Non-Remarrying")){
            remarrying="false";
            remarrying_layout.setVisibility(View.GONE);
            living_layout.setVisibility(View.GONE);
        }else if (flag.equalsIgnoreCase("Living")){
            living="true";
        }else if (flag.equalsIgnoreCase("Non-Living")){
            living="false";
        }else if (flag.equalsIgnoreCase("Emp")){
            employed="true";
        }else if (flag.equalsIgnoreCase("Non-Emp")){
            employed="false";
        }else if (flag.equalsIgnoreCase("Mang")){
            manglik="true";
        }else if (flag.equalsIgnoreCase("Non-mang")){
            manglik="false";
        }else if (flag.equalsIgnoreCase("Rent")){
            house="Rent";
        }else if (flag.equalsIgnoreCase("Own")){
            house="Own";
        }

    }

    /**
     * Called by the height picker; the text shown here is what updateMatrimonyModel sends as the
     * height.
     */
    @Override
    public void onMessage(String height) {
        select_height_tv.setText(height);
    }

    /**
     * Only a successful crop changes anything; a cancelled crop keeps the earlier preview and
     * Base64 value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                // Padding is removed and FIT_CENTER applied so the cropped photo fills the preview
                // without distortion.
                ivUserImage.setPadding(0,0,0,0);
                ivUserImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivUserImage.setImageURI(resultUri);
                try {
                    // If conversion fails, the preview still shows the new photo, but the empty
                    // string makes validations ask for an image again.
                    userImageBase64 = StaticClass.convertUriToBase64(context,resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    userImageBase64 = "";
                }
            }
        }
    }

    /**
     * Stops the app-wide music whenever this screen leaves the foreground, and onResume restarts
     * it on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ApplicationClass.getInstance().stopMusic();
    }

    /**
     * Also runs on first launch after onCreate, so the music starts as soon as the form appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().startMusic();
    }
}
