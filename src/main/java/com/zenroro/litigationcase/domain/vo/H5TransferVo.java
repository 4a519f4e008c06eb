/*
 * Response to a transfer application, holding redirect information beside the inherited return
 * fields. Its equality ignores retCode and retMsg.
 */
package com.zenroro.litigationcase.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("开放银行H5转账申请输出")
public class H5TransferVo extends PublicVo{
    @ApiModelProperty("跳转信息")
    private String returnMsg;
}
