/*
 * Declares the app's HTTP endpoints for Retrofit, which builds each request from the method's
 * annotations: placeholders in the path, query, form and multipart parts, and a body serialized by
 * the configured converter. Every method except getEmbeddingInfo returns a Call whose payload is
 * wrapped in NetworkResponse. Nothing is sent until the caller executes or enqueues the returned
 * Call, and each Call can run once; clone it to repeat. Relative paths resolve against the base
 * URL the Retrofit instance was built with.
 */
package com.talveren.app.data.remote

import com.talveren.app.data.remote.responses.ActivityRequestBody
import com.talveren.app.data.remote.responses.Booking
import com.talveren.app.data.remote.responses.BookingResponse
import com.talveren.app.data.remote.responses.CancelBookingResponse
import com.talveren.app.data.remote.responses.ChatItem
import com.talveren.app.data.remote.responses.ChatRequest
import com.talveren.app.data.remote.responses.ClaimRewardRequest
import com.talveren.app.data.remote.responses.ClaimRewardResponse
import com.talveren.app.data.remote.responses.CommunityPostResponse
import com.talveren.app.data.remote.responses.ConvertedCurrency
import com.talveren.app.data.remote.responses.Course
import com.talveren.app.data.remote.responses.CourseActivity
import com.talveren.app.data.remote.responses.GetBannerDetailsResponse
import com.talveren.app.data.remote.responses.GetChatItemResponse
import com.talveren.app.data.remote.responses.GetNotificationsResponse
import com.talveren.app.data.remote.responses.GetRewardResponse
import com.talveren.app.data.remote.responses.GetUpdateResponse
import com.talveren.app.data.remote.responses.LanguageItemResponse
import com.talveren.app.data.remote.responses.ModuleState
import com.talveren.app.data.remote.responses.ModuleStateRequestBody
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.NotificationItem
import com.talveren.app.data.remote.responses.NotificationRequest
import com.talveren.app.data.remote.responses.Offer
import com.talveren.app.data.remote.responses.PagedData
import com.talveren.app.data.remote.responses.Paytm
import com.talveren.app.data.remote.responses.PaytmDetails
import com.talveren.app.data.remote.responses.PostCommentRequest
import com.talveren.app.data.remote.responses.PostCommunityAnswerResponse
import com.talveren.app.data.remote.responses.PostMCQAnswerRequest
import com.talveren.app.data.remote.responses.PostPayment
import com.talveren.app.data.remote.responses.PracticeItem
import com.talveren.app.data.remote.responses.PracticeQueueRequestBody
import com.talveren.app.data.remote.responses.Question
import com.talveren.app.data.remote.responses.QuestionAttempt
import com.talveren.app.data.remote.responses.QuestionAttemptRequestBody
import com.talveren.app.data.remote.responses.RedeemCoinResponse
import com.talveren.app.data.remote.responses.TalteLixRequest
import com.talveren.app.data.remote.responses.RedeemOperatorResponse
import com.talveren.app.data.remote.responses.ReportDictionaryRequest
import com.talveren.app.data.remote.responses.ReportPostRequest
import com.talveren.app.data.remote.responses.ReportQuestionRequest
import com.talveren.app.data.remote.responses.ReportQuestionResponse
import com.talveren.app.data.remote.responses.ReportUserRequest
import com.talveren.app.data.remote.responses.Shop
import com.talveren.app.data.remote.responses.ShopCatagories
import com.talveren.app.data.remote.responses.ShopItem
import com.talveren.app.data.remote.responses.SpeechRecognitionResponse
import com.talveren.app.data.remote.responses.TransactionResponse
import com.talveren.app.data.remote.responses.UploadProfilePictureResponse
import com.talveren.app.data.remote.responses.UserData
import com.talveren.app.data.remote.responses.WordDefinition
import com.talveren.app.data.remote.responses.oembed.OEmbedResponse
import com.talveren.app.domain.entities.shop.SessionType

