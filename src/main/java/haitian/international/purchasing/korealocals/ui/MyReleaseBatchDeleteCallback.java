/*
 * Posted after a batch delete; on the handler's thread it reloads releaseList through the
 * activity's onRefresh.
 */
package haitian.international.purchasing.korealocals.ui;

class MyReleaseBatchDeleteCallback implements Runnable {
    final MyReleaseBatchDeleteTask parent;

    MyReleaseBatchDeleteCallback(MyReleaseBatchDeleteTask parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.activity.onRefresh(this.parent.activity.releaseList);
    }
}
