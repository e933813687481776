/*
 * Plain comment record of commenter name, head photo, int rating, text and time, each stored
 * exactly as set with no validation or parsing.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 商品评论
 */
public class ShoppingComment {

	/**
	 * 评论人
	 */
	private String username;
	/**
	 * 头像
	 */
	private String headphoto;
	/**
	 * 评分
	 */
	private int level;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 时间
	 */
	private String time;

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

	public int getLevel() {
		return level;
	}

	/**
	 * Any int is accepted, including negatives or values past the top rating, so bounding it is
	 * left to whoever displays it.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
