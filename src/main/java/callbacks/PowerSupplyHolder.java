package callbacks;

/**
 * The fields of tasks.PowerSupplyHolder under the name MeteringDataLoader casts to (the object is
 * always a tasks.PowerSupplyHolder). For kind 4, startDate and endDate carry the username and the
 * password, which MeteringDataLoader passes on in those places.
 */
public class PowerSupplyHolder {
    public Object metering;
    public Object adapter;
    public Object startDate;
    public Object endDate;
}
