/*
 * Drives RongIMClient as a second user in three steps: connect under the given uid, join the chat
 * room with a count of 0, and only once joining succeeds send the content as a chat-room message,
 * quitting the room after the send succeeds. A failed join or send throws AssertionError carrying
 * the error code from inside the callback.
 */
package com.zc.base;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** Another member's chat client: signed in as its own user, it joins a chat room, says one thing there and leaves. */
public final class OtherMember {

    public static void says(String uid, final String roomId, final MessageContent content) {
        RongIMClient.setOnReceiveMessageListener((message, left) -> false);
        // The connect callbacks are all empty, and joinChatRoom is issued right after without
        // waiting for onSuccess.
        RongIMClient.connect(uid, new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().joinChatRoom(roomId, 0, new RongIMClient.OperationCallback() {
            public void onSuccess() {
                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, roomId, content, null, null,
                        new IRongCallback.ISendMessageCallback() {
                            public void onAttached(Message message) {
                            }

                            public void onSuccess(Message message) {
                                // The quit passes a null callback, so its outcome is not checked.
                                RongIMClient.getInstance().quitChatRoom(roomId, null);
                            }

                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                throw new AssertionError(errorCode);
                            }
                        });
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
                throw new AssertionError(errorCode);
            }
        });
    }
}
