/*
 * GETCLASSALBUM reply with an albumlist of Album entries; ResGetMyAlbum extends it, so GETMYALBUM
 * replies share the same shape.
 */
package com.belnerel.dingdong.client.bean.jsonbean;

import com.belnerel.dingdong.client.bean.localbean.Album;

import java.io.Serializable;
import java.util.List;

public class ResGetClassAlbum implements Serializable
{
	private List<Album> albumlist;

	public List<Album> getAlbumlist()
	{
		return albumlist;
	}

	public void setAlbumlist(List<Album> albumlist)
	{
		this.albumlist = albumlist;
	}
}
