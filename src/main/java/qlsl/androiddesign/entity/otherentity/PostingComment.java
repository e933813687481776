/*
 * One reply in a post's thread: replier name, avatar, time, text and, when the reply targets
 * someone, that person's name.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 帖子回复
 */
public class PostingComment implements Serializable {

	/**
	 * Fixed id keeps serialized replies readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 2080241222855773941L;

	/**
	 * 回复人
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
	private String comment;
	/**
	 * 1 为回复某人
	 */
	private int superaddition;
	/**
	 * 被回复人
	 */
	private String replyto;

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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * When the key is absent the int stays 0, so the reply is not marked as directed at someone.
	 */
	public int getSuperaddition() {
		return superaddition;
	}

	public void setSuperaddition(int superaddition) {
		this.superaddition = superaddition;
	}

	/**
	 * Read together with superaddition; when that flag is not 1, this name has no role in the
	 * class.
	 */
	public String getReplyto() {
		return replyto;
	}

	public void setReplyto(String replyto) {
		this.replyto = replyto;
	}
}
