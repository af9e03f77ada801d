// Stand-in for RongCloud IM's io.rong.imlib.model.MessageContent: the body of a chat message.
// A subclass carries @MessageTag, encodes itself to bytes and has a (byte[]) constructor that
// decodes them; the chat-server stand-in (RongIMClient) sends the bytes, not the object.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
