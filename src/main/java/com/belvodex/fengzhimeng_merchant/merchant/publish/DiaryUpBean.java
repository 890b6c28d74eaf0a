package com.belvodex.fengzhimeng_merchant.merchant.publish;

/**
 * Request parameters of the diary list: option (1 亲子, 2 训教) and type.
 */
public class DiaryUpBean {
    private String option;
    private String type;

    public String getOption() { return option; }
    public void setOption(String option) { this.option = option; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
