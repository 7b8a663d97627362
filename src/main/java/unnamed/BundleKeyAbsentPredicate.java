/*
 * Wraps a Bundle as a one-argument callback that returns Boolean true when the given string key is
 * absent from the bundle and false when it is present; mode 0 and every other mode take the same
 * path.
 */
package unnamed;

import android.os.Bundle;

public final class BundleKeyAbsentPredicate implements Callback {
	public final byte mode;
	public final Bundle bundle;

	public BundleKeyAbsentPredicate(Bundle bundle, byte mode) {
		this.mode = mode;
		this.bundle = bundle;
	}

	@Override
	public final Object invoke(Object value) {
		boolean containsKey;
		switch (mode) {
			case 0:
				String keyName = (String) value;
				keyName.getClass();
				containsKey = bundle.containsKey(keyName);
				break;
			default:
				String key = (String) value;
				key.getClass();
				containsKey = bundle.containsKey(key);
				break;
		}
		// Negated so the callback answers "missing", not "present".
		return Boolean.valueOf(!containsKey);
	}
}
