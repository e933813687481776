/*
 * Exercises the recruitment screens against the server object: the job and recruit lists with
 * their city filter and paging, and posting either kind through the post forms. It also covers the
 * detail screen with views, shares, comments and replies, and editing or deleting from the user's
 * own ads. Ads are seeded with ad(), which fills in fixed defaults (3 years, pay 6000, a set
 * mobile and remark) that later assertions expect to see. Form rows are filled by edit(), dialog()
 * and pickCity(), which tap a row by index and then wait or idle the main looper so the row shows
 * its new value before the next step. Type "2" ads appear in R.id.listView and type "1" ads in
 * android.R.id.list.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.InstanceActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.MemberRecruitActivity;
import qlsl.androiddesign.activity.subactivity.ModifyPostRecruitActivity;
import qlsl.androiddesign.activity.subactivity.PostJobActivity;
import qlsl.androiddesign.activity.subactivity.PostProvisionActivity;
import qlsl.androiddesign.activity.subactivity.PostRecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitDetailActivity;
import qlsl.androiddesign.activity.subactivity.RecruitListActivity;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.library.citypicker.CityPicker;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;

/** Recruitment: job and recruit lists, posting, detail with comments, edit and delete. */
@Config(qualifiers = "w360dp-h800dp")
public class RecruitTest extends AppTest
{
	/**
	 * Seeds 17 job ads and 2 recruit ads over two cities. The job list pages at 15 with the newest
	 * first, so the Guangzhou job, seeded last, comes first, and the first Wuhan job comes last
	 * once both pages are in.
	 */
	@Test
	public void listsEachTypeByCityPagedAndOffersPosting() throws Exception
	{
		login();
		for (int i = 1; i <= 16; i++)
			ad("2", "武汉求职" + i, "湖北省", "武汉市");
		ad("2", "广州求职", "广东省", "广州市");
		ad("1", "武汉招聘", "湖北省", "武汉市");
		ad("1", "广州招聘", "广东省", "广州市");

		RecruitActivity recruit = start(RecruitActivity.class);
		ListView jobs = (ListView) recruit.findViewById(R.id.listView);
		ListView recruits = (ListView) recruit.findViewById(android.R.id.list);
		waitFor(() -> count(jobs) == 15 && count(recruits) == 2);
		assertEquals("广州求职", titles(jobs).get(0));
		// The third text line of a row is the city and kind tag in brackets.
		assertEquals("[广州市>求职]", texts(jobs.getChildAt(0)).split("\n")[2]);
		assertEquals(List.of("广州招聘", "武汉招聘"), titles(recruits));

		// pulling up the job page loads its second page
		((PullToRefreshBase<?>) recruit.findViewById(R.id.refreshScrollView)).setRefreshing(true);
		// One pull adds the remaining 2 jobs, 15 + 2 = 17, and all of them are laid out.
		waitFor(() -> count(jobs) == 17);
		assertEquals(17, laidOut(jobs));
		assertEquals("武汉求职1", titles(jobs).get(16));

		// choosing 湖北省 武汉市 filters both pages
		click(recruit, R.id.tv_city_address);
		// Filtering to Wuhan leaves 16 jobs, shown as 15 and then 16 after another pull, plus 1
		// recruit ad; the header names the chosen city.
		chooseCity("湖北省", "武汉市");
		waitFor(() -> count(recruits) == 1 && count(jobs) == 15 && !titles(jobs).contains("广州求职"));
		assertTrue(screen(recruit).contains("当前地区"));
		assertTrue(screen(recruit).contains("武汉市"));
		assertEquals(List.of("武汉招聘"), titles(recruits));
		((PullToRefreshBase<?>) recruit.findViewById(R.id.refreshScrollView)).setRefreshing(true);
		waitFor(() -> count(jobs) == 16);

		// 发布 offers posting either kind
		click(recruit, R.id.btn_right);
		// In the kind picker, row 0 opens the job form and row 1 opens the recruit form.
		RecruitListActivity kinds = (RecruitListActivity) next();
		ListView kindList = (ListView) kinds.findViewById(android.R.id.list);
		assertTrue(screen(kinds).contains("求职"));
		assertTrue(screen(kinds).contains("招聘"));
		kindList.getChildAt(0).performClick();
		assertTrue(next() instanceof PostJobActivity);
		kindList.getChildAt(1).performClick();
		assertTrue(next() instanceof PostRecruitActivity);
	}