import app.rhythm.model.CommunityModel
import app.rhythm.model.UserPay
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import okhttp3.MultipartBody

interface Api {

    @GET("v1/langpairs")
    fun getLanguage(): Call<NetworkResponse<List<LanguageItemResponse>>>

    /**
     * The id argument is URL-encoded and substituted for the {id} segment.
     */
    @GET("v1/user/{id}")
    fun getUser(@Path("id") id: String): Call<NetworkResponse<UserData>>

    /**
     * Shares its path with getUser and differs only in the PUT method, with the whole UserData
     * serialized as the body.
     */
    @PUT("v1/user/{id}")
    fun updateUser(@Path("id") userId: String, @Body user: UserData): Call<NetworkResponse<UserData>>

    @POST("v1/user")
    fun createUser(@Body userObject: UserData): Call<NetworkResponse<UserData>>

    /**
     * The Int variant is sent as its decimal text; variant 2 gives ?variant=2.
     */
    @GET("v1/courses/user/{user_id}")
    fun getMyCourses(@Path("user_id") userId: String,
                     @Query("variant") variant: Int): Call<NetworkResponse<List<Course>>>

    /**
     * SessionType becomes path text through Retrofit's string conversion, which by default uses
     * toString; for an enum without an override, that is the constant's name.
     */
    @GET("v1/sessions/{type}/{id}")
    fun getAllShopCatagories(@Path("type") type: SessionType,
                             @Path("id") courseId: String): Call<NetworkResponse<ShopCatagories>>

    @GET("v1/bookings/user/{id}")
    fun getSession(@Path("id") userId: String): Call<NetworkResponse<List<BookingResponse>>>

    /**
     * When courseId is null, Retrofit leaves course_id out of the query entirely, so the request
     * carries only the user id.
     */
    @GET("v1/activities/user/{id}")
    fun getActivityList(@Path("id") userId: String,
                        @Query("course_id") courseId: String?):Call<NetworkResponse<List<CourseActivity>>>

    @PUT("v1/booking/cancel/{id}")
    fun cancelBooking(@Path("id") bookingId: String) : Call<NetworkResponse<CancelBookingResponse>>

    /**
     * The Boolean is written as the text true or false in the debug parameter.
     */
    @GET("v1/courses")
    fun getAllCourse(@Query("debug") isDebug:Boolean,
                     @Query("variant") variant: Int): Call<NetworkResponse<List<Course>>>

    @GET("v1/course/{id}")
    fun getCourse(@Path("id") courseId: String,
                  @Query("variant") variant: Int) : Call<NetworkResponse<Course>>

    /**
     * The reply payload is left as an untyped JsonObject for the caller to read.
     */
    @POST("v1/activity")
    fun addActivity(@Body activityRequestBody : ActivityRequestBody): Call<NetworkResponse<JsonObject>>

    @GET("v1/module_state/user/{id}")
    fun getModuleState(@Path("id") userId:String,
                       @Query("course_id") courseId: String,
                       @Query("module_type") moduleType: String): Call<NetworkResponse<ModuleState>>

    @POST("v1/module_state")
    fun updateModuleState(@Body moduleStateRequestBody : ModuleStateRequestBody): Call<NetworkResponse<JsonObject>>

    @GET("v1/attempts/user/{id}")
    fun getQuestionAttempts(@Path("id") userId:String,
                            @Query("course_id") courseId: String): Call<NetworkResponse<List<QuestionAttempt>>>

    @POST("v1/attempts")
    fun addQuestionAttempts(@Body questionAttemptRequestBody : QuestionAttemptRequestBody): Call<NetworkResponse<JsonObject>>

    @GET("v1/practice_queue/user/{id}")
    fun getPracticeQueue(@Path("id") userId:String,
                         @Query("course_id") courseId: String): Call<NetworkResponse<List<PracticeItem>>>

    @POST("v1/practice_queue")
    fun updatePracticeQueue(@Body practiceQueueRequestBody : PracticeQueueRequestBody): Call<NetworkResponse<JsonObject>>

