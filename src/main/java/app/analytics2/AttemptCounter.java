/*
 * Counts attempts and reports when a limit is reached.
 */
package app.analytics2;

public final class AttemptCounter {

    public int count;

    public AttemptCounter() {
        this.count = 0;
    }

    public void increment() {
        ++this.count;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Multiplying by 1000 and dividing by 1000 returns numSeconds, so the count itself is compared
     * against it; for example, reachedLimit(5) is true after five increments.
     */
    public boolean reachedLimit(final int numSeconds) {
        final int intervalMs = numSeconds * 1000 / 1000;
        return this.getCount() >= intervalMs;
    }


}
