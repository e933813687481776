/*
 * Builds AlertDialogs whose buttons report to the given FunctionView, which serves as the
 * DialogInterface.OnClickListener. The input dialog's field carries the id et_content and the
 * caller's tag. The identity picker instead writes the choice straight into a list row and
 * refreshes the adapter.
 */
package qlsl.androiddesign.util.commonutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.prinefen.wj.R;

import java.util.HashMap;

import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 对话框工具类:按钮回调交给FunctionView的onClick(DialogInterface, int)
 */
public class DialogUtil {

	/** 身份选项 */
	public static final String[] SEX_ITEMS = { "个人", "车商" };

	/**
	 * 输入对话框:EditText的id为et_content,tag为传入的tag
	 */
	public static void showEditTextDialog(FunctionView<?> fv, String title, String label, String hint, String text, String tag) {
		Activity activity = fv.activity;
		EditText et_content = new EditText(activity);
		et_content.setId(R.id.et_content);
		et_content.setHint(hint);
		et_content.setTag(tag);
		et_content.setSingleLine(true);
		if (text != null) {
			et_content.setText(text);
			// Puts the cursor after the prefilled text.
			et_content.setSelection(text.length());
		}
		FrameLayout layout = new FrameLayout(activity);
		// 16 dp side padding and 8 dp top padding inset the field, with no bottom padding.
		int padding = DensityUtils.dp2px(activity, 16);
		layout.setPadding(padding, padding / 2, padding, 0);
		layout.addView(et_content);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton("确定", fv).setNegativeButton("取消", null);
		// With no title the label becomes the title; otherwise the label is shown as the message
		// under the title.
		if (title == null) {
			builder.setTitle(label);
		} else {
			builder.setTitle(title).setMessage(label);
		}
		builder.show();
	}

	/**
	 * 确认对话框,title为null时不显示标题
	 */
	public static void showDialog(FunctionView<?> fv, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fv.activity).setMessage(message)
				.setPositiveButton("确定", fv).setNegativeButton("取消", fv);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/**
	 * 拨号确认对话框
	 */
	public static void showCallDialog(FunctionView<?> fv, String title, String phone, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fv.activity).setMessage(phone)
				.setPositiveButton("呼叫", fv).setNegativeButton("取消", null).setCancelable(cancelable);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/**
	 * 身份单选:选中后写入row的value并刷新列表
	 */
	public static void showSexDialog(final HashMap<String, Object> row, final BaseAdapter adapter, FunctionView<?> fv) {
		int checked = -1;
		for (int i = 0; i < SEX_ITEMS.length; i++) {
			// Finds the row's current value in SEX_ITEMS. A value not in the list leaves -1, so
			// nothing is preselected.
			if (SEX_ITEMS[i].equals(row.get("value"))) {
				checked = i;
			}
		}
		new AlertDialog.Builder(fv.activity).setTitle("身份")
				.setSingleChoiceItems(SEX_ITEMS, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						row.put("value", SEX_ITEMS[which]);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
	}
}
