/*
 * Implements every SwipeListView callback as a no-op, so a subclass overrides only the events it
 * needs; onChangeSwipeMode is the one callback that returns a value. The class shares its simple
 * name with the interface it implements, which is why that interface is written fully qualified.
 */
package qlsl.androiddesign.listener;

/**
 * SwipeListView回调的空实现,按需覆盖
 */
public class SwipeListViewListener implements qlsl.androiddesign.view.listview.swipe.SwipeListViewListener {

	/** onChangeSwipeMode返回此值表示沿用默认模式 */
	public static final int SWIPE_MODE_DEFAULT = -1;

	@Override
	public void onOpened(int position, boolean toRight) {
	}

	@Override
	public void onClosed(int position, boolean fromRight) {
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public void onMove(int position, float x) {
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
	}

	@Override
	public void onStartClose(int position, boolean right) {
	}

	@Override
	public void onClickFrontView(int position) {
	}

	@Override
	public void onClickBackView(int position) {
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
	}

	@Override
	public int onChangeSwipeMode(int position) {
		return SWIPE_MODE_DEFAULT;
	}

	@Override
	public void onChoiceChanged(int position, boolean selected) {
	}

	@Override
	public void onChoiceStarted() {
	}

	@Override
	public void onChoiceEnded() {
	}

	@Override
	public void onFirstListItem() {
	}

	@Override
	public void onLastListItem() {
	}
}
