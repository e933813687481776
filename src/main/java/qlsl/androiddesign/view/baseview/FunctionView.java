/*
 * Base for a screen's view logic, bound to one BaseActivity. setContentView wraps the screen
 * layout in the common_root frame, adds a shared title bar unless the layout has its own
 * title_view, and looks up the title, right button and progress views. It then runs the init hooks
 * in a fixed order. The rest are helpers that forward to the activity: starting screens, toasts,
 * cropping, saving bitmaps, the soft keyboard and a refresh flag passed back through setResult.
 */
package qlsl.androiddesign.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinefen.wj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoBrowseActivity;

/**
 * 界面功能基类：标题栏、进度条、内容视图，setContentView 后依次调用 initView、initData、initListener
 */
public abstract class FunctionView<T extends BaseActivity> implements View.OnClickListener, DialogInterface.OnClickListener
{
	/**
	 * Request code that cropPhoto(srcPath, destPath) uses, so the cropped result can be recognized
	 * in onActivityResult.
	 */
	public static final int REQUEST_CODE_CROP = 1008;

	/**
	 * Extra name shared by setRefresh, which writes it, and hasRefresh, which reads it.
	 */
	private static final String KEY_REFRESH = "refresh";

	public T activity;

	/**
	 * Root of the frame; until it is set, findViewById searches the activity instead.
	 */
	public ViewGroup view;

	private ViewGroup contentView;

	private TextView tv_title;

	private View btn_right;

	private View progressBar;

	private TextView tv_progressbar;

	public FunctionView(T activity)
	{
		this.activity = activity;
	}

