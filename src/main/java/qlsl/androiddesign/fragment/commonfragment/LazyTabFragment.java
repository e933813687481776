/*
 * Abstract lazy-loading tab fragment: when the lazy view is created, it gets the subclass's
 * FunctionView and inflates the subclass's layout into it as the content view.
 */
package qlsl.androiddesign.fragment.commonfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import qlsl.androiddesign.fragment.basefragment.LazyFragment2;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 实现懒加载的抽象类，封装了抽象接口
 */
public abstract class LazyTabFragment extends LazyFragment2 {
    protected FunctionView functionView;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        functionView = getFunctionView();
        // A layout id of 0 skips inflation and setContentView, leaving functionView without
        // content from here.
        int layoutID = getLayoutId();
        if (layoutID!= 0){
            LayoutInflater inflater = getActivity().getLayoutInflater();
            functionView.setContentView(onCreateView(inflater),(ViewGroup) inflater.inflate(layoutID, null));
        }
    }

    public abstract int getLayoutId();

    public void onTabResume() {
    }
    public void onTabPause() {
    }


}
