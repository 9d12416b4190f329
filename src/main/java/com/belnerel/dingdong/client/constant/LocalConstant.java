/*
 * Collects the client's shared constants. These include SharedPreferences keys, intent and
 * broadcast names, request, result and status codes, and web addresses built by joining a base
 * address with a port or path. Every static final int or String here set from literals is a
 * compile-time constant, so Java copies its value into each class that reads it, and changing one
 * needs those classes recompiled. The two face arrays at the end are not final and must stay
 * index-aligned.
 */
package com.belnerel.dingdong.client.constant;

import com.belnerel.dingdong.client.R;

/**
 * 常用常量
 * 
 */
public class LocalConstant {

    public static final String CHOOSETYPE = "chooseType";
    
    public static final String FILE_ZIP_DBNAME = "cat.zip";

    public static final String FILE_UNZIP_DBNAME = "cat.sqlite3";

    public static final int VALUE_DB_VERSION = 1;

    /**
     * A String "2", unlike the int TYPE_BIRTHDAY with the same digit, so it must be compared with
     * equals against text, never with == against an int.
     */
    public static final String TYPE_UPDATE = "2";

    /**
     * These codes are 0, 2 and 5 with gaps, so a switch over them works, but they cannot index a
     * three-slot array, since 5 would overflow it.
     */
    public static final int TYPE_NAME = 0;

    public static final int TYPE_BIRTHDAY = 2;

    public static final int TYPE_ADDRESS = 5;

    /**
     * Ends with a slash, so each path appended below starts without one, giving base +
     * "web/SaveImage.ashx" with exactly one separator; IMG_URL_HEAD holds the same text as a
     * separate constant.
     */
    public static final String BASE_FILE_URL = "http://files.campus.example/";

    public static final String IMG_URL_HEAD = "http://files.campus.example/";

    // 启动方式，正常启动
    public final static int START_MODE_MAIN = 0;

    // 启动方式，引导启动
    public final static int START_MODE_GUIDE = 1;
    public final static int MSG_CLEARLOCATION = 0x01;
    /**
     * Codes 3 to 8 are all distinct, so one handler can switch on them; no constant here takes 2,
     * and MSG_CLEARLOCATION holds 1.
     */
    public final static int SELECT_REQUEST_MODIFY_USERDATA = 0x03;
    public final static int SELECT_RESULT_MODIFY_USERDATA = 0x04;
    public final static int SELECT_REQUEST_MOOD_PICS = 0x05;
    public final static int SELECT_REQUEST_MOOD_PICS_DIR = 0x06;
    public final static int SELECT_RESULT_MOOD_PICS = 0x07;
    public final static int SELECT_RESULT_MOOD_PICS_DIR = 0x08;
    /**
     * Group 1 captures the text between the opening tag carrying NAMESPACE and the last closing
     * string tag on the line, because .* is greedy; since . skips line breaks unless DOTALL is
     * set, a body spanning several lines does not match.
     */
    public final static String HTTP_WEB_JSON_REX = "<string xmlns=\"http://tempuri.org/\">(.*)</string>";
    /**
     * Same namespace text as inside HTTP_WEB_JSON_REX; if one changes, the other must change too,
     * or the pattern stops matching text that carries the new namespace.
     */
    public static final String NAMESPACE = "http://tempuri.org/";
    private static final String BASE_URL = "http://api.campus.example";
    /** 服务器地址 */
    public static final String SERVER_URL = BASE_URL + ":7678/web/service.asmx";
    /**
     * Shares the host and port of SERVER_URL and differs only in path; both are folded from
     * BASE_URL at compile time.
     */
    public static final String VERSION_UPDATE = BASE_URL
            + ":7678/web/versioncheck.ashx";

    // 上传上课评分模块
    public final static String SEND_UPLOAD_HOME = BASE_FILE_URL
            + "web/SaveRateAutoFile.ashx";
    public final static String SEND_UPLOAD_USERIMAGE = BASE_FILE_URL
            + "web/SaveImage.ashx";

