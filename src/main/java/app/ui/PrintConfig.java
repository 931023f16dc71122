/*
 * Holds the app's shared settings and run-time state as public static fields that other classes
 * read and write directly, along with the nested enums and callback interfaces used for modes and
 * types. Several String defaults are built during class initialization by decode, which produces
 * each string from a start character and a run of deltas taken from STRING_DATA. The static block
 * runs decode again on further arguments without keeping the results. parsePaymentType and
 * parseEditMode turn a decoded name into an enum constant, and getNativeKey fetches a key string
 * by reflection the first time it is called and caches it. No field is synchronized or volatile,
 * so all callers share one copy of each value.
 */
package app.ui;

import android.graphics.Color;
import android.text.InputType;

import java.util.HashMap;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/**
 * The class is final and every member is static, so all state lives on the class itself; nested
 * types are reached as PrintConfig.Name.
 */
public final class PrintConfig {

    /**
     * Fields with no initializer start at the Java defaults: null for String and Integer, false
     * for boolean. Unboxing an Integer such as receiptNumber before anything assigns it throws
     * NullPointerException.
     */
    public static String defaultPrinter;
    public static String mainMenuCode;
    public static Integer receiptNumber;
    public static Integer documentNumber;
    public static Integer operatorNumber;
    public static String Emessage;
    public static boolean isInitialized;
    public static String printerSerial;
    public static Integer storeNumber;
    public static boolean isLoggedIn;
    public static boolean isSynchronized;
    public static boolean hasChanges;
    public static String operatorName;
    public static String deviceName;
    public static boolean isFiscal;
    public static String databasePath;
    public static String lastDocument;
    public static boolean isDemo;
    public static boolean isReady;
    public static boolean isClosing;

    // Encoded character deltas used by decode().
    private static final short[] STRING_DATA = {120, -8, 89, 61, 0, -14, 51, 0, -51, 57, 0, -7, -5, 11, -15, -2, 5, -58, 69,
            -16, -2, 13, 5, -14, 13, 4, -13, -6, 2, -55, 54, -3, 19, -19, 0, -54, 31, 0, -31, 75, 0, 12, -2, -63, 69, 6,
            -12, -11, 13, -3, -62, 54, -3, 19, -19, 22, -18, -1, 3, -2, -55, 51, 15, -7, -59, 19, 2, 17, -11, 6, -1, 31,
            5, 11, 0, -54, 31, 0, -31, 75, 0, 0, 0, -89, 40, 0, -14, 51, 0, -51, 57, 0, 12, -2, -63, 58, 7, -1, -9, 20,
            -2, -18, 7, 0, -62, 51, 8, -5, -1, -53, 51, 2, 17, -11, 6, -1, -64, 19, 2, 17, -11, 6, -1, 17, -28, 9, -11,
            8, 4, 18, -12, -16, -2, 13, 0, -9, 13, 12, -2, -63, 69, -16, -2, 13, 0, -9, 13, -68, 52, 16, -3, -14, 3, -1,
            -2, 18, 1, 52, -1, -5, 0, -54, 31, 0, -31, 75, 0, 954, -1029, 12, -2, -63, 51, 2, 17, -11, 6, -1, -64, 27,
            5, -5, 11, 11, -12, -16, -2, 13, 37, 6, -15, 9, 6, -51, 47, -7, -22, 14, 12, 3, -4, -7, 0, 0, 0, -76, 32, 0,
            -32, 55, 0, -68, 40, 0, -14, 51, 0, -51, 57, 0, 5, 3, -13, -1, 11, -8, -2, 12, -2, -63, 51, 2, 17, -11, 6,
            -1, -64, 37, -16, -2, 13, 17, -13, -13, 14, 2, -9, 8, 44, -48, 37, 6, -15, 9, 6, -51, 34, 17, -11, 6, -1,
            12, -2, -63, 58, 7, -1, -9, 20, -2, -18, 7, 0, -62, 51, 8, -5, -1, -53, 55, 19, -4, -2, -17, -51, 23, 19,
            -4, -2, -17, 30, -12, -16, -2, 13, 0, -9, 13, 0, -54, 31, 0, -31, 75, 0, 0, 0, -89, 1043, -1029, 24, 10, -1,
            -7, 6, -13, 18, -1058, 1058, -10, 7, -1055, 1047, -7, 4, 22, -15, -5, -1, 8, -5, -3, -1045, 7, 3, 17, -9,
            -2, -5, 9, -5, -4, 12, -2, -63, 58, 7, -1, -9, 20, -2, -18, 7, 0, -62, 69, -18, 12, 3, -4, -7, -55, 51, 2,
            17, -11, 6, -1, -64, 20, -1, 17, -15, 12, -11, 1, 26, -27, -3, 19, -19, 39, -7, 14, -15, 24, -52, 31, 5, 11,
            24, 10, -1, -7, 6, -13, 18, -1058, 1053, -13, 23, -15, 5, -1053, 1053, -13, -1040, 1055, -4, -11, 25, -25,
            13, -8, -1045, 12, -2, -63, 58, 7, -1, -9, 20, -2, -18, 7, 0, -62, 51, 8, -5, -1, -53, 55, 19, -4, -2, -17,
            -51, 23, 19, -4, -2, -17, 30, -15, 2, -3, -9, 3, 3, -7, 12, -2, -63, 51, 2, 17, -11, 6, -1, -64, 29, -2, 3,
            0, 19, -12, -16, -2, 13, 12, -2, -63, 58, 7, -1, -9, 20, -2, -18, 7, 0, -62, 51, 8, -5, -1, -53, 55, 19, -4,
            -2, -17, -51, 23, 19, -4, -2, -17, 30, -15, 2, -3, 1, -11, 13, 2, -11, -4, 14, 12, -2, -63, 74, -21, 5, -3,
            9, -7, -57, 69, -16, -2, 13, 0, -9, 13, -68, 51, 2, 17, -11, 6, -1, -64, 20, -1, 17, -15, 12, -11, 1, 26,
            -27, 1, -2, 12, -11, 5, 5, -7, 24, -29, 16, -3, -14, 3, -1, -2, 18, 1, -67, 1, -67, 4, -67, 3, 39, -7, 14,
            -15, 24, 12, -2, -63, 69, 6, -12, -11, 13, -3, -62, 54, -3, 19, -19, 22, -18, -1, 3, -2, -55, 51, 15, -7,
            -59, 37, -4, -9, 14, 11, -13, -12, 3, -5, 27, -11, -2, -9, -2, 0, -2, 13, -67, 5, 0, 0, 0, -76, 32, 0, -32,
            55, 0, 12, -2, -63, 58, 7, -1, -9, 20, -2, -18, 7, 0, -62, 51, 8, -5, -1, -53, 51, 2, 17, -11, 6, -1, -64,
            19, 2, 17, -11, 6, -1, 17, -13, -13, 7, -7, -4, 18, -14, 26, -12, -16, -2, 13, 0, -9, 13, 33, -1, -9};
    /**
     * Within this class only dateFormat's initializer reads seed, ORing it with 0x120 to form an
     * offsetKey. Because seed is declared above that field, it already holds 157 when that
     * initializer runs.
     */
    private static int seed = 157;

