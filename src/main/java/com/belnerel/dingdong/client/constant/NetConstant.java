package com.belnerel.dingdong.client.constant;

/**
 * <pre>
 * 网络的相关常量 
 * <pre>
 * 
 *
 */
public class NetConstant {
	// ***********用户操作******** 
    /**0.用户登录*/
    public final static int USERLOGIN = 0xa;
    /**1.修改密码*/
    public final static int UPDATEPWD = 0xb;
    /**2.建立相册*/
    public final static int UPDATEALBUM = 0xc;
    /**3.发布心情*/
    public final static int SENDNOTICE = 0xd;
    /**4.保存个人资料*/
    public final static int SAVEPROFILE = 0xe;
    /**5.回复还有留言(获取最新留言)*/
    public final static int REPLYEAMIL = 0xf;
    /**6.注册设备号码(极光推送)*/
    public final static int REGISTERDEVICETOKEN = 0x10;
    /**7.发表建议*/
    public final static int POSTADVICE = 0x11;
    /**8.检查版本[老师端和家长端公用]*/
    public final static int P_VERSIONCHECK = 0x12;
    /**9.上传文件（图片 语音）*/
    public final static int P_UPFILE = 0x13;
    /**10.播放资源文件[和小编编号]*/
    public final static int P_PLAYRESOURCE = 0x14;
    /**11.获取资源文件列表*/
    public final static int P_GETRESOUCE = 0x15;
    /**12.获取最新留言(消息，交流)*/
    public final static int P_GETDYNAMIC = 0x16;
    /**13.获取封面[图片文件]*/
    public final static int P_FILEINFOWITHCOVER = 0x17;
    /**14.获取[文件]*/
    public final static int P_FILEINFO = 0x18;
    /**15.删除[文件]*/
    public final static int P_DELFILE = 0x19;
    /**16.点赞*/
    public final static int LIKEMOOD = 0x1b;
    /**17.移动[照片]*/
    public final static int MOVEPHOTO = 0x1a;
    /**18.老师发布心情*/
    public final static int ISSUEMOOD = 0x1c;  
    /**19.隐藏心情*/
    public final static int HIDDENMOOD = 0x1d;
    /**20.使用帮助*/
    public final static int GETUSAGEHELP = 0x1e;
    /**21.获取上传班级相片*/
    public final static int GETUPLOADALBUM = 0x1f;
    /**22.老师端的学生信息*/
    public final static int GETTEACHERPROFILE = 0x20;
    /**23.家长端的学生信息*/
    public final static int GETSTUDENTPROFILE = 0x21;
    /**24.获取班级学生列表*/
    public final static int GETSTUDENT = 0x22;
    /**25.日程*/
    public final static int GETSCHEDULES = 0x24;
    /**26.公共信息*/
    public final static int GETPUBLICMSG = 0x25;
    /**27.获取照片列表*/
    public final static int GETPHOTO = 0x26;
    /**28获取通知阅读*/
    public final static int GETNOTICEREAD = 0x27;
    /**29.获取通知列表*/
    public final static int GETNOTICE = 0x28;
    /**30.获取新消息的总接口*/
    public final static int GETMSG = 0x29;
    /**31.获取链接*/
    public final static int GETLINK = 0x2a;
    /**32.获取请假*/
    public final static int GETLEAVE = 0x2b;
    /**33.获取电子邮件*/
    public final static int GETEMAIL = 0x2c;
    /**34.获取电子菜谱*/
    public final static int GETCOOKBOOK = 0x2d;
    /**35.获取收藏*/
    public final static int GETCOLLECTION = 0x2e;
    /**36.获取班级相册*/
    public final static int GETCLASSALBUM = 0x2f;
    /**37.获取班级心情*/
    public final static int GETCIRCLEMOOD = 0x30;
    /**38.获取审批记录*/
    public final static int GETAPPROVAL = 0x31;
    /**39.删除老师信息*/
    public final static int DELETETEACHER = 0x32;
    /**40.删除学生信息*/
    public final static int DELETESTUDENT = 0x33;
    /**41.删除照片*/
    public final static int DELETEPHOTO = 0x34;
    /**42.删除心情*/
    public final static int DELETEMOOD = 0x35;
    /**43.考勤表单*/
    public final static int ATTENDUPDATE = 0x38;
    /**44.删除考勤表单*/
    public final static int DELSTUDENTSIGN = 0x39;
    /**45.删除视频*/
    public final static int DELETEVIDEO = 0x3a;
    /**46.获取家长通知阅读*/
    public final static int GETPARENTNOTICE = 0x66;
    /**47.发送家长通知*/
    public final static int SENDPARENTNOTICE = 0x65;
    /*48.采集通讯录数据*/
    public final static int COLLECTIONCONTROL =0x68;
    /*49.增加联系人*/
    public final static int ADDCONTACT =0x69;
    /*50删除联系人*/
    public final static int DELCONTACT =0x6a;
    /*51.发送短信验证码*/
    public final static int TYPE_SMS_CODE = 0x6b;
    /*52.确认发送短信验证码*/
    public final static int TYPE_CONFIRM_SMS_CODE = 0x6c;
    /*53.忘记密码修改密码*/
    public final static int TYPE_MODIFY_WORD = 0x6d;
    /*54.保存用户数据*/
    public final static int SAVEUSERDATA = 0x6e;
    /*55.推送设置*/
    public final static int PUSHSET = 0x6f;
    /*56.删除宝贝模板*/
    public final static int DELETETEMPLATE = 0x70;
    /*56.教师考勤*/
    public final static int TEACHERCHECKIN = 0x71;
    /*56.获取教师考勤*/
    public final static int GETTEACHERCHECKSTATE = 0x73;
    /*56.获取上传批次号*/
    public final static int GETBATCHNO = 0x74;
    /*56.添加精彩照片*/
    public final static int ADDJXJHZP = 0x36;
    /*56.获取我的邮件*/
    public final static int GETMYEMAIL = 0x75;
    /*56.发送邮件*/
    public final static int SENDEMAIL = 0x72;
    /*56.获取考勤*/
    public final static int GETATTENDANCE = 0x67;
    /*1.1.37 取消收藏*/
    public final static int CANCELCOLLECTION = 0x76;
    /*1.1.57 同步缓存数据*/
    public final static int GETSYNCDATA = 0x7a;
    /*1.1.58 获取学生列表*/
    public final static int GETSTUDENTLIST = 0x79;
    /*1.1.59 获取我的通告*/
    public final static int GETMYNOTICE = 0x78;
    /*1.1.60 获取我的相册*/
    public final static int GETMYALBUM = 0x77;
    /*1.1.69 删除请假请求*/
    public final static int DELLEAVEREQUEST = 0x7b;
    /*1.1.62 获取班级留言*/
    public final static int GETCLASSNOTE = 0x3b;
    /*1.1.63 获取精彩照片*/
    public final static int GETESSAY = 0x3c;
    /*1.1.64 获取宝贝动态详情*/
    public final static int GETINSTANTHDXX = 0x3d;
    /*1.1.12 主页获取最后宝贝动态消息*/
    public final static int GETLASTHDXX = 0x3f;
    /*1.1.13 发送一条动态消息*/
    public final static int SENDHDXX = 0x50;
    /*1.1.14筛选宝贝动态[最新消息]*/
    public final static int GETNEWXX = 0x40;
    /*1.1.15获取模板列表*/
    public final static int GETRATETEMPLATELIST = 0x41;
    /*1.1.16发表上课评分*/
    public final static int SENDSTUDENTRATE = 0x52;
    /*1.1.17设置相册封面*/
    public final static int SETALBUMCOVER = 0x53;
    /*1.1.18获取宝贝上课评分最新一条*/
    public final static int GETSTUDENTRATE = 0x42;
    /*按周获取上课评分*/
    public final static int GETSTUDENTRATEBYWEEKID = 0x43;
    /*1.1.19获取上下课评论列表*/
    public final static int GETSTUDENTRATELIST = 0x44;
    /*1.1.20获取随宝主页数据*/
    public final static int STUATTENDINFO = 0x54;
    /*1.1.21发送考勤通知状态*/
    public final static int STUDENTSIGN = 0x55;
    /*1.1.22获取宝贝考勤通知最新1条*/
    public final static int GETSTUDENTSIGNLIST = 0x45;
    /*1.1.23获取老师头像*/
    public final static int GETTEACHER = 0x46;
    /*1.1.24获取通讯录*/
    public final static int GETTXL = 0x47;
    /*1.1.25获取视频列表*/
    public final static int GETVIDEOLIST = 0x48;
    /*1.1.26获取天气*/
    public final static int GETWEATHER = 0x49;
    /*1.1.27依据家长手机号码获取宝贝电话号码是否有考勤卡*/
    public final static int PHOTOATTENDUPDATE = 0x4a;
    /*1.1.28获取公告列表*/
    public final static int GETSTATION = 0x3e;
    /*1.1.29激活功能*/
    public final static int UPDATEHDXXSTATE = 0x56;
    /*1.1.30找回密码*/
    public final static int RESETPASSWORD = 0x4b;
    /*1.1.31保存推送宝贝模板*/
    public final static int SAVETEMPLATE = 0x4c;
    /*1.1.32发送一条动态消息*/
    public final static int SENDDYNAMICMSGATTACH = 0x4d;
    /*1.1.2_发表精彩照片*/
    public final static int SENDESSAY = 0x4e;
    /*1.1.3发送交流信息*/
    public final static int SENDGROUPMSG = 0x4f;
    /*1.1.33发送一条动态消息*/
    public final static int SENDMSGATTACH = 0x51;
    /*修改密码*/
    public final static int UPDATEPASSWORD = 0x57;
    /*修改学生信息*/
    public final static int UPDATESTUDENTINFO = 0x58;
    /*修改用户信息*/
    public final static int UPDATEUSERINFO = 0x59;
    /*添加相册*/
    public final static int ADDALBUM = 0x5a;
    /*添加请假*/
    public final static int ADDLEAVE = 0x5b;
    /*发送消息*/
    public final static int SENDMSG = 0x5c;
    /*添加学生*/
    public final static int ADDSTUDENT = 0x5d;
    /*添加老师*/
    public final static int ADDTEACHER = 0x5e;
    /*评论心情*/
    public final static int COMMENTMOOD = 0x5f;
    /*处理审批*/
    public final static int DEALAPPROVAL = 0x60;
    /*删除相册*/
    public final static int DELETEALBUM = 0x61;
    /*删除评论*/
    public final static int DELETECOMMENT = 0x62;
    /*删除链接*/
    public final static int DELETELINK = 0x63;
    



	//**********************UI提示信息*************************
	/** 连接服务器失败 */
	public final static int MSG_CONNECT_SERVER_FAILED = -1;
	/** 硬体网络不好，提示连接wifi */
	public final static int MSG_CONNECT_MOBILE_FAILED = -2;
	/** 连接超时 */
	public final static int MSG_CONNECT_TIMEOUT_FAILED = -3;
	/** 得到的数据不是字符串，是json格式 */
	public final static int MSG_CONNECT_JSON_FAILED = -4;
	/** 连接服务器失败，回传的数据不是需要的，不能解析 */
    public final static int MSG_CONNECT_OTHER_FAILED = -100;
	/** 连接服务器成功 */
	public final static int MSG_CONNECT_SUCCESS = 0;
	/** 没有一个班级 */
	public final static int MSG_NONE_ANY_CLASS = 203;
	/** 本周没有一个课程 */
	public final static int MSG_NONE_ANY_COURSE = 281;
	/** 获取周课表时返回空课表 */
	public final static int MSG_EMPERTY_WEEK_TIME_TABLE = 341;
	/** 不是最新版本 */
	public final static int MSG_NONE_NEW_VERSION = 121;
}
