/*
 * Long-pressing a picture asks for confirmation before deleting it. The chosen slot is stored in
 * activity.editIndex before the dialog appears, so DeleteConfirmListener removes the right one.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class PhotoDeleteListener implements AdapterView.OnItemLongClickListener {

	final ReleaseActivity activity;
	
	PhotoDeleteListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		activity.editIndex = position + 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The message shows the one-based number, so position 2 reads as picture 3.
		builder.setTitle("删除").setMessage("确认删除第" + activity.editIndex + "张图片吗？");
		builder.setPositiveButton("确定", new DeleteConfirmListener(this)).setNegativeButton("取消", new DeleteCancelListener(this)).show();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
