// Stand-in for the RongCloud IM SDK, written for this app: base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {

    /** Type name that message searches filter on, e.g. "RC:TxtMsg". */
    public abstract String getObjectName();
}
