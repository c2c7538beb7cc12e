/*
 * Gathers the shared-preference keys, JSON field names, fragment tags and request codes used
 * across the app, and builds the Retrofit client for the XML web service. Everything is static, so
 * no instance is needed. AppPreference reads the PREF_ keys, WebServiceUtils reads TAG_STATUS and
 * TAG_SUCCESS, and DialogUtils uses the alert tag and the expiry-tracking request code.
 * getRetroFitClient builds a new OkHttpClient on every call, so each returned Retrofit has its own
 * connection pool.
 */
package com.caldevex.iroid_utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class Constants {

    public static final String LOG_TAG_IROID = " < iROID > ";
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String BASE_URL = "http://service-host.example/ServiceMaterialRequest.asmx?wsdl";
    /**
     * Keys inside the FSCODE preferences file, read and written by AppPreference; renaming one
     * leaves values already stored under the old key unreachable.
     */
    public static final String PREF_COMPANY_ID = "companyid";
    public static final String PREF_FS_CODE = "fscode";
    public static final String PREF_DEVICE_TYPE = "devType";
    public static final String MTD_NAME_MATERIAL_REQUEST_COMMON = "MaterialRequestCommon";
    public static final String MTD_NAME_MATERIAL_REQUEST_COMMON_GET = "MaterialRequestCommonGet";
    /**
     * JSON field names for service replies; WebServiceUtils.successOrNot expects the status field
     * to hold an array whose first object carries a boolean success field.
     */
    public static final String TAG_STATUS = "status";
    public static final String TAG_ERROR = "error";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_DATA = "data";
    public static final String TAG_VALUE = "value";
    public static final int N_TYPE_RETAILER_ACTIVITY = 3;
    public static final int N_TYPE_MORDERN_TRADE_MASTER = 8;
    public static final int N_TYPE_INSTITUTION_MASTER = 9;
    /**
     * Strings used as the FragmentManager tag when a fragment or dialog is shown; a lookup by tag
     * finds the fragment only if the same string was used to add it.
     */
    public static final String TAG_MATERIAL_REQUEST_ENTRY_FRAGMENT = "tag_material_request_entry_fragment";
    public static final String TAG_MATERIAL_REQUEST_CONFIRMATION_FRAGMENT = "tag_material_request_confirmation_fragment";
    public static final String TAG_MATERIAL_REQUEST_APPROVAL_FRAGMENT = "tag_material_request_approval_fragment";
    public static final String TAG_MATERIAL_REQUEST_LIST_FRAGMENT = "tag_material_request_list_fragment";
    public static final String TAG_DISPATCH_DETAILS_DIALOG_FRAGMENT = "dispatch_details_dialog";
    public static final String TAG_DISPATCH_CONFIRMATION_DIALOG_FRAGMENT = "dispatch_confirmation_dialog";
    public static final String TAG_ADD_MATERIAL_DIALOG_FRAGMENT = "tag_add_material_dialog";
    public static final String TAG_ADD_MATERIAL_PRIORITY_DIALOG_FRAGMENT = "tag_add_material_priority_dialog";
    public static final String TAG_ADD_MATERIAL_DESC_ONE_DIALOG_FRAGMENT = "tag_add_desc_one_dialog";
    public static final String TAG_ADD_MATERIAL_DESC_TWO_DIALOG_FRAGMENT = "tag_add_desc_two_dialog";
    public static final String TAG_ADD_MATERIAL_DISPATCH_ADDRESS_DIALOG_FRAGMENT = "tag_add_dispatch_address_dialog";
    public static final String TAG_ADD_MATERIAL_DISPATCH_MODE_DIALOG_FRAGMENT = "tag_add_dispatch_mode_dialog";
    public static final String TAG_ADD_MATERIAL_DELIVERY_TYPE_DIALOG_FRAGMENT = "tag_add_material_delivery_dialog";
    public static final String TAG_ADD_MATERIAL_APPROVAL_ACTION_DIALOG_FRAGMENT = "tag_add_material_approval_action_dialog";
    public static final String TAG_ADD_MATERIAL_APPROVAL_NOTE_DIALOG_FRAGMENT = "tag_add_material_approval_note_dialog";
    public static final String TAG_ADD_MATERIAL_CONFIRMATION_ACTION_DIALOG_FRAGMENT = "tag_add_material_confirmation_action_dialog";
    public static final String TAG_ADD_MATERIAL_CONFIRMATION_NOTE_DIALOG_FRAGMENT = "tag_add_material_confirmation_note_dialog";
    /**
     * DialogUtils.showAlertDialog always shows its alert under this tag.
     */
    public static final String TAG_MATERIAL_REQUEST_ALERT_FRAGMENT = "tag_material_request_alert_fragment";
    public static final String TAG_DATE_PICKER_DIALOG_FRAGMENT = "date_picker_dialog";
    public static final String TAG_EXPIRY_DATE = "tag_expiry_date";
    public static final String TAG_MANUFACTURE_DATE = "tag_manufacture_date";

    /*                                                  FMCG                                                                    */
    public static final String TAG_FMCG_SALES_ENTRY = "tag_fmcg_sales_entry_fragment";
    /**
     * Tags for the FMCG screens; like the material-request tags above, each one names a fragment
     * within its FragmentManager.
     */
    public static final String TAG_FMCG_ORDER_ENTRY = "tag_fmcg_order_entry_fragment";
    public static final String TAG_FMCG_RETAILER_ACTIVITY = "tag_fmcg_retailer_activity_fragment";
    public static final String TAG_FMCG_SOH_ENTRY = "tag_fmcg_soh_entry_fragment";
    public static final String TAG_FMCG_STOCK_TRANSFER = "tag_fmcg_stock_transfer_fragment";
    public static final String TAG_FMCG_COUNTER_SALES = "tag_fmcg_counter_sales_fragment";
    public static final String TAG_FMCG_EXPIRY_TRACKING = "tag_fmcg_expiry_tracking_fragment";
    public static final String TAG_FMCG_SALES_RETURN = "tag_fmcg_sales_return_fragment";
    public static final String TAG_FMCG_PRODUCT_EXPLAINED = "tag_fmcg_product_explained_fragment";
    public static final String TAG_FMCG_SAMPLES_GIVEN = "tag_fmcg_samples_given_fragment";
    public static final String TAG_FMCG_MTP_PLAN_DAY_FRAGMENT = "tag_fmcg_mtp_plan_day_fragment";
    public static final String TAG_FMCG_MTP_REQUEST_CHANGE_FRAGMENT = "tag_fmcg_mtp_request_change_fragment";
    public static final String TAG_FMCG_MTP_DEVIATION_FRAGMENT = "tag_fmcg_mtp_deviation_fragment";


    /** Dialog tags */
    public static final String TAG_FMCG_GET_RETAILER_DIALOG_FRAGMENT = "tag_get_retailers_dialog";
    public static final String TAG_FMCG_GET_STOCKIST_DIALOG_FRAGMENT = "tag_get_stockists_dialog";
    public static final String TAG_FMCG_GET_STOCKIST_TWO_DIALOG_FRAGMENT = "tag_get_stockists_two_dialog";
    public static final String TAG_FMCG_GET_REASON_FOR_NON_PURCHASE_DIALOG_FRAGMENT = "tag_get_reason_for_purchase_dialog";
    public static final String TAG_FMCG_GET_REASON_FOR_RETURN_DIALOG_FRAGMENT = "tag_get_reason_for_return_dialog";
    public static final String TAG_FMCG_GET_ITEM_DIALOG_FRAGMENT = "tag_get_items_dialog";
    public static final String TAG_FMCG_GET_SCHEME_DIALOG_FRAGMENT = "tag_get_scheme_dialog";
    public static final String TAG_FMCG_STOCKIST_STATUS_DIALOG_FRAGMENT = "tag_get_stockist_status_dialog";

    public static final String TAG_SCHEME_DETAILS_FRAGMENT = "tag_scheme_details_dialog";
    public static final String TAG_PREVIOUS_SCHEME_ITEM_DIALOG_FRAGMENT = "tag_scheme_item_dialog";
    public static final String TAG_PREVIOUS_ORDER_DIALOG_FRAGMENT = "tag_previous_order_dialog";


    /**
     * Request codes
     */
    public final static int MATERIAL_REQUEST_ENTRY_DIALOG_FRAGMENT_ID = 100;
    /**
     * Request codes passed to setTargetFragment so that a target can tell which dialog returned a
     * result; DialogUtils passes FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID (108) for every dialog it
     * gives a target.
     */
    public final static int MATERIAL_REQUEST_APPROVAL_NOTE_DIALOG_FRAGMENT_ID = 101;
    public final static int MATERIAL_REQUEST_CONFIRMATION_DIALOG_FRAGMENT_ID = 102;
    public final static int FMCG_STOCK_TRANSFER_DIALOG_FRAGMENT_ID = 104;
    public final static int FMCG_COUNTER_SALES_DIALOG_FRAGMENT_ID = 105;
    public final static int FMCG_RETAILERS_SALES_DIALOG_FRAGMENT_ID = 106;
    public final static int FMCG_SOH_ENTRY_DIALOG_FRAGMENT_ID = 107;
    public final static int FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID = 108;
    public final static int FMCG_PREVIOUS_ORDER_DIALOG_FRAGMENT_ID = 109;
    public static final int FMCG_SCHEME_DETAILS_DIALOG_FRAGMENT_ID = 110;
    public final static int FMCG_SCHEME_SALES_RETURN_DIALOG_FRAGMENT_ID = 111;


    /**
     * Private, so the class holds only static members and is never instantiated.
     */
    private Constants() {

    }

    /**
     * Builds an OkHttp client with a logging interceptor and two-minute timeouts, then wraps it in
     * a Retrofit instance that converts request and response bodies as XML through Simple XML.
     */
    public static Retrofit getRetroFitClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At level NONE the interceptor records nothing; setting it to BODY would log full
        // requests and responses.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        AnnotationStrategy strategy = new AnnotationStrategy();
        // The AnnotationStrategy makes the Persister honour @Convert annotations on model classes,
        // so custom converters declared on those classes take effect.
        Persister persister = new Persister(strategy);
        // Connect, write and read each have their own two-minute limit, and a call fails with a
        // timeout once any one of them is exceeded.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging)
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();
        return new Retrofit.Builder()
                .addConverterFactory(SimpleXmlConverterFactory.create(persister))
                .baseUrl("http://" + System.getProperty("sfa.server", "api-host.example") + "/")
                .client(client)
                .build();
    }
}
