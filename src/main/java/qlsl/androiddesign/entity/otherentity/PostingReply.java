/*
 * Holds one reply record tied to a post: the post's author, time, title, content, sections and
 * photo, alongside the replying user's name, photo, time and comment text. Every field, counts and
 * flags included, is a String with a plain getter and setter, so nothing is parsed, trimmed or
 * defaulted here; numeric use of views, comment or istop needs parsing by the caller.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 我的帖子回复
 */
public class PostingReply implements Serializable{

	/**
	 * Fixed serialization id; a stream written under a different id fails to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7856153290523721083L;
	/**
	 * 楼主昵称
	 */
	private String postingsusername;
	/**
	 * 帖子时间
	 */
	private String postingstime;
	/**
	 * 浏览量
	 */
	private String views;
	/**
	 * 作者
	 */
	private String username;
	/**
	 * 头像
	 */
	private String photo;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 回复数量
	 */
	private String comment;
	/**
	 * 帖子ID
	 */
	private String postingsid;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String postingscontent;
	/**
	 * 一级板块
	 */
	private String firstsection;
    /**
     * 一级板块中文
     */
    private String cnfirstsection;
	/**
	 * 二级板块
	 */
	private String secondsection;
    /**
     * 二级板块中文
     */
    private String cnsecondsection;

	/**
	 * postingsphoto, fuserid, istop and commentcontent have no notes of their own; like the others
	 * they are Strings that stay null until set.
	 */
	private String postingsphoto;
	private String fuserid;
	private String istop;
	private String commentcontent;

	public String getPostingsphoto() {
		return postingsphoto;
	}

	public void setPostingsphoto(String postingsphoto) {
		this.postingsphoto = postingsphoto;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPostingsid() {
		return postingsid;
	}

	public void setPostingsid(String postingsid) {
		this.postingsid = postingsid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPostingscontent() {
		return postingscontent;
	}

	public void setPostingscontent(String postingscontent) {
		this.postingscontent = postingscontent;
	}

	public String getFirstsection() {
		return firstsection;
	}

	public void setFirstsection(String firstsection) {
		this.firstsection = firstsection;
	}

	public String getCnfirstsection() {
		return cnfirstsection;
	}

	public void setCnfirstsection(String cnfirstsection) {
		this.cnfirstsection = cnfirstsection;
	}

	public String getSecondsection() {
		return secondsection;
	}

	public void setSecondsection(String secondsection) {
		this.secondsection = secondsection;
	}

	public String getCnsecondsection() {
		return cnsecondsection;
	}

	public void setCnsecondsection(String cnsecondsection) {
		this.cnsecondsection = cnsecondsection;
	}

	public String getFuserid() {
		return fuserid;
	}

	public void setFuserid(String fuserid) {
		this.fuserid = fuserid;
	}

	public String getPostingsusername() {
		return postingsusername;
	}

	public void setPostingsusername(String postingsusername) {
		this.postingsusername = postingsusername;
	}

	public String getViews() {
		return views;
	}

	/**
	 * Unlike Posting, where views is an Integer, views here is text, so a value such as "12" is
	 * kept as written and an empty or non-numeric value is accepted as well.
	 */
	public void setViews(String views) {
		this.views = views;
	}

	public String getPostingstime() {
		return postingstime;
	}

	public void setPostingstime(String postingstime) {
		this.postingstime = postingstime;
	}

	public String getIstop() {
		return istop;
	}

	/**
	 * istop is text here too, so tests on it must use string equality, such as
	 * "1".equals(getIstop()), rather than numeric comparison.
	 */
	public void setIstop(String istop) {
		this.istop = istop;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}
}
