// Stand-in for an ads measurement API type: dead MeasurementManager only.
package measurementapi;

public class WebSourceRequest {
}
