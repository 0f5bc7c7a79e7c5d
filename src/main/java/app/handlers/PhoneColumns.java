/*
 * Shared constant array of two column names, listed in projection order.
 */
package app.handlers;

public interface PhoneColumns {
    String[] PROJECTION ={
            "data1",
            "is_primary"
    };
}
