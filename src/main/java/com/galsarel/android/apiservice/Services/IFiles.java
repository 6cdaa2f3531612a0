package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.PicBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UploadImageBean;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  文件
 */

public interface IFiles {

    /**
     * 保存视频
     * @param path
     */
    Promise<ResultPage> saveVideo(String path);

    /**
     * 文件保存
     * @param path
     * @param name
     * @param type
     * member_id 会员id category-1 文章 2-资讯 spu_id 文件类型，（11-证件照，其他类型业务定义）driving_license-驾驶证  idposi-身份证正面 idneg-身份证反面 employeecard-名片  case -案例
     */
    Promise<ResultPage<PicBean>> savePic(String path, String name, String type);

    /**
     * 获取图片
     *
     * @param member_id
     * @param category_id 类型id 1、名企风采 0 名人风采
     */
    Promise<ResultPage<List<UploadImageBean>>> getPic(String member_id, int category_id, int page, int[]extra);

    /**
     * 保存证件照、从业证书
     * @param path
     */
    Promise<ResultPage<PicBean>> saveJobCert(String path);

}
