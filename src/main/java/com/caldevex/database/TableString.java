/*
 * Defines a local SQLite schema as string constants, one CREATE TABLE statement per field, with no
 * methods or state, so nothing happens until other code executes a string. Each string is joined
 * from literal fragments with +, so the spaces, commas and closing parenthesis inside the
 * fragments carry the SQL syntax. Most statements use IF NOT EXISTS and can run again on an
 * existing database without error; the few that do not will fail when their table is already
 * there. Many tables repeat a pattern of an INTEGER PRIMARY KEY, a b_flag or N_SENT column and a
 * c_status column, and several come as near-copies (_Temp, _Cat) whose columns differ in places.
 */
package com.caldevex.database;

/**
 * Every field is a public static final String built only from string literals, so Java treats each
 * as a compile-time constant and copies its text into the classes that use it; after editing a
 * statement those classes must be recompiled to see the change. SQLite ignores the sizes in
 * VARCHAR(n), INTEGER(50) and NUMERIC(18,2) and gives VARCHAR columns text affinity, so a longer
 * value is stored whole and a number written to such a column reads back as text.
 */
public class TableString {
    /**
     * Has no IF NOT EXISTS, so executing it on a database that already holds competitor_mst raises
     * an error. The composite key (c_brand_code, c_product_name) lets one brand code appear with
     * many product names but rejects a second row repeating both, e.g. inserting brand B1 with
     * product P twice fails on the second insert unless the insert names a conflict policy.
     * c_modify_user is the only nullable column.
     */
    public static final String CREATE_COMP_MST = "CREATE TABLE competitor_mst(c_brand_code VARCHAR(10) NOT NULL, " +
            "c_product_name VARCHAR(100) NOT NULL, " +
            "c_mfac_name VARCHAR(50) NOT NULL, " +
            "n_priority INTEGER NOT NULL, " +
            "n_creation_type INTEGER NOT NULL, " +
            "d_create_date DATE NOT NULL, " +
            "d_modify_date DATE NOT NULL, " +
            "c_create_user VARCHAR(10) NOT NULL, " +
            "c_modify_user VARCHAR(10), " +
            "PRIMARY KEY(c_brand_code, c_product_name))";

    /**
     * Also lacks IF NOT EXISTS, so it errors if competitor_info_mst exists. _id is INTEGER PRIMARY
     * KEY, which in SQLite makes it the rowid: an insert that omits _id gets one more than the
     * current largest id, so after rows 1 to 3 exist and row 3 is deleted, the next insert reuses
     * 3. Only c_status may be left NULL.
     */
    public static final String CREATE_COMP_INFO_MST = "CREATE TABLE competitor_info_mst(_id INTEGER PRIMARY KEY NOT NULL, " +
            "n_srno INTEGER NOT NULL, " +
            "n_dwr_no INTEGER NOT NULL, " +
            "c_chem_code VARCHAR(10) NOT NULL, " +
            "b_flag BOOLEAN NOT NULL, " +
            "c_status VARCHAR(100)) ";

    /**
     * A third statement without IF NOT EXISTS; it fails against an existing competitor_info_det.
     * n_srno is an ordinary INTEGER NOT NULL here, not a key, so many rows can carry the same
     * n_srno. b_flag is declared BOOLEAN, which SQLite gives numeric affinity, so values written
     * as 1 and 0 are kept as integers.
     */
    public static final String CREATE_COMP_INFO_DET = "CREATE TABLE competitor_info_det(_id INTEGER PRIMARY KEY NOT NULL, " +
            "n_srno INTEGER NOT NULL, " +
            "c_brand_code VARCHAR(10) NOT NULL, " +
            "c_comp_prod_name VARCHAR(100) NOT NULL, " +
            "n_soh INTEGER NOT NULL, " +
            "b_flag BOOLEAN NOT NULL, " +
            "c_status VARCHAR(100))";

    /**
     * Uses IF NOT EXISTS, unlike the three statements above, so it can run repeatedly without
     * error. Apart from _id, which SQLite fills when omitted, only c_code may be left out of an
     * insert.
     */
    public static final String CREATE_DEL_RCPA = "CREATE TABLE IF NOT EXISTS competitor_info_del( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_code VARCHAR(10), b_flag BOOLEAN NOT NULL)";

    /**
     * The shape of competitor_info_del plus nullable c_brand_code and c_product_name; besides the
     * auto-filled _id, only n_dwr_no and b_flag are required on insert.
     */
    public static final String CREATE_DEL_RCPA_DET = "CREATE TABLE IF NOT EXISTS competitor_det_del( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_brand_code VARCHAR(10), c_product_name VARCHAR(10), b_flag BOOLEAN NOT NULL)";

    /**
     * C_CAMP_TYPE and D_FROM_DATE are required while C_CAMP_NAME and D_TO_DATE may be NULL. The
     * leading spaces inside the fragments are harmless to SQLite; what keeps the statement valid
     * is that each fragment except the last ends with a comma.
     */
    public static final String CREATE_CAMP_MST = "CREATE TABLE IF NOT EXISTS elearn_camp_master( _id INTEGER PRIMARY KEY NOT NULL, "
            + "C_CAMP_TYPE  VARCHAR(20) NOT NULL, "
            + "C_CAMP_NAME VARCHAR(500), "
            + " D_FROM_DATE DATE NOT NULL, "
            + " D_TO_DATE DATE)";

    /**
     * Every column other than _id is declared NULL, so an insert that supplies no columns at all
     * succeeds and leaves the rest NULL. Each type and its NULL keyword sit in separate fragments,
     * such as 'C_Time VARCHAR(50) ' then ' NULL, ', and the spaces at those joins keep the tokens
     * apart.
     */
    public static final String CREATE_DATABASE_VIDEO_DET_SAVE = "CREATE TABLE IF NOT EXISTS Tbl_Video_Det_Save( _id INTEGER PRIMARY KEY NOT NULL, " +
            "C_Video_Type VARCHAR(500) NULL, " +
            "D_Date_From DATETIME(50) " +
            " NULL, " +
            "C_Time VARCHAR(50) " +
            " NULL, " +
            "C_Duration VARCHAR(20) " +
            " NULL, " +
            "n_status VARCHAR(10) " +
            " NULL)";

    /**
     * C_CTOPIC_CODE is required but carries no UNIQUE constraint, so duplicate codes are accepted;
     * C_CAMP_TYPE is nullable here although elearn_camp_master declares its C_CAMP_TYPE NOT NULL.
     */
    public static final String CREATE_CAMP_TOPIC = "CREATE TABLE IF NOT EXISTS elearn_camp_topic( _id INTEGER PRIMARY KEY NOT NULL, "
            + "C_CTOPIC_CODE  VARCHAR(20) NOT NULL, "
            + "C_CTOPIC_NAME VARCHAR(500), "
            + " C_CAMP_TYPE VARCHAR(20))";

    /**
     * An insert must give n_dwr_no, c_code, n_amount, C_CHARGE, C_BRAND and C_VERSION; C_DEVID
     * falls back to NULL and the rest to defaults. N_SIGNAL, N_GPRS and N_SENT start at 0, and the
     * parenthesised defaults are evaluated on each insert in local time: D_TIME receives
     * TIME('NOW','LOCALTIME') text in HH:MM:SS form and D_DATE receives DATE('NOW','LOCALTIME') in
     * YYYY-MM-DD form. Elearn_Dcr_doc_loc repeats these columns and adds c_locname.
     */
    public static final String CREATE_CAMP_LOC = "CREATE TABLE IF NOT EXISTS elearn_camp_loc(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (100) NOT NULL, "
            + "n_amount VARCHAR (100) NOT NULL, "
            + " C_CHARGE VARCHAR(10) NOT NULL, "
            + " C_BRAND VARCHAR(500) NOT NULL, "
            + " C_DEVID VARCHAR(500), "
            + " C_VERSION VARCHAR(500) NOT NULL, "
            + " N_SIGNAL INTEGER NOT NULL DEFAULT 0, "
            + " N_GPRS INTEGER NOT NULL DEFAULT 0, "
            + " N_SENT INTEGER NOT NULL DEFAULT 0, "
            + " D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')), "
            + " D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')))";

    /**
     * Holds a required N_ROWID, a plain integer with no constraint tying it to another table (no
     * statement in this class declares a foreign key), and N_SENT, which starts at 0 when omitted.
     */
    public static final String CREATE_CAMP_DELIMAGE = "CREATE TABLE IF NOT EXISTS elearn_camp_delimage( _id INTEGER PRIMARY KEY NOT NULL, "
            + "N_ROWID INTEGER NOT NULL, "
            + "N_SENT INTEGER NOT NULL DEFAULT 0)";

    /**
     * D_DATE defaults to CURRENT_DATE, which SQLite computes in UTC, whereas the location tables
     * use DATE('NOW','LOCALTIME'); a row inserted shortly after local midnight in a time zone
     * ahead of UTC therefore gets the previous day here. C_IMAGE_REVIEW and C_IMAGE are nullable,
     * N_ROWID must be supplied.
     */
    public static final String CREATE_CAMP_IMAGE = "CREATE TABLE IF NOT EXISTS elearn_camp_imageDet( _id INTEGER PRIMARY KEY NOT NULL, "
            + "N_ROWID INTEGER NOT NULL, "
            + "C_IMAGE_REVIEW VARCHAR(500), "
            + "C_IMAGE VARCHAR(500), "
            + "D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , "
            + "N_SENT INTEGER NOT NULL DEFAULT 0)";

    /**
     * Matches elearn_camp_details column for column except that C_CAMP_VILLAGE is declared 500
     * rather than 2000 and there is no C_CAMP_VILLAGE_CODE; a positional INSERT ... SELECT * into
     * elearn_camp_details is rejected for supplying one value too few, so such a copy must list
     * columns. D_DATE uses the UTC CURRENT_DATE default.
     */
    public static final String CREATE_CAMP_DETAILS_TEMP = "CREATE TABLE IF NOT EXISTS elearn_camp_details_Temp( _id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR(200) NOT NULL, "
            + "C_CTYPE_CODE VARCHAR(20) NOT NULL, "
            + "C_CTOPIC VARCHAR(20), "
            + "C_CAMP_KOL VARCHAR(500), "
            + "C_CAMP_QUALIFICATION VARCHAR(500), "
            + "C_CAMP_VILLAGE VARCHAR(500), "
            + "N_ATTENDEES INTEGER, "
            + "N_FOODFALLS INTEGER, "
            + "N_CARDS INTEGER, "
            + "D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , "
            + "N_SENT INTEGER NOT NULL DEFAULT 0)";

    /**
     * n_dwr_no is declared VARCHAR(200), so with text affinity an integer stored here reads back
     * as text, e.g. 42 comes back as '42'. Only n_dwr_no and C_CTYPE_CODE are required; the N_
     * count columns are nullable integers with no default, so omitted ones read NULL rather than
     * 0, while N_SENT starts at 0.
     */
    public static final String CREATE_CAMP_DETAILS = "CREATE TABLE IF NOT EXISTS elearn_camp_details( _id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR(200) NOT NULL, "
            + "C_CTYPE_CODE VARCHAR(20) NOT NULL, "
            + "C_CTOPIC VARCHAR(20), "
            + "C_CAMP_KOL VARCHAR(500), "
            + "C_CAMP_QUALIFICATION VARCHAR(500), "
            + "C_CAMP_VILLAGE VARCHAR(2000), "
            + "C_CAMP_VILLAGE_CODE VARCHAR(2000), "
            + "N_ATTENDEES INTEGER, "
            + "N_FOODFALLS INTEGER, "
            + "N_CARDS INTEGER, "
            + "D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , "
            + "N_SENT INTEGER NOT NULL DEFAULT 0)";

    /**
     * Uses n_row_id rather than _id as its INTEGER PRIMARY KEY, so a query that selects an _id
     * column fails on this table; all three other columns are nullable.
     */
    public static final String CREATE_DATABASE_CHEM_DOC_MAP = "CREATE TABLE IF NOT EXISTS Tbl_ChemDoc_Mapping( n_row_id INTEGER PRIMARY KEY NOT NULL,c_chem_code VARCHAR(100) NULL, N_DOC_CODE VARCHAR(100) NULL, c_fscode VARCHAR(20) NULL)";

    /**
     * The two spaces after EXISTS are ignored by SQLite. Both flag columns are INTEGER NOT NULL
     * DEFAULT 0, so a row inserted with DEFAULT VALUES reads 0 for each.
     */
    public static final String CREATE_DATABASE_CONTROLPANEL = "CREATE TABLE IF NOT EXISTS  Tbl_controlpanel_mst( _id INTEGER PRIMARY KEY NOT NULL, "
            + "N_workedwithmcr INTEGER NOT NULL DEFAULT 0,"
            + "n_addworkedwithself INTEGER NOT NULL DEFAULT 0)";

