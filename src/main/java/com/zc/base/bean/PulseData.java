/*
 * Heartbeat packet for the socket library: the body is the JSON {"m":"heart_beat"}, sent with a
 * two-byte length prefix.
 */
package com.zc.base.bean;

import com.xuhao.android.libsocket.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳包
 */

public class PulseData implements IPulseSendable {

    /**
     * Fallback body, used only if building the JSON throws.
     */
    public String str = "pulse";

    public PulseData(){
        JSONObject object = new JSONObject();
        try {
            object.put("m","heart_beat");
            str = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the length big-endian, then the body: the 18-byte JSON gives 20 bytes starting 0x00
     * 0x12, with the body encoded in the platform default charset.
     */
    @Override
    public byte[] parse() {
        byte[] body = str.getBytes(Charset.defaultCharset());
        ByteBuffer bb = ByteBuffer.allocate(2 + body.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putShort((short) body.length);
        bb.put(body);
        return bb.array();
    }
}
