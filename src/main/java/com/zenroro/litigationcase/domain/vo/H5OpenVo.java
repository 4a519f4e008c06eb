/*
 * Response to an account-opening application, holding redirect information beside the inherited
 * return fields. Its equality compares only returnMsg.
 */
package com.zenroro.litigationcase.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@ApiModel("开放银行H5开户申请输出")
@EqualsAndHashCode(callSuper = false)
public class H5OpenVo extends PublicVo{

    @ApiModelProperty("跳转信息")
    private String returnMsg;
}
