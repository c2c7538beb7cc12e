package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.GPSTracker;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint checks for inflating layouts without a parent and for list adapters that
 * don't reuse views through a holder. It covers every member of this class, including any nested
 * adapters.
 */
@SuppressLint({"InflateParams", "ViewHolder"})
public class ProductSelectionChik extends NavigationAct {

    private static final int PERMISSION_REQUEST_CODE = 1;      // Request code for permission requests
    GPSTracker gpsTracker;
    Boolean clicked = true;
    boolean sampCount = true,
            promotionCount = true,
            giftCount = true;


    boolean click = false;
    boolean workwith_flag = false;


    // These row lists start empty rather than null, so code that iterates them before any load
    // sees no rows.
    private List<String[]> work_codelist = new ArrayList<String[]>();
    private List<String[]> dcr_workwith = new ArrayList<>();
    List<String[]> wrkdwith = new ArrayList<String[]>();
    int code;


    // Copied once from the application-wide static when the activity object is built. If
    // MyApplication.mDb is still null at that moment, this field stays null even if the static is
    // set later.
    LocalDatabase mDb = MyApplication.mDb ;                                 //Local database variable
    String pdt_code, dcr_no, repdate, time, subarea;// Other DCR Data
    String[] doc_other_data;
    String nosample = "0";
    String nogift = "0";
    Boolean flag1 = true;
    List<String[]> dataa = new ArrayList<String[]>();
    List<String[]> dataa1 = new ArrayList<String[]>();
    private String[] flag;
    private boolean isSampleOpen = false;
    private boolean isPromotionOpen = false;
    private boolean isGiftsOpen = false;

    List<String[]> flagrturn = new ArrayList<>();
    List<String[]> Nosaple_gift = new ArrayList<>();
    List<String[]> otehermandatory = new ArrayList<>();

    List<String[]> giftflag = new ArrayList<>();
    List<String[]> productflag = new ArrayList<>();
    List<String[]> sampleflag = new ArrayList<>();
    String entrytime = "0";
    List<String[]> productmandatoryflag = new ArrayList<String[]>();
    List<String[]> samplemandatoryflag = new ArrayList<>();
    List<String[]> giftmandatoryflag = new ArrayList<>();
    List<String[]> productflagmcr = new ArrayList<>();
    List<String[]> sampleflagmcr = new ArrayList<>();
    List<String[]> giftflagmcr = new ArrayList<>();

    List<String[]> dcr_other_mandatoryflag = new ArrayList<String[]>();


    List<String> selectedworkedwith = new ArrayList<String>();

    LinearLayout llytPobHead,llytHead,llytClinic;

    TextView tvBulkPob,tvGogreenHead,drworkedwith;
    View viewPob,viewClinic,viewWorkedWithSelector;

    private TextView tvProductPob,txt_clinicNote;

    LinearLayout llytlisthead;

    FrameLayout fm;

    LinearLayout lLytHeadBar,lLytproductTab;

    private Product pdt;
    private WorkWith workWith;
    private Sample sample;
    private String[] products,products_code,samples,samples_code,samplesEnter,samples_codeEnter,samplesBal,samples_codeBal;
    private boolean[] pro_state;

    ListView lv_product, lv_sample,lv_docwise_workwith;
    CheckBox chk,chk_nosample,chk_nogift;
    Button btn_save;

    ImageButton imb_pres,imb_nonpres,imb_none,imb_other,imb_convert;
    LinearLayout  llytEdetailing;
    ImageButton imbEdit,imbCamera;
    LinearLayout searchllyt,searchllyt2;
    private EditText et_search,et_search2,et_note,et_pob,et_time;
    LinearLayout lyt_nodata,lytcheack;
    LinearLayout tv1;

    TextView txtProductSelector,txtSampleSelector,txtWorkedWithSelector,txtbulkPob;
    TextView morning ;

    TextView evening;
    LinearLayout tvClinic;
    private TextView txt_doc;
    private TextView txt_code;
    SharedPreferences pref;
    // Unlike mDb, this field is not set at construction and is null until assigned.
    LocalDatabase mDbb;

    ImageView ivMenuIcon;

    Bundle b;
    Bundle bundle;

}
