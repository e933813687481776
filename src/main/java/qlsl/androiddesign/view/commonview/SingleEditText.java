/*
 * An EditText with a length limit that keeps a separate TextView showing "typed/max".
 * startDrawThread sets the filter and the initial text or hint, then starts one daemon thread.
 * Every sleepSpan ms that thread posts a counter refresh to the main thread. onTextChanged also
 * refreshes the counter directly. The loop ends once drawing is cleared by onPause or by detaching
 * from the window.
 */
package qlsl.androiddesign.view.commonview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 单个输入框：限制最大字数，计数控件显示“已输入/最大字数”，由绘制线程每隔sleepSpan毫秒刷新
 */
public class SingleEditText extends EditText {

	private int sleepSpan = 100;

	/**
	 * Volatile because the background loop reads it while the main thread writes it.
	 */
	private volatile boolean drawing;

	private Handler handler = new Handler(Looper.getMainLooper());

	private TextView tv_sum;

	private int maxLength;

	public SingleEditText(Context context) {
		super(context);
	}

	public SingleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSleepSpan(int sleepSpan) {
		this.sleepSpan = sleepSpan;
	}

	/**
	 * content为空或“请输入”等占位文字时作为提示显示，输入框保持为空
	 */
	public void startDrawThread(String content, TextView tv_sum, int maxLength) {
		this.tv_sum = tv_sum;
		this.maxLength = maxLength;
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		// Null and the placeholder words become the hint, so the field stays empty and the counter
		// starts at 0.
		if (content == null || content.equals("请输入") || content.equals("请选择") || content.equals("未输入")) {
			setHint(content == null ? "请输入" : content);
		} else {
			setText(content);
			setSelection(getText().length());
		}
		drawSum();
		// Prevents a second thread while one is still looping.
		if (!drawing) {
			drawing = true;
			Thread thread = new Thread(drawRunnable);
			thread.setDaemon(true);
			thread.start();
		}
	}

	private Runnable drawRunnable = new Runnable() {
		@Override
		public void run() {
			while (drawing) {
				try {
					Thread.sleep(sleepSpan);
				} catch (InterruptedException e) {
					return;
				}
				// The counter TextView has to be updated on the main thread, so the refresh is
				// posted to a handler on the main looper.
				handler.post(sumRunnable);
			}
		}
	};

	private Runnable sumRunnable = new Runnable() {
		@Override
		public void run() {
			drawSum();
		}
	};

	private void drawSum() {
		if (tv_sum != null) {
			// For example, 7 characters with a max of 20 gives "7/20". setText is skipped when the
			// value has not changed.
			String sum = getText().length() + "/" + maxLength;
			if (!sum.contentEquals(tv_sum.getText())) {
				tv_sum.setText(sum);
			}
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// This also runs during construction, before tv_sum is set; the null check in drawSum
		// covers that case.
		drawSum();
	}

	public void onPause() {
		drawing = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		drawing = false;
	}
}