    /**
     * Starts null, and nothing in this class assigns it, so any read before other code stores a
     * form returns null.
     */
    public static MainForm mainForm = null;

    /**
     * This is Integer rather than int, so it can hold null; int fields such as lineCount cannot.
     */
    public static Integer copies = 2;

    public static Integer pageWidth = 37;
    public static int lineCount = 0;
    public static String lastError = null;
    /**
     * Cache for getNativeKey, where null means the key has not been fetched. If the reflective
     * call itself returns null, the field stays null and the lookup is repeated on the next call.
     */
    private static String nativeKey = null;
    /**
     * The hex literals in this group are 0x10 = 16 for these four fields, 0x12 = 18, 0x9 = 9, 0x1B
     * = 27, 0x7 = 7 and 0x2D = 45.
     */
    public static int lineWidth = 0x10;
    public static int charWidth = 0x10;
    public static int columnCount = 0x10;
    public static int rowHeight = 0x10;
    public static int marginTop = 0x12;
    public static int marginBottom = 0x9;
    public static int barcodeHeight = 0x1B;
    public static int qrSize = 0x7;
    public static int tableWidth = 0x2D;
    public static boolean rotateText = false;
    public static boolean invertColors = false;
    public static boolean boldText = false;
    /**
     * 0x90 is 144, and memoryLimit's 0x80000 is 524288.
     */
    public static int bufferSize = 0x90;
    public static int memoryLimit = 0x80000;
    /**
     * This is the first field that calls decode. It works because STRING_DATA is declared, and so
     * initialized, above it: static initializers run in source order, and a decoded field moved
     * above the array would make decode read a null array. The byte cast keeps the low 8 bits of
     * the array entry, which are sign-extended when passed as the short lengthKey.
     */
    public static String defaultEncoding = decode((short) 950, (byte) PrintConfig.STRING_DATA[248], (short) 452);
    public static String emptyText = "";
    public static boolean isOnline = false;
    public static String customerName = null;
    public static String customerCode = null;
    public static String subtitle = "";
    public static String footnote = "";
    public static boolean fastPrint = false;
    public static String logoPath = null;
    public static String templatePath = null;
    public static boolean skipPreview = false;
    public static Integer defaultGroup = 1;
    public static boolean debugMode = false;
    public static boolean showPrices = true;
    public static boolean showTotals = true;
    public static boolean showTax = false;
    public static boolean showDiscount = false;
    public static boolean allowRefund = false;
    public static boolean allowVoid = false;
    public static boolean allowCopy = false;
    public static boolean autoCut = true;
    public static boolean printDuplicate = false;
    public static boolean printHeaderOnEachPage = false;
    public static boolean useFontScaling = false;

    public static boolean trimSpaces = false;
    public static boolean roundTotals = false;
    public static boolean sortItems = false;
    public static boolean groupByDepartment = false;
    public static boolean printSignature = false;
    public static boolean printDate = false;
    public static boolean printTime = false;
    public static boolean printCashier = false;
    public static boolean useBoldHeader = false;
    public static boolean invertPaper = false;
    public static boolean reverseOrder = false;
    public static boolean splitColumns = false;
    public static boolean compactMode = false;
    public static boolean strictMode = false;

    public static boolean verbose = false;
    public static boolean trialMode = false;
    public static boolean legacyMode = false;
    public static boolean noPaperCut = false;
    public static boolean waitForPaper = false;
    public static boolean logEnabled = false;
    public static boolean logToFile = false;
    public static boolean retryOnError = false;

    public static boolean sendAck = false;
    public static boolean checkStatus = false;

    public static boolean enableMolCheck = false;
    public static boolean useDefaultCalc = false;

    public static int printDensity = 0;
    public static boolean debugPrint = false;

    public static int retryCount = 0;
    public static boolean closeOnFinish = false;
    public static boolean autoFeed = false;
    public static boolean highContrast = false;
    public static boolean printNegative = false;
    public static boolean printZeroValues = false;

    /**
     * Enum settings such as this one start at a named constant rather than null, so calling
     * ordinal() or name() on them does not throw unless something later assigns null.
     */
    public static ConfirmMode confirmMode = ConfirmMode.Normal;
    public static boolean askBeforePrint = true;
    public static boolean sendCopy = false;
    /**
     * Like most Strings in this class, this starts as an empty string rather than null, so
     * length() or equals called on it does not throw before it is set.
     */
    public static String sessionKey = "";

    public static String pendingText = "";
    public static boolean usePrinterFont = false;
    public static boolean cacheItems = false;

    public static String printerVersion = "";
    public static boolean useCompactHeader = false;
    public static boolean showGrid = false;
    public static boolean showBorder = false;
    public static int alignment = 0;
    public static boolean keepOpen = true;
    public static boolean alignRight = true;

    public static boolean ignoreErrors = false;
    public static boolean logErrors = true;
    public static boolean autoConnect = true;

    public static boolean usePort = true;
    public static boolean useBaud = true;

