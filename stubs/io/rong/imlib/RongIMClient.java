// Stand-in for RongCloud IM's io.rong.imlib.RongIMClient together with the chat server behind it,
// in process: connect(token) signs the user in (the token is the user id) with the receive listener
// set at that time as that user's client, chat rooms keep their members in join order, and a
// message sent to a room is delivered, as the server's broadcast would be, to the receive listeners
// of the room's other members, never back to the sender's: the bytes of MessageContent.encode()
// decoded by the content type registered for its @MessageTag (TextMessage is known from the start;
// a type nobody registered is not delivered). Every answer and delivery is posted to the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.ChatRoomMemberInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED, NOT_IN_CHATROOM
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** {@code left}: messages still waiting after this one (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;

    static {
        registerMessageType(TextMessage.class);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final Map<String, OnReceiveMessageListener> clients = new HashMap<>();
    private String userId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        TYPES.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.main.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    INSTANCE.userId = token;
                    // The listener is fixed at connect here, so setting a new one later has no
                    // effect until the next connect; RongIM uses whichever listener is set when a
                    // message arrives.
                    INSTANCE.clients.put(token, receiveListener);
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** Signs the user out; the server drops the user from every chat room. */
    public void disconnect() {
        for (Set<String> members : rooms.values()) members.remove(userId);
        userId = null;
    }

    /** {@code defMessageCount}: history to fetch on joining; the stand-in keeps no history. */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                Set<String> members = rooms.get(roomId);
                if (members == null) rooms.put(roomId, members = new LinkedHashSet<>());
                members.add(userId);
                callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Set<String> members = rooms.get(roomId);
                if (members != null) members.remove(userId);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void getChatRoomInfo(final String roomId, final int count, final ChatRoomInfo.ChatRoomMemberOrder order,
                                final ResultCallback<ChatRoomInfo> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!isInRoom(roomId)) {
                    callback.onError(userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                List<ChatRoomMemberInfo> list = new ArrayList<>();
                for (String member : rooms.get(roomId)) list.add(new ChatRoomMemberInfo(member));
                int total = list.size();
                if (order == ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC) Collections.reverse(list);
                callback.onSuccess(new ChatRoomInfo(total, new ArrayList<>(list.subList(0, Math.min(count, total)))));
            }
        });
    }

    public void sendMessage(final Conversation.ConversationType type, final String targetId, MessageContent content,
                            String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!isInRoom(targetId)) {
                    callback.onError(message, userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                callback.onAttached(message);
                callback.onSuccess(message);
                Class<? extends MessageContent> decoder = TYPES.get(message.getObjectName());
                if (decoder == null) return;
                Set<OnReceiveMessageListener> others = new LinkedHashSet<>();
                for (String member : rooms.get(targetId)) others.add(clients.get(member));
                others.remove(clients.get(userId));
                others.remove(null);
                try {
                    for (OnReceiveMessageListener other : others) {
                        MessageContent received = decoder.getConstructor(byte[].class).newInstance((Object) message.getContent().encode());
                        other.onReceived(Message.obtain(targetId, type, received), 0);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot decode " + message.getObjectName(), e);
                }
            }
        });
    }

    private boolean isInRoom(String roomId) {
        return userId != null && rooms.containsKey(roomId) && rooms.get(roomId).contains(userId);
    }
}
