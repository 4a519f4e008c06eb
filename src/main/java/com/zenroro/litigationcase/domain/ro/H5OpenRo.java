/*
 * Holds the redirectUrl sent when applying for an H5 account opening.
 */
package com.zenroro.litigationcase.domain.ro;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("开放银行H5开户申请输入")
@Data
public class H5OpenRo {
    @ApiModelProperty("回调地址")
    private String redirectUrl;
}
