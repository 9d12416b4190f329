/*
 * A distinct type for GETMYALBUM replies whose only field is the inherited albumlist.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

public class ResGetMyAlbum extends ResGetClassAlbum
{
}
