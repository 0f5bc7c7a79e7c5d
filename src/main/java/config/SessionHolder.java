package config;

/** The call helper under the name MainActivity declares; see helpers.ActionHelper. */
public class SessionHolder extends helpers.ActionHelper {
}
