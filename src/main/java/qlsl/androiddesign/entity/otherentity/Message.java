/*
 * In-app message with id, title, description and a content address. getMessage turns pushed custom
 * message text into one.
 */
package qlsl.androiddesign.entity.otherentity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 5182513832886728665L;

	/**
	 * 消息ID
	 */
	private int msgid;
	/**
	 * 标题
	 */
	private String msgtitle;
	/**
	 * 描述
	 */
	private String msgdesc;
	/**
	 * 内容地址
	 */
	private String msgcontent;

	/**
	 * A primitive int, so a missing id reads as 0.
	 */
	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public String getMsgtitle() {
		return msgtitle;
	}

	public void setMsgtitle(String msgtitle) {
		this.msgtitle = msgtitle;
	}

	public String getMsgdesc() {
		return msgdesc;
	}

	public void setMsgdesc(String msgdesc) {
		this.msgdesc = msgdesc;
	}

	public String getMsgcontent() {
		return msgcontent;
	}

	public void setMsgcontent(String msgcontent) {
		this.msgcontent = msgcontent;
	}

	/**
	 * 解析推送的自定义消息，无效时返回 null
	 */
	public static Message getMessage(String json) {
		// Any parse failure, such as malformed JSON or a type mismatch, is caught and returned as
		// null, so callers must check for null before use.
		try {
			return JSON.parseObject(json, Message.class);
		} catch (Exception e) {
			return null;
		}
	}
}
