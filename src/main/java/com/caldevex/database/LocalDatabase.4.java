package com.caldevex.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class LocalDatabase {
    public SQLiteDatabase mdb;
    private Context ctx;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context paramContext) {
            super(paramContext, "E-LEARNING", null, 44);

        }
    }

    public String[][] getUserData(String tableName, String[] selectColumns,
                                  String whereFilter, String orderColumn)
            throws SQLException {
        int[] size = new int[2];
        Cursor cursor = this.mdb.query(tableName, selectColumns, whereFilter,
                null, null, null, orderColumn);

        cursor.moveToFirst();
        size[0] = cursor.getCount();
        size[1] = cursor.getColumnCount();
        String[][] values = (String[][]) Array.newInstance(String.class, size);
        if (cursor != null) {
            for (int row = 0; row < cursor.getCount(); row++) {
                for (int col = 0; col < cursor.getColumnCount(); col++) {
                    values[row][col] = cursor.getString(cursor
                            .getColumnIndexOrThrow(selectColumns[col]));
                }
                if (!cursor.moveToNext())
                    cursor.close();
            }
        }
        cursor.close();
        return values;

    }

    public String[] getUserData(String tablename, String selectedColumn,
                                String[] condition, String orderColumn) throws SQLException {
        Cursor cursor = mdb.query(tablename, new String[] { selectedColumn },
                condition[0] + " = ?", new String[] { condition[1] }, null, null,
                orderColumn);
        cursor.moveToFirst();
        String[] content = new String[cursor.getCount()];
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                content[i] = cursor.getString(cursor
                        .getColumnIndexOrThrow(selectedColumn));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return content;
    }

    public String[] getRowData(String tablename, String[] selectedColumn,
                               String condition, String orderColumn) throws SQLException {
        Cursor cursor = mdb.query(tablename, selectedColumn, condition, null,
                null, null, orderColumn);
        cursor.moveToFirst();
        String[] content = new String[selectedColumn.length];
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < selectedColumn.length; i++) {
                content[i] = cursor.getString(cursor
                        .getColumnIndexOrThrow(selectedColumn[i]));
            }
        }
        cursor.close();
        return content;
    }

    public String[] getUserDataDistinct(String tablename, String selectedColumn)
            throws SQLException {
        String query = "SELECT DISTINCT " + selectedColumn + " FROM "
                + tablename;
        Cursor cursor = mdb.rawQuery(query, null);
        cursor.moveToFirst();
        String[] content = new String[cursor.getCount()];
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                content[i] = cursor.getString(cursor
                        .getColumnIndexOrThrow(selectedColumn));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return content;
    }

    public String[] getDistinct(boolean distinct, String tabalename,
                                String[] str, String where, String group) throws SQLException {
        Cursor cursor = mdb.query(distinct, tabalename, str, where, null, null,
                null, group, null);
        cursor.moveToFirst();
        String[] content = new String[cursor.getCount()];
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                content[i] = cursor.getString(cursor
                        .getColumnIndexOrThrow(str[0]));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return content;
    }

    public String[] getUserDataDistinct(String tablename, String selectedColumn,
                                        String wherePoint, String orderColumn) throws SQLException {
        String query = "SELECT DISTINCT " + selectedColumn + " FROM "
                + tablename + " where " + wherePoint + " order by "
                + orderColumn;
        Cursor cursor = mdb.rawQuery(query, null);
        cursor.moveToFirst();
        String[] content = new String[cursor.getCount()];
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                content[i] = cursor.getString(cursor
                        .getColumnIndexOrThrow(selectedColumn));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return content;
    }

    public int updateData(String tablename, String metaLabel, byte[] value,
                          String condition) {
        ContentValues values = new ContentValues();
        values.put(metaLabel, value);
        int i = mdb.update(tablename, values, condition, null);
        return i;
    }

    public int updateData(String tablename, String metaLabel, String value,
                          String condition) {
        ContentValues values = new ContentValues();
        values.put(metaLabel, value);
        int i = mdb.update(tablename, values, condition, null);
        return i;
    }

    public int updateDataWithClause(String tablename, String[] metaLabel,
                                    String[] value, String condition) {
        ContentValues values = new ContentValues();
        for (int cur = 0; cur < metaLabel.length; cur++) {
            values.put(metaLabel[cur], value[cur]);
        }
        int i = mdb.update(tablename, values, condition, null);
        return i;
    }

    public int updateData(String tablename, String[] metaLabel, String[] value,
                          String condition) {
        ContentValues values = new ContentValues();
        for (int cur = 0; cur < metaLabel.length; cur++) {
            values.put(metaLabel[cur], value[cur]);
        }
        int i = mdb.update(tablename, values,
                "c_table_index = ?", new String[] { condition });
        return i;
    }

    public Bitmap[] getImageString(String tablename, String getItemCode,
                                   String titleCode) {
        Cursor cursor = mdb.query(tablename, new String[] { getItemCode },
                "c_title_code=?"
                        + " AND c_subtitle_active = '0' and c_image_blob is not null",
                new String[] { titleCode }, null, null, null);
        Bitmap[] file = new Bitmap[cursor.getCount()];
        if (cursor != null) {
            cursor.moveToFirst();
            for (int cur = 0; cur < cursor.getCount(); cur++) {
                byte[] b = cursor.getBlob(cursor
                        .getColumnIndexOrThrow(getItemCode));
                file[cur] = BitmapFactory.decodeByteArray(b, 0, b.length);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return file;
    }

    public void checkImage(String tablename) {
        Cursor cursor1 = mdb.rawQuery("select c_image_blob from " + tablename + " where c_image_blob is not null limit 1", null);
        cursor1.close();
    }

    public boolean deleteDataInTable(String tablename) {
        return mdb.delete(tablename, null, null) > 0;
    }

    public int getDcrNo(String task, String location, String date)
            throws SQLException {
        Cursor cursor = mdb.query("Elearn_Dwr", new String[] { "n_dwr_no" },
                "c_work_type = ? and d_date = ? and  c_place_of_work = ? ",
                new String[] { task.toString(), date.toString(),
                        location.toString() }, null, null, null);

        int getCount = cursor.getCount();
        if (getCount == 0) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int dcrno = cursor.getInt(cursor.getColumnIndexOrThrow("n_dwr_no"));
        cursor.close();
        return dcrno;
    }

    public String[] checkDataNotSend1(String tableName, String field)
            throws SQLException {
        Cursor cursor = mdb.query(tableName, new String[] { "_id" }, field
                + "='false'", null, null, null, "d_rep_date ASC");
        cursor.moveToFirst();
        String[] content = new String[cursor.getCount()];

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                content[i] = cursor
                        .getString(cursor.getColumnIndexOrThrow("_id"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return content;
    }

    public String[] checkDataNotSend(String tableName, String field)
            throws SQLException {
        Cursor cursor = mdb.query(tableName, new String[] { "_id" }, field
                + "='false'", null, null, null, null);
        cursor.moveToFirst();
        String[] content = new String[cursor.getCount()];

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                content[i] = cursor
                        .getString(cursor.getColumnIndexOrThrow("_id"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return content;
    }

    public String[] getDWRrow(int DCRno) throws SQLException {
        Cursor cursor = mdb.query("Elearn_Dwr", null, "_id = " + DCRno, null,
                null, null, null);
        cursor.moveToFirst();
        String[] content = new String[cursor.getColumnCount()];

        if (cursor.moveToFirst()) {

            content[0] = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            content[1] = cursor.getString(cursor
                    .getColumnIndexOrThrow("n_dwr_no"));
            content[2] = cursor.getString(cursor
                    .getColumnIndexOrThrow("c_place_of_work"));
            content[3] = cursor.getString(cursor
                    .getColumnIndexOrThrow("c_stayed_at"));
            content[4] = cursor.getString(cursor
                    .getColumnIndexOrThrow("c_work_type"));
            content[5] = cursor.getString(cursor
                    .getColumnIndexOrThrow("c_worked_with"));
            content[6] = cursor.getString(cursor
                    .getColumnIndexOrThrow("c_doc_code"));
            content[7] = cursor.getString(cursor
                    .getColumnIndexOrThrow("c_item_code"));
            content[8] = cursor.getString(cursor.getColumnIndexOrThrow("d_date"));
            content[9] = cursor.getString(cursor
                    .getColumnIndexOrThrow("c_doc_category"));
        }
        for (int i = 0; i < 10; i++) {
        }
        cursor.close();
        return content;
    }

    public ArrayList<HashMap<String, String>> getSlideDetails(String tablename,
                                                              String[] condition) throws SQLException {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = mdb.query(tablename, null, "n_dwr_no = ?"
                + " and c_doc_code = ?"
                + " and c_doc_cat_code = ?"
                + " and c_item_code = ?"
                + " and b_flag = 'false'",
                new String[] { condition[0], condition[1], condition[2],
                        condition[3] }, null, null, "_id");
        cursor.moveToFirst();

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (int x = 0; x < cursor.getColumnCount(); x++) {
                    map.put("" + x, cursor.getString(x));
                }
                wordList.add(map);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return wordList;
    }

    public ArrayList<HashMap<String, String>> getSlideDetailsNew(
            String tablename, String condition) throws SQLException {
        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        Cursor cursor = mdb.query(tablename, null, condition, null, null, null,
                "_id");
        cursor.moveToFirst();

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (int x = 0; x < cursor.getColumnCount(); x++) {
                    map.put("" + x, cursor.getString(x));
                }
                wordList.add(map);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return wordList;
    }

    public void deleteDWRhistory(String tablename, String metaLabel,
                                 String value) throws SQLException {
        mdb.delete(tablename, metaLabel + " < date(julianday(date('now')) - "
                + "?) AND b_flag = 'true' ", new String[] { value });

    }

    public void deleteData(String tablename, String condition)
            throws SQLException {
        mdb.delete(tablename, condition, null);

    }

    public void populateMDtable() {
        deleteDataInTable("Elearn_modified_date");
        deleteDataInTable("Elearn_modified_date_cat");
        String sql = INSERT_MODIFIED_TABLE_DATA;
        execSQL(sql);
        sql = INSERT_MODIFIED_TABLE_DATA_CAT;
        execSQL(sql);

    }

    public int[] getUnsentSLideRowID(String tableName) throws SQLException {
        String query = "SELECT DISTINCT slide._id FROM " + tableName
                + " slide INNER JOIN elearn_dwr dwr ON dwr.n_dwr_no = slide.n_dwr_no  and dwr.c_doc_code = slide.c_doc_code WHERE dwr.b_flag = 'TRUE' and slide.b_flag = 'false'"
                + " and (slide.C_STATUS IS NULL OR slide.C_STATUS = 'success')";
        Cursor cursor = mdb.rawQuery(query, null);
        cursor.moveToFirst();
        int[] content = new int[cursor.getCount()];

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {

                content[i] = cursor.getInt(cursor.getColumnIndex("_id"));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return content;
    }

    public int[] getUnsentSLideRowID(String tableName, String dcrType,
                                     String SyncDCRno) throws SQLException {
        String query = "SELECT DISTINCT slide._id FROM " + tableName
                + " slide INNER JOIN elearn_dwr dwr ON dwr.n_dwr_no = slide.n_dwr_no  and dwr.c_doc_code = slide.c_doc_code WHERE dwr.b_flag = 'TRUE' and slide.b_flag = 'false' and slide.n_dwr_no = ?"
                + " and slide.n_type = ?"
                + " and (slide.C_STATUS IS NULL OR slide.C_STATUS = 'success')";
        Cursor cursor = mdb.rawQuery(query, new String[] { SyncDCRno, dcrType });
        cursor.moveToFirst();
        int[] content = new int[cursor.getCount()];

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {

                content[i] = cursor.getInt(cursor.getColumnIndex("_id"));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return content;
    }

    public String[] getQuantity(String metaLabel, String dcrNo, String SampleTypes) throws SQLException {
        String query = "SELECT distinct smst.c_item_name, smst.c_item_code, ifnull(dds.n_qty, 0) n_qty FROM elearn_samples smst LEFT JOIN (SELECT n_qty, c_item_code FROM elearn_dcr_samples d1 INNER JOIN elearn_dcr_doc_samples d2"
                + " ON d1._id = d2.n_dwr_no where d1._id = "
                + dcrNo
                + ") dds ON smst.c_item_code = dds.c_item_code where n_type in "
                + SampleTypes;

        Cursor cursor = mdb.rawQuery(query, null);
        cursor.moveToFirst();
        String[] retrun = new String[cursor.getCount()];

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {

                retrun[i] = cursor.getString(cursor.getColumnIndex(metaLabel));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return retrun;
    }

    public String[] getQuantity(String metaLabel, String dcrNo, String SampleTypes, String code) throws SQLException {
        String query = "SELECT distinct smst.c_item_name, smst.c_item_code, ifnull(dds.n_qty, 0) n_qty FROM elearn_samples smst LEFT JOIN (SELECT n_qty, c_item_code FROM elearn_dcr_samples d1 INNER JOIN elearn_dcr_doc_samples d2"
                + " ON d1._id = d2.n_dwr_no where d1._id = "
                + dcrNo
                + ") dds ON smst.c_item_code = dds.c_item_code where n_type in "
                + SampleTypes + " and smst.c_fscode = ?";

        Cursor cursor = mdb.rawQuery(query, new String[] { code });
        cursor.moveToFirst();
        String[] retrun = new String[cursor.getCount()];

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {

                retrun[i] = cursor.getString(cursor.getColumnIndex(metaLabel));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return retrun;
    }

    public String[] rawQuery(String queryString, String metaLabel) throws SQLException {
        Log.i("query", queryString);
        Cursor cursor = mdb.rawQuery(queryString, null);
        String[] content = new String[cursor.getCount()];
        cursor.moveToFirst();

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {

                content[i] = cursor.getString(cursor
                        .getColumnIndex(metaLabel));

                cursor.moveToNext();
            }
        }
        cursor.close();
        return content;
    }

    public String[] rawQuery_(String queryString, String fieldName)
            throws SQLException {
        Cursor cursor = mdb.rawQuery(queryString, null);

        String[] content = new String[cursor.getCount()];

        // 10 marks an unknown field name; its entries are left null
        int fieldIndex = 10;
        if (content.length > 0) {
            switch (fieldName) {
                case "C_CODE":
                    fieldIndex = 0;
                    break;
                case "C_NAME":
                    fieldIndex = 1;
                    break;
                case  "FLAG":
                    fieldIndex = 2;
                    break;
            }
            cursor.moveToFirst();
            int i = 0;
            do {

                if (fieldIndex != 10)
                {
                    content[i] = cursor.getString(fieldIndex);
                }

                i++;

            }
            while (cursor.moveToNext());
            cursor.close();
        }

        int n = content.length;

        Log.i("rawQuery_", "" + n);

        System.out.println("The size of array is: " + n);

        for (int j = 0; j < n; j++)
        {
            System.out.println("Index[" + j + "] = " + content[j]);
        }


        return content;
    }

    public List<String[]> getData(String tablename, String[] column,
                                  String condition, String orderColumn) throws SQLException {

        Cursor cursor = mdb.query(tablename, column, condition, null, null,
                null, orderColumn);

        cursor.moveToFirst();

        List<String[]> rows = new ArrayList<String[]>();
        if (cursor != null) {
            for (int row = 0; row < cursor.getCount(); row++) {
                String[] data = new String[cursor.getColumnCount()];
                for (int col = 0; col < cursor.getColumnCount(); col++) {

                    data[col] = cursor.getString(cursor
                            .getColumnIndexOrThrow(column[col]));
                }
                rows.add(data);
                cursor.moveToNext();
            }
        }
        cursor.getCount();
        cursor.close();
        return rows;
    }

    public List<String[]> getData(String queryString) throws SQLException {
        Log.e("getData", queryString);
        Cursor cursor = mdb.rawQuery(queryString, null);

        cursor.moveToFirst();

        List<String[]> rows = new ArrayList<String[]>();
        if (cursor != null) {
            for (int row = 0; row < cursor.getCount(); row++) {
                String[] data = new String[cursor.getColumnCount()];
                for (int col = 0; col < cursor.getColumnCount(); col++) {

                    data[col] = cursor.getString(col);
                }
                rows.add(data);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return rows;
    }

    public int updateAnyData(String tablename, String[] metaLabel,
                             String[] value, String condition) {
        ContentValues values = new ContentValues();
        for (int cur = 0; cur < metaLabel.length; cur++) {
            values.put(metaLabel[cur], value[cur]);
        }
        int i = mdb.update(tablename, values, condition, null);

        return i;
    }

    public String getSum(String sqlQuery, String dataValue)
            throws SQLException {

        Cursor cursor = mdb.rawQuery(sqlQuery, null);

        String sum = "0";

        if (cursor.moveToFirst()) {
            sum = String.valueOf(cursor.getInt(0));
        }

        return sum;
    }

    public void copyData(String query) {
        execSQL(query);

    }

    public void deleteQuery(String query) {
        execSQL(query);
    }

    public void copyImage() {
        Cursor cursor = this.mdb
                .query("Elearn_Det", new String[] { "c_image_blob",
                                "c_image_filename" }, "c_image_blob is not null",
                        null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            for (int cur = 0; cur < cursor.getCount(); cur++) {
                byte[] b = cursor.getBlob(cursor
                        .getColumnIndexOrThrow("c_image_blob"));

                saveImageFile(b, cursor.getString(cursor
                        .getColumnIndexOrThrow("c_image_filename")));
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    public void saveImageFile(byte[] b, String fileName) {
        String filePath = ctx.getFilesDir().getAbsolutePath() + File.separator
                + "Images";
        File folder = new File(filePath);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {
            FileOutputStream fos;
            fos = new FileOutputStream(filePath + "/" + fileName.toLowerCase());

            fos.write(b);
            fos.close();

            this.updateData("Elearn_Det", "n_download_status", "1",
                    "c_image_filename = " + DatabaseUtils.sqlEscapeString(fileName));
            this.updateData("Elearn_Det_Cat", "n_download_status", "1",
                    "c_image_filename = " + DatabaseUtils.sqlEscapeString(fileName));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyImageCat() {
        Cursor cursor = this.mdb
                .query("Elearn_Det_Cat", new String[] { "c_image_blob",
                                "c_image_filename" }, "c_image_blob is not null",
                        null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            for (int cur = 0; cur < cursor.getCount(); cur++) {
                byte[] b = cursor.getBlob(cursor
                        .getColumnIndexOrThrow("c_image_blob"));
                cursor.moveToNext();
                saveImageFile(b, cursor.getString(cursor
                        .getColumnIndexOrThrow("c_image_filename")));
            }
        }
        cursor.close();
    }

    public void beginTransact() {
    }

    public void endTransact() {
    }
}
