/*
 * Keeps a row of tab TextViews and a cursor ImageView in step: the constructor registers itself as
 * the click listener of every tab, and each click activates that tab and slides the cursor from
 * the previous tab's position to the clicked one.
 */
package qlsl.androiddesign.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class GuidePageClickListener implements View.OnClickListener
{
    private ImageView iv_cursor;
    private TextView[] tv_guides;
    private int currIndex;
    /**
     * Pixel distance between cursor positions of neighbouring tabs; currIndex starts at 0, so the
     * cursor is taken to begin under the first tab.
     */
    private float tabStep;

    public GuidePageClickListener(TextView[] textViewArrays, ImageView imageView, float offSet, int imgWidth)
    {
        tv_guides = textViewArrays;
        iv_cursor = imageView;
        // Image width plus the margin on both sides, e.g. offSet 20 and imgWidth 60 give 100,
        // placing tab 2 at x 200.
        tabStep = 2 * offSet + imgWidth;

        initListener();
    }

    private void initListener()
    {
        for (int i = 0, length = tv_guides.length; i < length; i++)
        {
            tv_guides[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // If v is none of the tabs, index stays 0 and the cursor slides back to the first tab.
        int index = 0;
        for (int i = 0, length = tv_guides.length; i < length; i++)
        {
            TextView tv = tv_guides[i];
            tv.setActivated(false);

            if (tv == v)
            {
                index = i;
                tv.setActivated(true);
                v.setTag(index);
            }
        }

        // Starts at the previous tab's offset, so going from tab 0 to tab 2 with step 100 animates
        // x from 0 to 200.
        Animation animation1 = new TranslateAnimation(currIndex * tabStep, index * tabStep, 0, 0);
        animation1.setFillAfter(true);//True:图片停在动画结束位置
        animation1.setDuration(200);//动画持续时间：200毫秒
        iv_cursor.startAnimation(animation1);//是用ImageView来显示动画的
        currIndex = index;//记录当前 位置
    }
}
