/*
 * Adds nothing to ResBaseBean; DELETEMOOD replies parse only into its exeustate.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

public class DeleteMoodBean extends ResBaseBean
{
}
