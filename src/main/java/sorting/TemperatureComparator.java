/*
 * Orders MeterReading rows by value, largest first. Kind is kept, but every kind sorts alike.
 */
package sorting;

import app.metering.MeterReading;

import java.util.Comparator;

/**
 * Temperature rows, hottest first. The cached rows (kind 1) and the fetched rows (kind 2) must
 * sort alike, or the list would reorder when the answer lands.
 */
public class TemperatureComparator implements Comparator {
    public final int kind;

    public TemperatureComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Passing b before a reverses the order. Since Double.compare ranks NaN above every
        // number, NaN rows come first.
        return Double.compare(((MeterReading) b).value, ((MeterReading) a).value);
    }
}
