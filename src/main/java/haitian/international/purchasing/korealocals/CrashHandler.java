package haitian.international.purchasing.korealocals;

import android.content.Context;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 启动 CrashReporter 线程处理异常
     *
     * @param throwable
     * @return throwable 为 null 时返回 false
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null)
            return false;
        // The report runs on its own thread while uncaughtException waits before killing the
        // process.
        new CrashReporter(this).start();
        return true;
    }

    public void init(Context context) {
        this.context = context;
        // The previous default is kept and used only when handleException returns false.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();

        // Only a null throwable reaches the saved default handler; every other crash is reported
        // and the process ends.
        if (!handleException(throwable) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                // The one-second pause gives CrashReporter time to run before the kill.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
