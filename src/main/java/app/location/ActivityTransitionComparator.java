/*
 * Orders ActivityTransition values by their int field e, then by their int field f, both
 * ascending, so a sort groups equal e values together.
 */
package app.location;

import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        ActivityTransition firstTransition = (ActivityTransition) first;
        ActivityTransition secondTransition = (ActivityTransition) second;
        int firstPrimary = firstTransition.e;
        int secondPrimary = secondTransition.e;
        // Explicit comparisons are used rather than subtraction, which could overflow for
        // far-apart ints.
        if (firstPrimary != secondPrimary) {
            if (firstPrimary < secondPrimary) {
                return -1;
            }
            return 1;
        }
        int firstSecondary = firstTransition.f;
        int secondSecondary = secondTransition.f;
        // Example: (e=1, f=3) against (e=1, f=0) ties on e, then 3 > 0 returns 1.
        if (firstSecondary == secondSecondary) {
            return 0;
        }
        if (firstSecondary < secondSecondary) {
            return -1;
        }
        return 1;
    }
}
