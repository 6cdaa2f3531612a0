package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.OrgMemberBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.HashMap;
import java.util.List;

/**
 *  机构
 */

public interface IOrgMember {
    /**
     * As in IDict, the reply is a bare AreasBean with no ResultPage wrapper. getList below takes
     * the county as a separate String.
     */
    Promise<AreasBean> getCounty();
    /**
     * @param county 地区
     * @param param 价格筛选
     * 格式
     * name:username
     * pay_status:0
     * platform_task_status:5
     * check_now_platform_task_status:99
     * checkStatus:99
     * order:0
     * per_page:10
     * page:1
     *
     */
    Promise<ResultPage<List<OrgMemberBean>>> getList( String county, String param , HashMap<String, String> value, String type);
}
