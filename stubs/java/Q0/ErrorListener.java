// Stand-in for Volley's Response.ErrorListener under a readable name; bridges the root s to onError.
// The cast holds because every delivered error is a com.android.volley.VolleyError.
package Q0;

public interface ErrorListener extends l_2 {
    void onError(RequestError error);

    @Override
    default void s(o_2 error) {
        onError((RequestError) error);
    }
}