    public static boolean dirtyFlag = false;
    public static boolean readOnly = false;

    public static boolean enableSound = true;
    public static boolean enableVibration = true;
    public static boolean showProgress = true;
    public static boolean cancelable = false;
    public static boolean autoRetry = true;

    public static boolean boldFooter = false;
    public static boolean italicFooter = false;
    public static boolean underlineText = false;
    public static boolean doubleStrike = false;
    public static boolean showLogo = true;
    public static boolean showPageNumber = true;
    public static boolean printSummary = false;
    public static boolean printDetails = false;
    public static boolean printDiscountSum = false;

    public static int headerHeight = 0;
    public static int footerHeight = 0;
    public static boolean pageBreakEnabled = true;
    public static boolean wrapText = true;
    public static boolean trimLines = true;
    /**
     * Color.rgb sets alpha to 0xFF, so this is 0xFFFFC0C0 and readOnlyColor is 0xFFE0E0E0.
     */
    public static int errorColor = Color.rgb(0xFF, 0xC0, 0xC0);
    public static int readOnlyColor = Color.rgb(0xE0, 0xE0, 0xE0);
    public static int indentSize = 5;
    /**
     * keyPrefix and keySuffix take lengthKey from the same array entry, so their decoded strings
     * have the same length. The offsetKeys 220 and 257 start them on different runs of deltas.
     */
    public static String keyPrefix = decode((short) 1007, (byte) PrintConfig.STRING_DATA[6], (short) 220);
    public static String keySuffix = decode((short) 1008, (byte) PrintConfig.STRING_DATA[6], (short) 257);
    public static boolean autoSave = false;

    public static PrinterModel printerModel = PrinterModel.None;
    public static PrinterModel secondPrinterModel = PrinterModel.None;
    public static boolean enableHeaderLine = false;
    public static boolean enableFooterLine = false;

    public static boolean useStamp = false;
    public static boolean useSeal = false;
    public static String stampText = null;

    public static boolean requireConfirm = true;
    public static boolean showCancelButton = true;
    public static int pollInterval = 50;
    public static int maxAttempts = 2;
    public static int connectTimeoutMs = 5000;

    public static boolean forceUpdate = true;
    public static boolean checkVersion = true;

    public static boolean useHttps = false;
    public static boolean useProxy = false;
    public static boolean useCache = false;
    public static boolean useSsl = false;
    public static boolean useDebugLog = false;
    public static boolean useAutoLogin = true;
    public static boolean rememberUser = false;
    public static boolean useNotifications = false;
    public static boolean useSounds = false;
    public static boolean useVibrate = false;
    public static boolean useLocation = true;
    public static boolean useCamera = false;
    public static boolean useStorage = false;
    public static boolean useNetwork = true;
    public static boolean useBluetooth = false;

    public static double taxRate = 0.0;
    public static double discountRate = 0.0;
    public static boolean roundUp = false;
    public static boolean roundDown = false;
    public static boolean useDecimal = false;
    public static boolean useThousandsSep = false;
    public static boolean useCurrencySymbol = false;
    public static boolean useLeadingZero = false;
    public static boolean useNegativeSign = false;
    public static int defaultOffset = -7;
    public static int selectedIndex = 0;

    public static int delayMs = 500;
    public static boolean isPrinting = false;
    public static boolean isCancelled = false;
    public static boolean isBusy = false;
    public static boolean isEnabled = true;
    public static boolean isRecording = false;
    public static boolean isPaused = false;

    public static int scaleX = 2;
    public static int scaleY = 2;
    public static int columnSpan = 2;
    public static int rowSpan = 2;
    public static int gapWidth = 2;
    public static int gapHeight = 2;
    public static int borderWidth = 2;
    public static int paddingX = 5;
    public static int paddingY = 5;
    public static int precision = 3;

    /**
     * receiptTitle and receiptSubtitle pass identical arguments, and decode interns its result, so
     * both fields hold the same String instance until one of them is reassigned. The third
     * argument is an array entry minus one, computed during initialization.
     */
    public static String receiptTitle = decode((short) 932, (short) 42, (short) (PrintConfig.STRING_DATA[9] - 1));
    public static String receiptSubtitle = decode((short) 932, (short) 42, (short) (PrintConfig.STRING_DATA[9] - 1));
    /**
     * labelFormat and labelTemplate likewise share arguments, so they start as one interned
     * instance.
     */
    public static String labelFormat = decode((short) 932, (byte) PrintConfig.STRING_DATA[672], (short) 470);
    public static String labelTemplate = decode((short) 932, (byte) PrintConfig.STRING_DATA[672], (short) 470);
    /**
     * Here base is an array entry minus one rather than a literal, so editing that entry changes
     * the first character of this string as well as its deltas.
     */
    public static String defaultText = decode((short) (PrintConfig.STRING_DATA[167] - 1), (byte) PrintConfig.STRING_DATA[381], (short) 374);

    /**
     * printerPort shares its base with defaultText and its lengthKey source with labelFormat. Only
     * offsetKey differs, and it chooses where in STRING_DATA the deltas start.
     */
    public static String printerPort = decode((short) (STRING_DATA[167] - 1), (byte) STRING_DATA[672], (short) 598);

    /**
     * The static block repeats exactly these arguments, so that later call returns this same
     * interned instance and then discards it.
     */
    public static String printerModelName = decode((short) 981, (byte) STRING_DATA[248], (short) 668);

    public static AutoMode autoMode = AutoMode.None;
    public static AutoMode receiptMode = AutoMode.None;
    public static AutoMode reportMode = AutoMode.None;
    public static AutoMode fiscalMode = AutoMode.None;

    /**
     * itemCache must be initialized here, above analysisMap and analysisItems, because those
     * fields copy its reference when their own initializers run. In the reverse order they would
     * capture null.
     */
    public static HashMap<String, AnalysisLoader> itemCache = new HashMap<>();
    /**
     * offsetKey comes from the same truncated byte as lengthKey, ORed with 0xa1 in int arithmetic
     * and cast back to short. A negative byte is sign-extended, so the OR keeps the result
     * negative, and index, which is 671 minus offsetKey, then starts above 671.
     */
    public static String itemFilter = decode((short) STRING_DATA[167], (byte) STRING_DATA[4], (short) ((byte) STRING_DATA[4] | 0xa1));
    public static String imagePath = decode((short) 976, (byte) (STRING_DATA[381] - 1), (short) 424);