    /**
     * Fetches with a POST because the ids travel in a JSON body; the caller builds that
     * JsonObject, and this interface imposes no shape on it.
     */
    @POST("v1/questions/ids")
    fun getQuestions(@Body body: JsonObject): Call<NetworkResponse<List<Question>>>

    @GET("v2/shop_items")
    fun getShopCatagory(@Query("course_id") courseId: String,
                        @Query("shop_type") shoptype: String): Call<NetworkResponse<List<ShopItem>>>

    @POST("v1/booking")
    fun createBooking(@Body booking: Booking): Call<NetworkResponse<BookingResponse>>

    /**
     * The payload type is nullable, so a successful response can still carry no ShopItem.
     */
    @GET("v2/shop_items/{id}")
    fun getShopDetails(@Path("id") id: String): Call<NetworkResponse<ShopItem?>>

    @FormUrlEncoded
    @POST("v1/generateChecksum.php")
    fun getChecksum(@Field("MID") mId: String,
                    @Field("ORDER_ID") orderId: String,
                    @Field("CUST_ID") custId: String,
                    @Field("CHANNEL_ID") channelId: String,
                    @Field("TXN_AMOUNT") txnAmount: String,
                    @Field("WEBSITE") website: String,
                    @Field("CALLBACK_URL") callbackUrl: String,
                    @Field("INDUSTRY_TYPE_ID") industryTypeId: String,
                    @Field("user_id") user_id: String,
                    @Field("EMAIL") email: String,
                    @Field("MOBILE_NO") mobile: String): Call<NetworkResponse<Paytm>>


    /**
     * Yields the same Paytm payload as getChecksum, but from one JSON body built from UserPay
     * instead of form fields.
     */
    @POST("v1/payment/paytm/generate")
    fun generateChecksum(@Body userPay: UserPay): Call<NetworkResponse<Paytm>>


    @POST("v1/redeem")
    fun postRedeem(@Body talteLix: TalteLixRequest): Call<NetworkResponse<RedeemCoinResponse>>

    /**
     * The same PostPayment type is both the request body and the returned payload.
     */
    @POST("v1/transaction")
    fun postPayment(@Body postTransaction: PostPayment): Call<NetworkResponse<PostPayment>>


    /**
     * courseId is omitted from the query when null, while category and page are always sent.
     */
    @GET("v1/notifications/user/{id}")
    fun getNotifications(@Path("id") userId:String,
                         @Query("course_id") courseId: String?,
                         @Query("category") catagory: String,
                         @Query("page") page: Int
    ): Call<NetworkResponse<GetNotificationsResponse>>


    @GET("v1/banners")
    fun getBanners(@Query("course_id") courseId:String,
                    @Query("user_id") userId: String): Call<NetworkResponse<List<GetBannerDetailsResponse>>>


    @GET("v1/operators")
    fun getRedeemOperatorData(): Call<NetworkResponse<List<RedeemOperatorResponse>>>


    /**
     * Paged by the page query parameter; each page is a separate call.
     */
    @GET("v1/conversations/user/{id}")
    fun getChat(@Path("id") userId: String,
                      @Query("course_id") courseId: String,
                      @Query("page") page: Int): Call<NetworkResponse<GetChatItemResponse>>


    @POST("v1/conversation")
    fun postChatData(@Body chat: ChatRequest): Call<NetworkResponse<List<ChatItem>>>


    @POST("v1/notification")
    fun postNotificationData(@Body chat: NotificationRequest): Call<NetworkResponse<List<NotificationItem>>>


    /**
     * amount is an Int, so only whole amounts can be sent for conversion.
     */
    @GET("v1/converter")
    fun getConvertedValue(@Query("source") sourceCurrency:String,
                          @Query("target") targetCurrency: String,
                          @Query("amount") amount: Int): Call<NetworkResponse<ConvertedCurrency>>


    @GET("v1/rewards/calendar")
    fun getRewards(@Query("user_id") userId : String): Call<NetworkResponse<GetRewardResponse>>

