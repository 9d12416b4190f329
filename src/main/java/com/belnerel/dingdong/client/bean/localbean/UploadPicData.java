/*
 * Serializable holder whose nine fields carry the same names as the non-id columns of uploadTable
 * in DBOpenHelper, so a row maps onto it field by field; unlike the table, it has no autoincrement
 * id of its own.
 */
package com.belnerel.dingdong.client.bean.localbean;

import java.io.Serializable;

public class UploadPicData implements Serializable
{
	private String uploadId;
	private String uploadPath;
	private String userId;
	private String xxid;
	/**
	 * Both sizes are Strings, matching the TEXT columns, so any arithmetic on them needs parsing
	 * first, and a null or non-numeric value fails to parse.
	 */
	private String uploadFinishedSize;
	private String uploadTotalSize;
	private String uploadName;
	/**
	 * Also backed by a TEXT column; nothing here limits which values it holds.
	 */
	private String uploadStatus;
	private String facePath;

	public String getUploadId()
	{
		return uploadId;
	}

	public void setUploadId(String uploadId)
	{
		this.uploadId = uploadId;
	}

	public String getUploadPath()
	{
		return uploadPath;
	}

	public void setUploadPath(String uploadPath)
	{
		this.uploadPath = uploadPath;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getXxid()
	{
		return xxid;
	}

	public void setXxid(String xxid)
	{
		this.xxid = xxid;
	}

	public String getUploadFinishedSize()
	{
		return uploadFinishedSize;
	}

	public void setUploadFinishedSize(String uploadFinishedSize)
	{
		this.uploadFinishedSize = uploadFinishedSize;
	}

	public String getUploadTotalSize()
	{
		return uploadTotalSize;
	}

	public void setUploadTotalSize(String uploadTotalSize)
	{
		this.uploadTotalSize = uploadTotalSize;
	}

	public String getUploadName()
	{
		return uploadName;
	}

	public void setUploadName(String uploadName)
	{
		this.uploadName = uploadName;
	}

	public String getUploadStatus()
	{
		return uploadStatus;
	}

	public void setUploadStatus(String uploadStatus)
	{
		this.uploadStatus = uploadStatus;
	}

	public String getFacePath()
	{
		return facePath;
	}

	public void setFacePath(String facePath)
	{
		this.facePath = facePath;
	}
}
