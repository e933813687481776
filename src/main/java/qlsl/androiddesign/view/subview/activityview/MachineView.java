/*
 * Lists machine models from CarService in the PeopleCenterBaseView list and acts as a picker.
 * Tapping a row returns that model's name to the calling activity as the intent extra "name" and
 * closes this screen. The list is loaded once from initData; the query takes no page number.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.MachineActivity;
import qlsl.androiddesign.adapter.subadapter.MachineAdapter;
import qlsl.androiddesign.entity.otherentity.Machine;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

public class MachineView extends PeopleCenterBaseView<Machine, MachineActivity> {
    public MachineView(MachineActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View layout) {
        super.initView(layout);
        setTitle("机型");
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the base setup, with this view passed as the callback for the model list.
        CarService.queryMachineList(this, activity);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                doClickListItem(view);
                break;
        }
    }

    private void doClickListItem(View layout) {
        // Maps the tapped view to its row, then reads that row's Machine from the refresh view's
        // adapter.
        int position = refreshView.getRefreshableView().getPositionForView(layout);
        Machine item = (Machine) refreshView.getAdapter().getItem(position);
        // A fresh intent used only to carry the chosen name back to the caller.
        Intent intent = new Intent();
        intent.putExtra("name", item.getName());
        // With RESULT_CANCELED, the caller must read "name" from
        // the intent rather than test for RESULT_OK.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    @Override
    public BaseAdapter getAdapter() {
        // A new adapter is built over the base class's shared list each time it is requested.
        return new MachineAdapter(activity, list);
    }
}
