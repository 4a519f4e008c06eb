/*
 * Base fields shared by the four open-banking results: a return code and a return message, both
 * strings.
 */
package com.zenroro.litigationcase.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("返回基本类")
public class PublicVo {
    @ApiModelProperty("返回码")
    private String retCode;
    @ApiModelProperty("返回信息")
    private String retMsg;
}
