package app.ui;

import java.util.ArrayList;

/** The order form's name of DocMenuClickListener: the print options offered after saving (offerPrint). */
final class PrintChoiceListener extends DocMenuClickListener {

    PrintChoiceListener(OrderEditActivity owner, ArrayList items, OrderEditActivity context, Object data) {
        super(owner, items, context, data);
    }
}
