/*
 * Holds the one code string sent to look up the result of an H5 transfer.
 */
package com.zenroro.litigationcase.domain.ro;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("开放银行H5转账查询输入")
@Data
public class H5TransferQueryRo {
    @ApiModelProperty("查询码")
    private String code;
}
