/*
 * Closed range of ints with step 1, so the constructor never moves last; a first greater than last
 * means the range is empty.
 */
package ranges;

public final class IntRange extends IntProgression {

    @Override
    public final boolean equals(Object other) {
        if(other instanceof IntRange) {
            // All empty ranges are equal whatever their bounds, for example 5..1 and 3..0;
            // otherwise both bounds must match. An IntRange never equals an object that is not an
            // IntRange.
            if(!this.isEmpty() || !((IntRange)other).isEmpty()) {
                int first = this.first;
                IntRange range = (IntRange)other;
                if(first != range.first || this.last != range.last) {
                    return false;
                }
                return true;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.first);
        builder.append("..");
        builder.append(this.last);
        return builder.toString();
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    static {
        new IntRange(1, 0);
    }
}
