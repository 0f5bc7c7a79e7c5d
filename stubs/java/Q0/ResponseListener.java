// Stand-in for Volley's Response.Listener under a readable name; bridges the root q to onResponse.
package Q0;

public interface ResponseListener extends m_2 {
    void onResponse(Object response);

    @Override
    default void q(Object response) {
        onResponse(response);
    }
}
