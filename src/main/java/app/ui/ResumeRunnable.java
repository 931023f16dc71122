/*
 * Runnable that calls finish on its AnimationOwner, such as when it is posted to run later.
 */
package app.ui;

final class ResumeRunnable implements Runnable {
    final AnimationOwner owner;

    ResumeRunnable(AnimationOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.finish();
    }
}
