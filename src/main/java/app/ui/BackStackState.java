/*
 * Parcelable snapshot of a BackStackRecord, so the record can be saved and later rebuilt against
 * an AnimationOwner's active fragments. The record constructor flattens the record's linked list
 * of ops into the int array ops. writeToParcel and the Parcel constructor copy the fields in one
 * fixed order. instantiate walks ops in the same layout to build a new record. Fragments are kept
 * only as their index and are looked up again in owner.active, so those indices must still point
 * to the same fragments when instantiate runs.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

final class BackStackState
        implements Parcelable
{
    /**
     * Static CREATOR field that Parcel unmarshalling looks up to rebuild instances of this class.
     */
    public static final Parcelable.Creator<BackStackState> CREATOR = new AuxParcelCreator();
    /**
     * Layout per op: cmd, fragment index or -1, the enter, exit, pop-enter and pop-exit
     * animations, the removed count, then that many fragment indices.
     */
    final int[] ops;
    final int transition;
    final int transitionStyle;
    final String name;
    final int index;
    final int breadCrumbTitleRes;
    final CharSequence breadCrumbTitle;
    final int breadCrumbShortTitleRes;
    final CharSequence breadCrumbShortTitle;
    /**
     * Both name lists are taken from the record by reference, not copied; only a parcel round trip
     * produces new list objects.
     */
    final ArrayList<String> sharedElementSourceNames;
    final ArrayList<String> sharedElementTargetNames;

    /**
     * The record must be on the back stack, or this throws IllegalStateException, and it does so
     * only after the array has been sized.
     */
    public BackStackState(BackStackRecord record)
    {
        // The first pass totals the removed fragments across all ops so the array is sized
        // exactly. Example: two ops, one removing 2 fragments and one with a null removed list,
        // give 2 + 2 * 7 = 16 slots. record.opCount is assumed to equal the number of ops in the
        // list.
        int i=0;
        for (BackStackRecord.BackStackOp op = record.head; op != null; op = op.next)
            i += op.removed != null ? op.removed.size() : 0;

        // seven values per op plus the indices of its removed fragments
        ops = new int[i + record.opCount * 7];
        if (!record.addToBackStack)
            throw new IllegalStateException("Not on back stack");

        // The second pass writes each op's seven fixed slots, then its removed indices. A null
        // fragment is stored as -1 and a null removed list as a count of 0.
        i = 0;
        for (BackStackRecord.BackStackOp op = record.head; op != null; op = op.next)
        {
            ops[(i++)] = op.cmd;
            ops[(i++)] = (op.fragment != null ? op.fragment.index : -1);
            ops[(i++)] = op.enterAnim;
            ops[(i++)] = op.exitAnim;
            ops[(i++)] = op.popEnterAnim;
            ops[(i++)] = op.popExitAnim;

            if (op.removed != null)
            {
                int size = op.removed.size();
                ops[(i++)] = size;
                for (int j = 0; j < size; j++)
                    ops[(i++)] = op.removed.get(j).index;
            }
            else
                ops[(i++)] = 0;
        }
        this.transition = record.transition;
        this.transitionStyle = record.transitionStyle;
        this.name = record.name;
        this.index = record.index;
        this.breadCrumbTitleRes = record.breadCrumbTitleRes;
        this.breadCrumbTitle = record.breadCrumbTitle;
        this.breadCrumbShortTitleRes = record.breadCrumbShortTitleRes;
        this.breadCrumbShortTitle = record.breadCrumbShortTitle;
        this.sharedElementSourceNames = record.sharedElementSourceNames;
        this.sharedElementTargetNames = record.sharedElementTargetNames;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to either
     * method must be mirrored in the other.
     */
    public BackStackState(Parcel parcel)
    {
        this.ops = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.transitionStyle = parcel.readInt();
        this.name = parcel.readString();
        this.index = parcel.readInt();
        this.breadCrumbTitleRes = parcel.readInt();
        this.breadCrumbTitle = ((CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel));
        this.breadCrumbShortTitleRes = parcel.readInt();
        this.breadCrumbShortTitle = ((CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel));
        this.sharedElementSourceNames = parcel.createStringArrayList();
        this.sharedElementTargetNames = parcel.createStringArrayList();
    }

    /**
     * Rebuilds a record for owner by reading ops in the layout the record constructor wrote,
     * resolving each stored index through owner.active.
     */
    public final BackStackRecord instantiate(AnimationOwner owner)
    {
        BackStackRecord record = new BackStackRecord(owner);
        int i = 0;
        while (i < this.ops.length)
        {
            BackStackRecord.BackStackOp op = new BackStackRecord.BackStackOp();
            op.cmd = this.ops[(i++)];
            boolean debug = AnimationOwner.DEBUG;
            // A negative index, the one written for a null fragment, restores null instead of
            // being used to index owner.active.
            if (this.ops[i] >= 0)
                op.fragment = owner.active.get(this.ops[i]);
            else
                op.fragment = null;
            i++;
            op.enterAnim = this.ops[i];
            i++;
            op.exitAnim = this.ops[i];
            i++;
            op.popEnterAnim = this.ops[i];
            i++;
            op.popExitAnim = this.ops[i];
            i++;
            // j is the removed count; when it is 0 the op's removed list is not assigned at all,
            // so no empty list is created.
            int j = this.ops[i];
            i++;
            if (j > 0)
            {
                op.removed = new ArrayList<>(j);
                for (int k = 0; ; k++)
                {
                    if (k >= j) {
                        break;
                    }
                    boolean debugRemoved = AnimationOwner.DEBUG;
                    Fragment fragment = owner.active.get(this.ops[i]);
                    op.removed.add(fragment);
                    i++;
                }
            }
            record.addOp(op);
        }
        record.transition = this.transition;
        record.transitionStyle = this.transitionStyle;
        record.name = this.name;
        record.index = this.index;
        // The rebuilt record is marked as on the back stack, matching the condition checked when
        // the snapshot was taken, and bumpBackStackNesting(1) is applied to it before it is
        // returned.
        record.addToBackStack = true;
        record.breadCrumbTitleRes = this.breadCrumbTitleRes;
        record.breadCrumbTitle = this.breadCrumbTitle;
        record.breadCrumbShortTitleRes = this.breadCrumbShortTitleRes;
        record.breadCrumbShortTitle = this.breadCrumbShortTitle;
        record.sharedElementSourceNames = this.sharedElementSourceNames;
        record.sharedElementTargetNames = this.sharedElementTargetNames;
        record.bumpBackStackNesting(1);
        return record;
    }

    /**
     * No file descriptors or other special objects are written, so no content flags are reported.
     */
    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeIntArray(this.ops);
        parcel.writeInt(this.transition);
        parcel.writeInt(this.transitionStyle);
        parcel.writeString(this.name);
        parcel.writeInt(this.index);
        parcel.writeInt(this.breadCrumbTitleRes);
        // CharSequences go through TextUtils so that CHAR_SEQUENCE_CREATOR in the Parcel
        // constructor can read them back in the same position.
        TextUtils.writeToParcel(this.breadCrumbTitle, parcel, 0);
        parcel.writeInt(this.breadCrumbShortTitleRes);
        TextUtils.writeToParcel(this.breadCrumbShortTitle, parcel, 0);
        parcel.writeStringList(this.sharedElementSourceNames);
        parcel.writeStringList(this.sharedElementTargetNames);
    }
}
