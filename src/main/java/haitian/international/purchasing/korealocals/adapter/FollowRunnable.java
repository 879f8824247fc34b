/*
 * Worker-thread body of a follow request: it performs the network call off the UI thread, then
 * posts FollowUiUpdater to the adapter's handler.
 */
package haitian.international.purchasing.korealocals.adapter;

 class FollowRunnable implements Runnable  {
     final FoundsAdapter adapter;
     FollowRunnable(FoundsAdapter foundsadapter) {
         super();
         adapter = foundsadapter;
     }

     public void run() {
         adapter.requestFollow();
         adapter.handler.post(new FollowUiUpdater(this));
     }
 }
