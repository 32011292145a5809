/*
 * Declares the network operations of the repository layer, each returning an RxJava Observable
 * that emits a typed bean, a list of beans, a String or a raw OkHttp ResponseBody. Inputs come in
 * three shapes: plain strings, lists and maps; OkHttp RequestBody objects the caller has already
 * built; and the RequestValues classes of the cleanservice use cases. Some methods also emit
 * ResponseValue types nested in those same service classes. The interface holds no state of its
 * own, so any order between calls is left to callers and implementations.
 */
package com.alrorex.parent.framework.repository.data;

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
import com.alrorex.parent.bean.inviteparent.CaptchaResponse;
import com.alrorex.parent.bean.inviteparent.ChangeChildrenBean;
import com.alrorex.parent.bean.inviteparent.ConfirmChange;
import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.bean.inviteparent.EnrollmentBean;
import com.alrorex.parent.bean.inviteparent.ParentInfoResponse;
import com.alrorex.parent.bean.inviteparent.RelationShip;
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

public interface NetRepository {
    
    /**
     * Emits a raw OkHttp ResponseBody instead of a bean, so the subscriber must read it and then
     * close it, as OkHttp requires for every body; the same holds for each ResponseBody method
     * here.
     */
    Observable<ResponseBody> setPassword(SetPasswordRequest setPasswordRequest); 

    /**
     * Takes the password as a bare string, whereas setPassword above wraps its input in a
     * SetPasswordRequest bean.
     */
    Observable<ResponseBody> addPassword(String password);
    
    Observable<RelationShip> relationShip();

    /**
     * Differs from updateRelationShip further down only by the case of one letter: this one sends
     * a single relationship string and emits a raw ResponseBody, while that one sends a list of
     * ChildrenBean entries and emits a StatusBean.
     */
    Observable<ResponseBody> updateRelationship(String parentId,String relationship);

    Observable<TranslateInfo> getTranslateText(TranslateBody translateText);

    /**
     * Takes only the phone number; smsRetieve below adds the captcha and the new password.
     */
    Observable<ResponseBody> retrieve(String phoneNumber);

    /**
     * Recovers an account by phone and SMS code, sending the new password with them.
     */
    Observable<ResponseBody> smsRetieve(String captcha, String password, String phoneNumber);

    /**
     * Logs in with an SMS captcha; userUnionId is sent as the request's unionId.
     */
    Observable<VerificationLoginResponse> captchaLogin(String phoneNumber, String captcha, String userUnionId);

    /**
     * Scoped by parentId, unlike getAllChatGroup, which takes no argument and emits a
     * ContactResult instead of a list.
     */
    Observable<List<ChatGroupBean>> getChatGroup(String parentId);

    Observable<ChangeChildrenBean> getChangeChildren();

    Observable<ResponseBody> messageCallback(MessageCallbackBean messageCallbackBean);

    /**
     * Both note calls take a prebuilt OkHttp RequestBody, so the caller chooses the fields and
     * media type and nothing in this interface checks them.
     */
    Observable<StatusBean> setNotesLike(RequestBody requestBody);

    Observable<StatusBean> setNotesRead(RequestBody requestBody);


    /**
     * Both the argument and the result are types nested in SubmitAttendanceService, so changing
     * those nested classes changes this contract and every implementation of it.
     */
    Observable<SubmitAttendanceService.ResponseValue> submitAttendance(SubmitAttendanceService.RequestValues requestValues);

    Observable<CheckInTemplateListBean> getTemplateList(String type);

    /**
     * Deleting and adding a template both emit a CalendarDateBean, not the CheckInTemplateListBean
     * that getTemplateList emits.
     */
    Observable<CalendarDateBean> deleteTemplate(String templateId);
    Observable<CalendarDateBean> addTemplate(RequestBody fileRequestBody);

    Observable<StatusBean> getTextToSpeech(String content, String language);

    Observable<ParentProgressReport> getReportsPopup();
    Observable<ContactResult> getAllChatGroup();

    /**
     * monday is a plain String; the interface fixes no date format, so the caller and the
     * implementation must agree on one.
     */
    Observable<ResponseBody> getWeeklyGoals(String childId, String monday);

    Observable<ResponseBody> registerDevice(RegisterDeviceBean registerDeviceBean);

