package app.ui;

/**
 * The document manager's (RecordListActivity) switches: in which states a document gets its menu,
 * whether the menu asks the database about copies already made and linked documents, and which
 * extra items it offers.
 */
public final class AppOptions {

    private AppOptions() {
    }

    /** Whether a document of the first, second, third and fourth state gets the menu at all. */
    public static boolean menuOnFirstState = true;
    public static boolean menuOnSecondState = true;
    public static boolean menuOnThirdState = true;
    public static boolean menuOnFourthState = true;
    /** Whether the menu looks for copies already made of the document (and for its linked one). */
    public static boolean checkRelatedRecords = true;
    /** Whether those lookups ask the database; without it nothing counts as made yet. */
    public static boolean queryDatabase = true;
    /** Whether a document may have a linked one (an invoice) issued and opened. */
    public static boolean linkedRecordEnabled = true;
    public static boolean extendedMode = false;
    /** Whether sent documents of the first and second state offer their extra item. */
    public static boolean firstStateExtraItem = true;
    public static boolean secondStateExtraItem = true;
    /** The flag column that offers the last extra item; "" for none. */
    public static String extraFieldName = "";
}
