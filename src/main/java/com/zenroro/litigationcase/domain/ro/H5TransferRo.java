/*
 * Request body for the transfer application, carrying the callback address, the electronic account
 * and the bound card number. Lombok generates the accessors that JSON binding uses.
 */
package com.zenroro.litigationcase.domain.ro;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("开放银行H5转账申请输入")
@Data
public class H5TransferRo {
    @ApiModelProperty("回调地址")
    private String redirectUrl;
    @ApiModelProperty("电子账户")
    private String accEBank;
    @ApiModelProperty("绑定账户")
    private String cardNo;
}
