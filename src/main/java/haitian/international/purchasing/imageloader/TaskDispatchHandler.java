package haitian.international.purchasing.imageloader;

import android.os.Handler;
import android.os.Message;

class TaskDispatchHandler extends Handler {

    final LooperThread thread;

    TaskDispatchHandler(LooperThread thread) {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hands one task to the pool per message, then takes a permit; with all threadCount
        // permits held, dispatch blocks until a LoadTask releases one.
        thread.imageLoader.executor.execute(thread.imageLoader.getTask());
        try {
            thread.imageLoader.threadPoolSemaphore.acquire();
        } catch (InterruptedException e) {
        }
    }
}
