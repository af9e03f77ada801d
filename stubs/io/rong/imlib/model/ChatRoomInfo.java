// Stand-in for RongCloud IM's io.rong.imlib.model.ChatRoomInfo: a chat room's member count and the
// members asked for, as the chat-server stand-in (RongIMClient.getChatRoomInfo) reports them.
package io.rong.imlib.model;

import java.util.List;

public class ChatRoomInfo {

    /** Order of the member list: by join time, oldest (ASC) or newest (DESC) first. */
    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC, RC_CHAT_ROOM_MEMBER_DESC
    }

    private final int totalMemberCount;
    private final List<ChatRoomMemberInfo> memberInfo;

    public ChatRoomInfo(int totalMemberCount, List<ChatRoomMemberInfo> memberInfo) {
        this.totalMemberCount = totalMemberCount;
        this.memberInfo = memberInfo;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public List<ChatRoomMemberInfo> getMemberInfo() {
        return memberInfo;
    }
}