    /**
     * This is the only decoded field whose offsetKey depends on seed, so changing seed's initial
     * value changes this string.
     */
    public static String dateFormat = decode((short) STRING_DATA[167], (byte) STRING_DATA[290], (short) (seed | 0x120));
    /**
     * timeFormat and currencyCode share base and lengthKey source, so their strings have equal
     * length. They differ only in the offsetKey that picks their deltas.
     */
    public static String timeFormat = decode((short) STRING_DATA[167], (byte) STRING_DATA[206], (short) ((byte) STRING_DATA[206] | 0x1d7));
    public static String currencyCode = decode((short) STRING_DATA[167], (byte) STRING_DATA[206], (short) 220);
    public static String pointsLabel = decode((short) STRING_DATA[167], (byte) STRING_DATA[36], (short) 535);
    /**
     * The unary minus applies to the short entry before the byte cast, so lengthKey is the low 8
     * bits of the negated entry, not the negation of a truncated value.
     */
    public static String accountNumber = decode((short) 936, (byte) -STRING_DATA[124], (short) 661);
    public static String vatNumber = decode((short) STRING_DATA[167], (byte) STRING_DATA[41], (short) 330);
    public static String cashierName = decode((short) STRING_DATA[167], (byte) STRING_DATA[45], (short) 580);
    /**
     * offsetKey here is an array entry widened from short without truncation, unlike the byte-cast
     * lengthKey beside it.
     */
    public static String storeName = decode((short) STRING_DATA[167], (byte) STRING_DATA[25], (short) STRING_DATA[194]);
    public static String storeAddress = decode((short) STRING_DATA[167], (byte) STRING_DATA[197], (short) 411);
    public static String storeCity = decode((short) STRING_DATA[167], (byte) STRING_DATA[197], (short) 257);
    public static String storePhone = decode((short) STRING_DATA[167], (byte) STRING_DATA[13], (short) 201);

    // Set at start-up, at log-in, by the settings screens and by SettingsLoader.loadSettings;
    // the others keep these defaults.
    public static String appName = "";
    public static String dataDirPath = "";
    public static String archiveDir = "";
    public static String receiptFooter = "";
    public static String exportPath = "";
    public static String imageFolder = "";
    public static String appDirectory = "";
    public static String databaseName = "local.db";
    public static int versionMajor = 0;
    public static int versionMinor = 0;
    public static int versionBuild = 0;
    public static String version = "";
    public static Integer maxRows = 1;
    public static String userName = null;
    public static String userCode = null;
    /**
     * operatorId, fiscalYear and filterCode start null, unlike the empty-string defaults around
     * them. Unboxing any of them before assignment throws NullPointerException.
     */
    public static Integer operatorId = null;
    public static Integer fiscalYear = null;
    public static Integer filterCode = null;
    public static String deviceId = "";
    public static String deviceTag = "";
    public static String endUser = "";
    public static String endUserCode = "";
    public static String sessionToken = "";
    public static String errorMessage = "";
    public static String separator = "";
    public static String secondaryName = "";
    public static String fieldSeparator = "";
    /**
     * lineBreak is the one separator in this group with a non-empty default: a single newline
     * character.
     */
    public static String lineBreak = "\n";
    public static String delimiter = "";
    public static String extraText = "";
    public static String extraColumn = "";
    public static String keyColumn = "";
    public static String workFlagColumn = "";
    public static String docTypeColumn = "";
    public static String presetFilterColumn = null;
    public static String helpKodValue = "";
    public static String defaultDocType = "";
    public static String selectedIds = "";
    public static String selectedCode = "";
    public static String bluetoothDevice = "";
    public static String primaryDeviceAddress = "";
    public static String secondaryDeviceAddress = "";
    /**
     * In the usual Java date pattern letters, MM means month and mm means minutes, so changing the
     * case in these two patterns changes which field is read or written.
     */
    public static String storageFormat = "yyyy-MM-dd";
    public static String displayFormat = "dd.MM.yyyy";

    public static String baseCurrency = "";
    public static String defaultCurrency = "";
    public static String defaultDokval = "";
    public static String currency = "";
    public static String currencySymbol = "";
    public static String currencySuffix = "";
    public static String currencyName = "";
    public static String currencyLabel = "";
    public static String unitName = "";
    public static String unitSuffix = "";
    public static int currencyFormat = 2;
    public static int decimalPlaces = 2;
    public static int priceDecimals = 2;
    public static int percentDecimals = 2;
    public static int quantityDecimals = 3;
    public static int valueScale = 5;
    public static double defaultQuantity = 0.0;
    /**
     * defaultDiscount and defaultValue are boxed Double, unlike the primitive doubles beside them,
     * so they can be set to null.
     */
    public static Double defaultDiscount = 0.0;
    public static Double defaultValue = 0.0;
    public static double numericSetting = 0.0;
    public static int dayOffset = 0;
    public static int daysOffset = 0;
    public static int dateOffsetDays = 0;

    public static PrinterModel currentModel = PrinterModel.None;
    public static PrinterModel nextModel = PrinterModel.None;
    public static PrinterModel secondaryModel = PrinterModel.None;
    /**
     * DEFAULT_MODE is final and fixed at None. The three model fields above start at the same
     * constant but can be reassigned.
     */
    public static final PrinterModel DEFAULT_MODE = PrinterModel.None;
    public static Integer printWidth = 0;
    public static Integer printMargin = 0;
    public static Integer printCopies = 1;
    public static boolean printHeader = false;
    public static boolean printFooter = false;
    public static boolean printLogo = false;
    public static boolean cutPaper = false;
    public static boolean currentPrinterOption = false;
    public static boolean nextPrinterOption = false;
    public static boolean currentS25Option = false;
    public static boolean nextS25Option = false;
    public static boolean printerAvailable = false;
    public static boolean dualPrint = false;
    public static boolean secondAllowed = false;
    public static boolean fourthAllowed = false;

