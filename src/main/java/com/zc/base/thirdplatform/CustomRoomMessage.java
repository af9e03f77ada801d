/*
 * A custom IM message for the room, carried as JSON. encode() serializes the fields with the
 * shared Gson, the byte-array constructor parses them back, and parceling writes the same encoded
 * bytes.
 */
package com.zc.base.thirdplatform;

import android.os.Parcel;

import com.google.gson.Gson;
import com.zc.base.thirdplatform.gson.GsonManager;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A room message ("ZWW:RoomMsg"): content holds its kind ("1" entered the room, "7" a prize
 * broadcast, ...), with the sender's uid and icon, an extra text and, for broadcasts, a JSON body.
 * Sent as JSON.
 */
@MessageTag("ZWW:RoomMsg")
public class CustomRoomMessage extends MessageContent {
    private String content;
    private String icon;
    private String uid;
    private String extra;
    private String jsonContent;

    /**
     * The no-argument constructor is used when the message is built locally with the setters.
     */
    public CustomRoomMessage() {
    }

    public CustomRoomMessage(byte[] data) {
        // Gson parses into a temporary message, whose fields are then copied into this one. A
        // field missing from the JSON stays null, and malformed JSON makes Gson throw.
        CustomRoomMessage m = gson().fromJson(new String(data, StandardCharsets.UTF_8), CustomRoomMessage.class);
        content = m.content;
        icon = m.icon;
        uid = m.uid;
        extra = m.extra;
        jsonContent = m.jsonContent;
    }

    private static Gson gson() {
        return GsonManager.getInstance().getGsonDefault();
    }

    @Override
    public byte[] encode() {
        // The text is encoded as UTF-8 to match the decoding constructor, so encode() followed by
        // new CustomRoomMessage(bytes) gives back the same field values.
        return gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries the JSON bytes rather than the individual fields.
        dest.writeByteArray(encode());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Has no setter here; it is filled only by decoding.
     */
    public String getJsonContent() {
        return jsonContent;
    }
}
