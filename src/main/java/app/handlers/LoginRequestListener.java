/*
 * Volley callbacks for one login attempt. The listener is built with the id and password that were
 * sent, so it can store them on success and resend them on retry. onResponse reads
 * response.responseStatus. A status of 0 writes the session into WeSisPrefsFile and restarts the
 * app at Dashboard. Any other status, a missing key or bad JSON falls through to the
 * incorrect-password error. onErrorResponse hides the progress view and shows an indefinite notice
 * whose Retry goes to SessionClickListener together with this listener.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.R;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Answer of the login request. Status 0 stores the session and opens a fresh Dashboard; any other
 * status means wrong credentials; a network error offers a retry.
 */
public final class LoginRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    /** The LoginActivity; SessionClickListener's retry logs in again on it. */
    public final LoginActivity activity;
    public final String id;
    public final String password;

    public LoginRequestListener(LoginActivity activity, String id, String password) {
        this.activity = activity;
        this.id = id;
        this.password = password;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            JSONObject body = response.getJSONObject("response");
            // A missing responseStatus throws JSONException and is handled exactly like a non-zero
            // status.
            if (body.getInt("responseStatus") == 0) {
                JSONObject data = body.getJSONObject("data");
                SharedPreferences.Editor editor = activity.getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE).edit();
                editor.putBoolean("loggedInStatus", true);
                editor.putString("loggedInPhoneNo", id);
                editor.putString("loggedInPassword", password);
                // optString with a null fallback yields null for a missing key, and putString with
                // null removes that preference.
                editor.putString("loggedInName", data.optString("name", null));
                editor.putString("loggedInRegNo", data.optString("regNo", null));
                String siteId = data.optString("siteId", null);
                // Written only when present, so a site id stored earlier survives a login whose
                // data has none.
                if (siteId != null) {
                    editor.putString("loggedInSiteId", siteId);
                }
                // Every successful login turns all notifications back on.
                editor.putBoolean("prefsAllNotifications", true);
                // apply writes to disk in the background, but the values are already in memory for
                // the Dashboard started next.
                editor.apply();
                activity.setResult(Activity.RESULT_OK);
                // The Dashboard that sent the user here returned early from onCreate and is blank,
                // so a new task with a fresh Dashboard replaces it.
                Intent intent = new Intent(activity, Dashboard.class);
                // CLEAR_TASK only works together with NEW_TASK; combined, they remove
                // LoginActivity and the blank Dashboard from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for a non-zero status and for a JSONException alike, so a malformed reply shows
        // up as a wrong password.
        activity.showProgress(false);
        activity.passwordField.setError(activity.getString(R.string.error_incorrect_password));
        activity.passwordField.requestFocus();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Printed to standard output, which Android routes to the log.
        System.out.println(String.valueOf(error));
        activity.showProgress(false);
        // The notice sits on the LinearLayout inside the login form's ScrollView.
        LinearLayout form = activity.findViewById(R.id.login_fields);
        // The retry listener receives this object, and with it the same id and password, plus mode
        // 0.
        Snackbar.make(form, "Couldn't Connect", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new SessionClickListener(this, 0, form)).show();
    }
}
