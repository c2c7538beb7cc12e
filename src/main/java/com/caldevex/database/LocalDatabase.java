package com.caldevex.database;

import android.annotation.SuppressLint;

/**
 * Every field here is a compile-time String or int constant, so Java copies its value into each
 * class that reads it when that class is compiled. After changing a value, recompile every user or
 * it keeps the old one. Field names and the strings they hold often differ, so go by the value.
 * The lint suppression covers the whole class and has no effect at run time.
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class LocalDatabase {

	// Database Details
	private static final String DATABASE_NAME = "E-LEARNING";
	// Public, unlike DATABASE_NAME, so other classes can read this number. Because it is inlined
	// at compile time, those classes see a new value only after they are recompiled.
	public static final int DATABASE_VERSION = 44;

	// Leave Approval
	public static final String DATABASE_LEAVE_APPROVAL = "Leave_Approvel";
	public static final String DATABASE_LEAVE_MST = "Leave_mst";
	public static final String DATABASE_LEAVETYPEMASTER = "Leavetype_master";

	// Table GetLocation
	public static final String DATABASE_GETLOCATION = "Tbl_GetLocation";
	public static final String DATABASE_GETLOCATION_TEMP = "Tbl_GetLocation_Temp";
	public static final String C_Address = "C_Address";
	public static final String C_Area1 = "C_Area1";
	public static final String C_City1 = "C_City1";
	public static final String C_State1 = "C_State1";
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
	public static final String C_API_KEY = "C_API_KEY";

	// Table modified date setup
	public static final String DATABASE_MODIFIED_DATE = "Elearn_modified_date";
	public static final String DATABASE_MODIFIED_DATE_CAT = "Elearn_modified_date_cat";
	public static final String C_date_created = "C_date_created";

	// FMCG master
	public static final String DATABASE_FMCG_MASTER = "Elearn_Fmcg_Master";
	// BEAT holds "C_BeatCode", while CHEM_BEAT and ADD_SUBAREA hold "c_subarea". Beat data is
	// therefore named two different ways across these constants.
	public static final String BEAT = "C_BeatCode";
	public static final String COMPANY_ID = "c_company_code";
	public static final String CHEM_TYPE = "n_type";
	public static final String CHEM_CODE = "c_chem_code";
	public static final String BRAND_CODE = "c_brand_code";
	public static final String C_CHEM_RATE = "c_chem_rate";
	public static final String C_STK_CODE = "c_stk_code";
	public static final String C_STK_RATE = "c_stk_rate";
	public static final String C_CUST_CODE = "c_custcode";
	public static final String DATABASE_FMCG_OE = "Elearn_Fmcg_oe";

	// Table Master
	public static final String DATABASE_MASTER = "Elearn_Master";
	public static final String DATABASE_MASTER_CAT = "Elearn_Master_Cat";

	// Table Mobile company
	public static final String DATABASE_COMPSETUP = "Tbl_comp_setup";

	public static final String CREATION_TYPE = "n_creation_type";
	public static final String CREATE_DATE = "d_create_date";
	public static final String CREATE_USER = "c_create_user";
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

	// These ADD_ fields hold the same strings as the CHEM_ fields above. ADD_NAME, ADD_PHONE,
	// ADD_PIN, ADD_ADD1 to ADD_ADD4 and ADD_GRADE each equal their CHEM_ twin. ADD_SUBAREA equals
	// CHEM_BEAT ("c_subarea") and ADD_TYPE equals CHEM_TYPE ("n_type"). Editing one field does not
	// change its twin, so renaming a shared column means editing both.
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
	// ADD_DOW and ADD_DOB use a d_ prefix ("d_dow", "d_dob"), while C_DOW and C_DOB hold "C_DOW"
	// and "C_DOB". These are different strings, not case variants of each other.
	public static final String ADD_DOW = "d_dow";
	public static final String ADD_DOB = "d_dob";
	public static final String ADD_STATUS = "n_status";
	public static final String ADD_QUALIFICATION = "c_qualification";
	public static final String ADD_FSCODE = "c_fs_code";

	public static final String ADD_ERRORMSG = "c_ErrorMsg";

	public static final String COPY = "n_copy";
	public static final String AUTO = "n_auto";

	public static final String APP_VERSION = "C_APP_VERSION";
	public static final String C_DIV_CODE = "c_divcode";
	public static final String C_REGION_CODE = "c_region_code";
	public static final String C_VIDEOSTATUS = "C_VIDEOSTATUS";
	// The value "C_Video_Type" does not follow the field name. COMPANY_ID ("c_company_code"), BEAT
	// ("C_BeatCode"), CHEM_TYPEOFOUTLET ("c_outletType") and C_ADMSUBJECT ("C_Subject") also hold
	// column names unlike their fields.
	public static final String C_VIDEO_DET = "C_Video_Type";

	public static final String C_MESSAGE = "C_Message";

	// C_PIN, C_Area, C_City and C_State hold different strings from C_PIN1, C_Area1, C_City1 and
	// C_State1 near the top, so each set names its own columns. C_SubArea ("C_SubArea") also
	// differs from C_subarea ("C_subarea") by one capital letter.
	public static final String C_PIN = "C_PIN";
	public static final String C_Area = "C_Area";
	public static final String C_SubArea = "C_SubArea";
	public static final String C_City = "C_City";
	public static final String C_State = "C_State";
	// This holds the same value as CHEM_CODE; both give "c_chem_code".
	public static final String C_CHEM_CODE = "c_chem_code";
	public static final String C_QUESTION_CODE = "C_Question_Code";
	public static final String C_TRACK_TIME = "C_TRACK_TIME";

	// The field uses a C_ prefix but the value is "N_Month", so any query gets the N_ name.
	public static final String C_MONTH = "N_Month";

	public static final String C_STATUS = "c_status";
	// This differs from C_STATUS only in letter case, both in the field name and in the value
	// ("C_Status" against "c_status"). Java string equality and hash lookups treat them as two
	// keys, so use the one the reading code expects.
	public static final String C_Status = "C_Status";
	public static final String C_QUESTION_NAME = "C_Question_Name";
	public static final String C_QUESTION_TYPE = "C_Question_Type";
	public static final String C_QUESTIONSH_NAME = "C_QuestionSH_Name";
	public static final String C_QUES_GRP_CODE = "C_Ques_Grp_Code";
	public static final String C_QUES_GRP_NAME = "C_Ques_Grp_Name";
	public static final String C_Answer = "C_Answer";

	public static final String C_TEXT_DATA = "C_Text_Data";
	public static final String CAMP_FLAG = "N_Camp_Flag";
	public static final String CAMP_FROM_DATE = "D_Camp_From_Date";
	public static final String CAMP_TO_DATE = "D_Camp_To_Date";

	public static final String C_TITLE = "C_TITLE";

	public static final String C_CAMP_DCRDATE = "C_Camp_DcrDate";
	public static final String C_CAMP_MCRDATE = "C_Camp_McrDate";
	public static final String C_CAMP_MAND = "C_Camp_Mand";
	public static final String C_CAMP_VILLAGE_CODE = "C_CAMP_VILLAGE_CODE";

	public static final String C_WORKCONTACT_MAND = "C_WorkContact_Mand";

	public static final String C_ADDMARKS_MCR = "C_AddMarks_MCR";

	// Doctor Level----That is Str, Cst And FMCG

	public static final String C_DoctorCode = "C_DoctorCode";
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

	public static final String C_LandLine_No = "C_LandLine_No";

	public static final String C_PAN_Number = "C_PAN_Number";
	public static final String C_Street_Name1 = "C_Street_Name1";
	public static final String C_Landmark1 = "C_Landmark1";

	public static final String C_MAPPING_SRNO = "C_Mapping_SrNo";
	public static final String C_MARK = "C_Mark";

	public static final String C_APPLICABLE = "C_Applicable";

	public static final String C_fs_name = "C_fs_name";
	public static final String C_area_details = "C_area_details";
	public static final String C_region_details = "C_region_details";
	// C_subarea, C_Qualification, C_Grade, C_Landmark and C_class match the lower-case values of
	// CHEM_BEAT, ADD_QUALIFICATION, CHEM_GRADE, CHEM_LANDMARK and CHEM_CLASS except for case. A
	// case-sensitive comparison keeps each pair apart.
	public static final String C_subarea = "C_subarea";
	public static final String C_distributor_mapped = "C_distributor_mapped";

	public static final String C_TIME = "C_Time";

	public static final String C_Age = "C_Age";

	public static final String C_Grade = "C_Grade";

	public static final String C_DSCA_REMARKS = "C_Dsca_Remark";
	public static final String C_FS_REMARKS = "C_Fs_Remark";

	public static final String C_Stp_From = "C_Stp_From";

	public static final String C_ADMSUBJECT = "C_Subject";

	// Email
	public static final String C_EMAILTO = "C_EmailTo";
	public static final String C_EMAILFROM = "C_EmailFrom";
	public static final String C_EMAILPASSWORD = "C_EmailFrom_Pass";

	// Table controlpanel
	public static final String DATABASE_CONTROLPANEL = " Tbl_controlpanel_mst";

	public static final String COMP_PROD_NAME = "c_comp_prod_name";
	public static final String C_DURATION = "C_Duration";

	// Table Login Logout
	public static final String DATABASE_LOGIN_LOGOUT = "Tbl_Login_Logout";

	// Table holidays
	public static final String DATABASE_HOLIDAYS = "Tbl_holidays";
	public static final String DATABASE_DOWNLOADSUNDAY_HOLIDAYS = "Elearn_Sunday_holidays";

	// Table Joint Workwith
	public static final String DATABASE_JOINT_WORKWITH = "Tbl_Joint_Workwith";

	// saved survey
	public static final String DATABASE_SAVE_SURVEY = "Tbl_Save_Survey";

	// Table Save Patient
	public static final String DATABASE_SAVE_PATIENT = "Tbl_Save_Patient";
	public static final String DATABASE_VIDEO_DET_SAVE = "Tbl_Video_Det_Save";
	// Table Patient Self
	public static final String DATABASE_PATIENT_SELF = "Tbl_Patient_Self";

	// Table Admin Message
	public static final String DATABASE_ADMIN_MESSAGE = "Tbl_Admin_Message";

	// Table MTP
	public static final String DATABASE_MTP = "elearn_mtp";
	public static final String DATABASE_MTPHEADER = "Tbl_Mtp_Header";
	public static final String DATABASE_MTPDOCDET = "Tbl_Mtp_Doc_Det";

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

	public static final String DATABASE_VILLAGE_MASTER = "Tbl_Village_Master";

	public static final String DATABASE_UNSENT_DOC = "Elearn_unsent_doc";

	// Pos Complete Mtp Header

	public static final String DATABASE_MTP_LIST = "Tbl_Mtp_List";

	public static final String DATABASE_MTP_PLANNED_DOC = "Tbl_Mtp_Planned_Doc";

	public static final String DATABASE_MTP_PLANNED_SUBAREA = "Tbl_Mtp_Planned_SubArea";

	public static final String DATABASE_MTP_MAPPED_SUBAREA = "Tbl_Mtp_Mapped_SubArea";

	public static final String DATABASE_MTP_CORE_PRODUCT = "Tbl_Mtp_Core_Product";

	public static final String DATABASE_CAMP_MASTER = "elearn_camp_master";

	public static final String DATABASE_CAMP_LOC = "elearn_camp_loc";

	public static final String DATABASE_CAMP_DELIMAGE = "elearn_camp_delimage";

	public static final String DATABASE_CAMP_IMAGEDET = "elearn_camp_imageDet";

	public static final String DATABASE_CAMP_TOPIC = "elearn_camp_topic";

	public static final String DATABASE_COMPETITOR_BRAND = "Competitor_Brand";

	public static final String DATABASE_COMPETITOR_SOURCE = "Competitor_Source";

	public static final String DATABASE_COMPETITOR_SOURCE_NAME = "Competitor_Source_Name";
	public static final String DATABASE_BATTERY_INDICATOR = "elearn_battery_level";
	public static final String DATABASE_MOBILE_SIGNAL = "elearn_mobile_signal";
	public static final String DATABASE_DEVICE_STAT = "elearn_device_stat";

	public static final String DATABASE_ADD_CHEMIST = "Add_chemist";

	public static final String DATABASE_ADD_DOCTOR_MST = "Add_doctor_mst";

	public static final String DATABASE_SUBAREA_ADD_ENTRY = "Sub_Area_addDocEntry";

	public static final String DATABASE_CHEM_DOC_MAP = "Tbl_ChemDoc_Mapping";

	public static final String DATABASE_CAMP_DETAILS_TEMP = "elearn_camp_details_Temp";

	public static final String DATABASE_CAMP_DETAILS = "elearn_camp_details";

	// Table Customer
	public static final String DATABASE_DOCTOR = "Elearn_Doctor";
	public static final String DATABASE_CHEMIST = "Elearn_Chemist";
	public static final String DATABASE_STOCKIST = "Elearn_Stockist";
	public static final String DATABASE_DIV_MST = "elearn_div_mst";

	public static final String DATABASE_CUST_DIV = "elearn_cust_div";
	public static final String Address = "Address";
	// This holds the same value as C_AREA_CODE, "c_area_code"; a change to one leaves the other as
	// it is.
	public static final String AREACODE = "c_area_code";
	public static final String DATABASE_DOC_OE_MASTER = "elearn_doc_item_rate";

	public static final String DATABASE_FLAG_MONTHWISE = "flag_monthwise";

	// Table menu
	public static final String DATABASE_MENU = "elearn_menu";

	// Table DCR
	public static final String DATABASE_DCR = "Elearn_Dcr";
	public static final String DATABASE_DCR_LOC = "Elearn_Dcr_loc";
	public static final String DATABASE_DCR_VISIT = "Elearn_Dcr_visit";
	public static final String DATABASE_DCR_DOCTOR = "Elearn_Dcr_Doctor";

	public static final String DATABASE_DCR_DOCTOR_TEMP = "Elearn_Dcr_Doctor_Temp";
	public static final String DATABASE_DCR_DOC_LOC_TEMP = "Elearn_Dcr_doc_loc_Temp";
	public static final String DATABASE_DCR_OTHER_TEMP = "Elearn_Dcr_other_Temp";

	public static final String DATABASE_DCR_DOC_LOC = "Elearn_Dcr_doc_loc";
	public static final String DATABASE_DCR_DOC_SAMPLES = "Elearn_dcr_doc_samples";
	public static final String DATABASE_DWR_SLIDE = "Elearn_dwr_slide";
	public static final String DATABASE_DCR_DOCTOR_WORKWITH = "Elearn_Dcr_Doctor_Workwith";
	public static final String DATABASE_DCR_SAMPLE = "Elearn_dcr_samples";
	public static final String DATABASE_DOC_SENT = "Elearn_doc_sent";
	public static final String DATABASE_DCR_CHEMIST = "Elearn_Dcr_chem";
	public static final String DATABASE_DCR_STOCKIST = "Elearn_dcr_stockist";
	public static final String DATABASE_DCR_OTHER = "Elearn_Dcr_other";
	public static final String DATABASE_DCR_MASTER = "Elearn_Dcr_Master";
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
	public static final String DATABASE_DWR_EDET = "Elearn_dwr_edet";
	public static final String DATABASE_DWR_EDET_SLIDE = "Elearn_dwr_edet_slide";
	public static final String DATABASE_DWR_SRD = "Elearn_dwr_srd";
	public static final String DATABASE_DWR_AUDIO = "Elearn_dwr_audio";
	public static final String DATABASE_DWR_AUDIO_CAT = "Elearn_dwr_audio_cat";
	public static final String DATABASE_DWR_SRD_CAT = "Elearn_dwr_srd_cat";

	public static final String DATABASE_DOC_PRES_MASTER = "Elearn_pres_mst";
	public static final String DATABASE_DOC_PRESCRIBE = "Elearn_doc_prescribe";
	public static final String DATABASE_DCR_DOC_PRESCRIBE = "Elearn_dcr_doc_prescribe";
	// Table Samples
	public static final String DATABASE_SAMPLES = "Elearn_samples";

	public static final String DATABASE_OE_ITEM = "Elearn_oe_item";
	public static final String DATABASE_EXPENSE = "Elearn_expense_mst";

	public static final String DATABASE_PRODUCT_SAMPLE_GIFT_MANDATORY = "Elearn_product_sample_gift_mandatory";

	public static final String DATABASE_PRODUCT_SAMPLE_GIFT_MANDATORY_MCR = "Elearn_product_sample_gift_mandatory_mcr";

	// Table Precall
	public static final String DATABASE_PRECALL = "Elearn_Precall_Analysis";

	// Other
	public static final String DATABASE_OTHER = "Elearn_Other";

	// ______________________________________________________________
	// Table Library
	public static final String DATABASE_LIBRARY = "Library";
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

	public static final String DATABASE_ROUTEORDER = "Elearn_RouteOrder";

	public static final String DATABASE_FS_LEAVE_DATE = "Elearn_fs_leavedate";

	public static final String DATABASE_ITEM_NOTE = "Elearn_item_note";
}
