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
 * Turns off the two lint checks that flag views inflated without a parent and adapters that
 * inflate a new row instead of reusing the recycled one.
 */
@SuppressLint({"InflateParams","ViewHolder"})
public class ProductSelectionChemist extends NavigationAct {

    // These arrays start null, so reading one before it is filled throws.
    private boolean[] pro_state;
    private String[] flag;
    String subarea;
    private EditText et_pob, et_time, et_note;
    TextView txtWorkedWithSelector, txtProductSelector, txtSampleSelector;
    private String products[];
    private String samples[];
    private String samplesEnter[];
    private String samplesBal[];
    private String products_code[];
    private String samples_code[];
    private String samples_codeEnter[];
    private String samples_codeBal[];
    private Product pdt;
    private Sample sample;
    private WorkWith workWith;
    // Boxed, so unlike the primitive flags on the next line it can hold null, and unboxing a null
    // throws.
    Boolean clicked = true;
    boolean sampCount = true, promotionCount = true, giftCount = true, click = false, workwith_flag = false;
    ListView lv_product;
    // The lists start empty rather than null, so they can be iterated or added to right after
    // construction.
    private List<String[]> work_codelist = new ArrayList<String[]>();
    private List<String[]> dcr_workwith = new ArrayList<String[]>();
    String time;
    String pdt_code;
    String dcr_no, doc_other_data[];
    List<String[]> wrkdwith = new ArrayList<String[]>();
    int code;
    TextView drworkedwith;
    private TextView txt_doc, txt_code, txt_clinicNote;
    TextView morning, evening;
    CheckBox chk, chk_nosample, chk_nogift;
    ImageButton imb_none, imb_pres, imb_nonpres, imb_other,imbCamera,imbEdit,imb_convert;
    LinearLayout lLytHeadBar,llytPob,searchllyt,lytcheack, lLytproductTab,llytEdetailing,llytClinic, llytHead, llytPobHead, llytlisthead,lyt_nodata,tv1;
    ListView lv_docwise_workwith;
    FrameLayout fm;
    ListView lv_sample;
    LinearLayout searchllyt2, tvClinic;
    TextView tvGogreenHead, tvBulkPob, txtbulkPob;
    View viewWorkedWithSelector, viewPob, viewClinic;
    ImageView ivMenuIcon;
    private EditText et_search,et_search2;
    Button btn_save;
    // These flags are kept as strings and start at "0".
    String nosample = "0";
    String nogift = "0";
    // Read once when the activity object is built, so a later change to MyApplication.mDb is not
    // seen through this field.
    LocalDatabase mDb = MyApplication.mDb;
    Bundle b, bundle;
    SharedPreferences pref;
    String repdate;
    Boolean flag1 = true;
    List<String[]> dataa = new ArrayList<String[]>();
    List<String[]> dataa1 = new ArrayList<String[]>();
    private boolean isSampleOpen = false;
    private boolean isPromotionOpen = false;
    private boolean isGiftsOpen = false;
    List<String[]> flagrturn = new ArrayList<String[]>();
    List<String[]> Nosaple_gift = new ArrayList<String[]>();
    List<String[]> otehermandatory = new ArrayList<String[]>();

    List<String[]> giftflag = new ArrayList<String[]>();
    List<String[]> productflag = new ArrayList<String[]>();
    List<String[]> sampleflag = new ArrayList<String[]>();
    private TextView tvProductPob;
    String entrytime = "0";
    GPSTracker gpsTracker;
    List<String[]> productmandatoryflag = new ArrayList<String[]>();
    List<String[]> samplemandatoryflag = new ArrayList<String[]>();
    List<String[]> giftmandatoryflag = new ArrayList<String[]>();
    List<String[]> productflagmcr = new ArrayList<String[]>();
    List<String[]> sampleflagmcr = new ArrayList<String[]>();
    List<String[]> giftflagmcr = new ArrayList<String[]>();
    List<String[]> dcr_other_mandatoryflag = new ArrayList<String[]>();

   LocalDatabase mDbb;
    List<String> selectedworkedwith = new ArrayList<>();

    private static final int PERMISSION_REQUEST_CODE = 1;

}
