/*
 * Runs the material request list fetch and the delete request, and reports their results to an
 * IListFragmentControllerCallback. onMaterialRequestCommonGet checks the nested JSON reply with
 * WebServiceUtils.successOrNot and maps its "data" field into MaterialEntry objects for
 * onMaterialListResult. onDeleteMaterialRequest enqueues a delete call together with a row
 * position. On an accepted reply it passes the first data value and that position to
 * onDeleteMaterialListItem. Handled failures on the list path end in showHolderText, and those on
 * the delete path end in onFailedResponse.
 */
package com.caldevex.iroid_fragments.material_request_list;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_pojo.material_request.MaterialEntry;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MaterialRequestListFragmentController implements IMaterialRequestListController {
    /**
     * The caller, set once in the constructor; both requests report to it from their Retrofit
     * callbacks.
     */
    IListFragmentControllerCallback mCallback;

    public MaterialRequestListFragmentController(IListFragmentControllerCallback callback) {
        Log.e("sfa", "MaterialRequestListFragmentController|iroid_fragments|material_request_list");
        mCallback = callback;
    }

    @Override
    public void onMaterialRequestCommonGet(Call<ResponseMaterialRequestCommonGetEnvelop> call) {
        // Progress is shown before enqueueing and hidden once the request ends. Any reply that
        // brings no list also shows the placeholder text.
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseMaterialRequestCommonGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonGetEnvelop> call, Response<ResponseMaterialRequestCommonGetEnvelop> response) {
                ResponseMaterialRequestCommonGetEnvelop result = response.body();
                if (result == null) {
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                    return;
                }
                String responseValue;
                // The JSON payload is a string nested in the envelope. This runs outside the try,
                // so a null below the body throws here.
                responseValue = result.getBody().getData().getData().getString();

                Log.d("RESPONSE", responseValue);

                try {
                    JSONObject jsonObject = new JSONObject(responseValue);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        // The TypeToken subclass keeps the MaterialEntry element type, so Gson
                        // creates MaterialEntry objects rather than maps.
                        Type listType = new TypeToken<List<MaterialEntry>>() {
                        }.getType();

                        // For data such as [{...},{...}], getString yields that array as text and
                        // Gson returns a two-element list. The list goes to the fragment before
                        // progress is hidden.
                        List<MaterialEntry> dataList = gson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", dataList.size() + "");
                        mCallback.onMaterialListResult(dataList);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.showHolderText();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                }

            }

            @Override
            public void onFailure(Call<ResponseMaterialRequestCommonGetEnvelop> call, Throwable t) {
                // Reached on a network error, or on an exception while building the request or
                // handling its reply. The placeholder text is shown, as for a rejected reply.
                Log.d("FAILED RESPONSE", t.getMessage());
                mCallback.onDismissProgress();
                mCallback.showHolderText();

            }
        });
    }

    @Override
    public void onDeleteMaterialRequest(Call<ResponseMaterialRequestCommonEnvelop> call, final int position) {
        // No progress is shown for a delete, though the success path still calls
        // onDismissProgress.
        call.enqueue(new Callback<ResponseMaterialRequestCommonEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonEnvelop> call, Response<ResponseMaterialRequestCommonEnvelop> response) {
                ResponseMaterialRequestCommonEnvelop result = response.body();
                // A null body, a rejected reply and a JSON error each call only onFailedResponse,
                // never onDismissProgress.
                if (result == null) {
                    mCallback.onFailedResponse();
                    return;
                }
                String responseValue;
                // As in the list path, this runs outside the try, so a null anywhere in the chain
                // throws.
                responseValue = result.getBody().getData().getData().getString();


                try {
                    JSONObject jsonObject = new JSONObject(responseValue);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        // Only the first data object's "value" is forwarded; ListFragment parses
                        // it as a number.
                        JSONObject dataObject = jsonObject.getJSONArray("data").getJSONObject(0);
                        // When the first data object's value is "1", the fragment removes the row
                        // at position. Any other number makes it show an error message instead.
                        mCallback.onDeleteMaterialListItem(dataObject.getString("value"), position);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onFailedResponse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onFailedResponse();
                }

            }

            @Override
            public void onFailure(Call<ResponseMaterialRequestCommonEnvelop> call, Throwable t) {
                // Transport failures are reported the same way as a rejected reply.
                mCallback.onFailedResponse();
            }
        });

    }

}