    public static AutoMode syncMode = AutoMode.None;
    public static AutoMode selectionMode = AutoMode.None;
    public static AutoMode exitPromptMode = AutoMode.None;
    public static ConfirmMode autoFill = ConfirmMode.Normal;
    public static ConfirmMode autoFillMode = ConfirmMode.Normal;
    /**
     * analysisMap, analysisItems and itemCache all refer to one HashMap object, so an entry put
     * through any of them is visible through the other two. Assigning a new map to one field
     * breaks that link for that field only.
     */
    public static HashMap<String, AnalysisLoader> analysisMap = itemCache;
    public static HashMap<String, AnalysisLoader> analysisItems = itemCache;

    /**
     * Licence state. Nothing in the app clears these, so the menu refuses its targets.
     */
    public static boolean expired = true;
    public static boolean blocked = true;
    public static boolean isLicenseLocked = true;

    public static int textSize = 16;
    public static int labelTextSize = 16;
    public static int buttonTextSize = 16;
    public static int checkBoxTextSize = 16;
    public static int textScale = 16;
    public static int buttonMinHeight = 0;
    public static int checkBoxPaddingDp = 0;
    public static int verticalPadding = 0;
    public static int textPadding = 0;
    public static int captionPadding = 0;
    public static int normalRowPadding = 0;
    public static int selectedRowPadding = 0;
    public static int columnPadding = 0;
    public static int minColumnWidth = 0;
    public static int rowTopMargin = 0;
    public static int topMargin = 0;
    public static int rightMargin = 0;
    public static int labelRightMargin = 0;
    public static int columnGap = 0;
    public static int levelLimitA = 4;
    public static int levelLimitB = 4;
    public static int dialogTheme = 0;
    /**
     * TYPE_CLASS_TEXT is Android's plain text input class. The companion extra and flag fields
     * start at 0, which adds no variation or flags.
     */
    public static int inputTypeBase = InputType.TYPE_CLASS_TEXT;
    public static int inputTypeExtra = 0;
    public static int textInputType = InputType.TYPE_CLASS_TEXT;
    public static int textInputFlags = 0;
    /**
     * These three timing fields all start at 300 but are independent, so changing one leaves the
     * others unchanged.
     */
    public static int doubleTapTimeout = 300;
    public static int clickIntervalMs = 300;
    public static int doubleClickMillis = 300;
    /**
     * MAX_ACCURACY is a compile-time constant, so Java copies 100.0 into every class that reads
     * it. A change reaches those classes only when they are recompiled.
     */
    public static final double MAX_ACCURACY = 100;

    /**
     * Every boolean from here through quantityVisible starts true. Every boolean in the two groups
     * that follow starts false.
     */
    public static boolean showPriceFields = true;
    public static boolean showLines = true;
    public static boolean showExtra = true;
    public static boolean showDetails = true;
    public static boolean showCheckBox = true;
    public static boolean showBarcodeColumn = true;
    public static boolean showSumCount = true;
    public static boolean showQtySnMea = true;
    public static boolean showPrintSettings = true;
    public static boolean showPriceColumns = true;
    public static boolean showNaccen = true;
    public static boolean showMenuItem = true;
    public static boolean showInfoColumn = true;
    public static boolean showHelp = true;
    public static boolean showGridLines = true;
    public static boolean showFormula = true;
    public static boolean showFilterColumn = true;
    public static boolean showExtraColumns = true;
    public static boolean showExtraButton = true;
    public static boolean showColumnA = true;
    public static boolean showColumnB = true;
    public static boolean showColumnC = true;
    public static boolean showCodeColumn = true;
    public static boolean showAmounts = true;
    public static boolean quantityVisible = true;

    public static boolean traceEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;
    public static boolean devMode = false;
    public static boolean settingsLoaded = false;
    public static boolean enableFlag = false;
    public static boolean flag = false;
    public static boolean optionFlag = false;
    public static boolean checkFlag = false;
    public static boolean printFlag = false;
    public static boolean extraFlag = false;
    public static boolean highlightFlag = false;
    public static boolean resumeFlag = false;
    public static boolean pauseFlag = false;
    public static boolean customExceptionHandler = false;
    public static boolean keyboardWarningShown = false;
    public static boolean suppressKeys = false;
    public static boolean finishing = false;
    public static boolean initializing = false;
    public static boolean busy = false;
    public static boolean processing = false;
    public static boolean locked = false;
    public static boolean isLocked = false;
    public static boolean isKioskMode = false;
    public static boolean dialogOpen = false;
    public static boolean helpOpen = false;
    public static boolean creatingDialog = false;
    public static boolean progressActive = false;
    public static boolean datePickerShown = false;
    public static boolean suppressClose = false;
    public static boolean suppressDialogs = false;
    public static boolean syncRunning = false;
    public static boolean syncPending = false;
    public static boolean queueExists = false;
    public static boolean refreshNeeded = false;
    public static boolean hasPending = false;
    public static boolean confirmed = false;
    public static boolean printed = false;
    public static boolean printConfirmed = false;
    public static boolean offline = false;
    public static boolean offlineMode = false;
    public static boolean onlineMode = false;
    public static boolean localMode = false;
    public static boolean remoteMode = false;
    public static boolean fullScreen = false;
    public static boolean lockOrientation = false;
    public static boolean lockOrientationAlt = false;
    public static boolean moveFocusOnClose = false;
    public static boolean keyboardScan = false;
    public static boolean scanEnabled = false;
    public static boolean keepKeyboard = false;
    public static boolean keepSelection = false;
    public static boolean keepSearchText = false;
    public static boolean keepRawText = false;
    public static boolean quickSelect = false;
    public static boolean searchMode = false;
    public static boolean searchHighlight = false;
    public static boolean filterHighlight = false;
    public static boolean scaleToScreen = false;
    public static boolean imagesEnabled = false;
    public static boolean paddingEnabled = false;
    public static boolean compactView = false;
    public static boolean splitMode = false;
    public static boolean numericAlign = false;
    public static boolean redHighlight = false;
    public static boolean highlightZeroStock = false;
    public static boolean highlightMatching = false;
    public static boolean highlightLowPrices = false;
    public static boolean hidePrices = false;
    public static boolean hideColumnAll = false;
    public static boolean hideAnalysisColumns = false;
    public static boolean colorZeroKolos = false;
    public static boolean colorUnchecked = false;
    public static boolean colorMatchFlag = false;
    public static boolean colorMatchSecond = false;
    public static boolean colorLowPrice = false;
    public static boolean colorEndUser = false;
    public static boolean sumColorEnabled = false;
    public static boolean sumColorActive = false;
    public static boolean limitEnabled = false;
    public static boolean limitBlocks = false;

