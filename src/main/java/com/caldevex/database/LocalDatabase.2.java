package com.caldevex.database;

import android.annotation.SuppressLint;

/**
 * The suppression covers every member of this class, so lint will not warn about SimpleDateFormat
 * or case conversion without an explicit Locale anywhere in it. Pass a Locale yourself when output
 * must not vary with the device language.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class LocalDatabase {

	public static final String DATABASE_WORKCONTACT = "Workcontactnew";
	public static final String DATABASE_WORKTYPE = "Elearn_WorkType";
	public static final String DATABASE_WORKWITH = "Elearn_WorkWith";
	// This value is kept exactly as written, including its first character. Trimming or retyping
	// it changes the string every query builds from it.
	public static final String DATABASE_WORKWITH_MULTIPLE = " tbl_workWith_multiple";
	public static final String DATABASE_WORKCONTACT_MAPPING = "Tbl_WorkContact_Mapping";

	public static final String MAPPING_SRNO = "MappingSrNo";
	
	public static final String DWR_CAT_EDET = "b_iscategory";
	public static final String DATABASE_WORKCONTACT_SAVE = "Tbl_WorkContact_Save";
	
	public static final String DATABASE_WORKGROUP_MASTER = "Tbl_WorkGroup_Master";

	// The item-note columns reuse the same strings as the DWR group below, for example "n_dwr_no"
	// and "c_title_code". Each constant is separate, so editing one value does not move its twins.
	public static final String DWR_ITEM_NOTE_DWR = "n_dwr_no";
	public static final String DWR_ITEM_NOTE_TITLE = "c_title_code";
	public static final String DWR_ITEM_NOTE_ITEM = "c_item_code";
	public static final String DWR_ITEM_NOTE_NOTE = "c_item_note";
	public static final String DWR_ITEM_NOTE_FLAG = "b_flag";
	public static final String DWR_ITEM_NOTE_DATE = "d_date";
	public static final String DWR_ITEM_NOTE_DOC = "c_doc_code";
	
	// This holds "_id", while ROWID further down holds "n_row_id". The names are close but they
	// refer to different columns.
	public static final String ROW_ID = "_id";
	public static final String MFAC_NAME = "c_mfac_name";
	public static final String SUB_AREA_NAME = "c_subarea_name";
	public static final String SUB_AREA_CODE = "c_subarea_code";
	public static final String FSCODE = "c_fscode";
	// This differs from FSCODE only in letter case. It is a separate constant, so keep the two
	// values in step if either changes.
	public static final String FSCODEMTP = "C_FSCODE";
	public static final String FSCODEPARENT = "c_fscode_parent";
	public static final String SUBAREACODE = "c_subarea_code";
	public static final String TYPE = "n_type";
	public static final String SUBAREA = "c_doc_subarea";
	public static final String DOCCODE = "c_doc_code";
	public static final String MTP_ROWID = "n_MTPRowID";
	public static final String MTP_DOC_SUBAREA = "c_docSubArea";
	public static final String MTP_PLANNED_SUBAREA = "c_planSubArea";
	public static final String MTP_PLANNED_DOCTOR = "c_planDoctor";
	public static final String MTp_STATUS = "c_status";
	// This shares "d_date" with DWR_DATE, DCR_DATE, MODIFIED_DATE_DATE and DWR_ITEM_NOTE_DATE.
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
	// Despite the name, this is the "b_email_update" column.
	public static final String DWR_UPDATE = "b_email_update";
	public static final String DWR_WORKED_WITH = "c_worked_with";
	public static final String DWR_NO = "n_dwr_no";
	public static final String DWR_TA = "n_ta";
	public static final String DWR_DA = "n_da";
	public static final String DWR_STAYED_AT = "c_stayed_at";

	// The SRD, slide and audio groups also repeat "c_title_code", "c_item_code", "n_dwr_no" and
	// "c_doc_code". Look up the constant actually used before renaming any of these strings.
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
	// This holds "N_DOC_CODE", not the "c_doc_code" held by DOCCODE and DOC_PRESCRIBE_DOC_CODE.
	// The two are easy to mix up.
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

	// This holds "N_SUB_AREACODE". Both SUB_AREA_CODE and SUBAREACODE hold "c_subarea_code", so
	// the three names do not all point to one column.
	public static final String SUB_AREACODE = "N_SUB_AREACODE";
	public static final String DS_CODE = "N_DS_CODE";
	public static final String DOCTOR_C_EMAIL = "c_doc_email";

	public static final String SUBAREA_C_CODE = "c_code";
	public static final String SUBAREA_C_NAME = "c_name";
	public static final String S_AREA_CODE = "c_area_code";

	public static final String DCR_REP_DATE = "d_rep_date";
	public static final String DCR_SALES = "n_sales";
	public static final String DCR_OS = "n_os";
	public static final String DCR_CLOSE = "n_close";
	public static final String DCR_VISIT = "n_visit";
	public static final String DCR_NO = "n_dwr_no";
	// Despite the name, this is the "n_send_status" column.
	public static final String DCR_DEL_FLAG = "n_send_status";
	public static final String DCR_DOC_PRESCRIBE_FLAG = "b_flag";
	public static final String DCR_DOC_PRESCRIBE_DCR = "n_dwr_no";
	public static final String DCR_EDETAIL = "n_edetail";
	public static final String DCR_CLOSED_DOC = "n_closed";
	public static final String DCR_DOC_POB = "n_pob";
	// This duplicates DCR_DOC_POB ("n_pob"). Either constant gives the same string.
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

	public static final String MODIFIED_DATE_DATE = "d_date";
	public static final String MODIFIED_DATE_TABLE_INDEX = "c_table_index";
	public static final String MODIFIED_DATE_FLAG = "n_flag";

	public static final String LAST_IMPORT_DATE = "d_last_import_date";
	public static final String LAST_Index_IMPORT_DATE = "d_last_index_date";

	public static final String PRODUCT_CODE = "c_product_code";
	public static final String PRODUCT_NAME = "c_product_name";
	public static final String PRODUCT_TYPE = "n_product_type";
	public static final String PRODUCTUNIT = "n_product_unit";
	public static final String SOH = "n_soh";
	public static final String ORDER = "N_order";
	// This is identical to SOH. N_STATUS, N_VIDEO_STATUS and LEAVEMST_STATUS likewise all hold
	// "n_status".
	public static final String N_SOH = "n_soh";
	public static final String N_STATUS = "n_status";
	// This holds "C_status", which differs from MTp_STATUS ("c_status") only in case.
	public static final String STATUS = "C_status";
	public static final String DET_TITLE_CODE = "c_title_code";
	public static final String DET_SUBTITLE_CODE = "c_subtitle_code";
	public static final String DET_IMAGE_FILENAME = "c_image_filename";
	public static final String DET_PACKAGE = "c_package";
	public static final String DET_SUBTITLE = "c_subtitle";
	public static final String DET_SUBTITLE_ACTIVE = "c_subtitle_active";
	public static final String HOSPITAL_FLAG = "n_HospitalFlag";

	public static final String USERINFO_CAT_EDETAIL = "n_cat_edetail";
	public static final String USERINFO_AREACODE = "c_areacode";
	public static final String USERINFO_AREANAME = "c_areaname";

	public static final String N_PRIORITY = "n_priority";
	// This is identical to N_PRIORITY.
	public static final String PRIORITY = "n_priority";
	public static final String N_ORDER_NO = "n_orderno";
	public static final String SEND = "c_send";
	public static final String QTY = "N_QTY";

	// Despite the name, this is "C_code". It differs only in case from LEAVEMST_C_CODE and
	// SUBAREA_C_CODE.
	public static final String ORDER_CODE = "C_code";

	public static final String ENTRY = "n_entry";

	public static final String MARK = "MARK";

	public static final String N_LATITUDE = "N_latitude";
	public static final String N_LONGITUDE = "N_longitude";
	public static final String N_SRNO = "n_srno";

	public static final String DATE = "D_DATE";
	// This holds the same string as LEAVEMST_DATEFROM.
	public static final String D_DATE_FROM = "D_Date_From";

	public static final String RCPA_PDT_CODE = "c_pdt_code";
	public static final String RCPA_PDT_RX = "n_pdt_rx";
	public static final String RCPA_PDT_VALUE = "n_pdt_value";
	public static final String RCPA_COMP_CODE = "c_comp_code";
	public static final String RCPA_COMP_RX = "n_comp_rx";
	public static final String RCPA_COMP_VALUE = "n_comp_value";
	public static final String RCPA_CHEMIST_CODE = "c_chem_code";
	public static final String RCPA_CHEMIST_FLAG = "flag";
	public static final String RCPA_PDT_NAME = "c_pdt_name";
	public static final String RCPA_COMP_NAME = "c_comp_name";

	// "C_Name" is shared with RCPABRAND_NAME and LEAVEAPPROVAL_NAME. RCPASOURCE_NAME uses
	// "C_NAME", which differs only in case.
	public static final String RCPA_CHEMIST_NAME = "C_Name";

	public static final String RCPASOURCE_CODE = "c_code";
	public static final String RCPABRAND_CODE = "C_BRAND_CODE";
	public static final String RCPASOURCE_NAME = "C_NAME";
	public static final String RCPABRAND_NAME = "C_Name";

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

	// Despite the name, this holds "c_approved", the same string as LEAVEMST_APPROVED.
	public static final String FLAG_MONTHWISE = "c_approved";
	public static final String N_VIDEO_STATUS = "n_status";

	public static final String FS_LEAVE_DATE = "fs_leave_date";
	public static final String N_CAMERA = "n_camera";

	// Leave approval
	public static final String LEAVEAPPROVAL_ACOMMENT = "a_comment";
	public static final String LEAVEAPPROVAL_APPDATE = "D_Appdate";
	public static final String LEAVEAPPROVAL_CAPPROVED = "C_Approved";
	public static final String LEAVEAPPROVAL_CODE = "C_CODE";
	public static final String LEAVEAPPROVAL_COMMENT = "C_Comment";
	public static final String LEAVEAPPROVAL_EMPCODE = "C_EmpCode";
	public static final String LEAVEAPPROVAL_FROMDATE = "D_Fromdate";
	public static final String LEAVEAPPROVAL_FSCODE = "C_FsCode";
	public static final String LEAVEAPPROVAL_FSNAME = "C_Fsname";
	public static final String LEAVEAPPROVAL_NAME = "C_Name";
	// This value is used exactly as written. Any query built from this constant expects this
	// spelling.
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

	// Leave balance and type keys mix cases ("Lvbal", "N_Srno", "C_Type"). N_Srno differs only in
	// case from SRNO-like names elsewhere ("n_srno", "n_sr_no").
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

	public static final String QUESTION_CODE = "QuestionCode";

	// Despite the name, this holds "QuestionGroupCode". The question text key is QUESTION_NAME
	// ("question").
	public static final String QUESTION_nAME = "QuestionGroupCode";

	public static final String QUESTIONGROUPNAME = "QuestionGroupName";

	public static final String QUESTION_NAME = "question";

	public static final String Grade = "Grade";
	// "c_code" is also the value of DOCTOR_C_CODE, SUBAREA_C_CODE and RCPASOURCE_CODE.
	public static final String GRADE_CODE = "c_code";
	public static final String GRADE_DESCRIPTION = "c_description";
	public static final String SundayValidationDCR = "n_SundayValidationDCR";
	public static final String HolidayValidationDCR = "n_HolidayValidationDCR";
	public static final String Sundays = "Sundays";
	public static final String DATES_HOLIDAYS = "dates";
	public static final String DATES_SUNDAYS = "Dates_sundays";
	// This duplicates DWR_ITEM_CODE and MASTER_ITEM_CODE ("c_item_code"). It is separate from
	// DOC_PRESCRIBE_ITEM_CODE ("c_itemcode") and the upper-case ITEM ("C_ITEM").
	public static final String ITEMCODE = "c_item_code";

	public static final String ITEMEXP = "c_item_exp";

	public static final String ROWID = "n_row_id";

	public static final String FS_LEAVEVALIDATION_DCR = "n_leaveValidationDCR";
	// "FScode" differs in case and form from FSCODE ("c_fscode") and FSCODEMTP ("C_FSCODE").
	public static final String FScode = "FScode";

	public static final String MtpSbmDcr = "N_MtpSbmDcr";
	public static final String MtpSbmMcr = "N_MtpSbmMcr";
	public static final String MtpappDcr = "N_MtpappDcr";
	public static final String MtpappMcr = "N_MtpappMcr";

	public static final String PRODUCTMANMCR = "n_productmanMCR";

	public static final String GIFTMANMCR = "n_giftmanMCR";
	public static final String SAMPLEMANMCR = "n_samplemanMCR";
	public static final String N_GPSFLAG = "N_GPS";
	public static final String N_CORE_PRODUCT_FLAG = "N_CORE_PRODUCT_FLAG";
	public static final String N_COMPANY_STATUS = "n_company_status";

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
	// These keys ("GiftMan", "PdtMan", "SampleMan", "NoteMan") have no column-style prefix.
	// GIFTMANMCR, PRODUCTMANMCR and SAMPLEMANMCR above are different strings.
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

	public static final String N_Total_Pob = "n_total_pob";
	public static final String N_Auto_Sync = "N_Auto_Sync";

	public static final String LOGIN_LOGOUT = "C_LOGIN_LOGOUT";
	public static final String N_GPS_MAND_LOGOUT = "N_Gps_Mand_Logout";
	public static final String ITEM = "C_ITEM";
	public static final String SAMPLE = "C_SAMPLE";

	public static final String STKDISPLAY_SETUP = "c_stkDisplay_setup";
	public static final String STKMAPPING = "c_stkMappingOrNot";

	public static final String N_DOC_FLAG_MAND = "n_doc_flag_mand";

	public static final String N_DOC_PHONEOE = "n_doc_phoneoe";
}
