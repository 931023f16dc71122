/*
 * Abstract fragment manager contract: start and execute transactions, find fragments by id or tag,
 * pop the back stack, report destruction and dump state; NamedItem exposes a name.
 */
package app.ui;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentManagerApi {
    public abstract AppFragmentTransaction beginTransaction();

    public abstract boolean executePendingTransactions();

    public abstract AppFragment findFragmentById(int id);

    public abstract AppFragment findFragmentByTag(String tag);

    public abstract void popBackStack(int id);

    public abstract boolean isDestroyed();

    public interface NamedItem<D> {
        String getName();
    }

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
