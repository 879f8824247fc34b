/*
 * Reports the end of publishing on the handler thread. After a successful upload it shares to the
 * first checked target, and with none checked it closes the activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PublishResultNotifier implements Runnable {

	final ImageUploadRunnable runner;
	
	PublishResultNotifier(ImageUploadRunnable runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		if (runner.activity.picUploaded) {
    		Toast.makeText(runner.activity, "发布成功", Toast.LENGTH_SHORT).show();
    		// Targets are checked in the order Weibo, WeChat chat, WeChat timeline, and only the
    		// first checked one is used; the content text serves as both title and description.
    		if (runner.activity.wbButton.isChecked()) {
    			runner.activity.shareToWeibo();
    		} else if (runner.activity.wxButton.isChecked()) {
    			// 0: share to a WeChat chat session
    			runner.activity.shareWebpageToWx(0,
        				runner.activity.shareUrl,
        				runner.activity.contentEdit.getText().toString(),
        				runner.activity.contentEdit.getText().toString());
    		} else if (runner.activity.fcButton.isChecked()) {
    			// 1: share to the WeChat timeline
    			runner.activity.shareWebpageToWx(1,
        				runner.activity.shareUrl,
        				runner.activity.contentEdit.getText().toString(),
        				runner.activity.contentEdit.getText().toString());
    		} else {
    			runner.activity.finish();
    		}
    	} else {
    		Toast.makeText(runner.activity, "发布失败", Toast.LENGTH_SHORT).show();
    	}
	}
}
