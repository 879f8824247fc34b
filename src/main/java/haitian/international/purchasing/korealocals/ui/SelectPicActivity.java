/*
 * Lets the user browse image folders on external storage and pick pictures from a grid. onCreate
 * measures the screen height, resets the static selectedPaths list on PictureSelectAdapter and
 * binds the views. It then checks storage and starts SelectPicLoadTask on a background thread
 * behind a progress dialog. Choosing a folder in the popup calls onFolderSelected, which lists
 * that directory into a new adapter. The package-private fields, such as currentDir, dirList and
 * the counters, can be reached by the helper classes, each of which receives this activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.PictureSelectAdapter;
import haitian.international.purchasing.korealocals.widget.ListDirPopupWindow;
import haitian.international.purchasing.korealocals.widget.OnFolderSelectedListener;
import haitian.international.purchasing.imageloader.SelectPicFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class SelectPicActivity extends Activity implements OnFolderSelectedListener {
	private GridView gridView;
	private PictureSelectAdapter imageAdapter;
	private TextView chooseDirText, totalCountText;
	private List imageNames;

	/**
	 * Sizes the folder popup to 70 percent of the screen height; for example, 1920 pixels gives a
	 * popup 1344 pixels tall.
	 */
	private int screenHeight;

	RelativeLayout bottomLayout;
	ListDirPopupWindow dirPopup;
	ProgressDialog loadingDialog;
	HashSet scannedDirs = new HashSet();

	int imageCount;

	File currentDir;
	List dirList = new ArrayList();

	int totalImageCount = 0;

	Handler handler = new SelectPicHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_pic);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;

		// Assigning a new LinkedList on every create empties any selection left from an earlier
		// visit, since the field is static on the adapter.
		PictureSelectAdapter.selectedPaths = new LinkedList();

		initViews();
		checkStorageAndScan();
		setupBottomListener();
	}

	private void initViews() {
		gridView = (GridView) this.findViewById(R.id.id_gridView);
		chooseDirText = (TextView) this.findViewById(R.id.id_choose_dir);
		totalCountText = (TextView) this.findViewById(R.id.id_total_count);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.id_bottom_ly);
		totalCountText.setOnClickListener(new SelectPicCloseListener(this));
	}

	private void setupBottomListener() {
		bottomLayout.setOnClickListener(new SelectPicPopupClickListener(this));
	}

	private void checkStorageAndScan() {
		// 判断SD卡是否可用
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		// 显示进度条
		loadingDialog = ProgressDialog.show(this, null, "正在加载...");

		new Thread(new SelectPicLoadTask(this)).start();
	}

	@Override
	public void onFolderSelected(SelectPicFolder folder) {
		// Only names accepted by SelectPicImageFilter are listed, here as in loadImages.
		currentDir = new File(folder.getDir());

		imageNames = Arrays.asList(currentDir.list(new SelectPicImageFilter(this)));

		imageAdapter = new PictureSelectAdapter(getApplicationContext(), imageNames, R.layout.grid_item,
				currentDir.getAbsolutePath());

		gridView.setAdapter(imageAdapter);

		chooseDirText.setText(folder.getName());

		dirPopup.dismiss();
	}

	/**
	 * Builds the popup from dirList as it stands, with this activity as the folder callback.
	 * onFolderSelected dismisses dirPopup, so this method must have run before any folder is
	 * chosen.
	 */
	final void initPopup() {
		dirPopup = new ListDirPopupWindow(LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7),
				dirList, LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null));

		dirPopup.setOnDismissListener(new SelectPicDismissListener(this));

		// 设置选择文件夹的回调
		dirPopup.setOnFolderSelectedListener(this);
	}

	final void loadImages() {
		// currentDir stays null until something assigns it, for instance onFolderSelected. In that
		// case only the toast appears and the grid is left as it was.
		if (currentDir == null) {
			Toast.makeText(getApplicationContext(), "额，一张图片没扫描到- -#", Toast.LENGTH_SHORT).show();
			return;
		}
		// get Image names;
		imageNames = Arrays.asList(currentDir.list(new SelectPicImageFilter(this)));

		imageAdapter = new PictureSelectAdapter(getApplicationContext(), imageNames, R.layout.grid_item,
				currentDir.getAbsolutePath());

		gridView.setAdapter(imageAdapter);
	}
}
