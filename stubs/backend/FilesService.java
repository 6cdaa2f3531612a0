// Backend replacement for this app: the "files" service (IFiles): uploads kept in memory and
// served back under /files/.
package backend;

import com.galsarel.android.apiservice.Models.PicBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UploadImageBean;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app sends files base64 encoded. savePic and getPic name the member by the app's token (or a
 * member id) in their first argument; their lists are kept per member and category.
 */
class FilesService extends Service {

    /** member id -> category -> picture addresses. */
    private final Map<Integer, Map<Integer, List<String>>> pictures = new HashMap<>();

    FilesService(State state) {
        super(state, "files");
    }

    /** type is "category,position": the list the picture goes to and its place there. */
    public ResultPage<PicBean> savePic(String path, String name, String type) {
        Account account = member(path);
        if (account == null) {
            return needLogin();
        }
        int category;
        int position;
        try {
            String[] parts = type.split(",");
            category = Integer.parseInt(parts[0].trim());
            position = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : -1;
        } catch (RuntimeException e) {
            return fail("图片类型不正确");
        }
        String url = store(state, name, "jpg");
        if (url == null) {
            return fail("图片上传失败");
        }
        List<String> list = pictures.computeIfAbsent(account.id, id -> new HashMap<>())
                .computeIfAbsent(category, c -> new ArrayList<>());
        if (position >= 0 && position < list.size()) {
            list.set(position, url);
        } else {
            list.add(url);
        }
        return picture(url);
    }

    /** One page of the member's pictures in category kind[0], as the app calls it. */
    public ResultPage<List<UploadImageBean>> getPic(String member, int page, int size, int[] kind) {
        Account account = member(member);
        if (account == null) {
            return needLogin();
        }
        if (kind == null || kind.length == 0) {
            return fail("图片类型不正确");
        }
        List<String> list = pictures.computeIfAbsent(account.id, id -> new HashMap<>())
                .getOrDefault(kind[0], new ArrayList<>());
        List<UploadImageBean> beans = new ArrayList<>();
        for (String url : page(list, page, size)) {
            beans.add(UploadImageBean.create(url));
        }
        return ok(beans);
    }

    /** The certificate picture of the occupation authentication. */
    public ResultPage<PicBean> saveJobCert(String path) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String url = store(state, path, "jpg");
        if (url == null) {
            return fail("图片上传失败");
        }
        me.jobCert = url;
        return picture(url);
    }

    /** The video of the video authentication, which then waits for review. */
    public ResultPage saveVideo(String path) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String url = store(state, path, "mp4");
        if (url == null) {
            return fail("视频上传失败");
        }
        me.videoUrl = url;
        me.videoVerify = 0;
        return ok(url);
    }

    private Account member(String tokenOrId) {
        Account account = tokenOrId == null ? null : state.sessions.get(tokenOrId);
        if (account == null && tokenOrId != null && tokenOrId.matches("\\d+")) {
            account = state.accounts.get(Integer.valueOf(tokenOrId));
        }
        return account != null ? account : me();
    }

    private static ResultPage<PicBean> picture(String url) {
        PicBean bean = new PicBean();
        bean.setPic_url(url);
        return ok(bean);
    }

    /**
     * Keeps a file sent base64 encoded and gives its address; an address (http...) is kept as
     * it is. null when there is nothing or it isn't base64.
     */
    static String store(State state, String data, String extension) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        if (data.startsWith("http://") || data.startsWith("https://")) {
            return data;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data.trim());
            return bytes.length == 0 ? null : state.saveFile(bytes, extension);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
