/*
 * Posted to the handler after SubmitCommentTask has run submitComment. It closes any progress
 * dialog, reports the outcome with a toast and resets the comment input.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class CommentResultTask implements Runnable {
    final SubmitCommentTask task;

    CommentResultTask(SubmitCommentTask owner)
    {
        task = owner;
    }

    @Override
    public void run()
    {
        if (task.activity.progressDialog != null)
        {
            task.activity.progressDialog.dismiss();
        }
        // A pingResult of 1 clears products and starts loadDetailTask on a new thread so the list
        // reloads. Any other value keeps the list and shows a different toast.
        if (task.activity.pingResult == 1)
        {
            task.activity.products.clear();
            (new Thread(task.activity.loadDetailTask)).start();
            Toast.makeText(task.activity, "\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(task.activity, "\u8BC4\u8BBA\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
        // The field is cleared and the soft keyboard hidden in both outcomes, using the window
        // token of the currently focused view.
        task.activity.commentEdit.setText("");
        task.activity.inputMethodManager.hideSoftInputFromWindow(task.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
