/*
 * Handler that drives a two-step finish on the PollOwner's shared flags and ListHolder chain.
 * Message 1 starts the finish once. It schedules message 2 on the AnimationOwner, which then
 * schedules 5 and calls finish. Other message codes go to the default Handler handling.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
    final PollOwner owner;

    AnimationHandler(PollOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The finish starts only while the owner is active and not yet finishing. Setting
                // finishing first makes later message-1 deliveries no-ops.
                if (this.owner.active && !this.owner.finishing) {
                    this.owner.finishing = true;
                    this.owner.reverse = false;
                    // Queued duplicates of message 1 are dropped. The reverse value just set to
                    // false is then pushed to the holder.
                    this.owner.handler.removeMessages(1);
                    ListHolder listHolder = this.owner.listHolder;
                    boolean z = this.owner.reverse;
                    listHolder.holder.setReverse(z);
                    this.owner.listHolder.holder.owner.schedule(2, 0, 0, false);
                    return;
                }
                return;
            case 2:
                // Step two clears the AnimationOwner's pending flag before scheduling message 5
                // and finishing it.
                AnimationOwner animationOwner = this.owner.listHolder.holder.owner;
                animationOwner.pending = false;
                animationOwner.schedule(5, 0, 0, false);
                this.owner.listHolder.holder.owner.finish();
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
