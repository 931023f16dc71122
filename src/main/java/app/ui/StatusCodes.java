/*
 * Builds, for one printer model, a table of the status bits that model reports, so other code can
 * look up how to treat each bit. The constructor picks one branch by comparing the given model
 * with equals and appends StatusEntry rows to the public entries list. A model that matches no
 * branch leaves the list empty, and a null model throws NullPointerException at the first equals
 * call. Each row pairs a bit index (statusId) with its "byte.bit" code, a long description, a
 * short message, two boolean flags, a severity of 0, 1 or 2, and an optional alternate message.
 * Most rows go through createEntry, which fills the alternate-message fields with empty defaults;
 * rows that need an alternate message call the StatusEntry constructor directly.
 */
package app.ui;

import java.util.ArrayList;

/**
 * The only state is entries, which the constructor fills. StatusEntry is an inner (non-static)
 * class, so each row is tied to the StatusCodes instance that built it.
 */
public final class StatusCodes {
    /**
     * This is a raw ArrayList, so its elements come back as Object and readers must cast each one
     * to StatusEntry. Rows are appended in bit order, except that bit 43 appears twice in every
     * branch but the first. Nothing here sorts, de-duplicates or indexes the list, so a lookup by
     * statusId has to scan it. The field is public and mutable, so code outside this class can add
     * or remove rows after construction.
     */
    public ArrayList entries = new ArrayList();

