// Stand-in for Volley's Response.ErrorListener under a readable name; bridges the root s to onError.
package network;

public interface ErrorCallback extends Q0.l_2 {
    void onError(RequestError error);

    @Override
    default void s(Q0.o_2 error) {
        onError((RequestError) error);
    }
}
