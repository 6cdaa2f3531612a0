/*
 * Describes one home menu entry: a name and an icon, plus param_type and param_keyword, which, per
 * the field notes, together decide what the entry opens. String getters turn null into "".
 */
package com.galsarel.android.apiservice.Models;

public class HomeMenuEntity {

    /**
     * name : 现在融资 资金过桥
     * icon :
     * param_type : 2     参数类型(1简介2链接地址3文章)
     * param_keyword : http://www.baidu.com    简介或者链接地址
     */

    private String name;
    private String icon;
    private int param_type;
    private String param_keyword;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns 0 when the value was never set, and 0 matches none of the codes 1 to 3 listed in the
     * field notes.
     */
    public int getParam_type() {
        return param_type;
    }

    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }

    public String getParam_keyword() {
        return param_keyword == null ? "" : param_keyword;
    }

    public void setParam_keyword(String param_keyword) {
        this.param_keyword = param_keyword;
    }

    @Override
    public String toString() {
        return "HomeMenuEntity{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", param_type=" + param_type +
                ", param_keyword='" + param_keyword + '\'' +
                '}';
    }
}