    public static boolean promoEnabled = false;
    public static boolean useDiscount = false;
    public static boolean multiUnit = false;
    public static boolean checkMinPrice = false;
    public static boolean checkStock = false;
    public static boolean checkPending = false;
    public static boolean checkEnabled = false;
    public static boolean taxEnabled = false;
    public static boolean checkWholeQuantity = false;
    public static boolean checkIntegerQuantity = false;
    public static boolean checkSumCount = false;
    public static boolean checkQtySnMea = false;
    public static boolean checkPriceSnMea = false;
    public static boolean checkMaxGrade1 = false;
    public static boolean checkMaxGrade2 = false;
    public static boolean checkMaxGrade3 = false;
    public static boolean checkMaxGrade4 = false;
    public static boolean checkMaxGrade5 = false;
    public static boolean discountPro1 = false;
    public static boolean discountPro2 = false;
    public static boolean discountPro3 = false;
    public static boolean discountPro4 = false;
    public static boolean discountPro5 = false;
    public static boolean nmeaEnabled = false;
    public static boolean noNmeaBlock = false;
    public static boolean dokLocked = false;
    public static boolean suppressMeaChoice = false;
    public static boolean sklScenEnabled = false;
    public static boolean confirmSkip = false;
    public static boolean skipDialog = false;
    public static boolean clearOnEmpty = false;
    public static boolean clearNoteOnEmpty = false;
    public static boolean clearInput = false;
    public static boolean autoCorrection = false;
    public static boolean allowDelete = false;
    public static boolean allowEdit = false;
    public static boolean allowNewGood = false;
    public static boolean removeAllowed = false;
    public static boolean deleteOption = false;
    public static boolean approveEnabled = false;
    public static boolean restrictSubmit = false;
    public static boolean resetLinesAfterSave = false;
    public static boolean askPrint = false;
    public static boolean askDocumentSave = false;
    public static boolean askAddMissing = false;
    public static boolean offerDebtPayment = false;
    public static boolean usePrinterSettings = false;
    public static boolean useAutoSync = false;
    public static boolean useTemporaryDbLabel = false;
    public static boolean useStoredValues = false;
    public static boolean useStockCheck = false;
    public static boolean useSeparator = false;
    public static boolean useRegisteredDb = false;
    public static boolean usePriceLists = false;
    public static boolean useNumberedLines = false;
    public static boolean orderByLine = false;
    public static boolean preloadData = false;
    public static boolean polshEnabled = false;
    public static boolean bibliographyEnabled = false;
    public static boolean bibpartEnabled = false;
    public static boolean bibpartContextMenu = false;
    public static boolean bibPocketEnabled = false;
    public static boolean partOptionsEnabled = false;
    public static boolean optionalColumnEnabled = false;
    public static boolean detailColumnsEnabled = false;
    public static boolean ownerModeEnabled = false;
    public static boolean otherModeEnabled = false;
    public static boolean presetFilterEnabled = false;
    public static boolean qryStatusEnabled = false;
    public static boolean lookupsEnabled = false;
    public static boolean loadPrintLogs = false;
    public static boolean formulaEnabled = false;
    public static boolean fiscalEnabled = false;
    public static boolean fakturaEnabled = false;
    public static boolean copyEnabled = false;
    public static boolean extraTableEnabled = false;
    public static boolean fastModeEnabled = false;
    public static boolean gpsEnabled = false;
    public static boolean gpsOverwriteEnabled = false;
    public static boolean includeEnabled = false;
    public static boolean optionAEnabled = false;
    public static boolean optionBEnabled = false;
    public static boolean balanceUpdateEnabled = false;
    public static boolean reportEnabled = false;
    public static boolean reportAfterSync = false;
    public static boolean reportSuppressed = false;
    public static boolean silentReport = false;

    static {
        // Decoded values that are not stored.
        decode((short) (STRING_DATA[167] - 1), (byte) STRING_DATA[248], (short) ((byte) STRING_DATA[248] | 0x252));
        // These calls run during class initialization. Any exception thrown here fails
        // initialization, and every later use of PrintConfig then throws as well.
        decode((short) (STRING_DATA[167] - 1), (short) 42, (short) 512);
        // These arguments duplicate printerModelName's, so the call returns that field's already
        // interned instance.
        decode((short) 981, (byte) STRING_DATA[248], (short) 668);
        // This follows the itemFilter pattern: one negated, truncated entry serves as lengthKey
        // and, ORed with 0x262, as offsetKey.
        decode((short) STRING_DATA[167], (byte) -STRING_DATA[515], (short) ((byte) -STRING_DATA[515] | 0x262));
        // offsetKey 99 sets index to 572 before the first increment, so any deltas read begin at
        // entry 573.
        decode((short) STRING_DATA[167], (byte) STRING_DATA[311], (short) 99);
        decode((short) 980, (byte) STRING_DATA[188], (short) 484);
    }