    /**
     * Every column except c_fscode and c_fstype is required, including both d_from_date and
     * d_to_date, so each row must carry a closed date range. The fragment ending 'NOT NULL,' has
     * no trailing space; SQLite still separates it from the next name at the comma.
     */
    public static final String CREATE_DCR_MASTER = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_Master(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(50) NOT NULL, "
            + "c_doc_code VARCHAR(10) NOT NULL, "
            + "c_fscode VARCHAR(50), "
            + "n_priority INTEGER NOT NULL, "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE NOT NULL,"
            + "c_fstype VARCHAR(50))";

    /**
     * n_dwr_no is INTEGER here, unlike the VARCHAR n_dwr_no of Elearn_Dcr_Doctor and its
     * relatives; when SQLite compares a column of each kind it applies numeric affinity to the
     * text side, so '42' in one matches 42 in the other. c_worked_with is sized 5000, while
     * Elearn_Dwr sizes it 10, though neither size is enforced.
     */
    public static final String CREATE_DCR = "CREATE TABLE IF NOT EXISTS Elearn_Dcr(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_work_type VARCHAR(10) NOT NULL, "
            + "c_worked_with VARCHAR(5000) , "
            + "c_stayed_at VARCHAR(10) NOT NULL, "
            + "c_place_of_work VARCHAR(10) NOT NULL, "
            + "d_rep_date DATE NOT NULL, "
            + "c_mtp_var VARCHAR(100), "
            + "c_area_fb VARCHAR(100), "
            + "n_ta INTEGER, "
            + "n_da INTEGER, "
            + "n_visit_order INTEGER, "
            + "d_date DATE NOT NULL, "
            + "n_dcr_mcr_flag INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100),"
            + "N_Doc_Mand VARCHAR(10),"
            + "N_Self_Tick INTEGER) ";

    /**
     * n_type and n_status are required integers while c_code may be NULL; there is no uniqueness
     * on (n_dwr_no, c_code), so the same pairing can be inserted twice.
     */
    public static final String CREATE_DCR_DOC_WORKWITH = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor_Workwith(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10), "
            + "n_type INTEGER NOT NULL, "
            + "n_status INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100))";

    /**
     * Requires n_dwr_no, c_code, n_edetail, n_visit, d_date, b_flag and n_send_status; n_closed,
     * nosample, nogift and n_visit_time default to 0, and the remaining text columns default to
     * NULL. n_pob and n_total_pob are both text here.
     */
    public static final String CREATE_DCR_DOCTOR = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_edetail INTEGER NOT NULL, "
            + "n_visit INTEGER NOT NULL, "
            + "c_item_note VARCHAR (2000), "
            + "d_date DATE NOT NULL, "
            + "c_time VARCHAR(20), "
            + "n_pob VARCHAR(20), "
            + "b_flag BOOLEAN NOT NULL, "
            + "n_send_status VARCHAR(10) NOT NULL, "
            + "c_multi_edet_flag VARCHAR(10), "
            + "n_closed INTEGER DEFAULT 0, "
            + "nosample INTEGER DEFAULT 0, "
            + "nogift INTEGER DEFAULT 0, "
            + "n_visit_time INTEGER DEFAULT 0, "
            + "n_total_pob VARCHAR(10), "
            + "c_status VARCHAR(100))";

    /**
     * Has the same leading columns as Elearn_Dcr_Doctor but lacks nosample, nogift, n_visit_time
     * and n_total_pob, so moving rows from here into Elearn_Dcr_Doctor must list columns; the four
     * missing ones then take 0 for the first three and NULL for n_total_pob.
     */
    public static final String CREATE_DCR_DOCTOR_TEMP = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor_Temp(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_edetail INTEGER NOT NULL, "
            + "n_visit INTEGER NOT NULL, "
            + "c_item_note VARCHAR (100), "
            + "d_date DATE NOT NULL, "
            + "c_time VARCHAR(20), "
            + "n_pob VARCHAR(20), "
            + "b_flag BOOLEAN NOT NULL, "
            + "n_send_status VARCHAR(10) NOT NULL, "
            + "c_multi_edet_flag VARCHAR(10), "
            + "n_closed INTEGER DEFAULT 0, "
            + "c_status VARCHAR(100))";

    /**
     * n_close, n_sales and n_os are nullable integers with no default, while n_closed defaults to
     * 0; the similar names n_close and n_closed are separate columns, and an insert that names one
     * leaves the other at its own default.
     */
    public static final String CREATE_DCR_STOCKIST = "CREATE TABLE IF NOT EXISTS Elearn_dcr_stockist(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_close INTEGER, "
            + "n_sales INTEGER, "
            + "n_os INTEGER, "
            + "c_item_note VARCHAR (100), "
            + "b_flag BOOLEAN NOT NULL, "
            + "n_send_status VARCHAR(10) NOT NULL, "
            + "n_closed INTEGER DEFAULT 0, "
            + "c_status VARCHAR(100))";

    /**
     * Uses n_orderno where the other Elearn_del_ tables use n_dwr_no; n_orderno and b_flag are
     * required and c_code may be NULL.
     */
    public static final String CREATE_DEL_OI = "CREATE TABLE IF NOT EXISTS Elearn_del_oi( "
            + "_id INTEGER PRIMARY KEY NOT NULL, n_orderno INTEGER NOT NULL, c_code VARCHAR(10), "
            + "b_flag BOOLEAN NOT NULL)";

    /**
     * Reuses the c_pdt_code, c_smple_code and n_type names of Elearn_Dcr_visit, but n_dwr_no is
     * INTEGER here and VARCHAR(10) there; both codes may be NULL while n_type is required.
     */
    public static final String CREATE_DEL_DO_DATA = "CREATE TABLE IF NOT EXISTS Elearn_del_do_data( "
            + "_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_pdt_code VARCHAR(10), c_smple_code VARCHAR(10), n_type INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL)";

    /**
     * c_stk_code is required and c_chem_code optional, the same pairing as in Elearn_Fmcg_oe;
     * n_type is nullable here, whereas Elearn_del_do_data requires it.
     */
    public static final String CREATE_DEL_ORDER = "CREATE TABLE IF NOT EXISTS Elearn_del_order( _id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_stk_code VARCHAR(10) NOT NULL, "
            + "c_chem_code VARCHAR(10), "
            + "n_type INTEGER, "
            + "b_flag BOOLEAN NOT NULL)";

    /**
     * Only n_dwr_no and b_flag are required; c_code and n_type may be NULL and share one fragment
     * with a comma between them.
     */
    public static final String CREATE_DEL_DSCO = "CREATE TABLE IF NOT EXISTS Elearn_del_dsco( _id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_code VARCHAR(10), n_type INTEGER, "
            + "b_flag BOOLEAN NOT NULL)";

    /**
     * The shape of Elearn_del_dsco without n_type: n_dwr_no and b_flag are required, c_code is
     * optional.
     */
    public static final String CREATE_DEL_EXP = "CREATE TABLE IF NOT EXISTS Elearn_del_exp( _id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_code VARCHAR(10), "
            + "b_flag BOOLEAN NOT NULL)";

    /**
     * Every code column from c_work_type to c_title_code is required except c_worked_with, as are
     * d_date, n_type, n_dcr_mcr_flag and b_flag; only c_worked_with and c_status may be NULL.
     */
    public static final String CREATE_DWR = "CREATE TABLE IF NOT EXISTS Elearn_Dwr(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_work_type VARCHAR(10) NOT NULL, "
            + "c_worked_with VARCHAR(10) , "
            + "c_stayed_at VARCHAR(10) NOT NULL, "
            + "c_place_of_work VARCHAR(10) NOT NULL, "
            + "c_doc_code VARCHAR(10) NOT NULL, "
            + "c_doc_category VARCHAR(10) NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "n_type INTEGER NOT NULL, "
            + "n_dcr_mcr_flag INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100))";

    /**
     * c_start_time and c_end_time are text sized 14, so they compare as strings; ordering two
     * values with < or ORDER BY gives time order only when both use the same fixed-width layout.
     * All columns except c_status are required.
     */
    public static final String CREATE_DWR_SLIDE = "CREATE TABLE IF NOT EXISTS Elearn_dwr_slide(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_slide_id VARCHAR(10) NOT NULL, "
            + "c_start_time VARCHAR(14) NOT NULL, "
            + "c_end_time VARCHAR(14) NOT NULL, "
            + "c_doc_code VARCHAR(10) NOT NULL, "
            + "c_doc_cat_code VARCHAR(10) NOT NULL, "
            + "c_slide_subarea_code VARCHAR(10) NOT NULL, "
            + "d_slide_date DATE NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "n_type INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100))";

