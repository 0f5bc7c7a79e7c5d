package server;

/**
 * The same provider under the name DalnoZaFetcherProvider imports; getBaseUrl is inherited.
 */
public class BaseUrlProvider extends common.BaseUrlProvider {
}
