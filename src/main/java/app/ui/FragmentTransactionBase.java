/*
 * Abstract fragment-transaction contract. Implementations report the back-stack depth and the
 * transition style. They also return a FragmentOperation for adding, showing or hiding a fragment,
 * and for removing a dialog fragment.
 */
package app.ui;

import android.support.v4.app.DialogFragment;

public abstract class FragmentTransactionBase {

    public abstract int getBackStackDepth();

    public abstract FragmentOperation addFragment(int i, Fragment fragment, String str);

    public abstract FragmentOperation removeDialog(DialogFragment dialogFragment);

    public abstract FragmentOperation hideFragment(Fragment fragment);

    public abstract int getTransitionStyle();

    public abstract FragmentOperation showFragment(Fragment fragment);
}
