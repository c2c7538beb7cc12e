/*
 * Turns Base64-encoded, gzip-compressed XML payloads into rows of local tables held by
 * LocalDatabase. Each parsing method first calls getXMLFile to unpack the payload into a
 * fixed-named .xml file, then loads that file into memory. A SAX handler gathers the text of known
 * child elements into a row array. When a Mastersrow element ends, the handler either inserts the
 * row (first download), or updates the stored row by key and inserts it when the update count is
 * 0. After parsing, the method stamps Elearn_modified_date with the date taken at construction and
 * returns 1 when no first-download insert failed; otherwise it returns 0. The shared flag field
 * carries that outcome from the handler back to the method, so calls on one instance must not
 * overlap.
 */
package com.caldevex.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class to parse different xml files
 */
public class XMLProcessor {

    /**
     * Database wrapper that every handler writes through; insertData reports success as a boolean,
     * and the update methods return a count that is compared with 0 to decide whether to insert
     * instead.
     */
    LocalDatabase mDb;
    /**
     * Preferences file "USERINFO", read only in the constructor.
     */
    SharedPreferences sPref;
    /**
     * Today's date as yyyy-MM-dd, fixed when the instance is built. It is written to
     * Elearn_modified_date and, for expenses, to the availability tables, so an instance kept past
     * midnight keeps stamping the earlier day.
     */
    String date;
    /**
     * Outcome of the running process call. It is set true at the start and cleared by a handler
     * only when a first-download insert fails, then read after parsing to choose 1 or 0. Because
     * all parsing methods share it, two of them running at once on one instance would overwrite
     * each other's result.
     */
    boolean flag;
    /**
     * Company code from preferences, or "erR" when the key is absent; only processSubArea uses it,
     * in the where clause of its update.
     */
    String CompCode = "";
    /**
     * Source of the preferences and of the external files directory used by getXMLFile.
     */
    Context ctx;

    /**
     * Reads the company code and formats the date once, so later changes to preferences or to the
     * clock are not seen by this instance.
     */
    @SuppressLint("SimpleDateFormat")
    public XMLProcessor(LocalDatabase p_Db, Context ctx) {
        mDb = p_Db;
        this.ctx = ctx;
        sPref = ctx.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        CompCode = sPref.getString("CompCode", "erR");
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Loads sub-area rows into Elearn_Subarea, storing C_CODE as c_code and sname as c_name.
     * Example: a row <C_CODE>A1</C_CODE><sname>North</sname> on a first download inserts (A1,
     * North). On a later download it updates c_code 'A1' for the current company, or inserts (A1,
     * North) when that update changes nothing. Returns 1 when parsing completes without a failed
     * first-download insert, and 0 otherwise.
     */
    public int processSubArea(String p_Response, final boolean isFirstDownload) {
        // Column names are matched case-insensitively by getColumnIndex, and their order fixes the
        // slot in dataRow: dataRow[0] is the code and dataRow[1] the name.
        final String[] dataColumns = new String[]{"C_CODE", "sname"};
        final int colCount = dataColumns.length;
        // This call sits before the try. Invalid Base64 makes getXMLFile's decode throw to the
        // caller instead of returning 0, while a null file from a failed unzip makes the Log call
        // below throw, which the catch turns into 0.
        File xmlFile = getXMLFile(p_Response, "subarea");
        // Here, as in every parsing method, mode equals the number of columns given to insertData.
        final int mode = 2;

        // Reset before parsing so a failure from an earlier call on this instance does not carry
        // into this one.
        flag = true;

        try {
            Log.e("subarea", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                // One slot per data column, reused for every row. A slot is null until its
                // column's first text arrives and "" after each row is written, so a column
                // missing from the first row is stored as null but missing from a later row as "".
                String[] dataRow = new String[colCount];
                // Slot receiving text right now, or -1 when the open element is not one of the
                // listed columns.
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    // Every start tag, including Mastersrow itself, replaces currentCol, so only
                    // text directly inside a listed column is collected.
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                // A SAX parser may deliver one element's text in several chunks, so chunks are
                // appended rather than assigned. A column that appears twice inside one row
                // therefore ends up with both texts joined, for example "Nor" and "th" become
                // "North".
                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {
                    // The row end is matched on localName here, the same way the column names are
                    // matched; the other parsing methods match it on qName.
                    if (localName.equalsIgnoreCase("Mastersrow")) {
                        // On a first download each row is a plain insert. A failure clears flag,
                        // so the method returns 0 and skips the date stamp, but parsing still
                        // continues with the remaining rows.
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{"c_code", "c_name"}, new String[]{dataRow[0], dataRow[1]}, "Elearn_Subarea"))
                                flag = false;
                        } else {


                            // On later downloads the row with this code for the current company is
                            // updated. A count of 0 leads to an insert whose result does not touch
                            // flag. Both values pass through sqlValue, so a quote inside a code
                            // stays inside the SQL literal.
                            if (mDb.updateData("Elearn_Subarea", new String[]{"c_code", "c_name"},
                                    new String[]{dataRow[0], dataRow[1]}, "c_code = " + sqlValue(dataRow[0]) + " and c_firm_code = " + sqlValue(CompCode)) == 0) {
                                mDb.insertData(mode, new String[]{"c_code", "c_name"}, new String[]{dataRow[0], dataRow[1]}, "Elearn_Subarea");
                            }
                        }
                        // Setting the slots to "" instead of leaving them keeps the next row from
                        // appending its text to this row's values.
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    // Reset on every end tag so the whitespace between elements is not appended to
                    // the column that just closed.
                    currentCol = -1;
                }
            };


            // The whole file is read into one array sized from available() and parsed from memory;
            // an empty file gives an empty array, the parser then fails, and the catch returns 0.
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);

