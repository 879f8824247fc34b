// Stand-in for the EaseMob chat SDK's EMMessage: one chat message (sender, receiver, time, direction, type, body, string attributes).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {
        SEND,
        RECEIVE
    }

    public enum Type {
        TXT,
        IMAGE,
        VOICE,
        LOCATION,
        VIDEO,
        FILE
    }

    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom
    }

    /** Public in the SDK, read directly by the app. */
    public Direct direct;

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime;
    private MessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
    }

    /** A message to send; its sender is the signed-in chat user, as in the SDK. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A message as it arrives from the server; give it its sender with setFrom. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The receiver: a user name, or a group id for group and room chats. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType == null ? ChatType.Chat : chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            String value = attributes.get(key);
            return value == null ? defaultValue : value;
        }
    }

    /** The receiver's copy of a message that was sent: same fields, its own direction. */
    EMMessage copyAs(Direct newDirect) {
        EMMessage copy = new EMMessage(type, newDirect);
        copy.chatType = chatType;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.body = body == null ? null : body.copy();
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", direct:" + direct + ", type:" + type
                + ", chatType:" + chatType + ", time:" + msgTime + ", body:" + body + "}";
    }
}
