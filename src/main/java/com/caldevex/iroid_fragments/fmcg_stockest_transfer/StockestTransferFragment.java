/*
 * Screen for transferring stock between distributors: when its view is created it starts three
 * loads through StockTransferFragmentController and receives the results through the callback
 * interface it implements. The user picks a date, a status and a destination distributor in
 * dialogs that report back through setDate and onListDialogSelection, and enters item quantities
 * in a list that can be filtered by search. Submitting validates the header fields and quantities,
 * joins them into one delimited string and sends it as a set request. A reply of 1 clears the
 * header fields and reloads the item list. State shared across these steps lives in fields: the
 * item list, the selected codes and the region-wise distributor list.
 */
package com.caldevex.iroid_fragments.fmcg_stockest_transfer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_adapters.StockTransferAdapter;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.FmcgSet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetBody;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetData;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_common_interfaces.OnDatePickListener;
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_common_interfaces.OnListDialogItemClickListener;
import com.caldevex.iroid_dialog_fragments.ListDialogFragment;
import com.caldevex.iroid_pojo.fmcg.Distributor;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_pojo.fmcg.ListItem;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StockestTransferFragment extends Fragment implements View.OnClickListener, OnDatePickListener, OnListDialogItemClickListener, IStockTransferFragmentControllerCallback
{
	private RecyclerView rvStockTransfer;
	private StockTransferAdapter adapter;
	private EditText etSearch;
	private IStockTransferFragmentController iStockTransferFragmentController;
	/**
	 * Full item list from the last item load; it stays null until onGetItems runs, and both the
	 * submit click and the search filter read it.
	 */
	private List<Item> itemList;
	private LinearLayout linBottom;
	private OnFragmentInteractionListener mListener;
	private ProgressBar pbIndicator;
	private TextView tvHolderText, tvDate, tvStatus, tvRegionWiseStockistDisplay;
	private ImageView ivDatePick, ivRegionWiseStockistDisplay, ivSelectStatus;
	/**
	 * Taken from the "retailer_code" argument; it becomes the first header field of the transfer,
	 * and its code is left out of the destination picker.
	 */
	private String retailerCod;
	private Bundle extras;
	/**
	 * toStockistCode and statusFlag are set only by dialog selections and are sent in the transfer
	 * header.
	 */
	private String frmStockistCode, toStockistCode, statusFlag;
	/**
	 * regionWiseDistributorList is null until its load arrives, and the destination picker does
	 * nothing until then.
	 */
	private List<Distributor> distributorList, regionWiseDistributorList;
	private TextView tvSubmit;

	public static StockestTransferFragment newInstance(String param1, String param2)
	{
		return new StockestTransferFragment();
	}

	public StockestTransferFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("sfa", "StockestTransferFragment|iroid_fragments|fmcg_stockest_transfer");
		if (getArguments() != null)
		{
			retailerCod = getArguments().getString("retailer_code");
		}
		// mListener is assigned in onAttach, which Android runs before onCreate, so this call
		// relies on that lifecycle order.
		mListener.setChangeActivityTitle(R.string.title_activity_stock_transfer);
		iStockTransferFragmentController = new StockTransferFragmentController(this);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_stockest_transfer, container, false);
		// initViews must run first because the loads below call onShowProgress at once, and that
		// method uses pbIndicator.
		initViews(view);
		// The three loads run concurrently with the same request builder and differ only in index
		// number: "101" feeds the item list, "102" the distributor list and "118" the region-wise
		// list.
		iStockTransferFragmentController.getItemList(getItemsToPopulate("101"));
		iStockTransferFragmentController.getDistributorList(getItemsToPopulate("102"));
		iStockTransferFragmentController.getRegionWiseDistributorList(getItemsToPopulate("118"));
		return view;

	}

	//create/return a request
	private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo)
	{
		// Builds a get request from the stored company id and fs code, the given index number, an
		// empty key and the literal string "null" as data; the call is returned unexecuted, and
		// the controller enqueues it.
		RequestFmcgGetEnvelop requestEnvelop = new RequestFmcgGetEnvelop();
		RequestFmcgGetBody requestBody = new RequestFmcgGetBody();
		RequestFmcgGetData requestData = new RequestFmcgGetData();
		requestData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
		requestData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
		requestData.setIndexNo(indexNo);
		requestData.setKey("");
		requestData.setData("null");
		requestBody.setMaterialRequestData(requestData);
		requestEnvelop.setBody(requestBody);
		return Constants.getRetroFitClient().create(FmcgGet.class).request(requestEnvelop);
	}

	private void initViews(View view)
	{
		rvStockTransfer = (RecyclerView) view.findViewById(R.id.rvStockTransfer);
		rvStockTransfer.setLayoutManager(new LinearLayoutManager(getActivity()));
		etSearch = (EditText) view.findViewById(R.id.etSearch);
		etSearch.setHint(R.string.search_item_here);
		linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
		// linBottom acts as the submit control and is handled in onClick.
		linBottom.setOnClickListener(this);
		pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
		tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
		ivDatePick = (ImageView) view.findViewById(R.id.ivDatePick);
		ivRegionWiseStockistDisplay = (ImageView) view.findViewById(R.id.ivRegionWiseStockistDisplay);
		ivSelectStatus = (ImageView) view.findViewById(R.id.ivSelectStatus);

		ivDatePick.setOnClickListener(this);
		ivRegionWiseStockistDisplay.setOnClickListener(this);
		ivSelectStatus.setOnClickListener(this);

		tvDate = (TextView) view.findViewById(R.id.tvDate);
		tvStatus = (TextView) view.findViewById(R.id.tvStatus);
		tvRegionWiseStockistDisplay = (TextView) view.findViewById(R.id.tvRegionWiseStockistDisplay);
	}


	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host activity must implement OnFragmentInteractionListener, or attaching fails at
		// once with a RuntimeException.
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
		switch (v.getId())
		{
			case R.id.linBottom:
				// Taps are ignored silently until a non-empty item list has loaded; after that,
				// validateData reports the first missing input.
				if (itemList != null && itemList.size() > 0)
				{
					if (validateData())
					{
						iStockTransferFragmentController.onTransferTheStock(sendStockTransferEntries());
					}
				}
				break;

			case R.id.ivDatePick:
				// With no date chosen the picker opens with an empty initial value; otherwise the
				// current text is passed so the picker starts from it.
				if (tvDate.getText().toString().equals(""))
				{
					DialogUtils.showDatePickerAlert(getActivity(), this, "", "date_picker_dialog");

				}
				else
				{
					DialogUtils.showDatePickerAlert(getActivity(), this, tvDate.getText().toString(), "date_picker_dialog");
				}

				break;

			case R.id.ivRegionWiseStockistDisplay:
				if (regionWiseDistributorList == null)
				{
					return;
				}
				// This local list shadows the itemList field within this case.
				ArrayList<ListItem> itemList = new ArrayList<>();
				for (int i = 0; i < regionWiseDistributorList.size(); i++)
				{
					// The retailer's own code is skipped, compared without regard to case; if
					// retailerCod is null, equalsIgnoreCase returns false for every entry, so all
					// distributors are listed.
					if (!regionWiseDistributorList.get(i).getcCode().equalsIgnoreCase(retailerCod))
					{
						ListItem item = new ListItem();
						item.setName(regionWiseDistributorList.get(i).getcName());
						item.setCode(regionWiseDistributorList.get(i).getcCode());
						itemList.add(item);
						Log.e("vvvvv", "" + regionWiseDistributorList.get(i).getcCode());
					}
				}
				DialogUtils.showSearchListDialog(getActivity(), this, "tag_get_stockists_two_dialog", itemList, "Select Distributor Name");
				break;

			case R.id.ivSelectStatus:
				// Codes are the list positions as strings, so "Transfer" maps to "0" and
				// "Received" to "1", and the chosen code becomes statusFlag.
				String[] statusArray = {"Transfer", "Received"};
				ArrayList<String> name = new ArrayList<>();
				ArrayList<String> code = new ArrayList<>();
				for (int i = 0; i < statusArray.length; i++)
				{
					name.add(statusArray[i]);
					code.add(String.valueOf(i));
				}
				DialogUtils.showListDialog(getActivity(), this, "tag_get_stockist_status_dialog", name, code, "Select Status");
				break;
		}
	}

	private Call<ResponseFmcgSetEnvelop> sendStockTransferEntries()
	{
		// Has the same envelope shape as getItemsToPopulate, but uses index "203", the serialised
		// transfer as data, and the FmcgSet API.
		RequestFmcgSetEnvelop requestEnvelop = new RequestFmcgSetEnvelop();
		RequestFmcgSetBody requestBody = new RequestFmcgSetBody();
		RequestFmcgSetData requestData = new RequestFmcgSetData();
		requestData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
		requestData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
		requestData.setIndexNo("203");
		requestData.setKey("");
		requestData.setData(getDataFromList());
		requestBody.setMaterialRequestData(requestData);
		requestEnvelop.setBody(requestBody);
		return Constants.getRetroFitClient().create(FmcgSet.class).request(requestEnvelop);
	}

	// header fields joined by "~", then "^", then one "code~quantity~rate|" per item with a quantity
	private String getDataFromList()
	{
		// Example: retailerCod R1, toStockistCode D2, date text T and statusFlag 0, with items A
		// (quantity "5", rate 10), B (quantity "") and C (quantity null), give
		// R1~D2~T~0^A~5~10|B~0~0|, because null quantities are skipped and empty ones send zeros.
		StringBuilder builder = new StringBuilder();
		builder.append(retailerCod);
		builder.append("~");
		builder.append(toStockistCode);
		builder.append("~");
		builder.append(tvDate.getText().toString());
		builder.append("~");
		builder.append(statusFlag);
		builder.append("^");
		// Uses the full item list, so quantities on rows hidden by a search are sent too.
		List<Item> itemList = this.itemList;
		for (int i = 0; i < itemList.size(); i++)
		{
			Item item = itemList.get(i);
			if (item.getQuantity() != null)
			{
				builder.append(item.getcItemCode());
				builder.append("~");

				if (item.getQuantity().length() > 0)
				{
					builder.append(item.getQuantity());
					builder.append("~");
					builder.append(item.getcItemRate());

				}
				else
				{
					builder.append("0");
					builder.append("~");
					builder.append("0");

				}

				builder.append("|");
			}

		}

		Log.d("DATA", builder.toString());
		return builder.toString();
	}

	private boolean validateData()
	{
		// Checks run in this order and stop at the first empty field, so each tap shows one toast;
		// the checks read the displayed texts, not the stored codes.
		if (tvDate.getText().toString().equals(""))
		{
			WebServiceUtils.showToastMessage(getActivity(), "Select a date");
		}
		else if (tvStatus.getText().toString().equals(""))
		{
			WebServiceUtils.showToastMessage(getActivity(), "Select status");
		}
		else if (tvRegionWiseStockistDisplay.getText().toString().equals(""))
		{
			WebServiceUtils.showToastMessage(getActivity(), "Select to Distributor");
		}
		else
		{
			if (validateListData())
			{
				return true;
			}
			else
			{
				WebServiceUtils.showToastMessage(getActivity(), "Enter item details");
			}
		}

		return false;
	}

	private boolean validateListData()
	{
		// Uses the full list, rows hidden by a search included. One item with a non-empty quantity
		// is enough to pass.
		List<Item> itemList = this.itemList;
		for (int i = 0; i < itemList.size(); i++)
		{
			String quantity = itemList.get(i).getQuantity();
			if (quantity != null && quantity.length() > 0)
			{
				return true;
			}

		}

		return false;
	}

	@Override
	public void setDate(String date, String tag)
	{
		// The tag is ignored; the picked text is stored in tvDate and later sent verbatim in the
		// transfer header.
		tvDate.setText(date);
	}

	private void showListDialog(String tag, ArrayList<String> displayText, ArrayList<String> data, String title)
	{
		ListDialogFragment fragment = ListDialogFragment.newInstance(displayText, data, title);
		fragment.setTargetFragment(this, Constants.FMCG_STOCK_TRANSFER_DIALOG_FRAGMENT_ID);
		fragment.show(getActivity().getSupportFragmentManager(), tag);
	}


	@Override
	public void onListDialogSelection(String data, String code, String tag)
	{
		if (tag.equals("tag_get_stockists_dialog"))
		{
		}
		// Tags match the ones passed to DialogUtils in onClick.
		if (tag.equals("tag_get_stockists_two_dialog"))
		{
			// When the picked code equals frmStockistCode, the display is cleared and
			// toStockistCode keeps its previous value; the empty display then blocks submission in
			// validateData.
			if (frmStockistCode != null)
			{
				if (frmStockistCode.equals(code))
				{
					tvRegionWiseStockistDisplay.setText("");
				}
				else
				{
					tvRegionWiseStockistDisplay.setText(data);
					toStockistCode = code;

				}
			}
			else
			{
				tvRegionWiseStockistDisplay.setText(data);
				toStockistCode = code;
			}

		}
		if (tag.equals("tag_get_stockist_status_dialog"))
		{
			tvStatus.setText(data);
			statusFlag = code;
		}
	}

	@Override
	public void onStockTransferred(String value)
	{
		// Only a reply that parses to 1 counts as success and triggers a reset; any other number
		// shows the error alert.
		if (Integer.parseInt(value) == 1)
		{
			DialogUtils.showAlertDialog(getActivity(), "Stock Transferred has been submitted successfully.");
			resetAllViews();
		}
		else
		{
			DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
		}
	}

	@Override
	public void onGetRegionWiseDistributors(List<Distributor> distributorList)
	{
		Log.d("REGION SIZEE", " " + distributorList.size());
		// Replaces any earlier list; it is read only on the next tap of the destination picker.
		regionWiseDistributorList = distributorList;
	}

	private void resetAllViews()
	{
		// The three header texts are cleared, so validateData asks the user to pick again even
		// though toStockistCode and statusFlag still hold old codes; the reload replaces itemList
		// with freshly parsed objects, which drops the entered quantities.
		tvDate.setText("");
		tvStatus.setText("");
		tvRegionWiseStockistDisplay.setText("");
		iStockTransferFragmentController.getItemList(getItemsToPopulate("101"));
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
	public void onGetItems(List<Item> itemList)
	{
		Log.d("SIZEE", " " + itemList.size());
		// Stores the full list, shows it unfiltered, then attaches the search watcher, which
		// filters against this field.
		this.itemList = itemList;
		adapter = new StockTransferAdapter(getActivity(), itemList);
		rvStockTransfer.setAdapter(adapter);
		addTextListener();
	}

	private void addTextListener()
	{
		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence query, int start, int before, int count)
			{
				// Filtering is a substring match on item names, with both sides lower-cased,
				// against the full itemList, so an empty query lists every item and "so" matches
				// "Soap".
				query = query.toString().toLowerCase();

				final List<Item> filteredList = new ArrayList<>();

				for (int i = 0; i < itemList.size(); i++)
				{

					final String text = itemList.get(i).getcItemName().toLowerCase();
					if (text.contains(query))
					{

						filteredList.add(itemList.get(i));
					}
				}

				rvStockTransfer.setLayoutManager(new LinearLayoutManager(getActivity()));
				// The filtered list holds the same Item objects as itemList, so anything stored on
				// them while filtered is still seen by getDataFromList.
				adapter = new StockTransferAdapter(getActivity(), filteredList);
				rvStockTransfer.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}
		});
	}


	@Override
	public void onGetDistributors(List<Distributor> distributorList)
	{
		Log.d("SIZEE", " " + distributorList.size());
		// Keeps the list from the "102" load.
		this.distributorList = distributorList;
	}


	@Override
	public void onFailedResponse()
	{

	}

}