    /**
     * childIds lists the children being linked.
     */
    Observable<VerificationLoginResponse> registerParent(String phoneNum, List<String> childIds, String displayName, String relationship, String password, String unionId);

    Observable<ResponseBody> getVerificationCode(String phoneNumber, String type);

    /**
     * Takes the same phoneNumber and type pair as getVerificationCode, plus the captcha, and emits
     * a typed CaptchaResponse rather than a raw body.
     */
    Observable<CaptchaResponse> checkCaptcha(String captcha, String phoneNumber, String type);

    Observable<StatusBean> submitQuestionnaire(SubmitQuestionnaireBean submitQuestionnaireBean);

    Observable<SignatureBean> getUserSignature();

    /**
     * The three values go on the request as its enrollmentId, noteId and localTime queries.
     */
    Observable<ViewRemindBean> getViewRemind(String enrollmentId, String noteId, String localTime);

    Observable<StatusBean> getShowTransferStatus(String home);

    Observable<ParentReminderResponseBean> parentReminders(String email);

    Observable<TransferInKindBean> getTransferData();



    /**
     * confirmTransfer and ignoreTransfer share one shape, a caller-built RequestBody in and a
     * StatusBean out, so only the method chosen tells them apart.
     */
    Observable<StatusBean> confirmTransfer(RequestBody requestBody);

    Observable<StatusBean> ignoreTransfer(RequestBody requestBody);

    Observable<StatusBean> uploadObservation(RequestBody requestBody);

    /**
     * The only method in this interface whose Observable emits a plain String rather than a bean
     * or a body.
     */
    Observable<String> uploadUserProfile(RequestBody requestBody);

    Observable<GetPreSignedUrlBean> getPreSignedUrl(RequestBody requestBody);

    /**
     * Overloaded with the next method: one takes a prebuilt RequestBody, the other
     * SubmitEventSignatureService.RequestValues, and both emit the same ResponseValue type.
     */
    Observable<SubmitEventSignatureService.ResponseValue> submitEventSignature(RequestBody requestBody);

    Observable<SubmitEventSignatureService.ResponseValue> submitEventSignature(SubmitEventSignatureService.RequestValues requestValues);

    /**
     * Looks contacts up by a list of student ids; getContactChildren further down emits the same
     * element type but is keyed by a phone number and a flag.
     */
    Observable<List<ContactChildBean>> getContactChilds(List<String> studentIds);

    Observable<StatusBean> setNotifyMessageRead(String readAtLocal);

    /**
     * Setting and getting the attendance avatar use ResponseValue types from two different service
     * classes, SubmitUserReallyAvatarService and GetUserReallyAvatarService.
     */
    Observable<SubmitUserReallyAvatarService.ResponseValue> setAttendanceAvatar(RequestBody fileRequestBody);

    Observable<GetUserReallyAvatarService.ResponseValue> getAttendanceAvatar(String parentId, String parentType);

    Observable<ParentAttendanceInfoBean> getParentAttendanceInfo(String qrCode);

    /**
     * childId and userType are passed through unchanged together with the pickUpParentId.
     */
    Observable<PickUpQrCodeBean> getPickUpQrCode(String pickUpParentId, String childId, String userType);

    Observable<GroupMemberBean> getChatGroupMember(String groupId);

    Observable<ParentInfoResponse> getAccountParentsInfo();

    /**
     * childrenIds is a list of strings, as childIds is in registerParent, and this call also
     * carries a captcha alongside the phone number.
     */
    Observable<ResponseBody> bindParentPhoneNum(String relationship, List<String> childrenIds, String phoneNum, String captcha);

    Observable<ResponseBody> removeBindParent(String parentId);

    Observable<ResponseBody> confirmChangeChildren(ConfirmChange confirmChange);

    /**
     * Each entry is the ChildrenBean nested in ManageChildrenService.RequestValues, so this
     * contract depends on that nested class.
     */
    Observable<StatusBean> updateRelationShip(String parentId, List<ManageChildrenService.RequestValues.ChildrenBean> childrenInfoBeans);