    @POST("v1/rewards/claim")
    fun postClaimRewards(@Body claimRewards: ClaimRewardRequest): Call<NetworkResponse<ClaimRewardResponse>>


    @GET("v1/transaction/user/{id}")
    fun getTransaction(@Path("id") userId : String,
                          @Query("course_id") courseId: String,
                          @Query("page") page: Int): Call<NetworkResponse<TransactionResponse>>


    /**
     * The orderId is substituted into the path, URL-encoded.
     */
    @GET("v1/payment/paytm/transaction/{orderId}")
    fun paytmTransactionReverify(@Path("orderId") orderId : String): Call<NetworkResponse<PaytmDetails>>


    @POST("v1/feedback")
    fun postFeedback(@Body body: JsonObject): Call<NetworkResponse<JsonObject>>


    /**
     * The version number is sent as decimal text in the query.
     */
    @GET("v1/version")
    fun getUpdate(@Query("version") version: Int): Call<NetworkResponse<GetUpdateResponse>>


    /**
     * Multipart request: filePart carries its own name and headers, and data is serialized by the
     * converter into a part named data. The id in the path is bound to the userId argument.
     */
    @POST("v1/report/question/{id}")
    @Multipart
    fun reportQuestions(
            @Path("id") userId:String,
            @Part filePart: MultipartBody.Part,
            @Part("data") data: ReportQuestionRequest
    ): Call<NetworkResponse<ReportQuestionResponse>>


    /**
     * Same multipart layout as reportQuestions and the same reply type, with a
     * ReportDictionaryRequest in the data part.
     */
    @POST("v1/report/dictionary/{id}")
    @Multipart
    fun reportDictionary(
            @Path("id") userId:String,
            @Part filePart: MultipartBody.Part,
            @Part("data") data: ReportDictionaryRequest
    ): Call<NetworkResponse<ReportQuestionResponse>>

    /**
     * All five query parameters are non-null, so each is always present in the URL.
     */
    @GET("v2/courses")
    fun getCoursebylangPair(@Query("source_language") sourceLanguage: String,
            @Query("target_language") targetLanguage: String,
            @Query("currency") currency: String,
            @Query("user_id") userId: String,@Query("variant") variant: Int
    ): Call<NetworkResponse<List<Course>>>



    /**
     * Either language argument that is null is dropped from the query rather than sent empty.
     */
    @GET("v1/offers")
    fun getOffersForUser(@Query("user_id") userID: String,
                        @Query("course_id") courseId: String,
                        @Query("source_language") sourceLanguage: String?,
                        @Query("target_language") targetLanguage: String?): Call<NetworkResponse<List<Offer>>>


    /**
     * The trailing comma after the last parameter is allowed by Kotlin and has no effect on the
     * request.
     */
    @GET("v2/posts")
    fun getFeedPosts(@Query("course_id") courseId: String,
                     @Query("user_id") userId: String,
                     @Query("page") page: Int,
                     @Query("source_language") sourceLanguage: String,
                     @Query("target_language") targetLanguage: String,
    ): Call<NetworkResponse<PagedData<CommunityPostResponse>>>

    /**
     * A null userId removes user_id from the query, so the post is requested without a user.
     */
    @GET("v1/post/{post_id}")
    fun getPost(@Path("post_id") postId: String,
                @Query("user_id") userId: String?,
    ): Call<NetworkResponse<CommunityPostResponse>>

    /**
     * The profile owner goes in the path and the viewer in the visitor_user_id query.
     */
    @GET("v2/posts/user/{profile_user_id}")
    fun getUserPosts(@Path("profile_user_id") userId: String,
                     @Query("visitor_user_id") visitorUserId: String,
                     @Query("page") page: Int,
                     @Query("source_language") sourceLanguage: String,
                     @Query("target_language") targetLanguage: String
    ): Call<NetworkResponse<PagedData<CommunityPostResponse>>>

