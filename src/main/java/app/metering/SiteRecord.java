package app.metering;

/**
 * One row of a five-column summary list: four texts and the row number.
 */
public final class SiteRecord {
    public final String firstColumn;
    public final String secondColumn;
    public final String thirdColumn;
    public final String fourthColumn;
    public final String rowNumber;

    /**
     * The row number becomes the text of the fifth column.
     */
    public SiteRecord(String firstColumn, String secondColumn, String thirdColumn, String fourthColumn, int rowNumber) {
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
        this.thirdColumn = thirdColumn;
        this.fourthColumn = fourthColumn;
        this.rowNumber = String.valueOf(rowNumber);
    }
}
