/*
 * HIDDENMOOD reply type with no fields of its own; only the inherited exeustate is filled.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

public class HiddenMoodBean extends ResBaseBean
{
}
