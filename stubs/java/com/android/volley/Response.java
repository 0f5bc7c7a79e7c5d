// Stand-in for Volley's Response: only its two listener interfaces, which bridge the roots
// Q0.m_2.q / Q0.l_2.s to onResponse / onErrorResponse.
package com.android.volley;

public final class Response {
    private Response() {
    }

    public interface Listener<T> extends Q0.m_2 {
        void onResponse(T response);

        @Override
        @SuppressWarnings("unchecked")
        default void q(Object response) {
            onResponse((T) response);
        }
    }

    public interface ErrorListener extends Q0.l_2 {
        void onErrorResponse(VolleyError error);

        @Override
        default void s(Q0.o_2 error) {
            onErrorResponse((VolleyError) error);
        }
    }
}
