// Stand-in for Volley's Response.ErrorListener under a readable name; bridges the root s to
// onErrorResponse.
package net;

public interface ErrorListener extends Q0.l_2 {
    void onErrorResponse(ApiError error);

    @Override
    default void s(Q0.o_2 error) {
        onErrorResponse((ApiError) error);
    }
}
