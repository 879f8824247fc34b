/*
 * Runs on its own thread because a Toast needs a Looper. run prepares one, shows the message with
 * the handler's context, then blocks in loop.
 */
package haitian.international.purchasing.korealocals;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user, on its own looper thread, that the app met an error and is closing;
 * CrashHandler waits for it before ending the process.
 */
class CrashReporter extends Thread {

    private final CrashHandler handler;

    CrashReporter(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
