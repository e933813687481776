/*
 * Callback contract for a swipeable list: it reports per-position open, close, move and click
 * events, dismissals, choice-mode start, end and changes, and reaching the first or last item.
 * onChangeSwipeMode is the only method that returns a value, an int for the given position.
 */
package qlsl.androiddesign.view.listview.swipe;

public interface SwipeListViewListener {

    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);

    int onChangeSwipeMode(int position);

    void onChoiceChanged(int position, boolean selected);

    void onChoiceStarted();

    void onChoiceEnded();

    void onFirstListItem();

    void onLastListItem();
}
