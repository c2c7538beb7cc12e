/*
 * Keeps the app's local SQLite store and the helpers every screen uses to reach it. The class
 * holds table and column names as string constants, two seed statements for the modified-date
 * tables, and one shared SQLiteDatabase handle in mdb. A caller constructs it with a Context and
 * then calls open(). open() builds the nested DatabaseHelper, which creates the schema on a new
 * install or migrates it one version at a time. After that the insert, query, update and delete
 * methods all work on mdb and copy cursor rows into arrays, lists or maps before closing the
 * cursor. copyImage and copyImageCat write stored image blobs to files and mark those rows as
 * downloaded, and close() releases the handle.
 */
package com.caldevex.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Two lint checks are turned off for the whole class: one about SimpleDateFormat and one about the
 * default locale. They would otherwise flag the date patterns used to stamp the seed SQL and the
 * upgrade rows, because those patterns format with the device's default locale.
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class LocalDatabase {

	// Database Details
	private static final String DATABASE_NAME = "E-LEARNING";
	// DatabaseHelper passes the literals "E-LEARNING" and 44 straight to SQLiteOpenHelper and does
	// not read DATABASE_NAME or this field. A schema version change therefore has to be made in
	// that constructor call too. The last migration block in onUpgrade handles stored version 43,
	// which is what lets a version 43 database reach 44.
	public static final int DATABASE_VERSION = 44;

	// Leave Approval
	public static final String DATABASE_LEAVE_APPROVAL = "Leave_Approvel";
	// This table's key is N_Srno, declared INTEGER PRIMARY KEY. SQLite treats that column as the
	// row id, so an insert that leaves it out is given the next integer. The related column-name
	// constants are the LEAVEMST_ group further down.
	public static final String DATABASE_LEAVE_MST = "Leave_mst";
	public static final String DATABASE_LEAVETYPEMASTER = "Leavetype_master";

	// Table GetLocation
	public static final String DATABASE_GETLOCATION = "Tbl_GetLocation";
	// In onCreate this is a location table without the n_row_id key column, holding the same
	// location fields as Tbl_GetLocation. Upgrade step 27 briefly uses the same name when it
	// rebuilds Tbl_GetLocation.
	public static final String DATABASE_GETLOCATION_TEMP = "Tbl_GetLocation_Temp";
	public static final String C_Address = "C_Address";
	public static final String C_Area1 = "C_Area1";
	public static final String C_City1 = "C_City1";
	public static final String C_State1 = "C_State1";
	// The value c_area_code is shared with AREACODE and S_AREA_CODE. All three name the same
	// column wherever a table has it, for example Elearn_Stockist, Elearn_Subarea and
	// Sub_Area_addDocEntry.
	public static final String C_AREA_CODE = "c_area_code";
	public static final String C_PIN1 = "C_PIN1";

	// Table Stk/Cst/Doc Category
	public static final String DATABASE_CATEGORY = "Elearn_category";
	public static final String C_Code = "C_Code";
	public static final String C_Category = "C_Category";

	// Table Stk/Cst/Doc as per area
	public static final String DATABASE_DOCTOR_LIST = "DATABASE_DOCTOR_LIST";

	// Rcpa
	public static final String DATABASE_DEL_RCPA = "competitor_info_del";
	public static final String DATABASE_DEL_RCPA_DET = "competitor_det_del";

	// Table user info
	public static final String DATABASE_USERINFO = "Elearn_UserInfo";
	public static final String C_CAPTION = "C_CAPTION";
	// This is a column of Elearn_UserInfo. Fresh databases get it from onCreate, and upgraded
	// databases get it from step 29 together with C_TRACK_TIME.
	public static final String C_API_KEY = "C_API_KEY";

	// Table modified date setup
	public static final String DATABASE_MODIFIED_DATE = "Elearn_modified_date";
	// This table is filled by INSERT_MODIFIED_TABLE_DATA_CAT through populateMDtable. Unlike
	// Elearn_modified_date it has no d_last_import_date column.
	public static final String DATABASE_MODIFIED_DATE_CAT = "Elearn_modified_date_cat";
	// Elearn_Chemist declares this column as C_date_created. SQLite ignores case in column names,
	// so this constant reaches that column unchanged.
	public static final String C_date_created = "C_date_created";

	// FMCG master
	public static final String DATABASE_FMCG_MASTER = "Elearn_Fmcg_Master";
	// Elearn_RouteOrder uses this together with ORDER_CODE (C_code) and ORDER (N_order). All three
	// columns are INTEGER NOT NULL with no defaults, so every insert has to supply each one.
	public static final String BEAT = "C_BeatCode";
	public static final String COMPANY_ID = "c_company_code";
	public static final String CHEM_TYPE = "n_type";
	public static final String CHEM_CODE = "c_chem_code";
	public static final String BRAND_CODE = "c_brand_code";
	public static final String C_CHEM_RATE = "c_chem_rate";
	public static final String C_STK_CODE = "c_stk_code";
	public static final String C_STK_RATE = "c_stk_rate";
	public static final String C_CUST_CODE = "c_custcode";
	// Each row of this table links to its item rows in Elearn_oe_item through n_orderno.
	// Elearn_del_order and Elearn_del_oi are built from matching column sets.
	public static final String DATABASE_FMCG_OE = "Elearn_Fmcg_oe";

	// Table Master
	public static final String DATABASE_MASTER = "Elearn_Master";
	// This table has the same column layout as Elearn_Master. Upgrade step 7 creates it for older
	// databases.
	public static final String DATABASE_MASTER_CAT = "Elearn_Master_Cat";

	// Table Mobile company
	public static final String DATABASE_COMPSETUP = "Tbl_comp_setup";

	// The CREATION_TYPE, CREATE_DATE and CREATE_USER constants, together with MODIFY_DATE,
	// MODIFY_USER, MFAC_NAME and PRODUCT_NAME, name the competitor_mst columns. That table's
	// primary key is the pair c_brand_code and c_product_name.
	public static final String CREATION_TYPE = "n_creation_type";
	public static final String CREATE_DATE = "d_create_date";
	public static final String CREATE_USER = "c_create_user";
	// The CHEM_ constants name columns of Add_chemist. Several of them share a value with the ADD_
	// constants below, for example c_name, c_phone and c_pin, because Add_chemist and
	// Add_doctor_mst use the same column names.
	public static final String CHEM_NAME = "c_name";
	public static final String CHEM_LIC = "c_lic";
	public static final String CHEM_BEAT = "c_subarea";
	public static final String CHEM_LANDMARK = "c_landmark";
	public static final String CHEM_PHONE = "c_phone";
	public static final String CHEM_PIN = "c_pin";
	public static final String CHEM_ADD1 = "c_add1";
	public static final String CHEM_ADD2 = "c_add2";
	public static final String CHEM_ADD3 = "c_add3";
	public static final String CHEM_ADD4 = "c_add4";
	public static final String CHEM_WINDOWSIZE = "c_windowsize";
	public static final String CHEM_GRADE = "c_grade";
	public static final String CHEM_CLASS = "c_class";
	public static final String CHEM_TYPEOFOUTLET = "c_outletType";
	public static final String CHEM_FRDIGETYPE = "c_fridgetype";
	public static final String CHEM_VISITORDER = "c_visitorder";
	public static final String CHEM_BEATCLASSIFICATION = "c_beatclassification";
	public static final String CHEMDISPLAY_SETUP = "c_chemDisplay_setup";
	public static final String CHEM_TIN = "c_tin";
	public static final String CHEM_RETAILERNAME = "c_retname";

	// The ADD_ group names the columns of Add_doctor_mst. In that table c_pin, c_phone, c_fax,
	// c_category, c_grade, c_qualification and c_subarea are NOT NULL with no default, so an
	// insert built from these names has to carry values for all of them.
	public static final String ADD_NAME = "c_name";
	public static final String ADD_PHONE = "c_phone";
	public static final String ADD_PIN = "c_pin";
	public static final String ADD_ADD1 = "c_add1";
	public static final String ADD_ADD2 = "c_add2";
	public static final String ADD_ADD3 = "c_add3";
	public static final String ADD_ADD4 = "c_add4";
	public static final String ADD_GRADE = "c_grade";
	public static final String ADD_SUBAREA = "c_subarea";
	public static final String ADD_TYPE = "n_type";
	public static final String ADD_CATEGORY = "c_category";
	public static final String ADD_AREA = "c_area";
	public static final String ADD_SERVERCODE = "c_servercode";
	public static final String C_EMAIL = "C_EMAIL";
	public static final String ADD_CODE = "c_code";
	public static final String ADD_FAX = "c_fax";
	public static final String ADD_CFNAME = "C_FName";
	public static final String ADD_CLNAME = "C_LName";
	public static final String AREATYPE = "n_area_type";
	public static final String ADD_DOW = "d_dow";
	public static final String ADD_DOB = "d_dob";
	public static final String ADD_STATUS = "n_status";
	public static final String ADD_QUALIFICATION = "c_qualification";
	public static final String ADD_FSCODE = "c_fs_code";

	// Leave_mst declares this column as C_ErrorMsg and Add_doctor_mst declares it as c_ErrorMsg.
	// Because SQLite column names ignore case, this one value matches both.
	public static final String ADD_ERRORMSG = "c_ErrorMsg";

	// Both constants name columns of Tbl_Mtp_Item_Det, where they are nullable integers.
	// PRODUCTUNIT (n_product_unit) is the only NOT NULL column in that table.
	public static final String COPY = "n_copy";
	public static final String AUTO = "n_auto";

	// This column is in Tbl_Login_Logout. The row also stores the user id, the coordinates and the
	// C_LOGIN_LOGOUT marker.
	public static final String APP_VERSION = "C_APP_VERSION";
	public static final String C_DIV_CODE = "c_divcode";
	public static final String C_REGION_CODE = "c_region_code";
	public static final String C_VIDEOSTATUS = "C_VIDEOSTATUS";
	// This is a column of Tbl_Video_Det_Save, alongside D_Date_From, C_Time, C_Duration and
	// n_status.
	public static final String C_VIDEO_DET = "C_Video_Type";

	public static final String C_MESSAGE = "C_Message";

	// This constant and the C_Area, C_City and C_State constants after it match columns of the
	// DATABASE_DOCTOR_LIST table. That table also has second-address columns ending in 1, such as
	// C_PIN1 and C_City1.
	public static final String C_PIN = "C_PIN";
	public static final String C_Area = "C_Area";
	public static final String C_SubArea = "C_SubArea";
	public static final String C_City = "C_City";
	public static final String C_State = "C_State";
	public static final String C_CHEM_CODE = "c_chem_code";
	public static final String C_QUESTION_CODE = "C_Question_Code";
	// Holds a text setting in Elearn_UserInfo. Upgraded databases get the column in step 29.
	public static final String C_TRACK_TIME = "C_TRACK_TIME";

	// This is the month column of flag_monthwise. FLAG_MONTHWISE (c_approved) is the column stored
	// next to it.
	public static final String C_MONTH = "N_Month";

	// C_STATUS, C_Status and STATUS differ only in letter case. SQLite treats column names
	// case-insensitively, so all three resolve to the same c_status column in any table that has
	// one.
	public static final String C_STATUS = "c_status";
	public static final String C_Status = "C_Status";
	public static final String C_QUESTION_NAME = "C_Question_Name";
	public static final String C_QUESTION_TYPE = "C_Question_Type";
	public static final String C_QUESTIONSH_NAME = "C_QuestionSH_Name";
	public static final String C_QUES_GRP_CODE = "C_Ques_Grp_Code";
	public static final String C_QUES_GRP_NAME = "C_Ques_Grp_Name";
	public static final String C_Answer = "C_Answer";

	public static final String C_TEXT_DATA = "C_Text_Data";
	// These three name the camp columns of Tbl_DATABASE_MTPLIST_DOCTOR. Step 33 adds them to older
	// databases only when hasColumn shows they are missing.
	public static final String CAMP_FLAG = "N_Camp_Flag";
	public static final String CAMP_FROM_DATE = "D_Camp_From_Date";
	public static final String CAMP_TO_DATE = "D_Camp_To_Date";

	public static final String C_TITLE = "C_TITLE";

	// These are text settings in Elearn_UserInfo, added for upgraded databases in step 39.
	// C_CAMP_VILLAGE_CODE, by contrast, belongs to elearn_camp_details.
	public static final String C_CAMP_DCRDATE = "C_Camp_DcrDate";
	public static final String C_CAMP_MCRDATE = "C_Camp_McrDate";
	public static final String C_CAMP_MAND = "C_Camp_Mand";
	public static final String C_CAMP_VILLAGE_CODE = "C_CAMP_VILLAGE_CODE";

	public static final String C_WORKCONTACT_MAND = "C_WorkContact_Mand";

	public static final String C_ADDMARKS_MCR = "C_AddMarks_MCR";

	// Doctor Level----That is Str, Cst And FMCG

	public static final String C_DoctorCode = "C_DoctorCode";
	// This constant and the rest of the C_ doctor group map one-to-one onto the
	// DATABASE_DOCTOR_LIST columns. Every one of those columns is a nullable VARCHAR(100), so any
	// subset can be inserted.
	public static final String C_DoctorName = "C_DoctorName";
	public static final String C_Email_ID = "C_Email_ID";
	public static final String C_Mobile_No = "C_Mobile_No";
	public static final String C_class = "C_class";
	public static final String C_DOB = "C_DOB";
	public static final String C_DOW = "C_DOW";
	public static final String C_lastvisited = "C_lastvisited";
	public static final String C_SpecialityAsPerPractice = "C_SpecialityAsPerPractice";
	public static final String C_Qualification = "C_Qualification";
	public static final String C_No_Of_Patients = "C_No_Of_Patients";
	public static final String C_Clinic_Hospital = "C_Clinic_Hospital";
	public static final String C_Spouse_name = "C_Spouse_name";
	public static final String C_Spouse_DOB = "C_Spouse_DOB";
	public static final String C_Child1_Name = "C_Child1_Name";
	public static final String C_Child1_DOB = "C_Child1_DOB";
	public static final String C_Child2_Name = "C_Child2_Name";
	public static final String C_Child2_DOB = "C_Child2_DOB";
	public static final String C_Child3_Name = "C_Child3_Name";
	public static final String C_Child3_DOB = "C_Child3_DOB";
	public static final String C_last_visit = "C_last_visit";
	public static final String C_Doctor_Class = "C_Doctor_Class";
	public static final String C_Doctor_Potential = "C_Doctor_Potential";
	public static final String C_CurrentBusiness = "C_CurrentBusiness";
	public static final String C_Business_Potential = "C_Business_Potential";
	public static final String C_Product_Mapped = "C_Product_Mapped";
	public static final String C_Is_doctor_Purchasing = "C_Is_doctor_Purchasing";
	public static final String C_Is_doctor_Prescribing = "C_Is_doctor_Prescribing";
	public static final String C_outlet_landmark = "C_outlet_landmark";
	public static final String C_fridge = "C_fridge";
	public static final String C_outlet_grade = "C_outlet_grade";
	public static final String C_DrReg_No = "C_DrReg_No";
	public static final String C_HouseBuildingName = "C_HouseBuildingName";
	public static final String C_Street_Name = "C_Street_Name";
	public static final String C_Landmark = "C_Landmark";
	public static final String C_Mcl_No = "C_Mcl_No";

	// This is a column of DATABASE_DOCTOR_LIST. C_Mobile_No, declared a few lines above, is a
	// separate column in the same table.
	public static final String C_LandLine_No = "C_LandLine_No";

	public static final String C_PAN_Number = "C_PAN_Number";
	public static final String C_Street_Name1 = "C_Street_Name1";
	public static final String C_Landmark1 = "C_Landmark1";

	// This names a column of Tbl_WorkContact_Mapping and of Tbl_WorkContact_Save. It is distinct
	// from MAPPING_SRNO, whose value MappingSrNo belongs to Workcontactnew.
	public static final String C_MAPPING_SRNO = "C_Mapping_SrNo";
	public static final String C_MARK = "C_Mark";

	public static final String C_APPLICABLE = "C_Applicable";

	// These name the Elearn_Chemist columns that step 24 adds for upgraded databases. There they
	// are written with a capital C, which matches these values regardless of case.
	public static final String C_fs_name = "C_fs_name";
	public static final String C_area_details = "C_area_details";
	public static final String C_region_details = "C_region_details";
	public static final String C_subarea = "C_subarea";
	public static final String C_distributor_mapped = "C_distributor_mapped";

	public static final String C_TIME = "C_Time";

	public static final String C_Age = "C_Age";

	public static final String C_Grade = "C_Grade";

	// These two name the remark columns of Tbl_Save_Survey. Each allows up to 2000 characters in
	// its declaration.
	public static final String C_DSCA_REMARKS = "C_Dsca_Remark";
	public static final String C_FS_REMARKS = "C_Fs_Remark";

	// This column of Elearn_Subarea is added to upgraded databases in step 24.
	public static final String C_Stp_From = "C_Stp_From";

	public static final String C_ADMSUBJECT = "C_Subject";

	// Email
	public static final String C_EMAILTO = "C_EmailTo";
	// These three are Elearn_UserInfo columns. Step 25 adds them to upgraded databases with quoted
	// names and nullable text types.
	public static final String C_EMAILFROM = "C_EmailFrom";
	public static final String C_EMAILPASSWORD = "C_EmailFrom_Pass";

	// Table controlpanel
	public static final String DATABASE_CONTROLPANEL = " Tbl_controlpanel_mst";

	// This names the competitor product column of competitor_info_det. It is NOT NULL with n_soh
	// beside it.
	public static final String COMP_PROD_NAME = "c_comp_prod_name";
	public static final String C_DURATION = "C_Duration";

	// Table Login Logout
	public static final String DATABASE_LOGIN_LOGOUT = "Tbl_Login_Logout";

	// Table holidays
	public static final String DATABASE_HOLIDAYS = "Tbl_holidays";
	// This table stores Id, Sundays and Day. The Id, Day and Sundays constants further down name
	// those columns.
	public static final String DATABASE_DOWNLOADSUNDAY_HOLIDAYS = "Elearn_Sunday_holidays";

	// Table Joint Workwith
	public static final String DATABASE_JOINT_WORKWITH = "Tbl_Joint_Workwith";

	// saved survey
	public static final String DATABASE_SAVE_SURVEY = "Tbl_Save_Survey";

	// Table Save Patient
	public static final String DATABASE_SAVE_PATIENT = "Tbl_Save_Patient";
	// This table's _id is its row id. The other columns are all nullable text.
	public static final String DATABASE_VIDEO_DET_SAVE = "Tbl_Video_Det_Save";
	// Table Patient Self
	public static final String DATABASE_PATIENT_SELF = "Tbl_Patient_Self";

	// Table Admin Message
	public static final String DATABASE_ADMIN_MESSAGE = "Tbl_Admin_Message";

	// Table MTP
	public static final String DATABASE_MTP = "elearn_mtp";
	// This table has no key column. n_entry defaults to 0, so rows inserted without it start at 0.
	public static final String DATABASE_MTPHEADER = "Tbl_Mtp_Header";
	public static final String DATABASE_MTPDOCDET = "Tbl_Mtp_Doc_Det";

	// This table's rows have no primary key. n_sr_no, n_row_id and n_mtp_rowid are plain nullable
	// integers, so duplicates are allowed.
	public static final String DATABASE_MTPITEMDET = "Tbl_Mtp_Item_Det";

	// Table Mtp Change
	public static final String DATABASE_MTPCHANGE = "Tbl_Mtp_cHANGE";

	// Table Mtp Worked
	public static final String DATABASE_MTPWORKED = "Tbl_Mtp_Worked";

	// Table Mtp List Header
	public static final String DATABASE_MTPLIST_HEADER = "Tbl_DATABASE_MTPLIST_HEADER";

	// Table Mtp List Header Hetero
	public static final String DATABASE_MTPLIST_HEADHETERO = "Tbl_DATABASE_MTPLIST_HETERO";

	// Table Mtp List Product

	public static final String DATABASE_MTPLIST_PRODUCT = "Tbl_DATABASE_MTPLIST_PRODUCT";

	// Table Mtp List Doctor
	public static final String DATABASE_MTPLIST_DOCTOR = "Tbl_DATABASE_MTPLIST_DOCTOR";

	// Each village row links to a sub-area through the nullable c_subarea column. Upgraded
	// databases get this table in step 33.
	public static final String DATABASE_VILLAGE_MASTER = "Tbl_Village_Master";

	// This has the same layout as Elearn_doc_sent plus c_document_file_name and c_subtitle_code,
	// both NOT NULL.
	public static final String DATABASE_UNSENT_DOC = "Elearn_unsent_doc";

	// Pos Complete Mtp Header

	public static final String DATABASE_MTP_LIST = "Tbl_Mtp_List";

	// Both planned-MTP tables key rows on n_srno, which is the row id, and require n_MTPRowID.
	public static final String DATABASE_MTP_PLANNED_DOC = "Tbl_Mtp_Planned_Doc";

	public static final String DATABASE_MTP_PLANNED_SUBAREA = "Tbl_Mtp_Planned_SubArea";

	public static final String DATABASE_MTP_MAPPED_SUBAREA = "Tbl_Mtp_Mapped_SubArea";

	public static final String DATABASE_MTP_CORE_PRODUCT = "Tbl_Mtp_Core_Product";

	// The camp tables below are created in onCreate, and older databases get them in step 16.
	// elearn_camp_loc comes later, in step 17.
	public static final String DATABASE_CAMP_MASTER = "elearn_camp_master";

	public static final String DATABASE_CAMP_LOC = "elearn_camp_loc";

	public static final String DATABASE_CAMP_DELIMAGE = "elearn_camp_delimage";

	public static final String DATABASE_CAMP_IMAGEDET = "elearn_camp_imageDet";

	public static final String DATABASE_CAMP_TOPIC = "elearn_camp_topic";

	public static final String DATABASE_COMPETITOR_BRAND = "Competitor_Brand";

	public static final String DATABASE_COMPETITOR_SOURCE = "Competitor_Source";

	public static final String DATABASE_COMPETITOR_SOURCE_NAME = "Competitor_Source_Name";
	// These three names have no CREATE TABLE in DatabaseHelper. A query against them succeeds only
	// if the table is created elsewhere.
	public static final String DATABASE_BATTERY_INDICATOR = "elearn_battery_level";
	public static final String DATABASE_MOBILE_SIGNAL = "elearn_mobile_signal";
	public static final String DATABASE_DEVICE_STAT = "elearn_device_stat";

	// This table's key is n_srno, the row id. All of its other columns are nullable, so a partial
	// insert succeeds.
	public static final String DATABASE_ADD_CHEMIST = "Add_chemist";

	public static final String DATABASE_ADD_DOCTOR_MST = "Add_doctor_mst";

	public static final String DATABASE_SUBAREA_ADD_ENTRY = "Sub_Area_addDocEntry";

	// This table maps chemists to doctors. Each row has c_chem_code, N_DOC_CODE and c_fscode; step
	// 39 adds c_fscode only if it is missing.
	public static final String DATABASE_CHEM_DOC_MAP = "Tbl_ChemDoc_Mapping";

	public static final String DATABASE_CAMP_DETAILS_TEMP = "elearn_camp_details_Temp";

	public static final String DATABASE_CAMP_DETAILS = "elearn_camp_details";

	// Table Customer
	public static final String DATABASE_DOCTOR = "Elearn_Doctor";
	// Elearn_Chemist, Elearn_Stockist and Elearn_Other share c_code, c_name, c_cat_code,
	// c_doc_subarea and c_doc_email. This lets the same query shape serve each of them.
	public static final String DATABASE_CHEMIST = "Elearn_Chemist";
	public static final String DATABASE_STOCKIST = "Elearn_Stockist";
	public static final String DATABASE_DIV_MST = "elearn_div_mst";

	// The two division tables declare c_fscode with the type text "C VARCHAR(500)". SQLite reads
	// that type as TEXT affinity.
	public static final String DATABASE_CUST_DIV = "elearn_cust_div";
	public static final String Address = "Address";
	public static final String AREACODE = "c_area_code";
	// The table name elearn_doc_item_rate is different from the constant's own name. n_rate is NOT
	// NULL, and n_type is optional.
	public static final String DATABASE_DOC_OE_MASTER = "elearn_doc_item_rate";

	public static final String DATABASE_FLAG_MONTHWISE = "flag_monthwise";

	// Table menu
	public static final String DATABASE_MENU = "elearn_menu";

	// Table DCR
	public static final String DATABASE_DCR = "Elearn_Dcr";
	// This table keeps a row id, n_dwr_no, n_amount as text and b_flag. It has no date column.
	public static final String DATABASE_DCR_LOC = "Elearn_Dcr_loc";
	public static final String DATABASE_DCR_VISIT = "Elearn_Dcr_visit";
	public static final String DATABASE_DCR_DOCTOR = "Elearn_Dcr_Doctor";

	// On fresh installs these three _Temp tables are created with the same shape as their main
	// tables. Upgrade steps 22 and 27 use the same names as rename targets.
	public static final String DATABASE_DCR_DOCTOR_TEMP = "Elearn_Dcr_Doctor_Temp";
	public static final String DATABASE_DCR_DOC_LOC_TEMP = "Elearn_Dcr_doc_loc_Temp";
	public static final String DATABASE_DCR_OTHER_TEMP = "Elearn_Dcr_other_Temp";

	// Each row of this table records a location capture. D_TIME and D_DATE default to the device's
	// local time and date when an insert leaves them out.
	public static final String DATABASE_DCR_DOC_LOC = "Elearn_Dcr_doc_loc";
	// This table's n_dwr_no links each row to an Elearn_dcr_samples _id. getQuantity joins the two
	// tables on exactly that pair.
	public static final String DATABASE_DCR_DOC_SAMPLES = "Elearn_dcr_doc_samples";
	public static final String DATABASE_DWR_SLIDE = "Elearn_dwr_slide";
	public static final String DATABASE_DCR_DOCTOR_WORKWITH = "Elearn_Dcr_Doctor_Workwith";
	public static final String DATABASE_DCR_SAMPLE = "Elearn_dcr_samples";
	// Each row carries both b_email_update and b_iscategory, and both are NOT NULL. DWR_CAT_EDET
	// below names b_iscategory.
	public static final String DATABASE_DOC_SENT = "Elearn_doc_sent";
	public static final String DATABASE_DCR_CHEMIST = "Elearn_Dcr_chem";
	public static final String DATABASE_DCR_STOCKIST = "Elearn_dcr_stockist";
	public static final String DATABASE_DCR_OTHER = "Elearn_Dcr_other";
	public static final String DATABASE_DCR_MASTER = "Elearn_Dcr_Master";
	// No CREATE TABLE in DatabaseHelper uses this name.
	public static final String DATABASE_DCR_ERROR = "Elearn_Dcr_Error";
	public static final String DATABASE_DCR_EXPENSE = "Elearn_dcr_expense";

	// Deleted entries
	public static final String DATABASE_DEL_DO_DATA = "Elearn_del_do_data";
	public static final String DATABASE_DEL_DSCO = "Elearn_del_dsco";
	public static final String DATABASE_DEL_EXP = "Elearn_del_exp";
	public static final String DATABASE_DEL_OI = "Elearn_del_oi";
	public static final String DATABASE_DEL_ORDER = "Elearn_del_order";

	// DSCA / DSCO
	public static final String DATABASE_DSCA_TYPE = "elearn_dsca_type";
	public static final String DATABASE_DSCO_IMAGE = "elearn_dsco_image";

	// RCPA
	public static final String DATABASE_RCPA_DETAILS = "Elearn_Rcpa_Details";

	// Table DWR
	public static final String DATABASE_DWR = "Elearn_Dwr";
	// Both e-detailing tables store b_flag and c_status. The slide table also needs start and end
	// time text of at most 14 characters.
	public static final String DATABASE_DWR_EDET = "Elearn_dwr_edet";
	public static final String DATABASE_DWR_EDET_SLIDE = "Elearn_dwr_edet_slide";
	public static final String DATABASE_DWR_SRD = "Elearn_dwr_srd";
	public static final String DATABASE_DWR_AUDIO = "Elearn_dwr_audio";
	public static final String DATABASE_DWR_AUDIO_CAT = "Elearn_dwr_audio_cat";
	public static final String DATABASE_DWR_SRD_CAT = "Elearn_dwr_srd_cat";

	// In this table c_image_file is a BLOB column. Every other column is NOT NULL.
	public static final String DATABASE_DOC_PRES_MASTER = "Elearn_pres_mst";
	public static final String DATABASE_DOC_PRESCRIBE = "Elearn_doc_prescribe";
	public static final String DATABASE_DCR_DOC_PRESCRIBE = "Elearn_dcr_doc_prescribe";
	// Table Samples
	public static final String DATABASE_SAMPLES = "Elearn_samples";

	// n_orderno links each item row to an Elearn_Fmcg_oe order. c_status is NOT NULL here, unlike
	// in most other tables.
	public static final String DATABASE_OE_ITEM = "Elearn_oe_item";
	public static final String DATABASE_EXPENSE = "Elearn_expense_mst";

	// These two tables have no key and no _id. They hold mandatory flags whose column names are
	// listed further down.
	public static final String DATABASE_PRODUCT_SAMPLE_GIFT_MANDATORY = "Elearn_product_sample_gift_mandatory";

	public static final String DATABASE_PRODUCT_SAMPLE_GIFT_MANDATORY_MCR = "Elearn_product_sample_gift_mandatory_mcr";

	// Table Precall
	public static final String DATABASE_PRECALL = "Elearn_Precall_Analysis";

	// Other
	public static final String DATABASE_OTHER = "Elearn_Other";

	// ______________________________________________________________
	// Table Library
	public static final String DATABASE_LIBRARY = "Library";
	// This table has no key. c_countFlag is NOT NULL, so every insert must include it.
	public static final String DATABASE_MCR_COUNT = "Tbl_mcr_count";

	// ______________________________________________________________
	// Table Data
	public static final String DATABASE_DET = "Elearn_Det";
	public static final String DATABASE_DET_CAT = "Elearn_Det_Cat";

	// Table session time
	public static final String DATABASE_SESSION_TIME = "elear_session_time";

	// Table weeklyholidays
	public static final String DATABASE_SUNDAYS = "Tbl_weekelyholidays";

	// Table Subarea
	public static final String DATABASE_SUBAREA = "Elearn_Subarea";

	// Table Doctor Grade
	public static final String DATABASE_DOCTORGRADE = "Doctor_Grade";

	// FOR MCQ TABLE
	public static final String DATABASE_SURVEYQUESTION = "Tbl_SurveyQuestion";
	public static final String DATABASE_SURVEYQUESTION_TEMP = "Tbl_SurveyQuestion_Temp";
	public static final String DATABASE_SURVEY_QUESTION_MAPPING = "Tbl_SurveyQuestion_Map";
	public static final String DATABASE_WCQUESTIONTYPE = "Tbl_WrkQuestionType";
	public static final String DATABASE_WC_QUESTIONTYPE_DET = "Tbl_WrkQuestionType_Det";

	// FOR SURVEY TABLE
	public static final String DATABASE_SURVEYMASTER = "Tbl_SurveyMaster";
	public static final String DATABASE_SURVEY_QUESTIONTYPE_DET = "Tbl_SurveyQuestionType_Det";
	public static final String DATABASE_SURVEYQUESTIONTYPE = "Tbl_SurveyQuestionType";
	public static final String DATABASE_SURVEYDOCTORMAPPING = "Tbl_SurveyDoctorMapping";

	// Table Expense Avail
	public static final String DATABASE_EXPENSE_AVAIL = "Elearn_avail_expense";
	public static final String DATABASE_AVAIL_MONTHLY = "Elearn_avail_monthly";

	// This table has no primary key and no IF NOT EXISTS in its CREATE TABLE, so onCreate fails if
	// it already exists.
	public static final String DATABASE_ROUTEORDER = "Elearn_RouteOrder";

	public static final String DATABASE_FS_LEAVE_DATE = "Elearn_fs_leavedate";

	public static final String DATABASE_ITEM_NOTE = "Elearn_item_note";

	// The Workcontactnew CREATE TABLE has no IF NOT EXISTS. MARK defaults to 9.
	public static final String DATABASE_WORKCONTACT = "Workcontactnew";
	public static final String DATABASE_WORKTYPE = "Elearn_WorkType";
	public static final String DATABASE_WORKWITH = "Elearn_WorkWith";
	// The leading space is part of the name. When the name is concatenated into SQL after a
	// keyword it only adds whitespace.
	public static final String DATABASE_WORKWITH_MULTIPLE = " tbl_workWith_multiple";
	public static final String DATABASE_WORKCONTACT_MAPPING = "Tbl_WorkContact_Mapping";

	// This is a column of Workcontactnew. It is not the C_Mapping_SrNo column of the mapping
	// tables.
	public static final String MAPPING_SRNO = "MappingSrNo";
	
	// This is the flag column of Elearn_doc_sent and Elearn_unsent_doc, and it is NOT NULL in
	// both.
	public static final String DWR_CAT_EDET = "b_iscategory";
	public static final String DATABASE_WORKCONTACT_SAVE = "Tbl_WorkContact_Save";
	
	// This table has C_Code and c_name, keyed on _id.
	public static final String DATABASE_WORKGROUP_MASTER = "Tbl_WorkGroup_Master";

	public static final String DWR_ITEM_NOTE_DWR = "n_dwr_no";
	public static final String DWR_ITEM_NOTE_TITLE = "c_title_code";
	public static final String DWR_ITEM_NOTE_ITEM = "c_item_code";
	public static final String DWR_ITEM_NOTE_NOTE = "c_item_note";
	public static final String DWR_ITEM_NOTE_FLAG = "b_flag";
	public static final String DWR_ITEM_NOTE_DATE = "d_date";
	public static final String DWR_ITEM_NOTE_DOC = "c_doc_code";
	
	// This is the INTEGER PRIMARY KEY column, and so the row id, in most tables here. The
	// unsent-row methods return it, and getDWRrow looks rows up by it.
	public static final String ROW_ID = "_id";
	public static final String MFAC_NAME = "c_mfac_name";
	public static final String SUB_AREA_NAME = "c_subarea_name";
	public static final String SUB_AREA_CODE = "c_subarea_code";
	public static final String FSCODE = "c_fscode";
	public static final String FSCODEMTP = "C_FSCODE";
	public static final String FSCODEPARENT = "c_fscode_parent";
	public static final String SUBAREACODE = "c_subarea_code";
	public static final String TYPE = "n_type";
	public static final String SUBAREA = "c_doc_subarea";
	public static final String DOCCODE = "c_doc_code";
	// Both planned-MTP tables require this column.
	public static final String MTP_ROWID = "n_MTPRowID";
	public static final String MTP_DOC_SUBAREA = "c_docSubArea";
	public static final String MTP_PLANNED_SUBAREA = "c_planSubArea";
	public static final String MTP_PLANNED_DOCTOR = "c_planDoctor";
	// MTp_STATUS and C_STATUS share the value c_status.
	public static final String MTp_STATUS = "c_status";
	public static final String MTP_PLANNED_DATE = "d_date";
	public static final String MTP_DATA = "C_data";
	public static final String MTP_ID = "n_id";

	// DWR
	public static final String DWR_TITLE_CODE = "c_title_code";
	public static final String DWR_ITEM_CODE = "c_item_code";
	public static final String DWR_DWR_NO = "n_dwr_no";
	public static final String DWR_DATE = "d_date";
	public static final String DWR_DOC_CODE = "c_doc_code";
	public static final String DWR_WORK_TYPE = "c_work_type";
	public static final String DWR_PLACE_OF_WORK = "c_place_of_work";
	public static final String DWR_DOC_CATEGORY = "c_doc_category";
	public static final String DWR_VISIT_ORDER = "n_visit_order";
	public static final String DWR_MTP_VAR = "c_mtp_var";
	public static final String DWR_SILDE_ID = "c_slide_id";
	public static final String DWR_AREA_FB = "c_area_fb";
	public static final String DWR_FLAG = "b_flag";
	public static final String DWR_UPDATE = "b_email_update";
	public static final String DWR_WORKED_WITH = "c_worked_with";
	public static final String DWR_NO = "n_dwr_no";
	public static final String DWR_TA = "n_ta";
	public static final String DWR_DA = "n_da";
	public static final String DWR_STAYED_AT = "c_stayed_at";

	public static final String DWR_SRD_TITLE_ID = "c_title_code";
	public static final String DWR_SRD_SUBTITLE_ID = "c_subtitle_code";
	public static final String DWR_SRD_DOCUMENT_NAME = "c_document_name";
	public static final String DWR_SRD_DOCUMENT_ID = "c_document_code";
	public static final String DWR_SRD_DOCUMENT_DESC = "c_document_desc";
	public static final String DWR_SRD_DOCUMENT_FILE_NAME = "c_document_file_name";
	public static final String DWR_SRD_FROM_DATE = "d_from_date";
	public static final String DWR_SRD_TO_DATE = "d_to_date";

	public static final String TBL_COMP_INFO_DET = "competitor_info_det";
	public static final String TBL_COMP_INFO_MST = "competitor_info_mst";
	public static final String TBL_COMP_MST = "competitor_mst";

	public static final String DWR_SLIDE_TITLE_CODE = "c_title_code";
	public static final String DWR_SLIDE_ITEM_CODE = "c_item_code";
	public static final String DWR_SLIDE_SUBAREA_CODE = "c_slide_subarea_code";
	public static final String DWR_SLIDE_N_SRNO = "n_dwr_no";
	public static final String DWR_SLIDE_DATE = "d_slide_date";
	public static final String DWR_SLIDE_DOC_CODE = "c_doc_code";
	public static final String DWR_SLIDE_DOC_CAT_CODE = "c_doc_cat_code";
	public static final String DWR_SLIDE_FLAG = "b_flag";

	public static final String DWR_AUDIO_DOC_CODE = "c_doc_code";
	public static final String DWR_AUDIO_N_SRNO = "n_dwr_no";
	public static final String DWR_AUDIO_TITLE_ID = "c_title_code";
	public static final String DWR_AUDIO_ITEM_CODE = "c_item_code";
	public static final String DWR_AUDIO_FILENAME = "c_filename";
	public static final String DWR_AUDIO_FLAG = "b_flag";

	public static final String DWR_SLIDE_START_TIME = "c_start_time";
	public static final String DWR_SLIDE_END_TIME = "c_end_time";

	public static final String MASTER_TITLE_CODE = "c_title_code";
	public static final String MASTER_DOC_CAT = "c_doc_cat";
	public static final String MASTER_ITEM_NAME = "c_item_name";
	public static final String MASTER_ITEM_CODE = "c_item_code";
	public static final String MASTER_FROM_DATE = "d_from_date";
	public static final String MASTER_TO_DATE = "d_to_date";
	public static final String MASTER_TITLE_NAME = "c_title_name";
	public static final String MASTER_TITLE_ACTIVE = "c_title_active";

	public static final String DOCTOR_C_CATNAME = "c_cat_name";
	// N_DOC_CODE is the doctor code column in Tbl_Mtp_List, Tbl_ChemDoc_Mapping,
	// Tbl_Mtp_Core_Product and Tbl_DATABASE_MTPLIST_DOCTOR.
	public static final String DOC_CODE = "N_DOC_CODE";
	public static final String DOCTOR_C_CATCODE = "c_cat_code";
	public static final String DOCTOR_C_NAME = "c_name";
	public static final String DOCTOR_C_CODE = "c_code";
	public static final String DOCTOR_C_SUBAREA = "c_doc_subarea";
	public static final String DOC_PRESCRIBE_ITEM_CODE = "c_itemcode";
	public static final String DOC_PRESCRIBE_DOC_CODE = "c_doc_code";
	public static final String DOC_PRESCRIBE_PREF_CODE = "c_pref_code";
	public static final String DOC_PRESCRIBE_PREF_QTY = "n_qty";
	public static final String DOC_PRES_MST_CODE = "c_pref_code";
	public static final String DOC_PRES_MST_IMAGE = "c_image_file";
	public static final String DOC_PRES_MST_DESC = "c_description";
	public static final String DOC_PRES_MST_SNAME = "c_short_name";
	public static final String DOC_PRES_MST_FILENAME = "c_file_name";
	public static final String DOC_PRES_MST_DSC = "n_dsc_type";

	// This is a column of the MTP list header, hetero, doctor and product tables.
	public static final String SUB_AREACODE = "N_SUB_AREACODE";
	public static final String DS_CODE = "N_DS_CODE";
	public static final String DOCTOR_C_EMAIL = "c_doc_email";

	public static final String SUBAREA_C_CODE = "c_code";
	public static final String SUBAREA_C_NAME = "c_name";
	// Same value as C_AREA_CODE and AREACODE.
	public static final String S_AREA_CODE = "c_area_code";

	public static final String DCR_REP_DATE = "d_rep_date";
	public static final String DCR_SALES = "n_sales";
	public static final String DCR_OS = "n_os";
	public static final String DCR_CLOSE = "n_close";
	public static final String DCR_VISIT = "n_visit";
	public static final String DCR_NO = "n_dwr_no";
	// The DCR visit tables declare n_send_status as NOT NULL text, so each insert into them has to
	// set it.
	public static final String DCR_DEL_FLAG = "n_send_status";
	public static final String DCR_DOC_PRESCRIBE_FLAG = "b_flag";
	public static final String DCR_DOC_PRESCRIBE_DCR = "n_dwr_no";
	public static final String DCR_EDETAIL = "n_edetail";
	public static final String DCR_CLOSED_DOC = "n_closed";
	public static final String DCR_DOC_POB = "n_pob";
	// DCR_DOC_POB and DCR_POB both point at n_pob, which is text in Elearn_Dcr_Doctor and an
	// integer in Elearn_Dcr_chem.
	public static final String DCR_POB = "n_pob";
	public static final String DCR_DOC_TIME = "c_time";
	public static final String DCR_VISIT_SAMPLE = "c_smple_code";
	public static final String DCR_SAMPLE_QTY = "c_qty";
	public static final String DCR_VISIT_PRODUCT = "c_pdt_code";
	public static final String DCR_DATE = "d_date";
	public static final String DCR_WORK_TYPE = "c_work_type";
	public static final String DCR_WORKED_WITH = "c_worked_with";
	public static final String DCR_PLACE_OF_WORK = "c_place_of_work";
	public static final String DCR_FLAG = "b_flag";
	public static final String DCR_STAYED_AT = "c_stayed_at";
	public static final String DCR_N_TYPE = "n_type";
	public static final String DCR_MCR_FLAG = "n_dcr_mcr_flag";
	public static final String DCR_AMOUNT = "n_amount";
	public static final String N_DCR_TIME = "n_visit_time";

	// These are columns of Elearn_Precall_Analysis, where d_dcr_date, c_code and d_fetch_date are
	// NOT NULL.
	public static final String PRECALL_DATE = "d_dcr_date";
	public static final String PRECALL_DESC = "c_precall_desc";
	public static final String MTPROWID = "n_mtp_rowid";
	public static final String PRECALL_FETCHDATE = "d_fetch_date";

	public static final String SAMPLE_TYPE = "n_type";
	public static final String SAMPLE_QTY = "n_qty";
	public static final String SAMPLE_AVAIL_QTY = "n_avail_qty";
	public static final String SAMPLE_ENTER_QTY = "n_enter_qty";

	public static final String MCR_VISIT_ORDER = "c_mcr_visit";

	public static final String SRNO = "n_sr_no";
	public static final String HOLIDAY_NAME = "holidayname";

	public static final String MENU_ID = "menu_id";
	public static final String MENU_TEXT = "menu_text";

	// These name the Elearn_modified_date columns that the seed statements fill. c_table_index is
	// the key that the String-array overload of updateData matches on.
	public static final String MODIFIED_DATE_DATE = "d_date";
	public static final String MODIFIED_DATE_TABLE_INDEX = "c_table_index";
	public static final String MODIFIED_DATE_FLAG = "n_flag";

	public static final String LAST_IMPORT_DATE = "d_last_import_date";
	// No CREATE TABLE in DatabaseHelper has a column with this name.
	public static final String LAST_Index_IMPORT_DATE = "d_last_index_date";

	public static final String PRODUCT_CODE = "c_product_code";
	public static final String PRODUCT_NAME = "c_product_name";
	public static final String PRODUCT_TYPE = "n_product_type";
	public static final String PRODUCTUNIT = "n_product_unit";
	public static final String SOH = "n_soh";
	public static final String ORDER = "N_order";
	public static final String N_SOH = "n_soh";
	public static final String N_STATUS = "n_status";
	public static final String STATUS = "C_status";
	public static final String DET_TITLE_CODE = "c_title_code";
	public static final String DET_SUBTITLE_CODE = "c_subtitle_code";
	public static final String DET_IMAGE_FILENAME = "c_image_filename";
	public static final String DET_PACKAGE = "c_package";
	public static final String DET_SUBTITLE = "c_subtitle";
	public static final String DET_SUBTITLE_ACTIVE = "c_subtitle_active";
	public static final String HOSPITAL_FLAG = "n_HospitalFlag";

	// This column of Elearn_UserInfo is added for older databases in step 4 with default 0.
	public static final String USERINFO_CAT_EDETAIL = "n_cat_edetail";
	public static final String USERINFO_AREACODE = "c_areacode";
	public static final String USERINFO_AREANAME = "c_areaname";

	public static final String N_PRIORITY = "n_priority";
	public static final String PRIORITY = "n_priority";
	public static final String N_ORDER_NO = "n_orderno";
	public static final String SEND = "c_send";
	public static final String QTY = "N_QTY";

	public static final String ORDER_CODE = "C_code";

	public static final String ENTRY = "n_entry";

	public static final String MARK = "MARK";

	// This column of Elearn_Doctor and Elearn_Subarea is text in onCreate. Step 26 declares it
	// DECIMAL(20,10) on Elearn_Doctor for upgraded databases, which gives it numeric affinity
	// there.
	public static final String N_LATITUDE = "N_latitude";
	public static final String N_LONGITUDE = "N_longitude";
	public static final String N_SRNO = "n_srno";

	public static final String DATE = "D_DATE";
	public static final String D_DATE_FROM = "D_Date_From";

	// These name the RCPA columns. Elearn_Rcpa_Details declares n_pdt_rx, n_pdt_value, n_comp_rx
	// and n_comp_value as integers.
	public static final String RCPA_PDT_CODE = "c_pdt_code";
	public static final String RCPA_PDT_RX = "n_pdt_rx";
	public static final String RCPA_PDT_VALUE = "n_pdt_value";
	public static final String RCPA_COMP_CODE = "c_comp_code";
	public static final String RCPA_COMP_RX = "n_comp_rx";
	public static final String RCPA_COMP_VALUE = "n_comp_value";
	public static final String RCPA_CHEMIST_CODE = "c_chem_code";
	// This is the flag column of Competitor_Source_Name, stored next to c_chem_code and C_Name.
	public static final String RCPA_CHEMIST_FLAG = "flag";
	public static final String RCPA_PDT_NAME = "c_pdt_name";
	public static final String RCPA_COMP_NAME = "c_comp_name";

	// RCPA_CHEMIST_NAME, RCPABRAND_NAME and RCPASOURCE_NAME differ only in case. They match
	// columns declared as C_Name or C_NAME.
	public static final String RCPA_CHEMIST_NAME = "C_Name";

	public static final String RCPASOURCE_CODE = "c_code";
	public static final String RCPABRAND_CODE = "C_BRAND_CODE";
	public static final String RCPASOURCE_NAME = "C_NAME";
	public static final String RCPABRAND_NAME = "C_Name";

	// These name the columns of Tbl_comp_setup. The table has no key, so what identifies a row is
	// left to the code that fills it.
	public static final String RCPA_N_AUDIT_FREQUENCY = "N_AUDIT_FREQUENCY";
	public static final String RCPA_N_EDITDAYS = "N_EDITDAYS";
	public static final String RCPA_N_QTYTYPE = "N_QTYTYPE";
	public static final String RCPA_N_QTYTYPE_ACTIVE = "N_QTYTYPE_ACTIVE";
	public static final String RCPA_N_QTYTYPE_CHANGE = "N_QTYTYPE_CHANGE";
	public static final String RCPA_N_RXTYPE = "N_RXTYPE";
	public static final String RCPA_N_RXTYPE_CHANGE = "N_RXTYPE_CHANGE";
	public static final String RCPA_N_RX_ACTIVE = "N_RX_ACTIVE";
	public static final String RCPA_N_VALUETYPE = "N_VALUETYPE";
	public static final String RCPA_N_VALUETYPE_ACTIVE = "N_VALUETYPE_ACTIVE";
	public static final String RCPA_N_VALUETYPE_CHANGE = "N_VALUETYPE_CHANGE";
	public static final String RCPA_N_VALUE_IN = "N_VALUE_IN";
	public static final String RCPA_N_WEIGHTAGETYPE = "N_WEIGHTAGETYPE";
	public static final String RCPA_N_WEIGHTAGETYPE_CHANGE = "N_WEIGHTAGETYPE_CHANGE";
	public static final String RCPA_N_WEIGHTAGE_ACTIVE = "N_WEIGHTAGE_ACTIVE";

	// This has the same value as LEAVEMST_APPROVED and names the second column of flag_monthwise.
	public static final String FLAG_MONTHWISE = "c_approved";
	public static final String N_VIDEO_STATUS = "n_status";

	public static final String FS_LEAVE_DATE = "fs_leave_date";
	public static final String N_CAMERA = "n_camera";

	// Leave approval
	public static final String LEAVEAPPROVAL_ACOMMENT = "a_comment";
	// These name Leave_Approvel columns. D_Appdate and D_Todate are NOT NULL; everything else
	// except the N_Srno key is nullable.
	public static final String LEAVEAPPROVAL_APPDATE = "D_Appdate";
	public static final String LEAVEAPPROVAL_CAPPROVED = "C_Approved";
	public static final String LEAVEAPPROVAL_CODE = "C_CODE";
	public static final String LEAVEAPPROVAL_COMMENT = "C_Comment";
	public static final String LEAVEAPPROVAL_EMPCODE = "C_EmpCode";
	public static final String LEAVEAPPROVAL_FROMDATE = "D_Fromdate";
	public static final String LEAVEAPPROVAL_FSCODE = "C_FsCode";
	public static final String LEAVEAPPROVAL_FSNAME = "C_Fsname";
	public static final String LEAVEAPPROVAL_NAME = "C_Name";
	// The value matches the column spelling N_Staus used in the Leave_Approvel CREATE TABLE.
	public static final String LEAVEAPPROVAL_NSTATUS = "N_Staus";
	public static final String LEAVEAPPROVAL_RCOMMENT = "r_comment";
	public static final String LEAVEAPPROVAL_REASON = "C_Reason";
	public static final String LEAVEAPPROVAL_TODATE = "D_Todate";

	// Leave master
	public static final String LEAVEMST_ACOMMENT = "a_comment";
	public static final String LEAVEMST_APPLAYDATE = "D_Apply_Date";
	public static final String LEAVEMST_APPROVED = "c_approved";
	public static final String LEAVEMST_APPROVEDBY = "C_Approved_By";
	public static final String LEAVEMST_CCOMMENT = "c_comment";
	public static final String LEAVEMST_C_CODE = "C_Code";
	public static final String LEAVEMST_DATEFROM = "D_Date_From";
	public static final String LEAVEMST_DATETO = "D_Date_To";
	public static final String LEAVEMST_EMPCODE = "C_Empcode";
	public static final String LEAVEMST_ERROR_MESSAGE = "C_ErrorMsg";
	public static final String LEAVEMST_FSCODE = "C_FS_Code";
	public static final String LEAVEMST_FSNAME = "C_FsName";
	public static final String LEAVEMST_MGRDELETED = "c_mgr_deleted";
	public static final String LEAVEMST_MRDELETED = "c_mr_deleted";
	public static final String LEAVEMST_RCOMMENT = "r_comment";
	public static final String LEAVEMST_REASON = "C_Reason";
	public static final String LEAVEMST_SERVR_SRNO = "N_ServerSrno";
	public static final String LEAVEMST_STATUS = "n_status";
	public static final String LEAVEMST_TYPE = "N_Type";

	// These name Leavetype_master columns, and all of them are NOT NULL.
	public static final String LEAVE_BALANCE = "Lvbal";
	public static final String LEAVE_SHNAME = "c_sh_name";
	public static final String LEAVE_SRNO = "N_Srno";
	public static final String LEAVE_TYPE = "C_Type";

	public static final String N_SELF_TICK_MANAGER = "N_Self_Tick";

	public static final String N_GENDER = "N_Gender";

	public static final String N_Doc_Mand = "N_Doc_Mand";

	public static final String N_WORKED_DOWNLOADED = "N_Worked_Downloaded";

	public static final String Id = "Id";

	public static final String Day = "Day";

	// These four name Workcontactnew columns. Only QuestionCode is NOT NULL.
	public static final String QUESTION_CODE = "QuestionCode";

	public static final String QUESTION_nAME = "QuestionGroupCode";

	public static final String QUESTIONGROUPNAME = "QuestionGroupName";

	public static final String QUESTION_NAME = "question";

	// GRADE_CODE and GRADE_DESCRIPTION name the two required columns of Doctor_Grade.
	public static final String Grade = "Grade";
	public static final String GRADE_CODE = "c_code";
	public static final String GRADE_DESCRIPTION = "c_description";
	public static final String SundayValidationDCR = "n_SundayValidationDCR";
	public static final String HolidayValidationDCR = "n_HolidayValidationDCR";
	// Sundays and DATES_SUNDAYS belong to two different tables: Elearn_Sunday_holidays and
	// Tbl_weekelyholidays.
	public static final String Sundays = "Sundays";
	public static final String DATES_HOLIDAYS = "dates";
	public static final String DATES_SUNDAYS = "Dates_sundays";
	public static final String ITEMCODE = "c_item_code";

	public static final String ITEMEXP = "c_item_exp";

	public static final String ROWID = "n_row_id";

	// This and the MTP flags after it are VARCHAR(10) nullable columns of Elearn_UserInfo. They
	// are added by step 24 for upgraded databases.
	public static final String FS_LEAVEVALIDATION_DCR = "n_leaveValidationDCR";
	public static final String FScode = "FScode";

	public static final String MtpSbmDcr = "N_MtpSbmDcr";
	public static final String MtpSbmMcr = "N_MtpSbmMcr";
	public static final String MtpappDcr = "N_MtpappDcr";
	public static final String MtpappMcr = "N_MtpappMcr";

	// These three name the required columns of Elearn_product_sample_gift_mandatory_mcr.
	public static final String PRODUCTMANMCR = "n_productmanMCR";

	public static final String GIFTMANMCR = "n_giftmanMCR";
	public static final String SAMPLEMANMCR = "n_samplemanMCR";
	public static final String N_GPSFLAG = "N_GPS";
	public static final String N_CORE_PRODUCT_FLAG = "N_CORE_PRODUCT_FLAG";
	public static final String N_COMPANY_STATUS = "n_company_status";

	// These are the two flag columns of Tbl_controlpanel_mst, and both default to 0.
	public static final String N_WORKEDWITHSELF = "n_addworkedwithself";
	public static final String N_WORKEDWITHMCR = "N_workedwithmcr";

	public static final String N_GEO_DISTANCE = "N_Geo_Distance";
	public static final String N_GEO_TRACK = "N_Geo_Track";
	public static final String N_EDETAILING_FLAG = "n_edetailing_flag";

	public static final String MODIFY_DATE = "d_modify_date";
	public static final String MODIFY_USER = "c_modify_user";
	public static final String MULTI_EDETAIL_FLAG = "c_multi_edet_flag";

	public static final String N_Multilogin_Android = "N_Multilogin_Android";
	public static final String N_Android_Mob_Notification = "N_Android_Mob_Notification";
	public static final String N_DOWNLOAD_WORKED_DATA = "N_Download_Worked_Data";
	// These four name the columns of Elearn_product_sample_gift_mandatory. GiftMan, PdtMan and
	// SampleMan are NOT NULL.
	public static final String GIFT_MANDATORY = "GiftMan";
	public static final String PRODUCT_MANDATORY = "PdtMan";
	public static final String SAMPLE_MANDATORY = "SampleMan";
	public static final String NOTEE = "NoteMan";
	public static final String NOTE = "c_note";
	public static final String DOCTOR_MANDATORY = "n_DoctorMandatory";
	public static final String NOGIFT = "nogift";
	public static final String NOSAMPLE = "nosample";
	public static final String USERINFO_CHEM_CAM_FLAG = "N_ChemistcamFlag";
	public static final String USERINFO_CHEM_PHONE_FLAG = "N_chemPhoneFlag";
	public static final String Type_Of_Outlet = "Type_Of_Outlet";

	// This is a column of Elearn_Dcr_chem and Elearn_Dcr_Doctor. Step 31 or step 34 adds it for
	// upgraded databases.
	public static final String N_Total_Pob = "n_total_pob";
	public static final String N_Auto_Sync = "N_Auto_Sync";

	// This names the login/logout marker column of Tbl_Login_Logout.
	public static final String LOGIN_LOGOUT = "C_LOGIN_LOGOUT";
	public static final String N_GPS_MAND_LOGOUT = "N_Gps_Mand_Logout";
	public static final String ITEM = "C_ITEM";
	public static final String SAMPLE = "C_SAMPLE";

	// These three exist on both Elearn_WorkWith and Elearn_UserInfo.
	public static final String STKDISPLAY_SETUP = "c_stkDisplay_setup";
	public static final String STKMAPPING = "c_stkMappingOrNot";

	public static final String N_DOC_FLAG_MAND = "n_doc_flag_mand";

	public static final String N_DOC_PHONEOE = "n_doc_phoneoe";
    // Needed twice: once to build DatabaseHelper in open(), and again in saveImageFile to find the
    // app's private files directory.
    private Context ctx;
    // This field is null until open() assigns it. close() and isOpen() call through it.
    public DatabaseHelper mdbHelper;
    // This is the handle every instance method uses. It is set only by open(), which has to run
    // before any query, insert or update.
    public SQLiteDatabase mdb;

    public static final String Weeklyholiday = "Weeklyholiday";
    public static final String WORKWITH = "c_workwith";
    public static final String WORKTYPE = "c_work_type";

    //User Info Table Fields Field Names
    public static final String USERINFO_CHEM_SOH_FLAG = "N_chemSohFlag";
    public static final String USERINFO_COMPANYID = "c_companyid";
    public static final String USERINFO_DCR_ENTRY = "c_dcr_flag";
    public static final String USERINFO_EDETAIL = "c_edetail_flag";
    public static final String USERINFO_FSCODE = "c_fscode";
    public static final String USERINFO_FSNAME = "c_fsname";
    public static final String USERINFO_FSTYPE = "c_fstype";
    public static final String USERINFO_MCR_ENTRY = "c_mcr_flag";
    public static final String USERINFO_PASSWORD = "c_password";
    public static final String USERINFO_USERID = "c_userid";
    public static final String USERINFO_USERNAME = "c_username";
    public static final String USERINFO_DCRAVAILQTY = "N_Dcr_Bal_Qty";
    public static final String USERINFO_STK_CAM_FLAG = "N_StockiestcamFlag";
    // n_timeout defaults to 60 on fresh databases. Databases that get the column through step 16
    // use a default of 120 instead.
    public static final String USERINFO_SESSION = "n_timeout";
    public static final String USERINFO_DESIG = "c_desig";
    public static final String USERINFO_EMPCODE = "c_empcode";
    public static final String USERINFO_STK_PHONE_FLAG = "N_stkPhoneFlag";
    public static final String USERINFO_DCR_VISIT = "c_dcrvisit_flag";
    public static final String USERINFO_STK_SOH_FLAG = "N_stkSohFlag";
    public static final String USERINFO_ROI_CALCULATION = "N_RoiFlag";
    // n_sync_days defaults to 3 on fresh databases. Step 16 adds it with a default of 5.
    public static final String USERINFO_UNSYNC_DAYS = "n_sync_days";
    public static final String USERINFO_DCRPLACEOFWORK = "n_mtp_list_in_dcr";
    public static final String USERINFO_DOC_OE = "n_doc_oe";
    public static final String USERINFO_OTHER_OE = "n_other_oe";
    public static final String USERINFO_MCR_OE = "n_mcr_oe";
    public static final String USERINFO_DCR_NOT_MANDATORY = "n_DcrDrNoteMandatory";
    public static final String USERINFO_VOICE_RECORDING = "c_voice_rec_active";
    public static final String USERINFO_SUBAREAFILTER = "n_subareaFilter_FMCG";
    public static final String USERINFO_LOCKDAYS = "c_lockdays";
    public static final String USERINFO_DCR_LOCKDAYS = "c_dcr_lockdays";
    public static final String USERINFO_EXP_TYPE = "c_exp_limit";

    //WorkType Field names
    public static final String WORKTYPE_C_CODE = "c_code";
    public static final String WORKTYPE_C_NAME = "c_name";
    public static final String WORKTYPE_N_CAMPFLAG = "n_campflag";
    public static final String WORKTYPE_N_CHEMFLAG = "n_chemflag";
    public static final String WORKTYPE_N_DOCFLAG = "n_docflag";
    public static final String WORKTYPE_N_OTHERFLAG = "n_otherflag";
    public static final String WORKTYPE_N_STAT = "n_stat";
    public static final String WORKTYPE_N_WORKCONTACT = "n_WorkContact";
    public static final String WORKTYPE_N_STKFLAG = "n_stkflag";


    // These are three of the Elearn_WorkWith columns. c_code and c_name are NOT NULL.
    public static final String WORKWITH_C_CODE = "c_code";
    public static final String WORKWITH_C_DESIG = "c_desig";
    public static final String WORKWITH_C_NAME = "c_name";

    public static final String n_rowid = "n_rowid ";
    public static final String c_code = "c_code";
    public static final String n_stayflg = "n_stayflg";
    public static final String mtpflag = "mtpflag";
    public static final String c_work_with = "c_work_with";
    public static final String c_locStatus = "c_locStatus";
    public static final String otherFlag = "otherFlag";
    public static final String c_locname = "c_locname";
    public static final String n_chemorder = "n_chemorder";
    public static final String n_noof_visit = "n_noof_visit";
    public static final String n_dcrNo = "n_dcrNo";
    public static final String d_date = "d_date";
    public static final String dDate = "dDate";
    public static final String n_stay_auto = "n_stay_auto";
    public static final String type = "type";
    public static final String n_currentTime = "n_currentTime";
    public static final String c_description = "c_description ";
    public static final String c_link = "c_link";
    public static final String n_DoctorMandatory_mcr = "n_DoctorMandatory_mcr";
    public static final String n_ChemCount = "n_ChemCount";
    public static final String n_DocCount = "n_DocCount";
    public static final String n_OthersCount = "n_OthersCount";
    public static final String n_stayflg_mcr = "n_stayflg_mcr";
    public static final String n_stay_auto_mcr = "n_stay_auto_mcr";
    public static final String n_mcr_chemistPOB = "n_mcr_chemistPOB";
    public static final String n_gps = "n_gps";
    public static final String lastreportingDate = "lastreportingDate";
    public static final String productMandatory = "productMandatory";
    public static final String giftMandatory = "giftMandatory";
    public static final String sampleMandatory = "sampleMandatory";
    public static final String msgStatus = "msgStatus";
    public static final String n_latitude = "n_latitude";
    public static final String n_longitutude = "n_longitutude";
    public static final String n_geo_time = "n_geo_time";
    // These name Tbl_SurveyQuestion columns. choice1 to choice16 are nullable text of up to 200
    // characters, and the mapping table has only choice1 to choice5.
    public static final String cQuestionCode = "cQuestionCode";
    public static final String cQuestion = "cQuestion";
    public static final String choice1 = "choice1";
    public static final String choice2 = "choice2";
    public static final String choice3 = "choice3";
    public static final String choice4 = "choice4";
    public static final String choice5 = "choice5";
    public static final String choice6 = "choice6";
    public static final String choice7 = "choice7";
    public static final String choice8 = "choice8";
    public static final String mtpCount = "mtpCount";
    public static final String choice9 = "choice9";
    public static final String choice10 = "choice10";
    public static final String choice11 = "choice11";
    public static final String choice12 = "choice12";
    public static final String choice13 = "choice13";
    public static final String choice14 = "choice14";
    public static final String choice15 = "choice15";
    public static final String choice16 = "choice16";
    public static final String sAnswer = "sAnswer";
    public static final String n_QuestionTypeCode = "n_QuestionTypeCode";
    public static final String cSurCode = "cSurCode";
    public static final String cCode = "cCode";
    public static final String cDocCode = "cDocCode";
    // The value is c_survey_auth, the Elearn_UserInfo column that step 37 adds as text.
    public static final String n_survey_auth = "c_survey_auth";
    public static final String sFilename = "c_filename";
    public static final String c_survey_image = "c_survey_image";
    public static final String n_survey_image = "n_survey_image";
    public static final String sDate = "sDate";
    public static final String sType = "sType";
    public static final String sStartpage = "sStartpage";
    public static final String sFscode = "sFscode";
    public static final String sCode = "sCode";
    public static final String nType = "nType";
    public static final String n_deleted = "n_deleted  ";
    public static final String n_onboard_skip = " n_onboard_skip";
    public static final String n_unitprice_consider = " n_unitprice_consider";
    // This is an integer defaulting to 0 in Elearn_UserInfo on fresh databases. Step 26 adds it as
    // varchar, and it is also a text column of Tbl_mcr_count.
    public static final String mcrsummaryentry = "mcrsummaryentry";
    public static final String sFrmomDate = "frmdate";
    public static final String sToDate = "todate";
    public static final String c_deviceId = "c_deviceId";
    public static final String sName = "sName";
    // This is a column of the Library table, next to C_TITLE, C_CAPTION and C_VIDEOSTATUS.
    public static final String VIDEONAME = "C_VIDEONAME";

    public static final String fromDate = "fromDate";
    public static final String toDate = "toDate";

    public static final String n_network = "n_network";
    public static final String visited_Count = "visited_Count";

    public static final String n_SetWeeklyHoliday = "n_SetWeeklyHoliday";

    public static final String n_ConsiderGrade_NoOfVisit_ForDrDisplay = "n_ConsiderGrade_NoOfVisit_ForDrDisplay";

    public static final String n_StocCount = "n_StocCount";

    public static final String n_DCR_autoreportingdate = "n_DCR_autoreportingdate";

    public static final String n_Dcr_Others_Product_Mandatory = "n_Dcr_Others_Product_Mandatory";
    public static final String n_Dcr_Others_sample_madatory = "n_Dcr_Others_sample_madatory";

    public static final String n_Balanceqtydisplay_dcr = "n_Balanceqtydisplay_dcr";
    public static final String n_androiddcr_rcpa_flag = "n_androiddcr_rcpa_flag";

    public static final String n_Geo_fencing = "n_Geo_fencing";
    public static final String n_Geo_fencing_meters = "n_Geo_fencing_meters";

    public static final String c_Hospital = "c_Hospital";
    public static final String n_ValidationType = "n_ValidationType";
    public static final String c_ControlType = "c_ControlType";
    public static final String n_survey_agree = "n_survey_agree";
    public static final String n_survey_refNo = "n_survey_refNo";
    public static final String c_countFlag = "c_countFlag";

    // This formatter is used only while the class initialises, to stamp the seed rows. Every field
    // is zero-padded and a colon goes before the milliseconds, so 9 h 5 min 3 s 7 ms appears after
    // the date as 09:05:03:007.
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    // This value is computed once when the class loads. Every row written by
    // INSERT_MODIFIED_TABLE_DATA gets that same moment, however much later populateMDtable runs.
    static String time = sdf.format(Calendar.getInstance().getTime());

    // Seeds Elearn_modified_date with 28 rows, _id 1 to 28. Each row pairs a table-index key with
    // the load-time stamp, n_flag 0 and an empty d_last_import_date. Because it supplies five
    // columns, the table must be the onCreate shape or have passed upgrade step 17. UNION would
    // drop identical rows, but every row has its own _id, so all 28 are inserted.
    public static final String INSERT_MODIFIED_TABLE_DATA =

        "INSERT INTO Elearn_modified_date SELECT 1 AS _id, '101' AS c_table_index, '"
            + time
            + "' AS d_date, 0 AS n_flag, '' AS d_last_import_date UNION SELECT 2, '102', '" + time
            + "', 0, '' UNION SELECT 3, '115', '" + time + "', 0, '' UNION SELECT 4, '116', '" + time
            + "', 0, '' UNION SELECT 5, '103', '" + time + "', 0, '' UNION SELECT 6, '104', '"
            + time + "', 0, '' UNION SELECT 7, '105', '" + time + "', 0, '' UNION SELECT 8, '117', '"
            + time + "', 0, '' UNION SELECT 9, '106', '" + time + "', 0, '' UNION SELECT 10, 'SLIDE', '"
            + time + "', 0, '' UNION SELECT 11, '110', '" + time + "', 0, ''"
            + " UNION SELECT 12, 'PDF', '" + time + "', 0, ''"
            + " UNION SELECT 13, '102S', '"
            + time
            + "', 0, '' UNION SELECT 14, '102C', '"
            + time
            + "', 0, '' UNION SELECT 15, '102O', '"
            + time
            + "', 0, '' "
            + "UNION SELECT 16, '404', '"
            + time
            + "', 0, '' "
            + "UNION SELECT 17, '405', '" + time + "', 0, '' UNION SELECT 18, '199L', '" + time + "', 0, '' UNION SELECT 19, '300', '"
            + time + "', 0, ''"
            + " UNION SELECT 20, '405D', '"+ time +"', 0, ''"
            + " UNION SELECT 21, '100', '"+ time +"', 0, ''"
            + " UNION SELECT 22, 'ICON', '"+ time +"', 0, ''"
            + " UNION SELECT 23, '501', '"+ time +"', 0, ''"
            + " UNION SELECT 24, '502', '"+ time +"', 0, ''"
            + " UNION SELECT 25, '504', '"+ time +"', 0, ''"
            + " UNION SELECT 26, '700', '"+ time +"', 0, ''"
            + " UNION SELECT 27, '701', '"+ time +"', 0, ''"
            + " UNION SELECT 28, 'ADMSG', '"+ time +"', 0, '' ";
    // Seeds Elearn_modified_date_cat with six rows of four columns each. The time comes from
    // separate Calendar fields with no padding and a dot before the milliseconds, so 9 h 5 min 3 s
    // 7 ms becomes 9:5:3.7. Each Calendar.getInstance() call reads the clock again, so the parts
    // of one stamp can come from slightly different instants.
    public static final String INSERT_MODIFIED_TABLE_DATA_CAT =
        "INSERT INTO Elearn_modified_date_cat SELECT 1 AS _id , '102E' AS c_table_index , " +
            "'" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
            + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "."
            + Calendar.getInstance().get(Calendar.MILLISECOND)
            + "' AS d_date , 0 AS n_flag " +
            "UNION SELECT 2, '105E', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 3, '106E', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 4, '110E', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 5, 'SLIDE', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 6, 'PDF', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
            + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND)
            + "'" + ", 0";


    // Only stores the context; no database exists yet. mdb and mdbHelper stay null until open()
    // runs, so a query method called first throws a NullPointerException.
    public LocalDatabase(Context context) {
        this.ctx = context;
    }

    // Creates a new helper on each call and asks it for the writable database. That request is
    // where SQLiteOpenHelper runs onCreate for a new file, or onUpgrade when the stored version is
    // below 44. Returning this allows new LocalDatabase(ctx).open() to be used inline.
    public LocalDatabase open() throws SQLException {
        mdbHelper = new DatabaseHelper(ctx);
        mdb = mdbHelper.getWritableDatabase();
        return this;
    }

    // Closes through the helper, which also closes the handle kept in mdb. Calling it before
    // open() throws because mdbHelper is still null.
    public void close() {
        mdbHelper.close();
    }

    // Checks the helper's writable database instead of mdb. The helper opens a database when it
    // has no open handle, so the answer reflects the handle this call obtains.
    public boolean isOpen() {

        SQLiteDatabase db = mdbHelper.getWritableDatabase();
        if (db.isOpen()) {
            return true;
        } else {
            return false;
        }
    }

    // Passes the text unchanged to SQLite as one statement with no bound arguments and no result
    // rows. copyData and deleteQuery route through here.
    public void execSQL(String sqlstring) {
        mdb.execSQL(sqlstring);
    }

    // Builds one row from the first ncount name/value pairs, so both arrays need at least ncount
    // entries, and then inserts it. SQLiteDatabase.insert returns -1 when the insert fails, for
    // example on a NOT NULL or primary key conflict, and that maps to false; any real row id maps
    // to true.
    public boolean insertData(int ncount, String[] sfiledname, String[] scontent,
            String rTablename) {
        ContentValues content = new ContentValues();
        for (int i = 0; i < ncount; i++) {
            content.put(sfiledname[i], scontent[i]);
        }
        long result = mdb.insert(rTablename, null, content);
        if (result < 0) {

            return false;
        } else {
            return true;
        }
    }

    // Stores one text value and one blob: sfiledname[0] receives scontent and sfiledname[1]
    // receives image. The names array needs two entries and ncount is not consulted. Only a row id
    // above zero counts as success here, whereas insert signals failure with -1.
    public boolean insertData(int ncount, String[] sfiledname, String scontent, byte[] image,
            String rTablename) {
        ContentValues content = new ContentValues();
        content.put(sfiledname[0], scontent);
        content.put(sfiledname[1], image);

        long result = mdb.insert(rTablename, null, content);

        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    // Reads the user id and company id from the first row of Elearn_UserInfo, with no WHERE
    // clause, and compares both ignoring case. Stored ABC and C01 against abc and c01 gives true;
    // a matching id with another company id gives false. On an empty table the cursor has no
    // current row, so the first getString throws.
    public boolean verifyUser(String sfscode, String scompanyid) throws SQLException {
        boolean bSuccess = false;
        Cursor cur = null;

        cur = mdb.query("Elearn_UserInfo", new String[] { USERINFO_USERID, USERINFO_COMPANYID }, null, null,
            null, null, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getString(cur.getColumnIndexOrThrow(USERINFO_USERID)).equalsIgnoreCase(sfscode)) {
                if (cur.getString(cur.getColumnIndexOrThrow(USERINFO_COMPANYID))
                        .equalsIgnoreCase(scompanyid)) {
                    bSuccess = true;
                } else {
                    bSuccess = false;
                }

            } else {
                bSuccess = false;
            }
        }
        cur.close();
        return bSuccess;
    }

    // Resets the schema rather than deleting rows: every table listed in sqlite_master is dropped,
    // then onCreate rebuilds the empty schema. The modified-date tables come back empty, so
    // populateMDtable is needed afterwards to reseed them. The method always returns true; a
    // statement that fails throws instead.
    public boolean deleteAll() {

        List<String> tables = new ArrayList<String>();

        // In sqlite_master, column 1 holds the object name, which the loop reads by position.
        Cursor c = mdb.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            String table = c.getString(1);
            // sqlite_sequence cannot be dropped, and android_metadata holds the locale Android
            // keeps for the database, so both are left in place.
            if (!(table.equals("android_metadata") || table.equals("sqlite_sequence"))) {
                tables.add(table);
            }
            c.moveToNext();
        }

        c.close();

        // Names are collected first and dropped only after the cursor is closed, so the catalogue
        // is not changed while it is still being read.
        for (String table : tables) {
            mdb.execSQL("DROP TABLE IF EXISTS " + table);

        }

        // Has to come after the drops: several CREATE TABLE statements in onCreate lack IF NOT
        // EXISTS and would throw if their table still existed.
        mdbHelper.onCreate(mdb);

        return true;
    }

    // The user id is bound as an argument. The array has three slots and is filled at indexes 1
    // and 2.
    public String[] userLoginData(String sfscode, String scompanyid, String stime)
            throws SQLException {
        String[] susername = null;

        // Only the first row whose c_userid equals sfscode is read. When no row matches, the
        // cursor has no current row and the getString below throws.
        Cursor cur = mdb.query("Elearn_UserInfo", new String[] { USERINFO_FSCODE, USERINFO_COMPANYID }, USERINFO_USERID + "=?", new String[] { String.valueOf(sfscode) }, null, null, null);

        cur.moveToFirst();
        susername = new String[3];
        if (cur != null) {

            susername[1] = cur
                    .getString(cur.getColumnIndexOrThrow(USERINFO_FSCODE));
            susername[2] = cur.getString(cur.getColumnIndexOrThrow(USERINFO_COMPANYID));
        }
        cur.close();
        return susername;

    }

    // Returns one column for every row, in whatever order SQLite produces since no ORDER BY is
    // given. The array length equals the row count, so an empty table gives an empty array; NULL
    // cells come back as null.
    public String[] getUserData(String stable, String selectColumn) throws SQLException {
        String[] values;

        Cursor cur = mdb.query(stable, new String[] { selectColumn }, null, null, null, null, null);
        cur.moveToFirst();
        values = new String[cur.getCount()];
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                values[i] = cur.getString(cur.getColumnIndexOrThrow(selectColumn));
                cur.moveToNext();
            }
        }
        cur.close();
        return values;

    }
    
    
    // The seventh argument of query() is ORDER BY, so "orderBy" sorts the rows.
    public String[] getUserData(String stable, String selectColumn,String orderBy ) throws SQLException {
        String[] values;

        // orderBy is inserted into the SQL as text, so a value like "c_name DESC" works, and null
        // leaves the order to SQLite.
        Cursor cur = mdb.query(stable, new String[] { selectColumn }, null, null, null, null, orderBy);
        cur.moveToFirst();
        values = new String[cur.getCount()];
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                values[i] = cur.getString(cur.getColumnIndexOrThrow(selectColumn));
                cur.moveToNext();
            }
        }
        cur.close();
        return values;

    }

    // Returns -1 without touching the database when there are fewer values than names; values
    // beyond the names are ignored. Three names with two values gives -1, while two names with
    // three values inserts two columns. A successful insert returns 1 rather than the new row id.
    public long insertRow(String[] sColumnName, String[] sColumnValue, String rTablename) {

        long value = -1;
        ContentValues cv = new ContentValues();
        if (sColumnName.length > sColumnValue.length) {
            return value;
        } else {
            for (int i = 0; i < sColumnName.length; i++) {
                cv.put(sColumnName[i], sColumnValue[i]);
            }
            value = mdb.insert(rTablename, null, cv);
            if (value < 0) {
                return -1;
            }
        }
        return 1;

    }

    // conditions is raw WHERE text with no arguments, and null deletes every row. The number of
    // rows removed is only written to the log.
    public void deleteRows(String tableName, String conditions) {
        int num = mdb.delete(tableName, conditions, null);
        Log.i("deleteRows table : " + tableName, num + " rows deleted ");
    }

    // Runs any SQL and copies every row into a String array holding all of its columns, read by
    // position. Numbers arrive in text form and NULL cells as null. For example, SELECT c_code,
    // n_qty over two rows gives a list of two arrays of length 2.
    public List<String[]> getUserData(String sql) throws SQLException {
        Cursor cur = null;
        String[] util = null;

        cur = mdb.rawQuery(sql, null);

        cur.moveToFirst();

        List<String[]> arrList = new ArrayList<String[]>();

        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {

                util = new String[cur.getColumnCount()];
                for (int j = 0; j < util.length; j++) {
                    util[j] = cur.getString(j);
                }
                arrList.add(util);
                cur.moveToNext();
            }
        }
        cur.close();

        return arrList;

    }

    public String[] getUserData(String stable, String[] selectColumns, String[] cWhere)
            throws SQLException {

        // cWhere[0] names the column to match and cWhere[1] gives its value. Only the first
        // matching row is read, and its values are returned in selectColumns order. The array is
        // sized by the cursor's column count, which equals selectColumns.length. With no match,
        // the first read has no current row and throws.
        String[] values;
        Cursor cur = null;

        // The value is bound as an argument so quotes in it cannot break the query.
        cur = mdb.query(stable, selectColumns, cWhere[0] + "=?", new String[] { String.valueOf(cWhere[1]) }, null, null, null);

        cur.moveToFirst();
        values = new String[cur.getColumnCount()];

        if (cur != null) {
            for (int i = 0; i < selectColumns.length; i++) {
                values[i] = cur.getString(cur.getColumnIndexOrThrow(selectColumns[i]));
            }
        }
        cur.close();
        return values;

    }

    
    // Builds one map per row, keyed by the requested column names. Rows always come sorted by the
    // first requested column, whatever orderby says. orderby must be non-null because
    // equalsIgnoreCase is called on it, and where is sent as raw SQL text.
    public ArrayList<HashMap<String, String>> getDetails(String tablename,
            String[] columns, String where, String orderby) throws SQLException {
        Cursor cur = null;
        ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
        if (orderby.equalsIgnoreCase("ALL")) {
            cur = mdb.query(tablename, columns, where, null, null, null,
                    columns[0]);
        } else {

            cur = mdb.query(tablename, columns, where, null, null, null,
                    columns[0]);
        }
        cur.moveToFirst();
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (int j = 0; j < columns.length; j++) {
                    map.put(columns[j],
                            cur.getString(cur.getColumnIndexOrThrow(columns[j])));
                }
                arraylist.add(map);
                cur.moveToNext();
            }
        }
        cur.close();
        return arraylist;
    }
    
    
    
    // Returns selectColumn from rows where the column named by where equals the text 'false',
    // ordered by _id. where has to be a bare column name such as b_flag, because ='false' is
    // appended to it directly.
    public String[] checkDataNotSend(String stable, String selectColumn,
            String where) throws SQLException {
        String[] values;
        Cursor cur = null;
        cur = mdb.query(stable, new String[] { selectColumn }, where + "='false'", null, null, null, "_id");
        cur.moveToFirst();
        values = new String[cur.getCount()];
        if (cur != null) {

            for (int i = 0; i < cur.getCount(); i++) {
                values[i] = cur.getString(cur.getColumnIndexOrThrow(selectColumn));
                cur.moveToNext();
            }

        }

        cur.close();
        return values;

    }

    // Here "where" is passed as the WHERE clause and orderbyasc as ORDER BY. The cursor is closed
    // as soon as moveToNext passes the last row.
    public String[] getUserData(String stable, String selectColumn,String where, String orderbyasc ) throws SQLException {
        String[] values;

        Cursor cur = mdb.query(stable, new String[] { selectColumn }, where, null, null, null, orderbyasc);
        cur.moveToFirst();
        values = new String[cur.getCount()];
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                values[i] = cur.getString(cur.getColumnIndexOrThrow(selectColumn));
                if (!cur.moveToNext()) {
                    cur.close();
                }
            }
        }
        cur.close();
        return values;

    }

    // Owns creating and migrating the schema. SQLiteOpenHelper calls onCreate when the file has no
    // version and onUpgrade when the stored version is below 44. Both calls run inside a
    // transaction the framework opens, and the new version is recorded only if the callback
    // returns normally, so a step that throws leaves the old schema and version in place.
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // The name and version are literals that equal DATABASE_NAME and DATABASE_VERSION;
            // this call does not read those constants.
            super(context, "E-LEARNING", null, 44);

        }

		// Creates every local table used by the app.
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Unless noted otherwise, these tables key rows on _id INTEGER PRIMARY KEY. SQLite
			// uses that column as the row id, so an insert that leaves out _id gets the next free
			// integer.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Master(_id INTEGER PRIMARY KEY NOT NULL, c_title_code VARCHAR(10) NOT NULL, c_title_name VARCHAR(50) NOT NULL, c_title_active SMALLINT NOT NULL, c_item_name VARCHAR(50) NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_doc_cat VARCHAR(20) NOT NULL, c_fscode VARCHAR(50), d_from_date DATE NOT NULL, d_to_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_Master(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(50) NOT NULL, c_doc_code VARCHAR(10) NOT NULL, c_fscode VARCHAR(50), n_priority INTEGER NOT NULL, d_from_date DATE NOT NULL, d_to_date DATE NOT NULL,c_fstype VARCHAR(50))");
			// N_DOWNLOAD_STATUS starts at 0, and saveImageFile sets it to 1 once the blob is on
			// disk. The lowercase n_download_status used there reaches this column because SQLite
			// column names ignore case.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Det(_id INTEGER PRIMARY KEY NOT NULL, c_title_code VARCHAR(10) NOT NULL, c_subtitle_code VARCHAR(50) NOT NULL, c_subtitle VARCHAR(50) NOT NULL, c_subtitle_active VARCHAR(10) NOT NULL, c_image_filename VARCHAR(20) NOT NULL, c_image_blob BLOB, c_package VARCHAR(100), N_DOWNLOAD_STATUS  INTEGER NOT NULL DEFAULT 0)");
			// Every flag column defaults to 0, so an insert only needs c_code and c_name and the
			// flags can be set later.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_WorkType(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(50) NOT NULL, n_docflag INTEGER NOT NULL DEFAULT 0, n_chemflag INTEGER NOT NULL DEFAULT 0, n_stkflag INTEGER NOT NULL DEFAULT 0, n_otherflag INTEGER NOT NULL DEFAULT 0, n_campflag INTEGER NOT NULL DEFAULT 0, n_WorkContact INTEGER NOT NULL DEFAULT 0, n_stat INTEGER NOT NULL DEFAULT 0, n_DoctorMandatory INTEGER NOT NULL DEFAULT 0, n_chemorder INTEGER NOT NULL DEFAULT 0, n_HospitalFlag INTEGER NOT NULL DEFAULT 0, n_DoctorMandatory_mcr INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_WorkWith(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(50) NOT NULL, n_type INTEGER, c_desig VARCHAR(50), c_stkDisplay_setup VARCHAR(10) NULL, c_chemDisplay_setup VARCHAR(10) NULL, c_stkMappingOrNot VARCHAR(10) NULL,N_Worked_Downloaded VARCHAR(10))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Subarea(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(100) NOT NULL, c_area_code VARCHAR(100) NOT NULL, c_region_code VARCHAR(50) NOT NULL, c_fscode VARCHAR(50), n_flag INTEGER NULL, C_Stp_From VARCHAR(50)   NULL,N_latitude VARCHAR(50) NULL,N_longitude VARCHAR(50) NULL)");
			// n_noof_visit and n_type are NOT NULL without defaults here, so every insert into
			// Elearn_Doctor must supply both.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Doctor(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(80) NOT NULL, c_cat_code VARCHAR(10) NOT NULL, c_cat_name VARCHAR(10) NOT NULL, c_doc_subarea VARCHAR(50) NOT NULL, c_doc_email VARCHAR(500), c_fscode VARCHAR(50), n_type INTEGER NOT NULL, d_from_date DATE NOT NULL, n_noof_visit VARCHAR(10) NOT NULL, visited_Count VARCHAR(10), N_latitude VARCHAR(50)   NULL,N_longitude VARCHAR(50)   NULL,d_to_date DATE)");
			// This is a wide settings table per signed-in user, read by verifyUser and
			// userLoginData. Fresh databases default n_sync_days to 3, n_timeout to 60 and
			// n_company_status to 0. Upgraded databases get those three columns from steps 16 and
			// 15 with defaults 5, 120 and 1 instead.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_UserInfo(_id INTEGER PRIMARY KEY NOT NULL, c_companyid VARCHAR(10) NOT NULL, c_userid VARCHAR(10) NOT NULL, c_password VARCHAR(50) NOT NULL, c_username VARCHAR(50) NOT NULL, c_fscode VARCHAR(10) NOT NULL, c_empcode VARCHAR(10) NOT NULL, c_fsname VARCHAR(50) NOT NULL, c_fstype VARCHAR(10) NOT NULL, c_desig VARCHAR(10) NOT NULL, c_areacode VARCHAR(10) NOT NULL, c_areaname VARCHAR(50) NOT NULL, c_voice_rec_active VARCHAR(10) NOT NULL, c_lockdays VARCHAR(10) NOT NULL, c_exp_limit VARCHAR(10) NOT NULL, c_dcr_lockdays INTEGER NOT NULL, n_doc_oe INTEGER NOT NULL DEFAULT 0, n_other_oe INTEGER NOT NULL DEFAULT 0, n_mcr_oe INTEGER NOT NULL DEFAULT 0, n_sync_days INTEGER NOT NULL DEFAULT 3, n_timeout INTEGER NOT NULL DEFAULT 60,"+
					" c_dcr_flag INTEGER, c_mcr_flag INTEGER, c_edetail_flag INTEGER, n_cat_edetail INTEGER, c_dcrvisit_flag INTEGER, c_mcr_visit INTEGER, n_visit_order INTEGER, n_status INTEGER, n_company_status INTEGER NOT NULL DEFAULT 0, n_doc_phoneoe INTEGER NOT NULL DEFAULT 0, n_camera INTEGER NOT NULL DEFAULT 0, c_company_code VARCHAR(10)  NULL, N_GPS INTEGER NOT NULL DEFAULT 0, N_CORE_PRODUCT_FLAG INTEGER  NOT NULL DEFAULT 0, "
					+ "n_edetailing_flag VARCHAR(10), N_ChemistcamFlag INTEGER NOT NULL DEFAULT 0, N_chemSohFlag INTEGER NOT NULL DEFAULT 0, N_chemPhoneFlag INTEGER NOT NULL DEFAULT 0, N_StockiestcamFlag INTEGER NOT NULL DEFAULT 0, N_stkSohFlag INTEGER NOT NULL DEFAULT 0, N_RoiFlag INTEGER NOT NULL DEFAULT 0, n_subareaFilter_FMCG INTEGER NOT NULL DEFAULT 0, N_stkPhoneFlag INTEGER NOT NULL DEFAULT 0,"
					+ "n_leaveValidationDCR  VARCHAR(10)  NULL,n_SundayValidationDCR  VARCHAR(10)  NULL,n_HolidayValidationDCR  VARCHAR(10)  NULL,N_MtpSbmDcr  VARCHAR(10)  NULL,N_MtpSbmMcr  VARCHAR(10)  NULL,N_MtpappDcr  VARCHAR(10)  NULL,N_MtpappMcr  VARCHAR(10)  NULL,mtpCount  VARCHAR(10)  NULL,giftMandatory  VARCHAR(10)  NULL,productMandatory  VARCHAR(10)  NULL,sampleMandatory  VARCHAR(10)  NULL,n_doc_flag_mand VARCHAR(10)  NULL,n_stay_auto  VARCHAR(10)  NULL,n_stay_auto_mcr  VARCHAR(10)  NULL,n_stayflg  VARCHAR(10)  NULL,n_stayflg_mcr  VARCHAR(10)  NULL,n_Dcr_Others_Product_Mandatory  VARCHAR(10)  NULL,n_Dcr_Others_sample_madatory  VARCHAR(10)  NULL,n_ConsiderGrade_NoOfVisit_ForDrDisplay  VARCHAR(10)  NULL,n_DCR_autoreportingdate  VARCHAR(10)  NULL,n_mcr_chemistPOB  VARCHAR(10)  NULL,lastreportingDate  VARCHAR(15)  NULL,n_SetWeeklyHoliday  VARCHAR(15)  NULL,n_mtp_list_in_dcr INTEGER NOT NULL DEFAULT 0,"
					+ "C_EmailFrom VARCHAR(1000)  NULL, C_EmailFrom_Pass VARCHAR(1000)  NULL, C_EmailTo VARCHAR(100)  NULL, N_Dcr_Bal_Qty VARCHAR(10)  NULL,c_stkDisplay_setup VARCHAR(10)  NULL,c_chemDisplay_setup VARCHAR(10)  NULL,c_stkMappingOrNot VARCHAR(10)  NULL,mcrsummaryentry INTEGER NOT NULL DEFAULT 0,N_Download_Worked_Data VARCHAR(10)  NULL, N_Geo_Distance VARCHAR(10)  NULL,n_geo_time VARCHAR(20)  NULL,N_Geo_Track VARCHAR(10)  NULL,N_Gps_Mand_Logout VARCHAR(10)  NULL,C_API_KEY VARCHAR(1000)  NULL,C_TRACK_TIME VARCHAR(50)  NULL,n_Geo_fencing VARCHAR(10)  NULL,n_Geo_fencing_meters VARCHAR(10)  NULL,N_Multilogin_Android VARCHAR(10)  NULL,N_Auto_Sync VARCHAR(10)  NULL,"
					+ " N_Android_Mob_Notification VARCHAR(10) NULL, n_survey_agree VARCHAR(10) NULL, n_survey_refNo VARCHAR(10) NULL, n_survey_image VARCHAR(10) NULL, c_survey_auth VARCHAR(1000) NULL,C_AddMarks_MCR VARCHAR(10)  NULL,C_WorkContact_Mand VARCHAR(10)  NULL,C_Camp_Mand VARCHAR(10)  NULL, C_Camp_McrDate VARCHAR(100)  NULL, C_Camp_DcrDate VARCHAR(100)  NULL, c_link VARCHAR(100) NULL, n_androiddcr_rcpa_flag VARCHAR(10) NULL,  n_onboard_skip INTEGER NOT NULL DEFAULT 0, n_Balanceqtydisplay_dcr VARCHAR(10) NULL)");
			// b_flag is declared BOOLEAN, but SQLite stores whatever is inserted. The queries in
			// this class compare it with the strings 'true', 'false' and 'TRUE', and match only
			// when the stored text is exactly one of those.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dwr_slide(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_slide_id VARCHAR(10) NOT NULL, c_start_time VARCHAR(14) NOT NULL, c_end_time VARCHAR(14) NOT NULL, c_doc_code VARCHAR(10) NOT NULL, c_doc_cat_code VARCHAR(10) NOT NULL, c_slide_subarea_code VARCHAR(10) NOT NULL, d_slide_date DATE NOT NULL, c_title_code VARCHAR(10) NOT NULL, n_type INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dwr_srd(_id INTEGER PRIMARY KEY NOT NULL, c_title_code INTEGER NOT NULL, c_subtitle_code VARCHAR(10) NOT NULL, c_document_code VARCHAR(20) NOT NULL, c_document_name VARCHAR(100) NOT NULL, c_document_desc VARCHAR(100) NOT NULL, c_document_file_name VARCHAR(30) NOT NULL, d_from_date DATE NOT NULL, d_to_date DATE NOT NULL, N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)");
			// Five columns, matching the INSERT_MODIFIED_TABLE_DATA seed. Upgraded databases gain
			// d_last_import_date only at step 17.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_modified_date(_id INTEGER PRIMARY KEY NOT NULL, c_table_index VARCHAR(10) NOT NULL, d_date DATE, n_flag INT NOT NULL DEFAULT 0, d_last_import_date DATE)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_doc_prescribe(_id INTEGER PRIMARY KEY NOT NULL, c_doc_code VARCHAR (10) NOT NULL, c_itemcode VARCHAR (10) NOT NULL, c_pref_code INTEGER NOT NULL, n_qty VARCHAR (10)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_samples(_id INTEGER PRIMARY KEY NOT NULL, c_item_code VARCHAR (10) NOT NULL, c_item_name VARCHAR (50) NOT NULL, n_type INTEGER NOT NULL, n_avail_qty VARCHAR(10), n_enter_qty VARCHAR(10), c_fscode VARCHAR(50))");
			// c_doc_subarea and d_from_date are required here, which is why step 11 added
			// d_from_date to older databases with a computed default.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Stockist(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(80) NOT NULL, c_cat_code VARCHAR(10), c_doc_subarea VARCHAR(50) NOT NULL, c_doc_email VARCHAR(500), c_fscode VARCHAR(500), c_area_code VARCHAR(500), c_region_code VARCHAR(500), d_from_date DATE NOT NULL, d_to_date DATE, C_lastvisited VARCHAR(100), C_Address VARCHAR(100), c_phone VARCHAR(50),d_dob VARCHAR(500),d_dow VARCHAR(500),c_subarea_name VARCHAR(500))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Chemist(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(80) NOT NULL, c_cat_code VARCHAR(10), C_subarea VARCHAR(50)  NULL, C_last_visit VARCHAR(50)  NULL, C_EMAIL VARCHAR(50)  NULL, Address VARCHAR(500)  NULL, Type_Of_Outlet VARCHAR(50)  NULL, c_doc_subarea VARCHAR(50) NOT NULL, c_doc_email VARCHAR(500), c_fscode VARCHAR(50),C_class VARCHAR(50), C_region_details VARCHAR(50)  NULL, C_area_details VARCHAR(50)  NULL, C_fs_name VARCHAR(50)  NULL, C_outlet_grade VARCHAR(50)  NULL, C_outlet_landmark VARCHAR(50)  NULL, C_fridge VARCHAR(50)  NULL, FScode VARCHAR(50)  NULL, C_distributor_mapped VARCHAR(50)  NULL, C_date_created VARCHAR(50)  NULL, c_phone VARCHAR(50),d_dob VARCHAR(50),d_dow VARCHAR(50),c_region_code VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Other(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(80) NOT NULL, c_cat_code VARCHAR(10), c_doc_subarea VARCHAR(50) NOT NULL, c_doc_email VARCHAR(500), c_fscode VARCHAR(50))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_expense_mst(_id INTEGER PRIMARY KEY NOT NULL, c_name VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_amount INTEGER NOT NULL)");
			// getDcrNo and getDWRrow read this table by column name. The join in
			// getUnsentSLideRowID matches its n_dwr_no and c_doc_code against slide rows.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dwr(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_work_type VARCHAR(10) NOT NULL, c_worked_with VARCHAR(10) , c_stayed_at VARCHAR(10) NOT NULL, c_place_of_work VARCHAR(10) NOT NULL, c_doc_code VARCHAR(10) NOT NULL, c_doc_category VARCHAR(10) NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_title_code VARCHAR(10) NOT NULL, d_date DATE NOT NULL, n_type INTEGER NOT NULL, n_dcr_mcr_flag INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			// checkDataNotSend1 sorts the ids it returns by d_rep_date, which is NOT NULL here.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_work_type VARCHAR(10) NOT NULL, c_worked_with VARCHAR(5000) , c_stayed_at VARCHAR(10) NOT NULL, c_place_of_work VARCHAR(10) NOT NULL, d_rep_date DATE NOT NULL, c_mtp_var VARCHAR(100), c_area_fb VARCHAR(100), n_ta INTEGER, n_da INTEGER, n_visit_order INTEGER, d_date DATE NOT NULL, n_dcr_mcr_flag INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100),N_Doc_Mand VARCHAR(10),N_Self_Tick INTEGER) ");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_item_note(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_doc_code VARCHAR (10) NOT NULL, c_item_code VARCHAR (10) NOT NULL, c_title_code VARCHAR (10) NOT NULL, c_item_note VARCHAR (100), d_date DATE NOT NULL, n_type INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dwr_audio(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_doc_code VARCHAR(10) NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_title_code VARCHAR(10) NOT NULL, c_filename VARCHAR(20) NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dcr_doc_prescribe(_id INTEGER PRIMARY KEY NOT NULL, c_itemcode VARCHAR (10) NOT NULL, c_doc_code VARCHAR (10) NOT NULL, c_pref_code INTEGER NOT NULL, n_dwr_no INTEGER NOT NULL, d_date DATE NOT NULL, n_type INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100),n_qty VARCHAR (10)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dcr_doc_samples(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_item_code VARCHAR (10), n_qty INTEGER, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dcr_samples(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_doc_code VARCHAR (10) NOT NULL, d_date DATE NOT NULL, n_type INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_pres_mst(_id INTEGER PRIMARY KEY NOT NULL, c_pref_code VARCHAR(10) NOT NULL, n_dsc_type VARCHAR(50) NOT NULL, c_description VARCHAR(50) NOT NULL, c_short_name VARCHAR(10) NOT NULL, c_file_name VARCHAR(20) NOT NULL, c_image_file BLOB)");
			// This matches the layout that step 22 rebuilds for older databases, including
			// nosample, nogift, n_visit_time and n_total_pob.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_edetail INTEGER NOT NULL, n_visit INTEGER NOT NULL, c_item_note VARCHAR (2000), d_date DATE NOT NULL, c_time VARCHAR(20), n_pob VARCHAR(20), b_flag BOOLEAN NOT NULL, n_send_status VARCHAR(10) NOT NULL, c_multi_edet_flag VARCHAR(10), n_closed INTEGER DEFAULT 0, nosample INTEGER DEFAULT 0, nogift INTEGER DEFAULT 0, n_visit_time INTEGER DEFAULT 0, n_total_pob VARCHAR(10), c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dcr_stockist(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_close INTEGER, n_sales INTEGER, n_os INTEGER, c_item_note VARCHAR (100), b_flag BOOLEAN NOT NULL, n_send_status VARCHAR(10) NOT NULL, n_closed INTEGER DEFAULT 0, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_chem(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_pob INTEGER, c_item_note VARCHAR (100), b_flag BOOLEAN NOT NULL, n_send_status VARCHAR(10) NOT NULL, c_status VARCHAR(100),n_total_pob VARCHAR(20)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_other(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_edetail INTEGER NOT NULL, n_visit INTEGER NOT NULL, c_item_note VARCHAR (2000), d_date DATE NOT NULL, c_time VARCHAR(20), n_pob VARCHAR(20), b_flag BOOLEAN NOT NULL, nosample INTEGER DEFAULT 0, nogift INTEGER DEFAULT 0, n_send_status VARCHAR(10) NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_visit(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_pdt_code VARCHAR (10), c_smple_code VARCHAR (10), c_qty VARCHAR (10), n_product_type VARCHAR (10), n_type INTEGER NOT NULL, d_date DATE NOT NULL, b_flag BOOLEAN NOT NULL, n_send_status VARCHAR(10) NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dcr_expense(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_amount INTEGER NOT NULL, c_item_note VARCHAR (100), b_flag BOOLEAN NOT NULL, n_send_status VARCHAR (10) NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_avail_expense(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR (10) NOT NULL, n_amount INTEGER NOT NULL, d_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_avail_monthly(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR (10) NOT NULL, n_amount INTEGER NOT NULL, d_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor_Workwith(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10), n_type INTEGER NOT NULL, n_status INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_loc(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, n_amount VARCHAR (100) NOT NULL,b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			// D_TIME and D_DATE default to the device's local time and date, so a row inserted
			// without them is stamped at insert time.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (100) NOT NULL, n_amount VARCHAR (100) NOT NULL,  C_CHARGE VARCHAR(10) NOT NULL,  "
					+ "C_BRAND VARCHAR(500) NOT NULL,  C_DEVID VARCHAR(500),  C_VERSION VARCHAR(500) NOT NULL,  N_SIGNAL INTEGER NOT NULL DEFAULT 0,  N_GPRS INTEGER NOT NULL DEFAULT 0,  N_SENT INTEGER NOT NULL DEFAULT 0,  D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),  D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),"
					+ "c_locname VARCHAR(2000) NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Precall_Analysis(_id INTEGER PRIMARY KEY NOT NULL, d_dcr_date DATE NOT NULL, c_code VARCHAR (10) NOT NULL, c_precall_desc VARCHAR (200), c_product_name VARCHAR(1000), d_fetch_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Rcpa_Details(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR (10) NOT NULL, c_pdt_name VARCHAR(500), n_pdt_rx INTEGER, n_pdt_value INTEGER, c_comp_name VARCHAR(500), n_comp_rx INTEGER, n_comp_value INTEGER, d_fetch_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_del_dsco( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_code VARCHAR(10), n_type INTEGER, b_flag BOOLEAN NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_del_do_data( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_pdt_code VARCHAR(10), c_smple_code VARCHAR(10), n_type INTEGER NOT NULL, b_flag BOOLEAN NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_del_exp( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_code VARCHAR(10), b_flag BOOLEAN NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dwr_edet(_id INTEGER PRIMARY KEY NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_title_code VARCHAR(10) NOT NULL, c_doc_cat_code VARCHAR(10) NOT NULL, d_date DATE NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dwr_edet_slide(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_slide_id VARCHAR(10) NOT NULL, c_start_time VARCHAR(14) NOT NULL, c_end_time VARCHAR(14) NOT NULL, c_doc_cat_code VARCHAR(10) NOT NULL, d_slide_date DATE NOT NULL, c_title_code VARCHAR(10) NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_category(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR (10)NOT NULL, c_name VARCHAR(500) NOT NULL, c_cat_name VARCHAR(500) NULL,n_type INTEGER)");
			// Both b_email_update and b_iscategory are NOT NULL, so a sent-document row needs them
			// set explicitly.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_doc_sent(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER, c_code VARCHAR (10), c_doc_email VARCHAR(500) NOT NULL, c_document_code VARCHAR(500) NOT NULL, d_date DATE NOT NULL, b_email_update BOOLEAN NOT NULL, b_iscategory BOOLEAN NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_unsent_doc(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER, c_code VARCHAR (10), c_doc_email VARCHAR(500) NOT NULL, c_document_code VARCHAR(500) NOT NULL, c_document_file_name VARCHAR(500) NOT NULL, c_subtitle_code VARCHAR(10) NOT NULL, d_date DATE NOT NULL, b_email_update BOOLEAN NOT NULL, b_iscategory BOOLEAN NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Master_Cat(_id INTEGER PRIMARY KEY NOT NULL, c_title_code VARCHAR(10) NOT NULL, c_title_name VARCHAR(50) NOT NULL, c_title_active SMALLINT NOT NULL, c_item_name VARCHAR(50) NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_doc_cat VARCHAR(20) NOT NULL, c_fscode VARCHAR(50), d_from_date DATE NOT NULL, d_to_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Det_Cat(_id INTEGER PRIMARY KEY NOT NULL, c_title_code VARCHAR(10) NOT NULL, c_subtitle_code VARCHAR(50) NOT NULL, c_subtitle VARCHAR(50) NOT NULL, c_subtitle_active VARCHAR(10) NOT NULL, c_image_filename VARCHAR(20) NOT NULL, c_image_blob BLOB, c_package VARCHAR(100), N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dwr_srd_cat(_id INTEGER PRIMARY KEY NOT NULL, c_title_code INTEGER NOT NULL, c_subtitle_code VARCHAR(10) NOT NULL, c_document_code VARCHAR(20) NOT NULL, c_document_name VARCHAR(100) NOT NULL, c_document_desc VARCHAR(100) NOT NULL, c_document_file_name VARCHAR(30) NOT NULL, d_from_date DATE NOT NULL, d_to_date DATE NOT NULL, N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)");
			// Four columns, with no d_last_import_date, which matches
			// INSERT_MODIFIED_TABLE_DATA_CAT.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_modified_date_cat(_id INTEGER PRIMARY KEY NOT NULL, c_table_index VARCHAR(10) NOT NULL, d_date DATE, n_flag INT NOT NULL DEFAULT 0 )");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_dwr_audio_cat(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_doc_code VARCHAR(10) NOT NULL, c_item_code VARCHAR(10) NOT NULL, c_title_code VARCHAR(10) NOT NULL, c_filename VARCHAR(20) NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Fmcg_Master(_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_brand_code VARCHAR(10), c_name VARCHAR(50) NOT NULL, c_stk_rate VARCHAR(50) NOT NULL, c_chem_rate VARCHAR(50) NOT NULL, n_type VARCHAR(10), d_from_date DATE NOT NULL, d_to_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Fmcg_oe(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, n_orderno INTEGER NOT NULL, d_rep_date DATE NOT NULL, d_date DATE NOT NULL, c_stk_code VARCHAR(10) NOT NULL, c_chem_code VARCHAR(10), n_type INTEGER, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_oe_item(_id INTEGER PRIMARY KEY NOT NULL, n_orderno INTEGER NOT NULL, c_item_code VARCHAR(10) NOT NULL, n_qty INTEGER, n_soh INTEGER, c_item_note VARCHAR(200), b_flag BOOLEAN NOT NULL, c_status VARCHAR(100) NOT NULL, c_phone VARCHAR(50))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_del_order( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_stk_code VARCHAR(10) NOT NULL, c_chem_code VARCHAR(10), n_type INTEGER, b_flag BOOLEAN NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_del_oi( _id INTEGER PRIMARY KEY NOT NULL, n_orderno INTEGER NOT NULL, c_code VARCHAR(10), b_flag BOOLEAN NOT NULL)");
			// There is no _id and no IF NOT EXISTS. Rows are keyed on the pair (c_brand_code,
			// c_product_name), so inserting an existing pair fails and insertData reports false.
			db.execSQL("CREATE TABLE competitor_mst(c_brand_code VARCHAR(10) NOT NULL, c_product_name VARCHAR(100) NOT NULL, c_mfac_name VARCHAR(50) NOT NULL, n_priority INTEGER NOT NULL, n_creation_type INTEGER NOT NULL, d_create_date DATE NOT NULL, d_modify_date DATE NOT NULL, c_create_user VARCHAR(10) NOT NULL, c_modify_user VARCHAR(10), PRIMARY KEY(c_brand_code, c_product_name))");
			db.execSQL("CREATE TABLE competitor_info_mst(_id INTEGER PRIMARY KEY NOT NULL, n_srno INTEGER NOT NULL, n_dwr_no INTEGER NOT NULL, c_chem_code VARCHAR(10) NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100)) ");
			db.execSQL("CREATE TABLE competitor_info_det(_id INTEGER PRIMARY KEY NOT NULL, n_srno INTEGER NOT NULL, c_brand_code VARCHAR(10) NOT NULL, c_comp_prod_name VARCHAR(100) NOT NULL, n_soh INTEGER NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS competitor_info_del( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_code VARCHAR(10), b_flag BOOLEAN NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS competitor_det_del( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, c_brand_code VARCHAR(10), c_product_name VARCHAR(10), b_flag BOOLEAN NOT NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_doc_item_rate( _id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(500) NOT NULL, n_rate INTEGER NOT NULL, n_type integer)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_dsca_type( _id INTEGER PRIMARY KEY NOT NULL, n_type INTEGER NOT NULL, c_name VARCHAR(500) NOT NULL, C_DISPLAY_NAME VARCHAR(500) NOT NULL, N_REPORT_FLAG INTEGER NOT NULL, C_DCRDISPLAY VARCHAR(500), C_IMAGE_ENABLE VARCHAR(500), C_IMAGE_DISABLE VARCHAR(500), N_STATUS VARCHAR(500) NOT NULL, D_CREATED DATE NOT NULL, D_MODIFIED DATE,N_DELETED INTEGER, n_download_enable INTEGER not null, n_download_disable INTEGER not null)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_cust_div( _id INTEGER PRIMARY KEY NOT NULL, c_custcode VARCHAR(500) NOT NULL, c_divcode VARCHAR(500) NOT NULL, c_fscode C VARCHAR(500) NOT NULL, d_from_date DATE NOT NULL, d_to_date DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_div_mst( _id INTEGER PRIMARY KEY NOT NULL, c_divcode VARCHAR(500) NOT NULL, c_fscode C VARCHAR(500) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_mtp( _id INTEGER PRIMARY KEY NOT NULL, C_SUBAREA_CODE  VARCHAR(20) NOT NULL, C_DS_CODE VARCHAR(20), C_FS_CODE VARCHAR(20), C_ADD_1 VARCHAR(500), C_ADD_2 VARCHAR(500), C_ADD_3 VARCHAR(500), C_ADD_4 VARCHAR(500), N_LATITUDE VARCHAR(20), N_LONGITUDE VARCHAR(20), C_SUBAREA_NAME VARCHAR(500), C_AREA_NAME VARCHAR(500), C_REGION_NAME VARCHAR(500), D_VISIT_DATE DATE NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_camp_master( _id INTEGER PRIMARY KEY NOT NULL, C_CAMP_TYPE  VARCHAR(20) NOT NULL, C_CAMP_NAME VARCHAR(500),  D_FROM_DATE DATE NOT NULL,  D_TO_DATE DATE)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_camp_topic( _id INTEGER PRIMARY KEY NOT NULL, C_CTOPIC_CODE  VARCHAR(20) NOT NULL, C_CTOPIC_NAME VARCHAR(500),  C_CAMP_TYPE VARCHAR(20))");
			// D_DATE defaults to CURRENT_DATE, which SQLite gives in UTC. The loc tables use
			// DATE('NOW','LOCALTIME'), which gives the local date, so the two can differ near
			// midnight.
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_camp_details( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR(200) NOT NULL, C_CTYPE_CODE VARCHAR(20) NOT NULL, C_CTOPIC VARCHAR(20), C_CAMP_KOL VARCHAR(500), C_CAMP_QUALIFICATION VARCHAR(500), C_CAMP_VILLAGE VARCHAR(2000), C_CAMP_VILLAGE_CODE VARCHAR(2000), N_ATTENDEES INTEGER, N_FOODFALLS INTEGER, N_CARDS INTEGER, D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , N_SENT INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_camp_imageDet( _id INTEGER PRIMARY KEY NOT NULL, N_ROWID INTEGER NOT NULL, C_IMAGE_REVIEW VARCHAR(500), C_IMAGE VARCHAR(500), D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , N_SENT INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elear_session_time( _id INTEGER PRIMARY KEY NOT NULL, C_FSCODE VARCHAR(100) NOT NULL, D_LOGIN_DATE DATE, D_LOGOUT_DATE DATE, N_SENT INTEGER NOT NULL DEFAULT 0)");
			// D_DATE has no declared type and defaults to the local date.
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_dsco_image( _id INTEGER PRIMARY KEY NOT NULL, N_DWR_NO VARCHAR(100) NOT NULL, C_DSCO_CODE VARCHAR(200) NOT NULL, C_IMG_NAME VARCHAR(2000) NOT NULL, D_DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')), N_SENT INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_menu( _id INTEGER PRIMARY KEY NOT NULL, menu_id INTEGER NOT NULL, menu_text VARCHAR(20))");
			db.execSQL("CREATE TABLE IF NOT EXISTS elearn_camp_loc(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (100) NOT NULL, n_amount VARCHAR (100) NOT NULL,  C_CHARGE VARCHAR(10) NOT NULL,  "
					+ "C_BRAND VARCHAR(500) NOT NULL,  C_DEVID VARCHAR(500),  C_VERSION VARCHAR(500) NOT NULL,  N_SIGNAL INTEGER NOT NULL DEFAULT 0,  N_GPRS INTEGER NOT NULL DEFAULT 0,  N_SENT INTEGER NOT NULL DEFAULT 0,  D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),  D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Leavetype_master( _id INTEGER PRIMARY KEY NOT NULL, N_Srno INTEGER NOT NULL, C_Type VARCHAR(500) NOT NULL, Lvbal INTEGER NOT NULL, c_sh_name VARCHAR(100)NOT NULL)");
			// N_Srno is the row id. N_ServerSrno is a separate nullable column.
			db.execSQL("CREATE TABLE IF NOT EXISTS Leave_mst( N_Srno INTEGER PRIMARY KEY NOT NULL, N_ServerSrno INTEGER  NULL, C_FS_Code VARCHAR(100) NOT NULL, D_Apply_Date DATE  NULL, D_Date_From DATE NOT NULL, D_Date_To DATE NOT NULL, N_Type INTEGER NOT NULL,c_approved CHAR(1)  NULL, C_Approved_By CHAR(10)  NULL,C_Reason VARCHAR(500) NOT NULL,c_comment VARCHAR(250)  NULL,r_comment VARCHAR(250)  NULL,a_comment VARCHAR(250)  NULL,c_mgr_deleted CHAR(1)  NULL,c_mr_deleted CHAR(1)  NULL ,C_ErrorMsg VARCHAR(100) NULL,n_status INTEGER  NULL,C_Code VARCHAR(50)  NULL,C_Empcode VARCHAR(50)  NULL,C_FsName VARCHAR(100) "
					+ " NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Leave_Approvel( N_Srno INTEGER PRIMARY KEY NOT NULL, C_EmpCode VARCHAR(100)  NULL, C_FsCode VARCHAR(100)  NULL, C_Name VARCHAR(100)  NULL, D_Appdate DATE NOT NULL, D_Fromdate DATE  NULL, D_Todate DATE NOT NULL,C_Reason VARCHAR(500) NULL,C_Comment VARCHAR (500) NULL,N_Staus INTEGER NULL, C_CODE VARCHAR(100)  NULL, C_Fsname VARCHAR (50) NULL,r_comment VARCHAR(250)  NULL,a_comment VARCHAR(250)  NULL,C_Type VARCHAR(250)  NULL,C_Approved VARCHAR(10) NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Sub_Area_addDocEntry( n_srno INTEGER PRIMARY KEY NOT NULL, c_area_code VARCHAR(10)  NULL, c_subarea_code VARCHAR(10) NOT NULL,c_subarea_name VARCHAR(50) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Doctor_Grade( n_srno INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, c_description VARCHAR(30) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Add_doctor_mst( n_srno INTEGER PRIMARY KEY NOT NULL, c_servercode VARCHAR(10) NULL, c_code VARCHAR(10) NOT NULL, c_name VARCHAR(101) NOT NULL,c_grade VARCHAR(10) NOT NULL,c_qualification VARCHAR(40) NOT NULL,c_add1 VARCHAR(50)  NULL,"
					+ "c_add2 VARCHAR(50) NULL,c_add3 VARCHAR(50)  NULL,c_add4 VARCHAR(50)  NULL,c_pin VARCHAR(10) NOT NULL,c_phone VARCHAR(20) NOT NULL,c_fax VARCHAR(50) NOT NULL,c_category VARCHAR(10) NOT NULL,"
					+ "d_dob DATE NULL,d_dow DATE NULL,c_area VARCHAR(10)  NULL,c_subarea VARCHAR(100) NOT NULL,n_status INTEGER  NULL,c_fs_code VARCHAR(100)  NULL,c_ErrorMsg VARCHAR(100)  NULL,C_FName VARCHAR(100)  NULL,C_LName VARCHAR(100)  NULL,n_type INTEGER)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Add_chemist( n_srno INTEGER PRIMARY KEY NOT NULL, c_retname VARCHAR(100) NULL, c_name VARCHAR(100)  NULL, c_add1 VARCHAR(101)  NULL,c_add2 VARCHAR(100)  NULL,c_add3 VARCHAR(100)  NULL,"
					+ "c_add4 VARCHAR(100)  NULL,c_pin VARCHAR(100) NULL,c_phone VARCHAR(100)  NULL,c_subarea VARCHAR(100)  NULL,c_beatclassification VARCHAR(100)  NULL,c_tin VARCHAR(100)  NULL,n_type INTEGER,n_status INTEGER NULL,c_lic VARCHAR(100)  NULL,c_fridgetype VARCHAR(100)  NULL,"
					+ "c_outletType VARCHAR(100)  NULL,c_grade VARCHAR(100)  NULL,c_landmark VARCHAR(100)  NULL,c_windowsize VARCHAR(100)  NULL,c_visitorder VARCHAR(100)  NULL,c_class VARCHAR(100)  NULL,c_code VARCHAR(100) "
					+ " NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS  tbl_workWith_multiple( _id INTEGER PRIMARY KEY NOT NULL, n_srno INTEGER NULL, c_fscode VARCHAR(50),c_status VARCHAR (50))");
			db.execSQL("CREATE TABLE IF NOT EXISTS  Tbl_controlpanel_mst( _id INTEGER PRIMARY KEY NOT NULL, N_workedwithmcr INTEGER NOT NULL DEFAULT 0,n_addworkedwithself INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Competitor_Source_Name( n_srno INTEGER PRIMARY KEY NOT NULL, c_chem_code VARCHAR(20)  NULL, C_Name VARCHAR(100)  NULL, flag VARCHAR(100)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Competitor_Source( n_srno INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(20)  NULL, C_NAME VARCHAR(100) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Competitor_Brand( n_srno INTEGER PRIMARY KEY NOT NULL, C_BRAND_CODE VARCHAR(20)  NULL, C_Name VARCHAR(100) NOT NULL)");
			// There is no key column and no IF NOT EXISTS, so this statement throws if the table
			// is already present.
			db.execSQL("CREATE TABLE Elearn_RouteOrder(C_code INTEGER NOT NULL, N_order INTEGER NOT NULL,C_BeatCode INTEGER NOT NULL )");
			// There is no key column, so each insert adds a row rather than replacing one.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_comp_setup( N_RX_ACTIVE TINYINT  NOT NULL, N_QTYTYPE_ACTIVE NUMERIC(18,2) NOT  NULL, N_VALUETYPE_ACTIVE NUMERIC(18,2) NOT  NULL, N_RXTYPE NUMERIC(18,2) NOT  NULL, N_QTYTYPE NUMERIC(18,2) NOT  NULL, N_VALUETYPE NUMERIC(18,2) NOT  NULL, N_RXTYPE_CHANGE TINYINT  NOT NULL , N_QTYTYPE_CHANGE TINYINT  NOT NULL , N_VALUETYPE_CHANGE TINYINT  NOT NULL , N_AUDIT_FREQUENCY INTEGER  NOT NULL ,N_VALUE_IN  NUMERIC(18,2)  NOT NULL ,N_EDITDAYS INTEGER  NOT NULL ,N_WEIGHTAGE_ACTIVE TINYINT   NULL , N_WEIGHTAGETYPE NUMERIC(18,2) NULL , N_WEIGHTAGETYPE_CHANGE TINYINT  NULL,  n_unitprice_consider VARCHAR(10)  NULL)");
			// Fresh installs get this table here. Upgrade step 22 renames Elearn_Dcr_Doctor to
			// this same name and then drops it, which only succeeds because no earlier step
			// creates a table with this name.
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor_Temp(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_edetail INTEGER NOT NULL, n_visit INTEGER NOT NULL, c_item_note VARCHAR (100), d_date DATE NOT NULL, c_time VARCHAR(20), n_pob VARCHAR(20), b_flag BOOLEAN NOT NULL, n_send_status VARCHAR(10) NOT NULL, c_multi_edet_flag VARCHAR(10), n_closed INTEGER DEFAULT 0, c_status VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_other_Temp(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (10) NOT NULL, n_edetail INTEGER NOT NULL, n_visit INTEGER NOT NULL, c_item_note VARCHAR (100), d_date DATE NOT NULL, c_time VARCHAR(20), n_pob VARCHAR(20), b_flag BOOLEAN NOT NULL, n_send_status VARCHAR(10) NOT NULL, c_status VARCHAR(100))");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HEADER( D_DATE DATE  NULL, N_SUB_AREACODE VARCHAR(100)  NULL,C_FSCODE VARCHAR(100)  NULL)");

			// MARK defaults to 9 when an insert leaves it out, and QuestionCode is the only other
			// required column.
			db.execSQL("CREATE TABLE Workcontactnew(QuestionCode INTEGER  NOT NULL, question VARCHAR(20)  NULL, QuestionGroupCode VARCHAR(100)  NULL, QuestionGroupName VARCHAR(100)  NULL, MappingSrNo VARCHAR(100)  NULL, MARK INTEGER NOT NULL DEFAULT 9)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_product_sample_gift_mandatory(GiftMan BOOLEAN NOT NULL, PdtMan VARCHAR (10) NOT NULL, SampleMan VARCHAR (10) NOT NULL, NoteMan VARCHAR(100))");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_product_sample_gift_mandatory_mcr(n_productmanMCR VARCHAR (10) NOT NULL, n_samplemanMCR VARCHAR (10) NOT NULL, n_giftmanMCR VARCHAR (10) NOT NULL )");
			// C_VIDEOSTATUS defaults to 0, and n_srno is required but is not a key.
			db.execSQL("CREATE TABLE IF NOT EXISTS Library(n_srno INTEGER NOT NULL, C_TITLE VARCHAR(20)  NULL, C_CAPTION VARCHAR(20)  NULL, C_VIDEOSTATUS VARCHAR(20) NOT NULL DEFAULT 0, C_VIDEONAME VARCHAR(20)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_fs_leavedate(fs_leave_date VARCHAR(20) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_holidays(dates VARCHAR(20)   NOT NULL, holidayname VARCHAR(20) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_weekelyholidays(Dates_sundays VARCHAR(20)   NOT NULL, Weeklyholiday VARCHAR(20) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS flag_monthwise(N_Month VARCHAR(20)   NOT NULL, c_approved VARCHAR(20) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Sunday_holidays(Id  INTEGER NOT NULL, Sundays  VARCHAR(20)  NOT NULL, Day VARCHAR(20) NOT NULL)");

			// Every column is a nullable VARCHAR(100). Rows have no key, so duplicates are kept.
			db.execSQL("CREATE TABLE IF NOT EXISTS DATABASE_DOCTOR_LIST(C_DoctorCode VARCHAR(100)   NULL, C_DoctorName VARCHAR(100)   NULL, C_Qualification VARCHAR(100)  NULL, C_Category VARCHAR(100)   NULL, "
					+ "C_Doctor_Class VARCHAR(100)  NULL, C_Mobile_No VARCHAR(100)   NULL , C_LandLine_No VARCHAR(100)   NULL, C_SubArea VARCHAR(100)   NULL, C_Mcl_No VARCHAR(100)   NULL, "
					+ "C_DrReg_No VARCHAR(100)   NULL, C_DOB VARCHAR(100)   NULL, C_Age VARCHAR(100)   NULL, C_DOW VARCHAR(100)   NULL, "
					+ "C_Product_Mapped VARCHAR(100)   NULL, C_Spouse_name VARCHAR(100)   NULL, C_Spouse_DOB VARCHAR(100)   NULL, C_Email_ID VARCHAR(100)   NULL, "
					+ "C_SpecialityAsPerPractice VARCHAR(100)   NULL, C_Clinic_Hospital VARCHAR(100)   NULL, C_Street_Name VARCHAR(100)   NULL, C_Area VARCHAR(100)   NULL, "
					+ "C_Landmark VARCHAR(100)   NULL, C_City VARCHAR(100)  NULL, C_Street_Name1 VARCHAR(100)  NULL, C_Area1 VARCHAR(100)  NULL, "
					+ "C_Landmark1 VARCHAR(100)  NULL, C_City1 VARCHAR(100)  NULL, C_State VARCHAR(100)  NULL, C_PIN VARCHAR(100)  NULL, "
					+ "C_State1 VARCHAR(100)  NULL, C_PIN1 VARCHAR(100)  NULL, C_HouseBuildingName VARCHAR(100)  NULL, C_No_Of_Patients VARCHAR(100)  NULL, "
					+ "C_CurrentBusiness VARCHAR(100)  NULL, C_Business_Potential VARCHAR(100)  NULL, C_Doctor_Potential VARCHAR(100)  NULL, C_Is_doctor_Prescribing VARCHAR(100)  NULL, "
					+ "C_Is_doctor_Purchasing VARCHAR (100)  NULL, C_Child1_Name VARCHAR(100)  NULL, C_Child1_DOB VARCHAR(100)  NULL, C_Child2_Name VARCHAR(100)  NULL, "
					+ "C_Child2_DOB VARCHAR(100)  NULL, C_Child3_Name VARCHAR(100)  NULL, C_Child3_DOB VARCHAR(100)  NULL, C_PAN_Number VARCHAR(100)  NULL, C_Grade VARCHAR(100)  NULL,"
					+ "c_fs_code VARCHAR(100)  NULL )");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_List(C_SubArea VARCHAR(100)  NULL, C_DoctorName VARCHAR(100)  NULL, n_type VARCHAR(20) NULL, "
					+ "mtpflag VARCHAR(20) NULL, N_DOC_CODE VARCHAR(100) NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HETERO( D_DATE DATE  NULL, N_SUB_AREACODE VARCHAR(100)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_DOCTOR( D_DATE DATE  NULL, N_SUB_AREACODE VARCHAR(100)  NULL,N_DOC_CODE VARCHAR(100)  NULL, "
					+ "c_note VARCHAR(100)  NULL,n_type INTEGER  NULL,N_Camp_Flag VARCHAR(10)  NULL,D_Camp_From_Date DATE,D_Camp_To_Date DATE )");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_PRODUCT( D_DATE DATE  NULL, N_SUB_AREACODE VARCHAR(100)  NULL, N_DS_CODE VARCHAR(100)  NULL, "
					+ "C_SAMPLE VARCHAR(100)  NULL,C_ITEM VARCHAR(100)  NULL,N_QTY INTEGER  NULL, n_type INTEGER  NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_SubArea( n_srno INTEGER PRIMARY KEY NOT NULL, d_date VARCHAR(20)  NULL, c_planSubArea VARCHAR(50)  NULL, "
					+ "n_MTPRowID VARCHAR(10) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_Doc( n_srno INTEGER PRIMARY KEY NOT NULL, c_planDoctor VARCHAR(50)  NULL, c_docSubArea VARCHAR(50)  NULL, "
					+ "n_MTPRowID VARCHAR(10) NOT NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Mapped_SubArea( n_srno INTEGER PRIMARY KEY NOT NULL, c_docSubArea VARCHAR(50)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_cHANGE( n_id INTEGER PRIMARY KEY NOT NULL, C_data VARCHAR(100)  NOT NULL,"
					+ "d_date DATE  NULL, c_status VARCHAR(100)  NOT NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Doc_Det( n_row_id INTEGER PRIMARY KEY NOT NULL,c_doc_code VARCHAR(101) NULL,c_note VARCHAR(100) NULL,"
					+ "c_workwith VARCHAR(101) NULL,n_type INTEGER NULL,c_doc_subarea VARCHAR(100) NULL,c_send VARCHAR(100) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Header( c_area_code VARCHAR(100) NULL, n_area_type INTEGER NULL, c_subarea_code VARCHAR(100) NULL, "
					+ "c_work_type VARCHAR(101) NULL,c_workwith VARCHAR(100) NULL,n_entry INTEGER NOT NULL DEFAULT 0)");
			// n_product_unit is the only NOT NULL column and it has no default, so every insert
			// must include it.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Item_Det( n_sr_no INTEGER NULL, c_doc_code VARCHAR(100) NULL, n_row_id INTEGER NULL, "
					+ "c_item_code VARCHAR(101) NULL,c_item_exp VARCHAR(100) NULL,n_product_unit INTEGER NOT NULL,n_type INTEGER NULL,n_auto INTEGER NULL,n_mtp_rowid INTEGER NULL,n_copy INTEGER NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Worked( c_fscode_parent INTEGER NULL, c_work_type VARCHAR(101) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_ChemDoc_Mapping( n_row_id INTEGER PRIMARY KEY NOT NULL,c_chem_code VARCHAR(100) NULL, N_DOC_CODE VARCHAR(100) NULL, c_fscode VARCHAR(20) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Core_Product( n_row_id INTEGER PRIMARY KEY NOT NULL,N_DOC_CODE VARCHAR(100) NULL, c_product_name VARCHAR(100) NULL,"
					+ "c_product_code VARCHAR(100) NULL, n_priority INTEGER NOT NULL)");

			// n_row_id is the row id. Step 27 rebuilds this table in this exact shape for older
			// databases.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_GetLocation( n_row_id INTEGER PRIMARY KEY NOT NULL,n_latitude VARCHAR(50) NULL, n_longitutude VARCHAR(50) NULL, "
					+ "n_gps VARCHAR(50) NULL, n_network VARCHAR(50) NULL, n_currentTime DATETIME NULL, c_deviceId VARCHAR(50) NULL, c_locStatus VARCHAR(50) NULL,c_locname VARCHAR(2000) NULL)");

			// c_countFlag is required, and every other column is nullable.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_mcr_count( n_dcrNo INTEGER(50) NULL, d_date VARCHAR(100) NULL,n_DocCount INTEGER(50) NULL, "
					+ "n_ChemCount INTEGER(50) NULL, n_StocCount INTEGER(50) NULL, n_OthersCount INTEGER(50) NULL, c_Hospital VARCHAR(50) NULL, mcrsummaryentry VARCHAR(50) NULL, c_countFlag INTEGER NOT NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc_Temp(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no VARCHAR (10) NOT NULL, c_code VARCHAR (100) NOT NULL, n_amount VARCHAR (100) NOT NULL,  C_CHARGE VARCHAR(10) NOT NULL,  "
					+ "C_BRAND VARCHAR(500) NOT NULL,  C_DEVID VARCHAR(500),  C_VERSION VARCHAR(500) NOT NULL,  N_SIGNAL INTEGER NOT NULL DEFAULT 0,  N_GPRS INTEGER NOT NULL DEFAULT 0,  N_SENT INTEGER NOT NULL DEFAULT 0,  D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),  D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),"
					+ "c_locname VARCHAR(1000) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_GetLocation_Temp( n_latitude VARCHAR(50) NULL, n_longitutude VARCHAR(50) NULL, "
					+ "n_gps VARCHAR(50) NULL, n_network VARCHAR(50) NULL, n_currentTime DATETIME NULL, c_deviceId VARCHAR(50) NULL, c_locStatus VARCHAR(50) NULL,c_locname VARCHAR(50) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Joint_Workwith( n_row_id INTEGER PRIMARY KEY NOT NULL,c_code VARCHAR(20) NULL, c_name VARCHAR(50) NULL, n_type INTEGER, c_desig VARCHAR(50) NULL)");

			// Every column except the n_row_id key is nullable.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Login_Logout( n_row_id INTEGER PRIMARY KEY NOT NULL,c_userid VARCHAR(20) NULL, N_latitude VARCHAR(50) NULL, "
					+ "N_longitude VARCHAR(50) NULL, c_deviceId VARCHAR(500) NULL,C_APP_VERSION VARCHAR(50) NULL,C_LOGIN_LOGOUT VARCHAR(10) NULL,n_currentTime DATETIME NULL,c_status VARCHAR(10) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Village_Master( n_row_id INTEGER PRIMARY KEY NOT NULL,c_code VARCHAR(20) NULL, c_name VARCHAR(50) NULL, c_subarea  VARCHAR(100) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyDoctorMapping( _id INTEGER PRIMARY KEY NOT NULL, cDocCode VARCHAR(20)  NULL, nType VARCHAR(20)  NULL, "
					+ "cCode VARCHAR(20)  NULL,c_fscode VARCHAR(20)  NULL)");
			// There are sixteen nullable choice columns. Step 38 rebuilds this table for older
			// databases and copies only choice1 to choice5.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion( _id INTEGER PRIMARY KEY NOT NULL, cQuestionCode VARCHAR(20)  NULL, cQuestion VARCHAR(500)  NULL, "
					+ "cSurCode VARCHAR(20)  NULL, choice1 VARCHAR(200)  NULL, choice2 VARCHAR(200)  NULL, choice3 VARCHAR(200)  NULL, "
					+ "choice4 VARCHAR(200)  NULL, choice5 VARCHAR(200)  NULL, choice6 VARCHAR(200)  NULL, choice7 VARCHAR(200)  NULL, "
					+ "choice8 VARCHAR(200)  NULL, choice9 VARCHAR(200)  NULL, choice10 VARCHAR(200)  NULL, choice11 VARCHAR(200)  NULL, "
					+ "choice12 VARCHAR(200)  NULL, choice13 VARCHAR(200)  NULL, choice14 VARCHAR(200)  NULL, choice15 VARCHAR(200)  NULL, "
					+ "choice16 VARCHAR(200)  NULL, otherFlag VARCHAR(10)  NULL, type VARCHAR(20)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyMaster( _id INTEGER PRIMARY KEY NOT NULL, sCode VARCHAR(20)  NULL, sName VARCHAR(50)  NULL, "
					+ "fromDate VARCHAR(20)  NULL, toDate VARCHAR(20)  NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType( _id INTEGER PRIMARY KEY NOT NULL, n_QuestionTypeCode INTEGER NULL, c_description  VARCHAR(500)  NULL, "
					+ "n_deleted   INTEGER NULL, c_ControlType VARCHAR(50)  NULL, n_ValidationType VARCHAR(5)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType_Det( _id INTEGER PRIMARY KEY NOT NULL, n_QuestionTypeCode INTEGER NULL, n_rowid  INTEGER NULL,"
					+ " c_description  VARCHAR(500)  NULL, n_deleted   INTEGER  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion_Map( _id INTEGER PRIMARY KEY NOT NULL, sCode INTEGER NULL, n_QuestionTypeCode INTEGER  NULL)");

			// Each saved answer row holds the survey code, the doctor code, the answer and the
			// remark texts. The key is _id.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Save_Survey( _id INTEGER PRIMARY KEY NOT NULL, sFscode VARCHAR(50)  NULL,"
					+ " cDocCode VARCHAR(50)  NULL, cSurCode VARCHAR(50)  NULL, sDate VARCHAR(50)  NULL, n_QuestionTypeCode VARCHAR(50)  NULL, "
					+ "sAnswer VARCHAR(50)  NULL, C_Status VARCHAR(50)  NULL, C_Fs_Remark VARCHAR(2000)  NULL, C_Dsca_Remark VARCHAR(2000)  NULL, C_Answer VARCHAR(2000)  NULL, c_survey_image VARCHAR(1000)  NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Save_Patient( _id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(20)  NULL, c_name VARCHAR(100)  NULL, "
					+ "C_Mobile_No VARCHAR(20)  NULL, C_EMAIL VARCHAR(500)  NULL, N_Gender INTEGER NOT NULL DEFAULT 0, C_DOB VARCHAR(50)  NULL, C_Age VARCHAR(10)  NULL, C_Address VARCHAR(2000) "
					+ " NULL, cSurCode VARCHAR(20)  NULL, c_locStatus VARCHAR(10)  NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Patient_Self( _id INTEGER PRIMARY KEY NOT NULL, cSurCode VARCHAR(100) NULL, nType VARCHAR(100)  NULL)");

			// This table has five choice columns, unlike the sixteen in Tbl_SurveyQuestion.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Mapping( _id INTEGER PRIMARY KEY NOT NULL,c_fstype VARCHAR(10) NULL, C_Question_Code VARCHAR(20) NULL, C_QuestionSH_Name VARCHAR(1000) NULL, "
					+ "C_Question_Name VARCHAR(1000) NULL, C_Ques_Grp_Code VARCHAR(20) NULL, C_Mapping_SrNo VARCHAR(10) NULL, C_Mark VARCHAR(10) NULL, n_type VARCHAR(10) "
					+ "NULL, C_Ques_Grp_Name VARCHAR(500) NULL, C_Question_Type VARCHAR(20) NULL, choice1 VARCHAR(100) NULL, choice2 VARCHAR(100) NULL, choice3 VARCHAR(100) "
					+ "NULL, choice4 VARCHAR(100) NULL, choice5 VARCHAR(100) NULL, C_Text_Data VARCHAR(10) NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkGroup_Master( _id INTEGER PRIMARY KEY NOT NULL,C_Code VARCHAR(20) NULL, c_name VARCHAR(500) NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType( _id INTEGER PRIMARY KEY NOT NULL, n_QuestionTypeCode INTEGER NULL, c_description  VARCHAR(500)  NULL, "
					+ "n_deleted   INTEGER NULL, c_ControlType VARCHAR(50)  NULL, n_ValidationType VARCHAR(5)  NULL)");
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType_Det( _id INTEGER PRIMARY KEY NOT NULL, n_QuestionTypeCode INTEGER NULL, n_rowid  INTEGER NULL,"
					+ " c_description  VARCHAR(500)  NULL, n_deleted   INTEGER  NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Save( _id INTEGER PRIMARY KEY NOT NULL,n_dwr_no VARCHAR(20) NULL, C_Code VARCHAR(20) NULL, "
					+ "C_Question_Code VARCHAR(20) NULL, sAnswer VARCHAR(500) NULL, type VARCHAR(10) NULL, C_Ques_Grp_Code VARCHAR(20) NULL, C_Mapping_SrNo VARCHAR(20) NULL, "
					+ "C_Comment VARCHAR(500) NULL, C_Applicable VARCHAR(10) NULL, C_status VARCHAR(10) NULL)");

			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Video_Det_Save( _id INTEGER PRIMARY KEY NOT NULL, C_Video_Type VARCHAR(500) NULL, D_Date_From DATETIME(50)  NULL, "
					+ "C_Time VARCHAR(50)  NULL, C_Duration VARCHAR(20)  NULL, n_status VARCHAR(10)  NULL)");

			// n_srno is the row id. All other columns are nullable text.
			db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Admin_Message( n_srno INTEGER PRIMARY KEY NOT NULL, C_Subject VARCHAR(50)  NULL, "
					+ "frmdate VARCHAR(50)  NULL, todate VARCHAR(50)  NULL, c_filename VARCHAR(50)  NULL, sStartpage VARCHAR(50)  NULL, "
					+ "sType VARCHAR(50)  NULL, C_Message VARCHAR(50)  NULL, msgStatus VARCHAR(50)  NULL, c_link VARCHAR(50)  NULL, c_code VARCHAR(50)  NULL, dDate VARCHAR(500)  NULL)");
		}

		// Reports whether the table already has the column, ignoring letter case.
		private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
			Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
			try {
				while (c.moveToNext()) {
					if (column.equalsIgnoreCase(c.getString(1))) {
						return true;
					}
				}
				return false;
			} finally {
				c.close();
			}
		}

		/**
		 * SQLiteOpenHelper calls this with the stored version and 44. Each block rewrites
		 * oldVersion to the next number, so a version 30 database runs blocks 30 through 43 in a
		 * single call, and a version 43 database runs only the last block.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
			// Each step migrates the schema by one version and falls through to the next
			if(newVersion > oldVersion){
				// A block runs only when oldVersion equals its number exactly. The blocks must
				// therefore stay in ascending order, each ending with the next assignment; moving
				// a block or losing an assignment skips every later block without an error.
				if(oldVersion==1){
					// NOT NULL is allowed in ALTER TABLE ADD only because a default is given;
					// existing rows receive 0.
					db.execSQL("alter table elearn_userinfo add n_status integer not null default 0");
					oldVersion=2;
				}
				if(oldVersion == 2){
					// Step 2 creates the three deletion tables with IF NOT EXISTS, so running it
					// against a database that already has them changes nothing.
					String sql3 = "CREATE TABLE IF NOT EXISTS Elearn_del_dsco( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_code VARCHAR(10), n_type INTEGER, b_flag BOOLEAN NOT NULL)";
					db.execSQL(sql3);
					String sql4 = "CREATE TABLE IF NOT EXISTS Elearn_del_do_data( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_pdt_code VARCHAR(10), c_smple_code VARCHAR(10), n_type INTEGER NOT NULL, b_flag BOOLEAN NOT NULL)";
					db.execSQL(sql4);				
					String sql5 = "CREATE TABLE IF NOT EXISTS Elearn_del_exp( _id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_code VARCHAR(10), b_flag BOOLEAN NOT NULL)";
					db.execSQL(sql5);
					oldVersion=3;
				}
				if(oldVersion == 3){
					String sql6 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_edet(_id INTEGER PRIMARY KEY NOT NULL, c_item_code VARCHAR(10) NOT NULL, "
							+"c_title_code VARCHAR(10) NOT NULL, c_doc_cat_code VARCHAR(10) NOT NULL, d_date DATE NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";
					db.execSQL(sql6);	
					String sql7 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_edet_slide(_id INTEGER PRIMARY KEY NOT NULL, n_dwr_no INTEGER NOT NULL, "
							+"c_item_code VARCHAR(10) NOT NULL, c_slide_id VARCHAR(10) NOT NULL, c_start_time VARCHAR(14) NOT NULL, "
							+"c_end_time VARCHAR(14) NOT NULL, c_doc_cat_code VARCHAR(10) NOT NULL, d_slide_date DATE NOT NULL, "
							+"c_title_code VARCHAR(10) NOT NULL, b_flag BOOLEAN NOT NULL, c_status VARCHAR(100))";
					db.execSQL(sql7);		
					
					oldVersion = 4;
	
				}
				if(oldVersion == 4){
					// Existing user rows get 0 for n_cat_edetail.
					db.execSQL("alter table elearn_userinfo add n_cat_edetail integer not null default 0");
					
					oldVersion = 5;
	
				}
				if(oldVersion == 5){
					String sql8 = "CREATE TABLE IF NOT EXISTS Elearn_category("
							+"_id INTEGER PRIMARY KEY NOT NULL, "
							+"c_code VARCHAR (10)NOT NULL, "
							+"c_name VARCHAR(500) NOT NULL, "
							+"c_cat_name VARCHAR(500) NULL,"
							+"n_type INTEGER)";
					db.execSQL(sql8);
					
					String sql9 = "CREATE TABLE IF NOT EXISTS Elearn_doc_sent("
							+"_id INTEGER PRIMARY KEY NOT NULL, "
							+"n_dwr_no INTEGER, "
							+"c_code VARCHAR (10), "
							+"c_doc_email VARCHAR(500) NOT NULL, "
							+"c_document_code VARCHAR(500) NOT NULL, "
							+"d_date DATE NOT NULL, "
							+"b_email_update BOOLEAN NOT NULL, "
							+"b_iscategory BOOLEAN NOT NULL, "
							+"b_flag BOOLEAN NOT NULL, "
							+"c_status VARCHAR(100))";
					db.execSQL(sql9);
					
					String sql10 = "CREATE TABLE IF NOT EXISTS Elearn_unsent_doc("
							+"_id INTEGER PRIMARY KEY NOT NULL, "
							+"n_dwr_no INTEGER, "
							+"c_code VARCHAR (10), "
							+"c_doc_email VARCHAR(500) NOT NULL, "
							+"c_document_code VARCHAR(500) NOT NULL, "
							+"c_document_file_name VARCHAR(500) NOT NULL, "
							+"c_subtitle_code VARCHAR(10) NOT NULL, "
							+"d_date DATE NOT NULL, "
							+"b_email_update BOOLEAN NOT NULL, "
							+"b_iscategory BOOLEAN NOT NULL, "
							+"b_flag BOOLEAN NOT NULL, "
							+"c_status VARCHAR(100))";
					db.execSQL(sql10);
					
					// This stamp is a date only. Step 7 later deletes the same _id 19 row, so a
					// database that passes through both steps ends without it.
					String dt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// Four values match the four columns the table has at this stage, before step
					// 17 adds d_last_import_date.
					String sql11 = "insert into Elearn_modified_date values (19, '102E', '" + dt + "', 0)"; 
					db.execSQL(sql11);
					
					oldVersion = 6;
	
				}
				if(oldVersion == 6){
					// Adds the email column to the three customer tables at once. Any of them that
					// already has the column throws here.
					db.execSQL("alter table elearn_chemist add c_doc_email varchar(500)");
					db.execSQL("alter table elearn_stockist add c_doc_email varchar(500)");	
					db.execSQL("alter table elearn_other add c_doc_email varchar(500)");
					
					oldVersion = 7;
	
				}
				if(oldVersion == 7){
					String sql12 = "CREATE TABLE IF NOT EXISTS Elearn_Master_Cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code VARCHAR(10) NOT NULL,"
							+ " c_title_name VARCHAR(50) NOT NULL,"
							+ " c_title_active SMALLINT NOT NULL,"
							+ " c_item_name VARCHAR(50) NOT NULL,"
							+ " c_item_code VARCHAR(10) NOT NULL,"
							+ " c_doc_cat VARCHAR(20) NOT NULL,"
							+ " c_fscode VARCHAR(50),"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL)";
					db.execSQL(sql12);
					
					String sql13 = "CREATE TABLE IF NOT EXISTS Elearn_Det_Cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code VARCHAR(10) NOT NULL,"
							+ " c_subtitle_code VARCHAR(50) NOT NULL,"
							+ " c_subtitle VARCHAR(50) NOT NULL,"
							+ " c_subtitle_active VARCHAR(10) NOT NULL,"
							+ " c_image_filename VARCHAR(20) NOT NULL,"
							+ " c_image_blob BLOB,"
							+ " c_package VARCHAR(100),"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql13);
					
					String sql14 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd_cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code INTEGER NOT NULL,"
							+ " c_subtitle_code VARCHAR(10) NOT NULL,"
							+ " c_document_code VARCHAR(20) NOT NULL,"
							+ " c_document_name VARCHAR(100) NOT NULL,"
							+ " c_document_desc VARCHAR(100) NOT NULL,"
							+ " c_document_file_name VARCHAR(30) NOT NULL,"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL,"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql14);
					
					String sql15 = "CREATE TABLE IF NOT EXISTS Elearn_modified_date_cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_table_index VARCHAR(10) NOT NULL,"
							+ " d_date DATE,"
							+ " n_flag INT NOT NULL DEFAULT 0 )";
					db.execSQL(sql15);
					
					// Removes the row that step 5 inserted. After this step only populateMDtable
					// writes _id 19 again, using the key from its seed.
					db.execSQL("DELETE FROM Elearn_modified_date WHERE _ID = 19");
					
					oldVersion = 8;
	
				}
				if(oldVersion == 8){
					// DROP without IF EXISTS requires Elearn_dwr_srd_cat to exist, which step 7
					// ensures for databases that passed through it. The table is then recreated
					// with the same columns and no rows.
					db.execSQL("DROP TABLE Elearn_dwr_srd_cat");
					String sql15 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code INTEGER NOT NULL,"
							+ " c_subtitle_code VARCHAR(10) NOT NULL,"
							+ " c_document_code VARCHAR(20) NOT NULL,"
							+ " c_document_name VARCHAR(100) NOT NULL,"
							+ " c_document_desc VARCHAR(100) NOT NULL,"
							+ " c_document_file_name VARCHAR(30) NOT NULL,"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL,"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql15);
					
					String sql16 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_srd_cat(_id INTEGER PRIMARY KEY NOT NULL,"
							+ " c_title_code INTEGER NOT NULL,"
							+ " c_subtitle_code VARCHAR(10) NOT NULL,"
							+ " c_document_code VARCHAR(20) NOT NULL,"
							+ " c_document_name VARCHAR(100) NOT NULL,"
							+ " c_document_desc VARCHAR(100) NOT NULL,"
							+ " c_document_file_name VARCHAR(30) NOT NULL,"
							+ " d_from_date DATE NOT NULL,"
							+ " d_to_date DATE NOT NULL,"
							+ " N_DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0)";
					db.execSQL(sql16);
					
					oldVersion = 9;
	
				}
				if(oldVersion == 9){
					String sql17 = "CREATE TABLE IF NOT EXISTS Elearn_dwr_audio_cat(_id INTEGER PRIMARY KEY NOT NULL, "
							+"n_dwr_no INTEGER NOT NULL, "
							+"c_doc_code VARCHAR(10) NOT NULL, "
							+"c_item_code VARCHAR(10) NOT NULL, "
							+"c_title_code VARCHAR(10) NOT NULL, "
							+"c_filename VARCHAR(20) NOT NULL, "
							+"b_flag BOOLEAN NOT NULL, "
							+"c_status VARCHAR(100))";
					db.execSQL(sql17);
					oldVersion = 10;
				}
				if(oldVersion ==10){
					String sql17="CREATE TABLE IF NOT EXISTS Elearn_Fmcg_Master(_id INTEGER PRIMARY KEY NOT NULL, "
					+"c_code VARCHAR(10) NOT NULL, "
					+"c_brand_code VARCHAR(10), "
					+"c_name VARCHAR(50) NOT NULL, "
					+"c_stk_rate VARCHAR(50) NOT NULL, "
					+"c_chem_rate VARCHAR(50) NOT NULL, "
					+"n_type VARCHAR(10), "
					+"d_from_date DATE NOT NULL, "
					+"d_to_date DATE NOT NULL)";
					db.execSQL(sql17);
									
					oldVersion=11;
				}	

				if(oldVersion == 11){
					// The default expression gives the date twenty days before the current UTC
					// date. Existing doctor rows receive that value as their from-date.
					db.execSQL("alter table elearn_doctor add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_doctor add d_to_date date");
					db.execSQL("alter table elearn_stockist add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_stockist add d_to_date date");
					String sqlOrder = "CREATE TABLE IF NOT EXISTS Elearn_oe_item(_id INTEGER PRIMARY KEY NOT NULL, "
									+"n_orderno INTEGER NOT NULL, "
									+"c_item_code VARCHAR(10) NOT NULL, "
									+"n_qty INTEGER, "
									+"n_soh INTEGER, "
									+"c_item_note VARCHAR(200), "
									+"b_flag BOOLEAN NOT NULL, "
									+"c_status VARCHAR(100) NOT NULL, "
									+"c_phone VARCHAR(50))";
					db.execSQL(sqlOrder);
					String strftm = "CREATE TABLE IF NOT EXISTS Elearn_Fmcg_oe(_id INTEGER PRIMARY KEY NOT NULL, "
							        +"n_dwr_no INTEGER NOT NULL, "
							        +"n_orderno INTEGER NOT NULL, "
							        +"d_rep_date DATE NOT NULL, "
							        +"d_date DATE NOT NULL, "
							        +"c_stk_code VARCHAR(10) NOT NULL, "
							        +"c_chem_code VARCHAR(10), "
							        +"n_type INTEGER, "
							        +"b_flag BOOLEAN NOT NULL, "
							        +"c_status VARCHAR(100) NOT NULL)";
					db.execSQL(strftm);
					String delorder = "CREATE TABLE IF NOT EXISTS Elearn_del_order( _id INTEGER PRIMARY KEY NOT NULL, "
							        +"n_dwr_no INTEGER NOT NULL, "
							        +"c_stk_code VARCHAR(10) NOT NULL, "
							        +"c_chem_code VARCHAR(10), "
							        +"n_type INTEGER, "
							        +"b_flag BOOLEAN NOT NULL)";
					db.execSQL(delorder);
					String delorderitem = "CREATE TABLE IF NOT EXISTS Elearn_del_oi( _id INTEGER PRIMARY KEY NOT NULL, "
							        +"n_orderno INTEGER NOT NULL, "
							        +"c_code VARCHAR(10), "
							        +"b_flag BOOLEAN NOT NULL)";
					db.execSQL(delorderitem);

					oldVersion=12;
				}
				if(oldVersion == 12){
					db.execSQL("alter table elearn_dcr_master add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_dcr_master add d_to_date date");
					// n_priority is added without a type, so it has no affinity; existing rows get
					// 0.
					db.execSQL("alter table elearn_dcr_master add n_priority not null default 0");
					db.execSQL("alter table elearn_fmcg_master add d_from_date date not null default date(julianday(date('now'))-20)");
					db.execSQL("alter table elearn_fmcg_master add d_to_date date");
					oldVersion = 13;
				}
				if(oldVersion == 13){
					// These CREATE TABLE statements have no IF NOT EXISTS, so step 13 relies on
					// the competitor tables being absent before it runs.
					db.execSQL("CREATE TABLE competitor_mst(c_brand_code VARCHAR(10) NOT NULL, "+"c_product_name VARCHAR(100) NOT NULL, "+
					"c_mfac_name VARCHAR(50) NOT NULL, "+"n_priority INTEGER NOT NULL, "+"n_creation_type INTEGER NOT NULL, "+
					"d_create_date DATE NOT NULL, "+"d_modify_date DATE NOT NULL, "+"c_create_user VARCHAR(10) NOT NULL, "+
					"c_modify_user VARCHAR(10), "+"PRIMARY KEY(c_brand_code, c_product_name))");
					db.execSQL("CREATE TABLE competitor_info_mst(_id INTEGER PRIMARY KEY NOT NULL, "+ "n_srno INTEGER NOT NULL, "+
					"n_dwr_no INTEGER NOT NULL, "+"c_chem_code VARCHAR(10) NOT NULL, "+"b_flag BOOLEAN NOT NULL, "+
					"c_status VARCHAR(100)) ");
					db.execSQL("CREATE TABLE competitor_info_det(_id INTEGER PRIMARY KEY NOT NULL, "+"n_srno INTEGER NOT NULL, "+
					"c_brand_code VARCHAR(10) NOT NULL, "+"c_comp_prod_name VARCHAR(100) NOT NULL, "+"n_soh INTEGER NOT NULL, "+
					"b_flag BOOLEAN NOT NULL, "+"c_status VARCHAR(100))");
					db.execSQL("CREATE TABLE IF NOT EXISTS competitor_info_del( _id INTEGER PRIMARY KEY NOT NULL, "+
					"n_dwr_no INTEGER NOT NULL, "+"c_code VARCHAR(10), "+"b_flag BOOLEAN NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS competitor_det_del( _id INTEGER PRIMARY KEY NOT NULL, "+
					"n_dwr_no INTEGER NOT NULL, "+"c_brand_code VARCHAR(10), "+"c_product_name VARCHAR(10), "+
					"b_flag BOOLEAN NOT NULL)");
					db.execSQL("alter table elearn_fmcg_master add c_brand_code varchar(10)");
					
					// Existing doctors get n_type 1. In fresh databases n_type is required and has
					// no default.
					db.execSQL("alter table elearn_doctor add n_type integer not null default 1");
					oldVersion = 14;
				}
				if(oldVersion == 14){
					db.execSQL("CREATE TABLE IF NOT EXISTS elearn_doc_item_rate( _id INTEGER PRIMARY KEY NOT NULL, "+
							   "c_code VARCHAR(10) NOT NULL, "+"c_name VARCHAR(500) NOT NULL, "+"n_rate INTEGER NOT NULL, "+
							   "n_type integer)");
					// elearn_det is altered without a check, while the three other tables are
					// guarded. Steps 7 and 8 may already have created those with
					// N_DOWNLOAD_STATUS, and hasColumn's case-insensitive comparison finds that
					// upper-case name.
					db.execSQL("alter table elearn_det add n_download_status integer not null default 0");
					if(!hasColumn(db, "elearn_det_cat", "n_download_status")) db.execSQL("alter table elearn_det_cat add n_download_status integer not null default 0");
					if(!hasColumn(db, "elearn_dwr_srd", "n_download_status")) db.execSQL("alter table elearn_dwr_srd add n_download_status integer not null default 0");
					if(!hasColumn(db, "elearn_dwr_srd_cat", "n_download_status")) db.execSQL("alter table elearn_dwr_srd_cat add n_download_status integer not null default 0");
					db.execSQL("alter table elearn_userinfo add n_doc_oe integer not null default 0");
					db.execSQL("alter table elearn_userinfo add n_other_oe integer not null default 0");
					
					String dt1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// The stamp joins unpadded Calendar fields with a dot before the milliseconds,
					// so 14 h 5 min 9 s 31 ms appears as 14:5:9.31 after the date.
					String sql11 = "insert into elearn_modified_date values('20', '405D', '" + dt1 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql11);
					oldVersion = 15;
				}
				if(oldVersion == 15){
					// Existing user rows get n_company_status 1.
					db.execSQL("alter table elearn_userinfo add n_company_status integer not null default 1");
					db.execSQL("alter table Elearn_Subarea add c_area_code varchar(100)");
					db.execSQL("alter table Elearn_Subarea add c_region_code varchar(100)");
					db.execSQL("alter table Elearn_Stockist add c_area_code varchar(500)");
					db.execSQL("alter table Elearn_Stockist add c_region_code varchar(500)");
									
					String dscamstr="CREATE TABLE IF NOT EXISTS elearn_dsca_type( _id INTEGER PRIMARY KEY NOT NULL, "+
									"n_type INTEGER NOT NULL, "+"c_name VARCHAR(500) NOT NULL, "+
									"C_DISPLAY_NAME VARCHAR(500) NOT NULL, "+"N_REPORT_FLAG INTEGER NOT NULL, "+
									"C_DCRDISPLAY VARCHAR(500), "+"C_IMAGE_ENABLE VARCHAR(500), "+
									"C_IMAGE_DISABLE VARCHAR(500), "+"N_STATUS VARCHAR(500) NOT NULL, "+
									"D_CREATED DATE NOT NULL, "+"D_MODIFIED DATE,"+
									"N_DELETED INTEGER, "+"n_download_enable INTEGER not null, "+
									"n_download_disable INTEGER not null)";
					db.execSQL(dscamstr);
					String cusdiv="CREATE TABLE IF NOT EXISTS elearn_cust_div( _id INTEGER PRIMARY KEY NOT NULL, "+
							"c_custcode VARCHAR(500) NOT NULL, "+"c_divcode VARCHAR(500) NOT NULL, "+
							"c_fscode C VARCHAR(500) NOT NULL, "+"d_from_date DATE NOT NULL, "+
							"d_to_date DATE NOT NULL)";
					db.execSQL(cusdiv);
					String divmst="CREATE TABLE IF NOT EXISTS elearn_div_mst( _id INTEGER PRIMARY KEY NOT NULL, "+
							"c_divcode VARCHAR(500) NOT NULL, "+"c_fscode C VARCHAR(500) NOT NULL)";
					db.execSQL(divmst);
					
					String dt1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// Rows 21 to 24 are inserted one statement at a time, and each stamp reads the
					// clock separately.
					String sql11 = "insert into elearn_modified_date values('21', '100', '" + dt1 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql11);
					String dt2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql12 = "insert into elearn_modified_date values('22', 'ICON', '" + dt2 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql12);
					String dt3= new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql13 = "insert into elearn_modified_date values('23', '501', '" + dt3 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql13);
					String dt4 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql14 = "insert into elearn_modified_date values('24', '502', '" + dt4 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql14);
					oldVersion = 16;
				}
				if(oldVersion == 16){
					// Dropping the table discards every recorded doc location before the table is
					// recreated with c_locname.
					db.execSQL("DROP TABLE Elearn_Dcr_doc_loc");
					String mtp="CREATE TABLE IF NOT EXISTS elearn_mtp( _id INTEGER PRIMARY KEY NOT NULL, "+
							"C_SUBAREA_CODE  VARCHAR(20) NOT NULL, "+"C_DS_CODE VARCHAR(20), "+
							"C_FS_CODE VARCHAR(20), "+"C_ADD_1 VARCHAR(500), "+
							"C_ADD_2 VARCHAR(500), "+"C_ADD_3 VARCHAR(500), C_ADD_4 VARCHAR(500), "+
							"N_LATITUDE VARCHAR(20), "+"N_LONGITUDE VARCHAR(20), "+
							"C_SUBAREA_NAME VARCHAR(500), "+"C_AREA_NAME VARCHAR(500), "+
							"C_REGION_NAME VARCHAR(500), "+"D_VISIT_DATE DATE NOT NULL)";
					db.execSQL(mtp);
					String delfrmdoc="CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc("+
							"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "+
							"c_code VARCHAR (100) NOT NULL, "+"n_amount VARCHAR (100) NOT NULL, "+
							" C_CHARGE VARCHAR(10) NOT NULL, "+
							" C_BRAND VARCHAR(500) NOT NULL, "+
							" C_DEVID VARCHAR(500), "+
							" C_VERSION VARCHAR(500) NOT NULL, "+
							" N_SIGNAL INTEGER NOT NULL DEFAULT 0, "+
							" N_GPRS INTEGER NOT NULL DEFAULT 0, "+
							" N_SENT INTEGER NOT NULL DEFAULT 0, "+
							" D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),"+
							" D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),c_locname VARCHAR(2000) NULL)";
					 db.execSQL(delfrmdoc);
					 String camp_master="CREATE TABLE IF NOT EXISTS elearn_camp_master( _id INTEGER PRIMARY KEY NOT NULL, "+
							"C_CAMP_TYPE  VARCHAR(20) NOT NULL, "+"C_CAMP_NAME VARCHAR(500), "+
							" D_FROM_DATE DATE NOT NULL, "+" D_TO_DATE DATE)";
					 db.execSQL(camp_master);
					 String camp_topic="CREATE TABLE IF NOT EXISTS elearn_camp_topic( _id INTEGER PRIMARY KEY NOT NULL, "+
								"C_CTOPIC_CODE  VARCHAR(20) NOT NULL, "+"C_CTOPIC_NAME VARCHAR(500), "+
								" C_CAMP_TYPE VARCHAR(20))";
						 db.execSQL(camp_topic);
					 String camp_det="CREATE TABLE IF NOT EXISTS elearn_camp_details( _id INTEGER PRIMARY KEY NOT NULL, "+
								"n_dwr_no VARCHAR(200) NOT NULL, "+"C_CTYPE_CODE VARCHAR(20) NOT NULL, "+
								"C_CTOPIC VARCHAR(20), "+		"C_CAMP_KOL VARCHAR(500), "+	
								"C_CAMP_QUALIFICATION VARCHAR(500), "+ "C_CAMP_VILLAGE VARCHAR(2000), "+
								"C_CAMP_VILLAGE_CODE VARCHAR(2000), "+ "N_ATTENDEES INTEGER, "+		
								"N_FOODFALLS INTEGER, "+"N_CARDS INTEGER, "+"D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , "+
								"N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(camp_det);
						 String camp_img="CREATE TABLE IF NOT EXISTS elearn_camp_imageDet( _id INTEGER PRIMARY KEY NOT NULL, "+
								"N_ROWID INTEGER NOT NULL, "+"C_IMAGE_REVIEW VARCHAR(500), "+"C_IMAGE VARCHAR(500), "+
								"D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(camp_img);
						 String ses_time="CREATE TABLE IF NOT EXISTS elear_session_time( _id INTEGER PRIMARY KEY NOT NULL, "+
								"C_FSCODE VARCHAR(100) NOT NULL, D_LOGIN_DATE DATE, D_LOGOUT_DATE DATE, "+
								"N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(ses_time);
						 String dsrp_img="CREATE TABLE IF NOT EXISTS elearn_dsco_image( _id INTEGER PRIMARY KEY NOT NULL, "+
								 "N_DWR_NO VARCHAR(100) NOT NULL, "+"C_DSCO_CODE VARCHAR(200) NOT NULL, "+
								"C_IMG_NAME VARCHAR(2000) NOT NULL, D_DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')), "
								+"N_SENT INTEGER NOT NULL DEFAULT 0)";
						 db.execSQL(dsrp_img);
						 
					String dt1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// Rows 25 to 27 are still inserted with four values. They must run before step
					// 17 adds d_last_import_date.
					String sql13 = "insert into elearn_modified_date values('25', '504', '" + dt1 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql13);
					String dt22 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql22 = "insert into elearn_modified_date values('26', '700', '" + dt22 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql22);
					String dt23= new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String sql23 = "insert into elearn_modified_date values('27', '701', '" + dt23 +" "+ 
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+
					":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND)+"', '0')"; 
					db.execSQL(sql23);
					db.execSQL("alter table elearn_userinfo add n_mcr_oe integer not null default 0");
					// Existing users get 5 sync days and a 120 timeout, while fresh databases
					// default these to 3 and 60.
					db.execSQL("alter table elearn_userinfo add n_sync_days integer not null default 5");
					db.execSQL("alter table elearn_userinfo add n_timeout integer not null default 120");
					db.execSQL("alter table elearn_userinfo add n_doc_phoneoe integer not null default 0");
					db.execSQL("alter table elearn_userinfo add n_camera integer not null default 0");
					// elearn_doc_item_rate may already have n_type from its CREATE TABLE in step
					// 14, hence the check.
					if(!hasColumn(db, "elearn_doc_item_rate", "n_type")) db.execSQL("alter table elearn_doc_item_rate add n_type integer");
					db.execSQL("alter table Elearn_WorkType add n_campflag integer not null default 0");
					oldVersion = 17;
				}
				if(oldVersion == 17){
					
					db.execSQL("alter table Elearn_UserInfo add N_GPS integer not null default 0");
					
					String menu="CREATE TABLE IF NOT EXISTS elearn_menu( _id INTEGER PRIMARY KEY NOT NULL, "+
							"menu_id INTEGER NOT NULL, "+"menu_text VARCHAR(20))";
					db.execSQL(menu);
					// After this column is added, the table matches the five-column shape that
					// INSERT_MODIFIED_TABLE_DATA writes.
					db.execSQL("alter table Elearn_modified_date add d_last_import_date date");
					String delfrmcamp="CREATE TABLE IF NOT EXISTS elearn_camp_loc("+
							"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "+
							"c_code VARCHAR (100) NOT NULL, "+"n_amount VARCHAR (100) NOT NULL, "+
							" C_CHARGE VARCHAR(10) NOT NULL, "+
							" C_BRAND VARCHAR(500) NOT NULL, "+
							" C_DEVID VARCHAR(500), "+
							" C_VERSION VARCHAR(500) NOT NULL, "+
							" N_SIGNAL INTEGER NOT NULL DEFAULT 0, "+
							" N_GPRS INTEGER NOT NULL DEFAULT 0, "+
							" N_SENT INTEGER NOT NULL DEFAULT 0, "+
							" D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),"+
							" D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')))";
					 db.execSQL(delfrmcamp);
					 oldVersion = 18;
				}
				if(oldVersion == 18){
					 // Step 18 creates the leave tables, each with IF NOT EXISTS.
					 String Leavetype_master="CREATE TABLE IF NOT EXISTS Leavetype_master( " +
							 "_id INTEGER PRIMARY KEY NOT NULL, N_Srno INTEGER NOT NULL, C_Type VARCHAR(500) NOT NULL," +
							 " Lvbal INTEGER NOT NULL, " + "c_sh_name VARCHAR(100)NOT NULL)";
					 db.execSQL(Leavetype_master);
					 String Leave_mst="CREATE TABLE IF NOT EXISTS Leave_mst( " +
					 		"N_Srno INTEGER PRIMARY KEY NOT NULL, N_ServerSrno INTEGER  NULL, C_FS_Code VARCHAR(100) NOT NULL," +
					 		" D_Apply_Date DATE  NULL, " + "D_Date_From DATE NOT NULL," +
					 		" D_Date_To DATE NOT NULL," +" N_Type INTEGER NOT NULL,"+
					 		"c_approved CHAR(1)  NULL, "+"C_Approved_By CHAR(10)  NULL,"+
					 		"C_Reason VARCHAR(500) NOT NULL," +
					 		"c_comment VARCHAR(250)  NULL," +
					 		"r_comment VARCHAR(250)  NULL," +
					 		"a_comment VARCHAR(250)  NULL," +
					 		"c_mgr_deleted CHAR(1)  NULL,"+"c_mr_deleted CHAR(1)  NULL ,"+ 
					 		"C_ErrorMsg VARCHAR(100) NULL," + "n_status INTEGER  NULL,"+
					 		"C_Code VARCHAR(50)  NULL," +"C_Empcode VARCHAR(50)  NULL,"
					 		 + "C_FsName VARCHAR(100)  NULL)";
					 db.execSQL(Leave_mst);
					 String Leave_Approvel="CREATE TABLE IF NOT EXISTS Leave_Approvel( " +
					 		"N_Srno INTEGER PRIMARY KEY NOT NULL, "+"C_EmpCode VARCHAR(100)  NULL, "+
					 		"C_FsCode VARCHAR(100)  NULL, "+
					 		"C_Name VARCHAR(100)  NULL, "+
					 		"D_Appdate DATE NOT NULL, "+
					 		"D_Fromdate DATE  NULL, "+
					 		"D_Todate DATE NOT NULL,"+
					 		"C_Reason VARCHAR(500) NULL,"+
					 		"C_Comment VARCHAR (500) NULL,"+
					 		"N_Staus INTEGER NULL, "+
					 		"C_CODE VARCHAR(100)  NULL, "+
					 		"C_Fsname VARCHAR (50) NULL," +
					 		"r_comment VARCHAR(250)  NULL," +
					 		"a_comment VARCHAR(250)  NULL," +
					 		"C_Type VARCHAR(250)  NULL," +
					 		"C_Approved VARCHAR(10) NULL)";
					 db.execSQL(Leave_Approvel);
					 oldVersion = 19;
				}
				if(oldVersion == 19){
					// Step 19 creates Add_chemist with the columns that step 22 later checks for
					// with hasColumn.
					String Add_Chemist="CREATE TABLE IF NOT EXISTS Add_chemist( " +
							 "n_srno INTEGER PRIMARY KEY NOT NULL, "+"c_retname VARCHAR(100) NULL," +
							 " c_name VARCHAR(100)  NULL, "+"c_add1 VARCHAR(101)  NULL,"+
							 "c_add2 VARCHAR(100)  NULL,"+"c_add3 VARCHAR(100)  NULL,"+
							 "c_add4 VARCHAR(100)  NULL,"+"c_pin VARCHAR(100) NULL,"+
							 "c_phone VARCHAR(100)  NULL,"+
							 "c_subarea VARCHAR(100)  NULL,"+
							 "c_beatclassification VARCHAR(100)  NULL,"+"c_tin VARCHAR(100)  NULL,"+
							 "n_type INTEGER,"+"n_status INTEGER NULL,"+
							 "c_lic VARCHAR(100)  NULL,"+"c_fridgetype VARCHAR(100)  NULL,"+
							 "c_outletType VARCHAR(100)  NULL,"+"c_grade VARCHAR(100)  NULL,"+
							 "c_landmark VARCHAR(100)  NULL,"+"c_windowsize VARCHAR(100)  NULL,"+
							 "c_visitorder VARCHAR(100)  NULL,"+"c_class VARCHAR(100)  NULL,"+
							 "c_code VARCHAR(100)  NULL)";
				     db.execSQL(Add_Chemist);
				     oldVersion = 20;
				}
				if(oldVersion == 20){
					 
					 // Dropping and recreating the table discards every work-with row stored so
					 // far.
					 db.execSQL("DROP TABLE IF EXISTS 'Elearn_WorkWith'");
					 String workwith="CREATE TABLE IF NOT EXISTS Elearn_WorkWith(" +
					 		"_id INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, "+"c_name VARCHAR(50) NOT NULL, "+
					 		"n_type INTEGER, "+"c_desig VARCHAR(50), c_stkDisplay_setup VARCHAR(10) NULL, "+
					 		"c_chemDisplay_setup VARCHAR(10) NULL, c_stkMappingOrNot VARCHAR(10) NULL," +
							 "N_Worked_Downloaded VARCHAR(10))";
					 db.execSQL(workwith);
					 db.execSQL("alter table Elearn_Dcr_Doctor add c_multi_edet_flag varchar(10)");
					 db.execSQL("alter table Elearn_Dcr_Doctor add n_closed INTEGER default 0");
					 db.execSQL("alter table Elearn_dcr_stockist add n_closed INTEGER default 0");
					 db.execSQL("alter table Elearn_category add n_type integer not null default 0");
					 db.execSQL("alter table Elearn_UserInfo add c_company_code VARCHAR(100) null");
					 db.execSQL("alter table elearn_userinfo add N_CORE_PRODUCT_FLAG integer not null default 0");
					 String doctor_grade="CREATE TABLE IF NOT EXISTS Doctor_Grade(" +
					 		" n_srno INTEGER PRIMARY KEY NOT NULL, c_code VARCHAR(10) NOT NULL, "+
					 		"c_description VARCHAR(30) NOT NULL)";
					 db.execSQL(doctor_grade);
					 String Add_doctor_mst="CREATE TABLE IF NOT EXISTS Add_doctor_mst( " +
					 		"n_srno INTEGER PRIMARY KEY NOT NULL, c_servercode VARCHAR(10) NULL, "+
					 		"c_code VARCHAR(10) NOT NULL, c_name VARCHAR(101) NOT NULL,"+
					 		"c_grade VARCHAR(10) NOT NULL,"+"c_qualification VARCHAR(40) NOT NULL,"+
					 		"c_add1 VARCHAR(50)  NULL,"+"c_add2 VARCHAR(50) NULL,"+"c_add3 VARCHAR(50)  NULL,"+
					 		"c_add4 VARCHAR(50)  NULL,"+"c_pin VARCHAR(10) NOT NULL,"+"c_phone VARCHAR(20) NOT NULL,"+
					 		"c_fax VARCHAR(50) NOT NULL,"+"c_category VARCHAR(10) NOT NULL,"+
					 		"d_dob DATE NULL,"+"d_dow DATE NULL,"+"c_area VARCHAR(10)  NULL,"+
					 		"c_subarea VARCHAR(100) NOT NULL,"+"n_status INTEGER  NULL,"+
					 		"c_fs_code VARCHAR(100)  NULL,"+"c_ErrorMsg VARCHAR(100)  NULL,"+
					 		"C_FName VARCHAR(100)  NULL,"+"C_LName VARCHAR(100)  NULL," +
					 		"n_type INTEGER)";
					 db.execSQL(Add_doctor_mst);
					 String Sub_Area_addDocEntry="CREATE TABLE IF NOT EXISTS Sub_Area_addDocEntry( n_srno INTEGER PRIMARY KEY NOT NULL, " +
						 		"c_area_code VARCHAR(10)  NULL," + 		" c_subarea_code VARCHAR(10) NOT NULL,c_subarea_name VARCHAR(50) NOT NULL)";
					 db.execSQL(Sub_Area_addDocEntry);
					 String tbl_workWith_multiple_temp="CREATE TABLE IF NOT EXISTS  tbl_workWith_multiple(" +
						 		" _id INTEGER PRIMARY KEY NOT NULL, n_srno INTEGER NULL, "+
						 		"c_fscode VARCHAR(50),"+"c_status VARCHAR (50))";
					 db.execSQL(tbl_workWith_multiple_temp);
					 String Controlpanel_mst="CREATE TABLE IF NOT EXISTS  Tbl_controlpanel_mst(" +
						 		" _id INTEGER PRIMARY KEY NOT NULL, N_workedwithmcr INTEGER NOT NULL DEFAULT 0,"+
						 		"n_addworkedwithself INTEGER NOT NULL DEFAULT 0)";
					 db.execSQL(Controlpanel_mst);
					 // N_Self_Tick is added as a nullable integer, so existing DCR rows hold null.
					 db.execSQL("alter table Elearn_Dcr add N_Self_Tick integer");
					 db.execSQL("ALTER TABLE Elearn_Dcr_Master ADD c_fstype VARCHAR(50)");
					 String Competitor_Source="CREATE TABLE IF NOT EXISTS Competitor_Source_Name( n_srno INTEGER PRIMARY KEY NOT NULL, "
								+"c_chem_code VARCHAR(20)  NULL, "+"C_Name VARCHAR(100)  NULL, "
								+"flag VARCHAR(100)  NULL)";
					 db.execSQL(Competitor_Source);
					 db.execSQL("alter table elearn_userinfo add n_edetailing_flag  varchar(10)");
					 String Competito_Source="CREATE TABLE IF NOT EXISTS Competitor_Source( n_srno INTEGER PRIMARY KEY NOT NULL, "
								+"c_code VARCHAR(20)  NULL, "+"C_NAME VARCHAR(100) NOT NULL)";
					 db.execSQL(Competito_Source);
					 String Competitor_Brand="CREATE TABLE IF NOT EXISTS Competitor_Brand( n_srno INTEGER PRIMARY KEY NOT NULL, "
								+"C_BRAND_CODE VARCHAR(20)  NULL, "+"C_Name VARCHAR(100) NOT NULL)";
					 db.execSQL(Competitor_Brand);
					 
					 
					oldVersion = 21;
				}
				if(oldVersion ==21){
					// Step 21 adds phone and camera/SOH/phone flags. Each user flag defaults to 0
					// for existing rows.
					db.execSQL("alter table Elearn_Chemist add c_phone varchar(50)");
					db.execSQL("alter table Elearn_Stockist add c_phone varchar(50)");
					
					db.execSQL("alter table Elearn_oe_item add c_phone varchar(50)");
					db.execSQL("alter table Elearn_UserInfo add N_ChemistcamFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_chemSohFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_chemPhoneFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_StockiestcamFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_stkSohFlag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add N_stkPhoneFlag integer not null default 0");
					oldVersion = 22;
				}
				
				if(oldVersion == 22){
					// There is no IF NOT EXISTS here, matching onCreate. This step relies on the
					// table being absent.
					String routeorder="CREATE TABLE Elearn_RouteOrder(C_code INTEGER NOT NULL," +
							" N_order INTEGER NOT NULL,"+
  							"C_BeatCode INTEGER NOT NULL )";
					db.execSQL(routeorder);
					
					// Step 19 created Add_chemist with these columns, so each add is guarded
					// against a duplicate-column error.
					if(!hasColumn(db, "Add_chemist", "c_beatclassification")) db.execSQL("alter table Add_chemist add c_beatclassification varchar(100)");
					if(!hasColumn(db, "Add_chemist", "c_fridgetype")) db.execSQL("alter table Add_chemist add c_fridgetype varchar(100)");
					if(!hasColumn(db, "Add_chemist", "c_outletType")) db.execSQL("alter table Add_chemist add c_outletType varchar(100)");
					if(!hasColumn(db, "Add_chemist", "c_grade")) db.execSQL("alter table Add_chemist add c_grade varchar(100)");
					if(!hasColumn(db, "Add_chemist", "c_landmark")) db.execSQL("alter table Add_chemist add c_landmark varchar(100)");
					if(!hasColumn(db, "Add_chemist", "c_windowsize")) db.execSQL("alter table Add_chemist add c_windowsize varchar(100)");
					if(!hasColumn(db, "Add_chemist", "c_visitorder")) db.execSQL("alter table Add_chemist add c_visitorder varchar(100)");
					db.execSQL("alter table Elearn_doc_prescribe add n_qty varchar(10)");
					db.execSQL("alter table Elearn_dcr_doc_prescribe add n_qty varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add N_RoiFlag integer not null default 0");
					
					String complan="CREATE TABLE IF NOT EXISTS Tbl_comp_setup(" +
					 		" N_RX_ACTIVE TINYINT  NOT NULL," +
					 		" N_QTYTYPE_ACTIVE NUMERIC(18,2) NOT  NULL," +
					 		" N_VALUETYPE_ACTIVE NUMERIC(18,2) NOT  NULL," +
					 		" N_RXTYPE NUMERIC(18,2) NOT  NULL," +
					 		" N_QTYTYPE NUMERIC(18,2) NOT  NULL," +
					 		" N_VALUETYPE NUMERIC(18,2) NOT  NULL," +
					 		" N_RXTYPE_CHANGE TINYINT  NOT NULL ," +
					 		" N_QTYTYPE_CHANGE TINYINT  NOT NULL ," +
					 		" N_VALUETYPE_CHANGE TINYINT  NOT NULL ," +
					 		" N_AUDIT_FREQUENCY INTEGER  NOT NULL ," +
					 		"N_VALUE_IN  NUMERIC(18,2)  NOT NULL ," +
					 		"N_EDITDAYS INTEGER  NOT NULL ,"+
					 		"N_WEIGHTAGE_ACTIVE TINYINT   NULL ," +
					 		" N_WEIGHTAGETYPE NUMERIC(18,2) NULL ,"+
					 		" N_WEIGHTAGETYPE_CHANGE TINYINT  NULL," +
					 		"  n_unitprice_consider VARCHAR(10)  NULL)";
					db.execSQL(complan);
					
					db.execSQL("alter table Elearn_Subarea add n_flag integer not null default 0");
					db.execSQL("alter table Elearn_UserInfo add n_subareaFilter_FMCG integer not null default 0");
					// SQLite's ALTER TABLE cannot change existing column definitions, so the table
					// is rebuilt: renamed aside, recreated, copied and dropped. _id is not copied,
					// so rows get new ids counting from 1, and nosample, nogift, n_visit_time and
					// n_total_pob start at their defaults or null.
					db.execSQL("ALTER TABLE Elearn_Dcr_Doctor RENAME TO Elearn_Dcr_Doctor_Temp");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_Doctor("
 								+"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "
 								+"c_code VARCHAR (10) NOT NULL, "+"n_edetail INTEGER NOT NULL, "
								+"n_visit INTEGER NOT NULL, "+"c_item_note VARCHAR (2000), "
								+"d_date DATE NOT NULL, "+"c_time VARCHAR(20), "+"n_pob VARCHAR(20), "
								+"b_flag BOOLEAN NOT NULL, "+"n_send_status VARCHAR(10) NOT NULL, "
								+"c_multi_edet_flag VARCHAR(10), "+"n_closed INTEGER DEFAULT 0, "
								+"nosample INTEGER DEFAULT 0, "+"nogift INTEGER DEFAULT 0, "
								+"n_visit_time INTEGER DEFAULT 0, "+"n_total_pob VARCHAR(10), "
								+"c_status VARCHAR(100))");
					db.execSQL("INSERT INTO Elearn_Dcr_Doctor(n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,"
					 +"c_time,n_pob,b_flag,n_send_status,c_multi_edet_flag,n_closed,c_status)" 
					 +"    SELECT n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,c_time,n_pob,b_flag,"
					 +"n_send_status,c_multi_edet_flag,n_closed,c_status    FROM Elearn_Dcr_Doctor_Temp");
					db.execSQL("DROP TABLE Elearn_Dcr_Doctor_Temp");
					
					// The same rename-copy-drop rebuild is applied to Elearn_Dcr_other. _id is
					// again left out, so ids are renumbered, and nosample and nogift start at 0.
					db.execSQL("ALTER TABLE Elearn_Dcr_other RENAME TO Elearn_Dcr_other_Temp");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_other("
						+"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "
						+"c_code VARCHAR (10) NOT NULL, "+"n_edetail INTEGER NOT NULL, "
						+"n_visit INTEGER NOT NULL, "+"c_item_note VARCHAR (2000), "
						+"d_date DATE NOT NULL, "+"c_time VARCHAR(20), "+"n_pob VARCHAR(20), "
						+"b_flag BOOLEAN NOT NULL, "+"nosample INTEGER DEFAULT 0, "
						+"nogift INTEGER DEFAULT 0, "+"n_send_status VARCHAR(10) NOT NULL, "
						+"c_status VARCHAR(100))");
					db.execSQL("INSERT INTO Elearn_Dcr_other(n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,"
					 +"c_time,n_pob,b_flag,n_send_status,c_status)" 
					 +"    SELECT n_dwr_no, c_code,n_edetail,n_visit,c_item_note,d_date,c_time,n_pob,b_flag,"
					 +"n_send_status,c_status    FROM Elearn_Dcr_other_Temp");
					
					db.execSQL("DROP TABLE Elearn_Dcr_other_Temp");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HEADER( "
							+"D_DATE DATE  NULL, N_SUB_AREACODE VARCHAR(100)  NULL,"+
							"C_FSCODE VARCHAR(100)  NULL)");
					
					db.execSQL("alter table Elearn_UserInfo add n_mtp_list_in_dcr integer not null default 0");
					db.execSQL("alter table Elearn_WorkType add n_WorkContact integer not null default 0");
					// There is no IF NOT EXISTS, matching onCreate, so the table must be absent
					// when step 22 runs.
					db.execSQL("CREATE TABLE Workcontactnew(" +
							"QuestionCode INTEGER  NOT NULL, "+
							"question VARCHAR(20)  NULL, "+
							"QuestionGroupCode VARCHAR(100)  NULL, "+
							"QuestionGroupName VARCHAR(100)  NULL, "+
							"MappingSrNo VARCHAR(100)  NULL, "+
							"MARK INTEGER NOT NULL DEFAULT 9)");
					oldVersion = 23;
				}
				if(oldVersion == 23){
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_product_sample_gift_mandatory("
							+"GiftMan BOOLEAN NOT NULL, "+
							"PdtMan VARCHAR (10) NOT NULL, "+
							"SampleMan VARCHAR (10) NOT NULL, "+
							"NoteMan VARCHAR(100))");
					// Step 22's rebuilt Elearn_Dcr_Doctor already has these three columns, so each
					// add is checked first.
					if(!hasColumn(db, "Elearn_Dcr_Doctor", "nogift")) db.execSQL("alter table Elearn_Dcr_Doctor add nogift INTEGER  NOT NULL DEFAULT 0");
					if(!hasColumn(db, "Elearn_Dcr_Doctor", "nosample")) db.execSQL("alter table Elearn_Dcr_Doctor add nosample INTEGER  NOT NULL DEFAULT 0");
					if(!hasColumn(db, "Elearn_Dcr_Doctor", "n_visit_time")) db.execSQL("alter table Elearn_Dcr_Doctor add n_visit_time INTEGER  NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_Dcr_visit add n_product_type varchar(10)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_product_sample_gift_mandatory_mcr("+
							"n_productmanMCR VARCHAR (10) NOT NULL, "+
							"n_samplemanMCR VARCHAR (10) NOT NULL, "+
							"n_giftmanMCR VARCHAR (10) NOT NULL )");
					db.execSQL("CREATE TABLE IF NOT EXISTS Library(n_srno INTEGER NOT NULL, "+
							"C_TITLE VARCHAR(20)  NULL, "+
							"C_CAPTION VARCHAR(20)  NULL, "+
							"C_VIDEOSTATUS VARCHAR(20) NOT NULL DEFAULT 0, "
							+"C_VIDEONAME VARCHAR(20)  NULL)");
					oldVersion = 24;
				}
				if(oldVersion == 24){
					// All of these are nullable text flags, so existing user rows get null rather
					// than a default.
					db.execSQL("alter table Elearn_UserInfo add n_leaveValidationDCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_SundayValidationDCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_HolidayValidationDCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_doc_flag_mand varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add giftMandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add productMandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add sampleMandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stay_auto varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stay_auto_mcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stayflg varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_stayflg_mcr varchar(10)");
					
					db.execSQL("alter table Elearn_Subarea add C_Stp_From varchar(50)");
					db.execSQL("alter table Elearn_UserInfo add N_MtpSbmDcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add N_MtpSbmMcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add N_MtpappDcr varchar(10)"); 
					db.execSQL("alter table Elearn_UserInfo add N_MtpappMcr varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add mtpCount varchar(10)");
					db.execSQL("alter table Elearn_WorkType add n_DoctorMandatory INTEGER NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_WorkType add n_HospitalFlag INTEGER NOT NULL DEFAULT 0");
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_fs_leavedate(fs_leave_date VARCHAR(20) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_holidays(dates VARCHAR(20)   NOT NULL, holidayname VARCHAR(20) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_weekelyholidays(Dates_sundays VARCHAR(20)   NOT NULL, Weeklyholiday VARCHAR(20) NOT NULL)");
					db.execSQL("alter table Elearn_UserInfo add n_Dcr_Others_Product_Mandatory varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_Dcr_Others_sample_madatory varchar(10)");
					db.execSQL("alter table Elearn_Doctor add n_noof_visit varchar(10)");
					db.execSQL("CREATE TABLE IF NOT EXISTS flag_monthwise(N_Month VARCHAR(20)   NOT NULL, c_approved VARCHAR(20) NOT NULL)");
					
					db.execSQL("alter table Elearn_Doctor add visited_Count VARCHAR(10)");
					db.execSQL("CREATE TABLE IF NOT EXISTS DATABASE_DOCTOR_LIST(C_DoctorCode VARCHAR(100)   NULL, C_DoctorName VARCHAR(100)   NULL, C_Qualification VARCHAR(100)  NULL, C_Category VARCHAR(100)   NULL, "
							+ "C_Doctor_Class VARCHAR(100)  NULL, C_Mobile_No VARCHAR(100)   NULL , C_LandLine_No VARCHAR(100)   NULL, C_SubArea VARCHAR(100)   NULL, C_Mcl_No VARCHAR(100)   NULL, C_DrReg_No VARCHAR(100)   NULL, C_DOB VARCHAR(100)   NULL, C_Age VARCHAR(100)   NULL, C_DOW VARCHAR(100)   NULL, "
							+ "C_Product_Mapped VARCHAR(100)   NULL, C_Spouse_name VARCHAR(100)   NULL, C_Spouse_DOB VARCHAR(100)   NULL, C_Email_ID VARCHAR(100)   NULL, C_SpecialityAsPerPractice VARCHAR(100)   NULL, C_Clinic_Hospital VARCHAR(100)   NULL, C_Street_Name VARCHAR(100)   NULL, "
							+ "C_Area VARCHAR(100)   NULL, C_Landmark VARCHAR(100)   NULL, C_City VARCHAR(100)  NULL, C_Street_Name1 VARCHAR(100)  NULL, C_Area1 VARCHAR(100)  NULL, C_Landmark1 VARCHAR(100)  NULL, C_City1 VARCHAR(100)  NULL, C_State VARCHAR(100)  NULL, C_PIN VARCHAR(100)  NULL, C_State1 VARCHAR(100)  NULL,"
							+ " C_PIN1 VARCHAR(100)  NULL, C_HouseBuildingName VARCHAR(100)  NULL, C_No_Of_Patients VARCHAR(100)  NULL, C_CurrentBusiness VARCHAR(100)  NULL, C_Business_Potential VARCHAR(100)  NULL, C_Doctor_Potential VARCHAR(100)  NULL, C_Is_doctor_Prescribing VARCHAR(100)  NULL, C_Is_doctor_Purchasing VARCHAR (100)  NULL, "
							+ "C_Child1_Name VARCHAR(100)  NULL, C_Child1_DOB VARCHAR(100)  NULL, C_Child2_Name VARCHAR(100)  NULL, C_Child2_DOB VARCHAR(100)  NULL, C_Child3_Name VARCHAR(100)  NULL, C_Child3_DOB VARCHAR(100)  NULL, C_PAN_Number VARCHAR(100)  NULL, C_Grade VARCHAR(100)  NULL,c_fs_code VARCHAR(100)  NULL )");
					
					
					db.execSQL("alter table Elearn_Stockist add C_Address varchar(500)");
					db.execSQL("alter table Elearn_Stockist add C_lastvisited varchar(500)");
					
					db.execSQL("alter table elearn_Chemist add C_EMAIL VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add Address VARCHAR(500)");
					db.execSQL("alter table elearn_Chemist add Type_Of_Outlet VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_last_visit VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_subarea VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_class VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_region_details VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_area_details VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_fs_name VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_outlet_grade VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_outlet_landmark VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_fridge VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_distributor_mapped VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add C_date_created VARCHAR(50)");
					db.execSQL("alter table elearn_Chemist add FScode VARCHAR(50)");
					db.execSQL("alter table Elearn_samples add n_avail_qty varchar(10)");
					db.execSQL("alter table Elearn_samples add n_enter_qty varchar(10)");
					
					db.execSQL("alter table Elearn_UserInfo add N_Dcr_Bal_Qty varchar(10)");
								
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_List(C_SubArea VARCHAR(100)  NULL, C_DoctorName VARCHAR(100)  NULL, n_type VARCHAR(20) NULL, mtpflag VARCHAR(20) NULL, N_DOC_CODE VARCHAR(100) NULL)");
					
					oldVersion = 25;
				}
				
				if(oldVersion == 25){
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Sunday_holidays(Id  INTEGER NOT NULL, Sundays  VARCHAR(20)  NOT NULL, Day VARCHAR(20) NOT NULL)");
					// Leave_Approvel created in step 18 already has C_Type, hence the check.
					if(!hasColumn(db, "Leave_Approvel", "C_Type")) db.execSQL("alter table Leave_Approvel add C_Type varchar(250)");
					db.execSQL("alter table Elearn_Precall_Analysis add c_product_name varchar(1000)");
					db.execSQL("alter table Elearn_UserInfo add 'C_EmailFrom' VARCHAR(1000) null");
					// The VARCHAR length is different from onCreate's, but SQLite does not enforce
					// declared lengths, so both shapes accept the same values.
					db.execSQL("alter table Elearn_UserInfo add 'C_EmailFrom_Pass' VARCHAR(100) null");
					db.execSQL("alter table Elearn_UserInfo add 'C_EmailTo' VARCHAR(1000) null");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_HETERO( D_DATE DATE  NULL, "
							+"N_SUB_AREACODE VARCHAR(100)  NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_DOCTOR( D_DATE DATE  NULL, "
							+"N_SUB_AREACODE VARCHAR(100)  NULL,N_DOC_CODE VARCHAR(100)  NULL, c_note VARCHAR(100)  NULL,n_type INTEGER  NULL,N_Camp_Flag VARCHAR(10)  NULL,D_Camp_From_Date DATE,D_Camp_To_Date DATE )");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_DATABASE_MTPLIST_PRODUCT( D_DATE DATE  NULL, "
							+ "N_SUB_AREACODE VARCHAR(100)  NULL, N_DS_CODE VARCHAR(100)  NULL, C_SAMPLE VARCHAR(100)  NULL,C_ITEM VARCHAR(100)  NULL,N_QTY INTEGER  NULL, n_type INTEGER  NULL)");


					oldVersion = 26;
				}
				if(oldVersion == 26){
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_SubArea( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+"d_date VARCHAR(20)  NULL, "
							+"c_planSubArea VARCHAR(50)  NULL, "
							+"n_MTPRowID VARCHAR(10) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Planned_Doc( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+"c_planDoctor VARCHAR(50)  NULL, "
							+"c_docSubArea VARCHAR(50)  NULL, "
							+"n_MTPRowID VARCHAR(10) NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Mapped_SubArea( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+"c_docSubArea VARCHAR(50)  NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_cHANGE( n_id INTEGER PRIMARY KEY NOT NULL, "
							+"C_data VARCHAR(100)  NOT NULL,"
							+"d_date DATE  NULL, "
							+"c_status VARCHAR(100)  NOT NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Doc_Det( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_doc_code VARCHAR(101) NULL,"
							+"c_note VARCHAR(100) NULL,"
							+"c_workwith VARCHAR(101) NULL,"
							+"n_type INTEGER NULL,"
							+"c_doc_subarea VARCHAR(100) NULL,"
							+"c_send VARCHAR(100) NULL)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Header( c_area_code VARCHAR(100) NULL, "
							+"n_area_type INTEGER NULL, "
							+"c_subarea_code VARCHAR(100) NULL, "
							+"c_work_type VARCHAR(101) NULL,"
							+"c_workwith VARCHAR(100) NULL,"
							+"n_entry INTEGER NOT NULL DEFAULT 0)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Item_Det( n_sr_no INTEGER NULL, "
							+"c_doc_code VARCHAR(100) NULL, "
							+"n_row_id INTEGER NULL,"
							+" c_item_code VARCHAR(101) NULL,"
							+"c_item_exp VARCHAR(100) NULL,"
							+"n_product_unit INTEGER NOT NULL,"
							+"n_type INTEGER NULL,"
							+"n_auto INTEGER NULL,"
							+"n_mtp_rowid INTEGER NULL,"
							+"n_copy INTEGER NULL)");

					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Worked( c_fscode_parent INTEGER NULL, "
							+"c_work_type VARCHAR(101) NULL)");
						
					db.execSQL("alter table Elearn_Chemist  add c_region_code varchar(100)");
					// Step 20 recreated Elearn_WorkWith with these three columns, so each add is
					// checked.
					if(!hasColumn(db, "Elearn_WorkWith", "c_stkDisplay_setup")) db.execSQL("alter table Elearn_WorkWith add c_stkDisplay_setup varchar(10)");
					if(!hasColumn(db, "Elearn_WorkWith", "c_chemDisplay_setup")) db.execSQL("alter table Elearn_WorkWith add c_chemDisplay_setup varchar(10)");
					if(!hasColumn(db, "Elearn_WorkWith", "c_stkMappingOrNot")) db.execSQL("alter table Elearn_WorkWith add c_stkMappingOrNot varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_stkDisplay_setup varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_chemDisplay_setup varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_stkMappingOrNot varchar(10)");					
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_ChemDoc_Mapping( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_chem_code VARCHAR(100) NULL, "
							+"N_DOC_CODE VARCHAR(100) NULL, "
							+"c_fscode VARCHAR(20) NULL)");
									
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Mtp_Core_Product( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"N_DOC_CODE VARCHAR(100) NULL, "
							+"c_product_name VARCHAR(100) NULL,"
							+"c_product_code VARCHAR(100) NULL, "
							+"n_priority INTEGER NOT NULL)");

					// Step 24 created Tbl_Mtp_List with N_DOC_CODE, hence the check.
					if(!hasColumn(db, "Tbl_Mtp_List", "N_DOC_CODE")) db.execSQL("alter table Tbl_Mtp_List add N_DOC_CODE varchar(100)");					
					// DECIMAL gives these columns numeric affinity, while onCreate declares them
					// VARCHAR(50) with text affinity. The same coordinate can therefore be stored
					// as a number or as text depending on how the database was made.
					db.execSQL("alter table Elearn_Doctor add N_latitude DECIMAL(20,10)");
					db.execSQL("alter table Elearn_Doctor add N_longitude DECIMAL(20,10)");
					db.execSQL("alter table Elearn_Subarea add N_latitude varchar(50) ");
					db.execSQL("alter table Elearn_Subarea add N_longitude varchar(50) ");
					
					db.execSQL("alter table Elearn_UserInfo add N_Geo_Distance varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add N_Geo_Track varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_geo_time varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add mcrsummaryentry varchar(10)");
									
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_GetLocation( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"n_latitude VARCHAR(50) NULL, "
							+"n_longitutude VARCHAR(50) NULL, "
							+"n_gps VARCHAR(50) NULL, "
							+"n_network VARCHAR(50) NULL, "
							+"n_currentTime DATETIME NULL, "
							+"c_deviceId VARCHAR(50) NULL, "
							+"c_locStatus VARCHAR(50) NULL,"
							+"c_locname VARCHAR(2000) NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_mcr_count( n_dcrNo INTEGER(50) NULL, "
							+"d_date VARCHAR(100) NULL,"
							+"n_DocCount INTEGER(50) NULL, "
							+"n_ChemCount INTEGER(50) NULL, "
							+"n_StocCount INTEGER(50) NULL, "
							+"n_OthersCount INTEGER(50) NULL, "
							+"c_Hospital VARCHAR(50) NULL, "
							+"mcrsummaryentry VARCHAR(50) NULL, "
							+"c_countFlag INTEGER NOT NULL)");
					
					db.execSQL("alter table Elearn_UserInfo add 'N_Download_Worked_Data' VARCHAR(10) null");
					if(!hasColumn(db, "Elearn_WorkWith", "N_Worked_Downloaded")) db.execSQL("ALTER TABLE Elearn_WorkWith ADD N_Worked_Downloaded VARCHAR(10)");
					if(!hasColumn(db, "DATABASE_DOCTOR_LIST", "c_fs_code")) db.execSQL("ALTER TABLE DATABASE_DOCTOR_LIST ADD c_fs_code VARCHAR(100)");
					// Step 16 recreated Elearn_Dcr_doc_loc with c_locname, hence the check.
					if(!hasColumn(db, "Elearn_Dcr_doc_loc", "c_locname")) db.execSQL("ALTER TABLE Elearn_Dcr_doc_loc ADD c_locname VARCHAR(1000)");
					
					oldVersion = 27;
				}
				if(oldVersion == 27){
					// The _id column added here goes away again when this step rebuilds
					// Tbl_GetLocation below.
					db.execSQL("alter table Tbl_GetLocation add _id INTEGER");
					db.execSQL("ALTER TABLE Elearn_Dcr_doc_loc RENAME TO Elearn_Dcr_doc_loc_Temp");
									
					db.execSQL("CREATE TABLE IF NOT EXISTS Elearn_Dcr_doc_loc("
							+"_id INTEGER PRIMARY KEY NOT NULL, "+"n_dwr_no VARCHAR (10) NOT NULL, "
							+"c_code VARCHAR (100) NOT NULL, "+"n_amount VARCHAR (100) NOT NULL, "
							+" C_CHARGE VARCHAR(10) NOT NULL, "
							+" C_BRAND VARCHAR(500) NOT NULL, "
							+" C_DEVID VARCHAR(500), "
							+" C_VERSION VARCHAR(500) NOT NULL, "
							+" N_SIGNAL INTEGER NOT NULL DEFAULT 0, "
							+" N_GPRS INTEGER NOT NULL DEFAULT 0, "
							+" N_SENT INTEGER NOT NULL DEFAULT 0, "
							+" D_TIME DATE NOT NULL DEFAULT (TIME('NOW', 'LOCALTIME')),"
							+" D_DATE DATE NOT NULL DEFAULT (DATE('NOW', 'LOCALTIME')),"
							+ "c_locname VARCHAR(2000) NULL)");
					 
					 // _id is included in the copy, so doc location rows keep their ids through
					 // the rebuild.
					 db.execSQL("INSERT INTO Elearn_Dcr_doc_loc(_id, n_dwr_no,c_code,n_amount,C_CHARGE,C_BRAND,C_DEVID,C_VERSION,N_SIGNAL,N_GPRS,N_SENT,D_TIME,D_DATE,c_locname)" 
							 +"    SELECT _id, n_dwr_no,c_code,n_amount,C_CHARGE,C_BRAND,C_DEVID,C_VERSION,N_SIGNAL,N_GPRS,N_SENT,D_TIME,D_DATE,c_locname    FROM Elearn_Dcr_doc_loc_Temp");
					 
					 db.execSQL("DROP TABLE Elearn_Dcr_doc_loc_Temp");
					 					
					 // Tbl_GetLocation is moved aside under the temporary name and copied back
					 // without n_row_id, so location rows are renumbered from 1.
					 db.execSQL("ALTER TABLE Tbl_GetLocation RENAME TO Tbl_GetLocation_Temp");
					 db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_GetLocation( n_row_id INTEGER PRIMARY KEY NOT NULL,"
								+"n_latitude VARCHAR(50) NULL, "
								+"n_longitutude VARCHAR(50) NULL, "
								+"n_gps VARCHAR(50) NULL, "
								+"n_network VARCHAR(50) NULL, "
								+"n_currentTime DATETIME NULL, "
								+"c_deviceId VARCHAR(50) NULL, "
								+"c_locStatus VARCHAR(50) NULL,"
								+"c_locname VARCHAR(2000) NULL)");
					 
					 
					 db.execSQL("INSERT INTO Tbl_GetLocation(n_latitude, n_longitutude,n_gps,n_network,n_currentTime,c_deviceId,"
								 +"c_locStatus,c_locname)" 
								 +"    SELECT n_latitude, n_longitutude,n_gps,n_network,n_currentTime,c_deviceId,c_locStatus,c_locname    FROM Tbl_GetLocation_Temp");
					 db.execSQL("DROP TABLE Tbl_GetLocation_Temp");
					
					oldVersion = 28;
					
				}
				if(oldVersion == 28){
					db.execSQL("alter table Elearn_UserInfo add N_Gps_Mand_Logout varchar(10)");
					oldVersion = 29;
				}
				if(oldVersion == 29){
					db.execSQL("alter table Elearn_UserInfo add C_API_KEY varchar(1000)");
					db.execSQL("alter table Elearn_UserInfo add C_TRACK_TIME varchar(50)");
					oldVersion = 30;
				}
				if(oldVersion == 30){
					db.execSQL("alter table Elearn_WorkType add n_chemorder INTEGER NOT NULL DEFAULT 0");
					oldVersion = 31;
				}
				if(oldVersion == 31){
					db.execSQL("alter table Elearn_Dcr_chem add n_total_pob varchar(20) NULL");
					db.execSQL("alter table Elearn_UserInfo add n_Geo_fencing varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_Geo_fencing_meters varchar(10)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Joint_Workwith( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_code VARCHAR(20) NULL, "
							+"c_name VARCHAR(50) NULL, "
							+"n_type INTEGER, "
							+"c_desig VARCHAR(50) NULL)");
					oldVersion = 32;
				}
				if(oldVersion == 32){
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Login_Logout( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_userid VARCHAR(20) NULL, "
							+"N_latitude VARCHAR(50) NULL, "
							+"N_longitude VARCHAR(50) NULL, "
							+"c_deviceId VARCHAR(500) NULL,"
							+"C_APP_VERSION VARCHAR(50) NULL,"
							+"C_LOGIN_LOGOUT VARCHAR(10) NULL,"
							+"n_currentTime DATETIME NULL,"
							+"c_status VARCHAR(10) NULL)");	
					
					db.execSQL("alter table Elearn_UserInfo add N_Multilogin_Android varchar(10)");
					db.execSQL("alter table Elearn_WorkType add n_DoctorMandatory_mcr INTEGER NOT NULL DEFAULT 0");
					
					oldVersion = 33;
				}
				if(oldVersion == 33){
					// Step 25 created Tbl_DATABASE_MTPLIST_DOCTOR with the camp columns, so each
					// add is checked.
					if(!hasColumn(db, "Tbl_DATABASE_MTPLIST_DOCTOR", "N_Camp_Flag")) db.execSQL("alter table Tbl_DATABASE_MTPLIST_DOCTOR add N_Camp_Flag varchar(10)");
					if(!hasColumn(db, "Tbl_DATABASE_MTPLIST_DOCTOR", "D_Camp_From_Date")) db.execSQL("alter table Tbl_DATABASE_MTPLIST_DOCTOR add D_Camp_From_Date DATE");
					if(!hasColumn(db, "Tbl_DATABASE_MTPLIST_DOCTOR", "D_Camp_To_Date")) db.execSQL("alter table Tbl_DATABASE_MTPLIST_DOCTOR add D_Camp_To_Date DATE");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Village_Master( n_row_id INTEGER PRIMARY KEY NOT NULL,"
							+"c_code VARCHAR(20) NULL, "
							+"c_name VARCHAR(50) NULL, "
							+"c_subarea  VARCHAR(100) NULL)");
					
					// The check runs first so that the rename and copy below find the expected
					// columns. The copy list leaves out C_CAMP_VILLAGE_CODE, so that column is
					// null in every copied row.
					if(!hasColumn(db, "elearn_camp_details", "C_CAMP_VILLAGE_CODE")) db.execSQL("alter table elearn_camp_details add C_CAMP_VILLAGE_CODE VARCHAR(2000)");
					
					db.execSQL("ALTER TABLE elearn_camp_details RENAME TO elearn_camp_details_Temp");
									
					db.execSQL("CREATE TABLE IF NOT EXISTS elearn_camp_details( _id INTEGER PRIMARY KEY NOT NULL, "+
					"n_dwr_no VARCHAR(200) NOT NULL, "+"C_CTYPE_CODE VARCHAR(20) NOT NULL, "+
					"C_CTOPIC VARCHAR(20), "+		"C_CAMP_KOL VARCHAR(500), "+	
					"C_CAMP_QUALIFICATION VARCHAR(500), "+ "C_CAMP_VILLAGE VARCHAR(2000), "+
					"C_CAMP_VILLAGE_CODE VARCHAR(2000), "+ "N_ATTENDEES INTEGER, "+		
					"N_FOODFALLS INTEGER, "+"N_CARDS INTEGER, "+"D_DATE DATE NOT NULL DEFAULT CURRENT_DATE , "+
					"N_SENT INTEGER NOT NULL DEFAULT 0)");
					 
					 db.execSQL("INSERT INTO elearn_camp_details(_id, n_dwr_no,C_CTYPE_CODE,C_CTOPIC,C_CAMP_KOL,C_CAMP_QUALIFICATION,C_CAMP_VILLAGE,"
							 		+"N_ATTENDEES,N_FOODFALLS,N_CARDS,D_DATE,N_SENT)" 
								 +"    SELECT _id, n_dwr_no,C_CTYPE_CODE,C_CTOPIC,C_CAMP_KOL,C_CAMP_QUALIFICATION,C_CAMP_VILLAGE,N_ATTENDEES,N_FOODFALLS,"
								 +"N_CARDS,D_DATE,N_SENT    FROM elearn_camp_details_Temp");
					 
					 db.execSQL("DROP TABLE elearn_camp_details_Temp");					
					
					oldVersion = 34;
				}
				if(oldVersion == 34){
					// Step 22's rebuild already gives Elearn_Dcr_Doctor n_total_pob, hence the
					// check.
					if(!hasColumn(db, "Elearn_Dcr_Doctor", "n_total_pob")) db.execSQL("alter table Elearn_Dcr_Doctor add n_total_pob VARCHAR(50)");
					oldVersion = 35;
				}
				if(oldVersion == 35){
					db.execSQL("alter table Elearn_Dcr add N_Doc_Mand VARCHAR(10)");
					db.execSQL("alter table Elearn_UserInfo add N_Auto_Sync varchar(10)");
					oldVersion = 36;
				}
				if(oldVersion == 36){
					db.execSQL("alter table Elearn_UserInfo add N_Android_Mob_Notification varchar(10)");
					oldVersion = 37;
				}
				if(oldVersion == 37){
					// Step 37 creates the seven survey tables with IF NOT EXISTS and then adds
					// four survey settings to Elearn_UserInfo.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyDoctorMapping( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cDocCode VARCHAR(20)  NULL, "
							+ "nType VARCHAR(20)  NULL, "
							+ "cCode VARCHAR(20)  NULL,"
							+ "c_fscode VARCHAR(20)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cQuestionCode VARCHAR(20)  NULL, "
							+ "cQuestion VARCHAR(500)  NULL, "
							+ "cSurCode VARCHAR(20)  NULL, "
							+ "choice1 VARCHAR(200)  NULL, "
							+ "choice2 VARCHAR(200)  NULL, "
							+ "choice3 VARCHAR(200)  NULL, "
							+ "choice4 VARCHAR(200)  NULL, "
							+ "choice5 VARCHAR(200)  NULL, "
							+ "choice6 VARCHAR(200)  NULL, "
							+ "choice7 VARCHAR(200)  NULL, "
							+ "choice8 VARCHAR(200)  NULL, "
							+ "choice9 VARCHAR(200)  NULL, "
							+ "choice10 VARCHAR(200)  NULL, "
							+ "choice11 VARCHAR(200)  NULL, "
							+ "choice12 VARCHAR(200)  NULL, "
							+ "choice13 VARCHAR(200)  NULL, "
							+ "choice14 VARCHAR(200)  NULL, "
							+ "choice15 VARCHAR(200)  NULL, "
							+ "choice16 VARCHAR(200)  NULL, "
							+ "otherFlag VARCHAR(10)  NULL, "
							+ "type VARCHAR(20)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyMaster( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "sCode VARCHAR(20)  NULL, "
							+ "sName VARCHAR(50)  NULL, "
							+ "fromDate VARCHAR(20)  NULL, "
							+ "toDate VARCHAR(20)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER NULL, "
							+ "c_ControlType VARCHAR(50)  NULL, "
							+ "n_ValidationType VARCHAR(5)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestionType_Det( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "n_rowid  INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion_Map( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "sCode INTEGER NULL, "
							+ "n_QuestionTypeCode INTEGER  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Save_Survey( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "sFscode VARCHAR(50)  NULL, "
							+ "cDocCode VARCHAR(50)  NULL, "
							+ "cSurCode VARCHAR(50)  NULL, "
							+ "sDate VARCHAR(50)  NULL, "
							+ "n_QuestionTypeCode VARCHAR(50)  NULL, "
							+ "sAnswer VARCHAR(50)  NULL, "
							+ "C_Status VARCHAR(50)  NULL, "
							+ "C_Fs_Remark VARCHAR(2000)  NULL, "
							+ "C_Dsca_Remark VARCHAR(2000)  NULL, "
							+ "C_Answer VARCHAR(2000)  NULL, "
							+ "c_survey_image VARCHAR(1000)  NULL)");
						
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Save_Patient( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "c_code VARCHAR(20)  NULL, "
							+ "c_name VARCHAR(100)  NULL, "
							+ "C_Mobile_No VARCHAR(20)  NULL, "
							+ "C_EMAIL VARCHAR(500)  NULL, "
							+ "N_Gender INTEGER NOT NULL DEFAULT 0, "
							+ "C_DOB VARCHAR(50)  NULL, "
							+ "C_Age VARCHAR(10)  NULL, "
							+ "C_Address VARCHAR(2000)  NULL, "
							+ "cSurCode VARCHAR(20)  NULL, "
							+ "c_locStatus VARCHAR(10)  NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Patient_Self( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cSurCode VARCHAR(100) NULL, "
							+ "nType VARCHAR(100)  NULL)");	
					
					db.execSQL("alter table Elearn_UserInfo add n_survey_agree varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_survey_refNo varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add n_survey_image varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add c_survey_auth varchar(1000)");
					
					
					oldVersion = 38;
				}
				if(oldVersion == 38){
					
					try{
					// The rebuild copies only choice1 to choice5 and type. choice6 to choice16 and
					// otherFlag are null for existing questions, and _id is renumbered from 1.
					db.execSQL("ALTER TABLE Tbl_SurveyQuestion RENAME TO Tbl_SurveyQuestion_Temp");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_SurveyQuestion( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "cQuestionCode VARCHAR(20)  NULL, "
							+ "cQuestion VARCHAR(500)  NULL, "
							+ "cSurCode VARCHAR(20)  NULL, "
							+ "choice1 VARCHAR(200)  NULL, "
							+ "choice2 VARCHAR(200)  NULL, "
							+ "choice3 VARCHAR(200)  NULL, "
							+ "choice4 VARCHAR(200)  NULL, "
							+ "choice5 VARCHAR(200)  NULL, "
							+ "choice6 VARCHAR(200)  NULL, "
							+ "choice7 VARCHAR(200)  NULL, "
							+ "choice8 VARCHAR(200)  NULL, "
							+ "choice9 VARCHAR(200)  NULL, "
							+ "choice10 VARCHAR(200)  NULL, "
							+ "choice11 VARCHAR(200)  NULL, "
							+ "choice12 VARCHAR(200)  NULL, "
							+ "choice13 VARCHAR(200)  NULL, "
							+ "choice14 VARCHAR(200)  NULL, "
							+ "choice15 VARCHAR(200)  NULL, "
							+ "choice16 VARCHAR(200)  NULL, "
							+ "otherFlag VARCHAR(10)  NULL, "
							+ "type VARCHAR(20)  NULL)");
					 
					 db.execSQL("INSERT INTO Tbl_SurveyQuestion(cQuestionCode,cQuestion,cSurCode,choice1,choice2,choice3,"
							 +"choice4,choice5,type)" 
						 +"    SELECT cQuestionCode,cQuestion,cSurCode,choice1,choice2,choice3,choice4,choice5,type    FROM Tbl_SurveyQuestion_Temp");
				   		db.execSQL("DROP TABLE Tbl_SurveyQuestion_Temp");
				   		// Step 37's Tbl_Save_Survey already has C_Answer, hence the check.
				   		if(!hasColumn(db, "Tbl_Save_Survey", "C_Answer")) db.execSQL("alter table Tbl_Save_Survey add C_Answer varchar(2000)");	
				   		oldVersion = 39;
					}
					catch(RuntimeException e){ throw e; }
				}
				if(oldVersion == 39){
					db.execSQL("alter table Elearn_UserInfo add C_AddMarks_MCR varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add C_WorkContact_Mand varchar(10)");
					// The Tbl_ChemDoc_Mapping created in step 26 already has c_fscode, hence the
					// check.
					if(!hasColumn(db, "Tbl_ChemDoc_Mapping", "c_fscode")) db.execSQL("alter table Tbl_ChemDoc_Mapping add c_fscode varchar(20)");
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Mapping( _id INTEGER PRIMARY KEY NOT NULL,"
							+ "c_fstype VARCHAR(10) NULL, "
							+ "C_Question_Code VARCHAR(20) NULL, "
							+ "C_QuestionSH_Name VARCHAR(1000) NULL, "
							+ "C_Question_Name VARCHAR(1000) NULL, "
							+ "C_Ques_Grp_Code VARCHAR(20) NULL, "
							+ "C_Mapping_SrNo VARCHAR(10) NULL, "
							+ "C_Mark VARCHAR(10) NULL, "
							+ "n_type VARCHAR(10) NULL, "
							+ "C_Ques_Grp_Name VARCHAR(500) NULL, "
							+ "C_Question_Type VARCHAR(20) NULL, "
							+ "choice1 VARCHAR(100) NULL, "
							+ "choice2 VARCHAR(100) NULL, "
							+ "choice3 VARCHAR(100) NULL, "
							+ "choice4 VARCHAR(100) NULL, "
							+ "choice5 VARCHAR(100) NULL, "	
							+ "C_Text_Data VARCHAR(10) NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkGroup_Master( _id INTEGER PRIMARY KEY NOT NULL,"
							+ "C_Code VARCHAR(20) NULL, "
							+ "c_name VARCHAR(500) NULL)");
					
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER NULL, "
							+ "c_ControlType VARCHAR(50)  NULL, "
							+ "n_ValidationType VARCHAR(5)  NULL)");	
							
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WrkQuestionType_Det( _id INTEGER PRIMARY KEY NOT NULL, "
							+ "n_QuestionTypeCode INTEGER NULL, "
							+ "n_rowid  INTEGER NULL, "
							+ "c_description  VARCHAR(500)  NULL, "
							+ "n_deleted   INTEGER  NULL)");
						
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_WorkContact_Save( _id INTEGER PRIMARY KEY NOT NULL,"
							+ "n_dwr_no VARCHAR(20) NULL, "
							+ "C_Code VARCHAR(20) NULL, "
							+ "C_Question_Code VARCHAR(20) NULL, "
							+ "sAnswer VARCHAR(500) NULL, "
							+ "type VARCHAR(10) NULL, "
							+ "C_Ques_Grp_Code VARCHAR(20) NULL, "
							+ "C_Mapping_SrNo VARCHAR(20) NULL, "
							+ "C_Comment VARCHAR(500) NULL, "
							+ "C_Applicable VARCHAR(10) NULL, "
							+ "C_status VARCHAR(10) NULL)");	
							
					db.execSQL("alter table Elearn_UserInfo add C_Camp_Mand varchar(10)");
					db.execSQL("alter table Elearn_UserInfo add C_Camp_McrDate varchar(100)");
					db.execSQL("alter table Elearn_UserInfo add C_Camp_DcrDate varchar(100)");
					
					oldVersion = 40;
				}
				if(oldVersion == 40){
					// Steps 40 and 41 only create new tables and add user settings, so existing
					// rows are unaffected.
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Video_Det_Save( _id INTEGER PRIMARY KEY NOT NULL, "
							+"C_Video_Type VARCHAR(500) NULL, "
							+"D_Date_From DATETIME(50)  NULL, "
							+"C_Time VARCHAR(50)  NULL, "
							+"C_Duration VARCHAR(20)  NULL, "
							+"n_status VARCHAR(10)  NULL)");
					oldVersion = 41;
				}
				if(oldVersion == 41){
					db.execSQL("CREATE TABLE IF NOT EXISTS Tbl_Admin_Message( n_srno INTEGER PRIMARY KEY NOT NULL, "
							+ "C_Subject VARCHAR(50)  NULL, "
							+ "frmdate VARCHAR(50)  NULL, "
							+ "todate VARCHAR(50)  NULL, "
							+ "c_filename VARCHAR(50)  NULL, "
							+ "sStartpage VARCHAR(50)  NULL, "
							+ "sType VARCHAR(50)  NULL, "
							+ "C_Message VARCHAR(50)  NULL, "
							+ "msgStatus VARCHAR(50)  NULL, "
							+ "c_link VARCHAR(50)  NULL, "
							+ "c_code VARCHAR(50)  NULL, "
							+ "dDate VARCHAR(500)  NULL)");
					db.execSQL("alter table Elearn_UserInfo add c_link varchar(100)");
					db.execSQL("alter table Elearn_UserInfo add n_androiddcr_rcpa_flag varchar(10)");
					oldVersion = 42;
				}
				if(oldVersion == 42){									
					// Tbl_comp_setup from step 22 already has n_unitprice_consider, hence the
					// check.
					if(!hasColumn(db, "Tbl_comp_setup", "n_unitprice_consider")) db.execSQL("alter table Tbl_comp_setup add n_unitprice_consider varchar(10)");
					oldVersion = 43;
				}
				if(oldVersion == 43){									
					// This is the last block, so it sets no next version. A later schema change
					// needs an oldVersion = 44 assignment here, its own block after this one, and
					// the new number in the DatabaseHelper constructor.
					db.execSQL("alter table Elearn_UserInfo add n_onboard_skip INTEGER NOT NULL DEFAULT 0");
					db.execSQL("alter table Elearn_UserInfo add n_Balanceqtydisplay_dcr varchar(10)");
					
				}

	        	}
		}
    }

    // Returns every row as a String array of the requested columns, sized rows × columns through
    // Array.newInstance; three rows of two columns give values[3][2]. selectColumns must be
    // non-null because each cell is looked up by name. whereFilter and orderColumn are raw SQL
    // text. When the last moveToNext fails the cursor is closed inside the loop, and closed again
    // afterwards.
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

    // condition[0] names the column and condition[1] is bound as its value. The result is the
    // selected column for every matching row in orderColumn order, or an empty array when nothing
    // matches.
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

    // Returns the selected columns of the first matching row only. Because of the moveToFirst
    // check, no match returns an array of selectedColumn.length nulls instead of throwing.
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

    // The column and table names are concatenated into SELECT DISTINCT. selectedColumn must be a
    // single plain column name, because the value is read back by that name.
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

    // group is passed in the orderBy position of query(), the eighth argument, so it sorts the
    // rows; the GROUP BY and HAVING slots are null. The method returns the first requested column
    // for each row, and where is raw SQL text.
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

    // The WHERE and ORDER BY keywords are always appended. A null wherePoint becomes the text
    // where null, which matches no rows and yields an empty array.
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

    // Sets one blob column on every row matching the raw condition and returns the number of rows
    // changed; a null condition updates every row.
    public int updateData(String tablename, String metaLabel, byte[] value,
                          String condition) {
        ContentValues values = new ContentValues();
        values.put(metaLabel, value);
        return mdb.update(tablename, values, condition, null);
    }

    // Sets one text column on every row matching the raw condition and returns how many rows
    // changed. saveImageFile uses it to mark downloaded images.
    public int updateData(String tablename, String metaLabel, String value,
                          String condition) {
        ContentValues values = new ContentValues();
        values.put(metaLabel, value);
        return mdb.update(tablename, values, condition, null);
    }

    // Pairs metaLabel[i] with value[i], so value needs at least as many entries as metaLabel. The
    // update applies to rows matching the raw condition and returns the number of rows changed.
    public int updateDataWithClause(String tablename, String[] metaLabel,
                                    String[] value, String condition) {
        ContentValues values = new ContentValues();
        for (int cur = 0; cur < metaLabel.length; cur++) {
            values.put(metaLabel[cur], value[cur]);
        }
        return mdb.update(tablename, values, condition, null);
    }

    // Here condition is not a WHERE clause. It is bound as the value of c_table_index, so only
    // tables with that column, such as the modified-date pair, can be targeted. For example,
    // condition "SLIDE" updates the row seeded with that key.
    public int updateData(String tablename, String[] metaLabel, String[] value,
                          String condition) {
        ContentValues values = new ContentValues();
        for (int cur = 0; cur < metaLabel.length; cur++) {
            values.put(metaLabel[cur], value[cur]);
        }
        return mdb.update(tablename, values,
                "c_table_index = ?", new String[] { condition });
    }

    // getItemCode is the name of the blob column to read, for example c_image_blob. Rows must
    // match the title, have c_subtitle_active equal to the text '0' and a non-null blob.
    // BitmapFactory returns null for bytes it cannot decode, so entries in the array can be null.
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

    // Runs a one-row probe for a non-null c_image_blob in the named table and closes the cursor
    // without reading it; nothing is returned.
    public void checkImage(String tablename) {
        Cursor cursor1 = mdb.rawQuery("select c_image_blob from " + tablename + " where c_image_blob is not null limit 1", null);
        cursor1.close();
    }

    // Deletes every row. The result is true only when delete reports more than zero rows, so an
    // already empty table returns false.
    public boolean deleteDataInTable(String tablename) {
        return mdb.delete(tablename, null, null) > 0;
    }

    // Arguments are bound in the order the placeholders appear (work type, date, place), even
    // though the method takes location before date. Returns n_dwr_no from the first matching
    // Elearn_Dwr row, or -1 when none match. A null argument throws at toString().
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

    // field must be a bare column name that gets ='false' appended, and the table needs d_rep_date
    // because the ids are sorted oldest first by that column.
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

    // Same selection as checkDataNotSend1, but no ORDER BY is given, so ids come back in SQLite's
    // own order.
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

    // Reads the Elearn_Dwr row whose _id equals DCRno, with the int concatenated into the SQL. The
    // first ten slots are filled by name, from _id to c_doc_category. The array is sized by the
    // column count, so with the onCreate schema slots 10 to 14 stay null, and with no matching row
    // every slot is null.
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

    // condition supplies, in order, n_dwr_no, c_doc_code, c_doc_cat_code and c_item_code, all
    // bound. Only rows with b_flag 'false' are returned, in _id order. Each map is keyed by column
    // position as text, so for Elearn_dwr_slide "0" is _id and "2" is c_item_code, and callers
    // depend on the table's column order.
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

    // Same position-keyed maps as getSlideDetails, but the whole WHERE clause comes from condition
    // as raw text, and rows are sorted by _id.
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

    // Deletes rows whose metaLabel date is earlier than today minus value days and whose b_flag is
    // 'true'. For example, value 30 removes rows dated before the day thirty days ago. The
    // comparison is on text, so the column needs yyyy-MM-dd dates for it to follow calendar order.
    public void deleteDWRhistory(String tablename, String metaLabel,
                                 String value) throws SQLException {
        mdb.delete(tablename, metaLabel + " < date(julianday(date('now')) - "
                + "?) AND b_flag = 'true' ", new String[] { value });

    }

    // Deletes the rows matching the raw condition; a null condition deletes all rows. The count
    // SQLite returns is discarded.
    public void deleteData(String tablename, String condition)
            throws SQLException {
        mdb.delete(tablename, condition, null);

    }

    // The deletes must come before the inserts: the seeds reuse _id values, and inserting them
    // while the old rows are still present would violate the primary key. Both tables end up
    // holding the stamps fixed when the class loaded.
    public void populateMDtable() {
        deleteDataInTable("Elearn_modified_date");
        deleteDataInTable("Elearn_modified_date_cat");
        String sql = INSERT_MODIFIED_TABLE_DATA;
        execSQL(sql);
        sql = INSERT_MODIFIED_TABLE_DATA_CAT;
        execSQL(sql);

    }

    // tableName must be a slide table with n_dwr_no, c_doc_code, b_flag and C_STATUS, such as
    // Elearn_dwr_slide. DISTINCT removes the duplicate ids the join produces when several
    // Elearn_Dwr rows match one slide. dwr.b_flag must equal 'TRUE' exactly, since SQLite's
    // default text comparison is case sensitive.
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

    // Narrows the same join to one DCR number and one n_type. The arguments array lists SyncDCRno
    // before dcrType to match the order of the placeholders.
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

    // Lists every sample whose n_type is in SampleTypes, which is appended as text and must be a
    // bracketed list such as (1,2). Each sample is paired with the quantity recorded under the
    // Elearn_dcr_samples row whose _id is dcrNo, and ifnull turns a sample with no entry into 0.
    // metaLabel must be c_item_name, c_item_code or n_qty.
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

    // Same as the three-argument form, but only samples whose c_fscode equals code are kept, and
    // that value is bound.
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

    // Logs the query, then returns one named column for every row. If metaLabel is not in the
    // result, getColumnIndex gives -1 and the first read throws.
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

    // Reads a single column by position: C_CODE maps to 0, C_NAME to 1 and FLAG to 2, matched with
    // exact case. The query therefore has to select those fields in that order. An empty result
    // skips the switch and returns an empty array. The count and every entry are written to the
    // log and to standard output.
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
        }
        cursor.close();

        int n = content.length;

        Log.i("rawQuery_", "" + n);

        System.out.println("The size of array is: " + n);

        for (int j = 0; j < n; j++)
        {
            System.out.println("Index[" + j + "] = " + content[j]);
        }


        return content;
    }

    // column must be non-null because every cell is read by name from it. Each row becomes an
    // array sized by the cursor's column count, and condition and orderColumn are raw SQL text.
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

    // Logs the query at error level, then returns every row as an array of its columns read by
    // position, with NULL cells as null.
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

    // This has the same behaviour as updateDataWithClause: the pairs are applied to rows matching
    // the raw condition, and the number of changed rows is returned.
    public int updateAnyData(String tablename, String[] metaLabel,
                             String[] value, String condition) {
        ContentValues values = new ContentValues();
        for (int cur = 0; cur < metaLabel.length; cur++) {
            values.put(metaLabel[cur], value[cur]);
        }
        return mdb.update(tablename, values, condition, null);
    }

    // Returns the first column of the first row as an int in text form, or "0" when there is no
    // row. A NULL value, such as SUM over no matching rows, also gives "0" because getInt reads
    // NULL as 0. For example, sums of 150 and 275 return "425".
    public String getSum(String sqlQuery, String dataValue)
            throws SQLException {

        Cursor cursor = mdb.rawQuery(sqlQuery, null);

        String sum = "0";

        if (cursor.moveToFirst()) {
            sum = String.valueOf(cursor.getInt(0));
        }
        cursor.close();

        return sum;
    }

    public void copyData(String query) {
        execSQL(query);

    }

    public void deleteQuery(String query) {
        execSQL(query);
    }

    // Writes every non-null image blob in Elearn_Det to a file through saveImageFile, which also
    // marks the matching rows as downloaded. A write failure is printed and the loop moves on to
    // the next row.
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

    // Writes the bytes to an Images folder inside the app's private files directory, creating the
    // folder on first use, and lower-cases the file name, so Slide1.PNG becomes slide1.png. Only
    // after the write and close succeed are rows with the original-case name marked
    // n_download_status 1 in both detail tables. The name is quoted by sqlEscapeString, so o'b.png
    // becomes 'o''b.png'. Exceptions are only printed, and the status stays 0.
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

    // Does the same as copyImage for Elearn_Det_Cat. saveImageFile updates both detail tables, so
    // a file name shared by the two is marked in each.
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
                saveImageFile(b, cursor.getString(cursor
                        .getColumnIndexOrThrow("c_image_filename")));
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    public void beginTransact() {
    }

    public void endTransact() {
    }
}
