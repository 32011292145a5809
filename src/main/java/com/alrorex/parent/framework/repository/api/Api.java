/*
 * Declares the HTTP endpoints the parent app calls, as one Retrofit service interface. It covers
 * attendance and check-in forms, notes and media upload, account and SMS login, events, DLL
 * homework replies, in-kind reports, chat groups, progress reports and templates. Each method maps
 * to exactly one request, and its annotations give the verb, the path and how each argument is
 * placed in the URL or body. Methods returning Observable send nothing until subscribed, send
 * again on each new subscription, and report a non-2xx reply through onError. Methods returning
 * Call run only through execute or enqueue.
 */
package com.alrorex.parent.framework.repository.api;

import com.alrorex.parent.bean.MessageCallbackBean;
import com.alrorex.parent.bean.ParentProgressReport;
import com.alrorex.parent.bean.RegisterDeviceBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.SubmitQuestionnaireBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.ViewRemindBean;
import com.alrorex.parent.bean.checkin.CalendarDateBean;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.bean.checkin.ChildAttendanceCalendarBean;
import com.alrorex.parent.bean.checkin.ChildrenFormsFillInfoBean;
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.bean.checkin.PickUpQrCodeBean;
import com.alrorex.parent.bean.communication.ChatGroupBean;
import com.alrorex.parent.bean.communication.ContactResult;
import com.alrorex.parent.bean.communication.GroupMemberBean;
import com.alrorex.parent.bean.dll.DllFeedbackRequestBody;
import com.alrorex.parent.bean.event.EventDetailBean;
import com.alrorex.parent.bean.event.RsvpResultBean;
import com.alrorex.parent.bean.inKindNew.AddInKindResponseBean;
import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;
import com.alrorex.parent.bean.inKindNew.InKindChildGroupBean;
import com.alrorex.parent.bean.inKindNew.InKindChildrenBean;
import com.alrorex.parent.bean.inKindNew.InKindDescriptionsBean;
import com.alrorex.parent.bean.inKindNew.InKindReportBean;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.bean.inKindNew.InKindsStatsBean;
import com.alrorex.parent.bean.inKindNew.SignatureBean;
import com.alrorex.parent.bean.inKindNew.TransferInKindBean;
import com.alrorex.parent.bean.inviteparent.BindParentRequest;
import com.alrorex.parent.bean.inviteparent.CaptchaBean;
import com.alrorex.parent.bean.inviteparent.CaptchaResponse;
import com.alrorex.parent.bean.inviteparent.ChangeChildrenBean;
import com.alrorex.parent.bean.inviteparent.ConfirmChange;
import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.bean.inviteparent.EnrollmentBean;
import com.alrorex.parent.bean.inviteparent.ParentInfoResponse;
import com.alrorex.parent.bean.inviteparent.PhoneBean;
import com.alrorex.parent.bean.inviteparent.RegisterParentRequest;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.bean.inviteparent.SmsRetrieveBean;
import com.alrorex.parent.bean.inviteparent.VerificationLoginRequest;
import com.alrorex.parent.bean.inviteparent.VerificationLoginResponse;
import com.alrorex.parent.bean.login.LanguageSelect;
import com.alrorex.parent.bean.login.ParentReminderResponseBean;
import com.alrorex.parent.bean.login.SetPasswordRequest;
import com.alrorex.parent.bean.observation.GetPreSignedUrlBean;
import com.alrorex.parent.cleanservice.ManageChildrenService;
import com.alrorex.parent.cleanservice.ModifyMailService;
import com.alrorex.parent.cleanservice.ParentProgressReportService;
import com.alrorex.parent.cleanservice.SubmitParentReportSignService;
import com.alrorex.parent.cleanservice.checkin.GetUserReallyAvatarService;
import com.alrorex.parent.cleanservice.checkin.SubmitAttendanceService;
import com.alrorex.parent.cleanservice.checkin.SubmitUserReallyAvatarService;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.cleanservice.event.SubmitRsvpService;
import com.alrorex.parent.cleanservice.inKindNew.AddInKindReportListService;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Api {

    /**
     * Both values go into the query string, for example childId=42&dateStr=2020-01. The client
     * does not check the date format; the text passes through as given, apart from URL encoding.
     */
    @GET("forms/getChildFormCalendar")
    Observable<ChildAttendanceCalendarBean> getChildAttendanceCalendar(@Query("childId") String childId,
                                                                       @Query("dateStr") String dateStr);

    /**
     * The scanned QR text is URL-encoded as a query value, so characters such as "&" or "=" inside
     * it cannot split into extra parameters.
     */
    @GET("attendances/getParentAttendanceInfo")
    Observable<ParentAttendanceInfoBean> getParentAttendanceInfo(@Query("qrCode") String qrCode);

    /**
     * A raw RequestBody skips the converter: its bytes and its own content type are sent
     * unchanged, so the caller must build the JSON or form content itself.
     */
    @POST("attendances/notifyTeacherArrival")
    Observable<StatusBean> notifyTeacherArrival(@Body RequestBody body);

    /**
     * check-in form
     *
     * @param requestValues requestValues
     * @return Observable
     */
    @POST("attendances/submitAttendance")
    Observable<SubmitAttendanceService.ResponseValue> submitAttendance(@Body SubmitAttendanceService.RequestValues requestValues);

    /**
     * The wire names come from the annotations, not the Java names: the parentId argument is sent
     * as pickUpParentId. Renaming the Java parameter leaves the request unchanged, while editing
     * the annotation string changes what the server receives.
     */
    @GET("attendances/pickUpQrCode")
    Observable<PickUpQrCodeBean> getPickUpQrCode(@Query("pickUpParentId") String parentId,
                                                 @Query("childId") String childId,
                                                 @Query("userType") String userType);


    /**
     * languages
     *
     * @param version14Begin version14Begin
     * @param isLanguage    isLanguage
     * @return Observable
     */
    @GET("app/languages")
    Observable<LanguageSelect> getLanguages(@Query("timeStamp") int version14Begin,
                                            @Query("deviceLanguage") String isLanguage);

    /**
     * observation
     */

    @POST("medias/getPreSignedUrl")
    Observable<GetPreSignedUrlBean> getPreSignedUrl(@Body RequestBody requestBody);

    /**
     * The note arrives as a prebuilt RequestBody, so its layout and content type are whatever the
     * caller encoded, with no converter involved.
     */
    @POST("notes")
    Observable<StatusBean> uploadObservation(@Body RequestBody body);

    /**
     * This method shares its path and verb with uploadUserProfile below. It returns a Call, so it
     * can run synchronously through execute. A Call runs only once; to repeat the upload, clone
     * it.
     */
    @PUT("users/userProfile")
    Call<String> uploadUserProfile2(@Body RequestBody body);

    @PUT
    Call<String> upLoadMediaS3(@Url() String url, @Body RequestBody requestBody);

    /**
     * This is the Observable form of the profile upload. Each subscription sends a fresh PUT, so
     * subscribing twice uploads twice.
     */
    @PUT("users/userProfile")
    Observable<String> uploadUserProfile(@Body RequestBody body);


    /**
     * questionnaire
     *
     * @param body body
     * @return Observable
     */
    @POST("forms/submitCommonForm")
    Observable<StatusBean> submitQuestionnaire(@Body SubmitQuestionnaireBean body);


    /**
     * Set the read record
     *
     * @param body body
     * @return Observable
     */
    @POST("notes/read")
    Observable<StatusBean> setNotesRead(@Body RequestBody body);

    /**
     * like a note
     *
     * @param body body
     * @return Observable
     */
    @POST("notes/like")
    Observable<StatusBean> setNotesLike(@Body RequestBody body);

    /**
     * user-reallyAvatar
     *
     * @param parentId parentId
     * @param userType userType
     * @return Observable
     */
    @GET("attendances/attendanceAvatar")
    Observable<GetUserReallyAvatarService.ResponseValue> getAttendanceAvatar(@Query("parentId") String parentId,
                                                                             @Query("parentType") String userType);

    /**
     * user-reallyAvatar
     *
     * @param body body
     * @return Observable
     */
    @POST("attendances/setAttendanceAvatar")
    Observable<SubmitUserReallyAvatarService.ResponseValue> setAttendanceAvatar(@Body RequestBody body);

    /**
     * childHealth
     *
     * @return Observable
     */
    @GET("attendances/childHealth")
    Observable<List<ChildrenHealthInfoBean>> getChildrenHealth();

    /**
     * change account password
     *
     * @param setPasswordRequest setPasswordRequest
     * @return Observable
     */
    @PATCH("account/update_password")
    Observable<ResponseBody> setPassword(@Body SetPasswordRequest setPasswordRequest);

    /**
     * add account password
     *
     * @param setPasswordRequest setPasswordRequest
     * @return Observable
     */
    @POST("account/addPassword")
    Observable<ResponseBody> addPassword(@Body SetPasswordRequest setPasswordRequest);

    /**
     * retrieve
     *
     * @param phoneBean phoneBean
     * @return Observable
     */
    @POST("sms/retrieve")
    Observable<ResponseBody> retrieve(@Body PhoneBean phoneBean);

    /**
     * check captcha
     *
     * @param captcha captcha
     * @return Observable
     */
    @POST("account/check/captcha")
    Observable<CaptchaResponse> checkCaptcha(@Body CaptchaBean captcha);

    /**
     * The path differs from retrieve above ("account/sms/retrieve" against "sms/retrieve"), and so
     * does the body type. The two are separate endpoints, not aliases.
     */
    @POST("account/sms/retrieve")
    Observable<ResponseBody> smsRetieve(@Body SmsRetrieveBean smsRetrieveBean);

    /**
     * The typed RequestValues is serialized by the registered converter. The reply is decoded as
     * RsvpResultBean, not as the service's own response type.
     */
    @POST("events/statistics")
    Observable<RsvpResultBean> submitRsvp(@Body SubmitRsvpService.RequestValues requestValues);

    /**
     * EventsEventId
     *
     * @param eventId        eventId
     * @param getRsvpOrEvent getRsvpOrEvent
     * @return Observable
     */
    @GET("events/{eventId}")
    Observable<EventDetailBean> getEventDetail(@Path("eventId") String eventId,
                                               @Query("read") boolean getRsvpOrEvent);

    /**
     * This overload and the next post to the same path. Java picks one by the argument's static
     * type. This one sends RequestValues through the converter.
     */
    @POST("events/statistics/sign")
    Observable<SubmitEventSignatureService.ResponseValue> submitEventSignature(@Body SubmitEventSignatureService.RequestValues requestValues);

    /**
     * This overload sends a prebuilt RequestBody unchanged with its own content type. Its content
     * must match what the typed overload above would produce for the server to accept it the same
     * way.
     */
    @POST("events/statistics/sign")
    Observable<SubmitEventSignatureService.ResponseValue> submitEventSignature(@Body RequestBody body);

    /**
     * The call takes no arguments, so the account is identified only by what the shared HTTP
     * client attaches, such as headers.
     */
    @GET("account/getAccountParentsInfo")
    Observable<ParentInfoResponse> getAccountParentsInfo();

    /**
     * The reply is read as a raw ResponseBody. Callers parse it themselves and must consume or
     * close it so the connection is released.
     */
    @POST("account/bindParentPhoneNum")
    Observable<ResponseBody> bindParentPhoneNum(@Body BindParentRequest bindParentRequest);

    /**
     * The parent id travels as a query value on a GET. A null id drops the parameter entirely
     * instead of sending an empty value.
     */
    @GET("account/removeOtherParent")
    Observable<ResponseBody> removeBindParent(@Query("parentId") String parentId);

    /**
     * Registration returns the same VerificationLoginResponse type as captchaLogin below, so
     * callers can handle both replies with one path.
     */
    @POST("account/mobile/parents")
    Observable<VerificationLoginResponse> registerParent(@Body RegisterParentRequest requestBody);

    /**
     * This is the captcha-based counterpart of registerParent. It posts to a different path but
     * decodes the same response type.
     */
    @POST("account/parent/captcha/login")
    Observable<VerificationLoginResponse> captchaLogin(@Body VerificationLoginRequest requestBody);

    /**
     * register device
     *
     * @param device device
     * @return Observable
     */
    @POST("notification/registerDevice")
    Observable<ResponseBody> registerDevice(@Body RegisterDeviceBean device);

    /**
     * get text to speech
     *
     * @param content  content
     * @param language language
     * @return Observable
     */
    @GET("dll/homework/getTextToSpeech")
    Observable<StatusBean> getTextToSpeech(@Query("content") String content,
                                           @Query("language") String language);

    /**
     * deleteReplyDllHomework
     *
     * @param replyId replyId
     * @return Observable
     */
    @GET("dll/homework/deleteReply")
    Observable<StatusBean> deleteReplyDllHomework(@Query("replyId") String replyId);


    /**
     * deleteReplyDllBook
     *
     * @param replyId replyId
     * @return Observable
     */
    @GET("dll/book/deleteReply")
    Observable<StatusBean> deleteReplyDllBook(@Query("replyId") String replyId);

    /**
     * get replyDllHomework
     *
     * @param body body
     * @return Observable
     */
    @POST("dll/homework/reply")
    Observable<StatusBean> replyDllHomework(@Body DllFeedbackRequestBody body);

    /**
     * update ReplyDllHomework
     *
     * @param body body
     * @return Observable
     */
    @POST("dll/homework/editReply")
    Observable<StatusBean> updateReplyDllHomework(@Body DllFeedbackRequestBody body);


    /**
     * getChangeChildren
     *
     * @return Observable
     */
    @GET("students/getChangeChildren")
    Observable<ChangeChildrenBean> getChangeChildren();

    /**
     * The ConfirmChange body is serialized by the converter. The reply stays a raw ResponseBody
     * that the caller must read and close.
     */
    @POST("students/confirmChangeChildren")
    Observable<ResponseBody> confirmChangeChildren(@Body ConfirmChange body);

    /**
     * get enrollments
     *
     * @param userId userId
     * @return Observable
     */
    @GET("enrollments")
    Observable<List<EnrollmentBean>> getEnrollments(@Query("parent_id") String userId);

    /**
     * get inkindsActivities
     *
     * @param enrollmentId enrollmentId
     * @param schoolYearId schoolYearId
     * @return Observable
     */
    @GET("inkinds/getActivities")
    Observable<InKindsActivitiesBean> getInkindsActivities(@Query("enrollmentId") String enrollmentId,
                                                           @Query("schoolYearId") String schoolYearId);

    /**
     * This method takes the same two query values as getInkindsActivities above and decodes into
     * InKindsRevisesBean, the type shared with getInkindsHistory.
     */
    @GET("inkinds/getRevises")
    Observable<InKindsRevisesBean> getInkindsRevises(@Query("enrollmentId") String enrollmentId,
                                                     @Query("schoolYearId") String schoolYearId);


    /**
     * This method adds a date to the revise query and reuses InKindsRevisesBean, so one parser
     * serves both current revises and history.
     */
    @GET("inkinds/getHistory")
    Observable<InKindsRevisesBean> getInkindsHistory(@Query("date") String date,
                                                     @Query("enrollmentId") String enrollmentId,
                                                     @Query("schoolYearId") String schoolYearId);

    /**
     * This overload and the next hit the same path. Java chooses by argument count. Passing null
     * for from and to in the five-argument form drops both values, giving the same URL as this
     * three-argument form.
     */
    @GET("inkinds/getStats")
    Observable<InKindsStatsBean> getInKindsStats(@Query("date") String date,
                                                 @Query("enrollmentId") String enrollmentId,
                                                 @Query("schoolYearId") String schoolYearId);

    /**
     * from and to are added as extra query values, for example &from=2021-01-01&to=2021-01-31. A
     * null in either one is omitted, not sent as empty.
     */
    @GET("inkinds/getStats")
    Observable<InKindsStatsBean> getInKindsStats(@Query("date") String date,
                                                 @Query("enrollmentId") String enrollmentId,
                                                 @Query("schoolYearId") String schoolYearId,
                                                 @Query("from") String from,
                                                 @Query("to") String to);

    /**
     * submitInKindsReport
     *
     * @param inventoryBean inventoryBean
     * @return Observable
     */
    @POST("inkinds/submitReports")
    Observable<AddInKindSuccessBean> submitInKindsReport(@Body SubmitInKindReportService.RequestValues inventoryBean);

    /**
     * The centerId value is URL-encoded into a single path segment, so a "/" inside it becomes %2F
     * instead of adding a segment. A null centerId throws before sending.
     */
    @GET("inkinds/centers/{centerId}/items")
    Observable<InKindDescriptionsBean> getInKindDescriptions(@Path("centerId") String centerId,
                                                             @Query("date") String date);

    /**
     * get children inkinds
     *
     * @param enrollmentId enrollmentId
     * @param data         data
     * @return Observable
     */
    @GET("inkinds/enrollments/{enrollmentId}/inkindsWithStats")
    Observable<InKindReportBean> getChildInKinds(@Path("enrollmentId") String enrollmentId,
                                                 @QueryMap Map<String, Object> data);

    /**
     * get getCheckUnresolved
     *
     * @param enrollmentId enrollmentId
     * @param data         data
     * @return Observable
     */
    @GET("inkinds/enrollments/{enrollmentId}/rejected/inkinds")
    Observable<InKindReportBean> getCheckUnresolved(@Path("enrollmentId") String enrollmentId,
                                                    @QueryMap Map<String, Object> data);

    /**
     * This call and updateInKinds share one path and body type. Only the HTTP verb differs, POST
     * here and PUT there, so the server tells creation and update apart by the verb alone.
     */
    @POST("inkinds")
    Observable<AddInKindResponseBean> submitInKinds(@Body AddInKindReportListService.RequestValues positivesAddInKindRequest);

    /**
     * This is the PUT counterpart of submitInKinds. It uses the same body and the same
     * AddInKindResponseBean reply.
     */
    @PUT("inkinds")
    Observable<AddInKindResponseBean> updateInKinds(@Body AddInKindReportListService.RequestValues positivesAddInKindRequest);

    /**
     * This call reuses the request type of submitInKindsReport but posts to updateRevise. The
     * server, not the client, decides how the two differ.
     */
    @POST("inkinds/updateRevise")
    Observable<AddInKindSuccessBean> updateInKindsReport(@Body SubmitInKindReportService.RequestValues inventoryBean);

    /**
     * inkinds/getTransferDate
     *
     * @return Observable
     */
    @GET("inkinds/getTransferDate")
    Observable<TransferInKindBean> getTransferData();

    /**
     * inKinds init
     *
     * @return Observable
     */
    @GET("inkinds/getChildren")
    Observable<InKindChildrenBean> getInKindChildren();

    /**
     * The reply is decoded directly as a JSON list of InKindChildGroupBean, with no wrapper
     * object. This needs a top-level array in the response.
     */
    @GET("inkinds/childGroup")
    Observable<List<InKindChildGroupBean>> getChildGroupSameInKind();

    /**
     * confirm inkinds transfer
     *
     * @return Observable
     */
    @POST("inkinds/confirmTransfer")
    Observable<StatusBean> confirmTransfer(@Body RequestBody body);

    /**
     * ignore inkinds transfer
     *
     * @return Observable
     */
    @POST("inkinds/ignoreTransfer")
    Observable<StatusBean> ignoreTransfer(@Body RequestBody body);

    /**
     * The boolean is written as the text "true" or "false", and the phone number is URL-encoded,
     * so a leading "+" is sent as %2B.
     */
    @GET("students/getContactChildren")
    Observable<List<ContactChildBean>> getContactChildren(@Query("primaryPhoneNum") String phoneNumber,
                                                          @Query("isInvitate") boolean isInvitate);

    /**
     * The whole list of ids is serialized as the request body by the converter. An empty list is
     * still sent as a body, not skipped.
     */
    @POST("account/getInvitateChildrenInfo")
    Observable<List<ContactChildBean>> getContactChilds(@Body List<String> childIds);

    /**
     * The body is ModifyMailService.RequestValues, serialized by the converter. The outcome comes
     * back as a StatusBean.
     */
    @POST("users/updateEmail")
    Observable<StatusBean> modifyMail(@Body ModifyMailService.RequestValues requestValues);

    /**
     * inKind signature
     *
     * @return signature
     */
    @GET("inkinds/signature")
    Observable<SignatureBean> getUserSignature();

    /**
     * inkinds weekly goals
     *
     * @return weekly goals response
     */
    @GET("inkinds/weeklyGoals")
    Observable<ResponseBody> getWeeklyGoals(@Query("childId") String childId,
                                            @Query("localDateTime") String localDateTime);

    /**
     * get parents-reminders
     *
     * @param email email
     * @return ParentReminderResponseBean
     */
    @GET("parents/parentReminders")
    Observable<ParentReminderResponseBean> parentReminders(@Query("email") String email);

    /**
     * This is a POST whose reply uses the ParentProgressReport type. getReportsPopup returns the
     * same type, so both share one model.
     */
    @POST("reports/listParentProgressReport")
    Observable<ParentProgressReport> parentProgressReport(@Body ParentProgressReportService.RequestValues reportBody);

    /**
     * parentId becomes a path segment of getChildChatGroups. A null parentId throws instead of
     * producing a malformed URL.
     */
    @GET("parents/getChildChatGroups/{parentId}")
    Observable<List<ChatGroupBean>> getChatGroup(@Path("parentId") String parentId);

    /**
     * The call takes no parameters, so the result depends only on the identity the client sends
     * with each request.
     */
    @GET("comm/child")
    Observable<ContactResult> getAllChatGroup();

    /**
     * The members of one chat group are fetched by its id. The reply is a single GroupMemberBean,
     * not a list.
     */
    @GET("comm/chatGroup/users")
    Observable<GroupMemberBean> getChatGroupMember(@Query("chatGroupId") String chatGroupId);

    /**
     * update Relationship
     *
     * @param relationship relationship
     * @return relation msg result
     */
    @GET("users/updateRelationship")
    Observable<ResponseBody> updateRelationship(@Query("parentId") String parentId,
                                                @Query("relationship") String relationship);

    /**
     * relationShip msg
     *
     * @return RelationShip
     */
    @GET("users/relationship")
    Observable<RelationShip> relationShip();

    /**
     * This request mixes both argument kinds: userId goes into the URL query while the children
     * list is serialized as the POST body.
     */
    @POST("enrollments/updateRelationShip")
    Observable<StatusBean> updateRelationShip(@Query("userId") String userId,
                                               @Body List<ManageChildrenService.RequestValues.ChildrenBean> childrenBeans);

    /**
     * The message bean is posted and the raw reply is left unparsed. Callers that ignore it should
     * still close it.
     */
    @POST("comm/pushMessage")
    Observable<ResponseBody> messageCallback(@Body MessageCallbackBean messageCallbackBean);

    /**
     * update Notify Message Read
     *
     * @return Observable
     */
    @PUT("messages/user/messages/status")
    Observable<StatusBean> setNotifyMessageRead(@Query("readAtLocal") String readAtLocal);

    /**
     * getViewRemind
     *
     * @return Obs
     */
    @GET("notes/video/viewRemind")
    Observable<ViewRemindBean> getViewRemind(@Query("enrollmentId") String enrollmentId,
                                             @Query("noteId") String noteId,
                                             @Query("localTime") String localTime);

    /**
     * closeInKind
     *
     * @return Obs
     */
    @GET("notes/video/closeInKind")
    Observable<StatusBean> closeInKind(@Query("shareId") String shareId);

    /**
     * get translate message
     *
     * @param body body
     * @return translated text
     */
    @POST("Notes/translateMessage")
    Observable<TranslateInfo> getTranslateText(@Body TranslateBody body);


    /**
     * home is sent as free text. The client neither validates nor converts the value.
     */
    @GET("inkinds/showTransfer")
    Observable<StatusBean> getShowTransferStatus(@Query("home") String home);

    /**
     * The popup report takes no arguments and reuses the ParentProgressReport type from
     * parentProgressReport.
     */
    @GET("reports/reportPopup")
    Observable<ParentProgressReport> getReportsPopup();

    /**
     * get sms verification code
     *
     * @param phoneNumber phone number
     * @param type        type
     * @return Obs
     */
    @GET("sms/sendCaptcha")
    Observable<ResponseBody> getVerificationCode(@Query("phoneNumber") String phoneNumber,
                                                 @Query("type") String type);

    /**
     * submitParentReportSign
     *
     * @param reportBody reportBody
     * @return result response
     */
    @POST("reports/submitParentReportSign")
    Observable<StatusBean> submitParentReportSign(@Body SubmitParentReportSignService.RequestValues reportBody);

    /**
     * template list
     *
     * @param type type
     * @return list
     */
    @GET("template/list")
    Observable<CheckInTemplateListBean> getTemplateList(@Query("type") String type);

    /**
     * addTemplate
     *
     * @param requestValueBody requestValueBody
     * @return response
     */
    @POST("template/create")
    Observable<CalendarDateBean> addTemplate(@Body RequestBody requestValueBody);


    /**
     * delete Template
     *
     * @param templateId templateId
     * @return response
     */
    @DELETE("template/delete")
    Observable<CalendarDateBean> deleteTemplate(@Query("id") String templateId);

    /**
     * getChildrenFormsFillInfo
     *
     * @return Observable
     */
    @GET("attendances/childrenFormsFillInfo")
    Observable<ChildrenFormsFillInfoBean> getChildrenFormsFillInfo();

    /**
     * The start and end dates are passed through as strings. The client does not check their
     * format or that startDate is before endDate.
     */
    @GET("inkinds/activityAssignmentStatusOfParents")
    Observable<InKindAssignmentBean> getInkindsAssignment(@Query("startDate") String startDate,
                                                          @Query("endDate") String endDate,
                                                          @Query("childId") String childId);
}
