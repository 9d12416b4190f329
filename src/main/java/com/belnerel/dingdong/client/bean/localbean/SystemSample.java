/*
 * Adds nothing to MyHomeSample; it inherits all three fields, accessors and Serializable.
 */
package com.belnerel.dingdong.client.bean.localbean;

public class SystemSample extends MyHomeSample
{
}
