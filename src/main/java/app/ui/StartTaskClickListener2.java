/*
 * Dialog button handler that stores a new SaveTaskAdapter as the host's data source and executes
 * it with a MessageForwarder built on this listener as its message listener.
 */
package app.ui;

import android.content.DialogInterface;

final class StartTaskClickListener2 implements DialogInterface.OnClickListener {
    ItemEditActivity host;

    StartTaskClickListener2(ItemEditActivity owner) {
        this.host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.host.dataSource = new SaveTaskAdapter(this,this.host);
        this.host.dataSource.execute(new PrintConfig.MessageListener[] {
                new MessageForwarder(this)});
    }
}
