/*
 * Declares a fetch that takes a Retrofit call for schemes and an apply step that takes a list of
 * schemes.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Scheme;

import java.util.List;

import retrofit2.Call;

public interface ISchemeDialogController {

    void getScheme(Call<ResponseFmcgGetEnvelop> call);

    void applyScheme(List<Scheme> list);
}
