/*
 * Carries one PollOwner reference, which is null after the no-argument constructor.
 */
package app.ui;

public final class ListHolder {

    PollOwner<?> holder;

    ListHolder(final PollRegistry.Entry owner) {
        holder = owner;
    }

    ListHolder() {
    }
}