    /**
     * Chooses exactly one table for the model passed in, because the else-if chain stops at the
     * first branch whose equals test succeeds. If none of the five conditions covers the model, no
     * branch runs and entries stays empty, so callers see zero rows rather than an error. Passing
     * null throws NullPointerException, because equals is called on flags itself rather than on
     * the constant.
     */
    public StatusCodes(PrintConfig.PrinterModel flags) {
        // This branch lists only 13 of the 48 possible bits and skips ids such as 3 through 7; a
        // bit left out has no row, so anything reading entries finds nothing for it. Every row
        // here uses the full StatusEntry constructor and passes "" and false for the
        // alternate-message arguments, which gives the same values createEntry would.
        if (flags.equals(PrintConfig.PrinterModel.FMP10EKL)) {
            // The arguments are, in order: statusId, code, description, message, altMessage,
            // clearable, reportable, severity, showAltMessage. statusId numbers the bit across all
            // status bytes, and code writes the same position as byte.bit, so id = byte * 8 + bit;
            // here 0 * 8 + 0 = 0 for "0.0".
            this.entries.add(new StatusEntry(0, "0.0", "# Получените данни имат синктактична грешка.", "Получените данни имат синктактична грешка.", "", true, false, 0, false));
            this.entries.add(new StatusEntry(1, "0.1", "# Кодът на получената команда е невалиден.", "Кодът на получената команда е невалиден.", "", true, false, 0, false));
            // This row sets reportable true and severity 2, while the two rows above keep
            // reportable false and severity 0. The flags are copied per row exactly as given and
            // are never derived from the code or the text.
            this.entries.add(new StatusEntry(2, "0.2", "Часовникът не е установен.", "Часовникът не е установен.", "", true, true, 2, false));
            // Code "1.0" gives 1 * 8 + 0 = 8, which is why the ids jump from 2 to 8: bits 0.3 to
            // 0.7 have no row in this table.
            this.entries.add(new StatusEntry(8, "1.0", "При изпълнение на командата се е получило препълване на някои полета от сумите. Статус 1.1 също ще се установи и командата няма да предизвика промяна на данните в принтера.", "При изпълнение на командата се е получило препълване.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(9, "1.1", "# Изпълнението на командата не е позволено в текущия фискален режим.", "Изпълнението на командата не е позволено в текущия фискален режим.", "", true, true, 2, false));
            // Here reportable is true but severity is 0, which shows the two settings are
            // independent of each other in these tables.
            this.entries.add(new StatusEntry(10, "1.2", "# Извършено е зануляване на оперативната памет.", "Извършено е зануляване на оперативната памет.", "", true, true, 0, false));
            this.entries.add(new StatusEntry(16, "2.0", "# Свършила е хартията. Ако се вдигне този флаг по време на команда, свързана с печат, то командата е отхвърлена и не е променила състоянието на принтера.", "Свършила е хартията.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(18, "2.2", "Няма място в електронната контролна лента.", "Няма място в електронната контролна лента.", "", true, true, 2, false));
            // The description keeps a leading "*" marker that the short message omits, so the two
            // strings are not interchangeable for display.
            this.entries.add(new StatusEntry(32, "4.0", "* Има грешка при запис във фискалната памет.", "Има грешка при запис във фискалната памет.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(33, "4.1", "Съдържанието на фискалната памет е невалидно.", "Съдържанието на фискалната памет е невалидно.", "", true, true, 2, false));
            // 4 * 8 + 4 = 36, the id for code "4.4".
            this.entries.add(new StatusEntry(36, "4.4", "* Фискалната памет е пълна.", "Фискалната памет е пълна.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(40, "5.0", "* Фискалната памет е установена в режим READONLY (заключена).", "Фискалната памет е установена в режим READONLY (заключена).", "", true, true, 2, false));
            // The last row of this table is id 42, so ids 43 to 47, like the other ids skipped
            // above, have no entry for this model.
            this.entries.add(new StatusEntry(42, "5.2", "* Последният запис във фискалната памет не е успешен.", "Последният запис във фискалната памет не е успешен.", "", true, true, 2, false));
        } else if (flags.equals(PrintConfig.PrinterModel.FMP10KL)) {
            // This table covers every bit from 0 to 47 in order (48 rows) and adds a second row
            // for bit 43 further down, for 49 rows in all.
            this.entries.add(new StatusEntry(0, "0.0", "# Получените данни имат синктактична грешка.", "Получените данни имат синктактична грешка.", "", true, false, 0, false));
            this.entries.add(new StatusEntry(1, "0.1", "# Кодът на получената команда е невалиден.", "Кодът на получената команда е невалиден.", "", true, false, 0, false));
            this.entries.add(new StatusEntry(2, "0.2", "Часовникът не е установен.", "Часовникът не е установен.", "", true, true, 2, false));
            // This row shares the combination clearable false, reportable false, severity 0 with
            // the reserved-bit rows below. The class stores such rows like any other and does not
            // filter them out.
            this.entries.add(new StatusEntry(3, "0.3", "Не е свързан клиентски дисплей.", "Не е свързан клиентски дисплей.", "", false, false, 0, false));
            this.entries.add(new StatusEntry(4, "0.4", "# Механизмът на печатащото устройство има неизправност.", "Механизмът на печатащото устройство има неизправност.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(5, "0.5", "Обща грешка - това е OR на всички грешки, маркирани с ‘#’.", "Обща грешка - това е OR на всички грешки, маркирани с ‘#’.", "", false, false, 0, false));
            this.entries.add(new StatusEntry(6, "0.6", "Отворен е капакът на принтера.", "Отворен е капакът на принтера.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(7, "0.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", "", false, false, 0, false));
            this.entries.add(new StatusEntry(8, "1.0", "При изпълнение на командата се е получило препълване на някои полета от сумите. Статус 1.1 също ще се установи и командата няма да предизвика промяна на данните в принтера.", "При изпълнение на командата се е получило препълване.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(9, "1.1", "# Изпълнението на командата не е позволено в текущия фискален режим.", "Изпълнението на командата не е позволено в текущия фискален режим.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(10, "1.2", "# Извършено е зануляване на оперативната памет.", "Извършено е зануляване на оперативната памет.", "", true, true, 0, false));
            // This is a severity 1 row, and its message is a different shorter text rather than a
            // copy of the description without its marker.
            this.entries.add(new StatusEntry(11, "1.3", "# Слаба батерия (Часовникът за реално време е в състояние RESET).", "Напрежението на батерията е ниско.", "", false, true, 1, false));
            this.entries.add(new StatusEntry(12, "1.4", "Отворен сторно бон.", "Отворен е сторно бон.", "", false, true, 1, false));
            this.entries.add(new StatusEntry(13, "1.5", "Отворен е служебен бон за печат на завъртян на 90 градуса текст.", "Отворен е служебен бон за печат на завъртян на 90 градуса текст.", "", false, true, 1, false));
            this.entries.add(new StatusEntry(14, "1.6", "Вграденият данъчен терминал не отговаря.", "Вграденият данъчен терминал не отговаря.", "", true, true, 2, false));
            this.entries.add(new StatusEntry(15, "1.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", "", false, false, 0, false));
            this.entries.add(new StatusEntry(16, "2.0", "# Свършила е хартията. Ако се вдигне този флаг по време на команда, свързана с печат, то командата е отхвърлена и не е променила състоянието на принтера.", "Свършила е хартията.", "", true, true, 2, false));
            // From here the rows use createEntry, which passes "" and false for the
            // alternate-message fields. The result equals a direct constructor call with those
            // values, so mixing the two styles in this branch does not change any stored row.
            this.entries.add(createEntry(17, "2.1", "Останала е малко хартия.", "Останала е малко хартия.", false, true, 1));
            this.entries.add(createEntry(18, "2.2", "Край на КЛЕН (по-малко от 1 MB от КЛЕН свободни).", "Край на КЛЕН.", true, true, 2));
            this.entries.add(createEntry(19, "2.3", "Отворен е фискален бон.", "Отворен е фискален бон.", false, true, 1));
            this.entries.add(createEntry(20, "2.4", "Близък край на КЛЕН (по-малко от 10 MB от КЛЕН свободни).", "Близък край на КЛЕН (по-малко от 10 MB от КЛЕН свободни).", false, true, 1));
            this.entries.add(createEntry(21, "2.5", "Отворен е служебен бон.", "Отворен е служебен бон.", false, true, 1));
            // Bit 22 has severity 2 with clearable false, unlike bit 21 above it at severity 1.
            this.entries.add(createEntry(22, "2.6", "Много близък край на КЛЕН (допускат се само определени бонове).", "Много близък край на КЛЕН (допускат се само определени бонове).", false, true, 2));
            this.entries.add(createEntry(23, "2.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(24, "3.0", "Състояние на Sw1.", "Състояние на Sw1.", false, false, 0));
            this.entries.add(createEntry(25, "3.1", "Състояние на Sw2.", "Състояние на Sw2.", false, false, 0));
            this.entries.add(createEntry(26, "3.2", "Състояние на Sw3.", "Състояние на Sw3.", false, false, 0));
            this.entries.add(createEntry(27, "3.3", "Състояние на Sw4.", "Състояние на Sw4.", false, false, 0));
            this.entries.add(createEntry(28, "3.4", "Състояние на Sw5.", "Състояние на Sw5.", false, false, 0));
            this.entries.add(createEntry(29, "3.5", "Състояние на Sw6.", "Състояние на Sw6.", false, false, 0));
            this.entries.add(createEntry(30, "3.6", "Състояние на Sw7.", "Състояние на Sw7.", false, false, 0));
            this.entries.add(createEntry(31, "3.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(32, "4.0", "* Има грешка при запис във фискалната памет.", "Има грешка при запис във фискалната памет.", true, true, 2));
            // Bit 33 uses the full constructor because it needs an alternate message and
            // showAltMessage true, and createEntry can set neither. It pairs reportable false with
            // severity 2, unlike the reserved-bit rows that pair reportable false with severity 0.
            this.entries.add(new StatusEntry(33, "4.1", "Зададен е ЕИК по БУЛСТАТ.", "Зададен е ЕИК по БУЛСТАТ.", "Не е зададен БУЛСТАТ.", false, false, 2, true));
            this.entries.add(createEntry(34, "4.2", "Зададени са индивидуален номер на принтера и номер на фискалната памет.", "Зададени са индивидуален номер на принтера и номер на фискалната памет.", false, false, 0));
            // Severity 1 rows such as this one sit between the severity 0 rows and the severity 2
            // rows. No value outside 0, 1 and 2 is used anywhere in the class.
            this.entries.add(createEntry(35, "4.3", "Има място за по-малко от 50 записа във ФП.", "Има място за по-малко от 50 записа във ФП.", false, true, 1));
            this.entries.add(createEntry(36, "4.4", "* Фискалната памет е пълна.", "Фискалната памет е пълна.", true, true, 2));
            this.entries.add(createEntry(37, "4.5", "OR на всички грешки, маркирани с ‘*’ от байтове 4 и 5.", "OR на всички грешки, маркирани с ‘*’ от байтове 4 и 5.", false, false, 0));
            this.entries.add(createEntry(38, "4.6", "Печатащата глава е прегряла.", "Печатащата глава е прегряла.", false, true, 1));
            this.entries.add(createEntry(39, "4.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(40, "5.0", "* Фискалната памет е установена в режим READONLY (заключена).", "Фискалната памет е установена в режим READONLY (заключена).", true, true, 2));
            // Bit 41 is one of the rows with reportable true but severity 0.
            this.entries.add(createEntry(41, "5.1", "Фискалната памет е форматирана.", "Фискалната памет е форматирана.", false, true, 0));
            this.entries.add(createEntry(42, "5.2", "* Последният запис във фискалната памет не е успешен.", "Последният запис във фискалната памет не е успешен.", true, true, 2));
            // Bit 43 is added twice. This createEntry row has severity 0 and no alternate message,
            // and the next row repeats the id and code with severity 2, an alternate message and
            // showAltMessage true. Both stay in the list in this order, so a scan that stops at
            // the first statusId match returns this row, while one that collects every match gets
            // both.
            this.entries.add(createEntry(43, "5.3", "Принтерът е във фискален режим.", "Принтерът Е фискализиран.", false, true, 0));
            // This row has the same bit as the row above, and only altMessage, severity and
            // showAltMessage differ. The alternate text for bit 43 exists only on this second row.
            this.entries.add(new StatusEntry(43, "5.3", "Принтерът е във фискален режим.", "Принтерът Е фискализиран.", "Принтерът НЕ Е фискализиран.", false, true, 2, true));
            // Bit 44 gets a single row that carries an alternate message; unlike bit 43, no plain
            // createEntry row comes before it.
            this.entries.add(new StatusEntry(44, "5.4", "Зададени са поне веднъж данъчните ставки.", "Данъчните ставки са зададени.", "Не са зададени данъчните ставки.", false, true, 2, true));
            this.entries.add(createEntry(45, "5.5", "Грешка при четене от фискалната памет.", "Грешка при четене от фискалната памет.", false, true, 2));
            this.entries.add(createEntry(46, "5.6", "Не се използува.", "Не се използува.", false, false, 0));
            // 5 * 8 + 7 = 47 closes the sixth status byte, and 47 is the highest id any table
            // uses.
            this.entries.add(createEntry(47, "5.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
        } else if (flags.equals(PrintConfig.PrinterModel.BC50) || flags.equals(PrintConfig.PrinterModel.FMP350)) {
            // One table serves both models named in the condition above: the || means either value
            // selects it, and both then get identical rows. Like the previous table, it covers ids
            // 0 to 47 plus a repeated bit 43.
            this.entries.add(createEntry(0, "0.0", "# Получените данни имат синктактична грешка.", "Получените данни имат синктактична грешка.", true, false, 0));
            this.entries.add(createEntry(1, "0.1", "# Кодът на получената команда е невалиден.", "Кодът на получената команда е невалиден.", true, false, 0));
            this.entries.add(createEntry(2, "0.2", "Часовникът не е установен.", "Часовникът не е установен.", true, true, 2));
            // Reserved bits still get rows, so this table has no gaps and each id from 0 to 47 has
            // at least one row.
            this.entries.add(createEntry(3, "0.3", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(4, "0.4", "# Механизмът на печатащото устройство има неизправност.", "Механизмът на печатащото устройство има неизправност.", true, true, 2));
            this.entries.add(createEntry(5, "0.5", "Обща грешка - това е OR на всички грешки, маркирани с ‘#’.", "Обща грешка - това е OR на всички грешки, маркирани с ‘#’.", false, false, 0));
            this.entries.add(createEntry(6, "0.6", "Отворен е капакът на принтера.", "Отворен е капакът на принтера.", true, true, 2));
            this.entries.add(createEntry(7, "0.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(8, "1.0", "При изпълнение на командата се е получило препълване на някои полета от сумите. Статус 1.1 също ще се установи и командата няма да предизвика промяна на данните в принтера.", "При изпълнение на командата се е получило препълване.", true, true, 2));
            this.entries.add(createEntry(9, "1.1", "# Изпълнението на командата не е позволено в текущия фискален режим.", "Изпълнението на командата не е позволено в текущия фискален режим.", true, true, 2));
            this.entries.add(createEntry(10, "1.2", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(11, "1.3", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(12, "1.4", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(13, "1.5", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(14, "1.6", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(15, "1.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(16, "2.0", "# Свършила е хартията. Ако се вдигне този флаг по време на команда, свързана с печат, то командата е отхвърлена и не е променила състоянието на принтера.", "Свършила е хартията.", true, true, 2));
            // The severity 1 rows in this table are the ones for bits 17, 19, 20, 21 and 35.
            this.entries.add(createEntry(17, "2.1", "Останала е малко хартия.", "Останала е малко хартия.", false, true, 1));
            this.entries.add(createEntry(18, "2.2", "Край на КЛЕН (по-малко от 1 MB от КЛЕН свободни).", "Край на КЛЕН.", true, true, 2));
            this.entries.add(createEntry(19, "2.3", "Отворен е фискален бон.", "Отворен е фискален бон.", false, true, 1));
            this.entries.add(createEntry(20, "2.4", "Близък край на КЛЕН (по-малко от 10 MB от КЛЕН свободни).", "Близък край на КЛЕН (по-малко от 10 MB от КЛЕН свободни).", false, true, 1));
            this.entries.add(createEntry(21, "2.5", "Отворен е служебен бон.", "Отворен е служебен бон.", false, true, 1));
            this.entries.add(createEntry(22, "2.6", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(23, "2.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(24, "3.0", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(25, "3.1", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(26, "3.2", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(27, "3.3", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(28, "3.4", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(29, "3.5", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(30, "3.6", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(31, "3.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(32, "4.0", "* Има грешка при запис във фискалната памет.", "Има грешка при запис във фискалната памет.", true, true, 2));
            // This is the same alternate-message row for bit 33 as in the previous table, built
            // with the full constructor for the same reason.
            this.entries.add(new StatusEntry(33, "4.1", "Зададен е ЕИК по БУЛСТАТ.", "Зададен е ЕИК по БУЛСТАТ.", "Не е зададен БУЛСТАТ.", false, false, 2, true));
            this.entries.add(createEntry(34, "4.2", "Зададени са индивидуален номер на принтера и номер на фискалната памет.", "Зададени са индивидуален номер на принтера и номер на фискалната памет.", false, false, 0));
            // This table differs from the previous one mainly in the text and flags of individual
            // bits; for example, bit 38 here is clearable with severity 2. Compare the tables bit
            // by bit before copying rows from one to another.
            this.entries.add(createEntry(35, "4.3", "Има място за по-малко от 60 записа във ФП.", "Има място за по-малко от 60 записа във ФП.", false, true, 1));
            this.entries.add(createEntry(36, "4.4", "* Фискалната памет е пълна.", "Фискалната памет е пълна.", true, true, 2));
            this.entries.add(createEntry(37, "4.5", "OR на всички грешки, маркирани с ‘*’ от байтове 4 и 5.", "OR на всички грешки, маркирани с ‘*’ от байтове 4 и 5.", false, false, 0));
            this.entries.add(createEntry(38, "4.6", "Фискалната памет не е намерена или е повредена.", "Фискалната памет не е намерена или е повредена.", true, true, 2));
            this.entries.add(createEntry(39, "4.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(40, "5.0", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(41, "5.1", "Фискалната памет е форматирана.", "Фискалната памет е форматирана.", false, true, 0));
            this.entries.add(createEntry(42, "5.2", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            // Bit 43 is again added twice, first plain and then with the alternate message,
            // matching the pair in the previous table.
            this.entries.add(createEntry(43, "5.3", "Принтерът е във фискален режим.", "Принтерът Е фискализиран.", false, true, 0));
            this.entries.add(new StatusEntry(43, "5.3", "Принтерът е във фискален режим.", "Принтерът Е фискализиран.", "Принтерът НЕ Е фискализиран.", false, true, 2, true));
            this.entries.add(new StatusEntry(44, "5.4", "Зададени са поне веднъж данъчните ставки.", "Данъчните ставки са зададени.", "Не са зададени данъчните ставки.", false, true, 2, true));
            this.entries.add(createEntry(45, "5.5", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(46, "5.6", "Резервиран – винаги е 0.", "Резервиран – винаги е 0.", false, false, 0));
            this.entries.add(createEntry(47, "5.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
        } else if (flags.equals(PrintConfig.PrinterModel.SX01)) {
            // This table uses shorter texts, and its markers can appear with no space after them.
            // As elsewhere, each message drops the marker from its description, except in the few
            // rows noted below.
            this.entries.add(createEntry(0, "0.0", "*Синтактична грешка", "Синтактична грешка", true, false, 0));
            this.entries.add(createEntry(1, "0.1", "*Невалидна команда", "Невалидна команда", true, false, 0));
            this.entries.add(createEntry(2, "0.2", "Не са въведени дата и час", "Не са въведени дата и час", true, true, 2));
            this.entries.add(createEntry(3, "0.3", "Няма външен дисплей", "Няма външен дисплей", false, false, 0));
            this.entries.add(createEntry(4, "0.4", "*Грешка на печатащото устройство", "Грешка на печатащото устройство", true, true, 2));
            this.entries.add(createEntry(5, "0.5", "OR на всички грешки с * от байтове 0, 1, 2 – обща грешка", "OR на всички грешки с * от байтове 0, 1, 2 – обща грешка", false, false, 0));
            this.entries.add(createEntry(6, "0.6", "Не се използва", "Не се използва", false, false, 0));
            this.entries.add(createEntry(7, "0.7", "Резервиран", "Резервиран", false, false, 0));
            // Bit 8 has no marker in either string here, while bit 9 below has one in its
            // description only.
            this.entries.add(createEntry(8, "1.0", "Препълване на някои полета в сумите", "Препълване на някои полета в сумите", true, true, 2));
            this.entries.add(createEntry(9, "1.1", "*Неразрешена команда в текущия режим", "Неразрешена команда в текущия режим", true, true, 2));
            this.entries.add(createEntry(10, "1.2", "*Нулиран RAM", "Нулиран RAM", true, true, 2));
            // The message keeps the leading "*" here, as it also does for bits 1.4 and 5.2. Code
            // that strips markers from descriptions therefore cannot assume the message is already
            // free of markers.
            this.entries.add(createEntry(11, "1.3", "*Не се използва", "*Не се използва", false, false, 0));
            this.entries.add(createEntry(12, "1.4", "*Не се използва", "*Не се използва", false, false, 0));
            this.entries.add(createEntry(13, "1.5", "Грешка в cutter", "Грешка в cutter", false, true, 2));
            this.entries.add(createEntry(14, "1.6", "Грешна парола", "Грешна парола", true, true, 2));
            this.entries.add(createEntry(15, "1.7", "Резервиран", "Резервиран", false, false, 0));
            this.entries.add(createEntry(16, "2.0", "*Няма хартия", "Няма хартия", true, true, 2));
            this.entries.add(createEntry(17, "2.1", "Малко хартия", "Малко хартия", false, true, 1));
            // Bit 18's message differs in wording from its description, so the text shown depends
            // on which field a reader picks.
            this.entries.add(createEntry(18, "2.2", "Няма хартия (контролна лента)", "Край на КЛЕН", true, true, 2));
            this.entries.add(createEntry(19, "2.3", "Отворен е фискален бон", "Отворен е фискален бон", false, true, 1));
            this.entries.add(createEntry(20, "2.4", "Малко хартия(контролна лента)", "Близък край на КЛЕН (по-малко от 10 MB от КЛЕН свободни)", false, true, 1));
            this.entries.add(createEntry(21, "2.5", "Отворен е нефискален бон", "Отворен е нефискален бон", false, true, 1));
            this.entries.add(createEntry(22, "2.6", "Разрешен печат на документ", "Разрешен печат на документ", false, false, 0));
            this.entries.add(createEntry(23, "2.7", "Резервиран", "Резервиран", false, false, 0));
            // Bits 24 to 30 all share one text, so only the code and statusId fields tell these
            // rows apart.
            this.entries.add(createEntry(24, "3.0", "Номер грешка на ФУ", "Номер грешка на ФУ", false, false, 0));
            this.entries.add(createEntry(25, "3.1", "Номер грешка на ФУ", "Номер грешка на ФУ", false, false, 0));
            this.entries.add(createEntry(26, "3.2", "Номер грешка на ФУ", "Номер грешка на ФУ", false, false, 0));
            this.entries.add(createEntry(27, "3.3", "Номер грешка на ФУ", "Номер грешка на ФУ", false, false, 0));
            this.entries.add(createEntry(28, "3.4", "Номер грешка на ФУ", "Номер грешка на ФУ", false, false, 0));
            this.entries.add(createEntry(29, "3.5", "Номер грешка на ФУ", "Номер грешка на ФУ", false, false, 0));
            this.entries.add(createEntry(30, "3.6", "Номер грешка на ФУ", "Номер грешка на ФУ", false, false, 0));
            this.entries.add(createEntry(31, "3.7", "Резервиран", "Резервиран", false, false, 0));
            this.entries.add(createEntry(32, "4.0", "*Грешка при запис във ФП", "Грешка при запис във ФП", true, true, 2));
            this.entries.add(createEntry(33, "4.1", "Проблем в данъчния терминал", "Проблем в данъчния терминал", true, true, 2));
            this.entries.add(createEntry(34, "4.2", "Грешен запис във ФП", "Грешен запис във ФП", false, true, 2));
            this.entries.add(createEntry(35, "4.3", "Място за по–малко от 50 записа във ФП", "Място за по–малко от 50 записа във ФП", false, true, 1));
            this.entries.add(createEntry(36, "4.4", "*Пълна ФП", "Пълна ФП", true, true, 2));
            this.entries.add(createEntry(37, "4.5", "OR на всички грешки с * от байтове 4 и 5– обща грешка", "OR на всички грешки с * от байтове 4 и 5– обща грешка", false, false, 0));
            this.entries.add(createEntry(38, "4.6", "Не се използва", "Не се използва", false, false, 0));
            this.entries.add(createEntry(39, "4.7", "Резервиран", "Резервиран", false, false, 0));
            // Bit 40 is clearable with severity 2 in this table, while the previous table gives it
            // a reserved-bit row with the flags off and severity 0.
            this.entries.add(createEntry(40, "5.0", "*Препълнена ФП", "Препълнена ФП", true, true, 2));
            this.entries.add(createEntry(41, "5.1", "Не се използва", "Не се използва", false, false, 0));
            this.entries.add(createEntry(42, "5.2", "*Не се използва", "*Не се използва", false, false, 0));
            // As in the other full tables, bit 43 gets this plain row with severity 0, followed by
            // a row with the alternate message.
            this.entries.add(createEntry(43, "5.3", "ФУ е въведено в експлоатация", "Принтерът е Е фискализиран", false, true, 0));
            this.entries.add(new StatusEntry(43, "5.3", "ФУ е въведено в експлоатация", "Принтерът е Е фискализиран", "Принтерът НЕ Е фискализиран", false, true, 2, true));
            this.entries.add(new StatusEntry(44, "5.4", "Зададени данъчни ставки", "Зададени данъчни ставки", "Не са зададени данъчните ставки", false, true, 2, true));
            this.entries.add(createEntry(45, "5.5", "Програмирани са инд. номер на ФУ и номер на ФП", "Програмирани са инд. номер на ФУ и номер на ФП", false, false, 0));
            this.entries.add(createEntry(46, "5.6", "Готова ФП", "Фискалната памет е готова", false, false, 0));
            this.entries.add(createEntry(47, "5.7", "Резервиран", "Резервиран", false, false, 0));
        } else if (flags.equals(PrintConfig.PrinterModel.A1KL)) {
            // This table follows the same layout as the second one, with ids 0 to 47 plus the
            // repeated bit 43, but several bits carry different flags; bit 12 below is one
            // example.
            this.entries.add(createEntry(0, "0.0", "# Получените данни имат синктактична грешка.", "Получените данни имат синктактична грешка.", true, false, 0));
            this.entries.add(createEntry(1, "0.1", "# Кодът на получената команда е невалиден.", "Кодът на получената команда е невалиден.", true, false, 0));
            this.entries.add(createEntry(2, "0.2", "Часовникът не е установен.", "Часовникът не е установен.", true, true, 2));
            this.entries.add(createEntry(3, "0.3", "Не е свързан клиентски дисплей.", "Не е свързан клиентски дисплей.", false, false, 0));
            this.entries.add(createEntry(4, "0.4", "# Механизмът на печатащото устройство има неизправност.", "Механизмът на печатащото устройство има неизправност.", true, true, 2));
            this.entries.add(createEntry(5, "0.5", "Обща грешка - това е OR на всички грешки, маркирани с ‘#’.", "Обща грешка - това е OR на всички грешки, маркирани с ‘#’.", false, false, 0));
            this.entries.add(createEntry(6, "0.6", "Отворен е капакът на принтера.", "Отворен е капакът на принтера.", true, true, 2));
            this.entries.add(createEntry(7, "0.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(8, "1.0", "При изпълнение на командата се е получило препълване на някои полета от сумите. Статус 1.1 също ще се установи и командата няма да предизвика промяна на данните в принтера.", "При изпълнение на командата се е получило препълване.", true, true, 2));
            this.entries.add(createEntry(9, "1.1", "# Изпълнението на командата не е позволено в текущия фискален режим.", "Изпълнението на командата не е позволено в текущия фискален режим.", true, true, 2));
            this.entries.add(createEntry(10, "1.2", "# Извършено е зануляване на оперативната памет.", "Извършено е зануляване на оперативната памет.", true, true, 0));
            this.entries.add(createEntry(11, "1.3", "# Слаба батерия (Часовникът за реално време е в състояние RESET).", "Напрежението на батерията е ниско.", false, true, 1));
            // Bit 12 is clearable with severity 2 yet not reportable, a combination no other row
            // in the class uses.
            this.entries.add(createEntry(12, "1.4", "Установено е разрушаване на съдържанието на оперативната памет (RAM) след включване.", "Установено е разрушаване на съдържанието на оперативната памет.", true, false, 2));
            this.entries.add(createEntry(13, "1.5", "Отворен е служебен бон за печат на завъртян на 90 градуса текст.", "Отворен е служебен бон за печат на завъртян на 90 градуса текст.", false, true, 1));
            this.entries.add(createEntry(14, "1.6", "Вграденият данъчен терминал не отговаря.", "Вграденият данъчен терминал не отговаря.", true, true, 2));
            this.entries.add(createEntry(15, "1.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(16, "2.0", "# Свършила е хартията. Ако се вдигне този флаг по време на команда, свързана с печат, то командата е отхвърлена и не е променила състоянието на принтера.", "Свършила е хартията.", true, true, 2));
            this.entries.add(createEntry(17, "2.1", "Останала е малко хартия.", "Останала е малко хартия.", false, true, 1));
            this.entries.add(createEntry(18, "2.2", "Край на КЛЕН (по-малко от 1 MB от КЛЕН свободни).", "Край на КЛЕН.", true, true, 2));
            this.entries.add(createEntry(19, "2.3", "Отворен е фискален бон.", "Отворен е фискален бон.", false, true, 1));
            this.entries.add(createEntry(20, "2.4", "Близък край на КЛЕН (по-малко от 10 MB от КЛЕН свободни).", "Близък край на КЛЕН (по-малко от 10 MB от КЛЕН свободни).", false, true, 1));
            this.entries.add(createEntry(21, "2.5", "Отворен е служебен бон.", "Отворен е служебен бон.", false, true, 1));
            this.entries.add(createEntry(22, "2.6", "Не се използва.", "Не се използва.", false, false, 0));
            this.entries.add(createEntry(23, "2.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(24, "3.0", "Състояние на Sw1.", "Състояние на Sw1.", false, false, 0));
            this.entries.add(createEntry(25, "3.1", "Състояние на Sw2.", "Състояние на Sw2.", false, false, 0));
            this.entries.add(createEntry(26, "3.2", "Състояние на Sw3.", "Състояние на Sw3.", false, false, 0));
            this.entries.add(createEntry(27, "3.3", "Състояние на Sw4.", "Състояние на Sw4.", false, false, 0));
            this.entries.add(createEntry(28, "3.4", "Състояние на Sw5.", "Състояние на Sw5.", false, false, 0));
            this.entries.add(createEntry(29, "3.5", "Състояние на Sw6.", "Състояние на Sw6.", false, false, 0));
            this.entries.add(createEntry(30, "3.6", "Състояние на Sw7.", "Състояние на Sw7.", false, false, 0));
            this.entries.add(createEntry(31, "3.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(32, "4.0", "* Има грешка при запис във фискалната памет.", "Има грешка при запис във фискалната памет.", true, true, 2));
            // This alternate-message row for bit 33 is built directly, for the same reason as in
            // the earlier tables.
            this.entries.add(new StatusEntry(33, "4.1", "Зададен е ЕИК по БУЛСТАТ.", "Зададен е ЕИК по БУЛСТАТ.", "Не е зададен БУЛСТАТ.", false, false, 2, true));
            this.entries.add(createEntry(34, "4.2", "Зададени са индивидуален номер на принтера и номер на фискалната памет.", "Зададени са индивидуален номер на принтера и номер на фискалната памет.", false, false, 0));
            this.entries.add(createEntry(35, "4.3", "Има място за по-малко от 50 записа във ФП.", "Има място за по-малко от 50 записа във ФП.", false, true, 1));
            this.entries.add(createEntry(36, "4.4", "* Фискалната памет е пълна.", "Фискалната памет е пълна.", true, true, 2));
            this.entries.add(createEntry(37, "4.5", "OR на всички грешки, маркирани с ‘*’ от байтове 4 и 5.", "OR на всички грешки, маркирани с ‘*’ от байтове 4 и 5.", false, false, 0));
            this.entries.add(createEntry(38, "4.6", "Не се използва.", "Не се използва.", false, false, 0));
            this.entries.add(createEntry(39, "4.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
            this.entries.add(createEntry(40, "5.0", "* Фискалната памет е установена в режим READONLY (заключена).", "Фискалната памет е установена в режим READONLY (заключена).", true, true, 2));
            this.entries.add(createEntry(41, "5.1", "Фискалната памет е форматирана.", "Фискалната памет е форматирана.", false, true, 0));
            this.entries.add(createEntry(42, "5.2", "* Последният запис във фискалната памет не е успешен.", "Последният запис във фискалната памет не е успешен.", true, true, 2));
            // Bit 43 again gets a plain row followed by one with an alternate message.
            this.entries.add(createEntry(43, "5.3", "Принтерът е във фискален режим.", "Принтерът Е фискализиран.", false, true, 0));
            this.entries.add(new StatusEntry(43, "5.3", "Принтерът е във фискален режим.", "Принтерът Е фискализиран.", "Принтерът НЕ Е фискализиран.", false, true, 2, true));
            this.entries.add(new StatusEntry(44, "5.4", "Зададени са поне веднъж данъчните ставки.", "Данъчните ставки са зададени.", "Не са зададени данъчните ставки.", false, true, 2, true));
            this.entries.add(createEntry(45, "5.5", "Грешка при четене от фискалната памет.", "Грешка при четене от фискалната памет.", false, true, 2));
            this.entries.add(createEntry(46, "5.6", "Не се използва.", "Не се използва.", false, false, 0));
            // The table ends at id 47 like the other full tables. Nothing afterwards checks that a
            // table holds each of the 48 ids, so an edit that drops or repeats a row changes what
            // lookups find without raising any error.
            this.entries.add(createEntry(47, "5.7", "Резервиран – винаги е 1.", "Резервиран – винаги е 1.", false, false, 0));
        }
    }

    /**
     * Fills the two alternate-message arguments with "" and false and leaves the other seven
     * values to the caller; rows that need altMessage or showAltMessage must call the StatusEntry
     * constructor instead. Because this is an instance method, it can create the inner StatusEntry
     * with this as the enclosing instance.
     */
    private StatusEntry createEntry(int statusId, String code, String description, String message, boolean clearable, boolean reportable, int severity) {
        return new StatusEntry(statusId, code, description, message, "", clearable, reportable, severity, false);
    }

    /**
     * One row of a status table. Because the class is inner rather than static, it can only be
     * created with an enclosing StatusCodes instance, as the constructor and createEntry do. All
     * fields except description and owner are public and non-final, so anyone holding a row can
     * change its flags or text in place.
     */
    public final class StatusEntry {
        /**
         * Stores the enclosing instance that created this row, the same reference Java already
         * keeps implicitly for inner classes.
         */
        private StatusCodes owner = StatusCodes.this;
        /**
         * This per-row flag is copied from the constructor, and the tables set it independently of
         * reportable and severity.
         */
        public boolean clearable;
        public String code;
        /**
         * This field is private with no accessor, so the long text can only be read from inside
         * StatusCodes.
         */
        private String description;
        /**
         * The short text; in most rows it repeats the description without its leading marker.
         */
        public String message;
        public boolean reportable;
        /**
         * Every row built here holds 0, 1 or 2.
         */
        public int severity;
        /**
         * Equals byte * 8 + bit of code, but it is not unique, since bit 43 has two rows in four
         * of the tables.
         */
        public int statusId;
        /**
         * This is an empty string unless the row is built directly with an alternate text, which
         * happens here only for bits 33, 43 and 44.
         */
        public String altMessage;
        /**
         * In the tables as written, this is true exactly on the rows whose altMessage is
         * non-empty; the class itself does not enforce that pairing.
         */
        public boolean showAltMessage;

        /**
         * Copies each argument into its field without validation, so any id, code or severity
         * passes through unchanged. The argument order puts altMessage before the three flags and
         * places showAltMessage last.
         */
        public StatusEntry(int statusId, String code, String description, String message, String altMessage, boolean clearable, boolean reportable, int severity, boolean showAltMessage) {
            this.statusId = statusId;
            this.code = code;
            this.description = description;
            this.message = message;
            this.altMessage = altMessage;
            this.clearable = clearable;
            this.reportable = reportable;
            this.severity = severity;
            this.showAltMessage = showAltMessage;
        }
    }
}
