package config;

/**
 * The same provider under the name MainActivity imports; getBaseUrl is inherited.
 */
public class BaseUrlProvider extends common.BaseUrlProvider {
}
