package app.handlers;

/**
 * Only e() is overridden, returning the JSON content type; all other behaviour comes from R0.f_2.
 */
public final class JsonBodyRequest extends R0.f_2 {

    public JsonBodyRequest(String url, Q0.m_2 listener, Q0.l_2 errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public final String e() {
        return "application/json";
    }
}
