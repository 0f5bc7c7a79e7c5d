// Stand-in for an ads measurement API type [compile]: dead MeasurementManager only.
package measurementapi;

public class WebSourceRequest {
}
