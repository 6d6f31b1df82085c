/*
 * Holds two request paths, one for a token and one for system data.
 */
package com.quanevel.rm.api.url;

public class SystemURL
{
    public static final String QI_NIU_TOKEN = "qiniu-token";

    public static final String SYSTEM = "system";
}
