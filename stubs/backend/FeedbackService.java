// Backend replacement for this app: the "feedback" service (IFeedBack).
package backend;

import com.galsarel.android.apiservice.Models.FeedBackConfigBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.util.Collections;
import java.util.List;

class FeedbackService extends Service {

    FeedbackService(State state) {
        super(state, "feedback");
    }

    public ResultPage saveFeedback(String type, String content) {
        String error = save(state, me(), type, content);
        return error == null ? ok(null) : fail(error);
    }

    /** How to reach customer service. */
    public ResultPage<List<FeedBackConfigBean>> getConfig() {
        return ok(Collections.singletonList(state.seedObject("feedbackConfig", FeedBackConfigBean.class)));
    }

    /** Keeps one piece of feedback (from anyone); null when kept, else why not. */
    static String save(State state, Account from, String type, String content) {
        if (content == null || content.trim().isEmpty()) {
            return "请输入反馈的内容";
        }
        state.feedback.add(new String[]{from == null ? "" : from.memberId(), type == null ? "" : type,
                content.trim(), State.now()});
        return null;
    }
}
