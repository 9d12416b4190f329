/*
 * Wraps one DBOpenHelper in a single process-wide instance and runs the app's SQLite reads and
 * writes: per-thread download offsets in filedownlog, upload progress rows in uploadTable, student
 * relatives, and a local address book of classes, students, relatives and teachers. Instance
 * methods open the helper's database on each call, while the static address-book methods work
 * through MyApplication.db instead. save, insertStuFamily and the two address-book loaders run all
 * their inserts in one transaction. The address-book queries rebuild nested class, student and
 * relative lists by issuing one lookup per parent row.
 */
package com.belnerel.dingdong.client.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.belnerel.dingdong.client.bean.localbean.ClassBean;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.bean.localbean.UploadPicData;
import com.belnerel.dingdong.client.bean.localbean.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbDao
{
	private String TAG = DbDao.class.getSimpleName();
	
	/**
	 * Built once in the constructor; every instance method gets its SQLiteDatabase from this
	 * helper.
	 */
	private DBOpenHelper openHelper;
	
	/**
	 * Set by the first getInstance call and returned unchanged after that.
	 */
	private static DbDao dao = null;

	private DbDao(Context context)
	{
		openHelper = new DBOpenHelper(context);
	}

	/**
	 * Double-checked creation: only the first caller's context is used to build the helper, and
	 * later calls get the same object whatever context they pass.
	 */
	public static DbDao getInstance(Context context)
	{
		if (dao == null)
		{
			synchronized (DbDao.class)
			{
				if (dao == null)
				{
					dao = new DbDao(context);
				}
			}
		}

		return dao;
	}

	public SQLiteDatabase getDataBase()
	{
		// On Android, getReadableDatabase hands back a writable connection whenever one can be
		// opened, so callers may also write through this.
		return openHelper == null ? null : openHelper.getReadableDatabase();
	}

	/** 转义SQL字符串中的单引号 **/
	private static String escapeSql(String value)
	{
		// Doubles each single quote so a value can sit inside a '...' literal in the hand-built
		// where clauses below, e.g. O'Neil becomes O''Neil. A null passes through, and
		// String.format then writes the text null, giving userid='null'.
		return value == null ? null : value.replace("'", "''");
	}

	/** 从游标当前行读取一条上传记录 **/
	private UploadPicData getUploadPicFromC(Cursor cursor)
	{
		// Reads only the row the cursor is already on and never moves it, so the caller must
		// position and advance the cursor.
		UploadPicData data = new UploadPicData();
		data.setUploadFinishedSize(cursor.getString(cursor.getColumnIndex("uploadFinishedSize")));
		data.setUploadId(cursor.getString(cursor.getColumnIndex("uploadId")));
		data.setUploadName(cursor.getString(cursor.getColumnIndex("uploadName")));
		data.setUploadPath(cursor.getString(cursor.getColumnIndex("uploadPath")));
		data.setUploadStatus(cursor.getString(cursor.getColumnIndex("uploadStatus")));
		data.setUploadTotalSize(cursor.getString(cursor.getColumnIndex("uploadTotalSize")));
		data.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
		data.setXxid(cursor.getString(cursor.getColumnIndex("xxid")));
		data.setFacePath(cursor.getString(cursor.getColumnIndex("facePath")));
		return data;
	}

	/*******************下载相关数据库***********************************/
	/**
	 * 保存下载的具体信息
	 */
	public void save(String path, Map<Integer, Integer> map)
	{
		// Writes one row per map entry, keyed by thread id. If any insert throws, endTransaction
		// runs without the success mark and rolls back every row; an empty map commits nothing.
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		database.beginTransaction();
		try
		{
			for (Map.Entry<Integer, Integer> entry : map.entrySet())
			{
				database.execSQL("insert into filedownlog(downpath, threadid, downlength) values(?,?,?)", new Object[] {path, entry.getKey(), entry.getValue()});
			}
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * 实时更新每条线程已经下载的文件长度
	 */
	public void update(String path, int threadId, int pos)
	{
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		// Only changes an existing row for this path and thread; if save never stored one, nothing
		// matches and no row is created.
		database.execSQL("update filedownlog set downlength=? where downpath=? and threadid=?", new Object[] {pos, path, threadId});
	}

	/**
	 * 获取每条线程已经下载的文件长度
	 */
	public Map<Integer, Integer> getData(String path)
	{
		SQLiteDatabase database = this.openHelper.getReadableDatabase();
		// Rebuilds the thread id to downloaded length map; a path with no rows gives an empty map,
		// and if a thread id appears twice the later row wins in the HashMap.
		Cursor cursor = database.rawQuery("select threadid, downlength from filedownlog where downpath=?", new String[] {path});
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		while (cursor.moveToNext())
		{
			data.put(cursor.getInt(0), cursor.getInt(1));
		}
		cursor.close();
		return data;
	}

	/**
	 * 当文件下载完成后，删除对应的下载记录
	 */
	public void delete(String path)
	{
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		// Removes every thread's row for this path in one statement.
		database.execSQL("delete from filedownlog where downpath=?", new Object[] {path});
	}

	/** 上传*/
	
	/** 上传列表  插入 **/
	public  void insertUploadData(UploadPicData data)
	{
		// Inserts one row and then closes the database handle obtained from the helper.
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		database.beginTransaction();
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("uploadId", data.getUploadId());
			cv.put("uploadPath", data.getUploadPath());
			cv.put("userId", data.getUserId());
			cv.put("xxid", data.getXxid());
			cv.put("uploadFinishedSize", data.getUploadFinishedSize());
			cv.put("uploadTotalSize", data.getUploadTotalSize());
			cv.put("uploadName", data.getUploadName());
			cv.put("uploadStatus", data.getUploadStatus());
			cv.put("facePath", data.getFacePath());
			database.insert("uploadTable", null, cv);
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
		database.close();
	}
	
	/** 修改上传的内容   进度  或者 完成 **/
	public  void modifyUploadData(String uploadId,String finishedS,String status)
	{
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		database.beginTransaction();
		long i  = 0;
		try
		{
			// Only status and finished size are rewritten; the path, name, sizes and other columns
			// keep their stored values. An uploadId with no row changes nothing.
			ContentValues values = new ContentValues();
			values.put("uploadStatus", status);
			values.put("uploadFinishedSize", finishedS);
			i = database.update("uploadTable", values, "uploadId=?", new String[]{ uploadId });
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
		
		database.close();
	}
	
	/** 删除上传内容 **/
	public  void deleteUpItem(String uploadId)
	{
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		database.beginTransaction();
		try
		{
			// Deletes every row carrying this uploadId.
			database.delete("uploadTable", "uploadId=?", new String[]{ uploadId });
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
		
		database.close();
	}
	
	/** 插入多条记录 读取数据库需要初始化第一次传 **/
	public  void insertNewUploadList(List<UploadPicData> data)
	{
		// Each item goes through insertUploadData with its own transaction, so an exception
		// partway leaves the earlier items stored.
		for (UploadPicData uploadPicData : data)
		{
			insertUploadData(uploadPicData);
		}
	}
	
	/** 查询所有上传内容 **/
	public List<UploadPicData> queryAllUploadPicData()
	{
		List<UploadPicData> uploadData = null;
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		Cursor cursor = null;
		if (database != null)
		{
			// No order is given, so rows come back in whatever order SQLite returns them.
			cursor = database.query("uploadTable", null, null, null, null, null, null);
		}
		// With no rows the method returns null rather than an empty list, so callers must check
		// for null.
		if (cursor != null && cursor.getCount() > 0)
		{
			uploadData = new ArrayList<UploadPicData>();
			cursor.moveToFirst();
			// Steps exactly getCount rows, moving after each read so getUploadPicFromC always sees
			// a fresh row.
			for (int i = 0; i < cursor.getCount(); i++)
			{
				UploadPicData data = getUploadPicFromC(cursor);
				uploadData.add(data);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
		{
			cursor.close();
		}
		
		return uploadData;
	}

	/** FAMILY 学生亲属 初始化 **/
	public void insertStuFamily(StuFamily[] familys, final String stuId)
	{
		SQLiteDatabase database = this.openHelper.getWritableDatabase();
		database.beginTransaction();
		try
		{
			for (StuFamily stuFamily : familys)
			{
				// Every relative gets the stuId argument, not an id from the StuFamily bean, so
				// the whole array is filed under one student.
				database.execSQL("insert into studentFamily(stuid,fid, fcw, fphone) values(?,?,?,?)", new Object[] {stuId,stuFamily.getFid(), stuFamily.getFcw(), stuFamily.getFphone() });
			}
	        database.setTransactionSuccessful();
	    } finally {
	      database.endTransaction();
	    }
	    database.close();
	}
	
	/***************************初始化通讯录***************************begin */
	// 通讯录加载进数据库（班级，学生，亲属）
	public static void insertClassStudentBook(List<ClassBean> mClassBeans, final String userId)
	{
		// Table names spell each bean class's package path with underscores, the same classes
		// passed to checkTableExist just below.
		String SQL_insertClassBean = "insert into com_belnerel_dingdong_client_bean_localbean_ClassBean(classid,classname,userid) values(?,?,?)";
		String SQL_insertStudent = "insert into com_belnerel_dingdong_client_bean_localbean_Student(userid,classid,stuid,stuname,stupic,sex,birth,phone,loginname,age,pym,qyzt,registertime) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		String SQL_insertFamily = "insert into com_belnerel_dingdong_client_bean_localbean_StuFamily(stuid,fid,fcw,fphone) values(?,?,?,?)";
		long start = System.currentTimeMillis();

		// create tables if they do not exist
		MyApplication.db.checkTableExist(ClassBean.class);
		MyApplication.db.checkTableExist(Student.class);
		MyApplication.db.checkTableExist(StuFamily.class);

		
		SQLiteDatabase sqliteDB = MyApplication.db.getDataBase();

		// 班级 插入
		SQLiteStatement stmt_ClassBean = sqliteDB.compileStatement(SQL_insertClassBean);

		// 学生信息 插入
		SQLiteStatement stmt_Student_insert = sqliteDB.compileStatement(SQL_insertStudent);
		// 亲属
		SQLiteStatement stmt_Family_insert = sqliteDB.compileStatement(SQL_insertFamily);

		try
		{
			// If any insert throws, the catch skips setTransactionSuccessful, so endTransaction
			// rolls back every class, student and relative inserted so far; the exception is only
			// printed, and the caller cannot tell.
			sqliteDB.beginTransaction();
			for (ClassBean classBean : mClassBeans)
			{
				String classid;
				// Nulls become empty strings because SQLiteStatement.bindString throws
				// IllegalArgumentException on a null value.
				stmt_ClassBean.bindString(1, classBean.getClassid() == null ? "" : classBean.getClassid());
				stmt_ClassBean.bindString(2, classBean.getClassname() == null ? "" : classBean.getClassname());
				stmt_ClassBean.bindString(3, userId == null ? "" : userId);
				stmt_ClassBean.executeInsert();

				// The raw class id is kept so each student row below is filed under it, with null
				// stored as an empty string.
				classid = classBean.getClassid();
				List<Student> stulist = classBean.getStulist();
				if (stulist != null)
				{
					for (Student son : stulist)
					{
						String stuid;
						stmt_Student_insert.bindString(1, userId == null ? "" : userId);
						stmt_Student_insert.bindString(2, classid == null ? "" : classid);
						// Captures the student id so the relative rows bound below link back to
						// this student.
						stmt_Student_insert.bindString(3, (stuid = son.getStuid()) == null ? "" : stuid);
						stmt_Student_insert.bindString(4, son.getStuname() == null ? "" : son.getStuname());
						stmt_Student_insert.bindString(5, son.getStupic() == null ? "" : son.getStupic());
						stmt_Student_insert.bindString(6, son.getSex() == null ? "" : son.getSex());
						stmt_Student_insert.bindString(7, son.getBirth() == null ? "" : son.getBirth());
						stmt_Student_insert.bindString(8, son.getPhone() == null ? "" : son.getPhone());
						stmt_Student_insert.bindString(9, son.getLoginname() == null ? "" : son.getLoginname());
						stmt_Student_insert.bindString(10, son.getAge() == null ? "" : son.getAge());
						stmt_Student_insert.bindString(11, son.getPym() == null ? "" : son.getPym());
						stmt_Student_insert.bindString(12, son.getQyzt() == null ? "" : son.getQyzt());
						stmt_Student_insert.bindString(13, son.getRegistertime() == null ? "" : son.getRegistertime());
						stmt_Student_insert.executeInsert();

						List<StuFamily> stufamily = son.getStufamily();
						if (stufamily != null)
						{
							for (StuFamily familyman : stufamily)
							{
								stmt_Family_insert.bindString(1, stuid == null ? "" : stuid);
								stmt_Family_insert.bindString(2, familyman.getFid() == null ? "" : familyman.getFid());
								stmt_Family_insert.bindString(3, familyman.getFcw() == null ? "" : familyman.getFcw());
								stmt_Family_insert.bindString(4, familyman.getFphone() == null ? "" : familyman.getFphone());
								stmt_Family_insert.executeInsert();

							}
						}

					}
				}
			}
			MyApplication.db.getDataBase().setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			MyApplication.db.getDataBase().endTransaction();
			// The compiled statements are released in finally, whether the inserts committed or
			// were rolled back.
			stmt_ClassBean.close();
			stmt_Student_insert.close();
			stmt_Family_insert.close();
		}

		long end = System.currentTimeMillis();
	}

	/**
	 * Same pattern as the class book: one compiled insert, rebound per teacher, inside one
	 * transaction that is kept only when every insert succeeds. Teacher fields that are null are
	 * stored as empty strings.
	 */
	public static void insertTeacherBook(List<Teacher> teacherlist, final String dwid)
	{
		String SQL_insertTeacher = "insert into com_belnerel_dingdong_client_bean_localbean_Teacher(dwid,teacherid,teachername,teacherpic,sex,phone,classid,classname) values(?,?,?,?,?,?,?,?)";

		long start = System.currentTimeMillis();

		// create table if it does not exist
		MyApplication.db.checkTableExist(Teacher.class);

		SQLiteDatabase sqliteDB = MyApplication.db.getDataBase();

		// 老师信息 插入
		SQLiteStatement stmt_Teacher = sqliteDB.compileStatement(SQL_insertTeacher);

		try
		{

			sqliteDB.beginTransaction();
			for (Teacher sonTeacher : teacherlist)
			{
				// dwid is bound as given with no empty-string fallback; a null here makes
				// bindString throw, and the catch then rolls back the whole batch.
				stmt_Teacher.bindString(1, dwid);
				stmt_Teacher.bindString(2, (sonTeacher.getTeacherid() == null ? "" : sonTeacher.getTeacherid()));
				stmt_Teacher.bindString(3, (sonTeacher.getTeachername() == null ? "" : sonTeacher.getTeachername()));
				stmt_Teacher.bindString(4, (sonTeacher.getTeacherpic() == null ? "" : sonTeacher.getTeacherpic()));
				stmt_Teacher.bindString(5, sonTeacher.getSex() == null ? "" : sonTeacher.getSex());
				stmt_Teacher.bindString(6, (sonTeacher.getPhone() == null ? "" : sonTeacher.getPhone()));
				stmt_Teacher.bindString(7, (sonTeacher.getClassid() == null ? "" : sonTeacher.getClassid()));
				stmt_Teacher.bindString(8, (sonTeacher.getClassname() == null ? "" : sonTeacher.getClassname()));
				stmt_Teacher.executeInsert();

			}
			MyApplication.db.getDataBase().setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			MyApplication.db.getDataBase().endTransaction();
			stmt_Teacher.close();
		}

		long end = System.currentTimeMillis();
	}

	/***************************初始化通讯录***************************end*/
	
	// 检索是否有新OA 消息
	
	public static boolean isOAClodeNewMsg(UserProfile userPro)
	{
		if(userPro!=null)
		{
			// True when any of the seven flags is exactly "1"; null or any other value counts as
			// no new message. For example, all flags "0" except bbqd "1" gives true, and a null
			// profile gives false.
			if((userPro.getJzdz()!=null&&userPro.getJzdz().equals("1"))||(userPro.getYwtz()!=null&&userPro.getYwtz().equals("1"))||(userPro.getBzkb()!=null&&userPro.getBzkb().equals("1"))||(userPro.getCzxc()!=null&&userPro.getCzxc().equals("1"))||(userPro.getMzsp()!=null&&userPro.getMzsp().equals("1"))||(userPro.getJysc()!=null&&userPro.getJysc().equals("1"))||(userPro.getBbqd()!=null&&userPro.getBbqd().equals("1")))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;	
		}
	}
	
	
	// 检索班级
	public static List<ClassBean> queryClassListBook(final String userId, String seletTXT)
	{
		List<ClassBean> tempclassBeans = new ArrayList<ClassBean>();
		StringBuffer where;
		where = new StringBuffer();
		where.append(String.format("userid='%s'", escapeSql(userId)));
		// Classes are restricted to this user's id; the branches below differ only in whether
		// students are filtered by name.
		tempclassBeans = MyApplication.db.findAllByWhere(ClassBean.class, where.toString());

		if (StringUtils.isEmpty(seletTXT))
		{
			for (ClassBean sonclass : tempclassBeans)
			{
				String cid = sonclass.getClassid();
				// One lookup per class and one per student, so the query count grows with the size
				// of the address book.
				sonclass.setStulist(MyApplication.db.findAllByWhere(Student.class, String.format("classid='%s'", escapeSql(cid))));
				List<Student> stulist_son = sonclass.getStulist();
				for (Student studentBean : stulist_son)
				{
					String sid = studentBean.getStuid();
					studentBean.setStufamily(MyApplication.db.findAllByWhere(StuFamily.class, String.format("stuid='%s'", escapeSql(sid))));
				}
			}
		}
		else
		{
			for (ClassBean sonclass : tempclassBeans)
			{
				where = new StringBuffer();
				String cid = sonclass.getClassid();
				where.append("classid='" + escapeSql(cid) + "'");
				sonclass.setStulist(MyApplication.db.findAllByWhere(Student.class, where.toString()));

				List<Student> stulist_son = sonclass.getStulist();
				// Walks the list backwards so that removing an index does not shift students not
				// yet checked.
				for (int i = stulist_son.size() - 1; i >= 0; i--)
				{
					// The name match is a case-sensitive substring test. String.valueOf turns a
					// null name into "null", so searching "ul" keeps a student with no name. A
					// class stays in the result even if all its students are removed.
					if (!String.valueOf(stulist_son.get(i).getStuname()).contains(seletTXT))
						stulist_son.remove(i);
				}
				for (Student studentBean : stulist_son)
				{
					String sid = studentBean.getStuid();
					studentBean.setStufamily(MyApplication.db.findAllByWhere(StuFamily.class, String.format("stuid='%s'", escapeSql(sid))));// 亲属
				}
			}
		}
		return tempclassBeans;
	}

	// 学生
	public static List<Student> queryStudentListBook(final String userId, String searchstr)
	{
		List<Student> tepstulist = new ArrayList<Student>();

		StringBuffer where;

		if (StringUtils.isEmpty(searchstr))
		{ // 关键字为空时查询全部
			where = new StringBuffer();
			where.append(String.format("userid='%s'", escapeSql(userId)));
			// Returns every student stored under this user, across all classes, each with its
			// relatives attached below.
			tepstulist = MyApplication.db.findAllByWhere(Student.class, where.toString());

			for (Student studentBean : tepstulist)
			{
				String sid = studentBean.getStuid();
				studentBean.setStufamily(MyApplication.db.findAllByWhere(StuFamily.class, String.format("stuid='%s'", escapeSql(sid))));
			}

		}
		else
		{
			where = new StringBuffer();
			where.append("userid='" + escapeSql(userId) + "'");
			where.append(" and stuname like '%" + escapeSql(searchstr) + "%'");

			// Only quotes are escaped, so % or _ typed into the search act as LIKE wildcards.
			// SQLite's LIKE ignores case for ASCII letters, so "li" also matches "Li Ming".
			tepstulist = MyApplication.db.findAllByWhere(Student.class, where.toString());
			for (Student studentBean : tepstulist)
			{
				String sid = studentBean.getStuid();
				studentBean.setStufamily(MyApplication.db.findAllByWhere(StuFamily.class, String.format("stuid='%s'", escapeSql(sid))));
			}
		}

		return tepstulist;
	}

	/** 老师列表 **/
	public static List<Teacher> queryTeacherBook(final String myteacherid, String dwid, String searchstr)
	{
		List<Teacher> teacherlist = new ArrayList<Teacher>();
		StringBuffer where;

		if (StringUtils.isEmpty(searchstr))
		{
			// Lists the teachers in the given dwid, leaving out the row whose teacherid equals
			// myteacherid.
			teacherlist = MyApplication.db.findAllByWhere(Teacher.class, String.format("dwid='%s' and teacherid !='%s'", escapeSql(dwid), escapeSql(myteacherid)));
		}
		else
		{
			where = new StringBuffer();
			where.append("teacherid !='" + escapeSql(myteacherid) + "'");
			where.append(" and dwid='" + escapeSql(dwid) + "'");
			where.append(" and teachername like '%" + escapeSql(searchstr) + "%'");
			// Adds a LIKE name filter to the same two conditions; as with students, % and _ in the
			// search text act as wildcards.
			teacherlist = MyApplication.db.findAllByWhere(Teacher.class, where.toString());

		}
		return teacherlist;
	}
}
