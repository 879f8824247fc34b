/*
 * Worker-thread body for a like: it sends the adapter's current likeUrl and then clears liking.
 */
package haitian.international.purchasing.korealocals.adapter;

class LikeRunnable implements Runnable {

    final FeedAdapter owner;

    LikeRunnable(FeedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void run() {
        owner.sendLikeRequest(owner.likeUrl);
        // Clearing liking only after the blocking call returns is what lets the next like tap
        // through.
        owner.liking = false;
    }
}
