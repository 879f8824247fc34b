/*
 * Reacts to the end of a publish attempt. A product that was not created dismisses the dialog and
 * toasts failure, while a created one toasts success and then shares or closes. Sharing tries the
 * Weibo box first, then wx with 0, then fc with 1, passing the content text twice, and finishes
 * only when none is checked.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.adapter.PictureSelectAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;

class ReleasePublishResultHandler implements Runnable {
	final ReleasePublishTask owner;

	ReleasePublishResultHandler(ReleasePublishTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (!owner.owner.productCreated) {
			if (owner.owner.progressDialog != null) {
				owner.owner.progressDialog.dismiss();
			}
			Toast.makeText(owner.owner, "发布失败，文字信息缺失或网络异常", Toast.LENGTH_SHORT).show();
		} else if (!owner.owner.isVideo) {
			if (owner.owner.progressDialog != null) {
				owner.owner.progressDialog.dismiss();
			}
			// For a non-video post, success and sharing happen here only when picData is empty;
			// with pictures present, nothing more is done after the dialog closes.
			if (owner.owner.picData.size() <= 0) {
				Toast.makeText(owner.owner, "发布成功", Toast.LENGTH_SHORT).show();
				// Empties the static picture selection held by PictureSelectAdapter before the
				// next post.
				PictureSelectAdapter.selectedPaths.clear();
				if (owner.owner.wbButton.isChecked()) {
					owner.owner.shareToWeibo();
				} else if (owner.owner.wxButton.isChecked()) {
					owner.owner.shareWebpageToWx(0, owner.owner.shareUrl, owner.owner.contentEdit.getText().toString(), owner.owner.contentEdit.getText().toString());
				} else if (owner.owner.fcButton.isChecked()) {
					owner.owner.shareWebpageToWx(1, owner.owner.shareUrl, owner.owner.contentEdit.getText().toString(), owner.owner.contentEdit.getText().toString());
				} else {
					owner.owner.finish();
				}
			}
		} else if (AppState.userToken == null) {
			if (owner.owner.progressDialog != null) {
				owner.owner.progressDialog.dismiss();
			}
			Toast.makeText(owner.owner, "发布成功", Toast.LENGTH_SHORT).show();
			if (owner.owner.wbButton.isChecked()) {
				owner.owner.shareToWeibo();
			} else if (owner.owner.wxButton.isChecked()) {
				owner.owner.shareWebpageToWx(0, owner.owner.shareUrl, owner.owner.contentEdit.getText().toString(), owner.owner.contentEdit.getText().toString());
			} else if (owner.owner.fcButton.isChecked()) {
				owner.owner.shareWebpageToWx(1, owner.owner.shareUrl, owner.owner.contentEdit.getText().toString(), owner.owner.contentEdit.getText().toString());
			} else {
				owner.owner.finish();
			}
		}
	}
}