    // 发送照片或语音信息
    public final static String SEND_MSG_IAMGE = BASE_FILE_URL
            + "web/SaveInteractFile.ashx";
    public final static String SEND_MSG_TABPIC = BASE_FILE_URL
            + "web/SaveSchedules.ashx";
    public final static String SEND_MOOD_IAMGE = BASE_FILE_URL
            + "web/SaveMsgFile.ashx";

    public static final String WIFI_AP_HEADER = "LSK_";

    /**
     * These key strings must match exactly wherever they are written and read back; a one-letter
     * difference yields an absent value rather than an error.
     */
    public final static String INTENT_SERVICETASKTYPE = "serviceTaskType";
    public final static String INTENT_UPLOADDATA = "uploadData";
    public final static String INTENT_DOWNLOADDATA = "downLoadData";

    public final static String UPLOADPROGRESS = "uploadprogress";
    /**
     * Status values are strings and not in step order: waiting is "1", failed "2", done "3", in
     * progress "4", so compare with equals and do not infer progress from numeric order.
     */
    public final static String UPLOAD_STATUS_WAIT = "1";
    public final static String UPLOAD_STATUS_OK = "3";
    public final static String UPLOAD_STATUS_FIAL = "2";
    public final static String UPLOAD_STATUS_ING = "4";

    public final static int UPLOADTASK = 2;
    public final static int DOWNLOADTASK = 1;

    // 任务状态
    public final static int STATUS_PENDDING = 1;
    /**
     * With STATUS_PENDDING these six values are distinct powers of two (1 to 32), so several can
     * be OR-ed into one mask and tested with &: RUNNING | PAUSED is 6, and 6 & STATUS_PAUSED is 4,
     * non-zero.
     */
    public final static int STATUS_RUNNING = 2;
    public final static int STATUS_PAUSED = 4;
    public final static int STATUS_CANCELED = 8;
    public final static int STATUS_FINISHED = 16;
    public final static int STATUS_ERROR = 32;

    /**
     * Broadcast actions match by exact string, so the value sent and the one a receiver registers
     * must be identical.
     */
    public final static String BROADCAST_ACTION_UPLOAD_OVER_UPDATE = "com.sellero.rjwhtea.upload_over";// 上传结束
    public final static String BROADCAST_ACTION_UPLOAD_STATUS_UPDATE = "com.sellero.rjwhtea.upload_status";// 上传状态
    public final static String BROADCAST_ACTION_PUSH_MSG_RECEIVERED = "com.sellero.rjwhtea.push_receivered_msg";
    public final static String BROADCAST_ACTION_PUSH_SET_TAGS = "com.sellero.rjwhtea.set_tags";
    public final static String BROADCAST_ACTION_PICUPLOADPROGRESS = "com.studentcat.picuploadprogress";
    public final static String BROADCAST_ACTION_PUSH_BIND_SUCCESS = "com.sellero.rjwhtea.push_bind_success";
    public final static String BROADCAST_ACTION_MSG_UPDATE = "com.sellero.rjwhtea.msg_update";
    public final static String BROADCAST_ACTION_CLASSMOOD_UPDATE = "com.sellero.rjwhtea.classmood_update";
    public final static String BROADCAST_ACTION_MYPHONEBOOT = "com.studentcat.myphoneboot";

    public final static String SP_DEAN_ID_TAG = "deanId";