	@Test
	public void postsBothKindsThatShowInTheirListsAndInMyAds() throws Exception
	{
		login();
		// Another user's job gives the list one row to wait for, and My ads must later leave it
		// out.
		ad(otherUser(), "2", "别人的求职", "湖北省", "武汉市");
		RecruitActivity recruit = start(RecruitActivity.class);
		ListView jobs = (ListView) recruit.findViewById(R.id.listView);
		ListView recruits = (ListView) recruit.findViewById(android.R.id.list);
		waitFor(() -> count(jobs) == 1);

		// 求职: title and experience through EditActivity, area through the city picker, years and pay in dialogs
		PostJobActivity job = (PostJobActivity) openPostForm(recruit, 0);
		assertTrue(screen(job).contains("发布求职"));
		edit(job, 0, "找挖机司机工作");
		pickCity(job, 1, "湖北省", "武汉市");
		dialog(job, 2, "5");
		dialog(job, 3, "8000");
		edit(job, 4, "卡特320开了五年");
		waitFor(() -> screen(job).contains("5年") && screen(job).contains("8000元/月") && screen(job).contains("湖北省武汉市"));
		click(job, R.id.send);
		// The new ad is the second ads row. The untouched remark row is stored with its
		// placeholder, and the mobile and fuserid come from the logged-in user.
		waitFor(() -> server.rows("ads").size() == 2);
		Map<String, Object> stored = server.rows("ads").get(1);
		assertEquals("找挖机司机工作", stored.get("title"));
		assertEquals("2", stored.get("type"));
		assertEquals("湖北省", stored.get("province"));
		assertEquals("武汉市", stored.get("city"));
		assertEquals("5", stored.get("drivertime"));
		assertEquals("8000", stored.get("pay"));
		assertEquals("卡特320开了五年", stored.get("workhistory"));
		assertEquals("暂无备注", stored.get("remark"));
		assertEquals("13000000000", stored.get("mobile"));
		assertEquals("1", stored.get("fuserid"));
		// After the send, the form shows the under-review toast and closes.
		waitFor(() -> "正在审核中".equals(ShadowToast.getTextOfLatestToast()) && job.isFinishing());

		// 招聘: a send with rows left empty and a phone that is no phone are refused by the form
		PostRecruitActivity post = (PostRecruitActivity) openPostForm(recruit, 1);
		assertTrue(screen(post).contains("发布招聘"));
		click(post, R.id.send);
		// Sending with empty rows is refused with the please-enter toast, and 12345 typed into the
		// phone dialog is refused as an invalid phone.
		assertEquals("请输入", ShadowToast.getTextOfLatestToast());
		dialog(post, 6, "12345");
		assertEquals("请输入有效电话", ShadowToast.getTextOfLatestToast());
		edit(post, 0, "招聘挖机师傅");
		pickCity(post, 1, "湖北省", "武汉市");
		dialog(post, 2, "3");
		dialog(post, 3, "9000");
		edit(post, 4, "三年以上");
		dialog(post, 6, "13900000000");
		// Idling first shows that filling the form sends nothing: there are still two ads until
		// send is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, server.rows("ads").size());
		click(post, R.id.send);
		waitFor(() -> server.rows("ads").size() == 3);
		// The recruit ad is stored as type "1", with the phone typed in row 6 instead of the
		// default.
		assertEquals("1", server.rows("ads").get(2).get("type"));
		assertEquals("13900000000", server.rows("ads").get(2).get("mobile"));
		waitFor(() -> post.isFinishing());

		// pulling the lists down shows both ads
		((PullToRefreshBase<?>) recruit.findViewById(R.id.refreshScrollView)).setRefreshing(false);
		((PullToRefreshBase<?>) recruit.findViewById(R.id.refreshListView)).setRefreshing(false);
		// Newest first, so the user's own job, the second ad stored, appears above the other
		// user's job.
		waitFor(() -> count(jobs) == 2 && count(recruits) == 1);
		assertEquals("找挖机司机工作", titles(jobs).get(0));
		assertEquals(List.of("招聘挖机师傅"), titles(recruits));

		// My ads lists only my own, each on its page
		MemberRecruitActivity mine = start(MemberRecruitActivity.class);
		ListView myJobs = (ListView) mine.findViewById(R.id.listView);
		ListView myRecruits = (ListView) mine.findViewById(android.R.id.list);
		// Only the logged-in user's ads are listed here, one of each kind, and the other user's
		// job is left out.
		waitFor(() -> count(myJobs) == 1 && count(myRecruits) == 1);
		assertEquals("找挖机司机工作", titles(myJobs).get(0));
		assertEquals("招聘挖机师傅", titles(myRecruits).get(0));
		assertTrue(texts(myJobs.getChildAt(0)).contains("[武汉市>求职]"));

		// the posting terms screen
		assertTrue(screen(start(PostProvisionActivity.class)).contains("挖币说明"));
	}

