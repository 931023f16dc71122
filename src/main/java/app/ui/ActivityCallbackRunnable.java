/*
 * Runnable that, when run, calls ViewCompat.setLayerType with layer type 0 and a null paint on the
 * view held by the listener.
 */
package app.ui;

final class ActivityCallbackRunnable implements Runnable {
    final AnimationOwner.Listener owner;

    ActivityCallbackRunnable(AnimationOwner.Listener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        ViewCompat.setLayerType(this.owner.view, 0, null);
    }
}
