/*
 * Result of the transfer query: the amount and transfer type, both kept as strings, added to the
 * inherited return code and message.
 */
package com.zenroro.litigationcase.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("开放银行H5转账查询输出")
public class H5TransferQueryVo extends PublicVo{
    @ApiModelProperty("转账金额")
    private String transMoney;
    @ApiModelProperty("转账类型")
    private String transType;
}
