/*
 * Shows this dialog by adding it to the given manager in a transaction of its own, under the given
 * tag.
 */
package androidx.fragment.app;

/**
 * A dialog fragment that can also be shown after its activity has saved its state (the show is
 * then not restored with the activity).
 */
public class MyDialogFragment extends DialogFragment {

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Unlike commit, this does not throw when the manager has already saved its state.
        transaction.commitAllowingStateLoss();
    }
}
