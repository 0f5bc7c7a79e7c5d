/*
 * Orders MonthlyMeteringRecord by its startDate text, and every kind takes the same branch.
 */
package sorting;

import app.metering.MonthlyMeteringRecord;

import java.util.Comparator;

/**
 * Kind 4 (TaskRunnable 17, ResponseHandler 8) orders MonthlyMeteringRecords by startDate, oldest
 * first. The dates are "yyyy-MM-dd HH:mm:ss", so comparing the text compares the times.
 */
public final class MonthlyRecordComparator implements Comparator {
    public final int kind;

    public MonthlyRecordComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            default:
                // An earlier month compares lower because the year and month digits lead the text.
                // A null startDate throws NullPointerException.
                return ((MonthlyMeteringRecord) a).startDate.compareTo(((MonthlyMeteringRecord) b).startDate);
        }
    }
}
