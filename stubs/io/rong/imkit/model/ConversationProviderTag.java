// Stand-in for the RongCloud IM SDK, written for this app: names the conversation type a list row
// provider binds (see RongIM.registerConversationTemplate).
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    /** 1: portrait on the left (the plain list always puts it there). */
    int portraitPosition() default 1;
}