	/**
	 * The seeded ad belongs to the other user and already has one comment from that user when the
	 * detail opens.
	 */
	@Test
	public void detailCountsAViewSharesAndTakesCommentsAndReplies() throws Exception
	{
		login();
		String other = otherUser();
		ad(other, "2", "找挖机司机工作", "湖北省", "武汉市");
		call("createcomment", "userid", other, "advertisesid", "1", "content", "有经验的可以联系我");
		RecruitActivity recruit = start(RecruitActivity.class);
		ListView jobs = (ListView) recruit.findViewById(R.id.listView);
		waitFor(() -> count(jobs) == 1);
		jobs.getChildAt(0).performClick();
		RecruitDetailActivity detail = (RecruitDetailActivity) next();

		ListView comments = (ListView) detail.findViewById(R.id.listViewSecondParent).findViewById(R.id.listView);
		// Opening the detail counts one view on the server. The comments list is the listView
		// nested inside listViewSecondParent, not the detail's outer listView.
		waitFor(() -> screen(detail).contains("浏览1") && count(comments) == 1);
		// The outer list's text is built through rows(), so rows off screen are included. The
		// checked fields come from ad()'s defaults, for example 3 and 6000 shown as 3年 and
		// 6000元/月.
		String shown = screen(detail) + rows((ListView) detail.findViewById(R.id.listView));
		for (String text : new String[] { "详情", "挖友0000", "[武汉市>求职]", "找挖机司机工作", "评论1", "求职地区", "湖北省 武汉市", "3年", "6000元/月",
				"挖机三年", "13000000000", "暂无备注" })
			assertTrue(text + " in\n" + shown, shown.contains(text));
		assertEquals(1, server.rows("ads").get(0).get("views"));
		assertEquals("有经验的可以联系我", comment(comments, 0).getContent());

		click(detail, R.id.btn_right);
		// Sharing stores one shares row: fid 1 is this ad, the type is "2", and fuserid 1 is the
		// logged-in user.
		waitFor(() -> server.rows("shares").size() == 1);
		assertEquals("1", server.rows("shares").get(0).get("fid"));
		assertEquals("2", server.rows("shares").get(0).get("type"));
		assertEquals("1", server.rows("shares").get(0).get("fuserid"));

		// a comment, then a reply to the other user's comment
		type(detail, R.id.reply_content, "我开过五年卡特");
		click(detail, R.id.reply_send);
		// A plain comment is added last, which brings the count to 2; the outer list then lays out
		// 6 rows.
		waitFor(() -> count(comments) == 2);
		assertEquals(2, laidOut(comments));
		assertEquals(6, laidOut(detail.findViewById(R.id.listView)));
		assertEquals("我开过五年卡特", comment(comments, 1).getContent());
		assertEquals("挖机汇", comment(comments, 1).getUsername());
		// Tapping the other user's comment turns the input into a reply to that user, and the hint
		// names them.
		comments.getChildAt(0).performClick();
		assertEquals("回复挖友0000:", ((EditText) detail.findViewById(R.id.reply_content)).getHint().toString());
		type(detail, R.id.reply_content, "什么时候方便面试");
		click(detail, R.id.reply_send);
		waitFor(() -> count(comments) == 3);
		// The reply is stored with replyto set, and its row shows the name after an @.
		assertEquals("挖友0000", comment(comments, 2).getReplyto());
		assertTrue(rows(comments).contains("回复@挖友0000:什么时候方便面试"));
		waitFor(() -> screen(detail).contains("评论3"));
		assertTrue(screen(detail).contains("浏览1\n"));
		List<Map<String, Object>> stored = server.rows("adcomments");
		assertEquals(3, stored.size());
		// In the stored comments, index 1 (the plain comment) has an empty parentid, and index 2
		// (the reply) points at the id of the first comment.
		assertEquals("", stored.get(1).get("parentid"));
		assertEquals(stored.get(0).get("id"), stored.get(2).get("parentid"));
		// one visit, one view, however many comments
		assertEquals(1, server.rows("ads").get(0).get("views"));
	}