    /**
     * Every column except c_status is required, c_filename included; Elearn_dwr_audio_cat has
     * identical columns, so the same insert code fits either table with only the table name
     * changed.
     */
    public static final String CREATE_DWR_AUDIO = "CREATE TABLE IF NOT EXISTS Elearn_dwr_audio(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_doc_code VARCHAR(10) NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "c_filename VARCHAR(20) NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100))";

    /**
     * Like Elearn_dwr_slide but without c_doc_code, c_slide_subarea_code and n_type; everything
     * except c_status must be supplied.
     */
    public static final String CREATE_DWR_EDET_SLIDE = "CREATE TABLE IF NOT EXISTS Elearn_dwr_edet_slide(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_slide_id VARCHAR(10) NOT NULL, "
            + "c_start_time VARCHAR(14) NOT NULL, "
            + "c_end_time VARCHAR(14) NOT NULL, "
            + "c_doc_cat_code VARCHAR(10) NOT NULL, "
            + "d_slide_date DATE NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100))";

    /**
     * Has no n_dwr_no, unlike the slide and audio tables, so rows are told apart only by _id and
     * the item, title, category and date columns. One fragment ends 'NOT NULL,' without a space
     * and the next begins with one, which keeps the column names apart.
     */
    public static final String CREATE_DWR_EDET = "CREATE TABLE IF NOT EXISTS Elearn_dwr_edet(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "c_doc_cat_code VARCHAR(10) NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "b_flag BOOLEAN NOT NULL,"
            + " c_status VARCHAR(100))";

    /**
     * Column for column the same as Elearn_dwr_audio; only the table name differs.
     */
    public static final String CREATE_DWR_AUDIO_CAT = "CREATE TABLE IF NOT EXISTS Elearn_dwr_audio_cat(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_doc_code VARCHAR(10) NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "c_filename VARCHAR(20) NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100))";

    /**
     * n_type and d_date are required alongside the codes; besides c_status, c_item_note is the
     * only nullable column and is sized 100 here.
     */
    public static final String CREATE_DWR_ITEM_NOTE = "CREATE TABLE IF NOT EXISTS Elearn_item_note(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_doc_code VARCHAR (10) NOT NULL, "
            + "c_item_code VARCHAR (10) NOT NULL, "
            + "c_title_code VARCHAR (10) NOT NULL, "
            + "c_item_note VARCHAR (100), "
            + "d_date DATE NOT NULL, "
            + "n_type INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100))";

    /**
     * c_title_code is INTEGER here while most tables declare c_title_code as VARCHAR(10); with
     * integer affinity a code written as '007' is stored as 7, whereas text such as 'T1' stays
     * text. N_DOWNLOAD_STATUS starts at 0 when omitted.
     */
    public static final String CREATE_DWR_SRD = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_title_code INTEGER NOT NULL, "
            + "c_subtitle_code VARCHAR(10) NOT NULL, "
            + "c_document_code VARCHAR(20) NOT NULL, "
            + "c_document_name VARCHAR(100) NOT NULL, "
            + "c_document_desc VARCHAR(100) NOT NULL, "
            + "c_document_file_name VARCHAR(30) NOT NULL, "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE NOT NULL, "
            + "N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";

    /**
     * Same columns, types and defaults as Elearn_dwr_srd, including the INTEGER c_title_code, so
     * the same insert code fits both tables.
     */
    public static final String CREATE_DWR_SRD_CAT = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd_cat(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_title_code INTEGER NOT NULL, "
            + "c_subtitle_code VARCHAR(10) NOT NULL, "
            + "c_document_code VARCHAR(20) NOT NULL, "
            + "c_document_name VARCHAR(100) NOT NULL, "
            + "c_document_desc VARCHAR(100) NOT NULL, "
            + "c_document_file_name VARCHAR(30) NOT NULL, "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE NOT NULL, "
            + "N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";

    /**
     * c_qty and n_product_type are text columns, so a quantity such as 5 is stored and read back
     * as '5'. n_type, d_date, b_flag and n_send_status are required, while the codes and the
     * quantity may be NULL; n_send_status and c_status share the final fragment.
     */
    public static final String CREATE_DCR_VISIT = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_visit(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_pdt_code VARCHAR (10), "
            + "c_smple_code VARCHAR (10), "
            + "c_qty VARCHAR (10), "
            + "n_product_type VARCHAR (10), "
            + "n_type INTEGER NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, "
            + "n_send_status VARCHAR(10) NOT NULL, c_status VARCHAR(100))";

    /**
     * Resembles Elearn_Dcr_Doctor without c_multi_edet_flag, n_closed, n_visit_time and
     * n_total_pob, and nosample and nogift come before n_send_status here, so the column order
     * differs from Elearn_Dcr_Doctor and positional copies between them do not line up. nosample
     * and nogift default to 0.
     */
    public static final String CREATE_DCR_OTHERS = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_other(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_edetail INTEGER NOT NULL, "
            + "n_visit INTEGER NOT NULL, "
            + "c_item_note VARCHAR (2000), "
            + "d_date DATE NOT NULL, "
            + "c_time VARCHAR(20), "
            + "n_pob VARCHAR(20), "
            + "b_flag BOOLEAN NOT NULL, "
            + "nosample INTEGER DEFAULT 0, "
            + "nogift INTEGER DEFAULT 0, "
            + "n_send_status VARCHAR(10) NOT NULL, c_status VARCHAR(100))";

    /**
     * Lacks nosample and nogift and sizes c_item_note at 100, so rows copied into Elearn_Dcr_other
     * need an explicit column list, after which the two missing columns take their 0 default.
     */
    public static final String CREATE_DCR_OTHERS_TEMP = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_other_Temp(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_edetail INTEGER NOT NULL, "
            + "n_visit INTEGER NOT NULL, "
            + "c_item_note VARCHAR (100), "
            + "d_date DATE NOT NULL, "
            + "c_time VARCHAR(20), "
            + "n_pob VARCHAR(20), "
            + "b_flag BOOLEAN NOT NULL, "
            + "n_send_status VARCHAR(10) NOT NULL, c_status VARCHAR(100))";

    /**
     * n_amount is INTEGER NOT NULL; under integer affinity a value written as the text '12.50' is
     * stored as the real 12.5, not rejected. All columns except c_item_note and c_status are
     * required.
     */
    public static final String CREATE_DCR_EXPENSE = "CREATE TABLE IF NOT EXISTS Elearn_dcr_expense(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_amount INTEGER NOT NULL, "
            + "c_item_note VARCHAR (100), "
            + "b_flag BOOLEAN NOT NULL, "
            + "n_send_status VARCHAR (10) NOT NULL, c_status VARCHAR(100))";

    /**
     * n_pob has integer affinity and n_total_pob text affinity, so a value of 150 written to each
     * reads back as the integer 150 from the first and as '150' from the second.
     */
    public static final String CREATE_DCR_CHEMIST = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_chem(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_pob INTEGER, "
            + "c_item_note VARCHAR (100), "
            + "b_flag BOOLEAN NOT NULL, "
            + "n_send_status VARCHAR(10) NOT NULL, "
            + "c_status VARCHAR(100),"
            + "n_total_pob VARCHAR(20)  NULL)";

    /**
     * n_dwr_no is INTEGER here but VARCHAR(10) in Elearn_dcr_samples; c_item_code and n_qty may
     * both be NULL, so a row can exist with neither set.
     */
    public static final String CREATE_DCR_DOC_SAMPLES = "CREATE TABLE IF NOT EXISTS Elearn_dcr_doc_samples(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "c_item_code VARCHAR (10), "
            + "n_qty INTEGER, "
            + "b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";

    /**
     * Requires c_doc_code, d_date and n_type for each row; no uniqueness is declared, so repeating
     * the same n_dwr_no, c_doc_code and n_type inserts another row.
     */
    public static final String CREATE_DCR_SAMPLES = "CREATE TABLE IF NOT EXISTS Elearn_dcr_samples(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_doc_code VARCHAR (10) NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "n_type INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";

    /**
     * n_amount is a required VARCHAR(100), so a number written to it is stored as text; only
     * c_status may be NULL.
     */
    public static final String CREATE_DCR_LOC = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_loc(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "n_amount VARCHAR (100) NOT NULL,"
            + "b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";

    /**
     * Same columns and defaults as elearn_camp_loc with c_locname added last as nullable text
     * sized 2000; D_TIME and D_DATE are filled in local time at insert when omitted.
     */
    public static final String CREATE_DCR_DOC_LOC = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (100) NOT NULL, "
            + "n_amount VARCHAR (100) NOT NULL, "
            + " C_CHARGE VARCHAR(10) NOT NULL, "
            + " C_BRAND VARCHAR(500) NOT NULL, "
            + " C_DEVID VARCHAR(500), "
            + " C_VERSION VARCHAR(500) NOT NULL, "
            + " N_SIGNAL INTEGER NOT NULL DEFAULT 0, "
            + " N_GPRS INTEGER NOT NULL DEFAULT 0, "
            + " N_SENT INTEGER NOT NULL DEFAULT 0, "
            + " D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')), "
            + " D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),"
            + "c_locname VARCHAR(2000) NULL)";

    /**
     * Identical to Elearn_Dcr_doc_loc in column order and defaults except that c_locname is sized
     * 1000, a size SQLite does not enforce, so a positional copy between the two lines up column
     * for column.
     */
    public static final String CREATE_DCR_DOC_LOC_TEMP = "CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc_Temp(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (100) NOT NULL, "
            + "n_amount VARCHAR (100) NOT NULL, "
            + " C_CHARGE VARCHAR(10) NOT NULL, "
            + " C_BRAND VARCHAR(500) NOT NULL, "
            + " C_DEVID VARCHAR(500), "
            + " C_VERSION VARCHAR(500) NOT NULL, "
            + " N_SIGNAL INTEGER NOT NULL DEFAULT 0, "
            + " N_GPRS INTEGER NOT NULL DEFAULT 0, "
            + " N_SENT INTEGER NOT NULL DEFAULT 0, "
            + " D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')), "
            + " D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),"
            + "c_locname VARCHAR(1000) NULL)";

    /**
     * c_pref_code is INTEGER here while Elearn_pres_mst declares c_pref_code as VARCHAR(10); apart
     * from c_status, n_qty is the only column that may be NULL.
     */
    public static final String CREATE_DCR_DOC_PRESCRIBE_DCR = "CREATE TABLE IF NOT EXISTS Elearn_dcr_doc_prescribe("
            + "_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_itemcode VARCHAR (10) NOT NULL, "
            + "c_doc_code VARCHAR (10) NOT NULL, "
            + "c_pref_code INTEGER NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "n_type INTEGER NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, c_status VARCHAR(100),"
            + "n_qty VARCHAR (10)  NULL)";

    /**
     * N_DOWNLOAD_STATUS defaults to 0 and c_package is the only nullable column; Elearn_Det_Cat
     * has identical columns, differing only in spacing that SQLite ignores.
     */
    public static final String CREATE_DET = "CREATE TABLE IF NOT EXISTS Elearn_Det(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "c_subtitle_code VARCHAR(50) NOT NULL, "
            + "c_subtitle VARCHAR(50) NOT NULL, "
            + "c_subtitle_active VARCHAR(10) NOT NULL, "
            + "c_image_filename VARCHAR(20) NOT NULL, "
            + "c_package VARCHAR(100), "
            + "N_DOWNLOAD_STATUS  INTEGER NOT NULL DEFAULT 0)";

    /**
     * Same columns as Elearn_Det, so statements written for one work against the other by swapping
     * the table name.
     */
    public static final String CREATE_DET_CAT = "CREATE TABLE IF NOT EXISTS Elearn_Det_Cat(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "c_subtitle_code VARCHAR(50) NOT NULL, "
            + "c_subtitle VARCHAR(50) NOT NULL, "
            + "c_subtitle_active VARCHAR(10) NOT NULL, "
            + "c_image_filename VARCHAR(20) NOT NULL, "
            + "c_package VARCHAR(100), "
            + "N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";

    /**
     * D_DATE has no declared type, which in SQLite gives it BLOB (no) affinity, so it keeps the
     * YYYY-MM-DD text from DATE('NOW','LOCALTIME') exactly as produced. N_DWR_NO, C_DSCO_CODE and
     * C_IMG_NAME are required, N_SENT starts at 0.
     */
    public static final String CREATE_DSCO_IMAGE = "CREATE TABLE IF NOT EXISTS elearn_dsco_image( _id INTEGER PRIMARY KEY NOT NULL, "
            + "N_DWR_NO VARCHAR(100) NOT NULL, "
            + "C_DSCO_CODE VARCHAR(200) NOT NULL, "
            + "C_IMG_NAME VARCHAR(2000) NOT NULL, "
            + "D_DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')), "
            + "N_SENT INTEGER NOT NULL DEFAULT 0)";

    /**
     * n_type, c_name, C_DISPLAY_NAME, N_REPORT_FLAG, N_STATUS, D_CREATED and both n_download
     * columns are required with no default, so an insert missing any of them fails. The lower-case
     * 'not null' reads the same as NOT NULL because SQL keywords are case-insensitive.
     */
    public static final String CREATE_DSCA_TYPE = "CREATE TABLE IF NOT EXISTS elearn_dsca_type( _id INTEGER PRIMARY KEY NOT NULL, "
            + "n_type INTEGER NOT NULL, "
            + "c_name VARCHAR(500) NOT NULL, "
            + "C_DISPLAY_NAME VARCHAR(500) NOT NULL, "
            + "N_REPORT_FLAG INTEGER NOT NULL, "
            + "C_DCRDISPLAY VARCHAR(500), "
            + "C_IMAGE_ENABLE VARCHAR(500), "
            + "C_IMAGE_DISABLE VARCHAR(500), "
            + "N_STATUS VARCHAR(500) NOT NULL, "
            + "D_CREATED DATE NOT NULL, "
            + "D_MODIFIED DATE,"
            + "N_DELETED INTEGER, "
            + "n_download_enable INTEGER not null, "
            + "n_download_disable INTEGER not null)";

    public static final String CREATE_DIV_MST = "CREATE TABLE IF NOT EXISTS elearn_div_mst( _id INTEGER PRIMARY KEY NOT NULL, "
            + "c_divcode VARCHAR(500) NOT NULL, "
            + "c_fscode C VARCHAR(500) NOT NULL)";

    /**
     * Both d_from_date and d_to_date are required, so each row carries a full date range.
     */
    public static final String CREATE_CUST_DIV = "CREATE TABLE IF NOT EXISTS elearn_cust_div( _id INTEGER PRIMARY KEY NOT NULL, "
            + "c_custcode VARCHAR(500) NOT NULL, "
            + "c_divcode VARCHAR(500) NOT NULL, "
            + "c_fscode C VARCHAR(500) NOT NULL, "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE NOT NULL)";

    /**
     * c_image_file is a nullable BLOB, so image bytes may be held in the row itself, while every
     * other column, c_file_name included, is required.
     */
    public static final String CREATE_DOC_PRES_MST = "CREATE TABLE IF NOT EXISTS Elearn_pres_mst(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_pref_code VARCHAR(10) NOT NULL, "
            + "n_dsc_type VARCHAR(50) NOT NULL, "
            + "c_description VARCHAR(50) NOT NULL, "
            + "c_short_name VARCHAR(10) NOT NULL, "
            + "c_file_name VARCHAR(20) NOT NULL, "
            + "c_image_file BLOB)";

    /**
     * c_title_active is SMALLINT, which SQLite maps to integer affinity; every column except
     * c_fscode is required, including both ends of the date range.
     */
    public static final String CREATE_MASTER = "CREATE TABLE IF NOT EXISTS Elearn_Master(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "c_title_name VARCHAR(50) NOT NULL, "
            + "c_title_active SMALLINT NOT NULL, "
            + "c_item_name VARCHAR(50) NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_doc_cat VARCHAR(20) NOT NULL, "
            + "c_fscode VARCHAR(50), "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE NOT NULL)";

    /**
     * Same columns and constraints as Elearn_Master.
     */
    public static final String CREATE_MASTER_CAT = "CREATE TABLE IF NOT EXISTS Elearn_Master_Cat(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_title_code VARCHAR(10) NOT NULL, "
            + "c_title_name VARCHAR(50) NOT NULL, "
            + "c_title_active SMALLINT NOT NULL, "
            + "c_item_name VARCHAR(50) NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "c_doc_cat VARCHAR(20) NOT NULL, "
            + "c_fscode VARCHAR(50), "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE NOT NULL)";

    /**
     * Only the columns from c_companyid through c_dcr_lockdays are required without a default, so
     * a row inserted with just those gets n_sync_days 3, n_timeout 60 and 0 in every other column
     * that declares DEFAULT 0, while each remaining column, including the many VARCHAR(10)
     * settings, reads back NULL. Those VARCHAR settings have text affinity, so a setting written
     * as 1 is read back as '1' and comparing it against the integer 1 needs a cast or a text
     * literal.
     */
    public static final String CREATE_USERINFO = "CREATE TABLE IF NOT EXISTS Elearn_UserInfo(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_companyid VARCHAR(10) NOT NULL, "
            + "c_userid VARCHAR(10) NOT NULL, "
            + "c_password VARCHAR(50) NOT NULL, "
            + "c_username VARCHAR(50) NOT NULL, "
            + "c_fscode VARCHAR(10) NOT NULL, "
            + "c_empcode VARCHAR(10) NOT NULL, "
            + "c_fsname VARCHAR(50) NOT NULL, "
            + "c_fstype VARCHAR(10) NOT NULL, "
            + "c_desig VARCHAR(10) NOT NULL, "
            + "c_areacode VARCHAR(10) NOT NULL, "
            + "c_areaname VARCHAR(50) NOT NULL, "
            + "c_voice_rec_active VARCHAR(10) NOT NULL, "
            + "c_lockdays VARCHAR(10) NOT NULL, "
            + "c_exp_limit VARCHAR(10) NOT NULL, "
            + "c_dcr_lockdays INTEGER NOT NULL, "
            + "n_doc_oe INTEGER NOT NULL DEFAULT 0, "
            + "n_other_oe INTEGER NOT NULL DEFAULT 0, "
            + "n_mcr_oe INTEGER NOT NULL DEFAULT 0, "
            + "n_sync_days INTEGER NOT NULL DEFAULT 3, "
            + "n_timeout INTEGER NOT NULL DEFAULT 60, "
            + "c_dcr_flag INTEGER, "
            + "c_mcr_flag INTEGER, "
            + "c_edetail_flag INTEGER, "
            + "n_cat_edetail INTEGER, "
            + "c_dcrvisit_flag INTEGER, "
            + "c_mcr_visit INTEGER, "
            + "n_visit_order INTEGER, "
            + "n_status INTEGER, "
            + "n_company_status INTEGER NOT NULL DEFAULT 0, "
            + "n_doc_phoneoe INTEGER NOT NULL DEFAULT 0, "
            + "n_camera INTEGER NOT NULL DEFAULT 0, "
            + "c_company_code VARCHAR(10)  NULL, "
            + "N_GPS INTEGER NOT NULL DEFAULT 0, "
            + "N_CORE_PRODUCT_FLAG INTEGER  NOT NULL DEFAULT 0, "
            + "n_edetailing_flag VARCHAR(10), "
            + "N_ChemistcamFlag INTEGER NOT NULL DEFAULT 0, "
            + "N_chemSohFlag INTEGER NOT NULL DEFAULT 0, "
            + "N_chemPhoneFlag INTEGER NOT NULL DEFAULT 0, "
            + "N_StockiestcamFlag INTEGER NOT NULL DEFAULT 0, "
            + "N_stkSohFlag INTEGER NOT NULL DEFAULT 0, "
            + "N_RoiFlag INTEGER NOT NULL DEFAULT 0, "
            + "n_subareaFilter_FMCG INTEGER NOT NULL DEFAULT 0, "
            + "N_stkPhoneFlag INTEGER NOT NULL DEFAULT 0,"
            + "n_leaveValidationDCR  VARCHAR(10)  NULL,"
            + "n_SundayValidationDCR  VARCHAR(10)  NULL,"
            + "n_HolidayValidationDCR  VARCHAR(10)  NULL,"
            + "N_MtpSbmDcr  VARCHAR(10)  NULL,"
            + "N_MtpSbmMcr  VARCHAR(10)  NULL,"
            + "N_MtpappDcr  VARCHAR(10)  NULL,"
            + "N_MtpappMcr  VARCHAR(10)  NULL,"
            + "mtpCount  VARCHAR(10)  NULL,"
            + "giftMandatory  VARCHAR(10)  NULL,"
            + "productMandatory  VARCHAR(10)  NULL,"
            + "sampleMandatory  VARCHAR(10)  NULL,"
            + "n_doc_flag_mand VARCHAR(10)  NULL,"
            + "n_stay_auto  VARCHAR(10)  NULL,"
            + "n_stay_auto_mcr  VARCHAR(10)  NULL,"
            + "n_stayflg  VARCHAR(10)  NULL,"
            + "n_stayflg_mcr  VARCHAR(10)  NULL,"
            + "n_Dcr_Others_Product_Mandatory  VARCHAR(10)  NULL,"
            + "n_Dcr_Others_sample_madatory  VARCHAR(10)  NULL,"
            + "n_ConsiderGrade_NoOfVisit_ForDrDisplay  VARCHAR(10)  NULL,"
            + "n_DCR_autoreportingdate  VARCHAR(10)  NULL,"
            + "n_mcr_chemistPOB  VARCHAR(10)  NULL,"
            + "lastreportingDate  VARCHAR(15)  NULL,"
            + "n_SetWeeklyHoliday  VARCHAR(15)  NULL,"
            + "n_mtp_list_in_dcr INTEGER NOT NULL DEFAULT 0,"
            + "C_EmailFrom VARCHAR(1000)  NULL, "
            + "C_EmailFrom_Pass VARCHAR(1000)  NULL, "
            + "C_EmailTo VARCHAR(100)  NULL, "
            + "N_Dcr_Bal_Qty VARCHAR(10)  NULL,"
            + "c_stkDisplay_setup VARCHAR(10)  NULL,"
            + "c_chemDisplay_setup VARCHAR(10)  NULL,"
            + "c_stkMappingOrNot VARCHAR(10)  NULL,"
            + "mcrsummaryentry INTEGER NOT NULL DEFAULT 0,"
            + "N_Download_Worked_Data VARCHAR(10)  NULL, "
            + "N_Geo_Distance VARCHAR(10)  NULL,"
            + "n_geo_time VARCHAR(20)  NULL,"
            + "N_Geo_Track VARCHAR(10)  NULL,"
            + "N_Gps_Mand_Logout VARCHAR(10)  NULL,"
            + "C_API_KEY VARCHAR(1000)  NULL,"
            + "C_TRACK_TIME VARCHAR(50)  NULL,"
            + "n_Geo_fencing VARCHAR(10)  NULL,"
            + "n_Geo_fencing_meters VARCHAR(10)  NULL,"
            + "N_Multilogin_Android VARCHAR(10)  NULL,"
            + "N_Auto_Sync VARCHAR(10)  NULL, "
            + "N_Android_Mob_Notification VARCHAR(10) NULL, "
            + "n_survey_agree VARCHAR(10) NULL, "
            + "n_survey_refNo VARCHAR(10) NULL, "
            + "n_survey_image VARCHAR(10) NULL, "
            + "c_survey_auth VARCHAR(1000) NULL,"
            + "C_AddMarks_MCR VARCHAR(10)  NULL,"
            + "C_WorkContact_Mand VARCHAR(10)  NULL,"
            + "C_Camp_Mand VARCHAR(10)  NULL, "
            + "C_Camp_McrDate VARCHAR(100)  NULL, "
            + "C_Camp_DcrDate VARCHAR(100)  NULL, "
            + "c_link VARCHAR(100) NULL, "
            + "n_androiddcr_rcpa_flag VARCHAR(10) NULL,  "
            + "n_onboard_skip INTEGER NOT NULL DEFAULT 0, "
            + "n_Balanceqtydisplay_dcr VARCHAR(10) NULL)";

    /**
     * N_Srno is the INTEGER PRIMARY KEY, so SQLite fills it when omitted, while N_ServerSrno is a
     * separate nullable integer with no constraint linking it to N_Srno. An insert must give
     * C_FS_Code, D_Date_From, D_Date_To, N_Type and C_Reason; c_approved and C_Approved_By use
     * CHAR, which SQLite treats as text without padding.
     */
    public static final String CREATE_LEAVE_MASTER = "CREATE TABLE IF NOT EXISTS Leave_mst( N_Srno INTEGER PRIMARY KEY NOT NULL, N_ServerSrno INTEGER  NULL, C_FS_Code VARCHAR(100) NOT NULL, " +
            "D_Apply_Date DATE  NULL, D_Date_From DATE NOT NULL, D_Date_To DATE NOT NULL, N_Type INTEGER NOT NULL," +
            "c_approved CHAR(1)  NULL, C_Approved_By CHAR(10)  NULL," +
            "C_Reason VARCHAR(500) NOT NULL," +
            "c_comment VARCHAR(250)  NULL," +
            "r_comment VARCHAR(250)  NULL," +
            "a_comment VARCHAR(250)  NULL," +
            "c_mgr_deleted CHAR(1)  NULL," +
            "c_mr_deleted CHAR(1)  NULL ," +
            "C_ErrorMsg VARCHAR(100) NULL,n_status INTEGER  NULL," +
            "C_Code VARCHAR(50)  NULL,C_Empcode VARCHAR(50)  NULL," +
            "C_FsName VARCHAR(100)  NULL" +
            ")";

    /**
     * Same columns as Elearn_avail_expense; c_code, n_amount and d_date are all required, and
     * nothing stops two rows with the same c_code and d_date.
     */
    public static final String CREATE_MONTHLY_LIMIT = "CREATE TABLE IF NOT EXISTS Elearn_avail_monthly(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_amount INTEGER NOT NULL, "
            + "d_date DATE NOT NULL)";

    /**
     * Structure identical to Elearn_avail_monthly; only the table name tells the two apart.
     */
    public static final String CREATE_EXPENSE_LIMTI = "CREATE TABLE IF NOT EXISTS Elearn_avail_expense(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_amount INTEGER NOT NULL, "
            + "d_date DATE NOT NULL)";

    /**
     * One required text column and no key, so the same fs_leave_date value can be stored more than
     * once and rows are reachable only through SQLite's hidden rowid.
     */
    public static final String CREATE_FS_LEAVE_DATE = "CREATE TABLE IF NOT EXISTS Elearn_fs_leavedate("
            + "fs_leave_date VARCHAR(20) NOT NULL)";

    /**
     * c_stk_rate and c_chem_rate are required VARCHAR(50) columns, so a rate written as the text
     * '12.50' reads back unchanged, trailing zero included; n_type is text here too.
     */
    public static final String CREATE_FMCG_MASTER = "CREATE TABLE IF NOT EXISTS Elearn_Fmcg_Master(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_brand_code VARCHAR(10), "
            + "c_name VARCHAR(50) NOT NULL, "
            + "c_stk_rate VARCHAR(50) NOT NULL, "
            + "c_chem_rate VARCHAR(50) NOT NULL, "
            + "n_type VARCHAR(10), "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE NOT NULL)";

    /**
     * Carries both n_dwr_no and n_orderno as required integers, and c_status is NOT NULL here, as
     * in Elearn_oe_item but unlike most tables in this class, so every insert must give a status
     * value.
     */
    public static final String CREATE_FMCG_OE = "CREATE TABLE IF NOT EXISTS Elearn_Fmcg_oe(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER NOT NULL, "
            + "n_orderno INTEGER NOT NULL, "
            + "d_rep_date DATE NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "c_stk_code VARCHAR(10) NOT NULL, "
            + "c_chem_code VARCHAR(10), "
            + "n_type INTEGER, "
            + "b_flag BOOLEAN NOT NULL, c_status VARCHAR(100) NOT NULL)";

    /**
     * Rows share n_orderno with Elearn_Fmcg_oe only by value, since no foreign key is declared;
     * n_qty, n_soh and c_item_note are optional, c_status is required and c_phone sits in the same
     * final fragment.
     */
    public static final String CREATE_OE_ITEM = "CREATE TABLE IF NOT EXISTS Elearn_oe_item(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_orderno INTEGER NOT NULL, "
            + "c_item_code VARCHAR(10) NOT NULL, "
            + "n_qty INTEGER, "
            + "n_soh INTEGER, "
            + "c_item_note VARCHAR(200), "
            + "b_flag BOOLEAN NOT NULL, "
            + "c_status VARCHAR(100) NOT NULL, c_phone VARCHAR(50))";

    /**
     * 'VARCHAR (10)NOT NULL' has no space before NOT, which SQLite still tokenises correctly
     * because the closing parenthesis ends the type. c_cat_name and n_type may be NULL.
     */
    public static final String CREATE_CATEGORY = "CREATE TABLE IF NOT EXISTS Elearn_category("
            + "_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR (10)NOT NULL, "
            + "c_name VARCHAR(500) NOT NULL, "
            + "c_cat_name VARCHAR(500) NULL,"
            + "n_type INTEGER)";

    /**
     * n_avail_qty and n_enter_qty are text columns, so ordering or comparing them is textual and
     * places '10' before '9' unless they are cast to numbers.
     */
    public static final String CREATE_SAMPLES = "CREATE TABLE IF NOT EXISTS Elearn_samples(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_item_code VARCHAR (10) NOT NULL, "
            + "c_item_name VARCHAR (50) NOT NULL, "
            + "n_type INTEGER NOT NULL, "
            + "n_avail_qty VARCHAR(10), "
            + "n_enter_qty VARCHAR(10), c_fscode VARCHAR(50))";

    /**
     * n_rate is INTEGER NOT NULL, yet under integer affinity a fractional rate such as 12.5 is
     * kept as a real rather than truncated; the lower-case 'integer' for n_type reads the same to
     * SQLite.
     */
    public static final String CREATE_DOC_OE = "CREATE TABLE IF NOT EXISTS elearn_doc_item_rate( _id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(500) NOT NULL, n_rate INTEGER NOT NULL, n_type integer)";

    /**
     * Id is INTEGER NOT NULL but not a primary key, so SQLite does not assign it, every insert
     * must supply it and duplicate Id values are accepted.
     */
    public static final String CREATE_DATABASE_DOWNLOADSUNDAY_HOLIDAYS = "CREATE TABLE IF NOT EXISTS Elearn_Sunday_holidays(" + "Id  INTEGER NOT NULL" + ", Sundays  VARCHAR(20) "
            + " NOT NULL" + ", Day VARCHAR(20) NOT NULL)";

    /**
     * No key or uniqueness, so inserting the same dates value again adds a second row; both
     * columns are required.
     */
    public static final String CREATE_DATABASE_HOLIDAYS = "CREATE TABLE IF NOT EXISTS Tbl_holidays("
            + "dates VARCHAR(20)   NOT NULL" + ", holidayname VARCHAR(20) NOT NULL)";

    /**
     * All four data columns are nullable VARCHAR(20), so a row can be inserted with any subset of
     * cDocCode, nType, cCode and c_fscode set.
     */
    public static final String CREATE_SURVEYDOCTORMAPPING = "CREATE TABLE IF NOT EXISTS Tbl_SurveyDoctorMapping( "
            + "_id INTEGER PRIMARY KEY NOT NULL, cDocCode VARCHAR(20) "
            + " NULL" + ", nType VARCHAR(20) "
            + " NULL" + ", cCode VARCHAR(20) "
            + " NULL" + ",c_fscode VARCHAR(20) "
            + " NULL)";

    /**
     * choice1 to choice16 are nullable VARCHAR(200), so a question fills as many as it uses and
     * leaves the rest NULL; otherFlag and type follow them. Tbl_SurveyQuestion_Temp keeps only
     * choice1 to choice5 at size 50 and has no otherFlag.
     */
    public static final String CREATE_DATABASE_SURVEYQUESTION = "CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion( "
            + "_id INTEGER PRIMARY KEY NOT NULL, cQuestionCode VARCHAR(20) "
            + " NULL" + ", cQuestion VARCHAR(500) "
            + " NULL" + ", cSurCode VARCHAR(20) "
            + " NULL" + ", choice1 VARCHAR(200)  NULL, choice2 VARCHAR(200)  NULL, choice3 VARCHAR(200)  NULL, choice4 VARCHAR(200)  NULL, choice5 VARCHAR(200) "
            + " NULL, choice6 VARCHAR(200) "
            + " NULL, choice7 VARCHAR(200) "
            + " NULL, choice8 VARCHAR(200) "
            + " NULL, choice9 VARCHAR(200) "
            + " NULL, choice10 VARCHAR(200) "
            + " NULL, choice11 VARCHAR(200) "
            + " NULL, choice12 VARCHAR(200) "
            + " NULL, choice13 VARCHAR(200) "
            + " NULL, choice14 VARCHAR(200) "
            + " NULL, "
            + "choice15 VARCHAR(200) "
            + " NULL, "
            + "choice16 VARCHAR(200) "
            + " NULL, "
            + "otherFlag VARCHAR(10) "
            + " NULL, "
            + "type VARCHAR(20) "
            + " NULL" + ")";

    /**
     * Two required text columns and no key, so N_Month values may repeat.
     */
    public static final String CREATE_DATABASE_FLAG_MONTHWISE = "CREATE TABLE IF NOT EXISTS flag_monthwise("
            + "N_Month VARCHAR(20)   NOT NULL" + ", c_approved VARCHAR(20) NOT NULL)";

    /**
     * Shape matches Tbl_holidays: two required VARCHAR(20) columns with no key, so duplicate rows
     * are possible.
     */
    public static final String CREATE_DATABASE_SUNDAYS = "CREATE TABLE IF NOT EXISTS Tbl_weekelyholidays("
            + "Dates_sundays VARCHAR(20)   NOT NULL" + ", Weeklyholiday VARCHAR(20) NOT NULL)";

    /**
     * Every column except _id is nullable, and Tbl_WrkQuestionType declares exactly the same
     * columns; n_deleted's type comes from the fragments ' INTEGER' and ' NULL', which join into '
     * INTEGER NULL'.
     */
    public static final String CREATE_DATABASE_SURVEYQUESTIONTYPE = "CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType( "
            + "_id INTEGER PRIMARY KEY NOT NULL" + ", n_QuestionTypeCode INTEGER NULL" + ", c_description "
            + " VARCHAR(500) " + " NULL" + ", n_deleted  "
            + " INTEGER" + " NULL" + ", c_ControlType VARCHAR(50) "
            + " NULL" + ", n_ValidationType VARCHAR(5) "
            + " NULL" + ")";

    /**
     * n_QuestionTypeCode, n_rowid and c_description are all nullable, with no constraint tying
     * n_QuestionTypeCode to Tbl_SurveyQuestionType; the doubled spaces before NULL are ignored.
     */
    public static final String CREATE_DATABASE_SURVEYQUESTIONTYPE_DET = "CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType_Det( "
            + "_id INTEGER PRIMARY KEY NOT NULL" + ", n_QuestionTypeCode INTEGER NULL" + ", n_rowid  "
            + "INTEGER" + " NULL" + ", c_description "
            + " VARCHAR(500) " + " NULL" + ", n_deleted  "
            + " INTEGER" + "  NULL" + ")";

    /**
     * A column-for-column copy of Tbl_SurveyQuestionType under another table name.
     */
    public static final String CREATE_DATABASE_WCQUESTIONTYPE = "CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType( "
            + "_id INTEGER PRIMARY KEY NOT NULL" + ", n_QuestionTypeCode INTEGER NULL" + ", c_description "
            + " VARCHAR(500) " + " NULL" + ", n_deleted  "
            + " INTEGER" + " NULL" + ", c_ControlType VARCHAR(50) "
            + " NULL" + ", n_ValidationType VARCHAR(5) "
            + " NULL" + ")";

    /**
     * A column-for-column copy of Tbl_SurveyQuestionType_Det under another table name.
     */
    public static final String CREATE_DATABASE_WCQUESTIONTYPE_DET = "CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType_Det( "
            + "_id INTEGER PRIMARY KEY NOT NULL" + ", n_QuestionTypeCode INTEGER NULL" + ", n_rowid  "
            + "INTEGER" + " NULL" + ", c_description "
            + " VARCHAR(500) " + " NULL" + ", n_deleted  "
            + " INTEGER" + "  NULL" + ")";

    /**
     * fromDate and toDate are VARCHAR(20), so range checks against them compare text, which orders
     * correctly only when the stored strings share a fixed, most-significant-first layout such as
     * YYYY-MM-DD.
     */
    public static final String CREATE_DATABASE_DATABASE_SURVEYMASTER = "CREATE TABLE IF NOT EXISTS Tbl_SurveyMaster( "
            + "_id INTEGER PRIMARY KEY NOT NULL" + ", sCode VARCHAR(20) "
            + " NULL" + ", sName VARCHAR(50) "
            + " NULL" + ", fromDate VARCHAR(20) "
            + " NULL" + ", toDate VARCHAR(20) "
            + " NULL" + ")";

    /**
     * sCode is INTEGER here while Tbl_SurveyMaster declares sCode as VARCHAR(20); a join between
     * them applies numeric affinity to the text side, so '12' there matches 12 here.
     */
    public static final String CREATE_DATABASE_SURVEY_QUESTION_MAPPING = "CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion_Map( "
            + "_id INTEGER PRIMARY KEY NOT NULL" + ", sCode INTEGER NULL" + ", n_QuestionTypeCode INTEGER "
            + " NULL" + ")";

    /**
     * Keeps only choice1 to choice5, each sized 50, and has no otherFlag or choice6 to choice16,
     * so data moved into Tbl_SurveyQuestion needs an explicit column list, after which the missing
     * columns read NULL.
     */
    public static final String CREATE_DATABASE_SURVEYQUESTION_TEMP = "CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion_Temp( "
            + "_id INTEGER PRIMARY KEY NOT NULL, cQuestionCode VARCHAR(20) "
            + " NULL" + ", cQuestion VARCHAR(500) "
            + " NULL" + ", cSurCode VARCHAR(20) "
            + " NULL" + ", choice1 VARCHAR(50) "
            + " NULL" + ", choice2 VARCHAR(50) "
            + " NULL" + ", choice3 VARCHAR(50) "
            + " NULL" + ", choice4 VARCHAR(50) "
            + " NULL" + ", choice5 VARCHAR(50) "
            + " NULL" + ", type VARCHAR(20) "
            + " NULL" + ")";

    /**
     * Only cSurCode and nType, both nullable text whose size 100 is not enforced.
     */
    public static final String CREATE_DATABASE_PATIENT_SELF = "CREATE TABLE IF NOT EXISTS Tbl_Patient_Self( "
            + "_id INTEGER PRIMARY KEY NOT NULL" + ", cSurCode VARCHAR(100) NULL" + ", nType VARCHAR(100) "
            + " NULL" + ")";

    /**
     * N_Gender is the only required data column and defaults to 0, so a row inserted without it
     * reads 0; every other column, C_Mobile_No and C_EMAIL included, may be NULL.
     */
    public static final String CREATE_DATABASE_PATIENT = "CREATE TABLE IF NOT EXISTS Tbl_Save_Patient( "
            + "_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(20) "
            + " NULL" + ", c_name VARCHAR(100) "
            + " NULL" + ", C_Mobile_No VARCHAR(20) "
            + " NULL" + ", C_EMAIL VARCHAR(500) "
            + " NULL" + ", N_Gender INTEGER NOT NULL DEFAULT 0, C_DOB VARCHAR(50) "
            + " NULL" + ", C_Age VARCHAR(10) "
            + " NULL" + ", C_Address VARCHAR(2000) "
            + " NULL" + ", cSurCode VARCHAR(20) "
            + " NULL" + ", c_locStatus VARCHAR(10) "
            + " NULL" + ")";

    /**
     * Has no _id or n_row_id, so rows have only SQLite's hidden rowid; otherwise it mirrors
     * Tbl_GetLocation with c_locname sized 50 instead of 2000. Latitude and longitude are text
     * columns, so numbers written to them are stored as their text form.
     */
    public static final String CREATE_DATABASE_GETLOCATION_TEMP = "CREATE TABLE IF NOT EXISTS Tbl_GetLocation_Temp("
            + " n_latitude VARCHAR(50)" + " NULL"
            + ", n_longitutude VARCHAR(50)" + " NULL"
            + ", n_gps VARCHAR(50)" + " NULL"
            + ", n_network VARCHAR(50)" + " NULL"
            + ", n_currentTime DATETIME"
            + " NULL" + ", c_deviceId VARCHAR(50)" + " NULL"
            + ", c_locStatus VARCHAR(50)" + " NULL"
            + ",c_locname VARCHAR(50)" + " NULL" + ")";

    /**
     * n_row_id is the INTEGER PRIMARY KEY and fills itself when omitted. n_currentTime is
     * DATETIME, which gets numeric affinity, yet a timestamp in YYYY-MM-DD HH:MM:SS form is not a
     * valid number and so is kept as text.
     */
    public static final String CREATE_DATABASE_GETLOCATION = "CREATE TABLE IF NOT EXISTS Tbl_GetLocation( "
            + "n_row_id INTEGER PRIMARY KEY NOT NULL" + ",n_latitude VARCHAR(50)" + " NULL"
            + ", n_longitutude VARCHAR(50)" + " NULL"
            + ", n_gps VARCHAR(50)" + " NULL"
            + ", n_network VARCHAR(50)" + " NULL"
            + ", n_currentTime DATETIME"
            + " NULL" + ", c_deviceId VARCHAR(50)" + " NULL"
            + ", c_locStatus VARCHAR(50)" + " NULL"
            + ",c_locname VARCHAR(2000)" + " NULL" + ")";

    /**
     * All columns after _id are nullable text; sAnswer is sized 50 while C_Answer, C_Fs_Remark and
     * C_Dsca_Remark are 2000, sizes SQLite does not enforce, so a long answer is accepted by any
     * of them.
     */
    public static final String CREATE_DATABASE_DATABASE_SAVE_SURVEY = "CREATE TABLE IF NOT EXISTS Tbl_Save_Survey( "
            + "_id INTEGER PRIMARY KEY NOT NULL, sFscode VARCHAR(50) "
            + " NULL" + ", cDocCode VARCHAR(50) "
            + " NULL" + ", cSurCode VARCHAR(50) "
            + " NULL" + ", sDate VARCHAR(50) " + " NULL"
            + ", n_QuestionTypeCode VARCHAR(50) " + " NULL" + ", sAnswer VARCHAR(50) "
            + " NULL" + ", C_Status VARCHAR(50) " + " NULL"
            + ", C_Fs_Remark VARCHAR(2000) " + " NULL"
            + ", C_Dsca_Remark VARCHAR(2000) " + " NULL"
            + ", C_Answer VARCHAR(2000) " + " NULL"
            + ", c_survey_image VARCHAR(1000) " + " NULL" + ")";

    /**
     * The pieces 'INTEGER', ' NOT ' and 'NULL' join into INTEGER NOT NULL, making n_product_unit
     * the only required column, and the trailing empty literal adds nothing before the ')'. There
     * is no primary key, so n_row_id and n_mtp_rowid are plain nullable integers that SQLite does
     * not fill in.
     */
    public static final String CREATE_DATABASE_MTPITEMDET = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Item_Det( n_sr_no INTEGER" + " NULL" +
            ", c_doc_code VARCHAR(100)" + " NULL" + ", n_row_id INTEGER"
            + " NULL" + ", c_item_code VARCHAR(101)"
            + " NULL" + ",c_item_exp VARCHAR(100)" + " NULL" + ",n_product_unit "
            + "INTEGER" + " NOT " + "NULL" + ",n_type "
            + "INTEGER" + " NULL" + ",n_auto INTEGER" + " NULL" + "," + "n_mtp_rowid "
            + "INTEGER" + " NULL" + ",n_copy "
            + "INTEGER" + " NULL" + "" + ")";

    /**
     * n_row_id is a rowid alias here, unlike the plain n_row_id in Tbl_Mtp_Item_Det, so omitting
     * it lets SQLite choose the value; every other column is nullable.
     */
    public static final String CREATE_DATABASE_MTPDOCDET = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Doc_Det( "
            + "n_row_id INTEGER PRIMARY KEY NOT NULL" + ",c_doc_code VARCHAR(101)" + " NULL" +
            ",c_note VARCHAR(100)" + " NULL" +
            ",c_workwith VARCHAR(101)" + " NULL" +
            ",n_type INTEGER" + " NULL" +
            ",c_doc_subarea VARCHAR(100)" + " NULL" +
            ",c_send VARCHAR(100)" + " NULL" + "" + ")";

    /**
     * No key, so the table may hold several rows; n_entry is the only required column and starts
     * at 0 when omitted.
     */
    public static final String CREATE_DATABASE_MTPHEADER = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Header( "
            + "c_area_code VARCHAR(100)" + " NULL" + ", n_area_type INTEGER" + " NULL" +
            ", c_subarea_code VARCHAR(100)" + " NULL" +
            ", c_work_type VARCHAR(101)" + " NULL" +
            ",c_workwith VARCHAR(100)" + " NULL" + ""
            + ",n_entry INTEGER NOT NULL DEFAULT 0" + ")";

    /**
     * The fragments 'VARCHAR', '(', '101' and ')' join into VARCHAR(101) for c_work_type.
     * c_fscode_parent is INTEGER, so a numeric-looking value written as '0123' is stored as 123.
     */
    public static final String CREATE_DATABASE_MTPWORKED = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Worked( "
            + "c_fscode_parent INTEGER" + " NULL" + ", " + "c_work_type "
            + "VARCHAR" + "(" + "101" + ")" + " NULL" + "" + ")";

    /**
     * n_priority is the only required data column; N_DOC_CODE, c_product_name and c_product_code
     * may be NULL, and n_row_id is filled by SQLite when omitted.
     */
    public static final String CREATE_DATABASE_MTP_CORE_PRODUCT = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Core_Product( "
            + "n_row_id INTEGER PRIMARY KEY NOT NULL" + ",N_DOC_CODE VARCHAR(100)" + " NULL"
            + ", c_product_name VARCHAR(100)" + " NULL"
            + ",c_product_code VARCHAR(100)" + " NULL"
            + ", n_priority INTEGER NOT NULL" + ")";

    /**
     * Uses the c_code, c_name, n_type and c_desig names of Elearn_WorkWith, but is keyed by
     * n_row_id and leaves c_code and c_name nullable, which Elearn_WorkWith requires.
     */
    public static final String CREATE_DATABASE_JOINT_WORKWITH = "CREATE TABLE IF NOT EXISTS Tbl_Joint_Workwith( "
            + "n_row_id INTEGER PRIMARY KEY NOT NULL,"
            + "c_code VARCHAR(20) NULL, "
            + "c_name VARCHAR(50) NULL, "
            + "n_type INTEGER, "
            + "c_desig VARCHAR(50) NULL)";

    /**
     * No uniqueness on c_code, so the same code can appear under several c_subarea values; every
     * data column is nullable.
     */
    public static final String CREATE_DATABASE_VILLAGE_MASTER = "CREATE TABLE IF NOT EXISTS Tbl_Village_Master( "
            + "n_row_id INTEGER PRIMARY KEY NOT NULL,"
            + "c_code VARCHAR(20) NULL, "
            + "c_name VARCHAR(50) NULL, "
            + "c_subarea  VARCHAR(100) NULL)";

    /**
     * Lacks IF NOT EXISTS, so it fails if Workcontactnew exists. 'INTEGER ', ' NOT ' and 'NULL'
     * join into a required QuestionCode that is not a key, so SQLite does not assign it. MARK
     * defaults to 9 when omitted, unlike the 0 defaults elsewhere in this class.
     */
    public static final String CREATE_WORKCONTACT = "CREATE TABLE Workcontactnew(" + "QuestionCode INTEGER "
            + " NOT " + "NULL" + ", question VARCHAR(20) "
            + " NULL" + ", QuestionGroupCode VARCHAR(100) "
            + " NULL" + ", QuestionGroupName VARCHAR(100) "
            + " NULL" + ", MappingSrNo VARCHAR(100) "
            + " NULL" + ", MARK INTEGER NOT NULL DEFAULT 9" + ")";

    /**
     * Every column after _id is nullable; C_Mark and n_type are VARCHAR(10), so marks are stored
     * as text here while Workcontactnew keeps MARK as an integer. Only choice1 to choice5 exist,
     * at size 100.
     */
    public static final String CREATE_DATABASE_WORKCONTACT_MAPPING = "CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Mapping( "
            + "_id INTEGER PRIMARY KEY NOT NULL," +
            "c_fstype VARCHAR(10) " +
            "NULL, C_Question_Code VARCHAR(20) " +
            "NULL, C_QuestionSH_Name VARCHAR(1000) " +
            "NULL, C_Question_Name VARCHAR(1000) " +
            "NULL, C_Ques_Grp_Code VARCHAR(20) " +
            "NULL, C_Mapping_SrNo VARCHAR(10) " +
            "NULL, C_Mark VARCHAR(10) " +
            "NULL, n_type VARCHAR(10) " +
            "NULL, C_Ques_Grp_Name VARCHAR(500) " +
            "NULL, C_Question_Type VARCHAR(20) " +
            "NULL, " +
            "choice1 VARCHAR(100) " +
            "NULL, choice2 VARCHAR(100) " +
            "NULL, choice3 VARCHAR(100) " +
            "NULL, choice4 VARCHAR(100) " +
            "NULL, choice5 VARCHAR(100) " +
            "NULL, C_Text_Data VARCHAR(10)" +
            " NULL" + ")";

    /**
     * Just a nullable C_Code and c_name beside _id.
     */
    public static final String CREATE_DATABASE_WORKGROUP_MASTER = "CREATE TABLE IF NOT EXISTS Tbl_WorkGroup_Master( "
            + "_id INTEGER PRIMARY KEY NOT NULL,C_Code VARCHAR(20)" + " NULL" +
            ", c_name VARCHAR(500)" + " NULL" + ")";

    /**
     * sAnswer, C_Comment and C_Applicable are nullable text, so a row may hold a question code
     * with no answer; C_Code and C_Question_Code have no constraint linking them to
     * Tbl_WorkContact_Mapping.
     */
    public static final String CREATE_DATABASE_WORKCONTACT_SAVING = "CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Save( "
            + "_id INTEGER PRIMARY KEY NOT NULL," +
            "n_dwr_no VARCHAR(20) " +
            "NULL, C_Code VARCHAR(20) " +
            "NULL, C_Question_Code VARCHAR(20) " +
            "NULL, sAnswer VARCHAR(500) " +
            "NULL, type VARCHAR(10) " +
            "NULL, C_Ques_Grp_Code VARCHAR(20) " +
            "NULL, C_Mapping_SrNo VARCHAR(20) " +
            "NULL, C_Comment VARCHAR(500) " +
            "NULL, C_Applicable VARCHAR(10) " +
            "NULL, C_status VARCHAR(10)" +
            " NULL" + ")";

    /**
     * Every column after n_row_id is nullable; C_LOGIN_LOGOUT is one VARCHAR(10) column stored per
     * row beside n_currentTime, which is DATETIME with numeric affinity and keeps timestamp text
     * as text.
     */
    public static final String CREATE_DATABASE_LOGIN_LOGOUT = "CREATE TABLE IF NOT EXISTS Tbl_Login_Logout( "
            + "n_row_id INTEGER PRIMARY KEY NOT NULL," +
            "c_userid VARCHAR(20) " +
            "NULL, N_latitude VARCHAR(50) " +
            "NULL, N_longitude VARCHAR(50) "
            + "NULL,"
            + " c_deviceId VARCHAR(500) " + "NULL,C_APP_VERSION VARCHAR(50) " + "NULL,C_LOGIN_LOGOUT VARCHAR(10) " + "NULL,"
            + "n_currentTime DATETIME " + "NULL,c_status VARCHAR(10) " + "NULL)";

    /**
     * No key; c_countFlag is the only required column and has no default, so every insert must
     * name it. The (50) after INTEGER is ignored by SQLite, which still gives n_dcrNo and the four
     * count columns integer affinity, while d_date is text.
     */
    public static final String CREATE_DATABASE_MCR_COUNT = "CREATE TABLE IF NOT EXISTS Tbl_mcr_count( "
            + "n_dcrNo INTEGER(50) " +
            "NULL, "
            + "d_date VARCHAR(100) " +
            "NULL,"
            + "n_DocCount INTEGER(50) " +
            "NULL, "
            + "n_ChemCount INTEGER(50) " +
            "NULL, "
            + "n_StocCount INTEGER(50) " +
            "NULL, "
            + "n_OthersCount INTEGER(50) " +
            "NULL, "
            + "c_Hospital VARCHAR(50) " +
            "NULL, "
            + "mcrsummaryentry VARCHAR(50) " +
            "NULL, "
            +
            "c_countFlag " + "INTEGER " + "NOT NULL" + ")";

    /**
     * The two spaces after EXISTS are ignored. n_srno is a plain nullable integer separate from
     * _id, and 'VARCHAR (50)' with a space before the parenthesis is valid in SQLite.
     */
    public static final String CREATE_DATABASE_WORKWITH_MULTIPLE = "CREATE TABLE IF NOT EXISTS  tbl_workWith_multiple( "
            + "_id INTEGER PRIMARY KEY NOT NULL, n_srno" +
            " INTEGER " + "NULL, "
            + "c_fscode VARCHAR(50),c_status VARCHAR (50))";

    /**
     * c_code and c_name are required, and every other column besides _id is INTEGER NOT NULL
     * DEFAULT 0, so inserting just the code and name yields a row whose flags all read 0.
     */
    public static final String CREATE_WORKTYPE = "CREATE TABLE IF NOT EXISTS Elearn_WorkType(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(50) NOT NULL, "
            + "n_docflag INTEGER NOT NULL DEFAULT 0, "
            + "n_chemflag INTEGER NOT NULL DEFAULT 0, "
            + "n_stkflag INTEGER NOT NULL DEFAULT 0, "
            + "n_otherflag INTEGER NOT NULL DEFAULT 0, "
            + "n_campflag INTEGER NOT NULL DEFAULT 0, "
            + "n_WorkContact INTEGER NOT NULL DEFAULT 0, "
            + "n_stat INTEGER NOT NULL DEFAULT 0, "
            + "n_DoctorMandatory INTEGER NOT NULL DEFAULT 0, n_chemorder INTEGER NOT NULL DEFAULT 0, "
            + "n_HospitalFlag INTEGER NOT NULL DEFAULT 0, n_DoctorMandatory_mcr INTEGER NOT NULL DEFAULT 0)";

    /**
     * Only c_code and c_name are required; c_stkDisplay_setup, c_chemDisplay_setup,
     * c_stkMappingOrNot and N_Worked_Downloaded are nullable text, with the first three also
     * appearing under those names in Elearn_UserInfo.
     */
    public static final String CREATE_WORKWITH = "CREATE TABLE IF NOT EXISTS Elearn_WorkWith(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(50) NOT NULL, n_type INTEGER, c_desig VARCHAR(50)," +
            " c_stkDisplay_setup VARCHAR(10) NULL, c_chemDisplay_setup VARCHAR(10) NULL," + " c_stkMappingOrNot VARCHAR(10) NULL,"
            + "N_Worked_Downloaded VARCHAR(10))";

    /**
     * Unlike Elearn_dcr_doc_prescribe it has no n_dwr_no, date, type, flag or status columns, only
     * c_doc_code, c_itemcode, c_pref_code and a nullable n_qty.
     */
    public static final String CREATE_DOC_PRESCRIBE = "CREATE TABLE IF NOT EXISTS Elearn_doc_prescribe("
            + "_id INTEGER PRIMARY KEY NOT NULL, c_doc_code VARCHAR (10) NOT NULL, "
            + "c_itemcode VARCHAR (10) NOT NULL, "
            + "c_pref_code INTEGER NOT NULL, "
            + "n_qty VARCHAR (10)  NULL)";

    /**
     * d_from_date is required but d_to_date is nullable; c_doc_subarea is also required, and d_dob
     * and d_dow are VARCHAR(500) text rather than DATE-declared columns.
     */
    public static final String CREATE_STOCKIST = "CREATE TABLE IF NOT EXISTS Elearn_Stockist(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(80) NOT NULL, "
            + "c_cat_code VARCHAR(10), "
            + "c_doc_subarea VARCHAR(50) NOT NULL, "
            + "c_doc_email VARCHAR(500), "
            + "c_fscode VARCHAR(500), "
            + "c_area_code VARCHAR(500), "
            + "c_region_code VARCHAR(500), "
            + "d_from_date DATE NOT NULL, "
            + "d_to_date DATE, "
            + "C_lastvisited VARCHAR(100), "
            + "C_Address VARCHAR(100), "
            + "c_phone VARCHAR(50),"
            + "d_dob VARCHAR(500),"
            + "d_dow VARCHAR(500),"
            + "c_subarea_name VARCHAR(500))";

    /**
     * SQLite compares column names without regard to case, so names here such as C_subarea and
     * c_doc_subarea, or c_fscode and FScode, must stay distinct once lower-cased; adding a column
     * named c_subarea would clash with C_subarea. Only c_code, c_name and c_doc_subarea are
     * required.
     */
    public static final String CREATE_CHEMIST = "CREATE TABLE IF NOT EXISTS Elearn_Chemist(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(80) NOT NULL, "
            + "c_cat_code VARCHAR(10), "
            + "C_subarea VARCHAR(50)  NULL, "
            + "C_last_visit VARCHAR(50)  NULL, "
            + "C_EMAIL VARCHAR(50)  NULL, "
            + "Address VARCHAR(500)  NULL, "
            + "Type_Of_Outlet VARCHAR(50)  NULL, "
            + "c_doc_subarea VARCHAR(50) NOT NULL, "
            + "c_doc_email VARCHAR(500), "
            + "c_fscode VARCHAR(50),"
            + "C_class VARCHAR(50), "
            + "C_region_details VARCHAR(50)  NULL, "
            + "C_area_details VARCHAR(50)  NULL, "
            + "C_fs_name VARCHAR(50)  NULL, "
            + "C_outlet_grade VARCHAR(50)  NULL, "
            + "C_outlet_landmark VARCHAR(50)  NULL, "
            + "C_fridge VARCHAR(50)  NULL, "
            + "FScode VARCHAR(50)  NULL, "
            + "C_distributor_mapped VARCHAR(50)  NULL, "
            + "C_date_created VARCHAR(50)  NULL, "
            + "c_phone VARCHAR(50),"
            + "d_dob VARCHAR(50),"
            + "d_dow VARCHAR(50),"
            + "c_region_code VARCHAR(100))";

    /**
     * A reduced form of the Elearn_Stockist layout with no dates or address: c_code, c_name and
     * c_doc_subarea are required, the rest nullable.
     */
    public static final String CREATE_OTHER = "CREATE TABLE IF NOT EXISTS Elearn_Other(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(80) NOT NULL, "
            + "c_cat_code VARCHAR(10), "
            + "c_doc_subarea VARCHAR(50) NOT NULL, "
            + "c_doc_email VARCHAR(500), "
            + "c_fscode VARCHAR(50))";

    /**
     * c_code, c_name, c_area_code and c_region_code are required; n_flag, C_Stp_From and the
     * latitude and longitude text columns may be NULL.
     */
    public static final String CREATE_SUBAREA = "CREATE TABLE IF NOT EXISTS Elearn_Subarea(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(100) NOT NULL, "
            + "c_area_code VARCHAR(100) NOT NULL, "
            + "c_region_code VARCHAR(50) NOT NULL, "
            + "c_fscode VARCHAR(50), "
            + "n_flag INTEGER NULL, "
            + "C_Stp_From VARCHAR(50)   NULL,"
            + "N_latitude VARCHAR(50) NULL,"
            + "N_longitude VARCHAR(50) NULL)";

    /**
     * c_cat_code and c_cat_name are both required, and n_noof_visit is required text while
     * visited_Count is optional text; two TEXT columns compare as strings, so comparing these as
     * counts needs an explicit CAST or '10' sorts before '9'. d_to_date, declared last, is
     * nullable.
     */
    public static final String CREATE_DOCTOR = "CREATE TABLE IF NOT EXISTS Elearn_Doctor(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_name VARCHAR(80) NOT NULL, "
            + "c_cat_code VARCHAR(10) NOT NULL, "
            + "c_cat_name VARCHAR(10) NOT NULL, "
            + "c_doc_subarea VARCHAR(50) NOT NULL, "
            + "c_doc_email VARCHAR(500), "
            + "c_fscode VARCHAR(50), "
            + "n_type INTEGER NOT NULL, "
            + "d_from_date DATE NOT NULL, "
            + "n_noof_visit VARCHAR(10) NOT NULL, "
            + "visited_Count VARCHAR(10), "
            + "N_latitude VARCHAR(50)  " + " NULL,"
            + "N_longitude VARCHAR(50)  "
            + " NULL,"
            + "d_to_date DATE)";

    /**
     * Every column is nullable text sized 100 and there is no key, so rows have only SQLite's
     * hidden rowid and repeated C_DoctorCode values are accepted; c_fs_code is the final column.
     */
    public static final String CREATE_DOCTOR_LIST = "CREATE TABLE IF NOT EXISTS DATABASE_DOCTOR_LIST("
            + "C_DoctorCode VARCHAR(100)  " + " NULL" + ", C_DoctorName VARCHAR(100)  " + " NULL"
            + ", C_Qualification VARCHAR(100) " + " NULL"
            + ", C_Category VARCHAR(100)  " + " NULL"
            + ", C_Doctor_Class VARCHAR(100) " + " NULL"
            + ", C_Mobile_No VARCHAR(100)  " + " NULL "
            + ", C_LandLine_No VARCHAR(100)  " + " NULL"
            + ", C_SubArea VARCHAR(100)  " + " NULL"
            + ", C_Mcl_No VARCHAR(100)  " + " NULL"
            + ", C_DrReg_No VARCHAR(100)  " + " NULL"
            + ", C_DOB VARCHAR(100)  " + " NULL"
            + ", C_Age VARCHAR(100)  " + " NULL"
            + ", C_DOW VARCHAR(100)  " + " NULL"
            + ", C_Product_Mapped VARCHAR(100)  " + " NULL"
            + ", C_Spouse_name VARCHAR(100)  " + " NULL"
            + ", C_Spouse_DOB VARCHAR(100)  " + " NULL"
            + ", C_Email_ID VARCHAR(100)  " + " NULL"
            + ", C_SpecialityAsPerPractice VARCHAR(100)  " + " NULL"
            + ", C_Clinic_Hospital VARCHAR(100)  " + " NULL"
            + ", C_Street_Name VARCHAR(100)  " + " NULL"
            + ", C_Area VARCHAR(100)  " + " NULL"
            + ", C_Landmark VARCHAR(100)  " + " NULL"
            + ", C_City VARCHAR(100) "
            + " NULL" + ", C_Street_Name1 VARCHAR(100) "
            + " NULL" + ", C_Area1 VARCHAR(100) "
            + " NULL" + ", C_Landmark1 VARCHAR(100) "
            + " NULL" + ", C_City1 VARCHAR(100) "
            + " NULL" + ", C_State VARCHAR(100) "
            + " NULL" + ", C_PIN VARCHAR(100) "
            + " NULL" + ", C_State1 VARCHAR(100) "
            + " NULL" + ", C_PIN1 VARCHAR(100) "
            + " NULL" + ", C_HouseBuildingName VARCHAR(100) "
            + " NULL" + ", C_No_Of_Patients VARCHAR(100) "
            + " NULL" + ", C_CurrentBusiness VARCHAR(100) "
            + " NULL" + ", C_Business_Potential VARCHAR(100) "
            + " NULL" + ", C_Doctor_Potential VARCHAR(100) "
            + " NULL" + ", C_Is_doctor_Prescribing VARCHAR(100) "
            + " NULL" + ", C_Is_doctor_Purchasing VARCHAR (100) "
            + " NULL" + ", C_Child1_Name VARCHAR(100) "
            + " NULL" + ", C_Child1_DOB VARCHAR(100) "
            + " NULL" + ", C_Child2_Name VARCHAR(100) "
            + " NULL" + ", C_Child2_DOB VARCHAR(100) "
            + " NULL" + ", C_Child3_Name VARCHAR(100) "
            + " NULL" + ", C_Child3_DOB VARCHAR(100) "
            + " NULL" + ", C_PAN_Number VARCHAR(100) "
            + " NULL" + ", C_Grade VARCHAR(100) "
            + " NULL" + ",c_fs_code VARCHAR(100) "
            + " NULL" + " )";

    /**
     * b_email_update, b_iscategory and b_flag are required booleans, while n_dwr_no and c_code may
     * be NULL, so a row can exist without an n_dwr_no.
     */
    public static final String CREATE_DOC_SENT = "CREATE TABLE IF NOT EXISTS Elearn_doc_sent(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER, "
            + "c_code VARCHAR (10), "
            + "c_doc_email VARCHAR(500) NOT NULL, "
            + "c_document_code VARCHAR(500) NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "b_email_update BOOLEAN NOT NULL, "
            + "b_iscategory BOOLEAN NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";

    /**
     * Same columns as Elearn_doc_sent plus the required c_document_file_name and c_subtitle_code,
     * so moving a row from here into Elearn_doc_sent must list columns and drop those two.
     */
    public static final String CREATE_UNSENT_DOC = "CREATE TABLE IF NOT EXISTS Elearn_unsent_doc(_id INTEGER PRIMARY KEY NOT NULL, "
            + "n_dwr_no INTEGER, "
            + "c_code VARCHAR (10), "
            + "c_doc_email VARCHAR(500) NOT NULL, "
            + "c_document_code VARCHAR(500) NOT NULL, "
            + "c_document_file_name VARCHAR(500) NOT NULL, c_subtitle_code VARCHAR(10) NOT NULL, "
            + "d_date DATE NOT NULL, "
            + "b_email_update BOOLEAN NOT NULL, "
            + "b_iscategory BOOLEAN NOT NULL, "
            + "b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";

    /**
     * d_dcr_date, d_fetch_date and c_code are required; c_precall_desc and c_product_name may be
     * NULL.
     */
    public static final String CREATE_PRECALL = "CREATE TABLE IF NOT EXISTS "
            + "Elearn_Precall_Analysis(_id INTEGER PRIMARY KEY NOT NULL, d_dcr_date DATE NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "c_precall_desc VARCHAR (200), c_product_name VARCHAR(1000), d_fetch_date DATE NOT NULL)";

    /**
     * Has no IF NOT EXISTS, so it fails when Elearn_RouteOrder exists. The fragments 'C_code
     * INTEGER', ' NOT ' and 'NULL' join into C_code INTEGER NOT NULL; all three columns are
     * required integers and none is a key, so a repeated (C_code, C_BeatCode) pair is accepted.
     */
    public static final String CREATE_ORDER = "CREATE TABLE Elearn_RouteOrder(" + "C_code INTEGER"
            + " NOT " + "NULL" + ", N_order INTEGER"
            + " NOT " + "NULL" + ",C_BeatCode INTEGER" + " NOT NULL )";

    /**
     * menu_id is required and menu_text optional; menu_id is not unique, so the same id can be
     * listed twice.
     */
    public static final String CREATE_MENU_RIGHTS = "CREATE TABLE IF NOT EXISTS elearn_menu( _id INTEGER PRIMARY KEY NOT NULL, "
            + "menu_id INTEGER NOT NULL, "
            + "menu_text VARCHAR(20))";

    /**
     * c_table_index is required text and n_flag starts at 0; d_date and d_last_import_date are
     * nullable, and Elearn_modified_date_cat is the same table without d_last_import_date.
     */
    public static final String CREATE_MODIFIED_DATE = "CREATE TABLE IF NOT EXISTS Elearn_modified_date(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_table_index VARCHAR(10) NOT NULL, "
            + "d_date DATE, "
            + "n_flag INT NOT NULL DEFAULT 0, d_last_import_date DATE)";

    /**
     * Lacks d_last_import_date, so a query selecting that column works only against
     * Elearn_modified_date.
     */
    public static final String CREATE_MODIFIED_DATE_CAT = "CREATE TABLE IF NOT EXISTS Elearn_modified_date_cat(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_table_index VARCHAR(10) NOT NULL, "
            + "d_date DATE, "
            + "n_flag INT NOT NULL DEFAULT 0 )";

    /**
     * No key, so nothing limits the table to one row. GiftMan is a required BOOLEAN while PdtMan
     * and SampleMan are required VARCHAR(10), so a 1 written to GiftMan reads back as the integer
     * 1 but as '1' from the other two.
     */
    public static final String CREATE_PRODUCT_SAMPLE_GIFT_MANDATORY = "CREATE TABLE IF NOT EXISTS "
            + "Elearn_product_sample_gift_mandatory(GiftMan BOOLEAN NOT NULL, "
            + "PdtMan VARCHAR (10) NOT NULL, "
            + "SampleMan VARCHAR (10) NOT NULL, NoteMan VARCHAR(100))";

    /**
     * Three required VARCHAR(10) columns with no key or defaults, so every insert must supply all
     * three.
     */
    public static final String CREATE_PRODUCT_SAMPLE_GIFT_MANDATORY_MCR = "CREATE TABLE IF NOT EXISTS "
            + "Elearn_product_sample_gift_mandatory_mcr(n_productmanMCR VARCHAR (10) NOT NULL, "
            + "n_samplemanMCR VARCHAR (10) NOT NULL, "
            + "n_giftmanMCR VARCHAR (10) NOT NULL )";

    /**
     * All three data columns are required, with n_amount an integer column and c_name and c_code
     * text.
     */
    public static final String CREATE_EXPENSE = "CREATE TABLE IF NOT EXISTS Elearn_expense_mst(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_name VARCHAR (10) NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "n_amount INTEGER NOT NULL)";

    /**
     * C_SUBAREA_CODE and D_VISIT_DATE are required; the address lines, names and the coordinates,
     * which are text, may be NULL.
     */
    public static final String CREATE_MTP_MST = "CREATE TABLE IF NOT EXISTS elearn_mtp( _id INTEGER PRIMARY KEY NOT NULL, "
            + "C_SUBAREA_CODE  VARCHAR(20) NOT NULL, "
            + "C_DS_CODE VARCHAR(20), "
            + "C_FS_CODE VARCHAR(20), "
            + "C_ADD_1 VARCHAR(500), "
            + "C_ADD_2 VARCHAR(500), "
            + "C_ADD_3 VARCHAR(500), "
            + "C_ADD_4 VARCHAR(500), "
            + "N_LATITUDE VARCHAR(20), "
            + "N_LONGITUDE VARCHAR(20), "
            + "C_SUBAREA_NAME VARCHAR(500), "
            + "C_AREA_NAME VARCHAR(500), "
            + "C_REGION_NAME VARCHAR(500), "
            + "D_VISIT_DATE DATE NOT NULL)";

    /**
     * n_srno is the INTEGER PRIMARY KEY while c_code and c_description are required; c_code is not
     * declared unique.
     */
    public static final String CREATE_GRADE_MASTER = "CREATE TABLE IF NOT EXISTS Doctor_Grade( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(10) NOT NULL, "
            + "c_description VARCHAR(30) NOT NULL)";

    /**
     * Every column is required, Lvbal included as an integer; 'VARCHAR(100)NOT NULL' without a
     * space still parses because the parenthesis ends the type.
     */
    public static final String CREATE_LEAVE_TYPE = "CREATE TABLE IF NOT EXISTS Leavetype_master( _id INTEGER PRIMARY KEY NOT NULL, "
            + "N_Srno INTEGER NOT NULL, "
            + "C_Type VARCHAR(500) NOT NULL, Lvbal INTEGER NOT NULL, c_sh_name VARCHAR(100)NOT NULL)";

    /**
     * N_Srno is the rowid alias; D_Appdate and D_Todate are required while D_Fromdate is nullable.
     * N_Staus is an integer column and C_Approved is separate VARCHAR(10) text.
     */
    public static final String CREATE_LEAVE_APPROVAL = "CREATE TABLE IF NOT EXISTS Leave_Approvel( N_Srno INTEGER PRIMARY KEY NOT NULL, C_EmpCode VARCHAR(100)  NULL,"
            + " C_FsCode VARCHAR(100)  NULL,"
            + " C_Name VARCHAR(100)  NULL,"
            + " D_Appdate DATE NOT NULL,"
            + " D_Fromdate DATE  NULL,"
            + " D_Todate DATE NOT NULL,"
            + "C_Reason VARCHAR(500) NULL,"
            + "C_Comment VARCHAR (500) NULL,"
            + "N_Staus INTEGER NULL, "
            + "C_CODE VARCHAR(100)  NULL,"
            + " C_Fsname VARCHAR (50) NULL,"
            + "r_comment VARCHAR(250)  NULL,"
            + "a_comment VARCHAR(250)  NULL,"
            + "C_Type VARCHAR(250)  NULL,"
            + "C_Approved VARCHAR(10) NULL)";

    /**
     * C_FSCODE is required while D_LOGIN_DATE and D_LOGOUT_DATE are nullable, so a row may carry a
     * login date with the logout date still NULL; N_SENT starts at 0.
     */
    public static final String CREATE_SESSION_TIME = "CREATE TABLE IF NOT EXISTS elear_session_time( _id INTEGER PRIMARY KEY NOT NULL, "
            + "C_FSCODE VARCHAR(100) NOT NULL, "
            + "D_LOGIN_DATE DATE, "
            + "D_LOGOUT_DATE DATE, "
            + "N_SENT INTEGER NOT NULL DEFAULT 0)";

    /**
     * c_code and d_fetch_date are required; the pdt and comp columns come in matching pairs
     * (c_pdt_name with c_comp_name, n_pdt_rx with n_comp_rx, n_pdt_value with n_comp_value), all
     * nullable.
     */
    public static final String CREATE_RCPA = "CREATE TABLE IF NOT EXISTS Elearn_Rcpa_Details(_id INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR (10) NOT NULL, "
            + "c_pdt_name VARCHAR(500), "
            + "n_pdt_rx INTEGER, "
            + "n_pdt_value INTEGER, "
            + "c_comp_name VARCHAR(500), "
            + "n_comp_rx INTEGER, "
            + "n_comp_value INTEGER, "
            + "d_fetch_date DATE NOT NULL)";

    /**
     * C_NAME is required while c_code may be NULL; n_srno is the rowid alias.
     */
    public static final String CREATE_RCPASOURCE = "CREATE TABLE IF NOT EXISTS Competitor_Source( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, "
            + "c_code VARCHAR(20)  NULL, "
            + "C_NAME VARCHAR(100) NOT NULL)";

    /**
     * The shape of Competitor_Source with C_BRAND_CODE in place of c_code; only C_Name is
     * required.
     */
    public static final String CREATE_RCPABRAND = "CREATE TABLE IF NOT EXISTS Competitor_Brand( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, "
            + "C_BRAND_CODE VARCHAR(20)  NULL, "
            + "C_Name VARCHAR(100) NOT NULL)";

    /**
     * Every data column is nullable, including flag, which is text.
     */
    public static final String CREATE_RCPA_CHEMIST = "CREATE TABLE IF NOT EXISTS Competitor_Source_Name( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, "
            + "c_chem_code VARCHAR(20)  NULL, "
            + "C_Name VARCHAR(100)  NULL, "
            + "flag VARCHAR(100)  NULL)";

    /**
     * No key and no defaults: every column from N_RX_ACTIVE through N_EDITDAYS is required, while
     * the N_WEIGHTAGE columns and n_unitprice_consider may be NULL. TINYINT gives integer affinity
     * and NUMERIC(18,2) numeric affinity; SQLite does not round to two places, so a value such as
     * 1.005 is stored as given.
     */
    public static final String CREATE_RCPA_COMPSETUP = "CREATE TABLE IF NOT EXISTS Tbl_comp_setup( "
            + "N_RX_ACTIVE TINYINT  NOT NULL," +
            " N_QTYTYPE_ACTIVE NUMERIC(18,2) NOT " +
            " NULL," +
            " N_VALUETYPE_ACTIVE NUMERIC(18,2) NOT " +
            " NULL," +
            " N_RXTYPE NUMERIC(18,2) NOT " +
            " NULL," +
            " N_QTYTYPE NUMERIC(18,2) NOT " +
            " NULL," +
            " N_VALUETYPE NUMERIC(18,2) NOT " +
            " NULL," +
            " N_RXTYPE_CHANGE TINYINT  NOT NULL ,"
            + " N_QTYTYPE_CHANGE TINYINT  NOT NULL "
            + ", N_VALUETYPE_CHANGE TINYINT  NOT NULL ,"
            + " N_AUDIT_FREQUENCY INTEGER  NOT NULL ,"
            + "N_VALUE_IN  NUMERIC(18,2)  NOT NULL ,"
            + "N_EDITDAYS INTEGER  NOT NULL ,N_WEIGHTAGE_ACTIVE TINYINT   NULL , "
            + "N_WEIGHTAGETYPE NUMERIC(18,2) NULL , "
            + "N_WEIGHTAGETYPE_CHANGE TINYINT  NULL, "
            + " n_unitprice_consider VARCHAR(10)  NULL)";

    /**
     * n_srno is required but is neither a key nor a rowid alias, so SQLite does not number it and
     * duplicates are allowed; C_VIDEOSTATUS is the only column with a default, 0.
     */
    public static final String CREATE_LIBRARY = "CREATE TABLE IF NOT EXISTS Library(n_srno INTEGER NOT NULL,"
            + " C_TITLE VARCHAR(20)  NULL,"
            + " C_CAPTION VARCHAR(20)  NULL,"
            + " C_VIDEOSTATUS VARCHAR(20) NOT NULL DEFAULT 0,"
            + " C_VIDEONAME VARCHAR(20)  NULL"
            + ")";

    /**
     * All columns other than n_srno are nullable text sized 50 except dDate at 500; frmdate and
     * todate are text, so range checks on them compare strings.
     */
    public static final String CREATE_ADMIN_MESSAGE = "CREATE TABLE IF NOT EXISTS Tbl_Admin_Message( n_srno INTEGER PRIMARY KEY NOT NULL,"
            + " C_Subject VARCHAR(50)  NULL,"
            + " frmdate VARCHAR(50)  NULL,"
            + " todate VARCHAR(50)  NULL,"
            + " c_filename VARCHAR(50)  NULL,"
            + " sStartpage VARCHAR(50)  NULL,"
            + " sType VARCHAR(50)  NULL,"
            + " C_Message VARCHAR(50)  NULL,"
            + " msgStatus VARCHAR(50)  NULL,"
            + " c_link VARCHAR(50)  NULL,"
            + " c_code VARCHAR(50)  NULL,"
            + " dDate VARCHAR(500)  NULL)";

    /**
     * No key; every column is nullable, with N_QTY and n_type as integers and D_DATE
     * DATE-declared.
     */
    public static final String CREATE_MTPLIST_PRODUCT = "CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_PRODUCT("
            + " D_DATE DATE  NULL,"
            + " N_SUB_AREACODE VARCHAR(100)  NULL,"
            + " N_DS_CODE VARCHAR(100)  NULL,"
            + " C_SAMPLE VARCHAR(100)  NULL,"
            + "C_ITEM VARCHAR(100)  NULL,"
            + "N_QTY INTEGER  NULL, n_type INTEGER  NULL)";

    /**
     * No key; N_Camp_Flag is text and the D_Camp_From_Date and D_Camp_To_Date columns are
     * nullable, so rows without a camp date range are allowed.
     */
    public static final String CREATE_MTPLIST_DOCTOR = "CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_DOCTOR("
            + " D_DATE DATE  NULL,"
            + " N_SUB_AREACODE VARCHAR(100)  NULL,"
            + "N_DOC_CODE VARCHAR(100)  NULL, c_note VARCHAR(100)  NULL,n_type INTEGER  NULL,"
            + "N_Camp_Flag VARCHAR(10)  NULL,"
            + "D_Camp_From_Date DATE,"
            + "D_Camp_To_Date DATE )";

    /**
     * Every column is nullable and there is no key; n_type is VARCHAR(20) here while
     * Tbl_DATABASE_MTPLIST_PRODUCT and Tbl_DATABASE_MTPLIST_DOCTOR declare n_type as INTEGER.
     */
    public static final String CREATE_MTPLIST = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_List("
            + "C_SubArea VARCHAR(100)  NULL,"
            + " C_DoctorName VARCHAR(100)  NULL,"
            + " n_type VARCHAR(20) NULL,"
            + " mtpflag VARCHAR(20) NULL,"
            + " N_DOC_CODE VARCHAR(100) NULL)";

    /**
     * Three nullable columns and no key, so repeated D_DATE and N_SUB_AREACODE pairs are accepted.
     */
    public static final String CREATE_MTPLIST_HEADER = "CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HEADER("
            + " D_DATE DATE  NULL,"
            + " N_SUB_AREACODE VARCHAR(100)  NULL,"
            + "C_FSCODE VARCHAR(100)  NULL)";

    /**
     * Holds only D_DATE and N_SUB_AREACODE, the first two columns of Tbl_DATABASE_MTPLIST_HEADER,
     * without C_FSCODE.
     */
    public static final String CREATE_MTPLIST_HEADHETERO = "CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HETERO("
            + " D_DATE DATE  NULL,"
            + " N_SUB_AREACODE VARCHAR(100)  NULL)";

    /**
     * C_data and c_status are required text while d_date may be NULL; n_id is the rowid alias.
     */
    public static final String CREATE_MTP_CHANGE = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_cHANGE( "
            + "n_id INTEGER PRIMARY KEY NOT NULL, "
            + "C_data VARCHAR(100)  NOT NULL,"
            + "d_date DATE  NULL, "
            + "c_status VARCHAR(100)  NOT NULL)";

    /**
     * n_MTPRowID is required text, d_date is text rather than DATE-declared, and c_planSubArea is
     * optional.
     */
    public static final String CREATE_MTP_PLANNED_SUBAREA = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_SubArea( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, "
            + "d_date VARCHAR(20)  NULL, "
            + "c_planSubArea VARCHAR(50)  NULL, "
            + "n_MTPRowID VARCHAR(10) NOT NULL)";

    /**
     * Only a nullable c_docSubArea beside the rowid alias n_srno.
     */
    public static final String CREATE_MTP_MAPPED_SUBAREA = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Mapped_SubArea( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, c_docSubArea VARCHAR(50)  NULL)";

    /**
     * n_MTPRowID is a required VARCHAR(10), matching its declaration in Tbl_Mtp_Planned_SubArea,
     * so values compare as text in both; c_planDoctor and c_docSubArea are optional.
     */
    public static final String CREATE_MTP_PLANNED_DOC = "CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_Doc( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, c_planDoctor VARCHAR(50)  NULL, "
            + "c_docSubArea VARCHAR(50)  NULL, n_MTPRowID VARCHAR(10) NOT NULL)";

    /**
     * c_subarea_code and c_subarea_name are required; c_area_code may be NULL.
     */
    public static final String CREATE_SUBAREAADDDOC = "CREATE TABLE IF NOT EXISTS Sub_Area_addDocEntry( "
            + "n_srno INTEGER PRIMARY KEY NOT NULL, "
            + "c_area_code VARCHAR(10)  NULL, "
            + "c_subarea_code VARCHAR(10) NOT NULL,"
            + "c_subarea_name VARCHAR(50) NOT NULL)";

    /**
     * Most columns are required, including c_pin, c_phone and c_fax, so an insert needs a value
     * for each; c_servercode, c_add1 to c_add4, d_dob, d_dow, c_area, n_status, c_fs_code,
     * c_ErrorMsg, C_FName, C_LName and n_type may be NULL. C_FName's type starts the next fragment
     * with ' VARCHAR(100)', and that leading space keeps the name and type apart.
     */
    public static final String CREATE_ADD_DOC_ENTRY = "CREATE TABLE IF NOT EXISTS Add_doctor_mst( n_srno INTEGER PRIMARY KEY NOT NULL,"
            + " c_servercode VARCHAR(10) NULL,"
            + " c_code VARCHAR(10) NOT NULL,"
            + " c_name VARCHAR(101) NOT NULL,"
            + "c_grade VARCHAR(10) NOT NULL,c_qualification VARCHAR(40) NOT NULL,c_add1 VARCHAR(50)  NULL,c_add2 VARCHAR(50) NULL,"
            + "c_add3 VARCHAR(50)  NULL,c_add4 VARCHAR(50)  NULL,c_pin VARCHAR(10) NOT NULL,c_phone VARCHAR(20) NOT NULL,c_fax VARCHAR(50) NOT NULL,"
            + "c_category VARCHAR(10) NOT NULL,d_dob DATE NULL,d_dow DATE NULL,c_area VARCHAR(10)  NULL,c_subarea VARCHAR(100) NOT NULL,"
            + "n_status INTEGER  NULL,c_fs_code VARCHAR(100)  NULL,c_ErrorMsg VARCHAR(100)  NULL,C_FName"
            + " VARCHAR(100)  NULL,C_LName VARCHAR(100)  NULL,n_type INTEGER)";

    /**
     * Every column after n_srno is nullable, so a row can be saved with any subset of fields;
     * n_type and n_status are the only integer columns.
     */
    public static final String CREATE_CHEMIST_ENTRY = "CREATE TABLE IF NOT EXISTS Add_chemist( n_srno INTEGER PRIMARY KEY NOT NULL,"
            + " c_retname VARCHAR(100) NULL,"
            + " c_name VARCHAR(100)  NULL,"
            + " c_add1 VARCHAR(101)  NULL,"
            + "c_add2 VARCHAR(100)  NULL,c_add3 VARCHAR(100)  NULL,c_add4 VARCHAR(100)  NULL,c_pin VARCHAR(100) NULL,c_phone VARCHAR(100)  NULL,c_subarea VARCHAR(100)  NULL,"
            + "c_beatclassification VARCHAR(100)  NULL,c_tin VARCHAR(100)  NULL,n_type INTEGER,n_status INTEGER NULL,c_lic VARCHAR(100)  NULL,c_fridgetype VARCHAR(100)  NULL,"
            + "c_outletType VARCHAR(100)  NULL,c_grade VARCHAR(100)  NULL,c_landmark VARCHAR(100)  NULL,c_windowsize VARCHAR(100)  NULL,c_visitorder VARCHAR(100)  NULL,"
            + "c_class VARCHAR(100)  NULL,c_code VARCHAR(100)  NULL)";
}
