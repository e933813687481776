/*
 * Recruitment or job-seeking ad, one per element of the list reply's rows array as parsed by
 * JobAsyncTask. It holds publisher, location, pay, driving years, history, contact and view count.
 * Its own rows list holds the comments as nested RowsBean objects. Every field is a String except
 * the int view count and the comment list, so pay and driving years arrive as text.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;
import java.util.List;

/**
 * 招聘求职
 */
public class RecruitJob implements Serializable {

	/**
	 * Fixed id keeps serialized ads readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 3741603982383516983L;

	/**
	 * 信息ID
	 */
	private String advertisesid;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 发布人
	 */
	private String username;
	/**
	 * 头像
	 */
	private String headphoto;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 省
	 */
	private String province;
	/**
	 * 市
	 */
	private String city;
	/**
	 * 驾龄
	 */
	private String drivertime;
	/**
	 * 薪资
	 */
	private String pay;
	/**
	 * 工作经历
	 */
	private String workhistory;
	/**
	 * 联系电话
	 */
	private String mobile;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 浏览量
	 */
	private int views;
	/**
	 * 评论列表
	 */
	private List<RowsBean> rows;
	/**
	 * 招聘 / 求职，由客户端设置
	 */
	private String flage;

	public String getAdvertisesid() {
		return advertisesid;
	}

	public void setAdvertisesid(String advertisesid) {
		this.advertisesid = advertisesid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDrivertime() {
		return drivertime;
	}

	public void setDrivertime(String drivertime) {
		this.drivertime = drivertime;
	}

	/**
	 * Pay stays text, so any range or unit the server sends is kept as received.
	 */
	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getWorkhistory() {
		return workhistory;
	}

	public void setWorkhistory(String workhistory) {
		this.workhistory = workhistory;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * A primitive int, so a missing count reads as 0.
	 */
	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	/**
	 * Null when the reply has no comment list. The stored list itself is returned, so changes to
	 * it show in this object.
	 */
	public List<RowsBean> getRows() {
		return rows;
	}

	/**
	 * Keeps the given list reference as is, with no copy.
	 */
	public void setRows(List<RowsBean> rows) {
		this.rows = rows;
	}

	/**
	 * Not filled by parsing the list reply unless the JSON has this key; the field comment says
	 * the client sets it.
	 */
	public String getFlage() {
		return flage;
	}

	public void setFlage(String flage) {
		this.flage = flage;
	}

	/**
	 * 评论
	 */
	public static class RowsBean implements Serializable {

		/**
		 * The nested class must be Serializable because a serialized RecruitJob also writes its
		 * rows list; without that, serializing a job with comments would fail.
		 */
		private static final long serialVersionUID = 8842514861359412280L;

		/**
		 * 评论ID
		 */
		private String id;
		/**
		 * 评论人
		 */
		private String username;
		/**
		 * 头像
		 */
		private String headphoto;
		/**
		 * 时间
		 */
		private String time;
		/**
		 * 内容
		 */
		private String content;
		/**
		 * 回复对象
		 */
		private String replyto;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getHeadphoto() {
			return headphoto;
		}

		public void setHeadphoto(String headphoto) {
			this.headphoto = headphoto;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		/**
		 * The comment text key here is content, while PostingComment names the same kind of text
		 * comment.
		 */
		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * Name of the person this comment answers, when the comment is a reply.
		 */
		public String getReplyto() {
			return replyto;
		}

		public void setReplyto(String replyto) {
			this.replyto = replyto;
		}
	}
}
