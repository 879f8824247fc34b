/*
 * Deletes, one deleteProduct call at a time, each product whose id string is in the release
 * adapter's selectedItems, then posts MyReleaseBatchDeleteCallback to refresh the list.
 */
package haitian.international.purchasing.korealocals.ui;

class MyReleaseBatchDeleteTask implements Runnable {
    final MyReleaseActivity activity;

    MyReleaseBatchDeleteTask(MyReleaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        for(int i = 0; i < this.activity.releaseAdapter.selectedItems.size(); ++i) {
            this.activity.deleteProduct((String)this.activity.releaseAdapter.selectedItems.get(i));
        }

        this.activity.handler.post(new MyReleaseBatchDeleteCallback(this));
    }
}
