/*
 * Shows the retailer records of one type, chosen by the n_type argument, in a searchable list, and
 * records a no-activity reason for a retailer. getItemsToPopulate builds the item and retailer
 * requests, and RetailerActivityFragmentController sends them. The controller calls back into
 * onGetItems and onGetChemistList in whichever order the replies arrive, so each callback rebuilds
 * the adapter from both lists. A subarea picker, backed by the local database, reissues both
 * requests for the chosen subarea. Given a stockist and chemist code, click fetches reasons in
 * RetailerSalesAsync1, shows them in a dialog, and posts the chosen one with RetailerSalesAsync.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.iroid_adapters.RetailerActivityAdapter;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class RetailerActivityFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener,IRetailerActivityFragmentControllerCallback
{
    /**
     * Set in onAttach, which runs before onCreate, so the title calls in onCreate can use it;
     * onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Holds only retailers whose type matches nType, from the last non-null retailer reply; the
     * search filter reads it, so it stays null until that first reply.
     */
    private List<Chemist>chemistList;
    private RecyclerView rvRetailerActivity;
    private RetailerActivityAdapter mRetailerActivityAdapter;
    IRetailerActivityFragmentController iRetailerActivityFragmentController;
    /**
     * Read from the n_type argument in onCreate; it picks the title and decides which retailer
     * type is kept.
     */
    private int nType;
    private TextView tvSubmit,tvHolderText,subarea;
    /**
     * Items from the last successful item reply; may still be null when the first retailer adapter
     * is built.
     */
    private List<Item> itemList;
    private EditText etSearch;
    /**
     * Rows of [name, code] for the subarea and reason dialogs; subarealist is reloaded from the
     * database on each picker tap.
     */
    private List<String[]>subarealist,noActivityReasons;
    CustomListAlert customListAlert;
    private ProgressBar pbIndicator;
    LinearLayout lytsubarea,llid;
    /**
     * Formatted once in onCreate as dd/MM/yyyy, so every no-activity post from this instance
     * carries the day the fragment was created.
     */
    CharSequence currentdate;
    View etsearchbar;
    SharedPreferences pref;

    WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();

    /**
     * Set by click before the reason requests run; RetailerSalesAsync joins them into its data
     * string.
     */
    String selectedStockistCode="",selectedChemistCode="";
    private String retailerCode;
    private String retailerName;

    public RetailerActivityFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        currentdate = DateFormat.format("dd/MM/yyyy",
                new Date().getTime());
        // This preferences file supplies the subarea filter flag and the companyid, fscode and
        // company values that both tasks send.
        pref = getActivity().getSharedPreferences("FSCODE",
                Context.MODE_PRIVATE);
        Log.e("sfa","RetailerActivityFragment|iroid_fragments|fmcg_retailer_activity");
        if (getArguments() != null)
        {
            nType = getArguments().getInt("n_type");
        }

        // Only these three types set a title; any other value leaves the current title unchanged.
        if(nType==Constants.N_TYPE_RETAILER_ACTIVITY)
        {
            mListener.setChangeActivityTitle(R.string.title_activity_retailer_activity);
        }
        else if(nType==Constants.N_TYPE_MORDERN_TRADE_MASTER)
        {
            mListener.setChangeActivityTitle(R.string.title_activity_mordern_trade_master);
        }
        else if(nType==Constants.N_TYPE_INSTITUTION_MASTER)
        {
            mListener.setChangeActivityTitle(R.string.title_activity_institution_master);
        }

        // Created here, before onCreateView, which sends its first requests through it.
        iRetailerActivityFragmentController=new RetailerActivityFragmentController(this);
    }

    /**
     * Builds a request with the company id and FS code from AppPreference plus the given indexNo
     * and data, and an empty key. It returns the call without running it, and the controller
     * enqueues it. A Retrofit call can run only once, so a new one is built for every request.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate( String indexNo, String data)
    {
        RequestFmcgGetEnvelop requestFmcgGetEnvelop=new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody=new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData=new RequestFmcgGetData();

        requestFmcgGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgGetData.setIndexNo(indexNo);
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(data);

        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);

        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);

        Call<ResponseFmcgGetEnvelop>call= Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);

        return call;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_retailer_activity, container, false);
        // Must run before the branch below, which reads the subarea tag that initViews sets.
        initViews(view);
        // A flag of 0 hides the picker and asks for all subareas with data All; any other value,
        // including the default 1, shows the picker and asks with its current tag.
        Log.e("n_subareaFilter_FMCG",pref.getString("n_subareaFilter_FMCG","1"));

        // "101" requests the item list, "100" the retailer list
        if(pref.getString("n_subareaFilter_FMCG","1").equalsIgnoreCase("0"))
        {
            lytsubarea.setVisibility(View.GONE);
            iRetailerActivityFragmentController.getItemList( getItemsToPopulate("101", "All" ) );
            iRetailerActivityFragmentController.getChemistList( getItemsToPopulate("100", "All" ) );

            // Both requests run asynchronously; the spinner is hidden by whichever reply parses
            // successfully first, or by a failed retailer reply.
            onShowProgress();
        }
        else
        {

            lytsubarea.setVisibility(View.VISIBLE);
            // The tag still holds the placeholder from initViews here, so the first load uses it
            // until a subarea is picked.
            iRetailerActivityFragmentController.getItemList( getItemsToPopulate("101", subarea.getTag().toString() ) );
            iRetailerActivityFragmentController.getChemistList( getItemsToPopulate("100", subarea.getTag().toString() ) );

            onShowProgress();

        }



        return view;
    }

    private void initViews(View view)
    {
        rvRetailerActivity = (RecyclerView)view.findViewById(R.id.rvRetailerActivity);

        rvRetailerActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRetailerActivity.setNestedScrollingEnabled(true);
      subarea=(TextView)view.findViewById(R.id.subarea);
        // onGetChemistList checks for this text to hold back the No data found message until a
        // subarea is picked.
        subarea.setText("--Select--");
        subarea.setTag("-Please Select-");
        pbIndicator=(ProgressBar)view.findViewById(R.id.pbIndicator);
        tvHolderText=(TextView)view.findViewById(R.id.tvHolderText);
        lytsubarea=(LinearLayout)view.findViewById(R.id.lytsubarea);
        etSearch=(EditText)view.findViewById(R.id.etSearch);
        etSearch.setHint(R.string.search_retailer_here);

        llid=(LinearLayout)view.findViewById(R.id.llid);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvRetailerActivity.setLayoutManager(layoutManager);
        subarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The constant ALL row has priority a and the subarea rows have priority b, so
                // ordering by the third column puts ALL first. distinct keeps one row per subarea
                // name and code used by some chemist.
                subarealist = MyApplication.mDb.getData("select 'ALL' As c_name,'ALL' As c_doc_subarea  ,'a' priority union  "+
                        "select distinct B.c_name,A.c_doc_subarea,'b' priority from Elearn_Chemist A,Elearn_Subarea B where A.c_doc_subarea=B.c_code \n" +
                        "order by 3");



                Log.e("subarealist", subarealist.size() + "******");
                // Index of the row whose code matches the current tag, passed to the dialog as its
                // preselection. The loop keeps the last match, and the index stays -1 when nothing
                // matches, as with the initial placeholder tag.
                int ids = -1;
                if (subarea.getText().toString().length() > 0) {
                    for (int i = 0; i < subarealist.size(); i++) {
                        if ((subarealist.get(i)[1]).equalsIgnoreCase(subarea.getTag().toString().trim())) {
                            ids = i;
                        }
                    }
                }

                customListAlert = new CustomListAlert(getActivity(), subarealist, "SELECT SUBAREA", ids);
                customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String name, String code, int selid) {
                        // Picking the subarea already shown returns without reloading.
                        if (subarea.getTag() != null) {
                            if (subarea.getTag().toString().equalsIgnoreCase((subarealist.get(selid)[1]))) {
                                return;
                            }
                        }

                        // The tag, not the text, holds the subarea code sent to the server;
                        // picking the first row sends ALL.
                        subarea.setText(name.toUpperCase());
                        subarea.setTag(code);



                        // A new pick refetches items and retailers for that subarea, replacing the
                        // current lists when the replies arrive.
                        iRetailerActivityFragmentController.getItemList(getItemsToPopulate("101",subarea.getTag().toString()));
                        iRetailerActivityFragmentController.getChemistList(getItemsToPopulate("100",subarea.getTag().toString()));

                        onShowProgress();


                    }
                });

            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Any host activity must supply the title callback, or attaching fails at once.
        if (context instanceof OnFragmentInteractionListener)
        {
            mListener = (OnFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
    }

    @Override
    public void onGetChemistList(List<Chemist> chemistList)
    {
        Log.e("100CHEMSIZEEEE", (chemistList == null ? "null" : chemistList.size())+"***");
        if(chemistList!=null)
        {
            tvHolderText.setVisibility(View.GONE);
            // The reply holds all retailer types; only those matching nType are kept for display
            // and search.
            this.chemistList = getChemistListByType(chemistList,nType);
            // The visibility choice uses the size of the reply as received, before the type
            // filter.
            if (chemistList.size() > 0) {
                llid.setVisibility(View.VISIBLE);
                tvHolderText.setVisibility(View.GONE);
            } else {
                llid.setVisibility(View.GONE);
                if (!subarea.getText().toString().equalsIgnoreCase("--Select--")) {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No data found");
                }
            }

            // Gets whatever itemList onGetItems last stored; onGetItems rebuilds the adapter when the
            // items arrive later.
            mRetailerActivityAdapter = new RetailerActivityAdapter(getActivity(), this,this.chemistList,itemList);
            rvRetailerActivity.setAdapter(mRetailerActivityAdapter);
            addTextListener();
        }
        else
            {
                // Gson yields null when the data field holds JSON null; the spinner is hidden here
                // and the controller then calls onDismissProgress too.
                pbIndicator.setVisibility(View.GONE);
                if (!subarea.getText().toString().equalsIgnoreCase("--Select--"))
                {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No data found");
                }
        }

    }

    public void click(String stockistCode,String chemistCode)
    {
        Log.e("stockist", stockistCode);
        Log.e("chemist", chemistCode);
        // Kept in fields because RetailerSalesAsync runs only after the reason dialog is answered.
        selectedStockistCode=stockistCode;
        selectedChemistCode=chemistCode;
        // Starts the chain: fetch the reasons, show them, then post the chosen one.
        new RetailerSalesAsync1().execute();

       }

    /**
     * Keeps, in order, the chemists whose type equals chemistType. An empty input gives an empty
     * list.
     */
    private List<Chemist> getChemistListByType(List<Chemist> chemistList, int chemistType)
    {
        List<Chemist>list=new ArrayList<>();
        for(Chemist chemist:chemistList)
        {
            if(chemist.getnType()==chemistType)
            {
                list.add(chemist);
            }
        }
        return list;
    }

    /**
     * Only 0 is handled. noActivityReasons holds [name, code] rows filled by RetailerSalesAsync1.
     */
    private void showCustomListAlert(int i)
    {

        if (i == 0) {
            if (noActivityReasons != null && noActivityReasons.size() > 0) {

                int ids = -1;

                CustomListAlert customListAlert = new CustomListAlert(getActivity(), noActivityReasons, "Select Reason", ids);
                customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String id, int selid) {

                        // The chosen code passes through the selectedCode preferences file, which
                        // RetailerSalesAsync reads in doInBackground.
                        SharedPreferences.Editor edit=getActivity().getSharedPreferences("selectedCode",Context.MODE_PRIVATE).edit();
                        edit.putString("selectedCode",id);
                        edit.commit();
                        new RetailerSalesAsync().execute("");


                    }
                });

            } else {
                CustomListAlert customListAlert = new CustomListAlert(getActivity(), noActivityReasons, "No Data Found", -1);
            }
        }
    }

    private void addTextListener()
    {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                // Matching is a case-insensitive substring test: the query med matches a retailer
                // named City Medicals, and an empty query matches every retailer.
                query = query.toString().toLowerCase();

                final List<Chemist> filteredChemists = new ArrayList<>();

                // Searches the type-filtered chemistList, so other retailer types never appear in
                // results.
                for (int i = 0; i < chemistList.size(); i++) {

                    final String text = chemistList.get(i).getcName().toLowerCase();
                    if (text.contains(query)) {

                        filteredChemists.add(chemistList.get(i));
                    }
                }


                // A new adapter is built per keystroke, carrying the current itemList along with
                // the matches.
                mRetailerActivityAdapter = new RetailerActivityAdapter(getActivity(), RetailerActivityFragment.this, filteredChemists,itemList);
                rvRetailerActivity.setAdapter(mRetailerActivityAdapter);
                mRetailerActivityAdapter.notifyDataSetChanged();
                // With no match, the list empties and the No retailer found message shows.
                if (filteredChemists.size() <= 0) {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No retailer found");
                } else {
                    tvHolderText.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDismissProgress()
    {
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress()
    {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailedResponse()
    {
        // Hides the spinner and shows the retry message; any retailer list already on screen stays
        // as it is.
        pbIndicator.setVisibility(View.GONE);
        tvHolderText.setVisibility(View.VISIBLE);
        tvHolderText.setText("Something went wrong. Please try again");
    }

    @Override
    public void onGetItems(List<Item> items)
    {
        // Kept for the adapters that onGetChemistList and the search filter build later.
        this.itemList=items;
        // The retailers may have arrived first; their adapter is rebuilt so the scheme tab gets the items.
        if(mRetailerActivityAdapter!=null)
            rvRetailerActivity.setAdapter(mRetailerActivityAdapter=new RetailerActivityAdapter(getActivity(), this, chemistList, itemList));
    }

    @Override
    public boolean onLongClick(View v)
    {
        return false;
    }

    @Override
    public void click()
    {

    }

    /**
     * Posts the no-activity record for the selected stockist and chemist with the chosen reason,
     * then reports whether the server saved it.
     */
    private class RetailerSalesAsync extends AsyncTask<String, String, Void> {

        private TransparentProgressDialog pdlg;
        String toast_flg = "";

        private String selectedCode;

        private String resultValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(getActivity(), R.drawable.spinner_4);
            pdlg.show();

        }

        @Override
        protected Void doInBackground(String... params) {

              // Falls back to Code1 when no reason was ever stored.
              selectedCode = getContext().getSharedPreferences("selectedCode", Context.MODE_PRIVATE).getString("selectedCode", "Code1");

            Log.e("selectedCode", selectedCode);
            // Without connectivity nothing is sent and resultValue stays null, so onPostExecute
            // shows Error.
            if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {


                String[] fieldsAccount = {"companyID", "fscode", "indexno", "data"};
                // The data field joins stockist, chemist, date and reason with tildes. For
                // example, stockist S1, chemist C9 and reason R2 give S1~C9~dd/MM/yyyy~R2, with
                // the fragment's creation date in place of the pattern.
                String[] valuesAccount = {
                        pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "OrderEntryNoActivity",
                        selectedStockistCode+"~"+selectedChemistCode+"~"+currentdate+"~"+selectedCode};

                String response = webServJsonNew.SoapAction(
                        fieldsAccount,
                        valuesAccount,
                        pref.getString("company", "n.a"));

                Log.e("stockListFmcg", response + "***");
                try
                {
                    // The reply is parsed once for status and again for data; a missing key or bad
                    // JSON lands in the catch and leaves resultValue unset.
                    JSONArray statusArray = new JSONObject(response).getJSONArray("status");
                    JSONObject statusObject = statusArray.getJSONObject(0);
                    boolean success = statusObject.getString("success").trim().equalsIgnoreCase("true");
                    if (!success) {
                        // If status is not true show the error received
                        final String error = statusObject.getString("error").trim();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        JSONArray dataArray = new JSONObject(response).getJSONArray("data");

                        // Only the last row's Column1 survives the loop.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObject = dataArray.getJSONObject(i);
                            resultValue = dataObject.getString("Column1").trim();

                        }
                    }
                    toast_flg = "stkSuccess";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toast_flg = "noNetWork";
            }
            return (null);
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pdlg.dismiss();

            // Only a Column1 of 1 counts as saved; null, a failed status and any other value all
            // show Error.
            if("1".equalsIgnoreCase(resultValue))
            {
                Toast.makeText(getActivity(),"Data saved Sucsessfully",Toast.LENGTH_SHORT).show();

            }
           else{

                Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
            }





        }
    }
    /**
     * Loads the no-activity reasons from the server into noActivityReasons, then hands off to
     * showCustomListAlert.
     */
    private class RetailerSalesAsync1 extends AsyncTask<String, String, Void> {

        private TransparentProgressDialog pdlg;
        String toast_flg = "";

        private String c_Code,c_name;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(getActivity(), R.drawable.spinner_4);
            pdlg.show();

        }

        @Override
        protected Void doInBackground(String... params) {





            if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {


                String[] fieldsAccount = {"companyID", "fscode", "indexno", "data"};
                // The reasons request sends an empty data field.
                String[] valuesAccount = {
                        pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "getnoactivityreason",
                        ""};

                String response = webServJsonNew.SoapAction(
                        fieldsAccount,
                        valuesAccount,
                        pref.getString("company", "n.a"));

                Log.e("stockListFmcg", response + "***");
                try
                {
                    JSONArray statusArray = new JSONObject(response).getJSONArray("status");
                    JSONObject statusObject = statusArray.getJSONObject(0);
                    boolean success = statusObject.getString("success").trim().equalsIgnoreCase("true");
                    if (!success) {
                        // If status is not true show the error received
                        final String error = statusObject.getString("error").trim();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // The list is replaced only on a successful status; after a failed status
                        // or a parse error, the previous list (or null) stays for the dialog step.
                        noActivityReasons = new ArrayList<>();
                        noActivityReasons.clear();
                        JSONArray dataArray = new JSONObject(response).getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObject = dataArray.getJSONObject(i);
                            c_Code = dataObject.getString("c_Code").trim();
                            c_name = dataObject.getString("c_name").trim();
                            // Stored as name then code, the same row layout as subarealist.
                            String[] reason = {c_name, c_Code};
                            noActivityReasons.add(reason);

                        }
                    }
                    toast_flg = "stkSuccess";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toast_flg = "noNetWork";
            }
            return (null);
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pdlg.dismiss();

            // Runs whether or not the request succeeded; showCustomListAlert opens the picker only
            // when reasons exist.
            showCustomListAlert(0);


        }
    }
}
