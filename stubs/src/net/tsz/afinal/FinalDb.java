// Stand-in for afinal's FinalDb (net.tsz.afinal.FinalDb): a small reflection ORM on SQLite. Table = class name
// with '.' as '_', columns = the class's own fields of basic types, "id" the autoincrement key.
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public SQLiteDatabase getDataBase() {
		return db;
	}

	public boolean checkTableExist(Class<?> clazz) {
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { tableName(clazz) });
		boolean exists;
		try {
			exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
		if (!exists) {
			StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName(clazz)).append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(clazz)) {
				sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
			}
			db.execSQL(sql.append(')').toString());
		}
		return exists;
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		checkTableExist(clazz);
		String sql = "SELECT * FROM " + tableName(clazz);
		if (where != null && where.trim().length() > 0) {
			sql += " WHERE " + where;
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			List<Field> fields = columns(clazz);
			Field idField = idField(clazz);
			if (idField != null) {
				fields.add(idField);
			}
			while (cursor.moveToNext()) {
				T bean = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(bean, read(cursor, index, field.getType()));
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTableExist(clazz);
		List<Field> fields = columns(clazz);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Field field : fields) {
			if (names.length() > 0) {
				names.append(", ");
				marks.append(", ");
			}
			names.append('"').append(field.getName()).append('"');
			marks.append('?');
		}
		String sql = fields.isEmpty() ? "INSERT INTO " + tableName(clazz) + " DEFAULT VALUES"
				: "INSERT INTO " + tableName(clazz) + " (" + names + ") VALUES (" + marks + ")";
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			for (int i = 0; i < fields.size(); i++) {
				DatabaseUtils.bindObjectToProgram(statement, i + 1, value(entity, fields.get(i)));
			}
			long id = statement.executeInsert();
			Field idField = idField(clazz);
			if (idField != null) {
				idField.set(entity, read(id, idField.getType()));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			statement.close();
		}
	}

	public void update(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTableExist(clazz);
		Field idField = idField(clazz);
		List<Field> fields = columns(clazz);
		if (idField == null || fields.isEmpty()) {
			return;
		}
		StringBuilder sql = new StringBuilder("UPDATE ").append(tableName(clazz)).append(" SET ");
		Object[] args = new Object[fields.size() + 1];
		for (int i = 0; i < fields.size(); i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append('"').append(fields.get(i).getName()).append("\"=?");
			args[i] = value(entity, fields.get(i));
		}
		args[fields.size()] = value(entity, idField);
		db.execSQL(sql.append(" WHERE \"id\"=?").toString(), args);
	}

	public void deleteAll(Class<?> clazz) {
		checkTableExist(clazz);
		db.execSQL("DELETE FROM " + tableName(clazz));
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	private static Field idField(Class<?> clazz) {
		try {
			Field field = clazz.getDeclaredField("id");
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.getName().equals("id") || sqlType(field.getType()) == null) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return null;
	}

	private static Object value(Object entity, Field field) {
		try {
			Object value = field.get(entity);
			if (value instanceof Boolean) {
				return ((Boolean) value) ? 1L : 0L;
			}
			return value;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return read(cursor.getLong(index), type);
	}

	private static Object read(long value, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return (int) value;
		}
		if (type == boolean.class || type == Boolean.class) {
			return value != 0;
		}
		if (type == String.class) {
			return String.valueOf(value);
		}
		return value;
	}
}
