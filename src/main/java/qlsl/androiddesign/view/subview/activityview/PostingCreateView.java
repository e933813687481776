/*
 * Runs the screen for writing a new posting: clicks pick a category, toggle the top flag, add
 * photos or a video, and publish. Picker results are kept on views and a field: the category
 * intent is the tag of tv_select, the image list is the tag of the photo layout, and the video is
 * in the file field. doClickPublishView reads these back, checks them and uploads the text fields
 * with the files through HttpProtocol. A category must be chosen before publishing, because the
 * section values sent come from the stored intent. When the upload succeeds, the listener flags a
 * refresh and closes the activity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prinefen.wj.R;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.PhotoAddActivity;
import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.PublishTypeActivity;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.FileNameUtils;
import qlsl.androiddesign.util.runfeng.FFileUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class PostingCreateView extends FunctionView<PostingCreateActivity>{

	/**
	 * Crop target path, built when request 1003 returns a photo and handed to cropPhoto with the
	 * picked image path.
	 */
	private String destPath;
	/**
	 * Video chosen through request 10. It is null until a video is picked, and at publish time it
	 * is added to the upload list after the images.
	 */
	private File file;
	public PostingCreateView(PostingCreateActivity activity) {
		super(activity);
		setContentView(R.layout.activity_posting_create);
	}
	@Override
	protected void initView(View view) {
		setTitle("发布");
	}
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public <T> void showData(T... t) {

	}

	@Override
	public <T> void showNoData(T... t) {

	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.tv_check:
			doClickCheckView(view);
			break;
		case R.id.tv_select:
			// Request 1010 returns the category intent, which onActivityResult stores as the tag
			// of tv_select.
			startActivityForResult(PublishTypeActivity.class, 1010);
			break;
		case R.id.layout_add_photo:
			doClickAddPhotoView(view);
			break;
		case R.id.layout_add_video:
			// If no app can take the chooser, the ActivityNotFoundException is caught and the
			// click does nothing.
			try {
				startActivityForResult(Intent.createChooser(ToActivityUtil.getVideoFileIntent(),
						"请选择一个要上传的文件"), 10);
			} catch (ActivityNotFoundException ex) {
			}
			break;
		case R.id.btn_publish:
			doClickPublishView();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void doClickAddPhotoView(View view) {
		// The tag holds the list from the last 1011 result, so reopening the picker passes the
		// current selection back in for editing.
		List<File> files = (List<File>) view.getTag();
		Intent intent = new Intent(activity,PhotoAddActivity.class);
		if(files!=null) intent.putExtra("files", (Serializable)files);
		startActivityForResult(intent, 1011);
	}
	
	private void doClickCheckView(View view) {
		// The activated state is the top flag that doClickPublishView reads as istop.
		view.setActivated(!view.isActivated());
	}
	
	@SuppressWarnings("unchecked")
	private void doClickPublishView() {
		// The tag is the Intent returned by PublishTypeActivity, and it stays null until a
		// category has been chosen.
		Intent intent = (Intent) findViewById(R.id.tv_select).getTag();
		String title = ((EditText)findViewById(R.id.et_title)).getText().toString();
		String content = ((EditText)findViewById(R.id.et_content)).getText().toString();
		List<File> files = (List<File>) findViewById(R.id.layout_add_photo).getTag();
		
		if(intent==null) {
			showToast("请选择分类");
		} else if(TextUtils.isEmpty(title)) {
			showToast("请输入标题");
		} else if(TextUtils.isEmpty(content)) {
			showToast("请输入内容");
		} else if((files==null||files.size()==0)&&file==null&&intent.getStringExtra("cnsecondsection").contains("ZTTK")) {
			showToast("请添加图片或视频");
		}else{
			// The video goes into a copy of the image list held in the photo tag, so the tag keeps
			// only the images.
			if(file!=null) {
				files = files==null ? new ArrayList<File>() : new ArrayList<File>(files);
				files.add(file);
			}

			String firstsection = intent.getStringExtra("firstsection");
			String cnfirstsection = intent.getStringExtra("cnfirstsection");
			String secondsection = intent.getStringExtra("secondsection");
			String cnsecondsection = intent.getStringExtra("cnsecondsection");
			// The top flag comes from the activated state toggled in doClickCheckView.
			boolean isTop = ((TextView)findViewById(R.id.tv_check)).isActivated();
			
			setProgressBarText("正在发布");
			showProgressBar();

			// The request sends the form fields, the current user's id and Constant.city, with the
			// image files plus any video, and reports to the listener below.
			new HttpProtocol().setMethod("sendpostings")
			.addParam("postingsname", title)
			.addParam("postingscontent", content)
			.addParam("firstsection", firstsection)
			.addParam("cnfirstsection", cnfirstsection)
			.addParam("secondsection", secondsection)
			.addParam("cnsecondsection", cnsecondsection)
			.addParam("fuserid", UserMethod.getUser().getUserId())
			.addParam("istop", isTop)
			.addParam("city", Constant.city)
			.removeUserParam()
			.uploadFilesUnchecked(files, null, listener);
		}
	}
	
	/**
	 * On success, setRefresh marks the result so the screen that opened this one can reload, and
	 * then this activity finishes.
	 */
	private OnUploadFileListener listener = new OnUploadFileListener(){
		@Override
		public void onSuccess(JSONObject jo) {
			setRefresh(true);
			activity.finish();
		}
	};
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// From a photo result only the first selected photo is used; its original path goes to
		// cropPhoto with a newly built destination path.
		if (requestCode == 1003) {// 选择图片
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					showToast("无法加载图片");
				}else{
					List<PhotoModel> selectPhotos = (List<PhotoModel>) bundle.getSerializable("photos");
					if (selectPhotos.size() > 0) {
						String path = selectPhotos.get(0).getOriginalPath();
						destPath = FileNameUtils.getFilePath(activity, "crop", "crop");
						cropPhoto(path, destPath);
					}
				}
			}
		}else if (requestCode == REQUEST_CODE_CROP) {//裁剪图片
			
		}else if (requestCode == 1010) {
			if(data!=null) {
				String firstsection = data.getStringExtra("firstsection");
				String secondsection = data.getStringExtra("secondsection");
				
				TextView tv_select = (TextView)findViewById(R.id.tv_select);
				// For example, firstsection "A" and secondsection "B" show as "A>B". The whole
				// result intent is kept as the tag so publishing can read all four section extras.
				tv_select.setText(firstsection+">"+secondsection);
				tv_select.setTag(data);
			}
		}else if (requestCode == 1011) {
			if(data!=null) {
				List<File> files = (List<File>) data.getSerializableExtra("files");
				View addPhotoView = findViewById(R.id.layout_add_photo);
				addPhotoView.setTag(files);
				TextView tv_photo_num = (TextView) addPhotoView.findViewById(R.id.tv_photo_num);
				// The count is shown out of nine, so a result of three files reads "(3/9)".
				tv_photo_num.setText("("+files.size()+"/9)");
			}
		}else if (requestCode == 10) {// 选择视频
			if (resultCode == Activity.RESULT_OK) {
				View layout_add_video = findViewById(R.id.layout_add_video);
				Uri uri = data.getData();
				// The content URI is resolved to a file path. If that fails, a toast is shown and
				// the URI is passed to sendURIFileToEmail, and file keeps any earlier video.
				String url = FFileUtils.getPath(activity, uri);
				if (!TextUtils.isEmpty(url)) {
					file = new File(url);
					((TextView)layout_add_video.findViewById(R.id.tv_video_num)).setText("(1/1)");
				} else {
					showToast("添加文件失败");
					Utils.getInstance().sendURIFileToEmail(activity, uri);
				}
			}
		}
	}

	
	
}
