/*
 * Web activity whose function view is set to a MessageDetailView.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.commonactivity.WebActivity;
import qlsl.androiddesign.view.subview.commonview.MessageDetailView;

public class MessageDetailActivity extends WebActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate, so this view replaces anything the WebActivity onCreate
		// left in the inherited field.
		functionView = new MessageDetailView(this);
	}
}
