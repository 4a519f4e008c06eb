/*
 * Result of the account-opening query: the electronic account plus the inherited return code and
 * message. Its equals and hashCode ignore those inherited fields.
 */
package com.zenroro.litigationcase.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@ApiModel("开放银行H5开户查询输出")
@EqualsAndHashCode(callSuper = false)
public class H5OpenQueryVo extends PublicVo{
    @ApiModelProperty("电子账户")
    private String acc;
}
