package utils;

/** The same helpers as util.AppUtils under the name this package's callers import. */
public class AppUtils extends util.AppUtils {
}
