package com.lanmelin.core.Activity.UserEdit.UserProfile;

import android.graphics.Bitmap;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Comment.CCommentDeleteConnect;
import com.lanmelin.core.HttpConnect.Comment.CCommentListConnect;
import com.lanmelin.core.HttpConnect.Comment.CCommentWriteConnect;
import com.lanmelin.core.HttpConnect.Comment.ICommentDeleteDelegate;
import com.lanmelin.core.HttpConnect.Comment.ICommentListDelegate;
import com.lanmelin.core.HttpConnect.Comment.ICommentWriteDelegate;
import com.lanmelin.core.HttpConnect.InApp.CInAppUserBuyItemConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppUserBuyItemDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberUserBlockConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserFriendEditConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserProfileConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserReportConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserBlockDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserFriendEditDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserLikeDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserProfileDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserProfileJoinDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserReportDelegate;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomCreateConnect;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomInfoConnect;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomInfoDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the base class for profile screens. Subclasses say whose profile is shown through
 * getFromAppType and getFromUserID and handle the UI in the result methods. Every request passes
 * this activity as the delegate, so responses come back through the didFinish methods below.
 */
public abstract class CCoreUserProfileActivity extends CCustomAppCompatActivity implements IMemberUserProfileDelegate,
	IMemberUserProfileJoinDelegate, IMemberUserLikeDelegate, IMemberUserReportDelegate, IMemberUserBlockDelegate, IMemberUserFriendEditDelegate,
	ICommentListDelegate, ICommentWriteDelegate, ICommentDeleteDelegate, IMessageRoomInfoDelegate, IInAppUserBuyItemDelegate
{
	/**
	 * This is sent as the page size with every comment list request.
	 */
	protected static final int COMMENT_PAGE_LIMIT = 20;

	//**********************************************************************************************
	// UI 관련
	//**********************************************************************************************

	protected final String ITEM_TYPE = "ITEM_TYPE";
	protected final String ITEM_INDEX = "ITEM_INDEX";

	/**
	 * 댓글 입력창에 들어가는 정보를 만든다.
	 * @param comment_id (String) 코멘트 ID
	 * @param family_id (String) 코멘트 family ID
	 * @param content (String) 코멘트 내용
	 * @param comment_upload_o (String) 코멘트 업로드 이미지 원본 주소
	 * @param comment_upload_t (String) 코멘트 업로드 이미지 썸네일 주소
	 * @return (HashMap<String, String>)
	 */
	protected HashMap<String, String> getCommentItemInfo(String comment_id, String family_id, String content,
	                                           String comment_upload_o, String comment_upload_t)
	{
		// The entry describes a comment written by the current user, using the same "Profile"
		// target as the comment requests. reply_count and distance start at fixed values, and the
		// date is the device's current time.
		HashMap<String, String> item_info = new HashMap<>();
		item_info.put("comment_id", comment_id);
		item_info.put("family_id", family_id);
		item_info.put("content", content);
		item_info.put("type", "Comment");
		item_info.put("reply_count", "0");
		item_info.put("distance", "0.0");

		// The author fields are read from the member file story at call time, so they reflect the
		// current user's stored profile.
		item_info.put("user_id", getMemberFileStory().getMemberKey());
		item_info.put("nick_name", getMemberFileStory().getUserNickName());
		item_info.put("age", getMemberFileStory().getUserAge());
		item_info.put("gender", getMemberFileStory().getUserGender());
		item_info.put("country", getMemberFileStory().getCountryCode());
		item_info.put("upload_t", getMemberFileStory().getThumbnailImageUrl());

		item_info.put("comment_upload_o", comment_upload_o);
		item_info.put("comment_upload_t", comment_upload_t);

		item_info.put("comment_type", "Profile");
		item_info.put("date", CResultDate.getNowDate());

		return item_info;
	}

	//**********************************************************************************************
	// Connect 관련
	//**********************************************************************************************

	/**
	 * 유저 파일스토리 정보
	 * @return (CMemberFileStory)
	 */
	protected CMemberFileStory getMemberFileStory()
	{
		// This is read from the global application on every call rather than cached, so each
		// request uses the current member data.
		return CGlobalApplication.getInstance().getMemberFileStory();
	}

	/**
	 * 본인의 프로필이면 true
	 * @return (boolean)
	 */
	protected boolean isMyProfile()
	{
		// This is false when getFromUserID() returns null, but getMemberKey() must not be null or
		// this throws.
		return getMemberFileStory().getMemberKey().equals(getFromUserID());
	}

	/**
	 * 프로필 정보 획득
	 */
	protected void requestUserProfile()
	{
		// The last flag is true only when the viewer is looking at someone else's profile. Both
		// the viewer's key and the owner's app type and ID are sent.
		CMemberUserProfileConnect.create(getApplicationContext(), this)
			.requestUserProfile(getAppType(), getMemberFileStory().getMemberKey(),
				getFromAppType(), getFromUserID(),
				getMemberFileStory().getLatitude(), getMemberFileStory().getLongitude(),
				!isMyProfile());
	}


	/**
	 * 유저 신고
	 * @param report_type (String) 신고 구분자
	 * @param report_reason (String) 신고 사유
	 * @param report_content (String) 신고된 내용
	 * @param report_subject (String) 신고 제목
	 * @param report_detail (String) 신고 상세 내용
	 * @param report_option (String) 신고 Option
	 */
	protected void requestUserReport(String report_type, String report_reason, String report_content,
	                                 String report_subject, String report_detail, String report_option)
	{
		CMemberUserReportConnect.create(getApplicationContext(), this)
			.requestUserReport(getAppType(), getMemberFileStory().getMemberKey(),
				report_type, report_reason, report_content, report_subject, report_detail, report_option);
	}

	/**
	 * 유저 차단
	 * @param report_type (String) 차단 구분자
	 * @param report_user_id (String) 신고 대상자 유저 idx
	 */
	protected void requestUserBlock(String report_type, String report_user_id)
	{
		CMemberUserBlockConnect.create(getApplicationContext(), this)
			.requestUserBlock(getAppType(), getMemberFileStory().getMemberKey(),
				report_type, report_user_id);
	}

	/**
	 * 친구 추가/삭제
	 */
	protected void requestFriend()
	{
		CMemberUserFriendEditConnect.create(getApplicationContext(), this)
			.requestUserFriend(getAppType(), getMemberFileStory().getMemberKey(),
				getFromAppType(), getFromUserID());
	}

	/**
	 * 프로필 댓글 획득
	 * @param page (int) 댓글 요청 페이지
	 */
	protected void requestUserCommentList(int page)
	{
		// Comments are looked up by the profile owner's app type and ID, not the viewer's. Each
		// page holds at most COMMENT_PAGE_LIMIT entries, so page numbers and the page size must
		// stay consistent across calls.
		CCommentListConnect.create(getApplicationContext(), this)
			.requestCommentList(getFromAppType(), getFromUserID(), "Profile",
				getMemberFileStory().getLatitude(), getMemberFileStory().getLongitude(), page, COMMENT_PAGE_LIMIT);
	}

	/**
	 * 댓글 작성
	 * @param message (String) 댓글 내용
	 * @param comment_upload_t (String) 업로드 이미지 썸네일 주소
	 * @param comment_upload_o (String) 업로드 이미지 원본 주소
	 * @param comment_thumbnail (Bitmap) 업로드 이미지 썸네일 이미지
	 * @param comment_original (Bitmap) 업로드 이미지 원본 이미지
	 */
	protected void requestCommentWrite(String message, String comment_upload_t, String comment_upload_o,
	                                   Bitmap comment_thumbnail, Bitmap comment_original)
	{
		// The owner's app type and ID identify the profile being commented on, and getMemberKey()
		// identifies the writer. The "Profile" target here must match the one used for listing and
		// deleting.
		CCommentWriteConnect.create(getApplicationContext(), this)
			.requestCommentWrite(getAppType(), getFromAppType(), getFromUserID(), getMemberFileStory().getMemberKey(),
				message, "Profile", getMemberFileStory().getLatitude(), getMemberFileStory().getLongitude(),
				comment_upload_t, comment_upload_o, comment_thumbnail, comment_original);
	}

	/**
	 * 프로필 댓글 삭제
	 * @param comment_id (String) 코멘트 ID
	 * @param family_id (String) 코멘트 family ID
	 * @param type (String) 코멘트 타입
	 */
	protected void requestCommentDelete(String comment_id, String family_id, String type)
	{
		// Deletion is scoped by the profile owner's ID and "Profile", not by the current member
		// key.
		CCommentDeleteConnect.create(getApplicationContext(), this)
			.requestCommentDelete(getAppType(), comment_id, family_id,
				getFromUserID(), "Profile", type);
	}

	//**********************************************************************************************
	// 개인 채팅창 관련
	//**********************************************************************************************

	/**
	 * 채팅방 정보 획득
	 */
	protected void requestRoomInfo()
	{
		// The room type is "Private". If no room exists (-10), resultRoomCreate is called so the
		// subclass can go on to requestRoomCreate.
		CMessageRoomInfoConnect.create(getApplicationContext(), this)
			.requestRoomInfo(getAppType(), getMemberFileStory().getMemberKey(),
				getFromAppType(), getFromUserID(), "Private");
	}

	/**
	 * 채팅방 생성
	 */
	protected void requestRoomCreate()
	{
		CMessageRoomCreateConnect.create(getApplicationContext(), this)
			.requestRoomCreate(getAppType(), getMemberFileStory().getMemberKey(),
				getFromAppType(), getFromUserID(), "Private");
	}


	//**********************************************************************************************
	// InApp 관련
	//**********************************************************************************************

	/**
	 * 유저 아이템 구매
	 * @param item_index (int) 아이템 인덱스
	 */
	protected void requestUserBuyItem(int item_index)
	{
		CInAppUserBuyItemConnect.create(getApplicationContext(), this)
			.requestUserBuyItem(getAppType(), getMemberFileStory().getMemberKey(), item_index);
	}


	//**********************************************************************************************
	// Connect 결과
	//**********************************************************************************************

	/**
	 * 프로필 획득
	 * @param profile_info (Map<String, String>) 프로필 정보
	 */
	@Override
	public void didFinishMemberUserProfileResult(Map<String, String> profile_info)
	{
		resultProfileInfo(profile_info);
	}

	@Override
	public void didFinishMemberUserProfileError(int error)
	{
		// Error -2 gets its own notice popup instead of the network toast. It is started with the
		// application context because this activity finishes on the next line.
		if(error == -2)
			CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_secssion_user));
		else
			showToastMessage(getString(R.string.qt_error_network));
		// Every profile error closes the screen, after either the popup or the network toast, so
		// the subclass never gets resultProfileInfo on failure.
		finish();
	}

	@Override
	public void didFinishUserProfileJoinResult(int result)
	{

	}

	@Override
	public void didFinishUserProfileJoinError(int error)
	{

	}

	/**
	 * 프로필 좋아요 성공
	 * @param select (boolean) 좋아요 눌림 여부
	 */
	@Override
	public void didFinishMemberLikeSelectResult(boolean select)
	{
		resultUserLike(select);
	}

	@Override
	public void didFinishMemberLikeSelectError(int error)
	{

	}


	/**
	 * 유저 신고 성공
	 */
	@Override
	public void didFinishMemberReportResult()
	{
		showToastMessage(getString(R.string.qt_teach_report_register));
		// A successful report also calls resultBlock(true), so the screen updates the same way as
		// after a successful block.
		resultBlock(true);
	}

	/**
	 * 신고 회수 제한
	 */
	@Override
	public void didFinishMemberReportLimitResult()
	{
		showToastMessage(getString(R.string.cm_report_popup_to_day_limit));
	}

	@Override
	public void didFinishMemberReportError(int error)
	{
		showToastMessage(getString(R.string.qt_error_network));
	}

	/**
	 * 유저 차단 성공
	 * @param result (boolean) 성공여부 (차단 / 차단 해제)
	 */
	@Override
	public void didFinishUserBlockResult(boolean result)
	{
		// The server's flag is passed as is, so resultBlock receives both block and unblock
		// outcomes.
		resultBlock(result);
	}

	@Override
	public void didFinishUserBlockError(int error)
	{
		showToastMessage(getString(R.string.qt_error_network));
	}

	/**
	 * 유저 친구로 추가한 경우
	 * @param is_friend (boolean)
	 */
	@Override
	public void didFinishMemberFriendResult(boolean is_friend)
	{
		resultFriend(is_friend);
	}

	@Override
	public void didFinishMemberFriendError(int error)
	{
		// Friend errors only show a toast. resultFriend is not called, so the subclass keeps its
		// current friend state.
		showToastMessage(getString(R.string.qt_error_network));
	}


	/**
	 * 커멘트 리스트 획득
	 * @param comment_list (List<Map<String, String>>) 댓글 정보 리스트
	 */
	@Override
	public void didFinishCommentListResult(List<Map<String, String>> comment_list)
	{
		// The refresh indicator is cleared after the result has been handed over. The error path
		// clears it too, so it never stays visible after a list request ends.
		resultCommentListResult(comment_list);
		setRefreshing(false);
	}

	@Override
	public void didFinishCommentListError(int error)
	{
		setRefreshing(false);
	}

	/**
	 *  커멘트 작성 성공
	 * @param comment_id (String) 새로 생성된 코멘트 ID
	 * @param family_id (String) 새로 생성된 family ID
	 */
	@Override
	public void didFinishCommentWriteResult(String comment_id, String family_id)
	{
		resultCommentWriteResult(comment_id, family_id);
	}

	@Override
	public void didFinishCommentWriteError(int error)
	{
		resultCommentWriteError(error);
	}

	/**
	 * 프로필 댓글 삭제 성공
	 */
	@Override
	public void didFinishCommentDeleteResult()
	{
		resultCommentDeleteResult();
	}

	@Override
	public void didFinishCommentDeleteError(int error)
	{
		resultCommentDeleteError(error);
	}

	/**
	 * 방 정보 획득
	 * @param result (Map<String, String>) 결과값
	 */
	@Override
	public void didFinishRoomInfoResult(Map<String, String> result)
	{
		resultRoomInfo(result);
	}

	@Override
	public void didFinishRoomInfoError(int error)
	{
		// Only -10 and -11 are handed to the subclass. Any other code shows the network toast, and
		// neither resultRoomInfo nor resultRoomCreate is called.
		if(error == -10)			// 방이 없음 - 생성 필요
		{
			resultRoomCreate();
		}
		else if(error == -11)	// 비용 부족
		{
			resultPointError();
		}
		else
		{
			showToastMessage(getString(R.string.qt_error_network));
		}
	}

	@Override
	public void didFinishUserBuyItemResult(int item_index, int result)
	{
		// Only the item index reaches the subclass, and the result value is not passed on.
		resultUserBuyItem(item_index);
	}

	@Override
	public void didFinishUserBuyItemError(int error)
	{
		resultUserBuyItemError(error);
	}

	//**********************************************************************************************
	// UI 관련
	//**********************************************************************************************

	/**
	 * 출발 AppType
	 * @return (String)
	 */
	protected abstract String getFromAppType();

	/**
	 * 출발 UserID
	 * @return (String)
	 */
	protected abstract String getFromUserID();

	/**
	 * 로딩 중 변경
	 * @param visi (boolean) 보여질지 여부
	 */
	protected abstract void setRefreshing(boolean visi);

	/**
	 * 프로필 좋아요 결과
	 * @param select (boolean) 좋아요가 눌렸는지 여부
	 */
	protected abstract void resultUserLike(boolean select);

	/**
	 * 차단 결과
	 * @param result (boolean) 성공 여부
	 */
	protected abstract void resultBlock(boolean result);

	/**
	 * 친구 등록 결과
	 * @param is_friend (boolean) 등록 여부
	 */
	protected abstract void resultFriend(boolean is_friend);

	/**
	 * 프로필 획득
	 * @param profile_info (Map<String, String>) 프로필 정보
	 */
	protected abstract void resultProfileInfo(Map<String, String> profile_info);

	/**
	 * 프로필 댓글 획득
	 * @param comment_list (List<Map<String, String>>) 댓글 정보 리스트
	 */
	protected abstract void resultCommentListResult(List<Map<String, String>> comment_list);

	/**
	 * 프로필 댓글 작성 성공
	 * @param comment_id (String) 생성된 코멘트 ID
	 * @param family_id (String) 생성된 family ID
	 */
	protected abstract void resultCommentWriteResult(String comment_id, String family_id);

	/**
	 * 프로필 댓글 작성 실패
	 * @param error (int) 에러 code
	 */
	protected abstract void resultCommentWriteError(int error);

	/**
	 * 프로필 댓글 삭제 성공
	 */
	protected abstract void resultCommentDeleteResult();

	/**
	 * 프로필 댓글 삭제 실패
	 * @param error (int) 에러 Code
	 */
	protected abstract void resultCommentDeleteError(int error);

	/**
	 * 채팅방 정보 획득
	 * @param result (Map<String, String>) 방정보
	 */
	protected abstract void resultRoomInfo(Map<String, String> result);

	/**
	 * 채팅방 생성
	 */
	protected abstract void resultRoomCreate();

	/**
	 * 채팅방 포인트 부족
	 */
	protected abstract void resultPointError();


	/**
	 * 아이템 구매 결과 성공
	 * @param item_idx (int) 아이템 인덱스
	 */
	protected abstract void resultUserBuyItem(int item_idx);

	/**
	 * 아이템 구매 결과 에러
	 * @param error (int) 에러 Code
	 */
	protected abstract void resultUserBuyItemError(int error);



}
