/*
 * GETPHOTO reply carrying photolist, a list of GetPhoto items; a missing key leaves the field
 * null.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.GetPhoto;

import java.io.Serializable;
import java.util.List;

public class ResGetPhoto implements Serializable
{
	private List<GetPhoto> photolist;

	public List<GetPhoto> getPhotolist()
	{
		return photolist;
	}

	public void setPhotolist(List<GetPhoto> photolist)
	{
		this.photolist = photolist;
	}
}
