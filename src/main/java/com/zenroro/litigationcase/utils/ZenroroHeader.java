/*
 * Key/value pair for a communication header, with Lombok @Data generating accessors for its two
 * public fields.
 */
package com.zenroro.litigationcase.utils;

import lombok.Data;

/**
 * abcsz通信用
 * 通信头
 */
@Data
public class ZenroroHeader {

    public ZenroroHeader(){}
    public ZenroroHeader(String _key, String _value){
        this.Key=_key;
        this.Value=_value;
    }

    //头Key
    public String Key;

    //头Value
    public String Value;
}
