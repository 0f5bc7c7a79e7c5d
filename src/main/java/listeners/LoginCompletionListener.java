/*
 * Bridges the push-token Task to the login request. When the Task completes, whether it succeeded
 * or not, it records the token on LoginActivity, shows progress and queues a JSON login request.
 * Both the success and the error of that request go to one LoginRequestListener.
 */
package listeners;

import android.net.Uri;

import app.handlers.LoginRequestListener;

import common.BaseUrlProvider;

import in.belrelor.wesis_protect.LoginActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import util.AppUtils;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Runs once the push token is known: sends the login request with the id, password and token. The
 * token is sent so the server can address this device; a failed token task logs in without one.
 */
public final class LoginCompletionListener implements OnCompleteListener {

    public final int kind;
    public final LoginActivity activity;
    public final String id;
    public final String password;

    public LoginCompletionListener(LoginActivity activity, String id, String password, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
        this.password = password;
    }

    @Override
    public final void onComplete(Task task) {
        // getResult is read only on success, since it throws on a failed Task. The null token then
        // becomes an empty token parameter.
        String token = task.isSuccessful() ? (String) task.getResult() : null;
        activity.pushToken = token;
        activity.showProgress(true);
        // Each value is URL-encoded, so characters such as & or spaces in the password cannot
        // split the query.
        String url = BaseUrlProvider.getBaseUrl(activity) + "login?username=" + Uri.encode(id)
                + "&password=" + Uri.encode(password) + "&token=" + (token == null ? "" : Uri.encode(token));
        LoginRequestListener listener = new LoginRequestListener(activity, id, password);
        AppUtils.getRequestQueue(activity).add(new JsonObjectRequest(url, listener, listener));
    }
}
