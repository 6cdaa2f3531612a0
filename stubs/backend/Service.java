// Backend replacement for this app: the base of its services (see BackendServer on adding one).
package backend;

import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.util.ArrayList;
import java.util.List;

/**
 * One remote service. Only the public methods a subclass declares itself become remote methods;
 * the helpers here are protected.
 */
abstract class Service {

    protected final State state;
    /** The remote name, as the app's Api passes it to useService. */
    final String name;

    Service(State state, String name) {
        this.state = state;
        this.name = name;
    }

    /** The account of the calling token, or null when the caller is not logged in. */
    protected Account me() {
        return state.current();
    }

    protected static <T> ResultPage<T> ok(T data) {
        ResultPage<T> page = new ResultPage<>("0", "");
        page.setData(data);
        return page;
    }

    protected static <T> ResultPage<T> fail(String message) {
        return new ResultPage<>("1", message);
    }

    /** The reply to a call that needs a login when the token is missing or unknown. */
    protected static <T> ResultPage<T> needLogin() {
        return new ResultPage<>("401", "请先登录");
    }

    /** needLogin for the calls that reply a plain Result. */
    protected static Result notLoggedIn() {
        return new Result("401", "请先登录");
    }

    protected static Result done() {
        return new Result("0", "");
    }

    protected static Result refused(String message) {
        return new Result("1", message);
    }

    /** Page number page (from 1) of size items; an empty list past the end. */
    protected static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * Math.max(size, 0);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
