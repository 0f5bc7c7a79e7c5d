package L;

/** Kind 2: TemperatureResponseHandler's order, the same as sorting.SortComparator's. */
public final class b_2 extends sorting.SortComparator {
    public b_2(int kind) {
        super(kind);
    }
}
