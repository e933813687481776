/*
 * EventBus message whose only content is a type string fixed at construction.
 */
package qlsl.androiddesign.entity.commonentity;

/**
 * EventBus消息
 */
public class MsgEvent {

	private String msgType;

	public MsgEvent(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgType() {
		return msgType;
	}
}
