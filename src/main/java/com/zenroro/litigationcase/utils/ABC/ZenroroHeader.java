/*
 * Plain mutable pair holding one request header's name and value.
 */
package com.zenroro.litigationcase.utils.ABC;

/**
 * Abc请求头键值对
 */
public class ZenroroHeader {
    public String Key;
    public String  Value;

    public ZenroroHeader()
    {
    }

    public ZenroroHeader(String _key, String _value)
    {
        Key = _key;
        Value = _value;
    }
}