	@Test
	public void editsAndDeletesFromMyAds() throws Exception
	{
		login();
		// The user posts one ad of each kind, and another user posts a recruit ad that must
		// survive the delete.
		ad("2", "找挖机司机工作", "湖北省", "武汉市");
		ad("1", "招聘挖机师傅", "湖北省", "武汉市");
		ad(otherUser(), "1", "别人的招聘", "湖北省", "武汉市");
		MemberRecruitActivity mine = start(MemberRecruitActivity.class);
		ListView myJobs = (ListView) mine.findViewById(R.id.listView);
		ListView myRecruits = (ListView) mine.findViewById(android.R.id.list);
		waitFor(() -> count(myJobs) == 1 && count(myRecruits) == 1);

		// 编辑: the form comes filled with the ad; change its title and pay
		myJobs.getChildAt(0).findViewById(R.id.tv_edit).performClick();
		// tv_edit starts the modify screen for a result, and the test builds that screen itself
		// from the started intent.
		Intent opened = shadowOf(mine).getNextStartedActivityForResult().intent;
		ModifyPostRecruitActivity modify = Robolectric.buildActivity(ModifyPostRecruitActivity.class, opened).setup().get();
		String form = screen(modify);
		for (String text : new String[] { "求职修改", "找挖机司机工作", "湖北省武汉市", "3年", "6000元/月", "挖机三年", "暂无备注", "13000000000", "确认修改" })
			assertTrue(text + " in\n" + form, form.contains(text));
		// Only the title and the pay in row 3 change; the stored years, city and type stay as
		// seeded.
		edit(modify, 0, "找挖机司机工作（可出差）");
		dialog(modify, 3, "9000");
		click(modify, R.id.send);
		waitFor(() -> modify.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> changed = server.rows("ads").get(0);
		assertEquals("找挖机司机工作（可出差）", changed.get("title"));
		assertEquals("9000", changed.get("pay"));
		assertEquals("3", changed.get("drivertime"));
		assertEquals("武汉市", changed.get("city"));
		assertEquals("2", changed.get("type"));
		// Handing the modify screen's result back makes My ads reload and show the new title.
		shadowOf(mine).receiveResult(opened, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		waitFor(() -> "找挖机司机工作（可出差）".equals(titles(myJobs).get(0)));

		// 删除 on the 招聘 page
		click(mine, R.id.tv_guide2);
		myRecruits.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		waitFor(() -> count(myRecruits) == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Only the user's recruit ad is removed, which leaves 2 rows with the other user's ad at
		// index 1.
		assertEquals(2, server.rows("ads").size());
		assertEquals("别人的招聘", server.rows("ads").get(1).get("title"));

		// the lists everyone sees show the change too
		RecruitActivity recruit = start(RecruitActivity.class);
		ListView jobs = (ListView) recruit.findViewById(R.id.listView);
		ListView recruits = (ListView) recruit.findViewById(android.R.id.list);
		waitFor(() -> count(jobs) == 1 && count(recruits) == 1);
		assertEquals(List.of("找挖机司机工作（可出差）"), titles(jobs));
		assertEquals(List.of("别人的招聘"), titles(recruits));
	}

	// ---- helpers

	private Activity openPostForm(RecruitActivity recruit, int row)
	{
		// Goes through the kind picker, where row 0 gives the job form and row 1 the recruit form,
		// and returns the opened form uncast.
		click(recruit, R.id.btn_right);
		RecruitListActivity kinds = (RecruitListActivity) next();
		((ListView) kinds.findViewById(android.R.id.list)).getChildAt(row).performClick();
		return next();
	}

	private static View row(Activity form, int index)
	{
		// Form rows are children of the form's listView, and the tap goes to each row's list_item
		// view, so the index must be a row that is laid out.
		return ((ListView) form.findViewById(R.id.listView)).getChildAt(index).findViewById(R.id.list_item);
	}

	/** Taps a row that opens EditActivity, types there, confirms and hands the result back. */
	private void edit(Activity form, int index, String text)
	{
		// Reads the form's for-result queue, so the row must start EditActivity for a result. The
		// final wait ensures the row shows the typed text before the caller goes on.
		row(form, index).performClick();
		Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		type(edit, R.id.et_content, text);
		click(edit, R.id.btn_right);
		assertTrue(edit.isFinishing());
		shadowOf(form).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		waitFor(() -> texts(row(form, index)).contains(text));
	}

	private void dialog(Activity form, int index, String text)
	{
		// Takes the latest AlertDialog, so the tapped row must have opened one. Idling the looper
		// lets the form handle the confirm, including a refusal toast, before the caller asserts.
		row(form, index).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pickCity(Activity form, int index, String province, String city)
	{
		// The row at this index must open the city picker popup.
		row(form, index).performClick();
		chooseCity(province, city);
	}

	/** Picks a place in the city picker that is showing and confirms it. */
	private void chooseCity(String province, String city)
	{
		// Uses the application's latest popup, so the picker must have been opened just before;
		// the district is passed as null.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((CityPicker) popup.getContentView().findViewById(R.id.city_picker)).select(province, city, null);
		popup.getContentView().findViewById(R.id.tv_city_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers another user through the server; returns the user's id. */
	private String otherUser() throws Exception
	{
		// Registers a second mobile with the code the server issued, then returns the id of the
		// last users row, which is the new registration.
		call("requestsmscode", "mobile", "13100000000");
		call("register", "mobile", "13100000000", "code", server.smsCode("13100000000"), "password", "abc12345");
		return String.valueOf(server.rows("users").get(server.rows("users").size() - 1).get("userid"));
	}

	private void login()
	{
		// Follows the start screen to MainActivity, then drains the queue of started activities so
		// later reads of that queue see only what the test itself starts.
		start(InstanceActivity.class);
		followTo(MainActivity.class);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	/** Posts an ad as another client of the server would (user 1). */
	private String ad(String type, String title, String province, String city) throws Exception
	{
		// Posts as user "1", the logged-in user, whose own posts the tests check by fuserid "1".
		return ad("1", type, title, province, city);
	}

	private String ad(String user, String type, String title, String province, String city) throws Exception
	{
		// The defaults (drivertime 3, pay 6000, the work history, remark and mobile) are what the
		// detail and edit assertions read back.
		return call("sendadvertises", "userid", user, "type", type, "title", title, "province", province, "city", city,
				"drivertime", "3", "pay", "6000", "workhistory", "挖机三年", "remark", "暂无备注", "mobile", "13000000000");
	}

	private static RecruitJob.RowsBean comment(ListView list, int position)
	{
		// Items of the comments list are RecruitJob.RowsBean.
		return (RecruitJob.RowsBean) list.getAdapter().getItem(position);
	}

	/** The texts of every row of a list, laid out or not. */
	private static String rows(ListView list)
	{
		// Each row is built through the adapter with a null convertView, so text comes even from
		// rows that are not laid out.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count(list); i++)
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	private static int count(ListView list)
	{
		// A list with no adapter yet counts as empty, so waitFor conditions can be checked before
		// the first load.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static List<String> titles(ListView list)
	{
		List<String> l = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// With no adapter the loop does not run, and the result is an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			l.add(((RecruitJob) adapter.getItem(i)).getTitle());
		return l;
	}
}
