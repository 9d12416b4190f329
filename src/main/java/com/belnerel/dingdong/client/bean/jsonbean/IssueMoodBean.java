/*
 * Target of ISSUEMOOD replies; carries nothing beyond the exeustate defined in ResBaseBean.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

public class IssueMoodBean extends ResBaseBean
{
}
