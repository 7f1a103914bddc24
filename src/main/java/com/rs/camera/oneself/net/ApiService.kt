/*
 * Declares the Retrofit endpoints as suspend functions; Retrofit throws from them on network
 * failures and non-2xx replies. The app-server calls send JSON bodies and return the ApiResponse
 * wrapper. The image calls send form fields and, except for translation, return RSYJComicBean
 * directly, without that wrapper.
 */
package com.rs.camera.oneself.net

import com.rs.camera.oneself.bean.RSYJAgreementConfig
import com.rs.camera.oneself.bean.RSYJComicBean
import com.rs.camera.oneself.bean.RSYJFeedback
import com.rs.camera.oneself.bean.RSYJUpdateBean
import com.rs.camera.oneself.bean.RSYJUpdateRequest
import com.rs.camera.oneself.ui.translate.TranslationResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/** The calls the app makes on its server (app/...) and on the image server (image/...). */
interface ApiService {
    /**
     * Both the list and each of its entries may be null in the reply, so callers must check both.
     */
    @GET("app/agreement/list")
    suspend fun getAgreementConfig(): ApiResponse<List<RSYJAgreementConfig?>?>

    @POST("app/feedback")
    suspend fun getFeedResult(@Body feedback: RSYJFeedback): ApiResponse<String>

    @POST("app/config")
    suspend fun getUpdate(@Body request: RSYJUpdateRequest): ApiResponse<RSYJUpdateBean>

    /**
     * Form-encoded: each map entry becomes one field, with its value written through toString. A
     * null value in the map makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("image/selfie_anime")
    suspend fun getSelfieAnime(@FieldMap map: MutableMap<String, Any>): RSYJComicBean

    @FormUrlEncoded
    @POST("image/inpainting")
    suspend fun getTXLSHF(@FieldMap map: MutableMap<String, Any>): RSYJComicBean

    @FormUrlEncoded
    @POST("image/contrast_enhance")
    suspend fun getContrastEnhance(@FieldMap map: MutableMap<String, Any>): RSYJComicBean

    @FormUrlEncoded
    @POST("image/style_trans")
    suspend fun getStyleTranse(@FieldMap map: MutableMap<String, Any>): RSYJComicBean

    @FormUrlEncoded
    @POST("image/enlarge")
    suspend fun getTXWSFD(@FieldMap map: MutableMap<String, Any>): RSYJComicBean

    @FormUrlEncoded
    @POST("image/dehaze")
    suspend fun getDehaze(@FieldMap map: MutableMap<String, Any>): RSYJComicBean

    @FormUrlEncoded
    @POST("image/colourize")
    suspend fun getColourize(@FieldMap map: MutableMap<String, Any>): RSYJComicBean

    /**
     * Multipart upload: the token goes in the query string, each PartMap entry becomes a named
     * part, and the image travels as a prebuilt part. The reply's data may be null.
     */
    @Multipart
    @POST("image/translation")
    suspend fun getTranslation(
        @Query("access_token") token: String,
        @PartMap map: HashMap<String, RequestBody>,
        @Part image: MultipartBody.Part
    ): ApiResponse<TranslationResponse?>
}