    // Obtains the key once by reflection and caches it.
    public static String getNativeKey() throws Throwable {
        if (nativeKey == null) {
            try {
                // The class name is assembled at run time from a prefix and one character, and
                // ReflectionLoader.forName resolves it.
                Class<?> cls = ReflectionLoader.forName("prn."
                        .concat("\uFB61"));
                // getMethod with no parameter types finds only a public method that takes no
                // arguments. invoke(null) supplies no instance, so the target is called as a
                // static method, and its result is cast to String.
                nativeKey = (String) cls.getMethod("\u02Ce").invoke(null);
            } catch (Throwable e) {
                // Exceptions thrown by the target method reach this catch wrapped in
                // InvocationTargetException. Rethrowing getCause() therefore surfaces the target's
                // own exception, and the throws Throwable clause lets any such cause propagate.
                throw e.getCause();
            }
        }
        // Once a non-null key is stored, later calls return it without any reflection.
        return nativeKey;
    }

    /**
     * The values run from 0 to 6 in declaration order, so value equals ordinal().
     */
    public enum CalcMode {
        Full(0), FullCalcPro(1), NacCenCalcPro(2), NacCenFullPro(3), CenSum(4), SumOnly(5), None(6);

        private int value;

        private CalcMode(int value) {
            this.value = value;
        }

    }

    /**
     * Numbered 0 to 9 in declaration order, so value equals ordinal(). None is the last constant,
     * not the first.
     */
    public enum PrinterModel {
        FMP10(0), FMP10KL(1), FMP10EKL(2), BC50(3), FMP350(4), SX01(5), A1KL(6), S25(7), DPP250(8), None(9);

        private int value;

        private PrinterModel(int value) {
            this.value = value;
        }

    }

    public enum PaymentType {
        /**
         * Here value does not equal ordinal(). No constant has the value 2, so BroiSKarta,
         * Razsrocheno and Banka each have a value one above their ordinal.
         */
        None(0), Broi(1), BroiSKarta(3), Razsrocheno(4), Banka(5);
        private int value;

        private PaymentType(int value) {
            this.value = value;
        }

    }

    public enum ConfirmMode {
        /**
         * The values 0 to 2 follow declaration order.
         */
        Normal(0), Automatic(1), Question(2);
        private int value;

        private ConfirmMode(int value) {
            this.value = value;
        }

    }

    public static PaymentType parsePaymentType(String name) {
        // The null test comes first, so the equals calls below never run on a null name. decode
        // rebuilds each candidate on every call, and interning returns the same pooled String each
        // time. This None candidate uses the same arguments as the first check in parseEditMode,
        // so both parsers map that one name to None.
        if (name == null || name.equals(decode((short) 975, (byte) -STRING_DATA[249], (short) STRING_DATA[4]))) return PaymentType.None;

        // The four candidates share base and lengthKey, so they have equal length, and only
        // offsetKey selects each one's deltas. Matching is exact and case-sensitive, and the first
        // equal candidate wins.
        if (name.equals(decode((short) 938, (short) 49, (short) 110))) return PaymentType.Broi;
        if (name.equals(decode((short) 938, (short) 49, (short) 106))) return PaymentType.BroiSKarta;
        if (name.equals(decode((short) 938, (short) 49, (short) 108))) return PaymentType.Razsrocheno;
        if (name.equals(decode((short) 938, (short) 49, (short) STRING_DATA[95]))) return PaymentType.Banka;
        // A non-null name that matches no candidate reaches this point. The lengthKey byte is
        // reused, ORed with 0x100 as offsetKey, to decode a message prefix, and the
        // RuntimeException message is that prefix followed by the name.
        byte lengthKey = (byte) STRING_DATA[376];
        throw new RuntimeException(decode((short) STRING_DATA[4], lengthKey, (short) (lengthKey | 0x100)) + name.toString());
    }

    public enum FillMode {
        /**
         * The values 0 to 3 follow declaration order.
         */
        None(0), AutoIfOne(1), FromOtherBib(2), Value(3);
        private int value;

        private FillMode(int value) {
            this.value = value;
        }

    }

    public enum GroupPosition {
        /**
         * The values 0 to 3 follow declaration order.
         */
        Group(0), Sum(1), First(2), Last(3);

        private int value;

        private GroupPosition(int value) {
            this.value = value;
        }

    }

    public enum MeasureMode {
        /**
         * The values 0 to 2 follow declaration order.
         */
        None(0), OsnMea(1), DokMea(2);
        private int value;

        private MeasureMode(int value) {
            this.value = value;
        }

    }

    public enum MolCorrection {
        /**
         * The values start at -1, so each constant's value is its ordinal minus one.
         */
        KorektiviOtCenaNaMOLKatoCena(-1), KorektiviOtCenaNaMOL(0), Korektiv1(1), Korektiv2(2), Korektiv3(3), Korektiv4(4), Korektiv5(5);

        public int value;
        // value, under the name the promotions join to "dokpro".
        public int number;

        private MolCorrection(int value) {
            this.value = value;
            this.number = value;
        }
    }

    public enum MeasureSource {
        /**
         * The values 0 to 2 follow declaration order.
         */
        FromDok(0), OsnMea(1), FromDokAndOsn(2);

        private int value;

        private MeasureSource(int value) {
            this.value = value;
        }

    }

    public enum FieldValidation {
        /**
         * The values 0 to 10 follow declaration order. Inside this enum's body, the constant named
         * Integer obscures java.lang.Integer wherever the name could mean a variable, so code
         * added here must write java.lang.Integer in full.
         */
        None(0), NoDublicate(1), Integer(2), MathValue(3), NumericNoNegative(4), NumericNoNegativeNoZero(5), EGN(6), Bulstat(7), DDSNumber(8), DateCurrentAndAbove(9), NotEmptyIfValues(10);

        private int value;

        private FieldValidation(int value) {
            this.value = value;
        }
    }

    public enum BandType {
        /**
         * The values 0 to 9 follow declaration order.
         */
        Data(0), MasterData(1), MasterDataHeader(2), MasterDataFooter(3), GroupHeder(4), GroupFooter(5), EmptySpace(6), SumHeader(7), SumData(8), SumFooter(9);

        private int value;

        private BandType(int value) {
            this.value = value;
        }
    }

    public enum ColumnFlag {
        /**
         * The values 0 to 3 follow declaration order.
         */
        Default(0), TabStop(1), DBLabel(2), Hidden(3);

        private int value;

        private ColumnFlag(int value) {
            this.value = value;
        }

    }

