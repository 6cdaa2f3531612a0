package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.apiservice.Models.ShareVisitorBean;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  邀请
 */


public interface IInvite {
    /**
     *  获取当前用户下线
     * @param page 页码
     * @param per_page 每页显示条数
     */
    void getList(int page, int per_page);

    /**
     * 获取当前用户的下线
     * @param page 页码
     * @param per_page 每页显示条数
     */
    Promise<ResultPage<List<ShareVisitorBean>>> getShareList(int page, int per_page);

    /**
     * 获取分享链接
     * @param id 指向id 1:商品ID 2:专家ID
     * @param type 类型 1：调研会 2：推广活动 3：淘金活动 4：资源会 5：专家提问 6：专家咨询（详情）7：系统分享
     */
    Promise<ResultPage<ShareUrlBean>> getShareUrl(String id, int type);

    /**
     * 获取当前用户下线
     * @param tag 标签
     * @param content 详情内容
     * @param owner_mobile 被淘金人手机号
     */
    Promise<ResultPage> tag(String tag, String content, String owner_mobile);

    /**
     * 推广成功
     * @param id 分享ID
     */
    Promise<ResultPage> shareSuccess(String id);

}
