/*
 * Drives the login screen. onCreate binds the id and password fields, the sign-in button and the
 * keyboard action to listeners, and starts the permission flow. attemptLogin validates both fields
 * and, only if both pass, runs a Firebase Messaging task whose completion hands the id and
 * password to LoginCompletionListener on the main thread. populateAutoComplete and
 * onRequestPermissionsResult call each other, so each granted permission leads to a check of the
 * next; once both are granted, a loader reads the device owner's email addresses. showProgress
 * swaps the form for the progress view.
 */
package in.belrelor.wesis_protect;

import listeners.LoginCompletionListener;

import app.dispatch.TaskRunnable;

import com.google.android.gms.tasks.CompletionCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.material.snackbar.Snackbar;

import app.handlers.LoginClickListener;
import app.handlers.VisibilityAnimatorListener;
import app.handlers.PhoneColumns;
import app.handlers.LoginEditorActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A login screen that offers login via a 10 character id and password.
 */
public class LoginActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Id of the contacts loader and of the permission request.
     */
    public static final int LOADER_ID = 0;
    /**
     * The primary login form view.
     */
    public View loginForm;
    /**
     * The login progress view.
     */
    public View progressView;
    public String pushToken;
    /**
     * The login username view.
     */
    public EditText loginIdField;
    /**
     * The login password view.
     */
    public EditText passwordField;
    /**
     * An application context.
     */
    public Context appContext;

    /**
     * loginIdField and passwordField must already be set by onCreate. The messaging task starts only
     * after both fields pass validation.
     */
    public static void attemptLogin(LoginActivity activity) {
        // Reset errors.
        activity.loginIdField.setError(null);
        activity.passwordField.setError(null);

        String loginId = activity.loginIdField.getText().toString();
        String password = activity.passwordField.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && password.length() <= 4) {
            // This check runs only on a non-empty password, so an empty one sets no error here. A
            // password of 1 to 4 characters, such as abcd, is refused.
            activity.passwordField.setError(activity.getString(R.string.error_incorrect_password));
            focusView = activity.passwordField;
            cancel = true;
        }

        // Check that the login id is given and has 10 characters.
        if (TextUtils.isEmpty(loginId)) {
            activity.loginIdField.setError(activity.getString(R.string.error_field_required));
            focusView = activity.loginIdField;
            cancel = true;
        } else if (loginId.length() != 10) {
            // An id of 9 or 11 characters lands here; only exactly 10 characters passes.
            activity.loginIdField.setError(activity.getString(R.string.error_invalid_email));
            focusView = activity.loginIdField;
            cancel = true;
        }

        // Handle cancellation and execution.
        if (cancel) {
            // focusView holds the last field that failed. The id check runs after the password
            // check, so when both fail, focus goes to the id field.
            focusView.requestFocus();
        } else {
            // Run a messaging task and continue the login once it completes.
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            // tokenSource is handed to tokenRunnable, which runs on the messaging init executor,
            // and the callback below waits on its task.
            TaskCompletionSource tokenSource = new TaskCompletionSource();
            TaskRunnable tokenRunnable = new TaskRunnable(messaging, 9, tokenSource);
            messaging.initExecutor.execute(tokenRunnable);
            // The listener gets the id and password strings read above, so edits to the fields
            // after this point do not change what is used.
            LoginCompletionListener listener = new LoginCompletionListener(activity, loginId, password, 2);
            Task tokenTask = tokenSource.task;
            // MAIN_THREAD makes the listener run on the UI thread, whichever thread completes the
            // task.
            Executor executor = TaskExecutors.MAIN_THREAD;
            CompletionCallback callback = new CompletionCallback(executor, listener);
            tokenTask.listeners.add(callback);
            tokenTask.flushListeners();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back opens the launcher home screen instead of finishing this activity, so the login
        // cannot be dismissed back into the Dashboard that started it.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The application context outlives this activity, so it can be kept by objects that live
        // longer than the screen.
        appContext = getApplicationContext();

        // Field Setup.
        loginIdField = findViewById(R.id.login_email);
        // This must come after loginIdField is assigned, because the permission message anchors on
        // it.
        populateAutoComplete();
        passwordField = findViewById(R.id.login_password);
        // The keyboard action on the password field goes to its own listener, separate from the
        // sign-in button's LoginClickListener.
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        // Click Listeners.
        (findViewById(R.id.email_sign_in_button)).setOnClickListener(new LoginClickListener(this, 0));

        // Progress Bar.
        loginForm = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        // Log the intent extras.
        if (getIntent().getExtras() != null) {
            // getExtras returns null when no extras were set, hence the check above. Each key is
            // logged with its value.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d("LoginActivity", "Key: " + key + " Value: " + value);
            }
        }
    }

    public final void populateAutoComplete() {
        // Below Android M, permissions are granted at install, so both checks pass and the loader
        // starts at once.
        int vers = android.os.Build.VERSION.SDK_INT;
        // Example on M or later with nothing granted: the last branch asks for READ_CONTACTS. A
        // grant brings onRequestPermissionsResult back here, and this call either asks for
        // CALL_PHONE or shows the rationale message. Once CALL_PHONE is granted too, the loader
        // starts. If a contacts rationale is due, nothing is requested.
        if (vers < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            if (vers < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                getLoaderManager().initLoader(LOADER_ID, null, this);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                // Offer a message with an action to request the CALL_PHONE permission.
                View anchor = loginIdField;
                // The message stays until acted on, and its OK action goes to LoginClickListener
                // in mode 1.
                Snackbar message = Snackbar.make(anchor,
                        anchor.getResources().getText(R.string.phone_permission_rationale), Snackbar.LENGTH_INDEFINITE);
                message.setAction(message.getContext().getText(android.R.string.ok),
                        new LoginClickListener(this, 1));
                message.show();
            } else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, LOADER_ID);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS))
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, LOADER_ID);
    }

    @Override
    public final void onRequestPermissionsResult(int reqCode, String[] permissions,
                                                 int[] results) {
        if (reqCode == LOADER_ID) {
            // Each request names one permission, so a single granted result is expected. A denial
            // ends the flow with no further call.
            if (results.length == 1 && results[0] == PackageManager.PERMISSION_GRANTED) {
                populateAutoComplete();
            }
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    public final void showProgress(boolean show) {
        // Both views change visibility at once, then fade over the system's short animation time,
        // and each gets its own VisibilityAnimatorListener built from show and a distinct index.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        loginForm.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new VisibilityAnimatorListener(this, show, 0));

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new VisibilityAnimatorListener(this, show, 1));
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this,
                // Retrieve data rows for the device user's 'profile' contact.
                Uri.withAppendedPath(
                        ContactsContract.Profile.CONTENT_URI,
                        ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                PhoneColumns.PROJECTION,
                // Select only email addresses.
                ContactsContract.Contacts.Data.MIMETYPE + " = ?",
                new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                // Show primary email addresses first.
                ContactsContract.Contacts.Data.IS_PRIMARY + " DESC");
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        List<String> emails = new ArrayList<>();
        // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop adds nothing.
        // Otherwise column 0 of PhoneColumns.PROJECTION is read from each row.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            emails.add(cursor.getString(0));
            cursor.moveToNext();
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
    }
}