    public enum PrintStyle {
        /**
         * The values 0 to 6 follow declaration order.
         */
        Default(0), NoPrint(1), PrintText(2), PrintValue(3), DotLine(4), SepLine(5), DateTime(6);

        private int value;

        private PrintStyle(int value) {
            this.value = value;
        }
    }

    public enum CorrectionType {
        /**
         * As in MolCorrection, the values start at -1, so each value is its ordinal minus one.
         */
        KorektiviOtCenovaPolitika(-1), BezKorektivi(0), EdinKorektiv(1), DvaKorektiva(2), TriKorektiva(3), ChetiriKorektiva(4), PetKorektiva(5);
        private int value;

        private CorrectionType(int value) {
            this.value = value;
        }
    }

    public enum PrintOption {
        /**
         * The values 0 to 2 follow declaration order.
         */
        None(0), Print(1), PrintWithSum(2);

        private int value;

        private PrintOption(int value) {
            this.value = value;
        }
    }

    public enum RazType {
        /**
         * The values 0 to 10 follow declaration order.
         */
        None(0), RazKolichestvo(1), RazCena(2), RazSuma(3), RazValCurs(4), RazProcent(5), RazCeliChisla(6), RazCeliChislaEdinZnak(7), RazDokSuma(8), RazDDS(9), RazOther(10);
        private int value;

        private RazType(int value) {
            this.value = value;
        }
    }

    public enum PriceRuleType {
        UnKnown(0), Cena(1), Korektiv(2), KorektivPriSumaZaSpisukOtStoki(3), KorektivPriKolichestvoZaSpisukOtStoki(4), PodarukPriSumaZaSpisukOtStoki(5), PodarukPriKolichestvoZaSpisukOtStoki(6), PromoPaket(7), KorektivPriSumaZaStoka(8), KorektivPriKolichestvoZaStoka(9),
        CenaPriSumaZaStoka(8), CenaPriKolichestvoZaStoka(9);

        private int value;

        private PriceRuleType(int value) {
            this.value = value;
        }
    }

    public interface Action {
        /**
         * With a single abstract method taking no arguments and returning nothing, Action can be
         * implemented by a lambda or a method reference.
         */
        void run();
    }

    public enum AutoMode {
        /**
         * The values 0 to 5 follow declaration order. None is the constant the AutoMode fields
         * start at.
         */
        None(0), Choice(1), Auto(2), Manual(3), AutoFullTransfer(4), Once(5);

        private int value;

        private AutoMode(int value) {
            this.value = value;
        }
    }

    public enum ChoiceMode {
        /**
         * The values 0 and 1 follow declaration order.
         */
        All(0), Choice(1);
        private int value;

        private ChoiceMode(int value) {
            this.value = value;
        }
    }

    public interface MessageListener {
        /**
         * This is a varargs method. Calling it with no arguments gives an empty array, calling it
         * with one null String gives an array holding null, and passing a null array itself makes
         * args null.
         */
        void onMessage(String... args);
    }

    // Builds a string from STRING_DATA: the first char is derived from base, each next one adds the following delta.
    private static String decode(short base, short lengthKey, short offsetKey) {
        int i = 0;
        // The length is 52 minus lengthKey, so a lengthKey of 49 gives 3 characters. A lengthKey
        // above 52 makes new char[] throw NegativeArraySizeException. Exactly 52 gives an empty
        // array whose first store throws ArrayIndexOutOfBoundsException, so every call that
        // returns yields at least one character.
        int length = 52 - lengthKey;
        // The first character's code is 1053 minus base. The (char) cast below keeps the low 16
        // bits, so a sum outside that range wraps around instead of failing.
        int current = 1053 - base;
        // index starts one before the first delta and is incremented at the top of each pass. The
        // deltas used are therefore data[672 - offsetKey] through data[670 - offsetKey + length],
        // and all of them must lie inside STRING_DATA. For a hypothetical lengthKey 49 and
        // offsetKey 600, the three characters are 1053 - base, then that plus data[72], then that
        // plus data[73].
        int index = 671 - offsetKey;
        // STRING_DATA entries also serve as call arguments throughout this class, so editing or
        // reordering any entry can change several decoded strings at once.
        short[] data = STRING_DATA;
        char[] result = new char[length];
        while (true) {
            index++;
            result[i] = (char) current;
            // The length check comes after the store and before the add, so no delta is read
            // beyond the final character. intern() returns the pooled copy, which makes equal
            // results from different calls the same object.
            if (++i == length) return (new String(result)).intern();
            current += data[index];
        }
    }

    public enum EditMode {
        /**
         * The values 0 to 5 follow declaration order.
         */
        None(0), Zaduljenie(1), Edit(2), Auto(3), BibPay(4), BibPayEdit(5);

        private int value;

        private EditMode(int value) {
            this.value = value;
        }
    }

    public static EditMode parseEditMode(String name) {
        // This is the same None check as in parsePaymentType: null, or the shared decoded name,
        // returns EditMode.None before any other comparison runs.
        if (name == null || name.equals(decode((short) 975, (byte) -STRING_DATA[249], (short) STRING_DATA[4]))) return EditMode.None;
        // Each later check decodes its own candidate. equals is exact, so a difference in case or
        // whitespace falls through to the exception.
        if (name.equals(decode((short) 963, (short) 42, (short) 339))) return EditMode.Zaduljenie;
        if (name.equals(decode((short) 984, (byte) -STRING_DATA[249], (short) 601))) return EditMode.Edit;
        if (name.equals(decode((short) 988, (byte) -STRING_DATA[249], (short) 515))) return EditMode.Auto;
        if (name.equals(decode((short) 987, (byte) (STRING_DATA[194] - 1), (short) 104))) return EditMode.BibPay;
        if (name.equals(decode((short) 987, (short) 42, (short) 291))) return EditMode.BibPayEdit;
        // The message prefix here is decoded from different arguments than parsePaymentType's, so
        // the two parsers report unknown names with different text, each followed by the name.
        throw new RuntimeException(decode((short) STRING_DATA[4], (byte) -STRING_DATA[124], (short) 362) + name.toString());
    }

}