    // 参数存在SharedPreferences中的记录的Tag
    public final static String SP_SESSION_ID_TAG = "sessionId";
    /**
     * These are key names, not stored values; renaming one leaves data saved under the old key
     * unreachable through the new name.
     */
    public final static String SP_STUDENT_ID_TAG = "studentId";
    public final static String SP_TEACHER_ID_TAG = "teacherId";
    public final static String SP_STUDENT_IMG_URL_TAG = "studentImgUrl";
    public final static String SP_TEACHER_IMG_URL_TAG = "teacherImgUrl";
    public final static String SP_STUDENT_NO_TAG = "studentNo";
    public final static String SP_STUDENT_NAME_TAG = "studentName";
    public final static String SP_STUDENT_SEX_TAG = "studentSex";
    public final static String SP_TEACHER_NAME_TAG = "teacherName";
    public final static String SP_STUDENT_IS_MANAGE_TAG = "isClassManage";// 当前登录人是否是“班级管理员”，1是是，0不是
    public final static String SP_IS_STUDENT_FLAG = "isStudentFlag";//0为老师端登陆，1为家长端登陆
    public final static String SP_USERID = "userid";
    public final static String SP_USERNAME = "userName";
    public final static String SP_USER_PHONE = "userPhone";
    public final static String SP_USERCHENGWEI = "userChengwei";
    public final static String SP_USERIMAGE = "userImage";
    public final static String SP_SCHOOLNAME = "schoolName";
    public final static String SP_CLASSID = "classid";// 班级ID

    public final static String SP_DWID = "dwid";// 学校区域ID
    public final static String SP_SCHOOLID = "schoolId";// 学校ID

    public final static String SP_DEPARTMENTID = "departmentId";// 组ID
    public final static String SP_DEPARTMENTNAME = "departmentName";//组名

    public final static String SP_AUTO_LOGIN = "isAutoLogin_2";

    public final static String SP_LOGIN_NAME = "loginName";
    public final static String SP_LOGIN_PASSWORD = "loginPassword";

    public final static String SP_SAVE_PASSWORD = "isSavePassword";
    public final static String SP_FIRST_LOAD_APP = "isFirstLoadApp";

    public final static String SP_TEACHER_CARD_COUNT = "teachercount";// 教师考勤卡成功个数
    public final static String SP_TEACHER_CARD_CLASSNAME = "teacherClassName";
    public final static String SP_TEACHER_CARD_NAME = "teacherName";
    public final static String SP_TEACHER_CARD_COURSE = "teacherCourse";
    public final static String SP_STUDENT_CARD_NO = "studentClassNo";// 学生卡id
    public final static String SP_STUDENT_CARD_NAME = "studentClassName";// 学生卡学生名字
    public final static String SP_STUDENT_CARD_SEX = "studentSex";// 学生卡学生性别
    public final static String SP_ISROLLCALL_RUNNING_TAG = "isRollCallRuning";
    public final static String SP_CURRENT_ROLLCALL_ID = "currentRollCallId";
    public final static String SP_DEAFLUT_STUDENT_CARDID = "deaflutStudentCardId";// 学生显示的默认学生卡号
    public final static String SP_SETWIFIAP_CHECK_FLAG = "isWifiApChecked";
    public final static String SP_DISTANCE_CHECK_FLAG = "isDistanceChecked";
    public final static String SP_STUIDENTIFYVALUE = "identifyValue";
    public final static String SP_IDENTITYID = "identityId";
    public final static String SP_STUYEARVALUE = "yearValue";
    public final static String SP_DISTANCELIMITEVALUE = "distanceLimit";
    public final static String SP_CURRENT_WEEK_INDEX = "currentWeekIndex";

    public final static String DEAFLUT_STUCALL_CARDID = "deaflutStuCallCardId1";// 学生默认点名卡id
    public final static String DEAFLUT_TEACHER_CARDID = "deaflutTeacherCardId1";// 教师默认点名卡id

    /**
     * Held as a String, so it must be parsed before any numeric comparison, e.g. Integer.parseInt
     * gives 200.
     */
    public final static String DEAFLUT_DISTANCE_VALUE = "200";
    /**
     * Push type codes are sparse ints (44, 45, 48, 57, 421, 422), so dispatch by switch or
     * equality, not by range.
     */
    public final static int PUSH_MSG_STUDENT_TALK = 44;// 班级交流
    public final static int PUSH_MSG_TEACHER_NOTIFY = 421;// 通知
    public final static int PUSH_MSG_TEACHER_TALK = 422;// 家长交流
    public final static int PUSH_MSG_CLOSE_TALK = 45;// 设置关闭交流

