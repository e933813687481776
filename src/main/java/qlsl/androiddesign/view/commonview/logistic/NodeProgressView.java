/*
 * A vertical timeline of logistics records. setNodeProgressAdapter rebuilds one child row per
 * record, holding its content and time text, and highlights the first row. dispatchDraw paints a
 * grey line joining the rows and one dot per row at a fixed x, then lets the children draw over
 * it.
 */
package qlsl.androiddesign.view.commonview.logistic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import qlsl.androiddesign.entity.commonentity.LogisticsData;

/**
 * 物流进度的竖向时间轴：每条记录一个节点，显示内容和时间，第一条（最新）高亮
 */
public class NodeProgressView extends LinearLayout {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Cached screen density; every dp size here is multiplied by it.
	 */
	private float density;

	public NodeProgressView(Context context) {
		this(context, null);
	}

	public NodeProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
	}

	public void setNodeProgressAdapter(NodeProgressAdapter adapter) {
		removeAllViews();
		List<LogisticsData> list = adapter == null ? null : adapter.getData();
		// Rows come from list.get up to adapter.getCount(), so the count must not exceed the
		// list's size.
		for (int i = 0; list != null && i < adapter.getCount(); i++) {
			addNode(list.get(i), i == 0);
		}
		requestLayout();
		invalidate();
	}

	private void addNode(LogisticsData data, boolean first) {
		LinearLayout node = new LinearLayout(getContext());
		node.setOrientation(VERTICAL);
		// The 40 dp left padding keeps the text clear of the axis drawn at 20 dp.
		node.setPadding((int) (40 * density), (int) (8 * density), (int) (10 * density), (int) (8 * density));
		// Only the first row, index 0, is drawn in the highlight colour.
		int color = first ? Color.parseColor("#FF8C1A") : Color.parseColor("#888888");
		TextView tv_context = new TextView(getContext());
		tv_context.setText(data.getContext());
		tv_context.setTextColor(color);
		tv_context.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		node.addView(tv_context);
		TextView tv_time = new TextView(getContext());
		tv_time.setText(data.getTime());
		tv_time.setTextColor(color);
		tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		node.addView(tv_time);
		addView(node, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int count = getChildCount();
		// At density 2, the axis is at x = 40 px and each dot centre is 32 px below its row's top.
		// The first dot has a 12 px radius and the rest have 8 px.
		float x = 20 * density;
		if (count > 0) {
			View first = getChildAt(0);
			View last = getChildAt(count - 1);
			paint.setColor(Color.parseColor("#DDDDDD"));
			paint.setStrokeWidth(density);
			// Runs from the first dot to the last dot; with a single row the line has zero length.
			canvas.drawLine(x, first.getTop() + 16 * density, x, last.getTop() + 16 * density, paint);
		}
		for (int i = 0; i < count; i++) {
			paint.setColor(i == 0 ? Color.parseColor("#FF8C1A") : Color.parseColor("#CCCCCC"));
			canvas.drawCircle(x, getChildAt(i).getTop() + 16 * density, (i == 0 ? 6 : 4) * density, paint);
		}
		// Called last so the row text draws above the axis and dots.
		super.dispatchDraw(canvas);
	}
}