            // The reader decodes as UTF-8. Under the SAX InputSource contract, setEncoding has no
            // effect once a character stream is supplied, so the reader alone decides the
            // decoding.
            Reader reader = new InputStreamReader(is, "UTF-8");

            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            // The handler runs synchronously, so every row is handed to mDb before parse returns.
            // A parse error part-way leaves earlier rows as mDb wrote them; nothing here rolls
            // them back.
            parser.parse(inputStream, handler);

            // The stamp is written only when no first-download insert failed. Its last argument,
            // "101" here, is passed as given, and each parsing method passes its own string.
            if (flag) {


                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "101");

                Log.e("processSubArea", "end of processing " + xmlFile.getPath());
                return 1;
            } else return 0;

        } catch (Exception e) {
            // Any exception after the file object was obtained ends here: the method returns 0 and
            // Elearn_modified_date is not touched.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads work types with seven columns into Elearn_WorkType. Unlike processSubArea, an update
     * matches on c_code alone, without the company filter. Example: a later row with c_code W1
     * whose update changes nothing is inserted with all seven values.
     */
    public int processWorktype(String p_Response, final boolean isFirstDownload) {
        // "n_otherFlag" is matched case-insensitively, so an incoming n_otherflag element fills
        // dataRow[5], which is stored as n_otherflag.
        final String[] dataColumns = new String[]{"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherFlag", "n_stat"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "worktype");
        // Seven columns are written per row, matching mode 7.
        final int mode = 7;
        // Cleared only by a failed first-download insert below.
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {
                    // From this method on, the row end is matched on qName rather than localName.
                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag", "n_stat"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3], dataRow[4], dataRow[5], dataRow[6]}, "Elearn_WorkType"))
                                flag = false;
                        } else {
                            // The key clause holds c_code only, escaped through sqlValue; the six
                            // other columns are overwritten with this row's text.
                            if (mDb.updateDataWithClause("Elearn_WorkType", new String[]{"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag", "n_stat"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3], dataRow[4], dataRow[5], dataRow[6]},
                                    "c_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode, new String[]{"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag", "n_stat"},
                                        new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3], dataRow[4], dataRow[5], dataRow[6]}, "Elearn_WorkType");
                            }
                        }
                        // Slots become "" so a later row lacking, for example, n_stat stores ""
                        // rather than the previous row's flag.
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;
                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");

            // Same in-memory UTF-8 parse as processSubArea; a malformed document ends in the catch
            // with 0.
            parser.parse(inputStream, handler);

            // Stamped with the string "104" as given.
            if (flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "104");
                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads a single element, Column1, that packs several code and name pairs. On a first download
     * each pair becomes one Elearn_WorkWith row. On later downloads no row is written, yet flag
     * stays true, so the date stamp is still written and 1 is returned. Example: Column1
     * "A1~North|A2~South" inserts (A1, North) and (A2, South).
     */
    public int processWorkwith(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"Column1"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "workwith");
        // Each insert writes two columns, matching mode 2.
        final int mode = 2;
        flag = true;
        try {
            Log.e("workwith", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {
                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        // String.split drops trailing empty strings, so "A1~North|" yields one
                        // entry, while an empty middle entry such as in "A1~N||A2~S" is kept and
                        // then skipped as having no '~'.
                        if (isFirstDownload) {

                            // entries are separated by '|', code and name inside an entry by '~'
                            String[] tempSplit = (dataRow[0] == null ? "" : dataRow[0]).split("\\|");
                            for (int i = 0; i < tempSplit.length; i++) {
                            }

                            for (int i = 0; i < tempSplit.length; i++) {
                                // An entry without '~' is skipped. This includes the single empty
                                // entry from an empty Column1, and a Column1 missing from the first
                                // row, which is still null and is split as empty. Parts after a
                                // second '~' are ignored.
                                String[] evenOdd = tempSplit[i].split("~");
                                if (evenOdd.length < 2) continue;
                                // A failed insert of any one pair clears flag, while the remaining
                                // pairs of the same row are still attempted.
                                if (!mDb.insertData(mode, new String[]{"c_code", "c_name"},
                                        new String[]{evenOdd[0], evenOdd[1]}, "Elearn_WorkWith"))
                                    flag = false;
                            }
                        }

                        // The single slot is set to "" before the next row is read.
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;
                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "103"; this happens on later downloads too, even though they write
                // no rows.
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "103");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads rows into Elearn_Doctor, storing C_Category as c_cat_code and c_subarea_code as
     * c_doc_subarea. processStockList, processChemList and processOtherList read the same four
     * elements and differ only in the file name, the target table and the stamp string.
     */
    public int processDocList(String p_Response, final boolean isFirstDownload) {
        // The dataRow order is code, name, category, sub-area, and the insert and update column
        // lists below follow it.
        final String[] dataColumns = new String[]{"c_code", "c_name", "C_Category", "c_subarea_code"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "doclist");
        // Four columns per row, matching mode 4.
        final int mode = 4;
        flag = true;
        try {
            Log.e("doc", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            // A failed insert clears flag and the method returns 0, but rows
                            // inserted before and after it stay written.
                            if (!mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"}, new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Doctor"))
                                flag = false;
                        } else {


                            // The update matches on c_code alone, so the stored category and
                            // sub-area are replaced by the latest values received for that code.
                            if (mDb.updateDataWithClause("Elearn_Doctor", new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "c_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"}, new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Doctor");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "102"; the stock, chemist and other lists use their own strings.
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "102");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads presentation master rows into Elearn_pres_mst from a payload unpacked as rolemst.xml.
     * n_srno is stored as c_pref_code and is the update key, and c_img_path is stored as
     * c_file_name.
     */
    public int processDocPresMst(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[] { "n_srno","n_dsc_type","c_description","c_short_name","c_img_path" };
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "rolemst");
        // Five columns per row, matching mode 5.
        final int mode = 5;
        flag = true;
        try {
            Log.e("docrole", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            // On a first download a failed insert clears flag; on later downloads
                            // the insert after an unmatched update never does.
                            if (!mDb.insertData(mode, new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3], dataRow[4]},
                                    "Elearn_pres_mst"))
                                flag = false;
                        } else {


                            // The key is dataRow[0], the n_srno text, compared against
                            // c_pref_code.
                            if (mDb.updateDataWithClause("Elearn_pres_mst",
                                    new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3], dataRow[4]},
                                    "c_pref_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode,
                                        new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"},
                                        new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3], dataRow[4]}, "Elearn_pres_mst");
                            }

                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "115".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "115");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads doctor, item and preference links into Elearn_doc_prescribe from docrolemst.xml. The
     * update key is the pair of doctor code and item code, so each pair stays one row. Example:
     * (D1, I7, P2) followed later by (D1, I7, P3) changes P2 to P3, while (D1, I8, P3) adds a new
     * row.
     */
    public int processDocitemRole(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[] { "c_doc_code","c_itemcode","c_pref_code" };
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "docrolemst");
        // Three columns per row, matching mode 3.
        final int mode = 3;
        flag = true;
        try {
            Log.e("docitemrole", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{"c_doc_code", "c_itemcode", "c_pref_code"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2]},
                                    "Elearn_doc_prescribe"))
                                flag = false;
                        } else {


                            // Both key parts pass through sqlValue, and the clause joins them with
                            // "and", so an update touches only rows where both the doctor and the
                            // item match.
                            if (mDb.updateDataWithClause("Elearn_doc_prescribe",
                                    new String[]{"c_doc_code", "c_itemcode", "c_pref_code"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2]},
                                    "c_doc_code = " + sqlValue(dataRow[0]) + " and c_itemcode = " + sqlValue(dataRow[1])) == 0) {
                                mDb.insertData(mode,
                                        new String[]{"c_doc_code", "c_itemcode", "c_pref_code"},
                                        new String[]{dataRow[0], dataRow[1], dataRow[2]}, "Elearn_doc_prescribe");
                            }

                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {

                // Stamped with "116".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "116");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same four-column flow as processDocList, written to Elearn_Stockist from stock.xml.
     */
    public int processStockList(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"c_code", "c_name", "C_Category", "c_subarea_code"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "stock");
        // Four columns per row, matching mode 4.
        final int mode = 4;
        flag = true;
        try {
            Log.e("stock", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Stockist"))
                                flag = false;
                        } else {

                            // Keyed on c_code alone, as for doctors.
                            if (mDb.updateDataWithClause("Elearn_Stockist", new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "c_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"}, new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Stockist");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "102S".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "102S");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same four-column flow as processDocList, written to Elearn_Chemist from chem.xml.
     */
    public int processChemList(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"c_code", "c_name", "C_Category", "c_subarea_code"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "chem");
        final int mode = 4;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Chemist"))
                                flag = false;
                        } else {


                            // An update count of 0 leads to a plain insert with the same four
                            // values.
                            if (mDb.updateDataWithClause("Elearn_Chemist", new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "c_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"}, new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Chemist");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "102C".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "102C");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same four-column flow as processDocList, written to Elearn_Other from other.xml.
     */
    public int processOtherList(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"c_code", "c_name", "C_Category", "c_subarea_code"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "other");
        final int mode = 4;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Other"))
                                flag = false;
                        } else {


                            // Keyed on c_code alone.
                            if (mDb.updateDataWithClause("Elearn_Other", new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "c_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"}, new String[]{dataRow[0], dataRow[1], dataRow[2], dataRow[3]}, "Elearn_Other");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {

                // Stamped with "102O".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "102O");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads title and item rows into Elearn_Master from epdt.xml, mapping the eight incoming
     * elements in order to c_title_code through d_to_date. The update matches on title code alone,
     * so every stored row with that title code takes the values of the latest row received for it.
     */
    public int processEProductList(String p_Response, final boolean isFirstDownload) {
        // Order fixes the slots: 0 title code, 1 title name, 2 active, 3 item name, 4 item code, 5
        // doctor category, 6 from date, 7 to date.
        final String[] dataColumns = new String[]{"Titlecode", "titlename",
                "title_active", "itemname", "itemcode", "doc_category", "fromdate", "todate"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "epdt");
        // Eight columns per row, matching mode 8.
        final int mode = 8;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            // The date texts are stored exactly as received; nothing here parses
                            // or checks them.
                            if (!mDb.insertData(mode, new String[]{"c_title_code",
                                            "c_title_name", "c_title_active", "c_item_name", "c_item_code", "c_doc_cat",
                                            "d_from_date", "d_to_date"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2],
                                            dataRow[3], dataRow[4], dataRow[5], dataRow[6], dataRow[7]}, "Elearn_Master"))
                                flag = false;
                        } else {


                            // Key is dataRow[0], the Titlecode text.
                            if (mDb.updateDataWithClause("Elearn_Master", new String[]{
                                            "c_title_code", "c_title_name", "c_title_active", "c_item_name",
                                            "c_item_code", "c_doc_cat", "d_from_date", "d_to_date"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2],
                                            dataRow[3], dataRow[4], dataRow[5], dataRow[6], dataRow[7]},
                                    "c_title_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode, new String[]{"c_title_code",
                                                "c_title_name", "c_title_active", "c_item_name", "c_item_code", "c_doc_cat",
                                                "d_from_date", "d_to_date"},
                                        new String[]{dataRow[0], dataRow[1], dataRow[2],
                                                dataRow[3], dataRow[4], dataRow[5], dataRow[6], dataRow[7]}, "Elearn_Master");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "105".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "105");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads rows into Elearn_Dcr_Master from dpdt.xml. The incoming c_item_code element is stored
     * in the c_code column and is the update key.
     */
    public int processDProductList(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"c_item_code", "c_name"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "dpdt");
        // Two columns per row, matching mode 2.
        final int mode = 2;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{"c_code", "c_name"},
                                    new String[]{dataRow[0], dataRow[1]}, "Elearn_Dcr_Master"))
                                flag = false;
                        } else {


                            // An update that matches no c_code leads to an insert of the same
                            // pair.
                            if (mDb.updateDataWithClause("Elearn_Dcr_Master", new String[]{"c_code", "c_name"},
                                    new String[]{dataRow[0], dataRow[1]},
                                    "c_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode, new String[]{"c_code", "c_name"},
                                        new String[]{dataRow[0], dataRow[1]}, "Elearn_Dcr_Master");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "405".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "405");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads sample items into Elearn_samples from sample.xml; c_code becomes c_item_code, c_name
     * becomes c_item_name and n_type is kept, with c_item_code as the update key.
     */
    public int processSampleList(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"c_code", "c_name", "n_type"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "sample");
        // Three columns per row, matching mode 3.
        final int mode = 3;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            // A failed insert clears flag; parsing continues with the next row.
                            if (!mDb.insertData(mode,
                                    new String[]{"c_item_code", "c_item_name", "n_type"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2]},
                                    "Elearn_samples"))
                                flag = false;

                        } else {


                            if (mDb.updateDataWithClause("Elearn_samples",
                                    new String[]{"c_item_code", "c_item_name", "n_type"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2]},
                                    "c_item_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode,
                                        new String[]{"c_item_code", "c_item_name", "n_type"},
                                        new String[]{dataRow[0], dataRow[1], dataRow[2]},
                                        "Elearn_samples");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "117".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "117");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads expense heads from expense.xml, storing Limit as n_amount. On a first download a
     * successful master insert also seeds Elearn_avail_expense and Elearn_avail_monthly with the
     * code, the limit and this instance's date. Example: row (E1, Travel, 500) writes (E1, Travel,
     * 500), then (E1, 500, date) to both availability tables. Later downloads update or insert
     * only the master row.
     */
    public int processExpenseList(String p_Response, final boolean isFirstDownload) {
        // "Limit" is matched case-insensitively, so a limit element also fills dataRow[2].
        final String[] dataColumns = new String[]{"expcode", "expname", "Limit"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "expense");
        // Each insert here writes three columns, matching mode 3.
        final int mode = 3;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            // Only the master insert decides flag. When it fails, neither
                            // availability row is written; when it succeeds, the results of the
                            // two availability inserts are not checked.
                            if (mDb.insertData(mode, new String[]{"c_code", "c_name", "n_amount"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2]}, "Elearn_expense_mst")) {
                                mDb.insertData(mode, new String[]{"c_code", "n_amount", "d_date"},
                                        new String[]{dataRow[0], dataRow[2], date}, "Elearn_avail_expense");

                                mDb.insertData(mode, new String[]{"c_code", "n_amount", "d_date"},
                                        new String[]{dataRow[0], dataRow[2], date}, "Elearn_avail_monthly");
                            } else
                                flag = false;
                        } else {


                            // Updates on later downloads leave both availability tables as they
                            // are, even when the limit changes.
                            if (mDb.updateDataWithClause("Elearn_expense_mst",
                                    new String[]{"c_code", "c_name", "n_amount"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2]},
                                    "c_code = " + sqlValue(dataRow[0])) == 0) {
                                mDb.insertData(mode,
                                        new String[]{"c_code", "c_name", "n_amount"},
                                        new String[]{dataRow[0], dataRow[1], dataRow[2]},
                                        "Elearn_expense_mst");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "404".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "404");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads related documents into Elearn_dwr_srd from rdoc.xml. The eight elements map in order
     * to title, subtitle, document code, name, description, file name and the two dates. The
     * update key is Doc_id, which is dataRow[2], not the first column.
     */
    public int processRelatedDoc(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"Title_id", "Subtitle_id", "Doc_id",
                "DocName", "DocDesc", "c_doc_path", "FrmDate", "Todate"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "rdoc");
        // Eight columns per row, matching mode 8.
        final int mode = 8;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{
                                            "c_title_code",
                                            "c_subtitle_code", "c_document_code", "c_document_name",
                                            "c_document_desc", "c_document_file_name",
                                            "d_from_date", "d_to_date"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2],
                                            dataRow[3], dataRow[4], dataRow[5], dataRow[6],
                                            dataRow[7]}, "Elearn_dwr_srd"))
                                flag = false;
                        } else {


                            // Because the key is the document code, a document moved under a
                            // different title or subtitle is updated in place rather than added
                            // again.
                            if (mDb.updateDataWithClause("Elearn_dwr_srd", new String[]{
                                            "c_title_code", "c_subtitle_code", "c_document_code",
                                            "c_document_name",
                                            "c_document_desc", "c_document_file_name",
                                            "d_from_date", "d_to_date"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2],
                                            dataRow[3], dataRow[4], dataRow[5], dataRow[6],
                                            dataRow[7]},
                                    "c_document_code = " + sqlValue(dataRow[2])) == 0) {
                                mDb.insertData(mode, new String[]{
                                                "c_title_code", "c_subtitle_code", "c_document_code",
                                                "c_document_name",
                                                "c_document_desc", "c_document_file_name",
                                                "d_from_date", "d_to_date"},
                                        new String[]{dataRow[0], dataRow[1], dataRow[2],
                                                dataRow[3], dataRow[4], dataRow[5], dataRow[6],
                                                dataRow[7]}, "Elearn_dwr_srd");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {

                // Stamped with "110".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "110");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unpacks the payload into docName.xml in the external files directory without parsing it or
     * touching mDb. Returns 0 when getXMLFile gives null, and 1 otherwise. Because getXMLFile
     * assigns its result before inflating, a failure during decompression still yields a File and
     * so 1; a Base64 error throws to the caller.
     */
    public int processdocs(String p_Response, final boolean isFirstDownload, String docName) {
        File xmlFile = getXMLFile(p_Response, docName);
        if (xmlFile == null) return 0;
        Log.i("filename", xmlFile.getName());
        Log.i("filename", xmlFile.getPath());
        return 1;
    }

    /**
     * Same as processdocs, with the file named after slide: 1 whenever getXMLFile returns a File
     * object, 0 when it returns null.
     */
    public int processSlide(String p_Response, final boolean isFirstDownload, String slide) {
        File xmlFile = getXMLFile(p_Response, slide);
        if (xmlFile == null) return 0;
        Log.i("filename", xmlFile.getName());
        Log.i("filename", xmlFile.getPath());
        return 1;
    }

    /**
     * Loads subtitle rows into Elearn_Det from slides.xml, mapping subtitle_image to
     * c_image_filename. The update key is subtitlecode, which is dataRow[1], so a subtitle is
     * updated in place even if its title code changes.
     */
    public int processSImages(String p_Response, final boolean isFirstDownload) {
        final String[] dataColumns = new String[]{"title_code", "subtitlecode",
                "subtitle", "subtitleactive", "subtitle_image"};
        final int colCount = dataColumns.length;
        File xmlFile = getXMLFile(p_Response, "slides");
        // Five columns per row, matching mode 5.
        final int mode = 5;
        flag = true;
        try {
            Log.e("worktype", "Started processing " + xmlFile.getPath());

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                String[] dataRow = new String[colCount];
                int currentCol = -1;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    currentCol = getColumnIndex(dataColumns, localName);
                }

                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (currentCol != -1) {
                        String str = new String(ch, start, length);
                        if (dataRow[currentCol] == null) {
                            dataRow[currentCol] = str;
                        } else {
                            dataRow[currentCol] += str;
                        }
                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {

                    if (qName.equalsIgnoreCase("Mastersrow")) {
                        if (isFirstDownload) {
                            if (!mDb.insertData(mode, new String[]{
                                            "c_title_code",
                                            "c_subtitle_code",
                                            "c_subtitle", "c_subtitle_active", "c_image_filename"},
                                    new String[]{dataRow[0], dataRow[1], dataRow[2],
                                            dataRow[3], dataRow[4]}, "Elearn_Det"))
                                flag = false;
                        } else {


                            // Key clause built from dataRow[1] through sqlValue.
                            if (mDb.updateDataWithClause("Elearn_Det", new String[]{
                                            "c_title_code",
                                            "c_subtitle_code",
                                            "c_subtitle", "c_subtitle_active", "c_image_filename"},
                                    new String[]{
                                            dataRow[0], dataRow[1], dataRow[2],
                                            dataRow[3], dataRow[4]
                                    },
                                    "c_subtitle_code = " + sqlValue(dataRow[1])) == 0) {
                                mDb.insertData(mode, new String[]{
                                                "c_title_code",
                                                "c_subtitle_code",
                                                "c_subtitle", "c_subtitle_active", "c_image_filename"},
                                        new String[]{
                                                dataRow[0], dataRow[1], dataRow[2],
                                                dataRow[3], dataRow[4]
                                        }, "Elearn_Det");
                            }
                        }
                        for (int i = 0; i < colCount; i++) dataRow[i] = "";
                    }
                    currentCol = -1;

                }
            };
            FileInputStream fis = new FileInputStream(xmlFile);
            int buffer_size = fis.available();
            byte[] buffer = new byte[buffer_size];
            while (fis.read(buffer) > 0) {

            }
            fis.close();

            InputStream is = new ByteArrayInputStream(buffer);
            Reader reader = new InputStreamReader(is, "UTF-8");
            InputSource inputStream = new InputSource(reader);
            inputStream.setEncoding("UTF-8");
            parser.parse(inputStream, handler);

            if (flag) {


                // Stamped with "106".
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date, "1"}, "106");

                return 1;
            } else return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Linear, case-insensitive search that returns the first matching index, or -1 when nothing
     * matches; a null localName also gives -1, because equalsIgnoreCase(null) is false. Example:
     * element "c_code" against {"C_CODE", "sname"} returns 0.
     */
    public int getColumnIndex(String[] dataColumns, String localName) {
        for (int i = 0; i < dataColumns.length; i++) {
            if (dataColumns[i].equalsIgnoreCase(localName)) return i;
        }
        return -1;
    }

    private static String sqlValue(String value) {
        // String.valueOf turns null into "null", so a missing key is compared with the literal
        // text 'null'. sqlEscapeString wraps the value in single quotes and doubles any inner
        // ones: a'b becomes 'a''b'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Decodes the Base64 payload, writes it as filename.gz in the app's external files directory,
     * inflates it into filename.xml beside it, and deletes the .gz. Returns null when a failure
     * happens before the .xml File is created. Errors inside the try are printed and swallowed, so
     * the caller detects them only through a null result or a later parse failure.
     */
    public File getXMLFile(String p_Response, String filename) {
        // Base64.DEFAULT tolerates line breaks in the input. Invalid input makes decode throw
        // IllegalArgumentException here, outside the try, so that exception propagates to the
        // caller.
        byte[] xmlData = Base64.decode(p_Response, Base64.DEFAULT);
        // A fixed name per call, so each call overwrites the file left by the previous call with
        // the same name.
        File file = new File(ctx.getExternalFilesDir(null), filename + ".gz");

        File xmlFile = null;
        try {
            //write gz file
            BufferedOutputStream fileOutput = new BufferedOutputStream(new FileOutputStream(file));
            // The inner finally closes the stream even when the write fails, and the exception
            // then reaches the outer catch.
            try {
                fileOutput.write(xmlData);
                fileOutput.flush();
            } finally {
                fileOutput.close();
            }

            //unzip to XML file
            FileInputStream gzInput = new FileInputStream(file);
            GZIPInputStream zipStream = null;
            FileOutputStream xmlOutput = null;
            try {
                // GZIPInputStream reads the gzip header in its constructor, so a payload that is
                // not gzip fails here, before xmlFile is set, and the method returns null.
                zipStream = new GZIPInputStream(gzInput);
                // Assigned before any data is inflated, so an error in the copy loop returns this
                // File, which may hold only part of the XML.
                xmlFile = new File(file.getParent(), filename + ".xml");
                xmlOutput = new FileOutputStream(xmlFile);
                // Copies in 100000-byte chunks; read returns -1 at the end of the stream, which
                // ends the loop.
                byte[] buf = new byte[100000];
                int actual;
                while ((actual = zipStream.read(buf)) > 0)
                    xmlOutput.write(buf, 0, actual);
            } finally {
                // The null checks cover a constructor failure, where zipStream or xmlOutput was
                // never opened; gzInput is always open at this point.
                if (zipStream != null) zipStream.close();
                gzInput.close();
                if (xmlOutput != null) xmlOutput.close();
            }

            //delete gz file
            file.delete();

        } catch (Exception e) {
            // When decompression fails, the .gz file skips the delete above and stays on disk
            // until the next call with the same name overwrites it.
            e.printStackTrace();
        }

        // The .xml file stays in the external files directory after return; the parsing methods
        // read it and leave it there.
        return xmlFile;
    }

}
