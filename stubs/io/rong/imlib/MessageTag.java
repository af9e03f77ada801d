// Stand-in for RongCloud IM's io.rong.imlib.MessageTag: names a MessageContent type on the wire
// (e.g. "RC:TxtMsg"); Message.getObjectName() reports it.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();
}
