/*
 * Describes an arithmetic sequence of ints running from first toward last by a nonzero step. The
 * constructor moves last to the final value the sequence actually reaches, so iteration can stop
 * on an exact match.
 */
package ranges;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == -2147483648) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = start;
            if (step > 0) {
                if (start < endInclusive) {
                    // Java's % keeps the dividend's sign, so each remainder is shifted by step
                    // into 0..step-1. For 1 to 10 by 3, the remainders are 1 and 1, the difference
                    // is 0 and last stays 10; for 0 to 10 by 3, the difference is 1 and last
                    // becomes 9.
                    int mod = endInclusive % step;
                    int endMod = mod < 0 ? mod + step : mod;
                    mod = start % step;
                    mod = (endMod - (mod < 0 ? mod + step : mod)) % step;
                    endInclusive -= mod < 0 ? mod + step : mod;
                }
            } else {
                if (step >= 0) {
                    throw new IllegalArgumentException("Step is zero.");
                }

                if (start > endInclusive) {
                    // This is the mirror case: 10 down to 0 by -3 gives remainders 1 and 0, so
                    // last rises by 1 to 1, yielding 10, 7, 4, 1.
                    int negatedStep = -step;
                    int mod = start % negatedStep;
                    int startMod = mod < 0 ? mod + negatedStep : mod;
                    mod = endInclusive % negatedStep;
                    mod = (startMod - (mod < 0 ? mod + negatedStep : mod)) % negatedStep;
                    endInclusive += mod < 0 ? mod + negatedStep : mod;
                }
            }

            this.last = endInclusive;
            this.step = step;
        }
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
