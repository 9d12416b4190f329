/*
 * LIKEMOOD replies parse into this, which reuses ResBaseBean's exeustate and adds no fields.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

public class LikeMoodBean extends ResBaseBean
{
}
