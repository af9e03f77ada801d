// Stand-in for RongCloud IM's io.rong.imlib.model.Message: one message of a conversation, as sent
// and as received from the chat-server stand-in (RongIMClient).
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/**
 * Carries no sender id or sent time, unlike RongIM's Message, which has getSenderUserId and
 * getSentTime.
 */
public class Message {

    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final String objectName;
    private final MessageContent content;

    private Message(String targetId, Conversation.ConversationType type, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = type;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        this.objectName = tag == null ? null : tag.value();
        this.content = content;
    }

    /** A message for the conversation {@code targetId}; its object name is the content's @MessageTag. */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }
}
