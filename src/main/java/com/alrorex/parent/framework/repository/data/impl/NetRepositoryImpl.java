/*
 * Exposes the app's remote calls as RxJava Observables by forwarding each NetRepository method to
 * one method of an Api instance, while the local side comes from LocalRepositoryImpl. The
 * constructor asks RetrofitFactory for a factory bound to the context and creates the Api once.
 * Every method then uses that shared commonApi field. Most methods pass their arguments straight
 * through; seven first copy loose parameters into a request bean and send that bean instead. No
 * method here subscribes, retries, switches threads or catches errors, so callers own all of that.
 */
package com.alrorex.parent.framework.repository.data.impl;

import android.content.Context;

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
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.framework.repository.data.NetRepository;
import com.alrorex.parent.framework.repository.factory.RetrofitFactory;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class NetRepositoryImpl extends LocalRepositoryImpl implements NetRepository {
    /**
     * Kept next to whatever the superclass stores so subclasses can reach the context directly; it
     * is assigned only after super(context) returns.
     */
    protected Context context;
    /**
     * Created once in the constructor and not reassigned in this class; it is protected, so a
     * subclass can call Api methods that this class does not wrap.
     */
    protected Api commonApi;

    /**
     * The same context goes to the superclass, to the field and to the factory, so one object
     * serves all three.
     */
    public NetRepositoryImpl(Context context) {
        // Java requires the superclass constructor to run first, so the local side is set up
        // before commonApi exists.
        super(context);
        this.context = context;

        // getInstance(context) yields the factory and create(Api.class) builds the interface
        // implementation; building it once here means calls reuse it instead of rebuilding it each
        // time.
        commonApi = RetrofitFactory.getInstance(context).create(Api.class);
    }




    @Override
    public Observable<EventDetailBean> getEventDetail(String eventId, boolean read) {
        // Both arguments go through unchanged, so the caller alone sets what the read flag asks of
        // the server.
        return commonApi.getEventDetail(eventId, read);
    }

    @Override
    public Observable<RsvpResultBean> submitRsvp(SubmitRsvpService.RequestValues requestValues) {
        // The use case's RequestValues object itself is handed to the Api, so its fields, not a
        // bean built here, shape the request.
        return commonApi.submitRsvp(requestValues);
    }

    /**
     * First of two overloads: this one hands over the typed RequestValues, while the next takes a
     * RequestBody the caller has already built; both return the same ResponseValue type.
     */
    @Override
    public Observable<SubmitEventSignatureService.ResponseValue> submitEventSignature(SubmitEventSignatureService.RequestValues requestValues) {
        return commonApi.submitEventSignature(requestValues);
    }

    @Override
    public Observable<SubmitEventSignatureService.ResponseValue> submitEventSignature(RequestBody body) {
        // With an okhttp3 RequestBody the caller sets both the content and the media type, and
        // nothing here checks or changes them.
        return commonApi.submitEventSignature(body);
    }

    @Override
    public Observable<AddInKindResponseBean> submitInKinds(AddInKindReportListService.RequestValues requestValues) {
        // updateInKinds below takes the same RequestValues type and returns the same
        // AddInKindResponseBean, so the caller chooses between add and update by which method it
        // calls.
        return commonApi.submitInKinds(requestValues);
    }


    /**
     * centerId fills the path and date the query of the in-kind descriptions request.
     */
    @Override
    public Observable<InKindDescriptionsBean> getInKindDescriptions(String centerId, String date) {
        // centerId and date are forwarded in that order; swapping them still compiles because both
        // are Strings, so callers must keep the order.
        return commonApi.getInKindDescriptions(centerId, date);
    }

    @Override
    public Observable<InKindReportBean> getChildInKinds(String enrollmentId, Map<String, Object> queryMap) {
        // The queryMap is handed over as is, so the caller picks its keys; getCheckUnresolved
        // below takes the same pair of arguments and returns the same InKindReportBean type.
        return commonApi.getChildInKinds(enrollmentId, queryMap);
    }

    @Override
    public Observable<InKindReportBean> getCheckUnresolved(String enrollmentId, Map<String, Object> queryMap) {
        return commonApi.getCheckUnresolved(enrollmentId, queryMap);
    }

    @Override
    public Observable<AddInKindResponseBean> updateInKinds(AddInKindReportListService.RequestValues requestValues) {
        return commonApi.updateInKinds(requestValues);
    }

    @Override
    public Observable<SignatureBean> getUserSignature() {
        // No parameters are passed, so nothing in this class selects whose signature is fetched.
        return commonApi.getUserSignature();
    }

    /**
     * Shorter overload for a single child; the five-argument form below also passes the from and
     * to dates.
     */
    @Override
    public Observable<InKindsStatsBean> getInKindsStats(String date, String enrollmentId, String schoolYearId) {
        // The three Strings must arrive in the order date, enrollmentId, schoolYearId; a swapped
        // pair still compiles.
        return commonApi.getInKindsStats(date, enrollmentId, schoolYearId);
    }

    @Override
    public Observable<InKindsStatsBean> getInKindsStats(String date, String enrollmentId, String schoolYearId, String from, String to) {
        // from and to follow schoolYearId; with five String arguments a mixed-up order compiles
        // silently, so callers must keep this exact order.
        return commonApi.getInKindsStats(date, enrollmentId, schoolYearId, from, to);
    }

    @Override
    public Observable<InKindChildrenBean> getInKindChildren() {
        return commonApi.getInKindChildren();
    }

    @Override
    public Observable<InKindsRevisesBean> getInKindsRevises(String enrollmentId, String schoolYearId) {
        // Forwards to getInkindsRevises, whose lowercase k differs from this method's name;
        // renaming either side needs the other kept in step.
        return commonApi.getInkindsRevises(enrollmentId, schoolYearId);
    }

    @Override
    public Observable<InKindsRevisesBean> getInKindsHistory(String date, String enrollmentId, String schoolYearId) {
        // Returns the same InKindsRevisesBean type as getInKindsRevises but adds a date argument
        // and maps to getInkindsHistory on the Api.
        return commonApi.getInkindsHistory(date, enrollmentId, schoolYearId);
    }

    @Override
    public Observable<InKindsActivitiesBean> getInKindsActivities(String enrollmentId, String schoolYearId) {
        // Maps to getInkindsActivities on the Api, again with the lowercase k spelling.
        return commonApi.getInkindsActivities(enrollmentId, schoolYearId);
    }

    @Override
    public Observable<AddInKindSuccessBean> submitInKindsReport(SubmitInKindReportService.RequestValues requestValues) {
        // submitInKindsReport and updateInKindsReport take the same RequestValues type and return
        // AddInKindSuccessBean, so create versus update is decided by which one the caller
        // invokes.
        return commonApi.submitInKindsReport(requestValues);
    }

    @Override
    public Observable<AddInKindSuccessBean> updateInKindsReport(SubmitInKindReportService.RequestValues requestValues) {
        return commonApi.updateInKindsReport(requestValues);
    }

    @Override
    public Observable<InKindAssignmentBean> getInkindsAssignment(String startDate, String endDate, String childId) {
        // The three Strings go in start date, end date, child id order; a caller that passes the
        // child id first still compiles.
        return commonApi.getInkindsAssignment(startDate, endDate, childId);
    }

    @Override
    public Observable<TranslateInfo> getTranslateText(TranslateBody body) {
        return commonApi.getTranslateText(body);
    }

    @Override
    public Observable<ViewRemindBean> getViewRemind(String enrollmentId, String noteId, String localTime) {
        // localTime is a String built by the caller, so its format is whatever the caller
        // produces; nothing here formats or converts it.
        return commonApi.getViewRemind(enrollmentId, noteId, localTime);
    }

    @Override
    public Observable<StatusBean> submitQuestionnaire(SubmitQuestionnaireBean bean) {
        return commonApi.submitQuestionnaire(bean);
    }

    @Override
    public Observable<ResponseBody> getVerificationCode(String phoneNumber, String type) {
        // Returns a raw okhttp3 ResponseBody rather than a bean, so the caller reads it and must
        // close it, as OkHttp requires for response bodies.
        return commonApi.getVerificationCode(phoneNumber ,type);
    }

    @Override
    public Observable<VerificationLoginResponse> captchaLogin(String phoneNumber, String captcha, String userUnionId) {
        // Gathers the three parameters into one VerificationLoginRequest so the Api receives a
        // single object. For example, captchaLogin("p", "c", "u") sends a request whose phone
        // number is p, captcha is c and union id is u.
        VerificationLoginRequest requestBean = new VerificationLoginRequest();
        requestBean.setPhoneNumber(phoneNumber);
        requestBean.setCaptcha(captcha);
        // userUnionId fills the bean's unionId field; none of the three values is checked for null
        // or empty here.
        requestBean.setUnionId(userUnionId);
        return commonApi.captchaLogin(requestBean);
    }

    @Override
    public Observable<List<ContactChildBean>> getContactChilds(List<String> studentIds) {
        // The id list is forwarded whole; an empty list gets no special handling in this method.
        return commonApi.getContactChilds(studentIds);
    }

    @Override
    public Observable<RelationShip> relationShip() {
        return commonApi.relationShip();
    }

    @Override
    public Observable<ResponseBody> addPassword(String password) {
        // The plain password String is wrapped through the SetPasswordRequest constructor;
        // setPassword further down instead sends a request the caller built.
        SetPasswordRequest request = new SetPasswordRequest(password);
        return commonApi.addPassword(request);
    }

    /**
     * Builds the registration body field by field. Anyone changing the parameter list must keep
     * the interface signature in NetRepository in step.
     */
    @Override
    public Observable<VerificationLoginResponse> registerParent(String phoneNum, List<String> childrenIds, String displayName, String relationship, String password, String unionId) {
        // Six parameters become one RegisterParentRequest. childrenIds goes to setChildIds and
        // displayName to setDisplay_name, so the bean's field names do not match the parameter
        // names.
        RegisterParentRequest request = new RegisterParentRequest();
        request.setPhoneNum(phoneNum);
        request.setChildIds(childrenIds);
        request.setDisplay_name(displayName);
        request.setRelationship(relationship);
        request.setPassword(password);
        // All six setters run before the call, and none of them checks its value here.
        request.setUnionId(unionId);
        return commonApi.registerParent(request);
    }

    @Override
    public Observable<ResponseBody> bindParentPhoneNum(String relationship, List<String> childrenIds, String phoneNum, String captcha) {
        // The parameter order is relationship, children, phone, captcha, but the setters run phone
        // first; only which setter each value reaches matters, not the order of the calls.
        BindParentRequest request = new BindParentRequest();
        request.setPhoneNumber(phoneNum);
        request.setCaptcha(captcha);
        request.setChildIds(childrenIds);
        request.setRelationship(relationship);
        // Sends the bean built above; the reply is a raw ResponseBody that the caller must read
        // and close.
        return commonApi.bindParentPhoneNum(request);
    }

    @Override
    public Observable<ParentInfoResponse> getAccountParentsInfo() {
        return commonApi.getAccountParentsInfo();
    }

    @Override
    public Observable<ResponseBody> removeBindParent(String parentId) {
        return commonApi.removeBindParent(parentId);
    }

    @Override
    public Observable<ResponseBody> updateRelationship(String parentId, String relationship) {
        // This method takes one relationship String per parent, while updateRelationShip further
        // down takes a per-child list; the two names differ only in the case of one letter.
        return commonApi.updateRelationship(parentId,relationship);
    }

    @Override
    public Observable<List<EnrollmentBean>> getEnrollments(String parentId) {
        return commonApi.getEnrollments(parentId);
    }

    @Override
    public Observable<List<ContactChildBean>> getContactChildren(String phoneNumber, boolean isInvitate) {
        // The isInvitate flag passes through unchanged, so its effect is set entirely on the Api
        // side.
        return commonApi.getContactChildren(phoneNumber, isInvitate);
    }

    @Override
    public Observable<ResponseBody> retrieve(String phoneNumber) {
        // Only the phone number is copied into the PhoneBean, so that is the single field this
        // method puts on the request.
        PhoneBean bean = new PhoneBean();
        bean.setPhoneNumber(phoneNumber);
        return commonApi.retrieve(bean);
    }

    @Override
    public Observable<CaptchaResponse> checkCaptcha(String captcha, String phoneNumFull, String type) {
        // The parameter named phoneNumFull fills setPhoneNumber, alongside captcha and type, in
        // one CaptchaBean.
        CaptchaBean request = new CaptchaBean();
        request.setCaptcha(captcha);
        request.setPhoneNumber(phoneNumFull);
        request.setType(type);
        return commonApi.checkCaptcha(request);
    }

    @Override
    public Observable<ChangeChildrenBean> getChangeChildren() {
        return commonApi.getChangeChildren();
    }

    @Override
    public Observable<ResponseBody> confirmChangeChildren(ConfirmChange confirmChange) {
        // ConfirmChange arrives as a finished bean, so unlike the captcha methods nothing is
        // assembled here.
        return commonApi.confirmChangeChildren(confirmChange);
    }

    @Override
    public Observable<ResponseBody> smsRetieve(String captcha, String password, String phoneNumber) {
        // Copies captcha, password and phone number into a SmsRetrieveBean and sends that one
        // object to smsRetieve on the Api.
        SmsRetrieveBean requestBean = new SmsRetrieveBean();
        requestBean.setCaptcha(captcha);
        requestBean.setPassword(password);
        requestBean.setPhoneNumber(phoneNumber);
        return commonApi.smsRetieve(requestBean);
    }

    @Override
    public Observable<ResponseBody> registerDevice(RegisterDeviceBean deviceBean) {
        // registerDevice and messageCallback each send a ready-made bean and get back a raw
        // ResponseBody, so callers must close what they receive.
        return commonApi.registerDevice(deviceBean);
    }

    @Override
    public Observable<ResponseBody> messageCallback(MessageCallbackBean callbackBean) {
        return commonApi.messageCallback(callbackBean);
    }

    /**
     * The arguments go through unchanged; timeStamp is an int while deviceLanguage is a String,
     * matching the Api signature.
     */
    @Override
    public Observable<LanguageSelect> getLanguages(int timeStamp, String deviceLanguage) {
        return commonApi.getLanguages(timeStamp, deviceLanguage);
    }

    @Override
    public Observable<ResponseBody> setPassword(SetPasswordRequest request) {
        // Unlike addPassword, which builds its SetPasswordRequest from a String, this sends the
        // caller's request unchanged.
        return commonApi.setPassword(request);
    }

    @Override
    public Observable<ParentReminderResponseBean> parentReminders(String email) {
        return commonApi.parentReminders(email);
    }

    @Override
    public Observable<String> uploadUserProfile(RequestBody body) {
        // The caller builds the RequestBody, and the reply is typed as a plain String rather than
        // a bean.
        return commonApi.uploadUserProfile(body);
    }

    @Override
    public Observable<SubmitUserReallyAvatarService.ResponseValue> setAttendanceAvatar(RequestBody body) {
        // setAttendanceAvatar and getAttendanceAvatar return the ResponseValue types of their use
        // case classes directly, with no mapping in this class.
        return commonApi.setAttendanceAvatar(body);
    }

    @Override
    public Observable<GetUserReallyAvatarService.ResponseValue> getAttendanceAvatar(String parentId, String parentType) {
        return commonApi.getAttendanceAvatar(parentId, parentType);
    }

    @Override
    public Observable<ParentAttendanceInfoBean> getParentAttendanceInfo(String qrCode) {
        // qrCode is passed exactly as the caller read it; nothing is decoded or checked here.
        return commonApi.getParentAttendanceInfo(qrCode);
    }

    @Override
    public Observable<SubmitAttendanceService.ResponseValue> submitAttendance(SubmitAttendanceService.RequestValues requestValues) {
        return commonApi.submitAttendance(requestValues);
    }

    @Override
    public Observable<ChildAttendanceCalendarBean> getChildAttendanceCalendar(String childId, String date) {
        // childId comes before date, and both are Strings, so the order must match the Api's.
        return commonApi.getChildAttendanceCalendar(childId, date);

    }

    @Override
    public Observable<PickUpQrCodeBean> getPickUpQrCode(String pickUpParentId, String childId, String userType) {
        // Three Strings go in the order pickUpParentId, childId, userType.
        return commonApi.getPickUpQrCode(pickUpParentId, childId, userType);
    }

    @Override
    public Observable<List<ChildrenHealthInfoBean>> getChildrenHealth() {
        return commonApi.getChildrenHealth();
    }

    @Override
    public Observable<CheckInTemplateListBean> getTemplateList(String type) {
        // type is forwarded unchanged; addTemplate and deleteTemplate below share the
        // CalendarDateBean result type.
        return commonApi.getTemplateList(type);

    }

    @Override
    public Observable<CalendarDateBean> addTemplate(RequestBody body) {
        return commonApi.addTemplate(body);

    }

    @Override
    public Observable<CalendarDateBean> deleteTemplate(String templateId) {
        return commonApi.deleteTemplate(templateId);

    }

    @Override
    public Observable<ChildrenFormsFillInfoBean> getChildrenFormsFillInfo() {
        return commonApi.getChildrenFormsFillInfo();
    }

    @Override
    public Observable<GetPreSignedUrlBean> getPreSignedUrl(RequestBody requestBody) {

        // The RequestBody comes from the caller; uploadObservation below also takes a caller-built
        // RequestBody but returns a StatusBean.
        return commonApi.getPreSignedUrl(requestBody);
    }

    @Override
    public Observable<StatusBean> uploadObservation(RequestBody requestBody) {
        return commonApi.uploadObservation(requestBody);

    }

    @Override
    public Observable<StatusBean> getShowTransferStatus(String home) {
        return commonApi.getShowTransferStatus(home);

    }

    @Override
    public Observable<TransferInKindBean> getTransferData() {
        // getTransferData takes no arguments, while confirmTransfer and ignoreTransfer below each
        // send a caller-built RequestBody and return a StatusBean.
        return commonApi.getTransferData();

    }

    @Override
    public Observable<StatusBean> confirmTransfer(RequestBody requestBody) {
        return commonApi.confirmTransfer(requestBody);

    }

    @Override
    public Observable<StatusBean> ignoreTransfer(RequestBody requestBody) {
        return commonApi.ignoreTransfer(requestBody);

    }

    @Override
    public Observable<GroupMemberBean> getChatGroupMember(String groupId) {
        // One group id in, one GroupMemberBean out; getChatGroup below instead returns a list
        // selected by parentId.
        return commonApi.getChatGroupMember(groupId);

    }

    @Override
    public Observable<List<ChatGroupBean>> getChatGroup(String parentId) {
        return commonApi.getChatGroup(parentId);

    }

    @Override
    public Observable<ResponseBody> getWeeklyGoals(String childId, String date) {
        // Returns a raw ResponseBody, so the caller parses it and must close it.
        return commonApi.getWeeklyGoals(childId,date);
    }

    @Override
    public Observable<StatusBean> closeInKind(String shareId) {
        return commonApi.closeInKind(shareId);
    }

    @Override
    public Observable<List<InKindChildGroupBean>> getChildGroupSameInKind() {
        return commonApi.getChildGroupSameInKind();
    }

    @Override
    public Observable<StatusBean> modifyMail(ModifyMailService.RequestValues requestValues) {
        return commonApi.modifyMail(requestValues);
    }

    @Override
    public Observable<ParentProgressReport> parentProgressReport(ParentProgressReportService.RequestValues requestValues) {
        // parentProgressReport and getReportsPopup both return ParentProgressReport, but only the
        // first takes request values.
        return commonApi.parentProgressReport(requestValues);
    }

    @Override
    public Observable<ParentProgressReport> getReportsPopup() {
        return commonApi.getReportsPopup();
    }

    @Override
    public Observable<StatusBean> submitParentReportSign(SubmitParentReportSignService.RequestValues requestValues) {
        return commonApi.submitParentReportSign(requestValues);
    }

    @Override
    public Observable<ContactResult> getAllChatGroup() {
        return commonApi.getAllChatGroup();
    }

    @Override
    public Observable<StatusBean> setNotifyMessageRead(String readAtLocal) {
        // readAtLocal is a String formatted by the caller; nothing here formats it or converts
        // time zones.
        return commonApi.setNotifyMessageRead(readAtLocal);
    }

    @Override
    public Observable<StatusBean> updateRelationShip(String parentId, List<ManageChildrenService.RequestValues.ChildrenBean> body) {
        // Sends the ChildrenBean list under parentId, in contrast to updateRelationship above,
        // which takes a single String.
        return commonApi.updateRelationShip(parentId,body);
    }

    @Override
    public Observable<StatusBean> setNotesLike(RequestBody body) {
        // setNotesLike and setNotesRead both take a caller-built RequestBody and return a
        // StatusBean.
        return commonApi.setNotesLike(body);
    }

    @Override
    public Observable<StatusBean> setNotesRead(RequestBody body) {
        return commonApi.setNotesRead(body);
    }

    @Override
    public Observable<StatusBean> replyDllHomework(DllFeedbackRequestBody body) {
        // replyDllHomework and updateReplyDllHomework send the same DllFeedbackRequestBody type,
        // so the caller chooses create or update by which one it calls.
        return commonApi.replyDllHomework(body);
    }

    @Override
    public Observable<StatusBean> updateReplyDllHomework(DllFeedbackRequestBody body) {
        return commonApi.updateReplyDllHomework(body);
    }

    @Override
    public Observable<StatusBean> deleteReplyDllHomework(String replyId) {
        // Deletion goes by replyId alone; deleteReplyDllBook below has the same shape but calls a
        // different Api method.
        return commonApi.deleteReplyDllHomework(replyId);
    }

    @Override
    public Observable<StatusBean> deleteReplyDllBook(String replyId) {
        return commonApi.deleteReplyDllBook(replyId);
    }

    /**
     * Both the content and the language are passed through as they are; the Api method decides how
     * each is placed on the request.
     */
    @Override
    public Observable<StatusBean> getTextToSpeech(String content, String language) {
        return commonApi.getTextToSpeech(content, language);
    }

}