    /**
     * Both ids travel in the path, and no body is declared, so the POST body is empty.
     */
    @POST("v1/post/like/{post_id}/{user_id}")
    fun postLike(
        @Path("post_id") postId: String,
        @Path("user_id") userId: String
    ): Call<NetworkResponse<CommunityPostResponse>>

    @POST("v1/post/comment/{post_id}")
    fun postComment(
        @Path("post_id") postId: String,
        @Body postComment : PostCommentRequest
    ): Call<NetworkResponse<CommunityPostResponse>>

    /**
     * Both parameters are nullable in Kotlin, but Retrofit rejects a null path value with an
     * IllegalArgumentException when building the request, so callers must pass non-null ids.
     */
    @DELETE("v1/post/{post_id}/comment/{comment_id}")
    fun commentDelete(@Path("post_id") postId: String?,
                    @Path("comment_id") commentId: String?
    ): Call<NetworkResponse<CommunityPostResponse>>

    /**
     * The payload is typed as Any, so its content is left unconverted to a specific model.
     */
    @DELETE("v1/post/{post_id}/{user_id}")
    fun postDelete(@Path("post_id") postId: String,
                   @Path("user_id") userId: String
    ): Call<NetworkResponse<Any>>

    @POST("v1/post/answer/{post_id}")
    fun postMCQAnswer(@Path("post_id") postId: String,
                      @Body postMCQAnswer : PostMCQAnswerRequest
    ): Call<NetworkResponse<PostCommunityAnswerResponse>>

    @POST("v1/report/post")
    fun reportCommunityPost(@Body reportPostRequest : ReportPostRequest
    ): Call<NetworkResponse<JsonObject>>

    @POST("v1/report/user")
    fun reportCommunityUser(@Body reportPostRequest : ReportUserRequest
    ): Call<NetworkResponse<JsonObject>>

    /**
     * The {id} segment receives the course id, not a shop id.
     */
    @GET("v2/shop/{id}")
    fun getShopItems(
            @Path("id") courseId: String,
            @Query("source_language") sourceLanguage: String,
            @Query("target_language") targetLanguage: String
    ): Call<NetworkResponse<List<Shop>>>

    /**
     * Null userId or language arguments are omitted from the query; the reply is a plain list of
     * strings.
     */
    @GET("v1/suggestions/post")
    fun getCommunitySuggestion(@Query("course_id") courseId: String,
                               @Query("user_id") userId: String?,
                               @Query("source_language") sourceLanguage: String?,
                               @Query("target_language") targetLanguage: String?,
                                ): Call<NetworkResponse<List<String>>>

    @POST("v1/post")
    @Multipart
    fun createPost(
        @Part filePart: MultipartBody.Part?,
        @Part previewFilePart: MultipartBody.Part?,
        @Part("data") data: CommunityModel
    ): Call<NetworkResponse<CommunityPostResponse>>


    @POST("v1/upload/profile/image/{id}")
    @Multipart
    fun uploadUserImage(
        @Path("id") userId:String,
        @Part filePart: MultipartBody.Part
    ): Call<NetworkResponse<UploadProfilePictureResponse>>

    /**
     * The recording goes up as one multipart part, and the reply carries the recognition result.
     */
    @POST("v2/upload/recording/{id}")
    @Multipart
    fun recognizeTextFromSpeech(
            @Path("id") userId:String,
            @Part filePart: MultipartBody.Part
    ): Call<NetworkResponse<SpeechRecognitionResponse>>

    @GET
    fun getEmbeddingInfo(
            @Url url: String,
            @Query("url") embedUrl: String
    ): Call<OEmbedResponse>


    /**
     * All five values are required and URL-encoded into the query; key is sent under the name
     * search.
     */
    @GET("v1/dictionary")
    fun searchForMeaning(
            @Query("user_id") userID: String,
            @Query("course_id") courseId: String,
            @Query("source_language") sourceLanguage: String,
            @Query("target_language") targetLanguage: String,
            @Query("search") key: String
    ): Call<NetworkResponse<List<WordDefinition>>>

}
