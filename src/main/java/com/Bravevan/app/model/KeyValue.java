/*
 * Mutable pair of a String key and a String value with plain accessors; both start null, and
 * nothing checks what is stored.
 */
package com.Bravevan.app.model;

public class KeyValue
{

    String key;

    String value;

    public String getValue ()
    {
        return value;
    }

    public void setValue (String value)
    {
        this.value = value;
    }

    public String getKey ()
    {
        return key;
    }

    public void setKey (String key)
    {
        this.key = key;
    }

}