    Observable<RsvpResultBean> submitRsvp(SubmitRsvpService.RequestValues requestValues);
    /**
     * The submit and update pairs for in-kind reports and in-kind lists take identical request
     * types, so only the method name, not a field in the values, distinguishes a submit from an
     * update.
     */
    Observable<AddInKindSuccessBean> submitInKindsReport(SubmitInKindReportService.RequestValues requestValues);
    Observable<AddInKindSuccessBean> updateInKindsReport(SubmitInKindReportService.RequestValues requestValues);
    Observable<AddInKindResponseBean> submitInKinds(AddInKindReportListService.RequestValues requestValues);
    Observable<AddInKindResponseBean> updateInKinds(AddInKindReportListService.RequestValues requestValues);
    /**
     * getInKindsRevises and getInKindsHistory both emit InKindsRevisesBean; the history call takes
     * an extra date before the same two ids.
     */
    Observable<InKindsRevisesBean> getInKindsRevises(String enrollmentId, String schoolYearId);
    Observable<InKindsStatsBean> getInKindsStats(String date, String enrollmentId, String schoolYearId);
    Observable<InKindsActivitiesBean> getInKindsActivities(String enrollmentId, String schoolYearId);
    Observable<InKindsRevisesBean> getInKindsHistory(String date, String enrollmentId, String schoolYearId);
    /**
     * Replying and updating a reply take the same DllFeedbackRequestBody, while the two deletes
     * take only a replyId, with separate methods for homework and book replies.
     */
    Observable<StatusBean> replyDllHomework(DllFeedbackRequestBody body);
    Observable<StatusBean> updateReplyDllHomework(DllFeedbackRequestBody body);
    Observable<StatusBean> deleteReplyDllHomework(String replyId);
    Observable<StatusBean> deleteReplyDllBook(String replyId);
    /**
     * Overload of getInKindsStats that adds the from and to dates.
     */
    Observable<InKindsStatsBean> getInKindsStats(String date, String enrollmentId, String schoolYearId, String from, String to);
    Observable<InKindDescriptionsBean> getInKindDescriptions(String centerId, String date);
    /**
     * Spelled with a lowercase k, unlike the other InKind methods, so searches for the name must
     * match that case.
     */
    Observable<InKindAssignmentBean> getInkindsAssignment(String startDate, String endDate, String childId);
    Observable<InKindChildrenBean> getInKindChildren();
    /**
     * The queryMap is sent as extra parameters and its keys are whatever the caller supplies.
     */
    Observable<InKindReportBean> getChildInKinds(String enrollmentId, Map<String, Object> queryMap);
    /**
     * Same arguments and result type as getChildInKinds, including the caller-supplied queryMap.
     */
    Observable<InKindReportBean> getCheckUnresolved(String enrollmentId, Map<String, Object> queryMap);
    Observable<ChildrenFormsFillInfoBean> getChildrenFormsFillInfo();
    Observable<StatusBean> closeInKind(String shareId);
    /**
     * Takes no arguments, like getInKindChildren, and emits a list rather than a single bean.
     */
    Observable<List<InKindChildGroupBean>> getChildGroupSameInKind();

    /**
     * read changes which form of the event detail is asked for.
     */
    Observable<EventDetailBean> getEventDetail(String eventId, boolean read);

    Observable<List<EnrollmentBean>> getEnrollments(String parentId);
    /**
     * time is a plain String whose format no type here fixes, so the caller and the implementation
     * must use the same one.
     */
    Observable<ChildAttendanceCalendarBean> getChildAttendanceCalendar(String childId,String time);
    Observable<List<ChildrenHealthInfoBean>> getChildrenHealth();

    /**
     * isInvitate switches the listing to the enrollment-change view of the children.
     */
    Observable<List<ContactChildBean>> getContactChildren(String phoneNumber, boolean isInvitate);

    /**
     * These last calls each take the RequestValues of their own cleanservice class, so those
     * classes define what is sent.
     */
    Observable<StatusBean> modifyMail(ModifyMailService.RequestValues requestValues);

    Observable<StatusBean> submitParentReportSign(SubmitParentReportSignService.RequestValues requestValues);

    Observable<ParentProgressReport> parentProgressReport(ParentProgressReportService.RequestValues requestValues);

    /**
     * timeStamp and deviceLanguage decide which language list comes back.
     */
    Observable<LanguageSelect> getLanguages(int timeStamp, String deviceLanguage);
}
