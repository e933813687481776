/*
 * Leaves the two earlier TextWatcher callbacks empty, so subclasses implement only
 * afterTextChanged.
 */
package qlsl.androiddesign.listener;

import android.text.TextWatcher;

/**
 * 只需实现afterTextChanged的文本监听器
 */
public abstract class OnTextChangeListener implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
