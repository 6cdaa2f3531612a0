// Stand-in for the RongCloud IM SDK, written for this app: an image message body. The plain
// conversation screen shows it as a placeholder text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    @Override
    public String getObjectName() {
        return "RC:ImgMsg";
    }
}
