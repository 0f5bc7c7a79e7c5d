/*
 * Exercises LoginActivity's sign-in form. Each test opens a fresh login screen, fills the fields
 * through type, taps through Screen.tap and then waits with Screen.until for a condition the
 * answer makes true. Results are read from the app's preferences file, from field errors and from
 * the next started activity. Backend.await is what lets queued requests and the token thread
 * progress, so every wait is a bounded loop of it rather than a sleep.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static session.Screen.started;
import static session.Screen.tap;
import static session.Screen.until;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import support.Ui;

/** Sign-in through LoginActivity's own form and button, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Opened fresh before each test; its passwordField and pushToken fields are read directly.
     */
    LoginActivity login;

    @Before
    public void open() throws Exception {
        Backend.start();
        // As Dashboard opens it for a logged-out user
        login = Screen.open(LoginActivity.class, Screen.intent(LoginActivity.class));
    }

    /** Types the id and password and taps "Sign in"; the token comes from its own thread before the request goes out. */
    void signIn(String id, String password, BooleanSupplier answered) throws Exception {
        type(id, password);
        tap(login.findViewById(R.id.email_sign_in_button));
        // until gives up silently after its bounded rounds, so the assertions that follow are what
        // report a missing answer.
        until(answered);
    }

    void type(String id, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(id);
        login.passwordField.setText(password);
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the name has to match the file the app writes its session to, or
        // every read returns the defaults.
        return RuntimeEnvironment.getApplication().getSharedPreferences("WeSisPrefsFile", 0);
    }

    String error(EditText field) {
        // Keeps a missing error as null and turns the CharSequence into a String so it compares
        // with string resources.
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void seedUserSignsInAndDashboardStarts() throws Exception {
        // The login screen closing itself is the condition the wait stops on.
        signIn("0123456789", "demo1234", login::isFinishing);
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("loggedInStatus", false));
        assertEquals("0123456789", p.getString("loggedInPhoneNo", null));
        assertEquals("Asha Verma", p.getString("loggedInName", null));
        // The registration number is never typed; it has to come back with the sign-in.
        assertEquals("9800001001", p.getString("loggedInRegNo", null));
        assertEquals("S101", p.getString("loggedInSiteId", null));
        assertEquals(Dashboard.class.getName(), started());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsThePasswordError() throws Exception {
        // The password is the seeded one with a character added; the wait ends as soon as the
        // field carries any error.
        signIn("0123456789", "demo12345", () -> login.passwordField.getError() != null);
        assertEquals(login.getString(R.string.error_incorrect_password), error(login.passwordField));
        assertTrue(login.passwordField.isShown());
        // The progress indicator has to be hidden again once the failure shows.
        assertFalse(login.findViewById(R.id.login_progress).isShown());
        assertFalse(prefs().getBoolean("loggedInStatus", false));
        assertNull(started());
    }

    @Test
    public void rulesRefuseBadInputWithoutARequest() throws Exception {
        EditText id = login.findViewById(R.id.login_email);
        // An empty id is refused locally, with the required-field error and focus moved to the id
        // field.
        type("", "demo1234");
        tap(login.findViewById(R.id.email_sign_in_button));
        assertEquals(login.getString(R.string.error_field_required), error(id));
        assertTrue(id.isFocused());

        // Nine digits, one short of the ten-digit id used elsewhere, draw the invalid-id error.
        type("012345678", "demo1234");
        tap(login.findViewById(R.id.email_sign_in_button));
        assertEquals(login.getString(R.string.error_invalid_email), error(id));

        // Four characters, sent with the keyboard's Done key
        type("0123456789", "demo");
        // The editor action runs the same path as the button.
        login.passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The id is now valid, so its error is gone and only the short password is flagged, with
        // the incorrect-password message.
        assertNull(error(id));
        assertEquals(login.getString(R.string.error_incorrect_password), error(login.passwordField));

        // No token was asked for, so no login request follows.
        for (int i = 0; i < 40; i++) Backend.await();
        // pushToken stays null because validation failed before a token was asked for.
        assertNull(login.pushToken);
        assertEquals(0, Backend.pending());
        assertTrue(id.isShown());
        assertNull(started());
    }

    @Test
    public void networkFailureOffersRetry() throws Exception {
        View content = login.findViewById(android.R.id.content);
        // The device's network leads nowhere.
        Backend.offline(true);
        // finally brings the network back even if the wait throws, so the backend is not left
        // offline.
        try {
            signIn("0123456789", "demo1234", () -> Ui.texts(content).contains("Couldn't Connect"));
        } finally {
            Backend.offline(false);
        }
        assertTrue(Ui.texts(content).contains("Couldn't Connect"));
        assertTrue(login.passwordField.isShown());
        assertFalse(prefs().getBoolean("loggedInStatus", false));

        // The network is back: Retry signs in.
        Button retry = null;
        // getTouchables lists the clickable views under content; the last button whose text is
        // exactly Retry is kept.
        for (View v : content.getTouchables()) {
            if (v instanceof Button && "Retry".contentEquals(((Button) v).getText())) retry = (Button) v;
        }
        tap(retry);
        // Straight after the tap this message shows while the retried request is still out.
        assertTrue(Ui.texts(content).contains("We are unable to connect!"));
        until(login::isFinishing);
        assertTrue(prefs().getBoolean("loggedInStatus", false));
        assertEquals(Dashboard.class.getName(), started());
    }
}