    public final static int PUSH_MSG_PUBLISH_NEW_PAPER = 48;// 新作业
    public final static int PUSH_MSG_PUBLISH_NEW_ROLLCALL = 57;// 新点名状态
    /** 新闻服务地址 */
    public static final String DINGDONG_NEWS = "http://api.campus.example:8989";

    // 1是留言和群留言,0是回复
    public final static String IM_MSG_TYPE_FIREND = "1";
    public final static String IM_MSG_TYPE_GROUP = "0";

    // 班级心情，1.班级动态，2.老师动态，3.学生动态，4.通知管理，5.上课程表，6.饮食清单
    public final static String CLASSMOOD_TEA = "2";
    /**
     * Only the codes 2, 3, 5 and 6 from the listed set have constants here, and they are strings,
     * so compare with equals.
     */
    public final static String CLASSMOOD_STU = "3";
    public final static String CLASSMOOD_SCHEDULE = "5";
    public final static String CLASSMOOD_FOODLIST = "6";

    // 表情
    public static int[] expressionImgs = { R.drawable.f000, R.drawable.f001,
            R.drawable.f002, R.drawable.f003, R.drawable.f004, R.drawable.f005,
            R.drawable.f006, R.drawable.f007, R.drawable.f008, R.drawable.f009,
            R.drawable.f010, R.drawable.f011, R.drawable.f012, R.drawable.f013,
            R.drawable.f014, R.drawable.f015, R.drawable.f016, R.drawable.f017,
            R.drawable.f018, R.drawable.f019, R.drawable.f020, R.drawable.f021,
            R.drawable.f022, R.drawable.f023, R.drawable.f024, R.drawable.f025,
            R.drawable.f026, R.drawable.f027, R.drawable.f028, R.drawable.f029,
            R.drawable.f030, R.drawable.f031, R.drawable.f032, R.drawable.f033,
            R.drawable.f034, R.drawable.f035, R.drawable.f036, R.drawable.f037,
            R.drawable.f038, R.drawable.f039, R.drawable.f040, R.drawable.f041,
            R.drawable.f042, R.drawable.f043, R.drawable.f044, R.drawable.f045,
            R.drawable.f046, R.drawable.f047, R.drawable.f048, R.drawable.f049,
            R.drawable.f050, R.drawable.f051, R.drawable.f052, R.drawable.f053,
            R.drawable.f054, R.drawable.f055, R.drawable.f056, R.drawable.f057,
            R.drawable.f058 };
    /**
     * Parallel to expressionImgs: index i of both arrays is one face, e.g. "[face_007]" at index 7
     * pairs with R.drawable.f007. Each array holds 59 entries (000 to 058), and an edit to one
     * needs the same edit at the same index in the other.
     */
    public static String[] expressionImageNames = { "[face_000]", "[face_001]",
            "[face_002]", "[face_003]", "[face_004]", "[face_005]",
            "[face_006]", "[face_007]", "[face_008]", "[face_009]",
            "[face_010]", "[face_011]", "[face_012]", "[face_013]",
            "[face_014]", "[face_015]", "[face_016]", "[face_017]",
            "[face_018]", "[face_019]", "[face_020]", "[face_021]",
            "[face_022]", "[face_023]", "[face_024]", "[face_025]",
            "[face_026]", "[face_027]", "[face_028]", "[face_029]",
            "[face_030]", "[face_031]", "[face_032]", "[face_033]",
            "[face_034]", "[face_035]", "[face_036]", "[face_037]",
            "[face_038]", "[face_039]", "[face_040]", "[face_041]",
            "[face_042]", "[face_043]", "[face_044]", "[face_045]",
            "[face_046]", "[face_047]", "[face_048]", "[face_049]",
            "[face_050]", "[face_051]", "[face_052]", "[face_053]",
            "[face_054]", "[face_055]", "[face_056]", "[face_057]",
            "[face_058]" };

}
