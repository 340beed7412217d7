/*
 * Walks a progression one step at a time and stops when the current value equals the adjusted last
 * element, rather than when it passes it.
 */
package ranges;

import java.util.NoSuchElementException;

import s6.f_2;

public final class IntProgressionIterator extends f_2 {
    public final int step;
    public final int finalElement;
    public boolean hasNextFlag;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {

        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        if(this.step > 0) {
            hasElements = first <= last;
        } else {
            hasElements = first >= last;
        }

        hasNextFlag = hasElements;
        // An empty progression parks next on finalElement with the flag cleared, so a() throws
        // NoSuchElementException at once.
        this.next = this.hasNextFlag ? first : this.finalElement;

    }

    @Override
    public final int a() {
        int value = this.next;
        if(value == this.finalElement) {
            if(!this.hasNextFlag) {
                throw new NoSuchElementException();
            }

            // At the final element the flag is cleared instead of adding step, so 0 to
            // Integer.MAX_VALUE ends without overflowing.
            this.hasNextFlag = false;
        } else {
            this.next = this.step + value;
        }

        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextFlag;
    }
}
