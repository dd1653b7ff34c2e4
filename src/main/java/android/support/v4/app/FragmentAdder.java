package android.support.v4.app;

/**
 * Adds a fragment to a transaction like FragmentTransaction.add. The app declares its fragments as
 * inner and anonymous classes, which the support library (24.2 and later, the only releases
 * served) refuses to add, because it could not recreate them from saved state. This adds them
 * without that check; the app's activities do not restore saved fragment state (AbsActivity).
 */
public class FragmentAdder {
	public static FragmentTransaction add(FragmentTransaction transaction, int containerId, Fragment fragment, String tag) {
		BackStackRecord record = (BackStackRecord) transaction;
		fragment.mFragmentManager = record.mManager;
		fragment.mTag = tag;
		fragment.mContainerId = fragment.mFragmentId = containerId;
		record.addOp(new BackStackRecord.Op(BackStackRecord.OP_ADD, fragment));
		return transaction;
	}
}
