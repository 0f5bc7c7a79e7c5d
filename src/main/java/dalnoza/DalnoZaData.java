/*
 * Mutable result of one fetch, filled in by ChartResponseListener.
 */
package dalnoza;

public final class DalnoZaData {
    public float mainsHours;
    public float dgHours;
    public float batteryHours;
    public long startTime;
    public long endTime;
}