	public void setContentView(int layoutResID)
	{
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.common_root, null);
		// Inflating against the content slot gives the layout that slot's layout params, while
		// attachToRoot false leaves adding it to initFrame.
		View layout = inflater.inflate(layoutResID, (ViewGroup) rootView.findViewById(R.id.viewgroup_common_content), false);
		ViewGroup content;
		// A layout whose root is a single view is wrapped in a FrameLayout so that content is
		// always a ViewGroup.
		if (layout instanceof ViewGroup)
		{
			content = (ViewGroup) layout;
		}
		else
		{
			content = new FrameLayout(activity);
			content.addView(layout);
		}
		initFrame(rootView, content);
		View btn_back = findViewById(R.id.btn_back);
		if (btn_back != null)
		{
			btn_back.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					activity.finish();
				}
			});
		}
		// The frame becomes the activity's content only on this path; the other setContentView
		// leaves attaching rootView to the caller.
		activity.setContentView(rootView);
		callHooks();
	}

	/**
	 * Used with a root built elsewhere: the back button is hidden instead of wired to finish, and
	 * the activity's content view is not set here.
	 */
	public void setContentView(ViewGroup rootView, ViewGroup contentView)
	{
		initFrame(rootView, contentView);
		View btn_back = findViewById(R.id.btn_back);
		if (btn_back != null)
		{
			btn_back.setVisibility(View.GONE);
		}
		callHooks();
	}

	/**
	 * 把内容放进框架；内容自带标题栏（title_view）时不再加框架的标题栏
	 */
	private void initFrame(ViewGroup rootView, ViewGroup content)
	{
		this.view = rootView;
		this.contentView = content;
		// Content already inside a parent, such as a prebuilt layout, is not added a second time.
		if (content.getParent() == null)
		{
			((ViewGroup) rootView.findViewById(R.id.viewgroup_common_content)).addView(content);
		}
		if (content.findViewById(R.id.title_view) == null)
		{
			ViewGroup titleGroup = (ViewGroup) rootView.findViewById(R.id.viewgroup_common_title);
			activity.getLayoutInflater().inflate(R.layout.common_title, titleGroup, true);
		}
		// Looked up from the root after the title bar decision, so these find either the content's
		// own title views or the common ones.
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		btn_right = rootView.findViewById(R.id.btn_right);
		if (btn_right != null)
		{
			// The right button starts hidden; showRightButton reveals it.
			btn_right.setVisibility(View.GONE);
		}
		progressBar = rootView.findViewById(R.id.viewgroup_progressbar);
		tv_progressbar = (TextView) rootView.findViewById(R.id.tv_progressbar);
	}

	private void callHooks()
	{
		// When the activity is a SeparateFunctionBaseActivity, its hooks are interleaved with this
		// view's. The order is view initView, activity initView, activity initData, view initData,
		// activity initListener, view initListener.
		Object host = activity;
		SeparateFunctionBaseActivity separate = host instanceof SeparateFunctionBaseActivity ? (SeparateFunctionBaseActivity) host : null;
		initView(contentView);
		if (separate != null)
		{
			separate.initView();
			separate.initData();
		}
		initData();
		if (separate != null)
		{
			separate.initListener();
		}
		initListener();
	}

	public ViewGroup getContentView()
	{
		return contentView;
	}

	public View findViewById(int id)
	{
		// Before setContentView sets view, this falls back to the activity's own view hierarchy.
		return view != null ? view.findViewById(id) : activity.findViewById(id);
	}

	protected abstract void initView(View view);

	protected abstract void initData();

	protected abstract void initListener();

	public abstract <T> void showData(T... t);

	public abstract <T> void showNoData(T... t);

	@Override
	public abstract void onClick(View v);

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onDestroy()
	{
	}

	public void setTitle(String title)
	{
		if (tv_title != null)
		{
			tv_title.setText(title);
		}
	}

	public TextView getTitle()
	{
		return tv_title;
	}

	public void hideTitleBar()
	{
		View titleView = findViewById(R.id.title_view);
		if (titleView != null)
		{
			titleView.setVisibility(View.GONE);
		}
	}

	public void showTitleBar()
	{
		View titleView = findViewById(R.id.title_view);
		if (titleView != null)
		{
			titleView.setVisibility(View.VISIBLE);
		}
	}

	public void setRightButtonResource(int drawableRes)
	{
		if (btn_right instanceof ImageView)
		{
			((ImageView) btn_right).setImageResource(drawableRes);
		}
		else if (btn_right != null)
		{
			// A TextView button also gets the string resource whose entry name matches the
			// drawable's, when one exists: a drawable named btn_x pairs with string btn_x. textRes
			// is 0 when there is none.
			int textRes = btn_right instanceof TextView ? activity.getResources().getIdentifier(activity.getResources().getResourceEntryName(drawableRes), "string", activity.getPackageName()) : 0;
			if (textRes != 0)
			{
				// the picture's word: the string of the picture's name
				((TextView) btn_right).setText(textRes);
			}
			btn_right.setBackgroundResource(drawableRes);
		}
	}

	public void setRightButtonText(String text)
	{
		if (btn_right instanceof TextView)
		{
			// Clears the background so that text set here is not drawn over a drawable set
			// earlier.
			btn_right.setBackgroundDrawable(null);
			((TextView) btn_right).setText(text);
		}
	}

	public void showRightButton()
	{
		if (btn_right != null)
		{
			btn_right.setVisibility(View.VISIBLE);
		}
	}

	public View getRightButton()
	{
		return btn_right;
	}

	public void addBorderView(int resourceId)
	{
		View view_border = activity.getLayoutInflater().inflate(R.layout.imageview_border, null);
		view_border.setBackgroundResource(resourceId);
		addToTitleView(view_border);
	}

	public void addBorderView(String text)
	{
		TextView view_border = (TextView) activity.getLayoutInflater().inflate(R.layout.textview_border, null);
		view_border.setText(text);
		addToTitleView(view_border);
	}

	/**
	 * Needs a title_view in the current frame. The view sits left of btn_right, and
	 * alignWithParent uses the parent edge instead when btn_right is GONE.
	 */
	private void addToTitleView(View view_border)
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, R.id.btn_right);
		lp.alignWithParent = true;
		// 10 dp truncated to pixels, so density 2.0 gives 20 px.
		int margin = (int) (10 * activity.getResources().getDisplayMetrics().density);
		lp.setMargins(margin, 0, margin, 0);
		view_border.setLayoutParams(lp);
		ViewGroup titleView = (ViewGroup) findViewById(R.id.title_view);
		// Inserted just before the last child. An empty title view gives index 0 instead of -1.
		titleView.addView(view_border, Math.max(titleView.getChildCount() - 1, 0));
	}

	public void setProgressBarText(String text)
	{
		if (tv_progressbar != null)
		{
			tv_progressbar.setText(text);
		}
	}

	public void showProgressBar()
	{
		if (progressBar != null)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgressBar()
	{
		if (progressBar != null)
		{
			progressBar.setVisibility(View.GONE);
		}
	}

	public View getProgressBar()
	{
		return progressBar;
	}

	public void showToast(String text)
	{
		// String.valueOf turns a null text into "null" rather than throwing.
		Toast.makeText(activity, String.valueOf(text), Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls)
	{
		activity.startActivity(new Intent(activity, cls));
	}

	public void startActivity(Intent intent)
	{
		activity.startActivity(intent);
	}

	public void startActivity(Serializable item, Class<?> cls)
	{
		Intent intent = new Intent(activity, cls);
		// The target reads the object back from the "data" extra.
		intent.putExtra("data", item);
		activity.startActivity(intent);
	}

	public void startActivity(boolean flag, Class<?> cls)
	{
		Intent intent = new Intent(activity, cls);
		// Uses the same "data" extra name as the Serializable overload, so the target must know
		// which type to read.
		intent.putExtra("data", flag);
		activity.startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode)
	{
		activity.startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(Class<?> cls, int requestCode)
	{
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}

	/**
	 * 打开的界面是否报告了数据变化
	 */
	public boolean hasRefresh(Intent data)
	{
		// Missing data or a missing extra both count as no refresh.
		return data != null && data.getBooleanExtra(KEY_REFRESH, false);
	}

	public void setRefresh(boolean refresh)
	{
		// Always reports RESULT_OK. The opening screen checks the flag with hasRefresh in its
		// onActivityResult.
		Intent intent = new Intent();
		intent.putExtra(KEY_REFRESH, refresh);
		activity.setResult(Activity.RESULT_OK, intent);
	}

	public boolean isEmpty(String text)
	{
		return TextUtils.isEmpty(text);
	}

	public void cropPhoto(String srcPath)
	{
		activity.cropPhoto(srcPath);
	}

	/**
	 * 裁剪图片，结果写入 destPath
	 */
	public void cropPhoto(String srcPath, String destPath)
	{
		// Asks for a square 1:1 crop scaled to 600×600 and written as JPEG to destPath rather than
		// returned in the intent. The result comes back with REQUEST_CODE_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(srcPath)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(new File(destPath)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	public File saveBitmapToFile(Bitmap bitmap)
	{
		// Prefers the external cache directory and falls back to internal storage when it is
		// unavailable; the time in milliseconds in the name keeps files apart.
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		File file = new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90. On an IOException, null is returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return file;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public void showSoftInput(EditText editText)
	{
		// The view is made focusable and given focus first, since the input method attaches to the
		// focused view.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 浏览图片：extras "position"（int）、"title"（可为null）、"urls"（ArrayList<String>）
	 */
	public void startActivityToPhotoBrowseActivity(int position, String title, ArrayList<String> urls)
	{
		Intent intent = new Intent(activity, PhotoBrowseActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("title", title);
		intent.putStringArrayListExtra("urls", urls);
		activity.startActivity(intent);
	}
}
