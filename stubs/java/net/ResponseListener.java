// Stand-in for Volley's Response.Listener under a readable name; bridges the root q to onResponse.
package net;

public interface ResponseListener extends Q0.m_2 {
    void onResponse(Object response);

    @Override
    default void q(Object response) {
        onResponse(response);
    }
}
