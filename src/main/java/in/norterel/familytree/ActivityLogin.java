/*
 * Login and sign-up screen that opens on an auto-sliding pager of four server-hosted tutorial
 * images, with a dot indicator for each page. Listener classes switch between the tutorial, login
 * and sign-up panels, and back returns from a panel to the tutorial before it leaves the screen.
 * Sign-up checks the fields in onClick, then registerUser collects the values and runs
 * RegisterRequest on a thread behind a progress dialog; login runs LoginTask against
 * ApiUrls.loginUrl. showNameChooser offers other names when the server reports that a user name is
 * taken. Every create clears the stored push registration.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.NetworkUtils;

import java.util.ArrayList;

public class ActivityLogin extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private TextView signUpTextView, loginTextView, forgotPasswordView;
    ProgressDialog progressDialog;
    ResponseParser parser;
    EditText loginUserName, signUpUserName, loginPassword;
    private EditText firstNameField, middleNameField, lastNameField, signUpPassword, signUpRePassword, nativeField, currentCityField;
    View signUpContainer, loginContainer;
    private LinearLayout indicatorLayout;
    ViewPager imagePager;
    /**
     * One dot per tutorial image, created in onCreate; IndicatorPageChangeListener gets this
     * activity so it can reach them.
     */
    ImageView[] indicatorImages;
    private ArrayList imageUrls;
    private Button signUpButton;
    Context context;
    /**
     * Starting page passed to PagerAutoSlideTask; it is always 0 when the task starts.
     */
    private int pageIndex = 0;
    private Button skipLoginButton, skipSignUpButton;

    AppPreferences prefManager;
    String selectedImageUrl;
    View tutorialView;
    Dialog nameChooserDialog, dialog;
    String registerName, registerPassword;
    private Spinner educationSpinner, occupationSpinner;
    /**
     * registerUser indexes these arrays by spinner position, so each needs at least as many
     * entries as its spinner has items.
     */
    private String[] educationOptions, occupationOptions;

    /**
     * Shows chooserNames as a single-choice list; DropdownItemClickListener receives the same
     * array, so a clicked position can be mapped to its name. The created dialog replaces any
     * earlier one held in nameChooserDialog.
     */
    void showNameChooser(String[] chooserNames, String userName) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_choose_name, null);
        dialogBuilder.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tvDialogTitle)).setText("User name \"" + userName + "\" already taken, please change it or choose from the below list:");
        ListView chooseNameListView = (ListView) dialogView.findViewById(R.id.listNames);
        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.select_dialog_singlechoice,
                android.R.id.text1, chooserNames);
        chooseNameListView.setAdapter(adapter);
        chooseNameListView.setOnItemClickListener(new DropdownItemClickListener(this, chooserNames));
        nameChooserDialog = dialogBuilder.create();

        nameChooserDialog.show();
    }

    /**
     * All values are read and trimmed on the UI thread before the background request starts.
     * Native and current city may be empty, because onClick does not require them.
     */
    private void registerUser() {
        final String firstName = firstNameField.getText().toString().trim();
        final String lastName = lastNameField.getText().toString().trim();
        final String userName = signUpUserName.getText().toString().trim();
        final String password = signUpPassword.getText().toString().trim();
        final String middleName = middleNameField.getText().toString().trim();
        // Reads the option text at the spinner's position; onClick has already rejected position
        // 0.
        final String education = educationOptions[educationSpinner.getSelectedItemPosition()];
        final String occupation = occupationOptions[occupationSpinner.getSelectedItemPosition()];
        final String nativeString = nativeField.getText().toString().trim();
        final String currentCity = currentCityField.getText().toString().trim();


        // A new dialog is created for every attempt and kept in the field, replacing the previous
        // reference.
        progressDialog = new ProgressDialog(ActivityLogin.this);
        progressDialog.setMessage("Registering...");
        progressDialog.show();
        // The request runs on a plain thread, so RegisterRequest gets this activity to reach the
        // dialog and the UI.
        Thread registerRequest = new Thread(new RegisterRequest(this, firstName, lastName, userName, password, middleName, education, occupation, nativeString, currentCity));
        registerRequest.start();
    }

    @Override
    public void onBackPressed() {
        // If either panel is showing, back hides both and shows the tutorial; only from the
        // tutorial does back leave the screen.
        if (loginContainer.getVisibility() == View.VISIBLE || signUpContainer.getVisibility() == View.VISIBLE) {
            loginContainer.setVisibility(View.GONE);
            signUpContainer.setVisibility(View.GONE);
            tutorialView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // The trimmed user name and password must both be non-empty, and a network must be
                // available, before LoginTask starts; otherwise a toast explains why.
                if (signUpUserName.getText().toString().trim().length() != 0 && signUpPassword.getText().toString().trim().length() != 0) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        LoginTask loginTask = new LoginTask(this);
                        loginTask.execute(ApiUrls.loginUrl);
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please enter data.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSignUp:
                // This check runs first, so a mismatch is reported even when other fields are
                // empty. Two empty passwords compare equal and fall through to the empty-field
                // check below.
                if (!signUpPassword.getText().toString().trim().equals(signUpRePassword.getText().toString().trim())) {
                    Toast.makeText(context, "Password does not match.", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Position 0 of either spinner counts as no choice. For example, education left at
                // position 0 with every text field filled still gives "Please enter data."
                if (signUpUserName.getText().toString().trim().length() != 0 && signUpPassword.getText().toString().trim().length() != 0 && firstNameField.getText().toString().trim().length() != 0 &&
                        middleNameField.getText().toString().trim().length() != 0 && lastNameField.getText().toString().trim().length() != 0 && occupationSpinner.getSelectedItemPosition() != 0 && educationSpinner.getSelectedItemPosition() != 0) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        registerUser();
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please enter data.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        prefManager = new AppPreferences(context);

        // parser is created once per activity and kept for response handling.
        parser = new ResponseParser();

        educationOptions = getResources().getStringArray(R.array.arr_education);
        occupationOptions = getResources().getStringArray(R.array.arr_occupation);

        // Four URLs, so four pages and four indicator dots are built below.
        imageUrls = new ArrayList();
        imageUrls.add(ApiUrls.server + "/z_familytree/img/tutorial_1.png");
        imageUrls.add(ApiUrls.server + "/z_familytree/img/tutorial_2.png");
        imageUrls.add(ApiUrls.server + "/z_familytree/img/tutorial_3.png");
        imageUrls.add(ApiUrls.server + "/z_familytree/img/tutorial_4.png");

        indicatorLayout = (LinearLayout) findViewById(R.id.viewIndicator);
        tutorialView = findViewById(R.id.viewTutorial);
        skipLoginButton = (Button) findViewById(R.id.btnSkipLogin);
        skipLoginButton.setOnClickListener(new ShowPanelOneListener(this));

        skipSignUpButton = (Button) findViewById(R.id.btnSkipSignup);
        skipSignUpButton.setOnClickListener(new ShowPanelTwoListener(this));

        signUpUserName = (EditText) findViewById(R.id.edNameCustomer);
        signUpPassword = (EditText) findViewById(R.id.edPassCustomer);
        signUpRePassword = (EditText) findViewById(R.id.edRePassCustomer);

        firstNameField = (EditText) findViewById(R.id.edFirstName);
        middleNameField = (EditText) findViewById(R.id.edMiddleName);
        lastNameField = (EditText) findViewById(R.id.edLastName);
        educationSpinner = (Spinner) findViewById(R.id.spinnerEducation);
        nativeField = (EditText) findViewById(R.id.edNative);
        currentCityField = (EditText) findViewById(R.id.edCurrentCity);
        occupationSpinner = (Spinner) findViewById(R.id.spinnerOccupation);

        loginUserName = (EditText) findViewById(R.id.edNameCustomerLogin);
        loginPassword = (EditText) findViewById(R.id.edPassCustomerLogin);
        loginContainer = findViewById(R.id.containerLogin);
        signUpContainer = findViewById(R.id.containerSignUp);
        signUpTextView = (TextView) findViewById(R.id.tvSignUp);
        signUpTextView.setOnClickListener(new SwitchPanelOneToTwoListener(this));
        loginTextView = (TextView) findViewById(R.id.tvLogin);
        loginTextView.setOnClickListener(new SwitchPanelTwoToOneListener(this));

        // Runs on every onCreate, including a recreated activity, so the stored registration id
        // and the registered flag are always reset here.
        prefManager.setGcmRegistrationId("");
        prefManager.setDeviceRegistered(false);

        forgotPasswordView = (TextView) findViewById(R.id.tvForgotPassword);
        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));

        signUpButton = (Button) findViewById(R.id.btnSignUp);
        // Only the sign-up button is routed to this activity's onClick; the login button gets its
        // own LoginClickListener.
        signUpButton.setOnClickListener(this);
        ((Button) findViewById(R.id.btnLogin)).setOnClickListener(new LoginClickListener(this));

        imagePager = (ViewPager) findViewById(R.id.pagerImages);

        imagePager.setAdapter(new ImagePagerAdapter(this, context, imageUrls));
        indicatorImages = new ImageView[imageUrls.size()];
        // Clears any children the layout already has, so the dot count always equals
        // imageUrls.size().
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicatorImages.length; i++) {
            indicatorImages[i] = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each dot gets 4 px on every side whatever the screen
            // density.
            params.setMargins(4, 4, 4, 4);
            indicatorImages[i].setLayoutParams(params);
            indicatorLayout.addView(indicatorImages[i]);
        }
        imagePager.addOnPageChangeListener(new IndicatorPageChangeListener(this));
        // The thread pool executor lets the slide task run alongside other AsyncTasks, such as
        // LoginTask, instead of waiting in the default serial queue.
        new PagerAutoSlideTask(this).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, pageIndex);

        // Starts on the tutorial with the login panel hidden; the sign-up panel keeps the
        // visibility set in its layout.
        tutorialView.setVisibility(View.VISIBLE);
        loginContainer.setVisibility(View.GONE);

    }
}
